/*
 * Builds the request text for the getFzxxList interface from a single dtDm value. It passes the
 * fixed tran_id, the interface_name and the class-name type to YYBSXcommon.createRequestStr.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

public class YYBS00002Request implements Serializable{
	private static final long serialVersionUID = -8000887751156830659L;
	private String tran_id="yybs_getFzxxList";
	private String app_name;
	private String interface_name="getFzxxList";
	private String type=YYBS00002Request.class.getSimpleName();
	private String dtDm;
	public String getDtDm() {
		return this.dtDm;
	}
	public void setDtDm(String dtDm) {
		this.dtDm=dtDm;
	}

	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	/**
	 * Reads obj rather than this. A null dtDm is written as the text null.
	 */
	public String requestStr(YYBS00002Request obj) {
		String main_data="<dtDm>"+obj.getDtDm()+"</dtDm>";
		return YYBSXcommon.createRequestStr(obj.tran_id, obj.getApp_name(), obj.interface_name, obj.type, main_data);
	}
}
