package com.ixlerel.yzgp.model;

import java.io.Serializable;

/**
 * 快递购票价格合计（YJGX00019 的 allPrice）
 */
public class allPrice implements Serializable {

	private static final long serialVersionUID = -3620178424716915027L;

	private String hs = "";
	private String price = "";		// 总价
	private String quantity = "";	// 总张数

	public String getHs() {
		return hs;
	}

	public void setHs(String hs) {
		this.hs = hs;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
