package com.ixlerel.invoice.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Taxpayer status search: state 0 found, 1 none, 2 no network, 4 timeout.
 */
public class SearchDataNSRZT implements Serializable {

	private static final long serialVersionUID = 801800384878406467L;
	private int state;
	private List<NSRZT> nsrztList = new ArrayList<NSRZT>();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<NSRZT> getNsrztList() {
		return nsrztList;
	}

	public void setNsrztList(List<NSRZT> nsrztList) {
		this.nsrztList = nsrztList;
	}
}
