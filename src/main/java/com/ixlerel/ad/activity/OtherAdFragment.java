/*
 * Fallback page for ads whose type matches neither full-screen kind. It keeps the tap, restores it
 * from saved state under "yiyeAdTap" after recreation, and only inflates its layout, leaving the
 * view unchanged whether or not a tap is present.
 */
package com.ixlerel.ad.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.obvalix.R;

/**
 * 未知类型广告显示的页面
 */
public class OtherAdFragment extends Fragment{
	private YiYeAdTap yiyeAdTap;

	public OtherAdFragment(){
		
	}
	
	/**
	 * The tap is kept only when it carries no FullScreenAd; otherwise the field stays null.
	 */
	public OtherAdFragment(YiYeAdTap yiyeAdTap){
		if(yiyeAdTap!=null&&yiyeAdTap.FullScreenAd==null){
			this.yiyeAdTap=yiyeAdTap;
		}
	}
	
	private void initInstanceState(Bundle savedInstanceState){
		if(savedInstanceState!=null){
			Object objyiyeAdTap = savedInstanceState.get("yiyeAdTap");
			if(objyiyeAdTap!=null){
				this.yiyeAdTap = (YiYeAdTap) objyiyeAdTap;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {  
	    outState.putSerializable("yiyeAdTap",this.yiyeAdTap);
	}  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(
        		R.layout.other_ad, container, false);
		//从保存的状态中恢复广告信息
		this.initInstanceState(savedInstanceState);
		if(this.yiyeAdTap!=null){
			
		}
		return view;
	}

}
