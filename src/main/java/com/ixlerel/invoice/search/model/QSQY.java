package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * One tax-arrears firm of the portal's list.
 */
public class QSQY implements Serializable {

	private static final long serialVersionUID = 4550845842995915856L;
	private String num;
	private String name;
	private String kind;
	private String money;
	private String spokesman;
	private String address;
	private int code;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSpokesman() {
		return spokesman;
	}

	public void setSpokesman(String spokesman) {
		this.spokesman = spokesman;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
