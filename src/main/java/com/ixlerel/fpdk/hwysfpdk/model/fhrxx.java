package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;

/**
 * 发货人信息
 */
public class fhrxx implements Serializable {
	private static final long serialVersionUID = 30314339164962L;
	private String nsrsbh = "";
	private String nsrmc = "";

	public String Obj2XML() {
		return "<fhrxx><nsrsbh>" + escapeXml(nsrsbh) + "</nsrsbh><nsrmc>" + escapeXml(nsrmc)
				+ "</nsrmc></fhrxx>";
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public String getNsrmc() {
		return nsrmc;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
