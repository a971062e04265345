/*
 * Models one transport row: the places of departure, transfer and arrival, the vehicle type, the
 * plate number and the weighing unit, all kept as strings. Obj2XML writes them as six child
 * elements in a fixed order inside a ysxxgridlb element.
 */
package com.ixlerel.fpdk.hwysfpdkres.model;

import java.io.Serializable;

/**
 * $ysxxgridlb节点	
 * */
public class ysxxgridlb implements Serializable{
	
	
	private static final long serialVersionUID = 4276152921888297162L;
	
	private String qyd = "";  //起运地
	private String jyd = "";  //降运地
	private String ddd = "";  //到达地
	private String cllx = "";   //车辆类型
	private String cphm = "";  //车牌号码
	private String ccdw = "";  //称重单位
	
	public  String Obj2XML(){
		
		// Values are put in as they stand, with no escaping, so a null field becomes the text
		// "null".
		String strQyd = "<qyd>" + this.qyd + "</qyd>";
		String strJyd = "<jyd>" + this.jyd + "</jyd>";
		String strDdd = "<ddd>" + this.ddd + "</ddd>";
		String strCllx = "<cllx>" + this.cllx + "</cllx>";
		String strCphm = "<cphm>" + this.cphm + "</cphm>";
		String strCcdw = "<ccdw>" + this.ccdw + "</ccdw>";
		
		// With qyd set to "A" and every other field empty, the result is
		// <ysxxgridlb><qyd>A</qyd><jyd></jyd><ddd></ddd><cllx></cllx><cphm></cphm><ccdw></ccdw></ysxxgridlb>.
		String strReturn = "<ysxxgridlb>" + strQyd 
						 + strJyd + strDdd
						 + strCllx + strCphm
						 + strCcdw + "</ysxxgridlb>";
		
		return strReturn;
	}
	
	
	public String getQyd() {
		return qyd;
	}
	public void setQyd(String qyd) {
		this.qyd = qyd;
	}
	public String getJyd() {
		return jyd;
	}
	public void setJyd(String jyd) {
		this.jyd = jyd;
	}
	public String getDdd() {
		return ddd;
	}
	public void setDdd(String ddd) {
		this.ddd = ddd;
	}
	public String getCllx() {
		return cllx;
	}
	public void setCllx(String cllx) {
		this.cllx = cllx;
	}
	public String getCphm() {
		return cphm;
	}
	public void setCphm(String cphm) {
		this.cphm = cphm;
	}
	public String getCcdw() {
		return ccdw;
	}
	public void setCcdw(String ccdw) {
		this.ccdw = ccdw;
	}
	
}
