/*
 * Builds the XML body of one request from its scalar fields and five nested parts, and can wrap
 * that body in a service envelope. The constructor gives every nested part a fresh empty object
 * and sets appName to "", so a new instance serializes without any setup. ObjtoXML asks each part
 * for its own fragment and concatenates the results. ObjtoRequestXML places that body inside a
 * CDATA section after the fixed transaction id, and text fields pass through the private escapeXml
 * before they go between tags.
 */
package com.ixlerel.fpdk.vatinvoice.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * This is an invoice request
 */
public class FPDK_Request_00001 implements Serializable {
    private static final long serialVersionUID = 82554252260642370L;
    //constant data
	private final String TRAN_ID="FPDK_ZZS";
	private String yiyeBz="";
	private double yiyeJsjg=0;
	private String yiyeYwlx="";
	private String yiyeCode="";
	private String yiyeUpload="";
	private String yiyeZspm="";
	private xhfnsrxx yiyeXhfnsrxx;
	private gmfnsrxx yiyeGmfnsrxx;
	private hwxxgrid yiyeHwxxgrid;
	private czyxx yiyeCzyxx;
	private cxtj yiyeCxtj;
    private String appName;

	/**
	 * Nested parts start non-null so ObjtoXML can call them directly; a setter that passes null
	 * makes the next ObjtoXML throw NullPointerException.
	 */
	public FPDK_Request_00001(){
		yiyeXhfnsrxx=new xhfnsrxx();
		yiyeGmfnsrxx=new gmfnsrxx();
		yiyeHwxxgrid=new hwxxgrid();
		yiyeCzyxx=new czyxx();
		yiyeCxtj=new cxtj();
        appName="";
	}

	/**
	 * Returns the body without a root element, and appname comes second rather than in field
	 * order. A null text field is written as the text null, because escapeXml returns null and
	 * string concatenation prints it. yiyeJsjg must be finite, since BigDecimal.valueOf throws
	 * NumberFormatException for NaN or infinity.
	 */
	public String ObjtoXML() {
		String bzxx = "<bz>" + escapeXml(yiyeBz) + "</bz>";
		// BigDecimal.toPlainString decides the text here: 0 prints as 0.0 and 10000000 as 10000000.
		String jsjg="<jsjg>"+BigDecimal.valueOf(yiyeJsjg).toPlainString()+"</jsjg>";
		String ywlx="<ywlx>"+escapeXml(yiyeYwlx)+"</ywlx>";
		String code = "<code>" + escapeXml(yiyeCode) + "</code>";
		String upload="<upload>"+escapeXml(yiyeUpload)+"</upload>";
		String zspm="<zspm>"+escapeXml(yiyeZspm)+"</zspm>";
		// The local name shadows the field, so this.appName is needed to read the stored value.
		String appName = "<appname>"+escapeXml(this.appName)+"</appname>";

		String xhfnsrxx1 = yiyeXhfnsrxx.ObjtoXML();
		String gmfnsrxx1 = yiyeGmfnsrxx.ObjtoXML();
		String czyxx1 = yiyeCzyxx.ObjtoXML();
		String cxtj1 = yiyeCxtj.ObjtoXML();

		String hwxxgrid =yiyeHwxxgrid.ObjtoXML();
		String yiyeXml = bzxx +appName+ jsjg + ywlx + code + upload + zspm + xhfnsrxx1
				+ gmfnsrxx1+czyxx1+cxtj1+hwxxgrid;
		return yiyeXml;
	}
	    
	/**
	 * The body is wrapped in a CDATA section. escapeXml turns '>' into &gt;, so no field text can
	 * contain ]]> and close the section early.
	 */
	public String ObjtoRequestXML(){
		String type = "\"FPDK00001Request\"";
	    // The header text is fixed apart from TRAN_ID, and the YYXML tag it opens must match the
	    // closing tag in ending, or the CDATA content is not well-formed.
	    String head = "<service xmlns=\"http://www.vendor.example/dataspec/\"><head><tran_id>"
	            + TRAN_ID
	            + "</tran_id></head><body><![CDATA[<YYXML xsi:type="
	            + type
	            + " xmlbh=\"\" bbh=\"\" xmlmc=\"\" xsi:schemaLocation=\"http://www.vendor.example/dataspec/ YYXML_FPDK_Request_00001.xsd\" xmlns=\"http://www.vendor.example/dataspec/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";
	    String ending = "</YYXML>]]></body></service>";
	 
		return head + ObjtoXML() + ending;
	}

	public String getYiyeBz() {
		return yiyeBz;
	}

	public void setYiyeBz(String yiyeBz) {
		this.yiyeBz = yiyeBz;
	}

	public double getYiyeJsjg() {
		return yiyeJsjg;
	}

	public void setYiyeJsjg(double yiyeJsjg) {
		this.yiyeJsjg = yiyeJsjg;
	}

	public String getYiyeYwlx() {
		return yiyeYwlx;
	}

	public void setYiyeYwlx(String yiyeYwlx) {
		this.yiyeYwlx = yiyeYwlx;
	}

	public String getYiyeCode() {
		return yiyeCode;
	}

	public void setYiyeCode(String yiyeCode) {
		this.yiyeCode = yiyeCode;
	}

	/**
	 * Reads the same field as getYiyeUpload, so both accessor pairs read and write yiyeUpload.
	 */
	public String getUpload() {
		return yiyeUpload;
	}

	public void setUpload(String upload) {
		this.yiyeUpload = upload;
	}

	public String getYiyeZspm() {
		return yiyeZspm;
	}

	public void setYiyeZspm(String yiyeZspm) {
		this.yiyeZspm = yiyeZspm;
	}

	public xhfnsrxx getYiyeXhfnsrxx() {
		return yiyeXhfnsrxx;
	}

	public void setYiyeXhfnsrxx(xhfnsrxx yiyeXhfnsrxx) {
		this.yiyeXhfnsrxx = yiyeXhfnsrxx;
	}

	public gmfnsrxx getYiyeGmfnsrxx() {
		return yiyeGmfnsrxx;
	}

	public void setYiyeGmfnsrxx(gmfnsrxx yiyeGmfnsrxx) {
		this.yiyeGmfnsrxx = yiyeGmfnsrxx;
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

	public String getYiyeUpload() {
		return yiyeUpload;
	}

	public void setYiyeUpload(String yiyeUpload) {
		this.yiyeUpload = yiyeUpload;
	}

	public void setYiyeHwxxgrid(hwxxgrid yiyeHwxxgrid) {
		this.yiyeHwxxgrid = yiyeHwxxgrid;
	}

	public hwxxgrid getYiyeHwxxgrid() {
		return yiyeHwxxgrid;
	}
    
	public String getAppName() {
		return appName;
	}

	/**
	 * Replaces each of the five XML special characters with its entity and copies all others, so
	 * "A&B<1>" becomes A&amp;B&lt;1&gt;. A null input comes back as null and "" as "".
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

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
