/*
 * Holds one goods line for the ZZS request and renders it as an XML fragment that
 * ZZSDKRequestMessage.addhwxxgridlb appends into hwxxgrid. Every field defaults to an empty string
 * or zero, so an untouched line still produces all nine elements, with money as "0.00" and hwsl as
 * "0".
 */
package com.ixlerel.fpdk.zzzx.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class zzs_hwxxgridlb implements Serializable {
	private static final long serialVersionUID = 329275416551060552L;
	private String hwmc ="";
	private String model="";
	private String jldwmc="";
	private String jldwdm = "";
	private int hwsl =0;
	private double hsje =0.00;
	private double bhsj =0.00;
	private double sl =0.00;
	private double ynse =0.00;
	/**
	 * Money fields use "######0.00": two decimals, no grouping, '.' separator in every locale, so 1234.5 gives
	 * "1234.50". hwsl and sl are written raw, so an sl of 1e-4
	 * becomes "1.0E-4".
	 */
	public String ObjtoXML(){
		String hwmc ="<hwmc>"+xmlText(this.hwmc)+"</hwmc>";
		String model ="<model>"+xmlText(this.model)+"</model>";
		String jldwmc ="<jldwmc>"+xmlText(this.jldwmc)+"</jldwmc>";
		String jldwdm ="<jldwdm>"+xmlText(this.jldwdm)+"</jldwdm>";
		// hwsl sits between jldwdm and hsje. The hwxxgridlb template in ZZSDKRequestMessage has no
		// hwsl element, so the rendered item carries one more child than that template.
		String hwsl ="<hwsl>"+this.hwsl+"</hwsl>";
		// DecimalFormat rounds half-even by default, so 0.125 becomes "0.12" and 0.375 becomes
		// "0.38". A new formatter is built for each amount.
		String hsje ="<hsje>"+new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.hsje)+"</hsje>";
		String bhsj ="<bhsj>"+new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.bhsj)+"</bhsj>";
		String sl ="<sl>"+this.sl+"</sl>";
		String ynse ="<ynse>"+new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.ynse)+"</ynse>";
		return "<hwxxgridlb>" +hwmc+model+jldwmc+jldwdm+hwsl+hsje+bhsj+sl+ynse+"</hwxxgridlb>";
	}

	/**
	 * Escapes & before < and >, so "R&D <A>" becomes "R&amp;D &lt;A&gt;". Quotes stay as they are
	 * because the text lands in element content, and null becomes "null".
	 */
	private static String xmlText(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	@Override
	public String toString(){
	
		// Leaves out jldwdm and prints the doubles unformatted, so this text differs from the
		// ObjtoXML output.
		String result ="名称 "+hwmc+"  型号"+model+"  单位"+jldwmc+"  数量"+hwsl+"  含税金额"+hsje+"  不含税价"+bhsj+"  税率"+sl+"  应纳税额"+ynse;
		return result;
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
}
