package com.ixlerel.yybs.model;

import java.io.Serializable;

/** 节假日或调休工作日：day 为 yyyy-MM-dd，value 为说明 */
public class DayString implements Serializable {
	private static final long serialVersionUID = 6620419386514370902L;

	private String day;
	private String value;

	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
