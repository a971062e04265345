/*
 * Serializable holder for one cllxgridlb, created empty with the object so the getter returns
 * non-null until the setter stores something else.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import com.ixlerel.fpdk.commom.cllxgridlb;

import java.io.Serializable;

public class cllxgrid implements Serializable {


	private static final long serialVersionUID = -6461354125251029203L;
	private cllxgridlb yiyeCllxgridlb = new cllxgridlb();

	public cllxgridlb getYiyeCllxgridlb() {
		return yiyeCllxgridlb;
	}

	public void setYiyeCllxgridlb(cllxgridlb yiyeCllxgridlb) {
		this.yiyeCllxgridlb = yiyeCllxgridlb;
	}

}
