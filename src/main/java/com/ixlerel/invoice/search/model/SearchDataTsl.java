package com.ixlerel.invoice.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Export refund rates found: state 0 found, 1 none, 2 no network, 4 timeout.
 */
public class SearchDataTsl implements Serializable {

	private static final long serialVersionUID = 8884332384918030384L;
	private int state;
	private List<SearchItemTsl> productDataTsl = new ArrayList<SearchItemTsl>();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<SearchItemTsl> getProductDataTsl() {
		return productDataTsl;
	}

	public void setProductDataTsl(List<SearchItemTsl> productDataTsl) {
		this.productDataTsl = productDataTsl;
	}
}
