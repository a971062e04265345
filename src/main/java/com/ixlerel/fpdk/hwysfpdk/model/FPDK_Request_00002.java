/*
 * Builds the XML request for the FPDK_HWYS transaction from a tree of serializable value objects.
 * Callers fill the scalar strings and the nested parts through the setters, then call
 * ObjtoRequestXML. That method wraps the body from ObjtoXML in a service envelope, with the
 * transaction id in its head and the payload in a CDATA section. ObjtoXML writes the escaped
 * scalar fields first, then asks each nested part for its own fragment in a fixed order. The
 * constructor fills every field with an empty string, "0" or a fresh default part, so a new
 * request can be serialized without any setter call.
 */
package com.ixlerel.fpdk.hwysfpdk.model;

import com.ixlerel.fpdk.vatinvoice.model.czyxx;

import java.io.Serializable;

public class FPDK_Request_00002 implements Serializable {

	private static final long serialVersionUID = -6207787275842850474L;
	
	/**
	 * Fixed transaction id written into the envelope head; it has no setter, so every request
	 * built by this class carries the same id.
	 */
	private final String TRAN_ID ="FPDK_HWYS";
	private String zspm;
	private String upload;
	private String code;
	private String ywlx;
	private String jsjg;
	private String bz;
	private cyrxx yiyeCyrxx;
	private sjspfxx yiyeSjspfxx;
	private hwxxgrid yiyeHwxxgrid;
	private ysxxgrid yiyeYsxxgrid;
	private fhrxx yiyeFhrxx;
	private shrxx yiyeShrxx;
	private czyxx yiyeCzyxx;
	private cxtj yiyeCxtj;
	private String appName;//appname
	
	public FPDK_Request_00002(){
		this.zspm = "";
		this.upload = "";
		this.code = "";
		this.ywlx = "";
		// jsjg is the only scalar that starts non-empty, so a fresh request emits <jsjg>0</jsjg>
		// while the other scalars emit empty elements.
		this.jsjg = "0";
		this.bz = "";
		this.yiyeCyrxx = new cyrxx();
		this.yiyeSjspfxx = new sjspfxx();
		this.yiyeHwxxgrid = new hwxxgrid();
		this.yiyeYsxxgrid = new ysxxgrid();
		this.yiyeFhrxx = new fhrxx();
		this.yiyeShrxx = new shrxx();
		this.yiyeCzyxx = new czyxx();
		this.yiyeCxtj = new cxtj();
		this.appName = "";
	}
	
	
	/**
	 * Returns the element sequence without a root element; ObjtoRequestXML supplies the YYXML
	 * wrapper. A string field set to null passes through escapeXml as null, and string
	 * concatenation turns it into the text null, e.g. <bz>null</bz>.
	 */
	public String ObjtoXML() {
		String temp = "";
		temp = "<zspm>" + escapeXml(this.zspm) + "</zspm>";
		temp = temp + "<upload>" + escapeXml(this.upload) + "</upload>";
		temp = temp + "<code>" + escapeXml(this.code) + "</code>";
		temp = temp + "<ywlx>" + escapeXml(this.ywlx) + "</ywlx>";
		temp = temp + "<jsjg>" + escapeXml(this.jsjg) + "</jsjg>";
		temp = temp + "<bz>" + escapeXml(this.bz) + "</bz>";
		temp = temp + "<appname>" + escapeXml(this.appName) + "</appname>";
		// The nested parts follow the scalar fields in this fixed order, and their elements appear
		// in the output in the same order. Each part must be non-null: if a setter was given null,
		// this call throws NullPointerException.
		temp = temp + this.yiyeCyrxx.Obj2XML();
		temp = temp + this.yiyeSjspfxx.Obj2XML();
		temp = temp + this.yiyeHwxxgrid.Obj2XML();
		temp = temp + this.yiyeYsxxgrid.Obj2XML();
		temp = temp + this.yiyeFhrxx.Obj2XML();
		temp = temp + this.yiyeShrxx.Obj2XML();
		// czyxx comes from another package and, like cxtj, exposes ObjtoXML rather than Obj2XML.
		temp = temp + this.yiyeCzyxx.ObjtoXML();
		temp = temp + this.yiyeCxtj.ObjtoXML();
		return temp;
	}

