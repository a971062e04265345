/*
 * Serializable goods line of four text fields and five numeric amounts, defaulting to empty
 * strings and zero. ObjtoXML serializes it into one hwxxgridlb element, escaping the text the same
 * way gmfnsrxx does and appending the numbers unescaped.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import java.io.Serializable;

/*
 * 货物信息
 */
public class hwxxgridlb implements Serializable {

	private static final long serialVersionUID = 329275416551060552L;

	private String hwmc = ""; //货物名称
	private String model = ""; //规格型号
	private String jldwmc = ""; //计量单位
	private String jldwdm = ""; //计量单位代码
	private double hwsl = 0;//货物数量
	private double hsje = 0;	//含税金额
	private double bhsj	= 0; //不含税价
	private double sl	= 0; //税率
	private double ynse	= 0; //应纳税额

	public hwxxgridlb() {
		super();
	}

    /**
     * Child order is fixed: hwmc, model, jldwmc, jldwdm, hwsl, hsje, bhsj, sl, ynse. Doubles use
     * Java's default double-to-text conversion, so 0 becomes 0.0, 0.13 stays 0.13 and 12345678.0
     * becomes 1.2345678E7. No rounding to two decimals happens here.
     */
    public String ObjtoXML(){
    	String yiyeHwmc = "<hwmc>"+escapeXml(this.hwmc)+"</hwmc>";
    	String yiyeModel = "<model>"+escapeXml(this.model)+"</model>";
    	String yiyeJldwmc = "<jldwmc>"+escapeXml(this.jldwmc)+"</jldwmc>";
    	String yiyeJldwdm = "<jldwdm>"+escapeXml(this.jldwdm)+"</jldwdm>";
    	String yiyeHwsl = "<hwsl>"+this.hwsl+"</hwsl>";
    	String yiyeHsje = "<hsje>"+this.hsje+"</hsje>";
    	String yiyeBhsj = "<bhsj>"+this.bhsj+"</bhsj>";
    	String yiyeSl = "<sl>"+this.sl+"</sl>";
    	String yiyeYnse = "<ynse>"+this.ynse+"</ynse>";
    	String xmlStr = "<hwxxgridlb>"+yiyeHwmc+yiyeModel+yiyeJldwmc+yiyeJldwdm+yiyeHwsl+yiyeHsje+yiyeBhsj+yiyeSl+yiyeYnse+"</hwxxgridlb>";
    	return xmlStr;
    }

    private static String escapeXml(String s) {
    	if (s == null) {
    		return null;
    	}
    	// & goes first so the entities produced by the next two replacements keep their own
    	// ampersand. A null string passes through and prints as null in the element.
    	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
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

	public double getHwsl() {
		return hwsl;
	}

	public void setHwsl(double hwsl) {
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
