/*
 * A serializable bean for one invoice record: style, name, code, category, volume and copy counts,
 * number range and IC card. requestStr builds an <fpjx> XML fragment from the object it is given,
 * and print writes this instance to standard output.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import java.io.Serializable;

public class fpjx implements Serializable {

	private static final long serialVersionUID = 3375831048341493400L;

	/**
	 * id and title_id are left out of requestStr's output; only print shows them.
	 */
	private String id = "";

	private String title_id = "";

	private String invoice_style = "";// 发票种类

	private String invoice_name = "";// 发票名称

	private String invoice_code = "";// 发票代码

	private String jxlb = "";

	private String ben = "";// 本

	private String piece = "";// 份

	private String begin_no = "";// 起始号

	private String end_no = "";// 终止号

	private String ic_card = "";// IC卡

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

	public String getJxlb() {
		return jxlb;
	}

	public void setJxlb(String jxlb) {
		this.jxlb = jxlb;
	}

	public String getBen() {
		return ben;
	}

	public void setBen(String ben) {
		this.ben = ben;
	}

	public String getPiece() {
		return piece;
	}

	public void setPiece(String piece) {
		this.piece = piece;
	}

	public String getBegin_no() {
		return begin_no;
	}

	public void setBegin_no(String begin_no) {
		this.begin_no = begin_no;
	}

	public String getEnd_no() {
		return end_no;
	}

	public void setEnd_no(String end_no) {
		this.end_no = end_no;
	}

	public String getIc_card() {
		return ic_card;
	}

	public void setIc_card(String ic_card) {
		this.ic_card = ic_card;
	}
	
	/**
	 * Serializes the argument, not this object. Values are inserted exactly as stored, without
	 * escaping, unlike edinfo, so an invoice_name of A&B appears verbatim inside the tags.
	 */
	public String requestStr(fpjx valueObject) {
		String result = "";
		
		// When invoice_name is null or empty the result is "" and none of the other fields are
		// written. The argument must be non-null.
		if(!TextUtils.isEmpty(valueObject.getInvoice_name())){
		// Nine child tags are written in a fixed order, invoice_style through ic_card. A field
		// that was set to null appears as the text null.
		result= "<fpjx>" 
				+"<invoice_style>"+ valueObject.invoice_style + "</invoice_style>"
				+"<invoice_name>"+ valueObject.invoice_name+ "</invoice_name>"
				+"<invoice_code>"+ valueObject.invoice_code + "</invoice_code>"
				+"<jxlb>"+ valueObject.jxlb + "</jxlb>"
				+"<ben>"+ valueObject.ben + "</ben>"
				+"<piece>"+ valueObject.piece + "</piece>"
				+"<begin_no>"+ valueObject.begin_no + "</begin_no>"
				+"<end_no>"+ valueObject.end_no + "</end_no>"
				+"<ic_card>"+ valueObject.ic_card + "</ic_card>"
				+ "</fpjx>";
		}
		return result;
	}
	
	/**
	 * Prints every field of this instance, including id and title_id, for inspection on standard
	 * output.
	 */
	public void print() {
		System.out.println("************"+this.getClass().getSimpleName()+"************");
		System.out.println("id: " + this.getId());
		System.out.println("title_id: " + this.getTitle_id());
		System.out.println("invoice_style: " + this.getInvoice_style());
		System.out.println("invoice_name: " + this.getInvoice_name());
		System.out.println("invoice_code: " + this.getInvoice_code());
		System.out.println("jxlb: " + this.getJxlb());
		System.out.println("ben: " + this.getBen());
		System.out.println("piece: " + this.getPiece());
		System.out.println("begin_no: " + this.getBegin_no());
		System.out.println("end_no: " + this.getEnd_no());
		System.out.println("ic_card: " + this.getIc_card());
		System.out.println("************************************************************");

	}

}
