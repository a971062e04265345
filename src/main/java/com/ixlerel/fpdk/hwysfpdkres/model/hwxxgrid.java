/*
 * Holds one list of hwxxgridlb entries, taken from the com.ixlerel.fpdk.hwysfpdk.model package and
 * not from this package. The list starts empty, so its getter returns a non-null list unless the
 * setter is given null.
 */
package com.ixlerel.fpdk.hwysfpdkres.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * $hwxxgrid节点	
 * */
public class hwxxgrid implements Serializable {
	
	private static final long serialVersionUID = 8637379360083112410L;

	/**
	 * The setter replaces this list reference outright; callers that add to the list returned by
	 * the getter change this object's own list.
	 */
	ArrayList<com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb> yiyeHwxxgridlb_hwys = new ArrayList<com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb>();

	public ArrayList<com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb> getYiyeHwxxgridlb_hwys() {
		return yiyeHwxxgridlb_hwys;
	}

	public void setYiyeHwxxgridlb_hwys(
			ArrayList<com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb> yiyeHwxxgridlb_hwys) {
		this.yiyeHwxxgridlb_hwys = yiyeHwxxgridlb_hwys;
	}

	
}
