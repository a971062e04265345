package com.ixlerel.fpdk.zzsfpdkres.model;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 发票项目集合：一页查询结果
 */
public class zzsgrid implements Serializable {
	private static final long serialVersionUID = -3866093302137475829L;
	private ArrayList<zzsgridlb> yiyeZzsgridlbs = new ArrayList<zzsgridlb>();
	private int page = 0;	//总页数
	private int total = 0;	//总记录数

	public ArrayList<zzsgridlb> getYiyeZzsgridlbs() {
		return yiyeZzsgridlbs;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
