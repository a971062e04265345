/*
 * One row of the goods grid: two text fields and four double amounts, rendered by Obj2XML as a
 * <hwxxgridlb> element that hwxxgrid concatenates with the other rows.
 */
package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;

public class hwxxgridlb implements Serializable {

	private static final long serialVersionUID = 6243661814370359023L;
	private String fyxmmc; //费用项目名称
	private String yshwxx; //运输货物信息
	private double hsje; //含税金额
	private double bhsj; //不含税价
	private double sl; //税率
	private double ynse; //应纳税额
	
	/**
	 * All amounts start at 0, so an untouched row writes 0.0 for each of them.
	 */
	public hwxxgridlb(){
		this.fyxmmc = "";
		this.yshwxx = "";
		this.hsje = 0;
		this.bhsj = 0;
		this.sl = 0;
		this.ynse = 0;
	}
	
	/**
	 * Strings are escaped, and the doubles are appended through Double.toString. So 100 is written
	 * as 100.0, 0.06 as 0.06, and 12345678.9 as 1.23456789E7, because values of 10^7 and above
	 * switch to scientific notation. The four amounts are stored as set: nothing here derives one
	 * from another or checks that they agree.
	 */
	public String Obj2XML(){
		String temp = "";
		temp = "<fyxmmc>" + escapeXml(this.fyxmmc) + "</fyxmmc>";
		temp = temp + "<yshwxx>" + escapeXml(this.yshwxx) + "</yshwxx>";
		temp = temp + "<hsje>" + this.hsje + "</hsje>";
		temp = temp + "<bhsj>" + this.bhsj + "</bhsj>";
		temp = temp + "<sl>" + this.sl + "</sl>";
		temp = temp + "<ynse>" + this.ynse + "</ynse>";
		temp = "<hwxxgridlb>" + temp + "</hwxxgridlb>";
		return temp;
	}

	/**
	 * A null string field returns null here and is written as the text null inside its element.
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

	public String getFyxmmc() {
		return fyxmmc;
	}

	public void setFyxmmc(String fyxmmc) {
		this.fyxmmc = fyxmmc;
	}

	public String getYshwxx() {
		return yshwxx;
	}

	public void setYshwxx(String yshwxx) {
		this.yshwxx = yshwxx;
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
	
}
