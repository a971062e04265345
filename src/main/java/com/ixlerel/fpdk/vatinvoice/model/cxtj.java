/*
 * Holds three text fields and two int counters and writes them as one cxtj element for the request
 * body. Every field starts as "" or 0, so an untouched instance yields empty text elements and
 * zeros. FPDK_Request_00001 creates one in its constructor and places its fragment just before the
 * goods grid.
 */
package com.ixlerel.fpdk.vatinvoice.model;

import java.io.Serializable;

public class cxtj implements Serializable {
    private static final long serialVersionUID = -7914922164052010205L;
    private String code;
	private String sjrqq;
	private String sjrqz;
	private int pagecount;
	private int pagenum;
	
	public cxtj(){
		code="";
		sjrqq="";
		sjrqz="";
		pagecount=0;
		pagenum=0;
	}

	/**
	 * Elements come out in the fixed order code, sjrqq, sjrqz, pagecount, pagenum. The ints are
	 * appended in decimal by string concatenation and need no escaping, so -1 prints as -1.
	 */
	public String ObjtoXML() {
		String code1 = "<code>" + escapeXml(code) + "</code>";        
		String sjrqq1 = "<sjrqq>" + escapeXml(sjrqq) + "</sjrqq>";
		String sjrqz1 = "<sjrqz>" + escapeXml(sjrqz) + "</sjrqz>";
		String pagecount1 = "<pagecount>" + pagecount + "</pagecount>";
		String pagenum1 = "<pagenum>" + pagenum + "</pagenum>";
		
		String strCxtj = "<cxtj>" + code1 + sjrqq1 + sjrqz1 + pagecount1
				+ pagenum1 + "</cxtj>";
		return strCxtj;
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

	/**
	 * Uses the same entity replacement as FPDK_Request_00001; a null field returns null, and its
	 * element then holds the text null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
	
}
