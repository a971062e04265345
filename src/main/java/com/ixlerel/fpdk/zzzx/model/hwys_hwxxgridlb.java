/*
 * Holds one hwxxgridlb item for the HWYS request and renders it as an XML fragment that
 * HWYSDKRequestMessage.addhwxxgridlb appends into hwxxgrid. Fields start as empty strings and
 * zeros, so an untouched item still renders every element, with amounts as "0.00".
 */
package com.ixlerel.fpdk.zzzx.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class hwys_hwxxgridlb  implements Serializable {
	private static final long serialVersionUID = 6243661814370359023L;
	private String fyxmmc ="";
	private String yshwxx ="";
	private double hsje =0.00;
	private double bhsj =0.00;
	private double sl =0.00;
	private double ynse =0.00;
	/**
	 * Amounts get two decimals with a '.' separator in every locale, e.g. 1234.5 gives "1234.50" and 0.125 gives
	 * "0.12" (half-even). sl uses Double.toString, so 0.1 stays "0.1".
	 */
	public String Obj2XML(){
		String fyxmmc ="<fyxmmc>"+escapeXml(this.fyxmmc)+"</fyxmmc>";
		String yshwxx ="<yshwxx>"+escapeXml(this.yshwxx)+"</yshwxx>";
		// Builds a new formatter for each amount, and none is shared between calls. A negative
		// amount keeps its sign, so -5 gives "-5.00".
		String hsje ="<hsje>"+new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.hsje)+"</hsje>";
		String bhsj ="<bhsj>"+new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.bhsj)+"</bhsj>";
		String sl ="<sl>"+this.sl+"</sl>";
		String ynse ="<ynse>"+new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.ynse)+"</ynse>";
		return "<hwxxgridlb>" +fyxmmc+yshwxx+hsje+bhsj+sl+ynse+"</hwxxgridlb>";
	}
	/**
	 * Replaces & first so that the ampersands produced by the next two replacements are not
	 * escaped again: "a<b&c" becomes "a&lt;b&amp;c". A null value renders as the text "null".
	 */
	private static String escapeXml(String s){
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	@Override
	public String toString(){
		// Prints the raw doubles, so an hsje of 1234.5 shows as "1234.5" here but "1234.50" in
		// Obj2XML.
		String result ="名称 "+fyxmmc+"  运输货物信息"+yshwxx+"含税金额"+hsje+"  不含税价"+bhsj+"  税率"+sl+"  应纳税额"+ynse;
		return result;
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
