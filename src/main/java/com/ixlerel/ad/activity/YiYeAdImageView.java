/*
 * Shows an ad image fetched from the network and makes it clickable. loadAd sets a click handler
 * and then starts the download through the parent class. The click handler opens the ad's link and
 * then reports the click to the ad service on a background task. The two overrides pick the scale
 * type for a downloaded bitmap and for the fallback drawable.
 */
package com.ixlerel.ad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.gartevex.obvalix.R;

import org.ksoap2.SoapFault;

public class YiYeAdImageView extends NetworkImageView {

	//下载成功后设置Bitmap
	@Override
	protected void setSuccessfulImage(Bitmap bitmap) {
		// FIT_CENTER scales the bitmap up or down to fit the view and keeps its aspect ratio.
		setScaleType(ScaleType.FIT_CENTER);
		setImageBitmap(bitmap);
	}

	//下载失败后设置默认图片
	@Override
	protected void setFailedImage() {
		// CENTER_INSIDE only shrinks an image, never enlarges it, so the fallback drawable is
		// never stretched beyond its own size.
		setScaleType(ScaleType.CENTER_INSIDE);
		setImageResource(R.drawable.imgfail);
	}

	public YiYeAdImageView(Context context) {
		super(context);
	}

	public YiYeAdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	//加载广告
	public void loadAd(final YiYeAdInfo yiyeAdInfo,String url){
		
		// 点击跳转到广告链接页
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uri.parse throws on a null LinkUrl. If no app can handle the VIEW intent,
				// startActivity throws, and the click count below is then never reported.
				Uri uri = Uri.parse(yiyeAdInfo.LinkUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(it);
				
				// 统计广告点击次数
				new AsyncTaskYiYeAd<Context,YiYeAdInfo,Void,Boolean>(){

					// The result only says whether the service answered at all, and it is ignored
					// here.
					@Override
					protected void success(Boolean result) {						
					}

					@Override
					protected Boolean run(YiYeAdInfo... params)
							throws SoapFault, Exception {
						YiYeAdInfo yiyeAdInfo = params[0];
						YiYeAdServiceProxy yiyeAdServiceProxy = new YiYeAdServiceProxy(getContext());
						return yiyeAdServiceProxy.IncreaseYiYeAdClickCount(yiyeAdInfo.Id);
					}
					
					
				}.execute(getContext(),yiyeAdInfo);
			}
		});
		
		// 加载广告图片
		super.loadImageFromNetwork(url);
	}
}
