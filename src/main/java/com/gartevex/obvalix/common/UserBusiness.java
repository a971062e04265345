package com.gartevex.obvalix.common;

import java.io.Serializable;

/**
 * One counted page visit (用户业务数据), kept in ACache until Statistics uploads it.
 *
 */
public class UserBusiness implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 用户业务数据
	 * 列：
	 * 		1:用户的id
	 * 		2：用户使用渠道appid
	 * 		3：用户使用业务类型businessType
	 * 		4：用户IMEI
	 * 		5：用户业务数据businessData
	 * 		6：创建时间createData
	 */
	private String id = "";
	private String userId = "";
	private int appid;
	private int businessType;
	private String userImei;
	private String businessData;
	private String createData = "";
	private String appName;
	private int channelType;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getUserImei() {
		return userImei;
	}

	public void setUserImei(String userImei) {
		this.userImei = userImei;
	}

	public String getBusinessData() {
		return businessData;
	}

	public void setBusinessData(String businessData) {
		this.businessData = businessData;
	}

	public String getCreateData() {
		return createData;
	}

	public void setCreateData(String createData) {
		this.createData = createData;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public String toString() {
		return "UserBusiness [appName=" + appName + ", appid=" + appid
				+ ", businessData=" + businessData + ", businessType="
				+ businessType + ", createData=" + createData + ", id=" + id
				+ ", userId=" + userId + ", userImei=" + userImei + "]";
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	
}
