package com.ixlerel.preloading.component;

import android.view.View;

/**
 * The tags of a TagFlowLayout: one view an item.
 */
public abstract class TagAdapter<T> {

	private final T[] mTagDatas;

	public TagAdapter(T[] datas) {
		mTagDatas = datas;
	}

	public int getCount() {
		return mTagDatas == null ? 0 : mTagDatas.length;
	}

	public T getItem(int position) {
		return mTagDatas[position];
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
