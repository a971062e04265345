/*
 * Serializable holder for one invoice row parsed from the query response. Every field except the
 * selection flag is a String, including counts, amounts and numbers. Consumers convert these
 * themselves: InvSummary parses zt as an int and reads fs, je, se, qshm and zzhm as doubles.
 * invQryResult sets the selection flag to true on every row it parses.
 */
package com.ixlerel.zzsyj.model;

import java.io.Serializable;

public class Invoice implements Serializable{
	/**
	 * 发票状态代码
	 */
	private String zt;
	
	/**
	 * 发票类型
	 */
	private String lx;
	
	/**
	 * 发票种类代码
	 */
	private String zldm;
	
	/**
	 * 发票代码
	 */
	private String dm;
	
	/**
	 * 份数
	 */
	private String fs;
	
	/**
	 * 起始号码
	 */
	private String qshm;
	
	/**
	 * 终止号码
	 */
	private String zzhm;
	
	/**
	 * 金额
	 */
	private String je;
	
	/**
	 * 税额
	 */
	private String se;
	
	/**
	 * 起始日期
	 */
	private String qsrq;
	
	/**
	 * 截止日期
	 */
	private String jzrq;
	
	/**
	 * 是否选中
	 */
	private boolean isCheck =false;

	/**
	 * Must hold an integer string when the invoice is passed to InvSummary.SetInvValue, which
	 * parses it with Integer.parseInt.
	 */
	public String getZt() {
		return zt;
	}

	public String getLx() {
		return lx;
	}

	public String getZldm() {
		return zldm;
	}

	public String getDm() {
		return dm;
	}

	public String getFs() {
		return fs;
	}

	public String getQshm() {
		return qshm;
	}

	public String getZzhm() {
		return zzhm;
	}

	public String getJe() {
		return je;
	}

	public String getSe() {
		return se;
	}

	public String getQsrq() {
		return qsrq;
	}

	public String getJzrq() {
		return jzrq;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public void setZldm(String zldm) {
		this.zldm = zldm;
	}

	public void setDm(String dm) {
		this.dm = dm;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public void setQshm(String qshm) {
		this.qshm = qshm;
	}

	public void setZzhm(String zzhm) {
		this.zzhm = zzhm;
	}

	public void setJe(String je) {
		this.je = je;
	}

	public void setSe(String se) {
		this.se = se;
	}

	public void setQsrq(String qsrq) {
		this.qsrq = qsrq;
	}

	public void setJzrq(String jzrq) {
		this.jzrq = jzrq;
	}

	/**
	 * Defaults to false; parsed query rows start as true.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	
	
}
