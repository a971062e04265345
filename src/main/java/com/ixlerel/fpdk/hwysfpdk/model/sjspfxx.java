package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;

/**
 * 受票方信息
 */
public class sjspfxx implements Serializable {
	private static final long serialVersionUID = -30977660707030L;
	private String nsrsbh = "";
	private String nsrmc = "";
	private String dz = "";
	private String khyh = "";
	private String lxdh = "";
	private String yhzh = "";

	public String Obj2XML() {
		return "<sjspfxx><nsrsbh>" + fhrxx.escapeXml(nsrsbh) + "</nsrsbh><nsrmc>"
				+ fhrxx.escapeXml(nsrmc) + "</nsrmc><dz>" + fhrxx.escapeXml(dz) + "</dz><khyh>"
				+ fhrxx.escapeXml(khyh) + "</khyh><lxdh>" + fhrxx.escapeXml(lxdh)
				+ "</lxdh><yhzh>" + fhrxx.escapeXml(yhzh) + "</yhzh></sjspfxx>";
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

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getKhyh() {
		return khyh;
	}

	public void setKhyh(String khyh) {
		this.khyh = khyh;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getYhzh() {
		return yhzh;
	}

	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}
}
