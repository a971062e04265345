/*
 * Wraps exactly one ysxxgridlb in a <ysxxgrid> element for the request body.
 */
package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;

public class ysxxgrid implements Serializable {
	
	
	private static final long serialVersionUID = -6041889431780890301L;
	
	private ysxxgridlb yiyeYsxxgridlb;
	
	public ysxxgrid(){
		this.yiyeYsxxgridlb = new ysxxgridlb();
	}
	
	/**
	 * Unlike hwxxgrid there is no list, so the output holds a single row; if the row was set to
	 * null, this throws NullPointerException.
	 */
	public String Obj2XML(){
		String temp = "";
		temp = this.yiyeYsxxgridlb.Obj2XML();
		temp = "<ysxxgrid>" + temp + "</ysxxgrid>";	
		return temp;
	}

	public ysxxgridlb getYiyeYsxxgridlb() {
		return yiyeYsxxgridlb;
	}

	public void setYiyeYsxxgridlb(ysxxgridlb yiyeYsxxgridlb) {
		this.yiyeYsxxgridlb = yiyeYsxxgridlb;
	}
	
	
}
