/*
 * Serializable wrapper that pairs a list of SearchItemXydj rows with an int state, which reads 0
 * until set.
 */
package com.ixlerel.invoice.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchDataXydj implements Serializable {

	private static final long serialVersionUID = -3591168846127584256L;
	/**
	 * Starts as an empty list, so the getter returns null only after setXydjData(null). The setter
	 * keeps the list it is given rather than a copy.
	 */
	private List<SearchItemXydj> xydjData = new ArrayList<SearchItemXydj>();
    private int state;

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
