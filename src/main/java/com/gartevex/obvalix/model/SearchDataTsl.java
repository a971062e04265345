package com.gartevex.obvalix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of the export tax rebate rate search: its state and the products found.
 */
public class SearchDataTsl implements Serializable {
	private static final long serialVersionUID = 1L;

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
