/*
 * Saves a city name and value pair in a preferences file whose name the caller passes, using mode
 * 0, which keeps the file private to the app. Each value is read back separately, and both getters
 * return an empty string when nothing was saved in that file.
 */
package com.ixlerel.invoice.search.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置信息管理工具类
 * ShardPreferences
 * 采用xml文件保持一些与界面互动少的设置数据    此处为关于城市的设置数据存储
 */
public class SharedPreferencesStringData {


	/**
	 * Writes both keys in one edit. commit applies it synchronously and returns whether the write
	 * succeeded.
	 */
	public boolean saveCitySettingData(Context mContext, String SettingName,String cityName,String cityValue) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				SettingName, 0);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("cityName", cityName);
		edit.putString("cityValue", cityValue);
		
		return edit.commit();
	}

	public String getCityName(Context mContext, String SettingName) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				SettingName, 0);
		return sharedPreferences.getString("cityName", "");
	}
	public String getCityValue(Context mContext, String SettingName) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				SettingName, 0);
		return sharedPreferences.getString("cityValue", "");
	}
}
