/*
 * Immutable holder for a shop's legal-person name, ID number and phone. It is Serializable so it
 * can travel in an Intent extra; the tests pass it as "shoplegalModel".
 */
package com.norsalia.tl.client.activity.mainpage.user.model;

import java.io.Serializable;

/**
 * 商家法人信息
 *
 */
public class ShoplegalModel implements Serializable {

	/**
	 * Fixed serial version, so serialized copies stay readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String legalperson;// 法人姓名
	private String idnum;// 法人身份证号
	private String phonenumber;// 商家手机号

	public ShoplegalModel(String legalperson, String idnum, String phonenumber) {
		this.legalperson = legalperson;
		this.idnum = idnum;
		this.phonenumber = phonenumber;
	}

	public String getLegalperson() {
		return legalperson;
	}

	public String getIdnum() {
		return idnum;
	}

	public String getPhonenumber() {
		return phonenumber;
	}
}
