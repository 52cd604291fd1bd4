/*
 * Base screen for layouts that include the shared title bar. A subclass calls setContentView with
 * a layout that has title_left_img and title_text, then setClickListener, then initBaseView. Only
 * after that may it call setTitleText or showLeftImg, which use the views initBaseView looks up.
 */
package com.norsalia.tl.client.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.tl.client.main.R;

/**
 * 带公共标题栏的基类界面
 *
 */
public class BaseActivity extends Activity {

	private View.OnClickListener clickListener;
	private ImageView title_left_img;
	private TextView title_text;

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/** 初始化标题栏，左侧图片的点击交给监听器 */
	public void initBaseView() {
		title_left_img = findViewById(R.id.title_left_img);
		title_text = findViewById(R.id.title_text);
		// The listener is read at this point; a later setClickListener call does not reach the
		// image.
		title_left_img.setOnClickListener(clickListener);
	}

	public void setTitleText(String text) {
		title_text.setText(text);
	}

	public void showLeftImg(int resId) {
		title_left_img.setImageResource(resId);
		// The left image becomes visible only here.
		title_left_img.setVisibility(View.VISIBLE);
	}
}
