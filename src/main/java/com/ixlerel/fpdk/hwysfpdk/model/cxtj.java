/*
 * Holds the query conditions of a request and renders them as a <cxtj> element; the request object
 * calls ObjtoXML when it builds its body.
 */
package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;

public class cxtj implements Serializable {

	private static final long serialVersionUID = -7914922164052010205L;
	private String code; //CODE
	private String sjrqq; //时间起
	private String sjrqz; //时间止
	private int pagecount; //页记录数
	private int pagenum;//第几页
	
	public cxtj(){
		this.code = "";
		this.sjrqq = "";
		this.sjrqz = "";
		this.pagecount = 0;
		this.pagenum = 0;
	}
	
	
	/**
	 * The three string fields go through escapeXml, while pagecount and pagenum are ints appended
	 * in decimal without escaping. With the defaults the output is
	 * <cxtj><code></code><sjrqq></sjrqq><sjrqz></sjrqz><pagecount>0</pagecount><pagenum>0</pagenum></cxtj>.
	 * No range check is made, so a negative page number is written as given.
	 */
	public String ObjtoXML(){
		String temp = "";
		temp = "<code>" + escapeXml(this.code) + "</code>";
		temp = temp + "<sjrqq>" + escapeXml(this.sjrqq) + "</sjrqq>";
		temp = temp + "<sjrqz>" + escapeXml(this.sjrqz) + "</sjrqz>";
		temp = temp + "<pagecount>" + this.pagecount + "</pagecount>";
		temp = temp + "<pagenum>" + this.pagenum + "</pagenum>";
		temp = "<cxtj>" + temp + "</cxtj>";
		return temp;
	}

	/**
	 * Same five-entity replacement as the request's escapeXml; a null field returns null and is
	 * written as the text null.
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


	public String getCode() {
		return code;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public String getSjrqq() {
		return sjrqq;
	}


	public void setSjrqq(String sjrqq) {
		this.sjrqq = sjrqq;
	}


	public String getSjrqz() {
		return sjrqz;
	}


	public void setSjrqz(String sjrqz) {
		this.sjrqz = sjrqz;
	}


	public int getPagecount() {
		return pagecount;
	}


	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}


	public int getPagenum() {
		return pagenum;
	}


	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	
}
