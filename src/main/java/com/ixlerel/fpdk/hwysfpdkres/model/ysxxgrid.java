/*
 * Wraps exactly one ysxxgridlb transport row and renders it inside a ysxxgrid element by
 * delegating to that row's Obj2XML. Storing null through the setter makes Obj2XML fail when it is
 * called.
 */
package com.ixlerel.fpdk.hwysfpdkres.model;

import java.io.Serializable;

/**
 * $ysxxgrid节点	
 * */
public class ysxxgrid implements Serializable {
	
	
	private static final long serialVersionUID = -6041889431780890301L;
	private ysxxgridlb yiyeYsxxgridlb = new ysxxgridlb();
	
	public  String Obj2XML(){
		
		String strYsxxgridlb = yiyeYsxxgridlb.Obj2XML();
		
		String strReturn = "<ysxxgrid>" + strYsxxgridlb + "</ysxxgrid>";
		
		return strReturn;
	}
	
	
	public ysxxgridlb getYiyeYsxxgridlb() {
		return yiyeYsxxgridlb;
	}
	public void setYiyeYsxxgridlb(ysxxgridlb yiyeYsxxgridlb) {
		this.yiyeYsxxgridlb = yiyeYsxxgridlb;
	}

}
