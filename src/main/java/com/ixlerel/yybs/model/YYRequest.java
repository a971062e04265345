/*
 * Serializable set of six string parameters (dtDm, fzDm, dqly, dqxx, rq, sjd) built through
 * setters; nothing is checked or defaulted, so unset fields stay null.
 */
package com.ixlerel.yybs.model;

import java.io.Serializable;

/** 预约接口请求参数 */
public class YYRequest implements Serializable {
	private static final long serialVersionUID = -4912100671499605299L;
	
	private String dtDm;
	/**
	 * The group code is kept as text here, unlike the integer parsing that FZXX_BL and FZXX_DD
	 * apply to their own codes when sorting.
	 */
	private String fzDm;
	private String dqly;
	private String dqxx;
	private String rq;
	private String sjd;
	
	public String getDtDm() {
		return dtDm;
	}
	public void setDtDm(String dtDm) {
		this.dtDm = dtDm;
	}
	public String getFzDm() {
		return fzDm;
	}
	public void setFzDm(String fzDm) {
		this.fzDm = fzDm;
	}
	public String getDqly() {
		return dqly;
	}
	public void setDqly(String dqly) {
		this.dqly = dqly;
	}
	public String getDqxx() {
		return dqxx;
	}
	public void setDqxx(String dqxx) {
		this.dqxx = dqxx;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getSjd() {
		return sjd;
	}
	public void setSjd(String sjd) {
		this.sjd = sjd;
	}
}
