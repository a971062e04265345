/*
 * Holds one transport record of six text fields and renders it as a <ysxxgridlb> element that
 * ysxxgrid wraps.
 */
package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;

public class ysxxgridlb implements Serializable {
	
	private static final long serialVersionUID = 4276152921888297162L;
	private String qyd; //启运地
	private String jyd; //经由地
	private String ddd; //到达地
	private String cllx; //车辆类型
	private String cphm; //车牌号码
	private String ccdw; //承载吨位
	
	/**
	 * Every field starts empty, so a default row writes six empty elements.
	 */
	public ysxxgridlb(){
		this.qyd = "";
		this.jyd = "";
		this.ddd = "";
		this.cllx = "";
		this.cphm = "";
		this.ccdw = "";
	}
	
	/**
	 * All six fields are strings and each goes through escapeXml; for example, a cphm value of A<1
	 * is written as <cphm>A&lt;1</cphm>. The elements follow the fixed order qyd, jyd, ddd, cllx,
	 * cphm, ccdw. ccdw is text, so any number placed in it is sent exactly as the caller formatted
	 * it.
	 */
	public String Obj2XML(){
		String temp = "";
		temp = "<qyd>" + escapeXml(this.qyd) + "</qyd>";
		temp = temp + "<jyd>" + escapeXml(this.jyd) + "</jyd>";
		temp = temp + "<ddd>" + escapeXml(this.ddd) + "</ddd>";
		temp = temp + "<cllx>" + escapeXml(this.cllx) + "</cllx>";
		temp = temp + "<cphm>" + escapeXml(this.cphm) + "</cphm>";
		temp = temp + "<ccdw>" + escapeXml(this.ccdw) + "</ccdw>";
		temp = "<ysxxgridlb>" + temp + "</ysxxgridlb>";
		return temp;
	}

	/**
	 * Returns null for null input, which concatenation in Obj2XML turns into the text null;
	 * characters other than the five entity characters are copied unchanged.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getQyd() {
		return qyd;
	}

	public void setQyd(String qyd) {
		this.qyd = qyd;
	}

	public String getJyd() {
		return jyd;
	}

	public void setJyd(String jyd) {
		this.jyd = jyd;
	}

	public String getDdd() {
		return ddd;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

	public String getCllx() {
		return cllx;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public String getCphm() {
		return cphm;
	}

	public void setCphm(String cphm) {
		this.cphm = cphm;
	}

	public String getCcdw() {
		return ccdw;
	}

	public void setCcdw(String ccdw) {
		this.ccdw = ccdw;
	}


}
