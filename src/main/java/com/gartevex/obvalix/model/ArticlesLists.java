/*
 * Serializable page of article list entries, with its current and total page numbers and a page
 * state. add appends entries, and the class can be iterated directly in a for-each loop over them.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * @ClassName: ArticlesLists
 * @Description:单个列表的集合
 */
public class ArticlesLists implements Serializable, Iterable<ArticlesListItem> {

	private static final long serialVersionUID = 8212020076263623459L;

	/**
	 * These are the values for the state field; a new instance starts at NORMAL_PAGE.
	 */
	public static final int NULL_PAGE=-1;

	public static final int NORMAL_PAGE=0;
	
	
	private ArrayList<ArticlesListItem> titleLists;
	
	/**
	 * Both page numbers stay 0 until they are set.
	 */
	private int nowIndex; //当前页码
	
	private int totalIndex;
	
	private int state=NORMAL_PAGE;
	
	public ArticlesLists()
	{
		titleLists=new ArrayList<ArticlesListItem>();
	}
	
	public void add(ArticlesListItem titlelist_item)
	{
		titleLists.add(titlelist_item);
	}
	
	public ArrayList<ArticlesListItem> getTitleLists()
	{
		return titleLists;
	}
	
	public void setTitleLists(ArrayList<ArticlesListItem> titleLists)
	{
		// Replaces the list by reference; passing null makes later add and iterator calls throw
		// NullPointerException.
		this.titleLists=titleLists;
	}
	
	public int getNowIndex() {
		return nowIndex;
	}

	public void setNowIndex(int nowIndex) {
		this.nowIndex = nowIndex;
	}
	public int getTotalIndex()
	{
		return totalIndex;
	}
	
	
	public void setTotalIndex(int totalIndex)
	{
		this.totalIndex=totalIndex;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public Iterator<ArticlesListItem> iterator() {
		return titleLists.iterator();
	}

}
