/*
 * Holds the fields of a booking request and renders them as the request text for the yy interface.
 * Setters fill the six fields. Then requestStr wraps them with the fixed tran_id, the
 * interface_name and the class-name type through YYBSXcommon.createRequestStr.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

public class YYBS00001Request implements Serializable {
	private static final long serialVersionUID = 6543185149106895726L;
	private String tran_id="yybs_yy";
	private String app_name;
	private String interface_name="yy";
	private String type=YYBS00001Request.class.getSimpleName();
	private String dtDm;
	private String fzDm;//分组代码
	private String qdly;//渠道来源
	private String qdxx;//渠道信息
	private String rq;//日期
	private String sjd; //时间段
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
	public String getQdxx() {
		return qdxx;
	}
	public void setQdxx(String qdxx) {
		this.qdxx = qdxx;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getSjd() {
		return sjd;
	}
	public void setSjd(String sjd) {
		this.sjd = sjd;
	}

	/**
	 * Reads from obj, not this, so one instance can render another. Elements are written in the
	 * order dtDm, fzDm, qdly, qdxx, rq, sjd. Values are concatenated as they are, and an unset
	 * field is written as the text null.
	 */
	public String requestStr(YYBS00001Request obj) {
		String main_data="<dtDm>"+obj.getDtDm()
				+"</dtDm>"
				+"<fzDm>"+obj.getFzDm()
				+"</fzDm>"
				+"<qdly>"+obj.getQdly()
				+"</qdly>"
				+"<qdxx>"+obj.getQdxx()
				+"</qdxx>"
				+"<rq>"+obj.getRq()
				+"</rq>"
				+"<sjd>"+obj.getSjd()
				+"</sjd>";
		return YYBSXcommon.createRequestStr(obj.tran_id, obj.getApp_name(), obj.interface_name, obj.type, main_data);
	}
}
