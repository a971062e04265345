/*
 * Builds the YJGX_BCYJGX request from one yjhx and three lists of fpyj, fplg and fpjx items.
 * requestStr turns each part into XML with that type's own requestStr, wraps each list in its own
 * element, and passes the four parts to HandXmlObject.createRequestStr.
 * transformResponse14ToRequest03 fills these fields from a YJGX00014Response before requestStr is
 * called.
 */
package com.ixlerel.yzgp.model;

import android.text.TextUtils;

import com.ixlerel.yzgp.common.HandXmlObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * YJGX_BCYJGX 请求
 * @ClassName: YJGX00003Request
 */
public class YJGX00003Request implements Serializable{
	private static final long serialVersionUID = 8692164026812456535L;
	private  String tran_id;
    private  String type;
    private  yjhx   yiyeyjhx;
    private  List<fpyj> yiyefpyjList;
    private  List<fplg> yiyefplgList;
    private  List<fpjx> yiyefpjxList;
    /**
     * Every part starts non-null, so requestStr can iterate the lists without null checks.
     */
    public YJGX00003Request(){
    	this.tran_id = "YJGX_BCYJGX";
    	this.type  = "YJGX00003Request";
    	this.yiyeyjhx = new yjhx();
    	this.yiyefpyjList = new ArrayList<fpyj>();
    	this.yiyefplgList = new ArrayList<fplg>();
    	this.yiyefpjxList = new ArrayList<fpjx>();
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

	public yjhx getYiyeyjhx() {
		return yiyeyjhx;
	}

	public void setYiyeyjhx(yjhx yiyeyjhx) {
		this.yiyeyjhx = yiyeyjhx;
	}

	public List<fpyj> getYiyefpyjList() {
		return yiyefpyjList;
	}

	public void setYiyefpyjList(List<fpyj> yiyefpyjList) {
		this.yiyefpyjList = yiyefpyjList;
	}

	public List<fplg> getYiyefplgList() {
		return yiyefplgList;
	}

	public void setYiyefplgList(List<fplg> yiyefplgList) {
		this.yiyefplgList = yiyefplgList;
	}

	public List<fpjx> getYiyefpjxList() {
		return yiyefpjxList;
	}

	public void setYiyefpjxList(List<fpjx> yiyefpjxList) {
		this.yiyefpjxList = yiyefpjxList;
	}
	
	// XML数据发送请求字符串
	public String requestStr(YJGX00003Request request03){
		String temp = "";
		// These fresh instances only serve to call requestStr; the data comes from request03's
		// fields.
		yjhx yjhxObject = new yjhx();
		fpyj fpyjObject = new fpyj();
		fplg fplgObject = new fplg();
		fpjx fpjxObject = new fpjx();
		
		String yjhxStr = yjhxObject.requestStr(request03.yiyeyjhx);
		String fpyjListStr = "";
		for (fpyj item : request03.yiyefpyjList){
			fpyjListStr = fpyjListStr + fpyjObject.requestStr(item);
		}
		// The wrapper is written even for an empty list; for example, no fpyj items gives an empty
		// fpyjList element.
		fpyjListStr = "<fpyjList>" +  fpyjListStr + "</fpyjList>";

		String fplgListStr = "";
		for (fplg item : request03.yiyefplgList){
			fplgListStr = fplgListStr + fplgObject.requestStr(item);
		}
		fplgListStr = "<fplgList>" +  fplgListStr + "</fplgList>";
		
		String fpjxListStr = "";
		for (fpjx item : request03.yiyefpjxList){
			fpjxListStr = fpjxListStr + fpjxObject.requestStr(item);
		}
		fpjxListStr = "<fpjxList>" +  fpjxListStr + "</fpjxList>";
		
		// Only the yjhx part decides whether a request is produced: an empty yjhxStr returns an
		// empty string even when the lists hold items.
		if (TextUtils.isEmpty(yjhxStr)){	
		} else {
			// The parts go into the request in this fixed order: yjhx, fpyjList, fplgList,
			// fpjxList.
			temp = yjhxStr + fpyjListStr + fplgListStr + fpjxListStr;
	    	return HandXmlObject.createRequestStr(request03.tran_id, request03.type, temp);
		}
	    return "";	
	}
	
    // 将response转化为request
	public void transformResponse14ToRequest03(YJGX00014Response res14){
    	// Items are appended to the existing lists, which are never cleared, so a second call adds
    	// them again. yjhx is replaced on each entry, so the last entry's yjhx is kept while list
    	// items from all entries pile up. Example: two entries with 2 and 3 fpyj items give 5 fpyj
    	// items and the second entry's yjhx.
    	for (yjhxInfo yjhxInfo_Item: res14.getYjhxInfoList()) {

    		this.setYiyeyjhx(yjhxInfo_Item.getYjhx());
            for (fpyj resFPYJ_item : yjhxInfo_Item.getFpyjlist()) {
            	this.getYiyefpyjList().add(resFPYJ_item);
			}
            
            for (fplg resFPLG_item : yjhxInfo_Item.getFplglist()) {
            	this.getYiyefplgList().add(resFPLG_item);
			}
            
            for (fpjx resFPJX_item : yjhxInfo_Item.getFpjxlist()) {
            	this.getYiyefpjxList().add(resFPJX_item);
			}
		}
    }
}
