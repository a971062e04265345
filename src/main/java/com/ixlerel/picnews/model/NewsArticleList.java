/*
 * Wraps an ArrayList of NewsArticle so the list can be serialized and iterated, and each method
 * passes straight through to that backing list.
 */
package com.ixlerel.picnews.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 文章列表
 * 
 * 
 */
public class NewsArticleList implements Serializable, Iterable<NewsArticle> {
	private static final long serialVersionUID = 5717635572406742582L;

	private ArrayList<NewsArticle> mList = new ArrayList<NewsArticle>();

	public NewsArticle get(int index) {
		return mList.get(index);
	}

	public boolean add(NewsArticle na) {
		return mList.add(na);
	}

	public boolean remove(NewsArticle na) {
		return mList.remove(na);
	}

	public NewsArticle remove(int index) {
		return mList.remove(index);
	}

	/**
	 * Replaces the article at index with na through set and returns the one it held, so the size
	 * does not change and an index outside 0..size-1 throws.
	 */
	public NewsArticle remove(int index, NewsArticle na) {
		return mList.set(index, na);
	}

	@Override
	public Iterator<NewsArticle> iterator() {
		return mList.iterator();
	}

	/**
	 * Returns the backing list itself, not a copy, so changes made through it show in this object.
	 */
	public ArrayList<NewsArticle> getArrayList() {
		return mList;
	}

	public void setArrayList(ArrayList<NewsArticle> al) {
		mList = al;
	}

	public int size() {
		return mList.size();
	}

	public void clear() {
		mList.clear();
	}

	/**
	 * A null argument is ignored, so a parse result can be passed in without checking it first.
	 */
	public void addAll(NewsArticleList nal) {
		if (nal != null) {
			mList.addAll(nal.getArrayList());
		}
	}
}
