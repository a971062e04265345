/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation, written for this project: one
 * location result: coordinates, result type (61 GPS fix, 161 network fix, 62 no usable fix) and the
 * address when asked for.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final int mLocType;
	private final double mLatitude;
	private final double mLongitude;
	private final String mAddrStr;
	private final String mProvince;
	private final String mCity;
	private final String mDistrict;

	BDLocation(int locType, double latitude, double longitude, String addrStr, String province, String city,
			String district) {
		mLocType = locType;
		mLatitude = latitude;
		mLongitude = longitude;
		mAddrStr = addrStr;
		mProvince = province;
		mCity = city;
		mDistrict = district;
	}

	public int getLocType() {
		return mLocType;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getAddrStr() {
		return mAddrStr;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}
}
