/*
 * Holds one chosen province and city and stores them in an ACache under fixed keys, so the choice
 * can be read back later through any Context. Setters fill an instance, saveLocalData writes that
 * instance out entry by entry, and the NowArea methods each read one entry back. An entry that was
 * never saved reads as null, except the province index, which reads as 0. LocalDataAllProvinces
 * loads the full province list once and caches it. On that first load it also caches parallel
 * arrays of province names and values, which LocaDataProvinceNameArray and
 * LocaDataProvinceValueArray return.
 */
package com.ixlerel.app.install.area;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.common.ReadNewXml;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceSetAreaActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NowAreaValue implements Serializable {
	private static final long serialVersionUID = 5400205808576404163L;
	private int provinceIndex;
	private String provinceName;
	private String provinceValue1;

	private String cityName;
	private String cityValue1;
	private String cityValue2;
	private String cityValue3;
	private String cityValue4;

	/**
	 * Written to its own cache entry by saveLocalData and read back, cast to FunctionItem, by
	 * NowAreaCityActivityAdapter.
	 */
	private FunctionItem activityAdapter;

	// 全国的省份数据
	private String[] provinceNameArray;// 所有省份名称的数组
	/**
	 * Both arrays are filled only on the cache-miss path of LocalDataAllProvinces, from the same
	 * loop, so index i in one matches index i in the other.
	 */
	private String[] provinceValueArray;//所有省份值的数组

	/**
	 * Cache keys for the saved selection, one per stored field; changing a key string leaves
	 * entries saved under the old string unreachable.
	 */
	private String PROVINCE_NAME = "PROVINCE_NAME_NEW11";
	private String PROVINCE_VALUE1 = "PROVINCE_VALUE1_NEW11";
	private String PROVINCE_INDEX = "PROVINCE_INDEX_NEW11";

	private String CITY_NAME = "CITY_NAME_NEW11";
	private String CITY_VALUE1 = "CITY_VALUE1_NEW11";
	private String CITY_VALUE2 = "CITY_VALUE2_NEW11";
	private String CITY_VALUE3 = "CITY_VALUE3_NEW11";
	private String CITY_VALUE4 = "CITY_VALUE4_NEW11";
	private String ACTIVITY_ADAPTER = "ACTIVITY_ADAPTER_NEW11";
	/**
	 * Keys for the whole province list and the two arrays derived from it, all written together by
	 * LocalDataAllProvinces.
	 */
	private String ALL_PROVINCES_LOCAL_DATA = "ALL_PROVINCES_LOCAL_DATA_NEW11";
	private String ALL_PROVINCES_NAME = "ALL_PROVINCES_NAME_NEW11";
	private String ALL_PROVINCES_VALUE = "ALL_PROVINCES_VALUE_NEW11";

	public int getProvinceIndex() {
		return provinceIndex;
	}

	public void setProvinceIndex(int provinceIndex) {
		this.provinceIndex = provinceIndex;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceValue1() {
		return provinceValue1;
	}

	public void setProvinceValue1(String provinceValue1) {
		this.provinceValue1 = provinceValue1;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityValue1() {
		return cityValue1;
	}

	public void setCityValue1(String cityValue1) {
		this.cityValue1 = cityValue1;
	}

	public String getCityValue2() {
		return cityValue2;
	}

	public void setCityValue2(String cityValue2) {
		this.cityValue2 = cityValue2;
	}

	public String getCityValue3() {
		return cityValue3;
	}

	public void setCityValue3(String cityValue3) {
		this.cityValue3 = cityValue3;
	}

	public FunctionItem getActivityAdapter() {
		return activityAdapter;
	}

	public void setActivityAdapter(FunctionItem activityAdapter) {
		this.activityAdapter = activityAdapter;
	}

	/**
	 * Returns the cached province list. On a miss it reads the list through ReadNewXml, caches it
	 * and derives the name and value arrays. Later calls find the cached list and skip both the
	 * XML read and the array rebuild.
	 */
	public ProvincesList LocalDataAllProvinces(Context context) {
		ProvincesList provincesList = new ProvincesList();
		ACache mCache = ACache.get(context);
		provincesList = (ProvincesList) mCache
				.getAsObject(ALL_PROVINCES_LOCAL_DATA);
		if (provincesList == null) {
			ReadNewXml newXml = new ReadNewXml();
			provincesList = newXml.readCitysFromXml(context);
			mCache.put(ALL_PROVINCES_LOCAL_DATA, provincesList);

			List<ProvinceItem> provinces = new ArrayList<ProvinceItem>();
			provinces = provincesList.getProvinces();
			List<String> provinceName = new ArrayList<String>();
			List<String> provinceValue = new ArrayList<String>();
			// A single pass keeps both lists in the same order: provinces [A, B] give names
			// [A.name, B.name] and values [A.value1, B.value1].
			for (ProvinceItem provinceItem : provinces) {
				provinceName.add(provinceItem.getName());
				provinceValue.add(provinceItem.getValue1());
			}
			provinceNameArray = provinceName
					.toArray(new String[provinceName.size()]);
			provinceValueArray = provinceValue
					.toArray(new String[provinceValue.size()]);
			mCache.put(ALL_PROVINCES_NAME, provinceNameArray);
			mCache.put(ALL_PROVINCES_VALUE, provinceValueArray);
			return provincesList;
		} else {
			return provincesList;
		}
	}

	/**
	 * Returns null until LocalDataAllProvinces has taken its cache-miss path for this cache, since
	 * only that path stores the array.
	 */
	public String[] LocaDataProvinceNameArray(Context context) {
		ACache mCache = ACache.get(context);
		String[] provinceNameArray = (String[]) mCache
				.getAsObject(ALL_PROVINCES_NAME);
		return provinceNameArray;
	}

	/**
	 * Like the name array, present only after LocalDataAllProvinces has built the list from XML.
	 */
	public String[] LocaDataProvinceValueArray(Context context) {
		ACache mCache = ACache.get(context);
		String[] provinceValueArray = (String[]) mCache
				.getAsObject(ALL_PROVINCES_VALUE);
		return provinceValueArray;
	}

	/**
	 * Writes every field of the given instance, not of this one, to the cache. It then reads the
	 * city name back and returns true only when it equals the name just written.
	 */
	public boolean saveLocalData(NowAreaValue nowAreaValue, Context context) {
		boolean rightFlag = false;
		ACache mCache = ACache.get(context);
		mCache.put(PROVINCE_NAME, nowAreaValue.getProvinceName());
		mCache.put(PROVINCE_VALUE1, nowAreaValue.getProvinceValue1());
		// The int is stored boxed, which is why NowAreaProvinceIndex casts the read-back object to
		// Integer.
		mCache.put(PROVINCE_INDEX, nowAreaValue.getProvinceIndex());
		mCache.put(CITY_NAME, nowAreaValue.getCityName());
		mCache.put(CITY_VALUE1, nowAreaValue.getCityValue1());
		mCache.put(CITY_VALUE2, nowAreaValue.getCityValue2());
		mCache.put(CITY_VALUE3, nowAreaValue.getCityValue3());
		mCache.put(CITY_VALUE4, nowAreaValue.getCityValue4());
		mCache.put(ACTIVITY_ADAPTER, nowAreaValue.getActivityAdapter());
		if(nowAreaValue.getCityName().equals(mCache.getAsString(CITY_NAME))){
			rightFlag=true;
		}
		return rightFlag;
	}

	public String NowAreaProvinceName(Context context) {
		ACache mCache = ACache.get(context);
		String nowAreaProvinceName = mCache.getAsString(PROVINCE_NAME);
		return nowAreaProvinceName;
	}

	public String NowAreaProvinceValue(Context context) {
		ACache mCache = ACache.get(context);
		String nowAreaProvinceValue = mCache.getAsString(PROVINCE_VALUE1);
		return nowAreaProvinceValue;
	}

	/**
	 * Falls back to 0 when no index has been saved.
	 */
	public int NowAreaProvinceIndex(Context context) {
		int index = 0;
		ACache mCache = ACache.get(context);
		if (mCache.getAsObject(PROVINCE_INDEX) != null) {
			index = (Integer) mCache.getAsObject(PROVINCE_INDEX);
		}
		return index;
	}

	public String NowAreaCityName(Context context) {
		ACache mCache = ACache.get(context);
		String nowAreaCityName = mCache.getAsString(CITY_NAME);
		return nowAreaCityName;
	}

	public String NowAreaCityValue1(Context context) {
		ACache mCache = ACache.get(context);
		String nowAreaCityValue1 = mCache.getAsString(CITY_VALUE1);
		return nowAreaCityValue1;
	}

	public String NowAreaCityValue2(Context context) {
		ACache mCache = ACache.get(context);
		String nowAreaCityValue2 = mCache.getAsString(CITY_VALUE2);
		return nowAreaCityValue2;
	}
	public String NowAreaCityValue3(Context context) {
		ACache mCache = ACache.get(context);
		String nowAreaCityValue3 = mCache.getAsString(CITY_VALUE3);
		return nowAreaCityValue3;
	}
	/**
	 * Same read as the Context overload, but uses the application instance as the context, for
	 * callers that have none.
	 */
	public String NowAreaCityValue3() {
		ACache mCache = ACache.get(GDGSApplication.getInstance());
		String nowAreaCityValue3 = mCache.getAsString(CITY_VALUE3);
		return nowAreaCityValue3;
	}
	
	/**
	 * When no fourth city value is cached, opens YiYeSearchInvoiceSetAreaActivity with extra
	 * "openshield" set to "0", then reads the cache once more. startActivity does not wait for
	 * that screen, so the second read sees the cache as it is at that moment.
	 */
	public String NowAreaCityValue4(Context context) {
		ACache mCache = ACache.get(context);
		String nowAreaCityValue4 = mCache.getAsString(CITY_VALUE4);
		if (TextUtils.isEmpty(nowAreaCityValue4)) {
			context.startActivity( new Intent(context,
					YiYeSearchInvoiceSetAreaActivity.class)
					.putExtra("openshield", "0"));
			nowAreaCityValue4 = mCache.getAsString(CITY_VALUE4);
		}
		return nowAreaCityValue4;
	}
	/**
	 * Returns null when no adapter entry has been saved.
	 */
	public FunctionItem NowAreaCityActivityAdapter(Context context) {
		ACache mCache = ACache.get(context);
		FunctionItem nowAreaCityActivityAdapter = (FunctionItem) mCache
				.getAsObject(ACTIVITY_ADAPTER);
		return nowAreaCityActivityAdapter;
	}
	public String getCityValue4() {
		return cityValue4;
	}

	public void setCityValue4(String cityValue4) {
		this.cityValue4 = cityValue4;
	}
}
