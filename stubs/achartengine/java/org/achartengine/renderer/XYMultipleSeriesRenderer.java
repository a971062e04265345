/*
 * Stand-in for achartengine's org.achartengine.renderer.XYMultipleSeriesRenderer, written for this
 * project: the look of an XY (bar) chart: axis ranges, labels (numbers on Y, text labels on X; the
 * number of numeric X labels is kept, none are drawn), bar spacing, grid.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private String mXTitle = "";
	private float mAxisTitleTextSize = 12;
	private double mXAxisMin = Double.NaN;
	private double mXAxisMax = Double.NaN;
	private double mYAxisMin = Double.NaN;
	private double mYAxisMax = Double.NaN;
	private int mXLabels = 5;
	private int mYLabels = 5;
	private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
	private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
	private float mXLabelsAngle;
	private float mXLabelsPadding;
	private float mYLabelsPadding;
	private int mXLabelsColor = Color.LTGRAY;
	private int[] mYLabelsColor = new int[] {Color.LTGRAY};
	private int mMarginsColor;
	private double mBarSpacing;
	private boolean mShowGridX;
	private boolean mZoomXEnabled = true;
	private boolean mZoomYEnabled = true;
	private boolean mPanXEnabled = true;
	private boolean mPanYEnabled = true;
	private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();

	public String getXTitle() {
		return mXTitle;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public float getAxisTitleTextSize() {
		return mAxisTitleTextSize;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	public double getXAxisMin() {
		return mXAxisMin;
	}

	public void setXAxisMin(double min) {
		mXAxisMin = min;
	}

	public double getXAxisMax() {
		return mXAxisMax;
	}

	public void setXAxisMax(double max) {
		mXAxisMax = max;
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMax() {
		return mYAxisMax;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	public void setXLabels(int xLabels) {
		mXLabels = xLabels;
	}

	public int getYLabels() {
		return mYLabels;
	}

	public void setYLabels(int yLabels) {
		mYLabels = yLabels;
	}

	public Paint.Align getXLabelsAlign() {
		return mXLabelsAlign;
	}

	public void setXLabelsAlign(Paint.Align align) {
		mXLabelsAlign = align;
	}

	public Paint.Align getYLabelsAlign() {
		return mYLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align align) {
		mYLabelsAlign = align;
	}

	public float getXLabelsAngle() {
		return mXLabelsAngle;
	}

	public void setXLabelsAngle(float angle) {
		mXLabelsAngle = angle;
	}

	public float getXLabelsPadding() {
		return mXLabelsPadding;
	}

	public void setXLabelsPadding(float padding) {
		mXLabelsPadding = padding;
	}

	public float getYLabelsPadding() {
		return mYLabelsPadding;
	}

	public void setYLabelsPadding(float padding) {
		mYLabelsPadding = padding;
	}

	public int getXLabelsColor() {
		return mXLabelsColor;
	}

	public void setXLabelsColor(int color) {
		mXLabelsColor = color;
	}

	public int getYLabelsColor(int scale) {
		return mYLabelsColor[scale];
	}

	public void setYLabelsColor(int scale, int color) {
		mYLabelsColor[scale] = color;
	}

	public int getMarginsColor() {
		return mMarginsColor;
	}

	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	public double getBarSpacing() {
		return mBarSpacing;
	}

	/** The space between bars, as a share of a bar's width. */
	public void setBarSpacing(double spacing) {
		mBarSpacing = spacing;
	}

	public boolean isShowGridX() {
		return mShowGridX;
	}

	public void setShowGridX(boolean showGrid) {
		mShowGridX = showGrid;
	}

	public void setZoomEnabled(boolean xEnabled, boolean yEnabled) {
		mZoomXEnabled = xEnabled;
		mZoomYEnabled = yEnabled;
	}

	public void setPanEnabled(boolean xEnabled, boolean yEnabled) {
		mPanXEnabled = xEnabled;
		mPanYEnabled = yEnabled;
	}

	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public Double[] getXTextLabelLocations() {
		return mXTextLabels.keySet().toArray(new Double[0]);
	}

	public String getXTextLabel(Double x) {
		return mXTextLabels.get(x);
	}
}
