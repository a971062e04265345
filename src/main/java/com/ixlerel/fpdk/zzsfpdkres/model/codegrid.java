/*
 * Serializable container that bundles the bankgrid, cllxgrid and zspmgrid code lists. Each one
 * starts as a fresh empty instance, so a new codegrid reaches every nested lb object without null
 * checks unless a setter passes null.
 */
package com.ixlerel.fpdk.zzsfpdkres.model;

import java.io.Serializable;

/*
 * 字典项目集合
 */
public class codegrid implements Serializable {

	private static final long serialVersionUID = -7594919404589508034L;
	private bankgrid yiyeBankgrid = new bankgrid();
	private cllxgrid yiyeCllxgrid = new cllxgrid();
	private zspmgrid yiyeZspmgrid = new zspmgrid();

	public codegrid() {
		super();

	}

	public bankgrid getYiyeBankgrid() {
		return yiyeBankgrid;
	}

	public void setYiyeBankgrid(bankgrid bankGrid) {
		this.yiyeBankgrid = bankGrid;
	}

	public cllxgrid getYiyeCllxgrid() {
		return yiyeCllxgrid;
	}

	public void setYiyeCllxgrid(cllxgrid itemTypeGrid) {
		this.yiyeCllxgrid = itemTypeGrid;
	}

	public zspmgrid getYiyeZspmgrid() {
		return yiyeZspmgrid;
	}

	public void setYiyeZspmgrid(zspmgrid yiyeZspmgrid) {
		this.yiyeZspmgrid = yiyeZspmgrid;
	}

}
