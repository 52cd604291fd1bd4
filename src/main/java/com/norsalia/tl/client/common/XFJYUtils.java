/*
 * Holds the server address and the module and interface names written into request heads: sendSms
 * under "sms", and loginAgain and addSafeWord under "company". SERVER_URL is not final; the tests
 * and ShopStart reassign it.
 */
package com.norsalia.tl.client.common;

/**
 * 服务器地址与接口编号
 *
 */
public class XFJYUtils {

	/** 服务器地址 */
	public static String SERVER_URL = "http://127.0.0.1:8080/";

	/** 发送短信验证码 */
	public static final String INTERFACE_SEND_SMS_MODULAR = "sms";
	public static final String INTERFACE_SEND_SMS = "sendSms";
	/** 商家安全密码 */
	public static final String LOGIN_AGAIN_MODULAY = "company";
	public static final String LOGIN_AGAIN = "loginAgain";
	public static final String ADD_SAFE_WORD = "addSafeWord";
}
