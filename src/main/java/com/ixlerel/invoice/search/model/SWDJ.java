package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * Tax registration of one taxpayer: code 0 found, 1 none, 2 no network.
 */
public class SWDJ implements Serializable {

	private static final long serialVersionUID = 7576638668926089669L;
	private int code;
	private String name;
	private String address;
	private String status;
	private String openDate;
	private String property;
	private String industry;
	private String reach;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOpenDate() {
		return openDate;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getReach() {
		return reach;
	}

	public void setReach(String reach) {
		this.reach = reach;
	}
}
