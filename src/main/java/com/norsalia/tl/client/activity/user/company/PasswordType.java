/*
 * Lists the four input kinds that PasswordView.setPasswordType accepts for a password field.
 */
package com.norsalia.tl.client.activity.user.company;

/**
 * 密码类型的枚举类型
 * 
 */
public enum PasswordType {
	NUMBER, TEXT, TEXTVISIBLE, TEXTWEB;// 数字密码,文本密码，可见文本密码,文本网页密码
}
