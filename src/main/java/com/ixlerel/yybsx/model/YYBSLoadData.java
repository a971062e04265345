/*
 * Serializable holder for three option lists, each paired with an int holding the selected
 * position in that list. The constructor starts every list empty and every index at 0, so nothing
 * is null unless a setter passes null. Nothing here checks an index against the size of its list,
 * so callers must keep the indexes in range when they replace a list.
 */
package com.ixlerel.yybsx.model;

import com.ixlerel.yybs.model.FZXX_DD;
import com.ixlerel.yybs.model.JMBSDT;
import com.ixlerel.yybs.model.YY_DATE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: YYBSLoadData
 */
public class YYBSLoadData implements Serializable {
	private static final long serialVersionUID = -2402633675072670244L;
	// 办税大厅列表
	private List<JMBSDT> bsdtList;
	// 选中的办税大厅
	private int dtIndex;
	// 受理发种列表
	private List<FZXX_DD> fzxxList;
	// 选中的的受理发种
	private int fzIndex;
	// 预约日期
	private List<YY_DATE> yydateList;
	// 选中的的预约日期
	private int rqIndex;

	/**
	 * Index 0 already points at the first entry while each list is still empty, so reading by
	 * index before the lists are filled fails.
	 */
	public YYBSLoadData() {
		this.bsdtList = new ArrayList<JMBSDT>();
		this.dtIndex = 0;

		this.fzxxList = new ArrayList<FZXX_DD>();
		this.fzIndex = 0;

		this.yydateList = new ArrayList<YY_DATE>();
		this.rqIndex = 0;
	}

	public List<JMBSDT> getBsdtList() {
		return bsdtList;
	}

	public void setBsdtList(List<JMBSDT> bsdtList) {
		this.bsdtList = bsdtList;
	}

	public List<FZXX_DD> getFzxxList() {
		return fzxxList;
	}

	public void setFzxxList(List<FZXX_DD> fzxxList) {
		this.fzxxList = fzxxList;
	}

	public List<YY_DATE> getYydateList() {
		return yydateList;
	}

	public void setYydateList(List<YY_DATE> yydateList) {
		this.yydateList = yydateList;
	}

	public int getDtIndex() {
		return dtIndex;
	}

	public void setDtIndex(int dtIndex) {
		this.dtIndex = dtIndex;
	}

	public int getFzIndex() {
		return fzIndex;
	}

	public void setFzIndex(int fzIndex) {
		this.fzIndex = fzIndex;
	}

	public int getRqIndex() {
		return rqIndex;
	}

	public void setRqIndex(int rqIndex) {
		this.rqIndex = rqIndex;
	}

}
