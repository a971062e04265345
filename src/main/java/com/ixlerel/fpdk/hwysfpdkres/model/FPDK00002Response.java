package com.ixlerel.fpdk.hwysfpdkres.model;

/**
 * 货物运输代开查询返回
 * */
public class FPDK00002Response {
	private hwysgrid yiyeHwysgrid = new hwysgrid();

	public hwysgrid getYiyeHwysgrid() {
		return yiyeHwysgrid;
	}
}
