/*
 * Base ActionBarActivity that reports each resume and pause to MobclickAgent and logs start and
 * stop under a tag built from the simple class name. In onCreate it maps subclasses whose fully
 * qualified name contains a listed fragment to a page type, then passes that type to
 * Common.addOnceStatistic.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.gartevex.obvalix.common.Common;
import com.umeng.analytics.MobclickAgent;

public  class YiyeActionBarActivity extends ActionBarActivity{
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	protected void onResume() {
		super.onResume();      
	    MobclickAgent.onResume(this);
	}
	protected void onStart() {
		super.onStart();
		Log.i("页面" + getClass().getSimpleName() , "on打开");
	}
	protected void onStop() {
		super.onStop();
		Log.i("页面" + getClass().getSimpleName() , "on关闭");
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Branches are tested in order and the first match wins, so a name containing both
		// "com.ixlerel.im" and "uestionnaire" yields 7. A name that matches nothing stays 0 and
		// nothing is counted.
		int PageType = 0;
		Log.i("页面" + getClass().getName() , "增加1");
		// 按类名统计页面访问次数
		if( getClass().getName().contains("com.ixlerel.yybs") ){
			PageType = 1;
		}else if( getClass().getName().contains("com.ixlerel.yzgp") ){
			PageType = 2;
		}else if( getClass().getName().contains("com.ixlerel.fpdk") ){
			PageType = 3;
		}else if( getClass().getName().contains("com.ixlerel.xgmsb") ){
			PageType = 4;
		}else if( getClass().getName().contains("com.ixlerel.zzsyj") ){
			PageType = 5;
		}else if( getClass().getName().contains("BSFK") ){
			PageType = 6;
		}else if( getClass().getName().contains("uestionnaire") ){
			PageType = 7;
		}else if( getClass().getName().contains("com.ixlerel.im") ){
			PageType = 8;
		}
		if(PageType != 0)
			Common.addOnceStatistic(PageType);
    }
}
