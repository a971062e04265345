/*
 * Serializable result of a taxpayer qualification lookup: identification number, name,
 * qualification, start and end dates, and an int status code, each with plain accessors.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;

/**
 * 
 * @ClassName: SearchDataNsrzg
 * @Description: 纳税人资格查询信息
 */
public class SearchDataNsrzg implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7847283223161525646L;

	//纳税人识别号
	private String nsrsbNumber;
	
	//纳税人名称
	private String nsrName;
	
	//纳税人资格
	private String zgName;
	
	//开始日期
	private String beginDate;
	
	//结束日期
	private String EndDate;
	
	//状态码
	private int state;
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getNsrsbNumber() {
		return nsrsbNumber;
	}

	public void setNsrsbNumber(String nsrsbNumber) {
		this.nsrsbNumber = nsrsbNumber;
	}



	public String getNsrName() {
		return nsrName;
	}

	public void setNsrName(String nsrName) {
		this.nsrName = nsrName;
	}

	public String getZgName() {
		return zgName;
	}

	public void setZgName(String zgName) {
		this.zgName = zgName;
	}

	/**
	 * Dates are kept as the given text; nothing here parses them or checks that the start comes
	 * before the end.
	 */
	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}


}
