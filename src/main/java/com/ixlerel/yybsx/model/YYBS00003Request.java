/*
 * Holds the inputs of a getYyxxList request and turns them into request text. Setters fill dtDm,
 * fzDm, qdly and rq, and requestStr hands the fragment plus the fixed tran_id, interface_name and
 * class-name type to YYBSXcommon.createRequestStr.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

public class YYBS00003Request implements Serializable{
	private static final long serialVersionUID = 3233369781114714077L;
	private String tran_id="yybs_getYyxxList";
	private String app_name;
	private String interface_name="getYyxxList";
	private String type=YYBS00003Request.class.getSimpleName();
	private String dtDm;
	private String fzDm;//分组代码
	private String qdly;//渠道来源
	private String rq;//日期

	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getDtDm() {
		return dtDm;
	}
	public void setDtDm(String dtDm) {
		this.dtDm = dtDm;
	}
	public String getFzDm() {
		return fzDm;
	}
	public void setFzDm(String fzDm) {
		this.fzDm = fzDm;
	}
	public String getQdly() {
		return qdly;
	}
	public void setQdly(String qdly) {
		this.qdly = qdly;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	/**
	 * Reads obj, not this. Elements are written in the order dtDm, fzdm, rq, qdly, and the group
	 * code goes under the tag fzdm. Unset fields are written as the text null.
	 */
	public String requestStr(YYBS00003Request obj) {
		String main_data="<dtDm>"+obj.getDtDm()
				+"</dtDm>"
				+"<fzdm>"+obj.getFzDm()
				+"</fzdm>"
				+"<rq>"+obj.getRq()
				+"</rq>"
				+"<qdly>"+obj.getQdly()
				+"</qdly>";
		return YYBSXcommon.createRequestStr(obj.tran_id, obj.getApp_name(), obj.interface_name, obj.type, main_data);
	}
}
