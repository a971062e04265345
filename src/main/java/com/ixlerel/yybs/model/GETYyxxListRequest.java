/*
 * Serializable holder of four string request parameters (dtDm, fzdm, rq, qdly) with getters and
 * setters only; unset fields stay null and no value is checked or converted.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

public class GETYyxxListRequest implements Serializable {
	private static final long serialVersionUID = 7050249662311118228L;
	
	private String dtDm;
	/**
	 * fzdm is kept as text here, while FZXX_BL and FZXX_DD parse their own fzdm as an integer when
	 * sorting.
	 */
	private String fzdm;
	private String rq;
	private String qdly;
	
	public String getDtDm() {
		return dtDm;
	}
	public void setDtDm(String dtDm) {
		this.dtDm = dtDm;
	}
	public String getFzdm() {
		return fzdm;
	}
	public void setFzdm(String fzdm) {
		this.fzdm = fzdm;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getQdly() {
		return qdly;
	}
	public void setQdly(String qdly) {
		this.qdly = qdly;
	}
}
