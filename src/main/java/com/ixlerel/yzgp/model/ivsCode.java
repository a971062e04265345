/*
 * A serializable bean for one invoice code entry with style, code, a date range and a list of
 * numRep entries. requestStr renders a given ivsCode as an <ivsCode> XML fragment when its
 * begin_date is set.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and changing
 * members changes it.
 */
public class ivsCode implements Serializable {

	private String invoice_style = "";

	private String invoice_code = "";

	private String begin_date = "";

	private String end_date = "";

	/**
	 * requestStr leaves this list out; only the four string fields are written.
	 */
	private List<numRep> numRepList = new ArrayList<numRep>();

	public String getInvoice_style() {
		return invoice_style;
	}

	public void setInvoice_style(String invoice_style) {
		this.invoice_style = invoice_style;
	}

	public String getInvoice_code() {
		return invoice_code;
	}

	public void setInvoice_code(String invoice_code) {
		this.invoice_code = invoice_code;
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

	public String requestStr(ivsCode valueObject) {

		String result = "";
		// The fragment is built only when begin_date is non-empty; otherwise the method returns ""
		// even if other fields are set.
		if (!TextUtils.isEmpty(valueObject.getBegin_date())) {
			result = "<ivsCode>" + "<invoice_style>"
					+ valueObject.invoice_style + "</invoice_style>"
					+ "<invoice_code>" + valueObject.invoice_code
					+ "</invoice_code>" + "<begin_date>"
					+ valueObject.begin_date + "</begin_date>" + "<end_date>"
					+ valueObject.end_date + "</end_date>" + "</ivsCode>";
		}
		return result;
	}

	public List<numRep> getNumRepList() {
		return numRepList;
	}

	public void setNumRepList(List<numRep> numRepList) {
		this.numRepList = numRepList;
	}

}
