package com.ixlerel.im.model;

/**
 * 在线交流的登录用户（登录接口返回）
 */
public class IMUser {

	/**
	 * 账号
	 */
	private String userName;
	/**
	 * 名称
	 */
	private String actName;
	/**
	 * 地区应用名
	 */
	private String appName;
	/**
	 * 纳税人编码
	 */
	private String nsrbm;
	/**
	 * 卡号
	 */
	private String cardNo;
	/**
	 * 用户类型：1 纳税人，2 游客
	 */
	private String kind;
	/**
	 * 专管员账号
	 */
	private String manager;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getNsrbm() {
		return nsrbm;
	}

	public void setNsrbm(String nsrbm) {
		this.nsrbm = nsrbm;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}
}
