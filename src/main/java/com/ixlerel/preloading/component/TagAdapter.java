package com.ixlerel.preloading.component;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: one view an item, and the positions selected from the start.
 */
public abstract class TagAdapter<T> {

	private final T[] mTagDatas;
	private final Set<Integer> mSelected = new HashSet<Integer>();

	public TagAdapter(T[] datas) {
		mTagDatas = datas;
	}

	public int getCount() {
		return mTagDatas == null ? 0 : mTagDatas.length;
	}

	public T getItem(int position) {
		return mTagDatas[position];
	}

	public Set<Integer> getPreCheckedList() {
		return mSelected;
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
