/*
 * A serializable bean for an invoice entry with style, name, code, a limit and four further string
 * fields. requestStr builds an <fplg> XML fragment from the object it is given, and print writes
 * this instance's fields to standard output.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import java.io.Serializable;

public class fplg implements Serializable {

	private static final long serialVersionUID = -3122201467502846536L;

	/**
	 * Like title_id, this field is only printed and is not part of the requestStr output.
	 */
	private String id = "";

	private String title_id = "";

	private String invoice_style = "";// 发票种类

	private String invoice_name = "";// 发票名称

	private String invoice_code = "";// 发票代码

	private String ls = "";

	private String limit = "";// 限额

	private String mbfs = "";

	private String mczg = "";

	private String sqgm = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle_id() {
		return title_id;
	}

	public void setTitle_id(String title_id) {
		this.title_id = title_id;
	}

	public String getInvoice_style() {
		return invoice_style;
	}

	public void setInvoice_style(String invoice_style) {
		this.invoice_style = invoice_style;
	}

	public String getInvoice_name() {
		return invoice_name;
	}

	public void setInvoice_name(String invoice_name) {
		this.invoice_name = invoice_name;
	}

	public String getInvoice_code() {
		return invoice_code;
	}

	public void setInvoice_code(String invoice_code) {
		this.invoice_code = invoice_code;
	}

	public String getLs() {
		return ls;
	}

	public void setLs(String ls) {
		this.ls = ls;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getMbfs() {
		return mbfs;
	}

	public void setMbfs(String mbfs) {
		this.mbfs = mbfs;
	}

	public String getMczg() {
		return mczg;
	}

	public void setMczg(String mczg) {
		this.mczg = mczg;
	}

	public String getSqgm() {
		return sqgm;
	}

	public void setSqgm(String sqgm) {
		this.sqgm = sqgm;
	}
	
	/**
	 * Serializes the argument rather than this instance. Values are concatenated without escaping,
	 * so characters such as < or & pass through unchanged.
	 */
	public String requestStr(fplg valueObject) {
		String result = "";
		
		// An empty or null invoice_name suppresses the whole fragment and returns "". The argument
		// must be non-null.
		if(!TextUtils.isEmpty(valueObject.getInvoice_name())){
		// Eight child tags are written in a fixed order from invoice_style to sqgm, for example
		// <fplg><invoice_style>…</invoice_style>…<sqgm>…</sqgm></fplg>.
		result= "<fplg>" 
				+"<invoice_style>"+ valueObject.invoice_style + "</invoice_style>"
				+"<invoice_name>"+ valueObject.invoice_name+ "</invoice_name>"
				+"<invoice_code>"+ valueObject.invoice_code + "</invoice_code>"
				+"<ls>"+ valueObject.ls + "</ls>"
				+"<limit>"+ valueObject.limit + "</limit>"
				+"<mbfs>"+ valueObject.mbfs + "</mbfs>"
				+"<mczg>"+ valueObject.mczg + "</mczg>"
				+"<sqgm>"+ valueObject.sqgm + "</sqgm>"
				+ "</fplg>";
		}
		return result;
	}
	
	/**
	 * Prints all ten fields of this instance on labelled lines between banner lines.
	 */
	public void print() {
		System.out.println("************"+this.getClass().getSimpleName()+"************");
		System.out.println("id: " + this.getId());
		System.out.println("title_id: " + this.getTitle_id());
		System.out.println("invoice_style: " + this.getInvoice_style());
		System.out.println("invoice_name: " + this.getInvoice_name());
		System.out.println("invoice_code: " + this.getInvoice_code());
		System.out.println("ls: " + this.getLs());
		System.out.println("limit: " + this.getLimit());
		System.out.println("mbfs: " + this.getMbfs());
		System.out.println("mczg: " + this.getMczg());
		System.out.println("sqgm: " + this.getSqgm());
		System.out.println("************************************************************");

	}

}
