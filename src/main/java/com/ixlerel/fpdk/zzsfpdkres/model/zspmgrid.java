/*
 * Serializable model wrapping a single zspmgridlb, created empty on construction and exchanged
 * whole through its getter and setter.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import com.ixlerel.fpdk.commom.zspmgridlb;

import java.io.Serializable;

public class zspmgrid implements Serializable {

	private static final long serialVersionUID = 7398230006863542469L;
	/**
	 * Starts non-null, but the setter stores any argument as given, null included.
	 */
	private zspmgridlb yiyeZspmgridlb = new zspmgridlb();
	
	public zspmgridlb getYiyeZspmgridlb() {
		return yiyeZspmgridlb;
	}
	public void setYiyeZspmgridlb(zspmgridlb yiyeZspmgridlb) {
		this.yiyeZspmgridlb = yiyeZspmgridlb;
	}
	
	

}
