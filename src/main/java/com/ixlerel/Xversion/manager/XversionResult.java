/*
 * Holds the data passed around for one result. It has strings for area, a code, a message, an
 * action, a label and a result type, plus an icon number, a menu entry list and an index named
 * Superior. It also keeps references to a pager adapter and a news adapter. The constructor sets
 * every string to empty, both numbers to 0 and the menu list to a new empty list, while both
 * adapter references stay null until set. Accessors store and return the references themselves.
 */
package com.ixlerel.Xversion.manager;

import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class XversionResult {
	private String area;	//存放区域信息
	private String recode;
	private String reMsg;	//存放解析结果的文本信息
	private String action;
	private String label;
	private int icon;
	private FragmentPagerAdapter fragmentPagerAdapeter;
	private ArrayList<MenuItemData> menuItemDatas;
	private StaticBannerNewsAdapter staticBannerNewsAdapter;
	private String resultType;
	private int Superior;
	
	public XversionResult() {
		super();
		this.area = "";
		this.recode = "";
		this.reMsg = "";
		this.action="";
		this.label="";
		this.icon=0;
		this.menuItemDatas=new ArrayList<MenuItemData>();
		this.resultType="";
		this.Superior=0;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getRecode() {
		return recode;
	}
	public void setRecode(String recode) {
		this.recode = recode;
	}
	public String getReMsg() {
		return reMsg;
	}
	public void setReMsg(String reMsg) {
		this.reMsg = reMsg;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}

	public StaticBannerNewsAdapter getStaticBannerNewsAdapter() {
		return staticBannerNewsAdapter;
	}
	public void setStaticBannerNewsAdapter(
			StaticBannerNewsAdapter staticBannerNewsAdapter) {
		this.staticBannerNewsAdapter = staticBannerNewsAdapter;
	}
	public FragmentPagerAdapter getFragmentPagerAdapeter() {
		return fragmentPagerAdapeter;
	}
	/**
	 * Despite its name, the parameter sets the pager adapter, not the result type string.
	 */
	public void setFragmentPagerAdapeter(FragmentPagerAdapter resultType) {
		this.fragmentPagerAdapeter = resultType;
	}
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	public int getSuperior() {
		return Superior;
	}
	public void setSuperior(int superior) {
		Superior = superior;
	}
	public ArrayList<MenuItemData> getMenuItemDatas() {
		return menuItemDatas;
	}
	public void setMenuItemDatas(ArrayList<MenuItemData> menuItemDatas) {
		this.menuItemDatas = menuItemDatas;
	}
	

}
