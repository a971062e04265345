/*
 * Stand-in for achartengine's org.achartengine.model.CategorySeries, written for this project: named
 * values (category, value) for a pie chart, or turned into an XY series for a bar chart.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
	private final String mTitle;
	private final List<String> mCategories = new ArrayList<String>();
	private final List<Double> mValues = new ArrayList<Double>();

	public CategorySeries(String title) {
		mTitle = title;
	}

	public void add(String category, double value) {
		mCategories.add(category);
		mValues.add(value);
	}

	/** Adds VALUE under its position as category. */
	public void add(double value) {
		add(String.valueOf(mCategories.size()), value);
	}

	public int getItemCount() {
		return mValues.size();
	}

	public String getCategory(int index) {
		return mCategories.get(index);
	}

	public double getValue(int index) {
		return mValues.get(index);
	}

	/** The values as an XY series, the k-th at x = k + 1. */
	public XYSeries toXYSeries() {
		XYSeries xy = new XYSeries(mTitle);
		for (int k = 0; k < mValues.size(); k++) {
			xy.add(k + 1, mValues.get(k));
		}
		return xy;
	}
}
