/*
 * Holds the inputs of a getYyhhxx request and turns them into request text. Setters fill dtDm, the
 * start and end dates, the serial number and qdly. Then requestStr passes the fragment with the
 * fixed tran_id, the interface_name and the class-name type to YYBSXcommon.createRequestStr.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

public class YYBS00005Request implements Serializable{
	private static final long serialVersionUID = -8091711352695473893L;
	private String tran_id="yybs_getYyhhxx";
	private String app_name;
	private String interface_name="getYyhhxx";
	private String type=YYBS00005Request.class.getSimpleName();
	private String dtDm;
	private String rqq;//起始日期
	private String rqz;//终止日期
	private String yyxlh;//预约序列号
	private String qdly;//渠道来源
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
	public String getRqq() {
		return rqq;
	}
	public void setRqq(String rqq) {
		this.rqq = rqq;
	}
	public String getRqz() {
		return rqz;
	}
	public void setRqz(String rqz) {
		this.rqz = rqz;
	}
	public String getYyxlh() {
		return yyxlh;
	}
	public void setYyxlh(String yyxlh) {
		this.yyxlh = yyxlh;
	}
	public String getQdly() {
		return qdly;
	}
	public void setQdly(String qdly) {
		this.qdly = qdly;
	}

	/**
	 * Reads obj, not this. The first element is named dt_dm, followed by rqq, rqz, yyxlh and qdly
	 * in that order. Unset fields are written as the text null.
	 */
	public String requestStr(YYBS00005Request obj) {
		String main_data="<dt_dm>"+obj.getDtDm()
				+"</dt_dm>"
				+"<rqq>"+obj.getRqq()
				+"</rqq>"
				+"<rqz>"+obj.getRqz()
				+"</rqz>"
				+"<yyxlh>"+obj.getYyxlh()
				+"</yyxlh>"
				+"<qdly>"+obj.getQdly()
				+"</qdly>";
		return YYBSXcommon.createRequestStr(obj.tran_id, obj.getApp_name(), obj.interface_name, obj.type, main_data);
	}
}
