/*
 * Builds the request XML whose body is an ivsPriceList made from each ivsPrice entry's own
 * requestStr output. The constructor fixes tran_id and type and creates an empty list, and callers
 * add entries through getIvsPriceList or setIvsPriceList.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YJGX00019Request implements Serializable{
	
	private static final long serialVersionUID = -3486615258206519303L;

	public YJGX00019Request() {
		tran_id="YJGX_GETFPZLPRICE";
		type="YJGX00019Request";
		ivsPriceList = new ArrayList<ivsPrice>();
	}

	private String tran_id;
	private String type;
	private List<ivsPrice> ivsPriceList;
	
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

	public List<ivsPrice> getIvsPriceList() {
		return ivsPriceList;
	}

	public void setIvsPriceList(List<ivsPrice> ivsPriceList) {
		this.ivsPriceList = ivsPriceList;
	}

	public String requestStr(YJGX00019Request request) {
		String result = "";
		if (request != null) {
			String data = "";
			// Each entry renders itself through its own requestStr, concatenated in list order. A
			// list set to null makes the loop throw NullPointerException.
			for (ivsPrice p : request.ivsPriceList) {
				data = data+p.requestStr(p);
			}
			// The wrapper is always added, so an empty list still yields
			// <ivsPriceList></ivsPriceList> and a full request, unlike YJGX00016Request, which
			// returns "".
			data = "<ivsPriceList>"+data+"</ivsPriceList>";
			result = HandXmlObject.createRequestStr(request.tran_id, request.type, data);
		}
		return result;
	}
	
}
