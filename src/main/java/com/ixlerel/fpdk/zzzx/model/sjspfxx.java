package com.ixlerel.fpdk.zzzx.model;

import java.io.Serializable;

/**
 * 历史受票方（购买方）信息，开户银行为 "银行代码@@网点名称"
 */
public class sjspfxx implements Serializable {
	private static final long serialVersionUID = 2710835046911272369L;
	private String Nsrsbh = "";
	private String Nsrmc = "";
	private String Khyh = "";
	private String Yhzh = "";
	private String Lxdh = "";
	private String Dz = "";

	public String getNsrsbh() {
		return Nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		Nsrsbh = nsrsbh;
	}

	public String getNsrmc() {
		return Nsrmc;
	}

	public void setNsrmc(String nsrmc) {
		Nsrmc = nsrmc;
	}

	public String getKhyh() {
		return Khyh;
	}

	public void setKhyh(String khyh) {
		Khyh = khyh;
	}

	public String getYhzh() {
		return Yhzh;
	}

	public void setYhzh(String yhzh) {
		Yhzh = yhzh;
	}

	public String getLxdh() {
		return Lxdh;
	}

	public void setLxdh(String lxdh) {
		Lxdh = lxdh;
	}

	public String getDz() {
		return Dz;
	}

	public void setDz(String dz) {
		Dz = dz;
	}
}
