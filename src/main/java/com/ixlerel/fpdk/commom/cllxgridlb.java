package com.ixlerel.fpdk.commom;

import java.io.Serializable;

public class cllxgridlb implements Serializable {
	private static final long serialVersionUID = 15712150261435L;
	private String code = "";
	private String name = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
