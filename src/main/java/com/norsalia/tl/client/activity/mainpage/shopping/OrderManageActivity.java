/*
 * Shows a screen with only the shared title bar titled for order management; tapping the left back
 * image finishes it.
 */
package com.norsalia.tl.client.activity.mainpage.shopping;

import android.os.Bundle;

import com.norsalia.tl.client.common.BaseActivity;
import com.norsalia.tl.client.main.R;

/**
 * 订单管理界面（订单列表不在本模块）
 *
 */
public class OrderManageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		// Must come before initBaseView, which attaches whatever listener is stored at that
		// moment.
		setClickListener(v -> finish());
		initBaseView();
		setTitleText("订单管理");
		showLeftImg(R.drawable.bbs_return);
	}
}
