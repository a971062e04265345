/*
 * Serializable result of a credit rating lookup: a list of result items and an int status.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SearchDataXydj
 * @Description: 信用等级查询集合
 */
public class SearchDataXydj implements Serializable {

	private static final long serialVersionUID = -3591168846127584256L;
	
	//单个数据对象集合
	private List<SearchItemXydj> xydjData = new ArrayList<SearchItemXydj>();
	
	private int state;
	
	/**
	 * The list starts empty, not null, and is returned live, so callers can add items to it
	 * directly.
	 */
	public List<SearchItemXydj> getXydjData() {
		return xydjData;
	}

	public void setXydjData(List<SearchItemXydj> xydjData) {
		this.xydjData = xydjData;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	
}
