/*
 * Holds one goods line of four text fields, an integer quantity and four double values, and writes
 * it as a hwxxgridlb element. ObjtoXML escapes the text, prints the int directly and passes each
 * double through plain. hwxxgrid calls it once per line in list order.
 */
package com.ixlerel.fpdk.vatinvoice.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class hwxxgridlb implements Serializable {
    private static final long serialVersionUID = 329275416551060552L;
	private String hwmc;   //商品名称
	private String model;        //规格
	private String jldwmc;  //计量单位
	private String jldwdm;  //计量单位代码
	private int hwsl;         //数量（可入正负值）
	private double hsje;   //含税金额（可入正负值）
	private double bhsj;   //不含税金额（可入正负值）
	private double sl;          //税率
	private double ynse;   //应纳税额（可入正负值）
	
	/**
	 * With these defaults an untouched line serializes as empty text elements, 0 for hwsl and 0.0
	 * for each double.
	 */
	public hwxxgridlb(){
		hwmc="";
		model="";
		jldwmc="";
		jldwdm="";
		hwsl=0;
		hsje=0;
		bhsj=0;
		sl=0;
		ynse=0;
	}

	/**
	 * Amounts and rate are written unrounded in plain decimal form: 0.1+0.2 prints as
	 * 0.30000000000000004, -5 as -5.0, and 12345678.9 as 12345678.9.
	 */
	public String ObjtoXML() {
		// Only the text fields are escaped, since the numbers contain no XML special characters.
		String hwmc1="<hwmc>"+escapeXml(hwmc)+"</hwmc>";
		String model1="<model>"+escapeXml(model)+"</model>";
		String jldwmc1="<jldwmc>"+escapeXml(jldwmc)+"</jldwmc>";
		String jldwdm1="<jldwdm>"+escapeXml(jldwdm)+"</jldwdm>";
		// hwsl prints in decimal with a sign for negatives, so -3 prints as -3.
		String hwsl1="<hwsl>"+hwsl+"</hwsl>";
		String hsje1="<hsje>"+plain(hsje)+"</hsje>";
		String bhsj1="<bhsj>"+plain(bhsj)+"</bhsj>";
		String sl1="<sl>"+plain(sl)+"</sl>";
		String ynse1="<ynse>"+plain(ynse)+"</ynse>";
		
		String strHwxxgridlb="<hwxxgridlb>"+hwmc1+model1+jldwmc1+jldwdm1+hwsl1+hsje1+bhsj1+sl1+ynse1+"</hwxxgridlb>";
		return strHwxxgridlb;
	}
	
	public String getHwmc() {
		return hwmc;
	}
	
	public void setHwmc(String hwmc) {
		this.hwmc = hwmc;
	}
	
	public String getModel() {
		return model;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	
	public String getJldwmc() {
		return jldwmc;
	}
	
	public void setJldwmc(String jldwmc) {
		this.jldwmc = jldwmc;
	}

	public int getHwsl() {
		return hwsl;
	}

	public void setHwsl(int hwsl) {
		this.hwsl = hwsl;
	}

	public double getHsje() {
		return hsje;
	}

	public void setHsje(double hsje) {
		this.hsje = hsje;
	}

	public double getBhsj() {
		return bhsj;
	}

	public void setBhsj(double bhsj) {
		this.bhsj = bhsj;
	}

	public double getSl() {
		return sl;
	}

	public void setSl(double sl) {
		this.sl = sl;
	}

	public double getYnse() {
		return ynse;
	}

	public void setYnse(double ynse) {
		this.ynse = ynse;
	}

	public String getJldwdm() {
		return jldwdm;
	}

	public void setJldwdm(String jldwdm) {
		this.jldwdm = jldwdm;
	}

	/**
	 * BigDecimal.valueOf would throw NumberFormatException for NaN or infinity, so those values
	 * fall back to Double.toString and print as NaN, Infinity or -Infinity. Finite values go
	 * through BigDecimal to avoid exponent notation, so 1.0E7 prints as 10000000.
	 */
	private static String plain(double d) {
		return (Double.isNaN(d) || Double.isInfinite(d)) ? Double.toString(d) : BigDecimal.valueOf(d).toPlainString();
	}

	/**
	 * Turns each XML special character into an entity, so "x<'y'" becomes x&lt;&apos;y&apos;, and
	 * a null input is returned as null.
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
