/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient, written for this project:
 * a plain device stand-in. After start() the registered listeners get, on the main thread, the
 * location that the system property stubs.baidu.location gives as
 * "latitude,longitude,province,city,district,address" (type 61 in Device_Sensors mode, else 161), or,
 * when the property is empty, a result of type 62 (no usable fix) without coordinates or address.
 * With a scan span of 1000 ms or more the result is repeated until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String PROPERTY = "stubs.baidu.location";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mDeliver = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.mScanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.mScanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mDeliver);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mDeliver);
	}

	private BDLocation locate() {
		String setting = System.getProperty(PROPERTY, "");
		if (setting.trim().length() == 0) {
			return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null, null,
					null, null);
		}
		String[] f = new String[6];
		String[] given = setting.split(",", 6);
		for (int i = 0; i < f.length; i++) {
			f[i] = i < given.length ? given[i].trim() : "";
		}
		int type = mOption.mLocationMode == LocationClientOption.LocationMode.Device_Sensors
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		boolean address = mOption.mIsNeedAddress;
		return new BDLocation(type, Double.parseDouble(f[0]), Double.parseDouble(f[1]),
				address ? f[5] : null, address ? f[2] : null, address ? f[3] : null, address ? f[4] : null);
	}
}
