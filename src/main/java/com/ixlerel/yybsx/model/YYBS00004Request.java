/*
 * Builds the request text for the getBlFzxxList interface from a single dtDm value, together with
 * the fixed tran_id, the interface_name and the class-name type.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

public class YYBS00004Request implements Serializable{
	private static final long serialVersionUID = 2679308602163695143L;
	private String tran_id="yybs_getBlFzxxList";
	private String app_name;
	private String interface_name="getBlFzxxList";
	private String type=YYBS00004Request.class.getSimpleName();
	private String dtDm;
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
		this.dtDm=dtDm;
	}
	public String requestStr(YYBS00004Request obj) {
		// Reads obj rather than this. A null dtDm becomes the text null inside the dtDm element.
		String main_data="<dtDm>"+obj.getDtDm()+"</dtDm>";
		return YYBSXcommon.createRequestStr(obj.tran_id, obj.getApp_name(), obj.interface_name, obj.type, main_data);
	}
}
