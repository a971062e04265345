/*
 * Serializable buyer taxpayer record of six text fields, all starting as empty strings. ObjtoXML
 * turns the record into a gmfnsrxx XML fragment with one child element per field, in a fixed
 * order.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import java.io.Serializable;

/*
 * 购买方纳税人信息
 */
public class gmfnsrxx implements Serializable {

	private static final long serialVersionUID = 5936949958687936741L;
	
	private String nsrsbh = ""; //纳税人识别号  
	private String nsrmc = ""; //纳税人名称
	private String dz = ""; //地址
	private String khyh = ""; //开户银行
	private String lxdh = ""; //联系电话
	private String yhzh = ""; //银行帐号

	public gmfnsrxx() {
		super();
	}

    /**
     * Builds the fragment by plain concatenation with no XML declaration. For example, nsrmc A&B
     * with the other fields empty gives
     * <gmfnsrxx><nsrsbh></nsrsbh><nsrmc>A&amp;B</nsrmc>...</gmfnsrxx>.
     */
    public String ObjtoXML(){
    	String nsrxx = "<nsrsbh>" + escapeXml(nsrsbh) +"</nsrsbh>";
    	String nsrmc = "<nsrmc>"+escapeXml(this.nsrmc)+"</nsrmc>";
    	String dz = "<dz>"+escapeXml(this.dz)+"</dz>";
    	String yiyeKeyh = "<khyh>"+escapeXml(this.khyh)+"</khyh>";
    	String yiyeLxdh = "<lxdh>"+escapeXml(this.lxdh)+"</lxdh>";
    	String yiyeYhzh = "<yhzh>"+escapeXml(this.yhzh)+"</yhzh>";
    	String xmlStr = "<gmfnsrxx>"+nsrxx+nsrmc+dz+yiyeKeyh+yiyeLxdh+yiyeYhzh+"</gmfnsrxx>";
    	return xmlStr;
    }

    private static String escapeXml(String s) {
    	if (s == null) {
    		return null;
    	}
    	// Ampersand is replaced first so the & inside the later &lt; and &gt; entities is not
    	// escaped again. A null string passes through and is concatenated as the text null.
    	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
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

	public String getKeyh() {
		return khyh;
	}

	/**
	 * The Keyh accessors read and write the khyh field, which is emitted as the khyh element.
	 */
	public void setKeyh(String keyh) {
		this.khyh = keyh;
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
