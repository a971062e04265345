/*
 * Builds the request XML whose body holds company_id, card_no and an ivsCodeList that each ivsCode
 * entry renders. tran_id and type are set in the constructor and have no setters. Callers fill the
 * list through getIvsCodeList or setIvsCodeList before calling requestStr.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YJGX00023Request implements Serializable {

	private static final long serialVersionUID = 7739299663131578052L;

	public YJGX00023Request() {
		tran_id = "YJGX_GETYJFP";
		type = "YJGX00023Request";
		ivsCodeList = new ArrayList<ivsCode>();
	}

	private String tran_id;
	private String type;
	private String company_id;
	private String card_no;
	private List<ivsCode> ivsCodeList;

	public String getTran_id() {
		return tran_id;
	}

	public String getType() {
		return type;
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

	public List<ivsCode> getIvsCodeList() {
		return ivsCodeList;
	}

	public void setIvsCodeList(List<ivsCode> ivsCodeList) {
		this.ivsCodeList = ivsCodeList;
	}

	public String requestStr(YJGX00023Request request23) {
		String result = "";
		if (request23 != null) {
			// Null company_id or card_no values are written as the text null.
			String data = "<company_id>" + request23.company_id + "</company_id>"
					+ "<card_no>" + request23.card_no + "</card_no>";
			// A single ivsCode instance renders every item through requestStr(item), in list
			// order. A list set to null makes the loop throw NullPointerException.
			ivsCode ivscode = new ivsCode();
			String ivsCodeListStr = "";
			for (ivsCode item : request23.ivsCodeList) {
				ivsCodeListStr = ivsCodeListStr + ivscode.requestStr(item);
			}
			// The wrapper is always added, so an empty list gives <ivsCodeList></ivsCodeList>.
			ivsCodeListStr = "<ivsCodeList>" + ivsCodeListStr + "</ivsCodeList>";
			if (TextUtils.isEmpty(ivsCodeListStr))
				return result;
			data = data + ivsCodeListStr;
			// tran_id and type here are this object's own fields. They have no setters, so they
			// always hold the constructor values.
			result = HandXmlObject.createRequestStr(tran_id, type, data);
		}
		return result;
	}

}
