/*
 * Stand-in for achartengine's org.achartengine.renderer.SimpleSeriesRenderer, written for this
 * project: how one series (or pie slice) is drawn: colour and its value labels.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;

public class SimpleSeriesRenderer {
	private int mColor = Color.BLUE;
	private NumberFormat mChartValuesFormat;
	private boolean mDisplayChartValues;
	private float mChartValuesTextSize = 10;
	private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public NumberFormat getChartValuesFormat() {
		return mChartValuesFormat;
	}

	public void setChartValuesFormat(NumberFormat format) {
		mChartValuesFormat = format;
	}

	public boolean isDisplayChartValues() {
		return mDisplayChartValues;
	}

	public void setDisplayChartValues(boolean display) {
		mDisplayChartValues = display;
	}

	public float getChartValuesTextSize() {
		return mChartValuesTextSize;
	}

	public void setChartValuesTextSize(float textSize) {
		mChartValuesTextSize = textSize;
	}

	public Paint.Align getChartValuesTextAlign() {
		return mChartValuesTextAlign;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		mChartValuesTextAlign = align;
	}
}
