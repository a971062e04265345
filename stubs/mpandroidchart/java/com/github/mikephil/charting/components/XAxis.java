/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis, written for this
 * project: the x labels' axis, at the top or the bottom; labels are skipped so that at least
 * spaceBetweenLabels characters' room is left between two.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	private XAxisPosition mPosition = XAxisPosition.TOP;
	private int mSpaceBetweenLabels = 4;

	public XAxisPosition getPosition() {
		return mPosition;
	}

	public void setPosition(XAxisPosition position) {
		mPosition = position;
	}

	public int getSpaceBetweenLabels() {
		return mSpaceBetweenLabels;
	}

	public void setSpaceBetweenLabels(int characters) {
		mSpaceBetweenLabels = characters;
	}
}
