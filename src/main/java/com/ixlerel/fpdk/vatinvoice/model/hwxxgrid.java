/*
 * Wraps an ordered list of hwxxgridlb lines into one hwxxgrid element by joining each line's
 * fragment in list order; an empty list gives <hwxxgrid></hwxxgrid>.
 */
package com.ixlerel.fpdk.vatinvoice.model;

import java.io.Serializable;
import java.util.ArrayList;

public class hwxxgrid implements Serializable {
    private static final long serialVersionUID = -1927760578862123396L;
    private ArrayList<hwxxgridlb> yiyeHwxxgridlbs;
	
	public hwxxgrid(){
		yiyeHwxxgridlbs=new ArrayList<hwxxgridlb>();
	}
	
	public String ObjtoXML() {
		String Hwxxgridlbs="";
		for(int i=0;i<yiyeHwxxgridlbs.size();i++){
			String hwxxgridlb1= yiyeHwxxgridlbs.get(i).ObjtoXML();
			Hwxxgridlbs=Hwxxgridlbs.concat(hwxxgridlb1);
		}
		
		String strHwxxGrid="<hwxxgrid>"+Hwxxgridlbs+"</hwxxgrid>";
		
		return strHwxxGrid;
	}
	
	/**
	 * Returns the stored list itself, so lines added to it appear in the next ObjtoXML; setting
	 * null, or storing a null element, makes ObjtoXML throw NullPointerException.
	 */
	public ArrayList<hwxxgridlb> getYiyeHwxxgridlb(){
		return yiyeHwxxgridlbs;
	}
	
	public void setYiyeHwxxgridlb(ArrayList<hwxxgridlb> yiyeHwxxgridlbs){
		this.yiyeHwxxgridlbs=yiyeHwxxgridlbs;
	}
}
