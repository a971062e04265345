/*
 * Serializable holder for one bankgridlb, created empty with the object so the getter returns
 * non-null until the setter stores something else.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import com.ixlerel.fpdk.commom.bankgridlb;

import java.io.Serializable;

public class bankgrid implements Serializable {

	private static final long serialVersionUID = 8418823152563117541L;
	private bankgridlb yiyeBankgridlb  = new bankgridlb();

	public bankgridlb getYiyeBankgridlb() {
		return yiyeBankgridlb ;
	}

	public void setYiyeBankgridlb(bankgridlb yiyeBankgridlb) {
		this.yiyeBankgridlb = yiyeBankgridlb;
	}

}
