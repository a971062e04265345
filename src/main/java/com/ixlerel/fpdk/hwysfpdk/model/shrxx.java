package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;

/**
 * 收货人信息
 */
public class shrxx implements Serializable {
	private static final long serialVersionUID = 5038849245341L;
	private String nsrsbh = "";
	private String nsrmc = "";

	public String Obj2XML() {
		return "<shrxx><nsrsbh>" + fhrxx.escapeXml(nsrsbh) + "</nsrsbh><nsrmc>" + fhrxx.escapeXml(nsrmc)
				+ "</nsrmc></shrxx>";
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
}
