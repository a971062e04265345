/*
 * Builds the request XML for tran_id YJGX_SCKDSJXX. The requestStr output of each edinfo is joined
 * inside an edinfoList element and passed, together with tran_id and type, to
 * HandXmlObject.createRequestStr.
 */
package com.ixlerel.yzgp.model;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YJGX00001Request implements Serializable{

	private static final long serialVersionUID = 356373242754962318L;
	
	public List<edinfo> getEdinfoList() {
		return edinfoList;
	}
	public void setEdinfoList(List<edinfo> edinfoList) {
		this.edinfoList = edinfoList;
	}
	private  String tran_id;
    private  String type;
    private  List<edinfo> edinfoList;
    
    public YJGX00001Request() {
    	this.tran_id = "YJGX_SCKDSJXX";
    	this.type = "YJGX00001Request";
    	this.edinfoList = new ArrayList<edinfo>();
    }
    
	// XML数据发送请求字符串
	public String requestStr(YJGX00001Request request){
		String temp = "";
		// An empty list yields an empty string instead of a request, so callers must add items
		// first.
		if (request.getEdinfoList().size()>=1) {
			for (edinfo eitem : request.getEdinfoList()){
				temp = temp + eitem.requestStr(eitem);
			}
			temp = "<edinfoList>" +  temp + "</edinfoList>";
	    	return HandXmlObject.createRequestStr(request.tran_id, request.type, temp);			
		}
	    return "";
	}
}
