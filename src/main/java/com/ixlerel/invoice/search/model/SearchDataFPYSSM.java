package com.ixlerel.invoice.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Invoice loss declarations found: state 0 found, 1 none, 2 no network, 4 timeout.
 */
public class SearchDataFPYSSM implements Serializable {

	private static final long serialVersionUID = 2659676275729283191L;
	private int state;
	private List<FPYSSM> fpyssmList = new ArrayList<FPYSSM>();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<FPYSSM> getFpyssmList() {
		return fpyssmList;
	}

	public void setFpyssmList(List<FPYSSM> fpyssmList) {
		this.fpyssmList = fpyssmList;
	}
}
