/*
 * Parses an SMS-code reply once, in the constructor, into a tag-to-text map. getPhoneCode builds a
 * UserPhoneCodeModel from the resultcode, resultdesc, status and code tags; any tag missing from
 * the reply becomes a null field.
 */
package com.norsalia.tl.client.activity.mainpage.user.analysis;

import com.norsalia.tl.client.activity.mainpage.user.model.UserPhoneCodeModel;
import com.norsalia.tl.client.common.XmlUtils;

import java.util.Map;

/**
 * 解析短信验证码返回报文
 *
 */
public class PhoneCheckCodeAnalysis {

	private Map<String, String> values;

	public PhoneCheckCodeAnalysis(String resultXml) {
		values = XmlUtils.parse(resultXml);
	}

	public UserPhoneCodeModel getPhoneCode() {
		return new UserPhoneCodeModel(values.get("resultcode"), values.get("resultdesc"), values.get("status"),
				values.get("code"));
	}
}
