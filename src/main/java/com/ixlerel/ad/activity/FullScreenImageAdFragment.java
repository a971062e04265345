/*
 * Shows one full-screen image ad as a pager page. The ad info comes from the tap passed to the
 * constructor, or from saved state under "yiyeAdInfo" after recreation. onCreateView asks the
 * image view to load the ad's image URL and leaves the page empty when there is no info.
 */
package com.ixlerel.ad.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevex.obvalix.R;

public class FullScreenImageAdFragment extends Fragment{
	private YiYeAdInfo yiyeAdInfo;

	public FullScreenImageAdFragment(){
		
	}
	
	/**
	 * Keeps only the tap's FullScreenAd; a null tap or null ad leaves the field null.
	 */
	public FullScreenImageAdFragment(YiYeAdTap yiyeAdTap){
		if(yiyeAdTap!=null&&yiyeAdTap.FullScreenAd!=null){
			this.yiyeAdInfo=yiyeAdTap.FullScreenAd;
		}
	}
	
	private void initInstanceState(Bundle savedInstanceState){
		if(savedInstanceState!=null){
			Object objyiyeAdInfo = savedInstanceState.get("yiyeAdInfo");
			if(objyiyeAdInfo!=null){
				this.yiyeAdInfo = (YiYeAdInfo) objyiyeAdInfo;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {  
	    outState.putSerializable("yiyeAdInfo",this.yiyeAdInfo);
	}  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(
        		R.layout.full_screen_img_ad, container, false);
		//从保存的状态中恢复广告信息
		this.initInstanceState(savedInstanceState);
		if(this.yiyeAdInfo!=null){
			YiYeAdImageView img=(YiYeAdImageView)view.findViewById(R.id.img);
			img.loadAd(yiyeAdInfo,yiyeAdInfo.ImageUrl);
		}
		return view;
	}

}
