package com.gartevex.obvalix.model;

import java.io.Serializable;

/**
 * One product of the export tax rebate rate (退税率) search.
 */
public class SearchItemTsl implements Serializable {
	private static final long serialVersionUID = 1L;

	private String productCode;
	private String productName;
	private String productUnit;
	private String productTsl;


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

	public String getProductUnit() {
		return productUnit;
	}

	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}

	public String getProductTsl() {
		return productTsl;
	}

	public void setProductTsl(String productTsl) {
		this.productTsl = productTsl;
	}
}
