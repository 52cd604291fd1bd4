/*
 * Draws the digits given to setCheckNum, one per equal-width column and alternating blue and red.
 * Nothing repaints on setCheckNum itself, so callers set the digits and then call invaliChenkNum
 * (or wait for a system redraw).
 */
package com.norsalia.jy.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示图形验证码的控件
 *
 */
public class CheckView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts empty, so before setCheckNum is called onDraw loops zero times and draws nothing.
	 */
	private int[] checkNum = {};

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setCheckNum(int[] checkNum) {
		this.checkNum = checkNum;
	}

	public void invaliChenkNum() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Width 200 with four digits gives a cell of 50, and the digits are centred at x = 25, 75,
		// 125 and 175.
		float cell = getWidth() / (float) checkNum.length;
		// Text is sized to 70% of the height and its baseline sits at 75% of the height, so glyphs
		// fill most of the view vertically.
		paint.setTextSize(getHeight() * 0.7f);
		for (int i = 0; i < checkNum.length; i++) {
			paint.setColor(i % 2 == 0 ? Color.BLUE : Color.RED);
			canvas.drawText(String.valueOf(checkNum[i]), (i + 0.5f) * cell, getHeight() * 0.75f, paint);
		}
	}
}
