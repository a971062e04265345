/*
 * Builds the request XML whose body is a single company_id element. tran_id and type have no
 * setters, so they always keep the constructor's values.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

public class YJGX00020Request implements Serializable{

	private static final long serialVersionUID = -7560286478866084430L;

	public YJGX00020Request() {
		tran_id = "YJGX_GETCOMPANYINFO";
		type = "YJGX00020Request";
	}

	private String tran_id;
	private String type;
	private String company_id;
	
	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String requestStr(YJGX00020Request request) {
		String result="";
		if(request != null){
			// Reads the argument's fields. A null argument gives "", and a null company_id is
			// written as the text null.
			String data = "<company_id>"+request.company_id+"</company_id>";
			result = HandXmlObject.createRequestStr(request.tran_id, request.type, data);
		}
		return result;
	}

}
