/*
 * First step of setting a new safe password. Once six characters are typed, it opens
 * ReResetCompanyPass with them under the "pass" extra and closes itself.
 */
package com.norsalia.tl.client.activity.user.company;

import android.content.Intent;
import android.os.Bundle;

import com.norsalia.tl.client.common.BaseActivity;
import com.norsalia.tl.client.main.R;

/**
 * 设置新的安全密码（第一次输入）
 *
 */
public class ResetCompanyPass extends BaseActivity implements GridPasswordView.InputPassLengthListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.re_reset_company_pass);
		setClickListener(v -> finish());
		initBaseView();
		setTitleText("设置新密码");
		showLeftImg(R.drawable.bbs_return);
		((GridPasswordView) findViewById(R.id.password_view)).setInputPassLengthListener(this);
	}

	@Override
	public void passLengthResult(String pass, int passLength) {
		Intent intent = new Intent(ResetCompanyPass.this, ReResetCompanyPass.class);
		// The confirmation screen reads this extra to compare its own entry against.
		intent.putExtra("pass", pass);
		startActivity(intent);
		// Finishing here means back from the confirmation screen skips this first entry screen.
		finish();
	}
}
