/*
 * Carries one user suggestion and its reply between Android components as a Parcelable.
 * writeToParcel flattens the eight text fields in a fixed order, and CREATOR rebuilds an instance
 * through the private Parcel constructor, which reads them back in the same order. The public
 * constructor leaves every field null until setters fill it.
 */
package com.gartevex.obvalix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class Suggest implements Parcelable {

	private static final long serialVersionUID = 3451479825873855587L;

	/**
	 * Stored as text, not a boolean; the class does not restrict which values mean handled.
	 */
	private String isHandle;// 是否已经处理

	private String suggestionInfo;// 问题描述

	private String suggestionTitle;// 问题标题

	private String userId;// 提问用户的ID

	private String createDate;// 创建日期

	private String replyAdmin;// 回复人

	private String replyInfo;// 回复内容

	private String replyDate;// 回复日期

	public Suggest() {
	}

	public String getIsHandle() {
		return isHandle;
	}

	public void setIsHandle(String isHandle) {
		this.isHandle = isHandle;
	}

	public String getSuggestionInfo() {
		return suggestionInfo;
	}

	public void setSuggestionInfo(String suggestionInfo) {
		this.suggestionInfo = suggestionInfo;
	}

	public String getSuggestionTitle() {
		return suggestionTitle;
	}

	public void setSuggestionTitle(String suggestionTitle) {
		this.suggestionTitle = suggestionTitle;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getReplyAdmin() {
		return replyAdmin;
	}

	public void setReplyAdmin(String replyAdmin) {
		this.replyAdmin = replyAdmin;
	}

	public String getReplyInfo() {
		return replyInfo;
	}

	public void setReplyInfo(String replyInfo) {
		this.replyInfo = replyInfo;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcels carry no field names, so this order must match the reads in the Parcel
		// constructor exactly; swapping two lines on one side swaps those values on arrival. Null
		// fields are written as null strings and read back as null.
		dest.writeString(isHandle);
		dest.writeString(suggestionInfo);
		dest.writeString(suggestionTitle);
		dest.writeString(userId);
		dest.writeString(createDate);
		dest.writeString(replyAdmin);
		dest.writeString(replyInfo);
		dest.writeString(replyDate);

	}

	/**
	 * Android looks up this public static field by the name CREATOR when it unparcels, so the
	 * field must keep that name.
	 */
	public static final Parcelable.Creator<Suggest> CREATOR = new Parcelable.Creator<Suggest>() {
		@Override
		public Suggest createFromParcel(Parcel source) {
			return new Suggest(source);
		}

		@Override
		public Suggest[] newArray(int size) {
			// Logs each requested array length at error level under the tag SS; every slot of the
			// returned array is null.
			Log.e("SS", "Sug" + size);
			return new Suggest[size];
		}
	};

	// 反序列化 模板方法
	private Suggest(Parcel source) {
		isHandle = source.readString();
		suggestionInfo = source.readString();
		suggestionTitle = source.readString();
		userId = source.readString();
		createDate = source.readString();
		replyAdmin = source.readString();
		replyInfo = source.readString();
		replyDate = source.readString();

	}
}
