/*
 * Edit text that keeps an icon in its right compound drawable slot and uses taps on that icon to
 * show or hide a view handed in through setContainerView. Every constructor chains to the
 * three-argument one, which calls init to reuse a right drawable set in layout or fall back to the
 * emotion resource. On each finger lift, onTouchEvent checks the icon's horizontal band before
 * passing the event on to EditText.
 */
package com.ixlerel.im.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gartevex.obvalix.R;

public class EmotionEditText extends EditText {

	private Drawable emotionDrawable; // 添加表情图标
	private View containerView; // 表情容器
	
	public EmotionEditText(Context context) {
		this(context, null);
	}
	
	public EmotionEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
    
	public EmotionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
		// drawable.
		this.emotionDrawable = this.getCompoundDrawables()[2];
		if (this.emotionDrawable == null) {
			this.emotionDrawable = getResources().getDrawable(R.drawable.ic_emotion_normal);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to the
		// intrinsic size first.
		this.emotionDrawable.setBounds(0, 0, this.emotionDrawable.getIntrinsicWidth(), this.emotionDrawable.getIntrinsicHeight());
		// Only the right slot is replaced; the left, top and bottom drawables are put back as they
		// were.
		this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], this.emotionDrawable, this.getCompoundDrawables()[3]);
	}
	
	public void setContainerView(View view) {
		this.containerView = view;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击右侧表情图标时切换表情容器的显示
		if (this.getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				// Only x is tested, not y; for example, with a width of 500, right padding of 20
				// and a 48 wide icon, x must lie strictly between 432 and 480.
				boolean touchable = event.getX() > (getWidth() - getPaddingRight() - this.getCompoundDrawables()[2].getIntrinsicWidth()) && (event.getX() < ((getWidth() - getPaddingRight())));
				
				if (touchable && this.containerView != null) {
					// isShown is also false when an ancestor is hidden, and in that case this
					// branch sets the container to VISIBLE.
					if (this.containerView.isShown()) {
						this.containerView.setVisibility(View.GONE);
					} else {
						this.containerView.setVisibility(View.VISIBLE);
					}
					
				} 
				
			}
		}
		
		// The event still reaches EditText's own handling, including taps on the icon.
		return super.onTouchEvent(event);
	}

}
