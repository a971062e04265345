/*
 * Serializable invoice item that groups seller info, buyer info and the goods-line list with
 * several header strings and one double. Every field starts as a new empty object, an empty string
 * or zero, so getters return non-null values until a setter stores null. Seller info uses the
 * vatinvoice model package's xhfnsrxx, while buyer and goods info use this package's gmfnsrxx and
 * hwxxgrid.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import com.ixlerel.fpdk.vatinvoice.model.xhfnsrxx;

import java.io.Serializable;

/*
 * 发票项目
 */
public class zzsgridlb implements Serializable {

	private static final long serialVersionUID = 7663473370941297106L;
	
	private xhfnsrxx yiyeXhfnsrxx = new xhfnsrxx();  //销货方信息//
	private gmfnsrxx yiyeGmfnsrxx = new gmfnsrxx();	//购买方信息//
	private hwxxgrid yiyeHwxxgrid = new hwxxgrid();		//货物信息集合//
	
	private String flag = "";	//标志//
	private String bz = "";		//备注//
	private String zspm = "";	//征收品目//
	private String code = "";	//代码//
	private double jsjg = 0;
	private String ywlx = "";	//业务类型//
	private String write_date = "";

	public zzsgridlb() {
		super();
	}
	
	public double getJsjg() {
		return jsjg;
	}

	public void setJsjg(double jsjg) {
		this.jsjg = jsjg;
	}

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getZspm() {
		return zspm;
	}

	public void setZspm(String zspm) {
		this.zspm = zspm;
	}

	public String getWrite_date() {
		return write_date;
	}

	public void setWrite_date(String write_date) {
		this.write_date = write_date;
	}

	public xhfnsrxx getYiyeXhfnsrxx() {
		return yiyeXhfnsrxx;
	}

	public void setYiyeXhfnsrxx(xhfnsrxx yiyeXhfnsrxx) {
		this.yiyeXhfnsrxx = yiyeXhfnsrxx;
	}

	public gmfnsrxx getYiyeGmfnsrxx() {
		return yiyeGmfnsrxx;
	}

	public void setYiyeGmfnsrxx(gmfnsrxx yiyeGmfnsrxx) {
		this.yiyeGmfnsrxx = yiyeGmfnsrxx;
	}

	/**
	 * Returns the held hwxxgrid itself, so goods lines added through its list stay part of this
	 * item.
	 */
	public hwxxgrid getYiyeHwxxgrid() {
		return yiyeHwxxgrid;
	}

	public void setYiyeHwxxgrid(hwxxgrid yiyeHwxxgrid) {
		this.yiyeHwxxgrid = yiyeHwxxgrid;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}
}
