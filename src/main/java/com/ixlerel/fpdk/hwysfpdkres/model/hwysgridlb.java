/*
 * Holds one freight transport record: plain strings, a double, and six nested detail objects.
 * Every nested object is created when the record is, so each getter returns a usable object unless
 * a setter has stored null. The carrier, sender, receiver and sjspfxx types come from the
 * com.ixlerel.fpdk.hwysfpdk.model package. The goods grid and transport grid types come from this
 * package. This class has no XML method of its own; it only carries data between callers.
 */
package com.ixlerel.fpdk.hwysfpdkres.model;

import com.ixlerel.fpdk.hwysfpdk.model.cyrxx;
import com.ixlerel.fpdk.hwysfpdk.model.fhrxx;
import com.ixlerel.fpdk.hwysfpdk.model.shrxx;
import com.ixlerel.fpdk.hwysfpdk.model.sjspfxx;

import java.io.Serializable;

/**
 * $hwysgridlb节点	
 * */
public class hwysgridlb implements Serializable{

	private static final long serialVersionUID = 5830839781847865567L;
	
	private String bz = "";   //备注
	/**
	 * Stored as a double and starts at 0, unlike the other scalar fields, which are strings that
	 * start empty.
	 */
	private double jsjg = 0;   //计算价格
	private String ywlx = "";
	private String code = "";
	private String flag = "";
	private String zspm = "";
	private String write_date = "";
	
	/**
	 * Each nested object is built when the record is built, so callers can fill it in through the
	 * getter without creating it first.
	 */
	private cyrxx yiyeCyrxx = new cyrxx();   //承运人信息
	private sjspfxx yiyeSjspfxx = new sjspfxx();
	/**
	 * This is the package's own hwxxgrid, whose list holds entries of the hwysfpdk.model
	 * hwxxgridlb type.
	 */
	private hwxxgrid yiyeHwxxgrid = new hwxxgrid();
	private ysxxgrid yiyeYsxxgrid = new ysxxgrid();
	private fhrxx yiyeFhrxx = new fhrxx();
	private shrxx yiyeShrxx = new shrxx();
	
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
	public cyrxx getYiyeCyrxx() {
		return yiyeCyrxx;
	}
	public void setYiyeCyrxx(cyrxx yiyeCyrxx) {
		this.yiyeCyrxx = yiyeCyrxx;
	}
	public sjspfxx getYiyeSjspfxx() {
		return yiyeSjspfxx;
	}
	public void setYiyeSjspfxx(sjspfxx yiyeSjspfxx) {
		this.yiyeSjspfxx = yiyeSjspfxx;
	}
	public hwxxgrid getYiyeHwxxgrid() {
		return yiyeHwxxgrid;
	}
	public void setYiyeHwxxgrid(hwxxgrid yiyeHwxxgrid) {
		this.yiyeHwxxgrid = yiyeHwxxgrid;
	}
	public ysxxgrid getYiyeYsxxgrid() {
		return yiyeYsxxgrid;
	}
	public void setYiyeYsxxgrid(ysxxgrid yiyeYsxxgrid) {
		this.yiyeYsxxgrid = yiyeYsxxgrid;
	}
	public fhrxx getYiyeFhrxx() {
		return yiyeFhrxx;
	}
	public void setYiyeFhrxx(fhrxx yiyeFhrxx) {
		this.yiyeFhrxx = yiyeFhrxx;
	}
	public shrxx getYiyeShrxx() {
		return yiyeShrxx;
	}
	public void setYiyeShrxx(shrxx yiyeShrxx) {
		this.yiyeShrxx = yiyeShrxx;
	}
	
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	
}
