/*
 * Builds the request XML for tran_id YJGX_GETINTERID from company_id and card_no, wrapped by
 * HandXmlObject.createRequestStr. Both values start as empty strings.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

public class YJGX00002Request implements Serializable{
    private static final long serialVersionUID = 5549711136742152901L;
    private  String tran_id;
    private  String type;
    private  String company_id;
    private  String card_no;
    
    public YJGX00002Request() {
    	this.tran_id = "YJGX_GETINTERID";
    	this.type = "YJGX00002Request";
    	this.company_id = "";
    	this.card_no = "";
    }
    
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
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	
	// XML数据发送请求字符串
	public String requestStr(YJGX00002Request request){
		String temp = "";
		// Either value being non-empty is enough, and both are always written. Example: with
		// card_no empty and company_id set, the output still contains an empty card_no element.
		if (!TextUtils.isEmpty(request.getCard_no())||!TextUtils.isEmpty(request.getCompany_id())) {
			temp = "<company_id>" +  request.getCompany_id() + "</company_id>"
				 + "<card_no>" +  request.getCard_no() + "</card_no>";
	    	return HandXmlObject.createRequestStr(request.tran_id, request.type, temp);			
		}
	    // When both values are empty or null, an empty string is returned instead of a request.
	    return "";
	}
}