	/**
	 * Replaces the five XML predefined entities and passes every other character through
	 * unchanged. For example, a&b<c becomes a&amp;b&lt;c. A null input stays null.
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

	
	/**
	 * The payload sits inside a CDATA section. escapeXml turns every '>' into &gt;, so no string
	 * field can produce "]]>" and close the section early.
	 */
	public String ObjtoRequestXML(){
		String strRequest = "<service xmlns=\"http://www.vendor.example/dataspec/\"><head><tran_id>" + TRAN_ID + "</tran_id></head><body><![CDATA[<YYXML xsi:type=\"FPDK00002Request\" xmlbh=\"\" bbh=\"\" xmlmc=\"\" xsi:schemaLocation=\"http://www.vendor.example/dataspec/ YYXML_FPDK_Request_00002.xsd\" xmlns=\"http://www.vendor.example/dataspec/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";
		// The body fragment is spliced between the YYXML open and close tags; the YYXML attribute
		// values are fixed text and are not taken from any field.
		strRequest = strRequest + ObjtoXML();
		strRequest = strRequest + "</YYXML>]]></body></service>";
		return strRequest;
	}


	public String getZspm() {
		return zspm;
	}


	public void setZspm(String zspm) {
		this.zspm = zspm;
	}


	public String getUpload() {
		return upload;
	}


	public void setUpload(String upload) {
		this.upload = upload;
	}


	public String getCode() {
		return code;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public String getYwlx() {
		return ywlx;
	}


	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}


	public String getJsjg() {
		return jsjg;
	}


	public void setJsjg(String jsjg) {
		this.jsjg = jsjg;
	}


	public String getBz() {
		return bz;
	}


	public void setBz(String bz) {
		this.bz = bz;
	}


	public cyrxx getYiyeCyrxx() {
		return yiyeCyrxx;
	}


	public void setYiyeCyrxx(cyrxx yiyeCyrxx) {
		this.yiyeCyrxx = yiyeCyrxx;
	}


	public sjspfxx getYiyeSjspfxx() {
		return yiyeSjspfxx;
	}


	public void setYiyeSjspfxx(sjspfxx yiyeSjspfxx) {
		this.yiyeSjspfxx = yiyeSjspfxx;
	}


	public hwxxgrid getYiyeHwxxgrid() {
		return yiyeHwxxgrid;
	}


	public void setYiyeHwxxgrid(hwxxgrid yiyeHwxxgrid) {
		this.yiyeHwxxgrid = yiyeHwxxgrid;
	}


	public ysxxgrid getYiyeYsxxgrid() {
		return yiyeYsxxgrid;
	}


	public void setYiyeYsxxgrid(ysxxgrid yiyeYsxxgrid) {
		this.yiyeYsxxgrid = yiyeYsxxgrid;
	}


	public fhrxx getYiyeFhrxx() {
		return yiyeFhrxx;
	}


	public void setYiyeFhrxx(fhrxx yiyeFhrxx) {
		this.yiyeFhrxx = yiyeFhrxx;
	}


	public shrxx getYiyeShrxx() {
		return yiyeShrxx;
	}


	public void setYiyeShrxx(shrxx yiyeShrxx) {
		this.yiyeShrxx = yiyeShrxx;
	}


	public czyxx getYiyeCzyxx() {
		return yiyeCzyxx;
	}


	public void setYiyeCzyxx(czyxx yiyeCzyxx) {
		this.yiyeCzyxx = yiyeCzyxx;
	}


	public cxtj getYiyeCxtj() {
		return yiyeCxtj;
	}


	public void setYiyeCxtj(cxtj yiyeCxtj) {
		this.yiyeCxtj = yiyeCxtj;
	}


	public String getAppName() {
		return appName;
	}


	public void setAppName(String appName) {
		this.appName = appName;
	}


	
	
}
