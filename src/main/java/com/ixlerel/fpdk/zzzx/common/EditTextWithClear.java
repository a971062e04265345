package com.ixlerel.fpdk.zzzx.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.gartevex.obvalix.R;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除按钮，点击清空；BANKCARD 模式只能输入数字
 */
public class EditTextWithClear extends EditText {

	public enum Pattern {
		NORMAL, BANKCARD
	}

	private Drawable mClear;

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClear = getResources().getDrawable(R.drawable.fpdk_edit_clear);
		mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
		showClear();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showClear();
			}
		});
	}

	public void setPt(Pattern pt) {
		if (pt == Pattern.BANKCARD) {
			setInputType(InputType.TYPE_CLASS_NUMBER);
			setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		} else {
			setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	private void showClear() {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], length() > 0 && isEnabled() ? mClear : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - mClear.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (mClear != null)
			showClear();
	}
}
