/*
 * Groups everything one filing needs: user info, the main return, five supplementary forms, a
 * status code and a UUID. Every part is created along with this object. Only state and uuid have
 * setters, so callers change the forms through the objects that the getters return.
 */
package com.ixlerel.xgmsb.model;

import java.io.Serializable;

/**
 * 申报主要数据集合
 *
 */
public class sb_DatasGather implements Serializable{
	private static final long serialVersionUID = 4514208044891192685L;
	public static final String tag = "4514208044891192685";
	/**
	 * Defaults to "00" until setState changes it.
	 */
	private String State = "00";//申报状态
	private String uuid = "";//申报UUID
	//私有变量
	private UserInfo userInfo = new UserInfo();//用户信息
	private sbForm_main sbForm_main = new sbForm_main();//增值税纳税申报表
	private sbForm_fl01  sbForm_fl01 = new sbForm_fl01();//附列资料01
	private sbForm_fl02 sbForm_fl02 = new sbForm_fl02();//附列资料02
	private sbForm_fl03 sbForm_fl03 = new sbForm_fl03();//附列资料03
	private sbForm_fl04 sbForm_fl04 = new sbForm_fl04();//附列资料04
	/**
	 * Its constructor already adds one blank row, so the list starts non-empty.
	 */
	private sbForm_fl05 sbForm_fl05 = new sbForm_fl05();//附列资料05
	public sbForm_main getSbForm_main() {
		return sbForm_main;
	}
	public sbForm_fl01 getSbForm_fl01() {
		return sbForm_fl01;
	}
	public sbForm_fl02 getSbForm_fl02() {
		return sbForm_fl02;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public sbForm_fl03 getSbForm_fl03() {
		return sbForm_fl03;
	}
	public sbForm_fl04 getSbForm_fl04() {
		return sbForm_fl04;
	}
	public sbForm_fl05 getSbForm_fl05() {
		return sbForm_fl05;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
}
