/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight, written for this
 * project: the bar a user tapped (its x index and data set).
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
	private final int mXIndex;
	private final int mDataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		mXIndex = xIndex;
		mDataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return mXIndex;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}
}
