package com.gartevex.obvalix.model;

import java.io.Serializable;

/**
 * One tax office: area, name, address, phone, zip code and its map coordinates.
 */
public class MapListInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String area;
	private String name;
	private String address;
	private String phone;
	private String zipCode;
	private double jd;
	private double wd;


	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public double getJd() {
		return jd;
	}

	public void setJd(double jd) {
		this.jd = jd;
	}

	public double getWd() {
		return wd;
	}

	public void setWd(double wd) {
		this.wd = wd;
	}
}
