/*
 * Immutable result of a safe-password login: the reply's result code and description as strings,
 * either of which is null when its tag is absent.
 */
package com.norsalia.tl.client.activity.user.company.model;

/**
 * 安全密码登录结果
 *
 */
public class CompanyLoginResultModel {

	private String resultcode;
	private String resultdesc;

	public CompanyLoginResultModel(String resultcode, String resultdesc) {
		this.resultcode = resultcode;
		this.resultdesc = resultdesc;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getResultdesc() {
		return resultdesc;
	}
}
