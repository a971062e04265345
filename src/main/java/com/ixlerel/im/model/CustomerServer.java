/*
 * A Parcelable value object for one customer-service account: its group kind, account and display
 * names, description, online flag and unread message count. The adapter uses the two kind
 * constants as outer list indexes and reads the name, online flag and count for each row. The
 * parcel constructor and writeToParcel must handle the fields in the same order, and CREATOR is
 * how Android rebuilds instances from a parcel.
 */
package com.ixlerel.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线客服
 */
public class CustomerServer implements Parcelable{
	
	/**
	 * These values also serve as indexes into the adapter's outer list.
	 */
	public static final int CONSULTANT = 0;//咨询人员
	public static final int MANAGER = 1;//专管员
	
	/**
	 * 客服分组，0：咨询人员，1：专管员
	 */
	private int kind;
	/**
	 * 客服账号
	 */
	private String userName;
	/**
	 * 客服帐号名称
	 */
	private String actName;
	/**
	 * 客服帐号描述
	 */
	private String describe;
	/**
	 * 客服是否在线
	 */
	private boolean online;
	
	/**
	 * 每个客服对应的未读消息数量
	 */
	private int unReadCount;
	
	
	public CustomerServer() {
	}
	
	/**
	 * Reads in exactly writeToParcel's order: kind, userName, actName, describe, online,
	 * unReadCount. Reordering either side corrupts every field after the change.
	 */
	public CustomerServer(Parcel source) {
		kind = source.readInt();
		userName = source.readString();
		actName = source.readString();
		describe = source.readString();
		// Any nonzero byte reads back as true.
		online = source.readByte()==0?false:true;
		unReadCount = source.readInt();
	}
	
	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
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
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public int getUnReadCount() {
		return unReadCount;
	}
	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
	
	@Override
	public String toString() {
		return "CustomerServer [kind=" + kind + ", userName=" + userName
				+ ", actName=" + actName + ", describe=" + describe
				+ ", online=" + online + ", unReadCount=" + unReadCount + "]";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(kind);
		dest.writeString(userName);
		dest.writeString(actName);
		dest.writeString(describe);
		// The flag is stored as one byte, 1 for true and 0 for false, which the parcel constructor
		// reads back.
		dest.writeByte((byte)(online?1:0));
		dest.writeInt(unReadCount);
	}
	
	public static final Parcelable.Creator<CustomerServer> CREATOR = new Creator<CustomerServer>() {
		public CustomerServer[] newArray(int size) {
			return new CustomerServer[size];
		}
		
		public CustomerServer createFromParcel(Parcel source) {
			return new CustomerServer(source);
		}
	};
	
}
