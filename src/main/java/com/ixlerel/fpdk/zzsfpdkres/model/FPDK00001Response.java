package com.ixlerel.fpdk.zzsfpdkres.model;

/*
 * 增值税代开查询返回
 */
public class FPDK00001Response {
	private zzsgrid yiyeZzsgrid = new zzsgrid();

	public zzsgrid getYiyeZzsgrid() {
		return yiyeZzsgrid;
	}
}
