/*
 * Builds the request XML whose body holds only a company_id element. The constructor presets
 * tran_id and type, and setters can replace them before requestStr passes all three to
 * HandXmlObject.createRequestStr.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;

public class YJGX00018Request implements Serializable {

	private static final long serialVersionUID = -3486615258206519303L;

	public YJGX00018Request() {
		tran_id = "YJGX_GETKDSPTJ";
		type = "YJGX00018Request";
	}

	private String tran_id;
	private String type;
	private String company_id;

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


	public String requestStr(YJGX00018Request request) {
		String result = "";
		if (request != null) {
			// Values are taken from the argument, not from this. A null argument returns "", and a
			// null company_id is written as the text null.
			String data = "<company_id>"+request.company_id+"</company_id>";
			
			result = HandXmlObject.createRequestStr(request.tran_id, request.type, data);
		}
		return result;
	}

}
