package com.ixlerel.questionnaire.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.gartevex.obvalix.R;

/**
 * 柱状图点选时显示该柱的人数
 */
public class MyMarkerView extends MarkerView {

	private TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		tvContent.setText((int) e.getVal() + "人");
	}

	@Override
	public int getXOffset(float xpos) {
		// 居中于柱子
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset(float ypos) {
		// 显示在柱顶之上
		return -getHeight();
	}
}
