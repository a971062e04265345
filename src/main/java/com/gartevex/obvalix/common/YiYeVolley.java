package com.gartevex.obvalix.common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class YiYeVolley {

	private static YiYeVolley mInstance;
	private RequestQueue mRequestQueue;
	private final Context mContext;

	private YiYeVolley(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized YiYeVolley getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new YiYeVolley(context);
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mContext);
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}
}
