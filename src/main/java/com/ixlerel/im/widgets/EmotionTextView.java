package com.ixlerel.im.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.im.util.IMImageUtils;
import com.ixlerel.im.util.IMMsgUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示消息的 TextView：表情标记 &lt;inti:NNN&gt; 换成表情图片，图片标记 &lt;intp:id&gt; 换成已下载的图片
 */
public class EmotionTextView extends TextView {

	private String pattern = IMMsgUtils.EXPRESSION_REG_EXP;

	public EmotionTextView(Context context) {
		super(context);
	}

	public EmotionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmotionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * 文字消息：表情标记换成表情图片
	 */
	public void setSpanText(String text) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		addEmotionSpans(span);
		setText(span);
	}

	/**
	 * 图片消息：图片标记换成 BASE_LOCAL_PATH/12366/image/ 下按 id 保存的图片
	 */
	public void setIMText(String text) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		addEmotionSpans(span);
		Matcher m = Pattern.compile(IMMsgUtils.IMG_REG_EXP).matcher(span);
		while (m.find()) {
			String id = m.group().replace("<intp:", "").replace(">", "");
			String path = Common.BASE_LOCAL_PATH + "/12366/image/" + id;
			setSpan(span, imageDrawable(path), m.start(), m.end());
		}
		setText(span);
	}

	/**
	 * gif 图片：显示其第一帧
	 */
	public void setGif(String path) {
		SpannableString span = new SpannableString("<intp:" + path + ">");
		setSpan(span, imageDrawable(path), 0, span.length());
		setText(span);
	}

	private void addEmotionSpans(SpannableString span) {
		Matcher m = Pattern.compile(pattern).matcher(span);
		while (m.find()) {
			String name = "img" + m.group().replace("<inti:", "").replace(">", "");
			int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
			if (id != 0) {
				setSpan(span, getResources().getDrawable(id), m.start(), m.end());
			}
		}
	}

	private Drawable imageDrawable(String path) {
		Bitmap bitmap = IMImageUtils.getBitmapFromCache(path);
		if (bitmap == null) {
			return getResources().getDrawable(R.drawable.ic_empty_photo);
		}
		return new BitmapDrawable(getResources(), bitmap);
	}

	private void setSpan(SpannableString span, Drawable drawable, int start, int end) {
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
