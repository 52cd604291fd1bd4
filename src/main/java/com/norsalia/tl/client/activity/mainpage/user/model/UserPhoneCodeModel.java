/*
 * Immutable result of an SMS-code request: result code, description, a status and the code the
 * server returned. PhoneCheckCodeAnalysis fills these from reply tags of matching names, and any
 * of them may be null.
 */
package com.norsalia.tl.client.activity.mainpage.user.model;

/**
 * 短信验证码返回结果
 *
 */
public class UserPhoneCodeModel {

	private String resultcode;
	private String resultDesc;
	private String status;
	private String code;

	public UserPhoneCodeModel(String resultcode, String resultDesc, String status, String code) {
		this.resultcode = resultcode;
		this.resultDesc = resultDesc;
		this.status = status;
		this.code = code;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}
}
