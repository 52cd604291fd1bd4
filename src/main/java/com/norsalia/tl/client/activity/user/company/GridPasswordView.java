/*
 * An EditText that draws itself as six boxes and accepts at most six characters. Every text change
 * goes to the change listener, and whenever the text is exactly six characters the completion
 * listener also gets it. passwordVisible decides whether onDraw shows real characters or dots.
 * setPasswordType sets both the keyboard input type and that flag.
 */
package com.norsalia.tl.client.activity.user.company;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六格密码输入控件
 * 
 */
public class GridPasswordView extends EditText implements PasswordView {

	/**
	 * Drives the length filter, the number of boxes drawn and the completion check, so all three
	 * change together.
	 */
	private static final int PASS_LENGTH = 6;
	// 与PasswordType的顺序一一对应
	private static final int[] INPUT_TYPES = { InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * True shows the typed characters and false shows dots; it changes only through
	 * setPasswordVisibility, which also triggers a redraw.
	 */
	private boolean passwordVisible;
	private OnPasswordChangedListener onPasswordChangedListener;
	private InputPassLengthListener inputPassLengthListener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// The length filter cuts longer input, so a pasted seven-character string keeps its first
		// six and the text never exceeds PASS_LENGTH.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASS_LENGTH) });
		// Starts as a numeric password keyboard with characters hidden, because NUMBER is not
		// TEXTVISIBLE.
		setPasswordType(PasswordType.NUMBER);
		addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String password = s.toString();
				if (onPasswordChangedListener != null) {
					onPasswordChangedListener.onChanged(password);
				}
				// Fires after every change that leaves six characters, including setPassword with
				// six characters; clearing to "" only reaches onChanged.
				if (password.length() == PASS_LENGTH && inputPassLengthListener != null) {
					inputPassLengthListener.passLengthResult(password, PASS_LENGTH);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the field's normal text rendering is skipped. Width 600
		// gives a cell of 100; box i spans from i*100+4 to (i+1)*100-4, leaving a 4-pixel gap on
		// each side.
		float cell = getWidth() / (float) PASS_LENGTH;
		String password = getPassWord();
		paint.setTextSize(getTextSize());
		for (int i = 0; i < PASS_LENGTH; i++) {
			// Reset on every box because drawing a character in the previous box switched the
			// paint to FILL.
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(i * cell + 4, 4, (i + 1) * cell - 4, getHeight() - 4, paint);
			// Boxes are always drawn; only the first password.length() boxes get a character.
			if (i < password.length()) {
				paint.setStyle(Paint.Style.FILL);
				// A baseline at (height + textSize) / 2 puts the glyph roughly in the vertical
				// middle of the box.
				canvas.drawText(passwordVisible ? password.substring(i, i + 1) : "●", (i + 0.5f) * cell,
						(getHeight() + getTextSize()) / 2, paint);
			}
		}
	}

	public void setInputPassLengthListener(InputPassLengthListener inputPassLengthListener) {
		this.inputPassLengthListener = inputPassLengthListener;
	}

	@Override
	public void clearPassword() {
		// Goes through setText, so the watcher runs and the change listener receives "".
		setText("");
	}

	@Override
	public String getPassWord() {
		return getText().toString();
	}

	@Override
	public void setPassword(String password) {
		setText(password);
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		passwordVisible = visible;
		invalidate();
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
		this.onPasswordChangedListener = onPasswordChangedListener;
	}

	@Override
	public void setPasswordType(PasswordType mPasswordType) {
		// Only TEXTVISIBLE turns visibility on; every other type hides the characters, whatever
		// the previous state was.
		setInputType(INPUT_TYPES[mPasswordType.ordinal()]);
		setPasswordVisibility(mPasswordType == PasswordType.TEXTVISIBLE);
	}

	@Override
	public void togglePasswordVisibility() {
		// Flips the current flag; the redraw comes from setPasswordVisibility.
		setPasswordVisibility(!passwordVisible);
	}

	/** 输入框内容变化时回调 */
	public interface OnPasswordChangedListener {
		void onChanged(String password);
	}

	/** 密码全部输入完时回调 */
	public interface InputPassLengthListener {
		void passLengthResult(String pass, int passLength);
	}
}
