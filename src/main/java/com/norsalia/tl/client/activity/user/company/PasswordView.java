/*
 * Package-private contract for a password entry widget: read, set or clear the entered text,
 * switch visibility and input type, and register a listener for changes.
 */
package com.norsalia.tl.client.activity.user.company;

/**
 * 输入密码控件接口
 * 
 */
interface PasswordView {
	void clearPassword();// 清空输入框中的密码

	String getPassWord();// 获取输入的密码

	void setPassword(String password);// 设置输入的密码

	void setPasswordVisibility(boolean visible);// 设置输入的是否可见

	void setOnPasswordChangedListener(
			GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);// 设置当输入框内数字发生变化时回调的监听器

	void setPasswordType(PasswordType mPasswordType);// 设置密码为数字或者英文类型

	void togglePasswordVisibility();// 切换可见或者不可见
}
