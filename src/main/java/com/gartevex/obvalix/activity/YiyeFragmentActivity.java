/*
 * FragmentActivity counterpart of the other base activities, for screens that host support
 * fragments. It forwards resume and pause to MobclickAgent and logs start and stop. On each
 * onCreate it adds one Common statistic when the class name contains a listed fragment.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.gartevex.obvalix.common.Common;
import com.umeng.analytics.MobclickAgent;

public  class YiyeFragmentActivity extends FragmentActivity{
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
		// A name containing "BSFK" that matches none of the earlier package strings gives 6.
		// Because onCreate runs for every new instance, each recreation counts again.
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
