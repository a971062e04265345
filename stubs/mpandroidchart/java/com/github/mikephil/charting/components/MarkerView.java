/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.MarkerView, written for this
 * project: a view from a layout that the chart draws over the bar a user taps, after
 * refreshContent(entry, highlight); getXOffset/getYOffset place it relative to the bar's top.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/** Fills the view for the tapped entry. */
	public abstract void refreshContent(Entry e, Highlight highlight);

	/** Horizontal offset of the view from the bar's centre (XPOS). */
	public abstract int getXOffset(float xpos);

	/** Vertical offset of the view from the bar's top (YPOS). */
	public abstract int getYOffset(float ypos);

	/** Lays the view out and draws it at the point (POSX, POSY) plus its offsets. */
	public void draw(Canvas canvas, float posx, float posy) {
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
		canvas.save();
		canvas.translate(posx + getXOffset(posx), posy + getYOffset(posy));
		draw(canvas);
		canvas.restore();
	}
}
