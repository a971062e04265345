/*
 * A serializable bean for an invoice batch record: style, name and code, a limit, a number range,
 * a date range, three quantity counters and two amounts, all kept as strings. requestStr renders a
 * given fpyj as an <fpyj> XML fragment when its invoice_name is set, and print dumps this
 * instance's fields to standard output. No field is converted or validated, so numbers and dates
 * are carried exactly as set.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import java.io.Serializable;

public class fpyj implements Serializable {

	private static final long serialVersionUID = 1746184454261598964L;

	/**
	 * id and title_id are excluded from requestStr and appear only in print.
	 */
	private String id = "";

	private String title_id = "";

	private String invoice_style = "";// 发票种类

	private String invoice_name = "";// 发票名称

	private String invoice_code = "";// 发票代码

	private String limit = "";// 限额

	private String begin_no = "";// 起始号

	/**
	 * Like the other fields, end_no defaults to an empty string.
	 */
	private String end_no = "";// 终止号

	private String begin_date = "";// 开始时间

	private String end_date = "";// 结束时间

	/**
	 * The quantity and amount fields are plain strings. Nothing here parses or checks them, so a
	 * value like 12a passes through into the request unchanged.
	 */
	private String ty_quantity = "";

	private String zf_quantity = "";// 作废

	private String jx_quantity = "";

	private String amount = "";// 发票金额

	private String s_amount = "";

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

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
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

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getTy_quantity() {
		return ty_quantity;
	}

	public void setTy_quantity(String ty_quantity) {
		this.ty_quantity = ty_quantity;
	}

	public String getZf_quantity() {
		return zf_quantity;
	}

	public void setZf_quantity(String zf_quantity) {
		this.zf_quantity = zf_quantity;
	}

	public String getJx_quantity() {
		return jx_quantity;
	}

	public void setJx_quantity(String jx_quantity) {
		this.jx_quantity = jx_quantity;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getS_amount() {
		return s_amount;
	}

	public void setS_amount(String s_amount) {
		this.s_amount = s_amount;
	}
	
	/**
	 * Builds the fragment from the argument's fields, not from this object's. Values are
	 * concatenated without escaping.
	 */
	public String requestStr(fpyj valueObject) {
		String result = "";
		
		// With an empty or null invoice_name the method returns "" and writes no fields at all,
		// even if the others are filled. A null argument throws a NullPointerException.
		if(!TextUtils.isEmpty(valueObject.getInvoice_name())){
		// Thirteen child tags are written in a fixed order: invoice_style, invoice_name,
		// invoice_code, limit, begin_no, end_no, begin_date, end_date, ty_quantity, zf_quantity,
		// jx_quantity, amount, s_amount. For example, amount 100 and s_amount 90 give
		// <amount>100</amount><s_amount>90</s_amount> near the end. A null field appears as the
		// text null.
		result= "<fpyj>" 
				+"<invoice_style>"+ valueObject.invoice_style + "</invoice_style>"
				+"<invoice_name>"+ valueObject.invoice_name+ "</invoice_name>"
				+"<invoice_code>"+ valueObject.invoice_code + "</invoice_code>"
				+"<limit>"+ valueObject.limit + "</limit>"
				+"<begin_no>"+ valueObject.begin_no + "</begin_no>"
				+"<end_no>"+ valueObject.end_no + "</end_no>"
				+"<begin_date>"+ valueObject.begin_date + "</begin_date>"
				+"<end_date>"+ valueObject.end_date + "</end_date>"
				+"<ty_quantity>"+ valueObject.ty_quantity + "</ty_quantity>"
				+"<zf_quantity>"+ valueObject.zf_quantity + "</zf_quantity>"
				+"<jx_quantity>"+ valueObject.jx_quantity + "</jx_quantity>"
				+"<amount>"+ valueObject.amount + "</amount>"
				+"<s_amount>"+ valueObject.s_amount + "</s_amount>"
				+"</fpyj>";
		}
		return result;
	}
	
	/**
	 * Prints all fifteen fields of this instance, including id and title_id, between banner lines.
	 */
	public void print() {
		System.out.println("************"+this.getClass().getSimpleName()+"************");
		System.out.println("id: " + this.getId());
		System.out.println("title_id: " + this.getTitle_id());
		System.out.println("invoice_style: " + this.getInvoice_style());
		System.out.println("invoice_name: " + this.getInvoice_name());
		System.out.println("invoice_code: " + this.getInvoice_code());
		System.out.println("limit: " + this.getLimit());
		System.out.println("begin_no: " + this.getBegin_no());
		System.out.println("end_no: " + this.getEnd_no());
		System.out.println("begin_date: " + this.getBegin_date());
		System.out.println("end_date: " + this.getEnd_date());
		System.out.println("ty_quantity: " + this.getTy_quantity());
		System.out.println("zf_quantity: " + this.getZf_quantity());
		System.out.println("jx_quantity: " + this.getJx_quantity());
		System.out.println("amount: " + this.getAmount());
		System.out.println("s_amount: " + this.getS_amount());
		System.out.println("************************************************************");

	}

}
