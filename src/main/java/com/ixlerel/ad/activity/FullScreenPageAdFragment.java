/*
 * Shows one full-screen web page ad. Ad info from the constructor's tap, or from saved state under
 * "yiyeAdInfo" after the fragment is recreated, supplies a link URL that a WebView loads. Without
 * ad info the inflated layout is returned untouched.
 */
package com.ixlerel.ad.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gartevex.obvalix.R;

/**
 * 全屏网页广告
 */
@SuppressLint("ValidFragment")
public class FullScreenPageAdFragment extends Fragment {
	private YiYeAdInfo yiyeAdInfo;

	public FullScreenPageAdFragment(){
		
	}
	
	public FullScreenPageAdFragment(YiYeAdTap yiyeAdTap){
		if(yiyeAdTap!=null&&yiyeAdTap.FullScreenAd!=null){
			this.yiyeAdInfo=yiyeAdTap.FullScreenAd;
		}
	}
	
	/**
	 * A restored value replaces the field; this matters when the system recreates the fragment
	 * through the no-argument constructor, which sets nothing.
	 */
	private void initInstanceState(Bundle savedInstanceState){
		if(savedInstanceState!=null){
			Object objyiyeAdInfo = savedInstanceState.getSerializable("yiyeAdInfo");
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
        		R.layout.full_screen_page_ad, container, false);
		//从保存的状态中恢复广告信息
		this.initInstanceState(savedInstanceState);
		if(this.yiyeAdInfo!=null){
			WebView wv=(WebView)view.findViewById(R.id.wv);
			//webSettings设置
			wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			
			// DOM storage, database and app cache are enabled so pages using web storage work; the
			// database and app cache share one path string built from the app's files directory.
			wv.getSettings().setDomStorageEnabled(true);
			wv.getSettings().setDatabaseEnabled(true);
			String cacheDirPath =this.getActivity().getFilesDir().getAbsolutePath() + "webView";
			wv.getSettings().setDatabasePath(cacheDirPath);
			wv.getSettings().setAppCachePath(cacheDirPath);
			wv.getSettings().setAppCacheEnabled(true);
			
			wv.getSettings().setJavaScriptEnabled(true);
			wv.getSettings().setSupportZoom(false);
			wv.getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);
			
			// Wide viewport plus overview mode fit the page's width to the view when it first
			// loads, and the single-column layout reflows content to that width.
			wv.getSettings().setUseWideViewPort(true);
			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv.getSettings().setLoadWithOverviewMode(true);
			wv.loadUrl(this.yiyeAdInfo.LinkUrl);
		}
		return view;
	}

}
