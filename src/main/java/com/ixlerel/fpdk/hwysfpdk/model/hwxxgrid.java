/*
 * Collects zero or more hwxxgridlb rows and renders them, in list order, inside a single
 * <hwxxgrid> element.
 */
package com.ixlerel.fpdk.hwysfpdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class hwxxgrid implements Serializable {
	
	
	private static final long serialVersionUID = 8637379360083112410L;
	
	/**
	 * Package-private, and the getter returns this same list, so rows added through
	 * getYiyeHwxxgridlb_hwys appear in the next Obj2XML call.
	 */
	ArrayList<hwxxgridlb> yiyeHwxxgridlb_hwys;
	
	public hwxxgrid(){
		this.yiyeHwxxgridlb_hwys = new ArrayList<hwxxgridlb>();
	}
	
	/**
	 * An empty list yields <hwxxgrid></hwxxgrid>; a null list or a null row throws
	 * NullPointerException.
	 */
	public String Obj2XML(){
		String temp = "";
		for(int i=0; i<this.yiyeHwxxgridlb_hwys.size(); i++){
			temp = temp + this.yiyeHwxxgridlb_hwys.get(i).Obj2XML();
		}
		
		temp = "<hwxxgrid>" + temp + "</hwxxgrid>";	
		return temp;
	}


	public ArrayList<hwxxgridlb> getYiyeHwxxgridlb_hwys() {
		return yiyeHwxxgridlb_hwys;
	}


	public void setYiyeHwxxgridlb_hwys(ArrayList<hwxxgridlb> yiyeHwxxgridlb_hwys) {
		this.yiyeHwxxgridlb_hwys = yiyeHwxxgridlb_hwys;
	}
	
	
}
