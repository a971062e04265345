/*
 * Serializable bag of five string request parameters (dt_dm, rqq, rqz, yyxlh, qdly) filled through
 * setters; nothing is validated or defaulted, so any field not set stays null.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

public class GETYyhhxxRequest implements Serializable {
	private static final long serialVersionUID = -4406818550038038754L;
	
	private String dt_dm;
	/**
	 * Each value is stored exactly as given; no format or consistency between fields is checked
	 * here.
	 */
	private String rqq;
	private String rqz;
	private String yyxlh;
	private String qdly;
	
	public String getDt_dm() {
		return dt_dm;
	}
	public void setDt_dm(String dt_dm) {
		this.dt_dm = dt_dm;
	}
	public String getRqq() {
		return rqq;
	}
	public void setRqq(String rqq) {
		this.rqq = rqq;
	}
	public String getRqz() {
		return rqz;
	}
	public void setRqz(String rqz) {
		this.rqz = rqz;
	}
	public String getYyxlh() {
		return yyxlh;
	}
	public void setYyxlh(String yyxlh) {
		this.yyxlh = yyxlh;
	}
	public String getQdly() {
		return qdly;
	}
	public void setQdly(String qdly) {
		this.qdly = qdly;
	}
}
