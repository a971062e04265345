/*
 * Holds six text fields of one party and writes them as a gmfnsrxx element. The constructor sets
 * every field to "", so the element has all six children even when nothing was set.
 * FPDK_Request_00001 creates one and inserts its fragment right after xhfnsrxx.
 */
package com.ixlerel.fpdk.vatinvoice.model;

import java.io.Serializable;

public class gmfnsrxx implements Serializable {
    private static final long serialVersionUID = 5936949958687936741L;
    private String nsrsbh;          //顾客税号
	private String nsrmc;           //顾客名称
	private String dz;              //地址
	private String khyh;        //开户行
	private String lxdh;           //电话
	private String yhzh;        //银行账号
	
	public gmfnsrxx(){
		nsrsbh="";
		nsrmc="";
		dz="";
		khyh="";
		lxdh="";
		yhzh="";
	}
	
	/**
	 * Each value passes through escapeXml, so a name like "A&B" is written as A&amp;B. The child
	 * order is fixed, and a null passed to a setter is written as the text null.
	 */
	public String ObjtoXML() {
		String nsrxx = "<nsrsbh>" + escapeXml(nsrsbh) + "</nsrsbh>";
		
		String nsrmc1="<nsrmc>"+escapeXml(nsrmc)+"</nsrmc>";
		String dz1="<dz>"+escapeXml(dz)+"</dz>";
		String khyh1="<khyh>"+escapeXml(khyh)+"</khyh>";
		String lxdh1="<lxdh>"+escapeXml(lxdh)+"</lxdh>";
		String yhzh1="<yhzh>"+escapeXml(yhzh)+"</yhzh>";
		
		String strGmfxx = "<gmfnsrxx>" + nsrxx + nsrmc1 + dz1 + khyh1 + lxdh1 + yhzh1 + "</gmfnsrxx>";  
		return strGmfxx;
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

	/**
	 * This getter and setKeyh read and write the khyh field, which ObjtoXML writes as the khyh
	 * element.
	 */
	public String getKeyh() {
		return khyh;
	}

	public void setKeyh(String khyh) {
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

	/**
	 * Replaces &, <, >, " and ' with entities and copies every other character as it is.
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
