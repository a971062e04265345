package com.gartevex.obvalix.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Base of the fragments that the app's pages host; logs when a page is shown and left.
 */
public class YiyeFragment extends Fragment {

	public YiyeFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("页面" + getClass().getSimpleName(), "on打开");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("页面" + getClass().getSimpleName(), "on关闭");
	}
}
