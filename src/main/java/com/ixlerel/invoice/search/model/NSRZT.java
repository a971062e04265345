package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * Status of one taxpayer.
 */
public class NSRZT implements Serializable {

	private static final long serialVersionUID = 4620241682985948759L;
	private String belong;
	private String name;
	private String num;
	private String status;

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
