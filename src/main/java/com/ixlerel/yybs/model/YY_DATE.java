package com.ixlerel.yybs.model;

import java.io.Serializable;

/** 可预约日期（显示在日期下拉框中） */
public class YY_DATE implements Serializable {
	private static final long serialVersionUID = 3871530286611207745L;

	private String dateName;//星期几
	private String date;//日期 yyyy-MM-dd
	private String dateDM;//距今天的天数

	public void setDateName(String dateName) {
		this.dateName = dateName;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDateDM() {
		return dateDM;
	}
	public void setDateDM(String dateDM) {
		this.dateDM = dateDM;
	}

	@Override
	public String toString() {
		return date + " " + dateName;
	}
}
