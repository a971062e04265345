/*
 * Builds the request text for the qxYy interface from a single serial number, passing it with the
 * fixed tran_id, the interface_name and the class-name type to YYBSXcommon.createRequestStr.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybsx.common.YYBSXcommon;

import java.io.Serializable;

public class YYBS00006Request implements Serializable {
	private static final long serialVersionUID = 8662634798373299582L;
	private String tran_id="yybs_qxYy";
	private String app_name;
	private String interface_name="qxYy";
	private String type=YYBS00006Request.class.getSimpleName();
	private String yyxlh;//预约序列号
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getYyxlh() {
		return yyxlh;
	}
	public void setYyxlh(String yyxlh) {
		this.yyxlh = yyxlh;
	}
	
	public String requestStr(YYBS00006Request obj) {
		// Reads obj rather than this. An unset yyxlh is written as the text null.
		String main_data="<yyxlh>"+obj.getYyxlh()
				+"</yyxlh>";
		return YYBSXcommon.createRequestStr(obj.tran_id, obj.getApp_name(), obj.interface_name, obj.type, main_data);
	}
}
