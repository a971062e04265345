package com.ixlerel.yybs.model;

import java.io.Serializable;

/** 办税服务厅 */
public class JMBSDT implements Serializable {
	private static final long serialVersionUID = -5309124461870263214L;

	private String dtName;//大厅名称
	private String dtdm;//大厅代码
	private String dtAddress;//地址
	private String dtPhone;//电话

	public String getDtName() {
		return dtName;
	}
	public void setDtName(String dtName) {
		this.dtName = dtName;
	}
	public String getDtdm() {
		return dtdm;
	}
	public void setDtdm(String dtdm) {
		this.dtdm = dtdm;
	}
	public String getDtAddress() {
		return dtAddress;
	}
	public void setDtAddress(String dtAddress) {
		this.dtAddress = dtAddress;
	}
	public String getDtPhone() {
		return dtPhone;
	}
	public void setDtPhone(String dtPhone) {
		this.dtPhone = dtPhone;
	}

	@Override
	public String toString() {
		return dtName;
	}
}
