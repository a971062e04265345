/*
 * Models one row of goods and fee data as six string fields and renders it as an XML element.
 * Obj2XML escapes each field through escapeXml and writes the children in a fixed order inside a
 * hwxxgridlb wrapper. Every field starts as the empty string, so an untouched row renders as six
 * empty elements.
 */
package com.ixlerel.fpdk.hwysfpdkres.model;

import java.io.Serializable;

/**
 * $hwxxgridlb节点	
 * */
public class hwxxgridlb implements Serializable{
	

	private static final long serialVersionUID = 6243661814370359023L;
	
	private String fyxmmc = "";  //费用项目名称 
	private String yshwxx = "";  //货物信息
	private String hsje = "";    //含税金额
	private String bhsj = "";    //不含税
	private String sl = "";   //税率
	
	private String ynse = "";   //应纳
	
	public String Obj2XML()
	{
		// Each child is written even when it is empty, so fyxmmc left at "" becomes
		// <fyxmmc></fyxmmc> rather than being left out.
		String strFyxmmc = "<fyxmmc>" + escapeXml(this.fyxmmc) + "</fyxmmc>";
		String strYshwxx = "<yshwxx>" + escapeXml(this.yshwxx) + "</yshwxx>";
		String strHsje = "<hsje>" + escapeXml(this.hsje) + "</hsje>";
		String strBhsj = "<bhsj>" + escapeXml(this.bhsj) + "</bhsj>";
		String strSl = "<sl>" + escapeXml(this.sl) + "</sl>";
		String strYnse = "<ynse>" + escapeXml(this.ynse) + "</ynse>";
		
		// The child order here is the order in the output, from fyxmmc through ynse; a consumer
		// that reads by position depends on it.
		String strreturn = "<hwxxgridlb>" + strFyxmmc 
						+ strYshwxx + strHsje 
						+ strBhsj + strSl  
						+ strYnse + "</hwxxgridlb>" ; 
						
		return strreturn;
	}
	
	/**
	 * Ampersand is replaced first so that the entities added for < and > are not escaped a second
	 * time. For example "a<b&c" becomes "a&lt;b&amp;c". A null field returns null, and
	 * concatenating it in Obj2XML then writes the text "null".
	 */
	private static String escapeXml(String s)
	{
		if (s == null) return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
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
	public String getHsje() {
		return hsje;
	}
	public void setHsje(String hsje) {
		this.hsje = hsje;
	}
	public String getBhsj() {
		return bhsj;
	}
	public void setBhsj(String bhsj) {
		this.bhsj = bhsj;
	}
	public String getSl() {
		return sl;
	}
	public void setSl(String sl) {
		this.sl = sl;
	}
	
	public String getYnse() {
		return ynse;
	}
	public void setYnse(String ynse) {
		this.ynse = ynse;
	}
}
