package com.ixlerel.invoice.search.model;

import java.io.Serializable;

/**
 * One invoice loss declaration.
 */
public class FPYSSM implements Serializable {

	private static final long serialVersionUID = 4631409703019074137L;
	private String txt;
	private String name;
	private String fpdate;

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFpdate() {
		return fpdate;
	}

	public void setFpdate(String fpdate) {
		this.fpdate = fpdate;
	}
}
