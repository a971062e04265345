package com.ixlerel.fpdk.vatinvoice.model;

import java.io.Serializable;

/**
 * 操作员信息：登录企业
 */
public class czyxx implements Serializable {
	private static final long serialVersionUID = -2318456024119867310L;
	private String company_id = "";
	private String nsrmc = "";
	private String nsrsbh = "";
	private String djxh = "";

	public String ObjtoXML() {
		return "<czyxx><company_id>" + escapeXml(company_id) + "</company_id><nsrmc>"
				+ escapeXml(nsrmc) + "</nsrmc><nsrsbh>" + escapeXml(nsrsbh)
				+ "</nsrsbh><djxh>" + escapeXml(djxh) + "</djxh></czyxx>";
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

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

	public String getDjxh() {
		return djxh;
	}

	public void setDjxh(String djxh) {
		this.djxh = djxh;
	}

	static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
