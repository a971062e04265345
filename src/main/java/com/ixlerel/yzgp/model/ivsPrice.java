/*
 * A bean for an invoice price query: style, version, quantity and price. Unlike the other models
 * it is not Serializable.
 */
package com.ixlerel.yzgp.model;

public class ivsPrice {

	private String invoice_style = "";// 发票种类

	private String format_ver = "";// 版本号

	private String quantity = "";// 数量

	private String price = "";// 价格
	
	public String getInvoice_style() {
		return invoice_style;
	}

	public void setInvoice_style(String invoice_style) {
		this.invoice_style = invoice_style;
	}

	public String getFormat_ver() {
		return format_ver;
	}

	public void setFormat_ver(String format_ver) {
		this.format_ver = format_ver;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * Always builds the fragment, with no emptiness check. price is left out, and values are
	 * inserted without escaping.
	 */
	public String requestStr(ivsPrice valueObject) {

		String result = "<ivsPrice>" + "<invoice_style>"
				+ valueObject.invoice_style + "</invoice_style>"
				+ "<format_ver>" + valueObject.format_ver + "</format_ver>"
				+ "<quantity>" + valueObject.quantity + "</quantity>"
				+ "</ivsPrice>";

		return result;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void print() {
		System.out.println("************"+this.getClass().getSimpleName()+"************");
		// Skips fields equal to "". A null field still prints, as the text null, because
		// "".equals(null) is false.
		if(!"".equals(this.getInvoice_style()))
			System.out.println("invoice_style: " + this.getInvoice_style());
		if(!"".equals(this.getFormat_ver()))
			System.out.println("format_ver: " + this.getFormat_ver());
		if(!"".equals(this.getQuantity()))
			System.out.println("quantity: " + this.getQuantity());
		if(!"".equals(this.getPrice()))
			System.out.println("price: " + this.getPrice());
		System.out.println("************************************************************");
	}
}
