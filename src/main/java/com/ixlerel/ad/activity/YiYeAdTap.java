/*
 * Deserialized set of ads for one screen. It holds a byte ad type, single ads for the full-screen,
 * big and corner slots, and separate lists of product ads and prop ads. AdTypeEnum names three
 * kinds of ad placement.
 */
package com.ixlerel.ad.activity;

import java.io.Serializable;
import java.util.List;

public class YiYeAdTap implements Serializable{

	public Byte AdType;
	
	//全屏广告图（图片）
	public YiYeAdInfo FullScreenAd;
	
	//大道具广告（产品广告）
	public YiYeAdInfo BigProvideAd;
	
	//右上角照片广告（图片）
	public YiYeAdInfo RightUpperPhotoAd;
	//左下角照片广告（图片）
	public YiYeAdInfo LeftBottomPhotoAd;
	//右下角照片广告（图片）
	public YiYeAdInfo RightBottomPhotoAd;

	//产品广告集合
	public List<YiYeAdInfo> ProductAdList;
	
	//道具广告集合
	public List<YiYeAdInfo> ProvideAdList;
	
	public static enum AdTypeEnum{
		//首次广告（全屏图片）
		FullScreenImage,
		
		//面板广告（全屏页面）
		FullScreenPage,
		
		//其他广告（右上角广告图，左右下方广告图，大道具广告，一排产品广告（或道具广告））
		Other
	}
}
