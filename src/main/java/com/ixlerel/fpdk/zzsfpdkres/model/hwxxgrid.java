/*
 * Serializable list of goods lines whose ObjtoXML wraps each line's own XML, in list order, inside
 * one hwxxgrid element. The list holds hwxxgridlb objects from the vatinvoice model package, not
 * the same-named class in this package.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 货物信息集合
 */
public class hwxxgrid implements Serializable {

	private static final long serialVersionUID = -1927760578862123396L;
	private ArrayList<com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb> yiyeHwxxgridlbs;

	public hwxxgrid() {
		super();
		this.yiyeHwxxgridlbs = new ArrayList<com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb>();
	}
	
    /**
     * An empty list yields <hwxxgrid></hwxxgrid>. A null element, or a list set to null through
     * the setter, throws NullPointerException here.
     */
    public String ObjtoXML(){
		String Hwxxgridlbs = "";
		for (int i = 0; i < yiyeHwxxgridlbs.size(); i++) {
			com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb hwxxgridlb = yiyeHwxxgridlbs.get(i);
			String hwxxgridlb1 = hwxxgridlb.ObjtoXML();
			Hwxxgridlbs = Hwxxgridlbs + hwxxgridlb1;
		}
		String hwxxgrid = "<hwxxgrid>" + Hwxxgridlbs + "</hwxxgrid>";
		return hwxxgrid;
    }

	/**
	 * Returns the live list, so lines that callers add to it appear in the next ObjtoXML output.
	 */
	public ArrayList<com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb> getYiyeHwxxgridlb() {
		return yiyeHwxxgridlbs;
	}

	public void setYiyeHwxxgridlb(ArrayList<com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb> yiyeHwxxgridlbs) {
		this.yiyeHwxxgridlbs = yiyeHwxxgridlbs;
	}

}
