/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart, written for this
 * project: draws the bars of its BarData on the Canvas: legend, left/right Y axes with labels and
 * grid lines over the axis range, the x labels, bars in their data set's colours (grown by animateY),
 * the values on the bars through the data's ValueFormatter, the description, or the no-data text
 * when there is nothing to draw. A tap on a bar highlights it and shows the MarkerView over it.
 * Drag, scale and pinch-zoom settings are kept; this stand-in does not zoom.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
	private BarData mData;
	private final Legend mLegend = new Legend();
	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mDescription = "Description";
	private String mNoDataTextDescription;
	private boolean mDrawBorders;
	private boolean mDrawGridBackground = true;
	private int mGridBackgroundColor = Color.rgb(240, 240, 240);
	private boolean mTouchEnabled = true;
	private boolean mDragEnabled = true;
	private boolean mScaleEnabled = true;
	private boolean mPinchZoom;
	private int mMaxVisibleValueCount = 100;
	private boolean mDrawBarShadow;
	private float mPhaseY = 1f;
	private MarkerView mMarkerView;
	private Highlight mHighlight;
	private float mSlot;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(BarData data) {
		mData = data;
		mHighlight = null;
		invalidate();
	}

	public Legend getLegend() {
		return mLegend;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDescription(String desc) {
		mDescription = desc;
	}

	/** A line under the no-data text. */
	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setGridBackgroundColor(int color) {
		mGridBackgroundColor = color;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	/** Values are written on the bars only while fewer entries than this are drawn. */
	public void setMaxVisibleValueCount(int count) {
		mMaxVisibleValueCount = count;
	}

	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
	}

	public void setMarkerView(MarkerView v) {
		mMarkerView = v;
	}

	/** Grows the bars from the axis over DURATION ms. */
	public void animateY(int duration) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPhaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	private int entryCount() {
		int count = 0;
		if (mData != null) {
			for (BarDataSet set : mData.getDataSets()) {
				count += set.getEntryCount();
			}
		}
		return count;
	}

	private static String label(float value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = mPaint;
		float pad = dp(10);
		if (entryCount() == 0) {
			p.setColor(Color.rgb(247, 189, 51));
			p.setTextSize(dp(12));
			p.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, p);
			if (mNoDataTextDescription != null) {
				canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(18), p);
			}
			return;
		}
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (BarDataSet set : mData.getDataSets()) {
			for (int i = 0; i < set.getEntryCount(); i++) {
				min = Math.min(min, set.getEntryForIndex(i).getVal());
				max = Math.max(max, set.getEntryForIndex(i).getVal());
			}
		}
		YAxis range = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
		float yMin = !Float.isNaN(range.getAxisMinValue()) ? range.getAxisMinValue()
				: range.isStartAtZeroEnabled() ? Math.min(0, min) : min;
		float yMax = !Float.isNaN(range.getAxisMaxValue()) ? range.getAxisMaxValue() : max + Math.abs(max) * 0.1f;
		if (yMax <= yMin) {
			yMax = yMin + 1;
		}
		int labels = Math.max(2, range.getLabelCount());

		RectF c = mViewPortHandler.getContentRect();
		c.set(pad, pad, getWidth() - pad, getHeight() - pad);
		float legendHeight = Math.max(mLegend.getFormSize(), mLegend.getTextSize()) * 1.2f;
		float legendTop;
		if (mLegend.getPosition() == Legend.LegendPosition.ABOVE_CHART_LEFT) {
			legendTop = c.top;
			c.top += dp(legendHeight) + pad;
		} else {
			c.bottom -= dp(legendHeight) + pad;
			legendTop = c.bottom + pad;
		}
		p.setTextSize(dp(mAxisLeft.getTextSize()));
		float leftWidth = p.measureText(label(yMax) + "0");
		p.setTextSize(dp(mAxisRight.getTextSize()));
		float rightWidth = p.measureText(label(yMax) + "0");
		if (mAxisLeft.isEnabled()) {
			c.left += leftWidth;
		}
		if (mAxisRight.isEnabled()) {
			c.right -= rightWidth;
		}
		float xLabelHeight = dp(mXAxis.getTextSize()) * 1.5f;
		if (mXAxis.isEnabled()) {
			if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
				c.bottom -= xLabelHeight;
			} else {
				c.top += xLabelHeight;
			}
		}

		p.setStyle(Paint.Style.FILL);
		if (mDrawGridBackground) {
			p.setColor(mGridBackgroundColor);
			canvas.drawRect(c, p);
		}
		for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
			if (!axis.isEnabled()) {
				continue;
			}
			p.setTextSize(dp(axis.getTextSize()));
			p.setTextAlign(axis == mAxisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
			for (int i = 0; i < labels; i++) {
				float value = yMin + (yMax - yMin) * i / (labels - 1);
				float y = c.bottom - c.height() * i / (labels - 1);
				if (axis.isDrawGridLinesEnabled()) {
					p.setColor(Color.LTGRAY);
					canvas.drawLine(c.left, y, c.right, y, p);
				}
				p.setColor(axis.getTextColor());
				canvas.drawText(label(value), axis == mAxisLeft ? c.left - dp(4) : c.right + dp(4),
						y + p.getTextSize() / 3 + dp(axis.getYOffset()), p);
			}
		}

		int slots = Math.max(1, mData.getXVals().size());
		for (BarDataSet set : mData.getDataSets()) {
			for (int i = 0; i < set.getEntryCount(); i++) {
				slots = Math.max(slots, set.getEntryForIndex(i).getXIndex() + 1);
			}
		}
		float slot = c.width() / slots;
		mSlot = slot;
		if (mXAxis.isEnabled()) {
			p.setTextSize(dp(mXAxis.getTextSize()));
			p.setTextAlign(Paint.Align.CENTER);
			float charWidth = p.measureText("h");
			int every = 1;
			for (String x : mData.getXVals()) {
				every = Math.max(every,
						(int) Math.ceil((p.measureText(x) + mXAxis.getSpaceBetweenLabels() * charWidth) / slot));
			}
			float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom + p.getTextSize() * 1.2f
					: c.top - p.getTextSize() * 0.4f;
			for (int i = 0; i < mData.getXVals().size(); i += every) {
				float x = c.left + slot * (i + 0.5f);
				if (mXAxis.isDrawGridLinesEnabled()) {
					p.setColor(Color.LTGRAY);
					canvas.drawLine(x, c.top, x, c.bottom, p);
				}
				p.setColor(mXAxis.getTextColor());
				canvas.drawText(mData.getXVals().get(i), x, y, p);
			}
		}

		int sets = mData.getDataSets().size();
		boolean drawValues = mData.isDrawValues() && entryCount() < mMaxVisibleValueCount;
		float zeroY = c.bottom - (Math.max(0, yMin) - yMin) / (yMax - yMin) * c.height();
		for (int s = 0; s < sets; s++) {
			BarDataSet set = mData.getDataSets().get(s);
			float width = slot * (1 - set.getBarSpace()) / sets;
			for (int i = 0; i < set.getEntryCount(); i++) {
				BarEntry e = set.getEntryForIndex(i);
				float left = c.left + slot * e.getXIndex() + slot * set.getBarSpace() / 2 + width * s;
				float top = c.bottom - (e.getVal() * mPhaseY - yMin) / (yMax - yMin) * c.height();
				top = Math.max(c.top, Math.min(c.bottom, top));
				if (mDrawBarShadow) {
					p.setColor(Color.rgb(215, 215, 215));
					canvas.drawRect(left, c.top, left + width, c.bottom, p);
				}
				p.setColor(set.getColor(i));
				canvas.drawRect(left, Math.min(top, zeroY), left + width, Math.max(top, zeroY), p);
				if (mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getXIndex() == e.getXIndex()) {
					p.setColor(Color.argb(120, 0, 0, 0));
					canvas.drawRect(left, Math.min(top, zeroY), left + width, Math.max(top, zeroY), p);
				}
				if (drawValues) {
					String text = mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(
							e.getVal(), e, s, mViewPortHandler) : label(e.getVal());
					p.setColor(Color.DKGRAY);
					p.setTextSize(dp(mData.getValueTextSize()));
					p.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(text, left + width / 2, top - dp(4), p);
				}
			}
		}
		if (mDrawBorders) {
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.BLACK);
			canvas.drawRect(c, p);
			p.setStyle(Paint.Style.FILL);
		}

		float x = pad;
		float form = dp(mLegend.getFormSize());
		p.setTextSize(dp(mLegend.getTextSize()));
		p.setTextAlign(Paint.Align.LEFT);
		float baseline = legendTop + dp(legendHeight) / 2 + p.getTextSize() / 3;
		for (BarDataSet set : mData.getDataSets()) {
			p.setColor(set.getColor(0));
			canvas.drawRect(x, baseline - form, x + form, baseline, p);
			x += form + dp(mLegend.getFormToTextSpace());
			p.setColor(mLegend.getTextColor());
			canvas.drawText(set.getLabel(), x, baseline, p);
			x += p.measureText(set.getLabel()) + dp(12);
		}
		if (mDescription != null && mDescription.length() > 0) {
			p.setColor(Color.BLACK);
			p.setTextSize(dp(9));
			p.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mDescription, getWidth() - pad, getHeight() - pad, p);
		}
		if (mHighlight != null && mMarkerView != null) {
			BarDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
			for (int i = 0; i < set.getEntryCount(); i++) {
				BarEntry e = set.getEntryForIndex(i);
				if (e.getXIndex() == mHighlight.getXIndex()) {
					float px = c.left + slot * (e.getXIndex() + 0.5f);
					float py = c.bottom - (e.getVal() - yMin) / (yMax - yMin) * c.height();
					mMarkerView.refreshContent(e, mHighlight);
					mMarkerView.draw(canvas, px, py);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled || entryCount() == 0) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			RectF c = mViewPortHandler.getContentRect();
			if (c.contains(event.getX(), event.getY())) {
				int sets = mData.getDataSets().size();
				float slot = mSlot;
				int xIndex = (int) ((event.getX() - c.left) / slot);
				int set = Math.min(sets - 1, (int) ((event.getX() - c.left - slot * xIndex) / (slot / sets)));
				Highlight h = new Highlight(xIndex, set);
				boolean same = mHighlight != null && mHighlight.getXIndex() == xIndex
						&& mHighlight.getDataSetIndex() == set;
				mHighlight = same ? null : h;
				invalidate();
			}
			performClick();
		}
		return true;
	}
}
