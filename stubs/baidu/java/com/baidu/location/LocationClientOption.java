/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption, written for this
 * project: how LocationClient locates: mode, coordinate type, repeat interval, address wanted.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode mLocationMode = LocationMode.Hight_Accuracy;
	String mCoorType = "gcj02";
	int mScanSpan;
	boolean mIsNeedAddress;
	boolean mNeedDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		mLocationMode = mode;
	}

	/** The coordinate system the results are given in (the stand-in's setting gives them as they are). */
	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	/** Below 1000 ms: one result per start(); else a result every SCANSPAN ms until stop(). */
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		mIsNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		mNeedDeviceDirect = needDeviceDirect;
	}
}
