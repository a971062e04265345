/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet, written for this
 * project: the bars of one series with its label, colours (used in turn, bar by bar), the space
 * between bars and the labels of stacked values (kept; these bars hold single values).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
	private final List<BarEntry> mYVals;
	private final String mLabel;
	private int[] mColors = new int[] {Color.rgb(140, 234, 255)};
	private String[] mStackLabels = new String[] {"Stack"};
	private float mBarSpace = 0.15f;

	public BarDataSet(List<BarEntry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public String getLabel() {
		return mLabel;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	public BarEntry getEntryForIndex(int index) {
		return mYVals.get(index);
	}

	public void setColors(int[] colors) {
		mColors = colors;
	}

	/** The colour of the INDEX-th bar. */
	public int getColor(int index) {
		return mColors[index % mColors.length];
	}

	public void setStackLabels(String[] labels) {
		mStackLabels = labels;
	}

	/** The space between bars in percent of a bar's slot. */
	public void setBarSpacePercent(float percent) {
		mBarSpace = percent / 100f;
	}

	public float getBarSpace() {
		return mBarSpace;
	}
}
