/*
 * Serializable result bean with five String fields and an int state, which are read and written
 * only through plain accessors.
 */
package com.ixlerel.invoice.search.model;

import java.io.Serializable;

public class YBNSRZG implements Serializable {

	/**
	 * Fixed serialization id. Changing it makes copies that were serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 2764082962919702779L;

	private String nsrmc;
	private String nsrsbh;
	private String nsrzglxmc;
	private String xyqq;
	private String yxqz;
	/**
	 * A primitive int that reads 0 until setState is called. This class gives no meaning to its
	 * values.
	 */
	private int state;
	
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public String getNsrsbh() {
		return nsrsbh;
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	public String getNsrzglxmc() {
		return nsrzglxmc;
	}
	public void setNsrzglxmc(String nsrzglxmc) {
		this.nsrzglxmc = nsrzglxmc;
	}
	public String getXyqq() {
		return xyqq;
	}
	public void setXyqq(String xyqq) {
		this.xyqq = xyqq;
	}
	public String getYxqz() {
		return yxqz;
	}
	public void setYxqz(String yxqz) {
		this.yxqz = yxqz;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
