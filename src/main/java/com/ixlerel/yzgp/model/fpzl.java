/*
 * A serializable bean for an invoice type with company, style, name, total limit, version and
 * flag, plus a list of strings. It has no XML builder, only getters, setters and a print to
 * standard output.
 */
package com.ixlerel.yzgp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class fpzl implements Serializable {

	private static final long serialVersionUID = 5898634709403289495L;

	private String company_id = "";

	private String invoice_style = "";// 发票种类

	private String invoice_name = "";// 发票名称

	private String limit = "";// 总限额

	private String format_ver = "";// 版本号

	private String flag = "";// 标志
	
	/**
	 * Starts as an empty list. The getter returns this same list, so callers can add to it
	 * directly, while the setter replaces it with the caller's list.
	 */
	private List<String> fpdmList = new ArrayList<String>();

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getInvoice_name() {
		return invoice_name;
	}

	public void setInvoice_name(String invoice_name) {
		this.invoice_name = invoice_name;
	}

	public String getInvoice_style() {
		return invoice_style;
	}

	public void setInvoice_style(String invoice_style) {
		this.invoice_style = invoice_style;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getFormat_ver() {
		return format_ver;
	}

	public void setFormat_ver(String format_ver) {
		this.format_ver = format_ver;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<String> getFpdmList() {
		return fpdmList;
	}

	public void setFpdmList(List<String> fpdmList) {
		this.fpdmList = fpdmList;
	}

	/**
	 * Prints the six string fields only; fpdmList is not printed.
	 */
	public void print() {
		System.out.println("************"+this.getClass().getSimpleName()+"************");
		System.out.println("company_id: " + this.getCompany_id());
		System.out.println("invoice_style: " + this.getInvoice_style());
		System.out.println("invoice_name: " + this.getInvoice_name());
		System.out.println("limit: " + this.getLimit());
		System.out.println("format_ver: " + this.getFormat_ver());
		System.out.println("flag: " + this.getFlag());
		System.out.println("************************************************************");

	}
}
