package com.ixlerel.fpdk.hwysfpdkres.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * $hwysgrid节点：一页查询结果
 * */
public class hwysgrid implements Serializable {
	private static final long serialVersionUID = 4418702315877361205L;
	private ArrayList<hwysgridlb> yiyeHwysgridlbs = new ArrayList<hwysgridlb>();
	private int page = 0;	//总页数
	private int total = 0;	//总记录数

	public ArrayList<hwysgridlb> getYiyeHwysgridlbs() {
		return yiyeHwysgridlbs;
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
