/*
 * Every field is filled through its setter; with only the default constructor, each string starts
 * null and id starts at 0. Dates, times, codes and names are all held as text, with codes and
 * their names stored side by side rather than looked up.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

/**
 * 描述：预约办税实体类（用于展示）
 */
public class YYBS implements Serializable {
	private static final long serialVersionUID = -7140957051920905334L;
	
	/**
	 * id is a primitive long, so an unset record reads 0 rather than null.
	 */
	private long id;
	private String yyXlh;//预约序列号
	private String yyData;//预约日期
	/**
	 * Start and end times are kept as text; sorting or comparing them as strings is correct only
	 * when all values share one fixed format.
	 */
	private String yyBTime;//预约开始时间
	private String yyETime;//预约结束时间
	private String yyDtdm;//预约厅代码
	private String yyDtName;//预约厅名称
	private String yyFzdm;//预约分组代码
	private String yyFzName;//预约分组名称
	
	/**
	 * State is free text; this class does not restrict it to any set of values.
	 */
	private String yyState;//预约状态
	private String wData;//网上登记日期
	private String yyAreaValue;//预约受理区域
	private String yyAreaName;//预约受理区名称

	public String getYyXlh() {
		return yyXlh;
	}
	public void setYyXlh(String yyXlh) {
		this.yyXlh = yyXlh;
	}
	public String getYyData() {
		return yyData;
	}
	public void setYyData(String yyData) {
		this.yyData = yyData;
	}
	public String getYyBTime() {
		return yyBTime;
	}
	public void setYyBTime(String yyBTime) {
		this.yyBTime = yyBTime;
	}
	public String getYyETime() {
		return yyETime;
	}
	public void setYyETime(String yyETime) {
		this.yyETime = yyETime;
	}
	public String getYyDtdm() {
		return yyDtdm;
	}
	public void setYyDtdm(String yyDtdm) {
		this.yyDtdm = yyDtdm;
	}
	public String getYyDtName() {
		return yyDtName;
	}
	public void setYyDtName(String yyDtName) {
		this.yyDtName = yyDtName;
	}
	public String getYyFzdm() {
		return yyFzdm;
	}
	public void setYyFzdm(String yyFzdm) {
		this.yyFzdm = yyFzdm;
	}
	public String getYyFzName() {
		return yyFzName;
	}
	public void setYyFzName(String yyFzName) {
		this.yyFzName = yyFzName;
	}
	
	public String getYyState() {
		return yyState;
	}
	public void setYyState(String yyState) {
		this.yyState = yyState;
	}
	
	/**
	 * The accessor names keep the lowercase w of the field name wData.
	 */
	public String getwData() {
		return wData;
	}
	public void setwData(String wData) {
		this.wData = wData;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	public String getYyAreaValue() {
		return yyAreaValue;
	}
	public void setYyAreaValue(String yyAreaValue) {
		this.yyAreaValue = yyAreaValue;
	}
	public String getYyAreaName() {
		return yyAreaName;
	}
	public void setYyAreaName(String yyAreaName) {
		this.yyAreaName = yyAreaName;
	}
}
