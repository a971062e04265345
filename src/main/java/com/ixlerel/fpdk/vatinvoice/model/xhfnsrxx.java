package com.ixlerel.fpdk.vatinvoice.model;

import java.io.Serializable;

/**
 * 销货方纳税人信息
 */
public class xhfnsrxx implements Serializable {
	private static final long serialVersionUID = -5290618335672214507L;
	private String nsrsbh = "";
	private String nsrmc = "";
	private String dz = "";
	private String khyh = "";
	private String lxdh = "";
	private String yhzh = "";

	/**
	 * The order inside xhfnsrxx is fixed: nsrsbh, nsrmc, dz, khyh, lxdh, yhzh.
	 */
	public String ObjtoXML() {
		return "<xhfnsrxx><nsrsbh>" + czyxx.escapeXml(nsrsbh) + "</nsrsbh><nsrmc>"
				+ czyxx.escapeXml(nsrmc) + "</nsrmc><dz>" + czyxx.escapeXml(dz) + "</dz><khyh>"
				+ czyxx.escapeXml(khyh) + "</khyh><lxdh>" + czyxx.escapeXml(lxdh)
				+ "</lxdh><yhzh>" + czyxx.escapeXml(yhzh) + "</yhzh></xhfnsrxx>";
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
