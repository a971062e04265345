/*
 * Builds the request XML for the transaction named in the constructor from a company id and a list
 * of invoice_style values. requestStr reads the fields of the instance passed to it, not this
 * one's, and hands the body to HandXmlObject.createRequestStr.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YJGX00016Request implements Serializable{

	public YJGX00016Request() {
		tran_id = "YJGX_GETPZHGCS";
		type = "YJGX00016Request";
		ivsList = new ArrayList<String>();
	}

	private static final long serialVersionUID = 6731544749125449978L;
	private String tran_id;
	private String type;
	private String company_id;
	private List<String> ivsList;
	
	public String getTran_id() {
		return tran_id;
	}
	public void setTran_id(String tran_id) {
		this.tran_id = tran_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public List<String> getIvsList() {
		return ivsList;
	}
	public void setIvsList(List<String> ivsList) {
		this.ivsList = ivsList;
	}
	public String requestStr(YJGX00016Request request16) {
		String result = "";
		if (request16 != null) {
			// A null company_id is concatenated as the text null, giving
			// <company_id>null</company_id>.
			String data = "<company_id>"+request16.company_id+"</company_id>";
			String ivsListStr = "";
			// For ivsList ["A","B"] this gives
			// <invoice_style>A</invoice_style><invoice_style>B</invoice_style>. A list set to null
			// makes the loop throw NullPointerException.
			for (String item : request16.ivsList) {
				ivsListStr = ivsListStr+"<invoice_style>"+item+"</invoice_style>";
			}
			if (!TextUtils.isEmpty(ivsListStr))
				ivsListStr = "<ivsList>"+ivsListStr+"</ivsList>";
			// An empty ivsList leaves ivsListStr empty, so no request is built and "" is returned,
			// the same as for a null argument.
			if (TextUtils.isEmpty(ivsListStr)) return result;
			data = data+ivsListStr;
			
			result = HandXmlObject.createRequestStr(request16.tran_id, request16.type, data);
		}
		return result;
	}
	
}
