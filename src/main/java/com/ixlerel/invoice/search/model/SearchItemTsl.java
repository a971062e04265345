package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * One goods item with its export refund rate.
 */
public class SearchItemTsl implements Serializable {

	private static final long serialVersionUID = 6976454520019996434L;
	private String productCode;
	private String productName;
	private String productTsl;
	private String productUnit;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductTsl() {
		return productTsl;
	}

	public void setProductTsl(String productTsl) {
		this.productTsl = productTsl;
	}

	public String getProductUnit() {
		return productUnit;
	}

	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}
}
