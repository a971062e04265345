/*
 * Chooses, by the area the device reports, which home menu, sub-menus and home-page news tabs to
 * show, and builds them as MenuItemData lists or a FragmentPagerAdapter inside an XversionResult.
 * getXver reads the area through NowAreaValue and maps it through typeMap to a layout number: 0,
 * 1, 2 or 4, or 3 for any area not listed. The number is looked up again on every call, never
 * cached. getHomeMenu and getHomeMenuSimple pick a home-menu builder. getsecondlevelmenuListview
 * picks a sub-menu builder from the Superior code and the layout number, and
 * getsecondlevelmenuFragment returns a pager whose adapter class also depends on the layout. Each
 * builder returns a new list, and displayBriefMemory only writes memory figures to the log between
 * these steps.
 */
package com.ixlerel.Xversion.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.BSFK_xjtsjy;
import com.gartevex.obvalix.activity.QuestionnaireMainActivity;
import com.gartevex.obvalix.activity.YYMallActivity;
import com.gartevex.obvalix.activity.YYPayActivity;
import com.gartevex.obvalix.activity.YYXLActivity;
import com.gartevex.obvalix.activity.menu2.SplashGuideActivity;
import com.gartevex.obvalix.fragments.NewsListViewFragment;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.bstx.bstx_MainFragment;
import com.ixlerel.fpdk.view.fpdkmainactivity;
import com.ixlerel.im.activity.TaxCustomerServiceListActivity;
import com.ixlerel.invoice.search.activity.FplxSearchActivity;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceScanActivity;
import com.ixlerel.picnews.common.Common;
import com.ixlerel.questionnaire.view.qnListActivity;
import com.ixlerel.yybs.activity.YYBSMAINActivity;
import com.ixlerel.yzgp.view.YZGPFPList;
import com.ixlerel.yzgp.view.YZGPMAINActivity;
import com.ixlerel.zzsyj.view.zzsyj_Mainactivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * All members are static and no call result is stored. The only shared state is the public
 * typeMap, so any change to it at run time changes the layout chosen by the next call.
 */
public class XversionManager{

	// 地区代码 -> 页面版本，未列出的地区使用版本3
	public static Map<String , Integer> typeMap = new HashMap<String , Integer>(){

		// The anonymous HashMap subclass is Serializable like HashMap itself, so it declares its
		// own serialization id. The value only matters for serialized compatibility.
		private static final long serialVersionUID = 2863704514052467762L;

		{
			// The instance initializer fills the map once, when the class loads. Keys must match
			// the string from NowAreaCityValue3 exactly, and only 0, 1, 2 and 4 are stored,
			// because 3 is the fallback in getXver. For example, "tax_gdmm" gives 4 and "tax_gdzj"
			// gives 1.
			put("tax_eyes", 0);
			put("tax_gdqy", 0);
			put("tax_gdmm", 4);
			put("tax_gdsg", 0);
			put("tax_gdzj", 1);
			put("tax_gdmz", 2);
		}

	};
	
	/**
	 * These three tab positions match the order of MyPagerAdapterVer0's NAMES: index 0 is the
	 * deadline reminder, index 1 the notices and index 2 the policy tab.
	 */
	static final int NUM_TZGGV0         = 1;          // 通知公告
	static final int NUM_BSSXTXV0         = 0;     // 办税时限提醒
	static final int NUM_ZCSDV0           = 2;       // 政策速递
	
	/**
	 * A second set of tab positions. Of these, NUM_TZGGV1 = 0 matches the first title in
	 * MyPagerAdapterVer1's NAMES.
	 */
	static final int NUM_BSSXTXV1         = 2;
	static final int NUM_ZCSDV1           = 1;
	static final int NUM_TZGGV1           = 0;
	
	/**
	 * These are the Superior codes passed to the two getsecondlevelmenu methods, while the home
	 * level uses 0. getsecondlevelmenuFragment accepts only CELLA. getsecondlevelmenuListview
	 * handles CELLA to CELLE, CELLG, CELLH and LEFTNAV, and returns null for CELLF (6) or any
	 * other value.
	 */
	static final int CELLA              = 1;
	static final int CELLB              = 2;
	static final int CELLC              = 3;
	static final int CELLD              = 4;
	static final int CELLE              = 5;
	static final int CELLF              = 6;
	static final int CELLG              = 7;
	static final int CELLH              = 8;
	static final int LEFTNAV            = 9;			// 侧滑菜单
	
	


	/**
	 * Turns the current area into a layout number. It builds a new NowAreaValue on each call, so
	 * every getXver call reads the area afresh.
	 */
	private static int getXver(Context c)
	{
		// 先获取行政区
		String lValue = new NowAreaValue().NowAreaCityValue3(c);
		// Layout 3 is the default for any area that typeMap does not list.
		int res = 3;
		// HashMap.containsKey(null) is false when no null key was put, so a null area string also
		// falls back to 3.
		if(typeMap.containsKey(lValue))
			res = typeMap.get(lValue);
		return res;
	}

	/**
	 * Builds the home grid for the current layout and, when a news list is given, a banner adapter
	 * over both the news items and the menu. The result's Superior is 0, which marks the home
	 * level.
	 */
	public static XversionResult getHomeMenu(Context c,LinkedList<Map<String,Object>> listItems){
		ArrayList<MenuItemData> menuItemDatas;
			// Layout 0 uses builder 0, 3 uses builder 3 and 4 uses builder 4, while 1 and 2 both
			// fall to builder 1. For example, "tax_gdmz" maps to 2 and gets the seven-item
			// builder-1 grid, and an unlisted area gets the five-item builder-3 grid. Each test
			// calls getXver again.
			if(getXver(c) == 0 )
				menuItemDatas = getHomeMenuItemDatasByXver0(c);
			else if(getXver(c) == 3 )
				menuItemDatas = getHomeMenuItemDatasByXver3(c);
			else if(getXver(c) == 4 )
				 menuItemDatas = getHomeMenuItemDatasByXver4(c);
		    else
				menuItemDatas = getHomeMenuItemDatasByXver1(c);

		        // A new result object is made on every call, so callers never share one.
		        XversionResult xversionResult = new XversionResult();

		        // With a null listItems no banner adapter is set, and the result carries only the
		        // menu data. An empty list still gets an adapter.
		        if(listItems!=null){
		        	// The adapter gets the same menu list that is stored in the result below, so
		        	// changes made through one are seen through the other.
		        	StaticBannerNewsAdapter staticBannerNewsAdapter = new StaticBannerNewsAdapter(c,listItems,menuItemDatas);
		        	xversionResult.setStaticBannerNewsAdapter(staticBannerNewsAdapter);
		        }
		        // The fields below are set the same way whatever layout was chosen, and "success"
		        // is set without any check.
		        xversionResult.setMenuItemDatas(menuItemDatas);
		        xversionResult.setReMsg("success");
		        xversionResult.setSuperior(0);
		    	// Logs memory under the tag "getHomeMenu" after the menu, its drawables and the
		    	// adapter are built.
		    	displayBriefMemory(c,"getHomeMenu");
		        return xversionResult;
	}

	/**
	 * 用于获取首页的简单菜单，可以不经过动态横幅的，来请求非首页的页面
	 */
	public static XversionResult getHomeMenuSimple(Context c){
		// Runs the same layout selection as getHomeMenu but builds no banner adapter, so only the
		// menu list, message and Superior 0 are filled in.
		ArrayList<MenuItemData> menuItemDatas;
		// The four-way choice must stay in step with getHomeMenu, or the two entry points would
		// give different grids for the same area.
		if(getXver(c) == 0 )
			menuItemDatas = getHomeMenuItemDatasByXver0(c);
		else if(getXver(c) == 3 )
			menuItemDatas = getHomeMenuItemDatasByXver3(c);
		else if(getXver(c) == 4 )
			menuItemDatas = getHomeMenuItemDatasByXver4(c);
		else
			menuItemDatas = getHomeMenuItemDatasByXver1(c);

		XversionResult xversionResult = new XversionResult();

		xversionResult.setMenuItemDatas(menuItemDatas);
		xversionResult.setReMsg("success");
		xversionResult.setSuperior(0);
		// Logs under the same tag as getHomeMenu, so the two calls look alike in the log.
		displayBriefMemory(c,"getHomeMenu");
		return xversionResult;
	}


	/**
	 * Layout-0 home grid with eight items. Each item carries an action string, a title and a
	 * drawable, but no Intent and no label.
	 */
	private static ArrayList<MenuItemData> getHomeMenuItemDatasByXver0(Context c) {
		
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData1 = new MenuItemData();
		// The action is stored as a string only; no Intent is made here, unlike the sub-menu
		// builders further down.
		menuItemData1.setAction("com.gartevex.obvalix.activity.TaxReminderActicity");
		menuItemData1.setTitle("办税提醒");
		menuItemData1.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_news));
		
		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_NEW_INVOICE_GUIDE");
		menuItemData2.setTitle("办税指南");
		menuItemData2.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_guide));

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("com.gartevex.obvalix.invoice_check");
		menuItemData3.setTitle("办税查询");
		menuItemData3.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_search));
		
		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("com.gartevex.obvalix.activity_myinvoice");
		menuItemData4.setTitle("办税服务");
		menuItemData4.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_myinvoice));


		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity_feedback");
		menuItemData5.setTitle("办税反馈");
		menuItemData5.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_phone));

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.gartevex.obvalix.activity_setting");
		menuItemData6.setTitle("设置");
		menuItemData6.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_setting));
		
		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.gartevex.obvalix.activity_taxConsult");
		menuItemData7.setTitle("办税咨询");
		menuItemData7.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_consulting));
		
		MenuItemData menuItemData8 = new MenuItemData();
		menuItemData8.setAction("com.gartevex.obvalix.activity_MyTax");
		menuItemData8.setTitle("我的e家");
		menuItemData8.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_e));



		// The grid follows the order of the add calls, not the variable numbers: the consult item
		// (7) comes before settings (6). Final order: 1, 2, 3, 4, 5, 7, 6, 8.
		menuItemDatas.add(menuItemData1);
		menuItemDatas.add(menuItemData2);
		menuItemDatas.add(menuItemData3);
		menuItemDatas.add(menuItemData4);
		menuItemDatas.add(menuItemData5);
		menuItemDatas.add(menuItemData7);
		menuItemDatas.add(menuItemData6);
		menuItemDatas.add(menuItemData8);

		
 		return menuItemDatas;
	}

	/**
	 * Home grid for layouts 1 and 2. It has seven items, and only the first five also get a label
	 * equal to their title.
	 */
	private static ArrayList<MenuItemData> getHomeMenuItemDatasByXver1(Context c) {

		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.gartevex.obvalix.activity.TaxReminderActicity");
		menuItemData1.setTitle("办税提醒");
		menuItemData1.setLabel("办税提醒");
		menuItemData1.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_news));

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_NEW_INVOICE_GUIDE");
		menuItemData2.setTitle("便民办税");
		menuItemData2.setLabel("便民办税");
		menuItemData2.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_guide));

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("com.gartevex.obvalix.invoice_check");
		menuItemData3.setTitle("涉税查询");
		menuItemData3.setLabel("涉税查询");
		menuItemData3.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_search));


		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity_feedback");
		menuItemData5.setTitle("税企互动");
		menuItemData5.setLabel("税企互动");
		menuItemData5.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_phone));

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.gartevex.obvalix.activity_setting");
		menuItemData6.setTitle("设置");
		menuItemData6.setLabel("设置");
		menuItemData6.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_setting));

		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.gartevex.obvalix.activity_taxConsult");
		menuItemData7.setTitle("办税咨询");
		menuItemData7.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_consulting));

		MenuItemData menuItemData8 = new MenuItemData();
		menuItemData8.setAction("com.gartevex.obvalix.activity_MyTax");
		menuItemData8.setTitle("我的e家");
		menuItemData8.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_e));



		// There is no item 4 in this layout. Order: 1, 2, 3, 5, 7, 6, 8.
		menuItemDatas.add(menuItemData1);
		menuItemDatas.add(menuItemData2);
		menuItemDatas.add(menuItemData3);

		menuItemDatas.add(menuItemData5);
		menuItemDatas.add(menuItemData7);
		menuItemDatas.add(menuItemData6);
		menuItemDatas.add(menuItemData8);

		// Logs memory as a side effect, so each home request in layouts 1 and 2 logs twice, once
		// here and once in the caller.
		displayBriefMemory(c,"getHomeMenuItemDatasByXver1");
		
 		return menuItemDatas;
	}

	/**
	 * Six-item home grid whose last entry is blank: empty action, empty title and a null drawable.
	 * Any view that renders this list must accept a missing drawable and an empty action.
	 */
	private static ArrayList<MenuItemData> getHomeMenuItemDatasByXver2(Context c) {

		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.gartevex.obvalix.activity.TaxReminderActicity");
		menuItemData1.setTitle("办税提醒");
		menuItemData1.setLabel("办税提醒");
		menuItemData1.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_news));

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_NEW_INVOICE_GUIDE");
		menuItemData2.setTitle("便民办税");
		menuItemData2.setLabel("便民办税");
		menuItemData2.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_guide));

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("com.gartevex.obvalix.invoice_check");
		menuItemData3.setTitle("涉税查询");
		menuItemData3.setLabel("涉税查询");
		menuItemData3.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_search));

		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("");
		menuItemData4.setTitle("");
		menuItemData4.setDrawable(null);


		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity_feedback");
		menuItemData5.setTitle("税企互动");
		menuItemData5.setLabel("税企互动");
		menuItemData5.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_phone));

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.gartevex.obvalix.activity_setting");
		menuItemData6.setTitle("设置");
		menuItemData6.setLabel("设置");
		menuItemData6.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_setting));



		// Order is 1, 2, settings (6), feedback (5), query (3) and then the blank entry (4), so
		// the blank cell comes last.
		menuItemDatas.add(menuItemData1);
		menuItemDatas.add(menuItemData2);

		menuItemDatas.add(menuItemData6);
		menuItemDatas.add(menuItemData5);
	    menuItemDatas.add(menuItemData3);
		menuItemDatas.add(menuItemData4);


		// This logging tag is the same as the one used for builder 1.
		displayBriefMemory(c, "getHomeMenuItemDatasByXver1");

		return menuItemDatas;
	}

	
	/**
	 * Fallback home grid for every unlisted area. It has five entries: reminder, guide, query,
	 * settings and the personal item.
	 */
	private static ArrayList<MenuItemData> getHomeMenuItemDatasByXver3(Context c) {
		
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.gartevex.obvalix.activity.TaxReminderActicity");
		menuItemData1.setTitle("办税提醒");
		menuItemData1.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_news));
		
		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_NEW_INVOICE_GUIDE");
		menuItemData2.setTitle("办税指南");
		menuItemData2.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_guide));

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("com.gartevex.obvalix.invoice_check");
		menuItemData3.setTitle("办税查询");
		menuItemData3.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_search));

		// 需要重新按钮启动一个不一样的setting
		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.gartevex.obvalix.activity.SettingActivity_common");
		menuItemData6.setTitle("设置");
		menuItemData6.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_setting));
		
		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.gartevex.obvalix.activity_taxConsult");
		menuItemData7.setTitle("办税咨询");
		menuItemData7.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_consulting));
		
		MenuItemData menuItemData8 = new MenuItemData();
		menuItemData8.setAction("com.gartevex.obvalix.activity_MyTax");
		menuItemData8.setTitle("我的e家");
		menuItemData8.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_e));


		// Order is 1, 2, 3, 6, 8. The consult item built above is not added.
		menuItemDatas.add(menuItemData1);
		menuItemDatas.add(menuItemData2);
		menuItemDatas.add(menuItemData3);
	
		menuItemDatas.add(menuItemData6);
		menuItemDatas.add(menuItemData8);
		
 		return menuItemDatas;
	}
	
	/**
	 * Layout-4 home grid with eight items. It adds an entry with its own drawable whose action
	 * names YZGPMAINActivity.
	 */
	private static ArrayList<MenuItemData> getHomeMenuItemDatasByXver4(Context c) {

		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.gartevex.obvalix.activity.TaxReminderActicity");
		menuItemData1.setTitle("办税提醒");
		menuItemData1.setLabel("办税提醒");
		menuItemData1.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_news));

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_NEW_INVOICE_GUIDE");
		menuItemData2.setTitle("便民办税");
		menuItemData2.setLabel("便民办税");
		menuItemData2.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_guide));

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("com.gartevex.obvalix.invoice_check");
		menuItemData3.setTitle("涉税查询");
		menuItemData3.setLabel("涉税查询");
		menuItemData3.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_search));

		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("com.ixlerel.yzgp.view.YZGPMAINActivity");
		menuItemData4.setTitle("验旧供新");
		menuItemData4.setLabel("验旧供新");
		menuItemData4.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_yjgx));

		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity_feedback");
		menuItemData5.setTitle("税企互动");
		menuItemData5.setLabel("税企互动");
		menuItemData5.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_phone));

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.gartevex.obvalix.activity_setting");
		menuItemData6.setTitle("设置");
		menuItemData6.setLabel("设置");
		menuItemData6.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_setting));

		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.gartevex.obvalix.activity_taxConsult");
		menuItemData7.setTitle("办税咨询");
		menuItemData7.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_consulting));

		MenuItemData menuItemData8 = new MenuItemData();
		menuItemData8.setAction("com.gartevex.obvalix.activity_MyTax");
		menuItemData8.setTitle("我的e家");
		menuItemData8.setDrawable(c.getResources().getDrawable(R.drawable.selector_tab_e));



		// Order is 1, 2, 3, 5, 7, 4, 6, 8, so the YZGP entry sits just before settings.
		menuItemDatas.add(menuItemData1);
		menuItemDatas.add(menuItemData2);
		menuItemDatas.add(menuItemData3);
		menuItemDatas.add(menuItemData5);
		menuItemDatas.add(menuItemData7);
		menuItemDatas.add(menuItemData4);
		menuItemDatas.add(menuItemData6);
		menuItemDatas.add(menuItemData8);

		displayBriefMemory(c,"getHomeMenuItemDatasByXver1");

		return menuItemDatas;
	}
	
	// cell
	
	public static XversionResult getsecondlevelmenuFragment(int Superior,FragmentManager fm,int count,Context c){
		// Only CELLA produces a result, holding a pager adapter for the current layout and echoing
		// Superior back. Every other code returns null, so callers must check before use.
		XversionResult xversionResult = null;
		switch(Superior){
		case CELLA:
		{


			// count is passed on unchanged as the adapter's page count. It must be at most 3,
			// because both adapters build only positions 0 to 2 and their NAMES arrays hold three
			// titles.
			FragmentPagerAdapter mPagerAdapter = createMyPagerAdapter(fm,count,c);
			xversionResult = new XversionResult();
			xversionResult.setFragmentPagerAdapeter(mPagerAdapter);
			xversionResult.setSuperior(Superior);
			displayBriefMemory(c,"getsecondlevelmenuFragment");
			}
			break;
		default:
			return null ;
		}
		return xversionResult;
	}
	
	/**
	 * Returns the sub-menu list for a Superior code in the current layout, or null for any code
	 * not handled. Every branch sets the list and echoes Superior back.
	 */
	public static XversionResult getsecondlevelmenuListview(Context c,int Superior){
		ArrayList<MenuItemData> menuItemDatas;
		// The result is made before the switch, and for an unknown code it is dropped and null is
		// returned.
		XversionResult xversionResult = new XversionResult();
		// This first log happens before the code is checked, so it appears even for codes that
		// return null.
		displayBriefMemory(c,"getsecondlevelmenuListview开始");
		switch(Superior){
		case CELLA:
			{
				// CELLA: layout 0 uses the four-item list 0, and every other layout, including 3,
				// uses the eight-item list 1.
				if(getXver(c) == 0)
				{
					menuItemDatas = No2MenuItemDatasXver0();
				}
				else
				{
					menuItemDatas = No2MenuItemDatasXver1();
				}
					xversionResult.setMenuItemDatas(menuItemDatas);
					xversionResult.setSuperior(Superior);
	 		}
			break;
		case CELLB:
			{
				// CELLB: 0 gives list 0, 1 or 4 gives list 1, 2 gives list 2, and anything else
				// (only 3 here) gives the one-item list 3. For example, "tax_gdmm" maps to 4 and
				// gets the eight-item list 1.
				if(getXver(c) == 0)
				{
					menuItemDatas = No2MenuItemDatasXver0();
				}
				else
					if(getXver(c) == 1 || getXver(c) == 4)
				{
					menuItemDatas = No2MenuItemDatasXver1();
				}
				else
					if (getXver(c) == 2){
						menuItemDatas = No2MenuItemDatasXver2();
					}
				else
				{
					menuItemDatas = No2MenuItemDatasXver3();
				}
					xversionResult.setMenuItemDatas(menuItemDatas);
					xversionResult.setSuperior(Superior);
					displayBriefMemory(c,"getsecondlevelmenuListview办税指南");
	 		}
			break;
		case CELLC:
			{
				// CELLC: 0 gives the eleven-item query list, 3 gives the one-item list, and 1, 2
				// and 4 give the twelve-item list 1.
				if(getXver(c) == 0)
				{
					menuItemDatas = No3MenuItemDatasXver0(c);
				}else if(getXver(c) == 3){
					menuItemDatas = No3MenuItemDatasXver3(c);
				}
				else
				{
					menuItemDatas = No3MenuItemDatasXver1(c);
				}
					xversionResult.setMenuItemDatas(menuItemDatas);
					xversionResult.setSuperior(Superior);
					displayBriefMemory(c,"getsecondlevelmenuListview办税查询");
	 		}
			break;
		case CELLD:
			{
				// Writes the layout number to the debug log, which calls getXver one more time.
				Log.d("getXver的值","----" + getXver(c));

				// CELLD: 0 gives the four-item list 0 and 1 gives the eight-item bsfw list 1. Both
				// 2 and 4 give the seven-item bsfw list 2, and 3 falls to the one-item No4 list 1.
				if(getXver(c) == 0)
				{
					menuItemDatas = No4MenuItemDatasXver0(c);
				}else if(getXver(c) == 1)
				{
					menuItemDatas = bsfwMenuItemDatasXver1(c);
				}else if(getXver(c) == 2)
				{
					menuItemDatas = bsfwMenuItemDatasXver2(c);
				}else if (getXver(c) == 4){
					menuItemDatas = bsfwMenuItemDatasXver2(c);
				}
				else
				{
					menuItemDatas = No4MenuItemDatasXver1(c);
				}
					xversionResult.setMenuItemDatas(menuItemDatas);
					xversionResult.setSuperior(Superior);
					displayBriefMemory(c,"getsecondlevelmenuListview办税服务");
	 		}
			break;
		case CELLE:
			{
				// CELLE: layout 0 lists complaints first and a questionnaire list second, while
				// every other layout lists a survey first and complaints second.
				if(getXver(c) == 0)
				{
					menuItemDatas = No5MenuItemDatasXver0(c);
				}
				else
				{
					menuItemDatas = No5MenuItemDatasXver1(c);
				}
					xversionResult.setMenuItemDatas(menuItemDatas);
					xversionResult.setSuperior(Superior);
					displayBriefMemory(c,"getsecondlevelmenuListview办税反馈");
	 		}
			break;
		// CELLG: both builders return the same single customer-service item, so the layout does
		// not change what is shown.
		case CELLG:
			{
				if(getXver(c) == 0)
				{
					menuItemDatas = No7MenuItemDatasXver0(c);
				}
				else
				{
					menuItemDatas = No7MenuItemDatasXver1(c);
				}
				xversionResult.setMenuItemDatas(menuItemDatas);
				xversionResult.setSuperior(Superior);
				displayBriefMemory(c,"getsecondlevelmenuListview办税咨询");
			}
			break;
		case CELLH:
			{
				// CELLH: both builders return the same three items, so the layout check has no
				// visible effect.
				if(getXver(c) == 0)
				{
					menuItemDatas = No8MenuItemDatasXver0(c);
				}
				else
				{
					menuItemDatas = No8MenuItemDatasXver1(c);
				}
					xversionResult.setMenuItemDatas(menuItemDatas);
					xversionResult.setSuperior(Superior);
					displayBriefMemory(c,"getsecondlevelmenuListview我的亿业");
	 		}
			break;
		case LEFTNAV:
		{
			// LEFTNAV: 0 gives the four-item drawer, 1 or 4 gives the drawer whose scan item opens
			// a guide screen first, 2 gives a copy of drawer 0, and 3 gives a one-item drawer.
			if(getXver(c) == 0)
			{
				menuItemDatas = leftNavMenuItemDatasXver0(c);
			}
			else if(getXver(c) == 1 || getXver(c) == 4)
			{
				menuItemDatas = leftNavMenuItemDatasXver1(c);
			}
			else if (getXver(c) == 2){
				menuItemDatas = leftNavMenuItemDatasXver2(c);
			}
			else
			{
				menuItemDatas = leftNavMenuItemDatasXver3(c);
			}
			xversionResult.setMenuItemDatas(menuItemDatas);
			xversionResult.setSuperior(Superior);
			displayBriefMemory(c,"getsecondlevelmenuListview侧滑菜单");
		}
			break;
		// CELLF, 0 and any unknown value end here, and no result is built for them.
		default:
			return null ;
		}
		return xversionResult;
	}
	
	
	/**
	 * Four-item side drawer. Each item holds an explicit-class Intent with the title as an extra,
	 * and only the first item also gets an icon.
	 */
	private static ArrayList<MenuItemData> leftNavMenuItemDatasXver0(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		
		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("网络发票查验");
		tmpData.setLabel("网络发票查验");


		tmpData.setIcon(R.drawable.tab_search2);
		// The explicit class means the target is resolved inside this app without an intent
		// filter.
		tmpData.setIntent(new Intent().setClass(c,
				YiYeSearchInvoiceScanActivity.class).putExtra("lable", "网络发票查验"));



		menuItemDatas.add(tmpData);

		
		tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("预约办税");
		tmpData.setLabel("预约办税");
		tmpData.setIntent(new Intent().setClass(c,YYBSMAINActivity.class).putExtra("label", "预约办税"));
		menuItemDatas.add(tmpData);
		

		tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("普通发票验旧供新");
		tmpData.setLabel("普通发票验旧供新");
		tmpData.setIntent(new Intent().setClass(c,YZGPFPList.class).putExtra("label", ""));
		menuItemDatas.add(tmpData);
		
		
		tmpData = new MenuItemData();
		// This item sets both an action string and an explicit Intent to the same class, while the
		// first three items leave the action empty.
		tmpData.setAction("com.ixlerel.zzsyj.view.zzsyj_Mainactivity");
		tmpData.setTitle("增值税发票验旧");
		tmpData.setLabel("增值税发票验旧");
		tmpData.setIntent(new Intent().setClass(c,zzsyj_Mainactivity.class).putExtra("label", "增值税发票验旧"));
		menuItemDatas.add(tmpData);
		
		
		return menuItemDatas;
	}
	
	/**
	 * Same four drawer items as layout 0, except that the invoice-scan item opens
	 * SplashGuideActivity instead of the scanner directly.
	 */
	private static ArrayList<MenuItemData> leftNavMenuItemDatasXver1(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		
		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("网络发票查验");
		tmpData.setLabel("网络发票查验");


		tmpData.setIcon(R.drawable.tab_search2);
		Intent i = new Intent();
		i.setClass(c, SplashGuideActivity.class);
		// The guide screen reads where its start button leads (0) and the button text from these
		// extras. What 0 means is decided by SplashGuideActivity.
		i.putExtra("start_button_dest", 0);
		i.putExtra("start_button_text", "开始扫描");
		i.putExtra("label", "网络发票查验");
		tmpData.setIntent(i);
		menuItemDatas.add(tmpData);

		
		tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("预约办税");
		tmpData.setLabel("预约办税");
		tmpData.setIntent(new Intent().setClass(c,YYBSMAINActivity.class).putExtra("label", "预约办税"));
		menuItemDatas.add(tmpData);
		

		tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("普通发票验旧供新");
		tmpData.setLabel("普通发票验旧供新");
		tmpData.setIntent(new Intent().setClass(c,YZGPFPList.class).putExtra("label", ""));
		menuItemDatas.add(tmpData);
		
		
		tmpData = new MenuItemData();
		tmpData.setAction("com.ixlerel.zzsyj.view.zzsyj_Mainactivity");
		tmpData.setTitle("增值税发票验旧");
		tmpData.setLabel("增值税发票验旧");
		tmpData.setIntent(new Intent().setClass(c,zzsyj_Mainactivity.class).putExtra("label", "增值税发票验旧"));
		menuItemDatas.add(tmpData);
		
		
		return menuItemDatas;
	}
	
	/**
	 * Drawer for layout 2, with the same items, intents and extras as leftNavMenuItemDatasXver0.
	 */
	private static ArrayList<MenuItemData> leftNavMenuItemDatasXver2(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		
		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("网络发票查验");
		tmpData.setLabel("网络发票查验");


		tmpData.setIcon(R.drawable.tab_search2);
		tmpData.setIntent(new Intent().setClass(c,
				YiYeSearchInvoiceScanActivity.class).putExtra("lable", "网络发票查验"));



		menuItemDatas.add(tmpData);

		
		tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("预约办税");
		tmpData.setLabel("预约办税");
		tmpData.setIntent(new Intent().setClass(c,YYBSMAINActivity.class).putExtra("label", "预约办税"));
		menuItemDatas.add(tmpData);
		

		tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("普通发票验旧供新");
		tmpData.setLabel("普通发票验旧供新");
		tmpData.setIntent(new Intent().setClass(c,YZGPFPList.class).putExtra("label", ""));
		menuItemDatas.add(tmpData);
		
		
		tmpData = new MenuItemData();
		tmpData.setAction("com.ixlerel.zzsyj.view.zzsyj_Mainactivity");
		tmpData.setTitle("增值税发票验旧");
		tmpData.setLabel("增值税发票验旧");
		tmpData.setIntent(new Intent().setClass(c,zzsyj_Mainactivity.class).putExtra("label", "增值税发票验旧"));
		menuItemDatas.add(tmpData);
		
		
		return menuItemDatas;
	}
	
	/**
	 * Drawer for the fallback layout 3, with only the invoice-scan item and its icon.
	 */
	private static ArrayList<MenuItemData> leftNavMenuItemDatasXver3(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		
		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("网络发票查验");
		tmpData.setLabel("网络发票查验");


		tmpData.setIcon(R.drawable.tab_search2);
		tmpData.setIntent(new Intent().setClass(c,
				YiYeSearchInvoiceScanActivity.class).putExtra("lable", "网络发票查验"));



		menuItemDatas.add(tmpData);

		return menuItemDatas;
	}
	// v0 纳税业务客服

	private static ArrayList<MenuItemData> No7MenuItemDatasXver0(Context c) {
		// Customer-service sub-menu for layout 0, with one item that opens
		// TaxCustomerServiceListActivity and the title as the label extra.
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("纳税业务客服");
		tmpData.setLabel("纳税业务客服");
		tmpData.setIntent(new Intent().setClass(c,TaxCustomerServiceListActivity.class).putExtra("label","纳税业务客服"));
		menuItemDatas.add(tmpData);


		return menuItemDatas;
	}

	/**
	 * Same single item as the layout-0 version, so both branches of CELLG show identical menus.
	 */
	private static ArrayList<MenuItemData> No7MenuItemDatasXver1(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("纳税业务客服");
		tmpData.setLabel("纳税业务客服");
		tmpData.setIntent(new Intent().setClass(c,TaxCustomerServiceListActivity.class).putExtra("label","纳税业务客服"));
		menuItemDatas.add(tmpData);


		return menuItemDatas;
	}
	
	// v0 版本八，我的亿业
	private static ArrayList<MenuItemData> No8MenuItemDatasXver0(Context c) {
		// Builds three items, each with an explicit Intent to its own activity and its title as
		// the label extra. It has no icons and empty actions.
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("亿业商城");
		tmpData.setLabel("亿业商城");


		tmpData.setIntent(new Intent().setClass(c,YYMallActivity.class).putExtra("label","亿业商城"));
		menuItemDatas.add(tmpData);


		
		MenuItemData tmpData1 = new MenuItemData();
		tmpData1.setAction("");
		tmpData1.setTitle("亿业支付");
		tmpData1.setLabel("亿业支付");


		tmpData1.setIntent(new Intent().setClass(c,YYPayActivity.class).putExtra("label","亿业支付") );
		menuItemDatas.add(tmpData1);

		
		
		MenuItemData tmpData2 = new MenuItemData();
		tmpData2.setAction("");
		tmpData2.setTitle("亿业信群");
		tmpData2.setLabel("亿业信群");


		tmpData2.setIntent(new Intent().setClass(c,YYXLActivity.class).putExtra("label","亿业信群") );
		menuItemDatas.add(tmpData2);
		return menuItemDatas;
	}
	
	
	// v1 版本八，我的亿业
	private static ArrayList<MenuItemData> No8MenuItemDatasXver1(Context c) {
		// Identical to No8MenuItemDatasXver0 item for item.
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData tmpData = new MenuItemData();
		tmpData.setAction("");
		tmpData.setTitle("亿业商城");
		tmpData.setLabel("亿业商城");


		tmpData.setIntent(new Intent().setClass(c,YYMallActivity.class).putExtra("label","亿业商城"));
		menuItemDatas.add(tmpData);


		
		MenuItemData tmpData1 = new MenuItemData();
		tmpData1.setAction("");
		tmpData1.setTitle("亿业支付");
		tmpData1.setLabel("亿业支付");


		tmpData1.setIntent(new Intent().setClass(c,YYPayActivity.class).putExtra("label","亿业支付") );
		menuItemDatas.add(tmpData1);

		
		
		MenuItemData tmpData2 = new MenuItemData();
		tmpData2.setAction("");
		tmpData2.setTitle("亿业信群");
		tmpData2.setLabel("亿业信群");


		tmpData2.setIntent(new Intent().setClass(c,YYXLActivity.class).putExtra("label","亿业信群") );
		menuItemDatas.add(tmpData2);
		return menuItemDatas;
	}

	/**
	 * Feedback sub-menu outside layout 0: a satisfaction survey through QuestionnaireMainActivity,
	 * then complaints through BSFK_xjtsjy.
	 */
	private static ArrayList<MenuItemData> No5MenuItemDatasXver1(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("");
		menuItemData2.setTitle("满意度调查");
		menuItemData2.setLabel("满意度调查");
		menuItemData2.setIntent(new Intent().setClass(c,QuestionnaireMainActivity.class).putExtra("label", "满意度调查"));


		menuItemDatas.add(menuItemData2);

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("");
		menuItemData3.setTitle("投诉建议");
		menuItemData3.setLabel("投诉建议");
		menuItemData3.setIntent(new Intent().setClass(c,BSFK_xjtsjy.class).putExtra("label", "投诉建议"));


		menuItemDatas.add(menuItemData3);


		return menuItemDatas;
	}
	
	/**
	 * Layout-0 feedback sub-menu: complaints first, then the questionnaire list through
	 * qnListActivity. The order is the reverse of the other layouts.
	 */
	private static ArrayList<MenuItemData> No5MenuItemDatasXver0(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData16 = new MenuItemData();
		menuItemData16.setAction("ACTIVITY_GDGS_SEARCH_INVOICE");
		menuItemData16.setTitle("投诉建议");
		menuItemData16.setLabel("投诉建议");
		menuItemData16.setIntent(new Intent().setClass(c,BSFK_xjtsjy.class).putExtra("label", "投诉建议"));
		
		menuItemDatas.add(menuItemData16);

		
		MenuItemData menuItemData17 = new MenuItemData();
		menuItemData17.setAction("");
		menuItemData17.setTitle("问卷调查");
		menuItemData17.setLabel("问卷调查");
		menuItemData17.setIntent(new Intent().setClass(c,qnListActivity.class).putExtra("label", "问卷调查"));
		
		menuItemDatas.add(menuItemData17);
		 
 		return menuItemDatas;
	}
	
	/**
	 * Service sub-menu for the fallback layout 3, with a single invoice-scan item that passes its
	 * title as the label extra.
	 */
	private static ArrayList<MenuItemData> No4MenuItemDatasXver1(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		
		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("");
		menuItemData2.setTitle("网络发票查验");
		menuItemData2.setLabel("网络发票查验");
		menuItemData2.setIntent(new Intent().setClass(c,
				YiYeSearchInvoiceScanActivity.class).putExtra("label","网络发票查验"));	
		menuItemDatas.add(menuItemData2);

		
 		return menuItemDatas;
	}
	
	
	/**
	 * Layout-0 service sub-menu with four items. The first launches by implicit action, so it
	 * depends on an activity declaring that action, while the other three name their classes.
	 */
	private static ArrayList<MenuItemData> No4MenuItemDatasXver0(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		
		MenuItemData menuItemData14 = new MenuItemData();
		menuItemData14.setAction("ACTIVITY_GDGS_SEARCH_INVOICE");
		menuItemData14.setTitle("办税厅预约办税");
		menuItemData14.setLabel("办税厅预约办税");
		// An implicit Intent with no class set. If no activity matches the action, startActivity
		// throws ActivityNotFoundException.
		menuItemData14.setIntent(new Intent().setAction("ACTIVITY_YIYE_MAIN").putExtra("label","办税厅预约办税"));
		
		menuItemDatas.add(menuItemData14);

		MenuItemData menuItemData15 = new MenuItemData();
		menuItemData15.setAction("");
		menuItemData15.setTitle("普通发票验旧供新");
		menuItemData15.setLabel("普通发票验旧供新");
		menuItemData15.setIntent(new Intent().setClass(c,YZGPMAINActivity.class).putExtra("label", "发票领用申请"));
		
		menuItemDatas.add(menuItemData15);
		
		MenuItemData menuItemData9 = new MenuItemData();
		menuItemData9.setAction("com.ixlerel.zzsyj.view.zzsyj_Mainactivity");
		menuItemData9.setTitle("增值税发票验旧");
		menuItemData9.setLabel("增值税发票验旧");
		menuItemData9.setIntent(new Intent().setClass(c,zzsyj_Mainactivity.class).putExtra("label", "增值税发票验旧"));
		menuItemDatas.add(menuItemData9);

		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.ixlerel.fpdk.view.fpdkmainactivity");
		menuItemData7.setTitle("专用发票代开");
		menuItemData7.setLabel("专用发票代开");
		menuItemData7.setIntent(new Intent().setClass(c,fpdkmainactivity.class).putExtra("label", "专用发票代开"));
		menuItemDatas.add(menuItemData7);
 		return menuItemDatas;
	}
	
	/**
	 * Layout-0 query sub-menu with eleven items, each with an icon and an Intent. Two items name
	 * explicit classes and the rest use implicit actions, which other activities must declare.
	 */
	private static ArrayList<MenuItemData> No3MenuItemDatasXver0(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		
		MenuItemData menuItemData13 = new MenuItemData();
		menuItemData13.setAction("ACTIVITY_GDGS_SEARCH_INVOICE");
		menuItemData13.setTitle("普通发票查验");
		menuItemData13.setLabel("普通发票查验");


		menuItemData13.setIcon(R.drawable.tab_search2);
		menuItemData13.setIntent(new Intent().setAction(
				"ACTIVITY_GDGS_SEARCH_INVOICE").putExtra("label", "普通发票查验"))
				;
		menuItemDatas.add(menuItemData13);
		
		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("");
		menuItemData5.setTitle("网络发票查验");
		menuItemData5.setLabel("网络发票查验");


		menuItemData5.setIcon(R.drawable.tab_search2);
		menuItemData5.setIntent(new Intent().setAction(""));
		menuItemData5.setIntent(new Intent().setClass(c,
				YiYeSearchInvoiceScanActivity.class).putExtra("lable", "网络发票查验"));



		menuItemDatas.add(menuItemData5);
		
		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("");
		menuItemData6.setTitle("发票流向查询");
		menuItemData6.setLabel("发票流向查询");
		menuItemData6.setIcon(R.drawable.tab_search2);
		menuItemData6.setIntent(new Intent().setClass(c,
				FplxSearchActivity.class).putExtra("label", "发票流向查询"));
		menuItemDatas.add(menuItemData6);
		
		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("");
		menuItemData7.setTitle("一般纳税人资格查询");
		menuItemData7.setLabel("一般纳税人资格查询");
		menuItemData7.setIcon(R.drawable.search_nsrzg);
		menuItemData7.setIntent(new Intent().setAction(
				"ACTIVITY_NSRZG_SEARCH").putExtra("label", "一般纳税人资格查询"));
		menuItemDatas.add(menuItemData7);
		
		MenuItemData menuItemData8 = new MenuItemData();
		menuItemData8.setAction("");
		menuItemData8.setTitle("A类企业信用等级信息查询");
		menuItemData8.setLabel("A类企业信用等级信息查询");
		menuItemData8.setIcon(R.drawable.search_qyxydj);
		menuItemData8.setIntent(new Intent().setAction(
				"ACTIVITY_XYDJ_SEARCH").putExtra("label",
				"A类企业信用等级信息查询"));
		
		menuItemDatas.add(menuItemData8);
		
		MenuItemData menuItemData9 = new MenuItemData();
		menuItemData9.setAction("");
		menuItemData9.setTitle("退税率查询");
		menuItemData9.setLabel("退税率查询");
		menuItemData9.setIcon(R.drawable.search_tsl);
		menuItemData9.setIntent(new Intent().setAction(
				"ACTIVITY_TSL_SEARCH").putExtra("label", "退税率查询"));
		menuItemDatas.add(menuItemData9);
				
		MenuItemData menuItemData10 = new MenuItemData();
		menuItemData10.setAction("");
		menuItemData10.setTitle("纳税人状态查询");
		menuItemData10.setLabel("纳税人状态查询");
		menuItemData10.setIcon(R.drawable.tab_search2);
		menuItemData10.setIntent(new Intent().setAction(
				"ACTIVITY_NSRZT_SEARCH").putExtra("label", "纳税人状态查询"));
		
		menuItemDatas.add(menuItemData10);
		
		MenuItemData menuItemData11 = new MenuItemData();
		menuItemData11.setAction("");
		menuItemData11.setTitle("税务登记信息查询");
		menuItemData11.setLabel("税务登记信息查询");
		menuItemData11.setIcon(R.drawable.tab_search2);
		menuItemData11.setIntent(new Intent().setAction(
				"ACTIVITY_SWDJ_SEARCH").putExtra("label", "税务登记信息查询"));
		
		menuItemDatas.add(menuItemData11);
		
		MenuItemData menuItemData12 = new MenuItemData();
		menuItemData12.setAction("");
		menuItemData12.setTitle("欠税企业查询");
		menuItemData12.setLabel("欠税企业查询");
		menuItemData12.setIcon(R.drawable.tab_search2);
		menuItemData12.setIntent(new Intent().setAction(
				"ACTIVITY_QSQY_SEARCH").putExtra("label", "欠税企业查询"));
		
		menuItemDatas.add(menuItemData12);
	
		MenuItemData menuItemData14 = new MenuItemData();
		menuItemData14.setAction("");
		menuItemData14.setTitle("发票遗失声明");
		menuItemData14.setLabel("发票遗失声明");
		menuItemData14.setIcon(R.drawable.tab_search2);
		menuItemData14.setIntent(new Intent().setAction(
				"ACTIVITY_FPYSSM_SEARCH").putExtra("label", "发票遗失声明"));
		
		menuItemDatas.add(menuItemData14);
		
		MenuItemData menuItemData15 = new MenuItemData();
		menuItemData15.setAction("");
		menuItemData15.setTitle("丢失被盗发票查询");
		menuItemData15.setLabel("丢失被盗发票查询");
		menuItemData15.setIcon(R.drawable.tab_search2);
		menuItemData15.setIntent(new Intent().setAction(
				"ACTIVITY_DSBDFP_SEARCH").putExtra("label", "丢失被盗发票查询"));
		
		menuItemDatas.add(menuItemData15);
		
 		return menuItemDatas;
	}
	
	/**
	 * Query sub-menu for layouts 1, 2 and 4 with twelve items and no icons. Compared with layout
	 * 0, it adds a policy search and a filing-status query first.
	 */
	private static ArrayList<MenuItemData> No3MenuItemDatasXver1(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("ACTIVITY_POLICY");
		menuItemData1.setTitle("政策法规搜索");
		menuItemData1.setLabel("政策法规搜索");
		// The Intent's action differs from the item's own action string, so code that reads the
		// action and code that uses the Intent reach different targets.
		menuItemData1.setIntent(new Intent().setAction(
				"ACTIVITY_POLICY_NEW").putExtra("label", "政策法规"));
		
		menuItemDatas.add(menuItemData1);
		
		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_GDGS_SEARCH_INVOICE");
		menuItemData2.setTitle("普通发票查验");
		menuItemData2.setLabel("普通发票查验");
		menuItemData2.setIntent(new Intent().setAction(
				"ACTIVITY_GDGS_SEARCH_INVOICE").putExtra("label", "发票查验"))
				;
		menuItemDatas.add(menuItemData2);
		
		MenuItemData menuItemData10 = new MenuItemData();
		menuItemData10.setAction("");
		menuItemData10.setTitle("网络发票查验");
		menuItemData10.setLabel("网络发票查验");


		menuItemData10.setIntent(new Intent().setClass(c,
				YiYeSearchInvoiceScanActivity.class).putExtra("label", "网络发票查验"));



		menuItemDatas.add(menuItemData10);
		
		MenuItemData menuItemData8 = new MenuItemData();
		menuItemData8.setAction("");
		menuItemData8.setTitle("A类企业信用等级信息查询");
		menuItemData8.setLabel("A类企业信用等级信息查询");
		menuItemData8.setIntent(new Intent().setAction(
				"ACTIVITY_XYDJ_SEARCH").putExtra("label",
				"A类企业信用等级信息查询"));
		
		menuItemDatas.add(menuItemData8);
		
		// Unlike layout 0, this flow query launches by implicit action rather than by naming
		// FplxSearchActivity.
		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("ACTIVITY_FPLS_SEARCH");
		menuItemData3.setTitle("发票流向查询");
		menuItemData3.setLabel("发票流向查询");
		menuItemData3.setIntent(new Intent().setAction(
				"ACTIVITY_FPLS_SEARCH").putExtra("label",
				"发票流向查询"));
		menuItemDatas.add(menuItemData3);
		
		
		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("ACTIVITY_NSRZG_SEARCH");
		menuItemData5.setTitle("一般纳税人资格查询");
		menuItemData5.setLabel("一般纳税人资格查询");
		menuItemData5.setIntent(new Intent().setAction(
				"ACTIVITY_NSRZG_SEARCH").putExtra("label", "一般纳税人资格查询"));
		
		menuItemDatas.add(menuItemData5);
		
		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("ACTIVITY_NSRZT_SEARCH");
		menuItemData6.setTitle("纳税人状态查询");
		menuItemData6.setLabel("纳税人状态查询");
		menuItemData6.setIntent(new Intent().setAction(
				"ACTIVITY_NSRZT_SEARCH").putExtra("label", "纳税人状态查询"));
		
		menuItemDatas.add(menuItemData6);
		
		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("ACTIVITY_SWDJ_SEARCH");
		menuItemData7.setTitle("税务登记查询");
		menuItemData7.setLabel("税务登记查询");
		menuItemData7.setIntent(new Intent().setAction(
				"ACTIVITY_SWDJ_SEARCH").putExtra("label", "税务登记查询"));
		
		menuItemDatas.add(menuItemData7);
		
		MenuItemData menuItemData11 = new MenuItemData();
		menuItemData11.setAction("ACTIVITY_SBQK_SEARCH");
		menuItemData11.setTitle("申报情况查询");
		menuItemData11.setLabel("申报情况查询");
		menuItemData11.setIntent(new Intent().setAction(
				"ACTIVITY_SBQK_SEARCH").putExtra("label", "申报情况查询"));
				
		menuItemDatas.add(menuItemData11);
		
		MenuItemData menuItemData9 = new MenuItemData();
		menuItemData9.setAction("ACTIVITY_TSL_SEARCH");
		menuItemData9.setTitle("出口退税率查询");
		menuItemData9.setLabel("出口退税率查询");
		menuItemData9.setIntent(new Intent().setAction(
				"ACTIVITY_TSL_SEARCH").putExtra("label", "出口退税率查询"));
		menuItemDatas.add(menuItemData9);

		
		MenuItemData menuItemData14 = new MenuItemData();
		menuItemData14.setAction("");
		menuItemData14.setTitle("发票遗失声明");
		menuItemData14.setLabel("发票遗失声明");
		menuItemData14.setIntent(new Intent().setAction(
				"ACTIVITY_FPYSSM_SEARCH").putExtra("label", "发票遗失声明"));
		
		menuItemDatas.add(menuItemData14);
		
		MenuItemData menuItemData15 = new MenuItemData();
		menuItemData15.setAction("");
		menuItemData15.setTitle("丢失被盗发票查询");
		menuItemData15.setLabel("丢失被盗发票查询");
		menuItemData15.setIntent(new Intent().setAction(
				"ACTIVITY_DSBDFP_SEARCH").putExtra("label", "丢失被盗发票查询"));
		
		menuItemDatas.add(menuItemData15);
		
		
 		return menuItemDatas;
	}

	/**
	 * Query sub-menu for the fallback layout 3, with only the invoice-scan item and its icon.
	 */
	private static ArrayList<MenuItemData> No3MenuItemDatasXver3(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();

		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5 = new MenuItemData();

		menuItemData5.setAction("");
		menuItemData5.setTitle("网络发票查验");
		menuItemData5.setLabel("网络发票查验");
		menuItemData5.setIcon(R.drawable.tab_search2);
		menuItemData5.setIntent(new Intent().setClass(c,
				YiYeSearchInvoiceScanActivity.class).putExtra("lable", "网络发票查验"));
		menuItemDatas.add(menuItemData5);

 		return menuItemDatas;
	}

	/**
	 * Takes no Context and sets no Intent, so each of its four items carries only an action
	 * string, a title and a label. Whoever opens an item must build the launch from the action.
	 */
	private static ArrayList<MenuItemData> No2MenuItemDatasXver0() {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("ACTIVITY_POLICY");
		menuItemData1.setAction("ACTIVITY_POLICY_NEW");
		menuItemData1.setTitle("政策法规");
		menuItemData1.setLabel("政策法规-法规库搜索");

		// The label is longer than the title here, while in the other items of this list the two
		// match.
		menuItemDatas.add(menuItemData1);

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_GUIDE");// guide
		menuItemData2.setTitle("办税常识");
		menuItemData2.setLabel("办税常识");

		menuItemDatas.add(menuItemData2);
		
		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("com.gartevex.obvalix.activity.TaxFormDownloadActivity");
		menuItemData4.setTitle("涉税表单下载");
		menuItemData4.setLabel("涉税表单下载");
		menuItemDatas.add(menuItemData4);

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("ACTIVITY_TAX_INVOICE_MAP");
		menuItemData3.setTitle("办税地图");
		menuItemData3.setLabel("办税地图");
		menuItemDatas.add(menuItemData3);

 		return menuItemDatas;
	}

	/**
	 * Eight items with action strings only and no Intents, used for CELLA outside layout 0 and for
	 * CELLB in layouts 1 and 4.
	 */
	private static ArrayList<MenuItemData> No2MenuItemDatasXver1() {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.ixlerel.bstx.bstx_MainActivity");
		menuItemData1.setTitle("办税日历");
		menuItemData1.setLabel("办税日历");


		menuItemDatas.add(menuItemData1);

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_GUIDE");// guide
		menuItemData2.setTitle("办税指南");// 办税指南
		menuItemData2.setLabel("办税指南");// 办税指南

		menuItemDatas.add(menuItemData2);
		
		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity.TaxFormDownloadActivity");
		menuItemData5.setTitle("涉税表单下载");
		menuItemData5.setLabel("涉税表单下载");
		menuItemDatas.add(menuItemData5);

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("ACTIVITY_YIYE_MAIN");
		menuItemData3.setTitle("预约办税");
		menuItemData3.setLabel("预约办税");


		menuItemDatas.add(menuItemData3);

		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("ACTIVITY_TAX_INVOICE_MAP");
		menuItemData4.setTitle("办税地图");
		menuItemData4.setLabel("办税地图");


		menuItemDatas.add(menuItemData4);

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.ixlerel.yzgp.view.YZGPMAINActivity");
		menuItemData6.setTitle("普通发票验旧供新");
		menuItemData6.setLabel("普通发票验旧供新");


		menuItemDatas.add(menuItemData6);

		MenuItemData menuItemData9 = new MenuItemData();
		menuItemData9.setAction("com.ixlerel.zzsyj.view.zzsyj_Mainactivity");
		menuItemData9.setTitle("增值税发票验旧");
		menuItemData9.setLabel("增值税发票验旧");


		menuItemDatas.add(menuItemData9);

		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.ixlerel.fpdk.view.fpdkmainactivity");
		menuItemData7.setTitle("专用发票代开");
		menuItemData7.setLabel("专用发票代开");


		menuItemDatas.add(menuItemData7);

 		return menuItemDatas;
	}
	
	
	/**
	 * Same eight actions and order as No2MenuItemDatasXver1. Only the YZGP entry differs, with a
	 * shorter apply-for-invoices title, and it is used for CELLB in layout 2.
	 */
	private static ArrayList<MenuItemData> No2MenuItemDatasXver2() {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.ixlerel.bstx.bstx_MainActivity");
		menuItemData1.setTitle("办税日历");
		menuItemData1.setLabel("办税日历");


		menuItemDatas.add(menuItemData1);

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_GUIDE");// guide
		menuItemData2.setTitle("办税指南");// 办税指南
		menuItemData2.setLabel("办税指南");// 办税指南

		menuItemDatas.add(menuItemData2);
		
		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity.TaxFormDownloadActivity");
		menuItemData5.setTitle("涉税表单下载");
		menuItemData5.setLabel("涉税表单下载");
		menuItemDatas.add(menuItemData5);

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("ACTIVITY_YIYE_MAIN");
		menuItemData3.setTitle("预约办税");
		menuItemData3.setLabel("预约办税");


		menuItemDatas.add(menuItemData3);

		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("ACTIVITY_TAX_INVOICE_MAP");
		menuItemData4.setTitle("办税地图");
		menuItemData4.setLabel("办税地图");


		menuItemDatas.add(menuItemData4);

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.ixlerel.yzgp.view.YZGPMAINActivity");
		menuItemData6.setTitle("发票申领");
		menuItemData6.setLabel("发票申领");


		menuItemDatas.add(menuItemData6);

		MenuItemData menuItemData9 = new MenuItemData();
		menuItemData9.setAction("com.ixlerel.zzsyj.view.zzsyj_Mainactivity");
		menuItemData9.setTitle("增值税发票验旧");
		menuItemData9.setLabel("增值税发票验旧");


		menuItemDatas.add(menuItemData9);

		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.ixlerel.fpdk.view.fpdkmainactivity");
		menuItemData7.setTitle("专用发票代开");
		menuItemData7.setLabel("专用发票代开");


		menuItemDatas.add(menuItemData7);

 		return menuItemDatas;
	}

	// 定义了两个Pager的Adapter，会根据version返回对用的pageradpter，需要的时候对各个属性进行改写
	private static FragmentPagerAdapter createMyPagerAdapter(FragmentManager fm, int count, Context c) {
			// Layouts 0 and 3 get the adapter whose first tab is the deadline fragment, and 1, 2
			// and 4 get the all-news adapter. For example, "tax_gdzj" maps to 1 and gets
			// MyPagerAdapterVer1, and an unlisted area maps to 3 and gets MyPagerAdapterVer0.
			if(getXver(c) != 0 && getXver(c)!=3)
				return new MyPagerAdapterVer1(fm,count,c);
			else
				return new MyPagerAdapterVer0(fm,count,c);
	}

	/**
	 * Single-item guide list, used by CELLB only in the fallback layout 3. Like the other No2
	 * lists, it has no Intent.
	 */
	private static ArrayList<MenuItemData> No2MenuItemDatasXver3() {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		MenuItemData menuItemData1 = new MenuItemData();
		
		menuItemData1.setAction("ACTIVITY_GUIDE");// guide
		menuItemData1.setTitle("办税常识");
		menuItemData1.setLabel("办税常识");
		
		menuItemDatas.add(menuItemData1);

 		return menuItemDatas;
	}
	
	/**
	 * Service sub-menu for layout 1 with eight items, each with an Intent. Seven launch by
	 * implicit action, and only the VAT item names its class.
	 */
	private static ArrayList<MenuItemData> bsfwMenuItemDatasXver1(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.ixlerel.bstx.bstx_MainActivity");
		menuItemData1.setTitle("办税日历");// 办税日历
		menuItemData1.setLabel("办税日历");
		// Only this Intent and the explicit VAT one carry a label extra; the other implicit
		// Intents in this list carry no extras.
		menuItemData1.setIntent(new Intent().setAction(
				"com.ixlerel.bstx.bstx_MainActivity").putExtra("label", "办税日历"));
		menuItemDatas.add(menuItemData1);

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_GUIDE");// guide
		menuItemData2.setTitle("办税指南");// 办税指南
		menuItemData2.setLabel("办税指南");// 办税指南
		menuItemData2.setIntent(new Intent().setAction(
				"ACTIVITY_GUIDE"));
		menuItemDatas.add(menuItemData2);

		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity.TaxFormDownloadActivity");
		menuItemData5.setTitle("涉税表单下载");
		menuItemData5.setLabel("涉税表单下载");
		menuItemData5.setIntent(new Intent().setAction(
				"com.gartevex.obvalix.activity.TaxFormDownloadActivity"));
		menuItemDatas.add(menuItemData5);
		
		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("ACTIVITY_YIYE_MAIN");
		menuItemData3.setTitle("预约办税");
		menuItemData3.setLabel("预约办税");
		menuItemData3.setIntent(new Intent().setAction(
				"ACTIVITY_YIYE_MAIN"));
		menuItemDatas.add(menuItemData3);

		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("ACTIVITY_TAX_INVOICE_MAP");
		menuItemData4.setTitle("办税地图");
		menuItemData4.setLabel("办税地图");
		menuItemData4.setIntent(new Intent().setAction(
				"ACTIVITY_TAX_INVOICE_MAP"));
		menuItemDatas.add(menuItemData4);

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.ixlerel.yzgp.view.YZGPMAINActivity");
		menuItemData6.setTitle("普通发票验旧供新");
		menuItemData6.setLabel("普通发票验旧供新");
		menuItemData6.setIntent(new Intent().setAction(
				"com.ixlerel.yzgp.view.YZGPMAINActivity"));
		menuItemDatas.add(menuItemData6);

		MenuItemData menuItemData9 = new MenuItemData();
		menuItemData9.setAction("com.ixlerel.zzsyj.view.zzsyj_Mainactivity");
		menuItemData9.setTitle("增值税发票验旧");
		menuItemData9.setLabel("增值税发票验旧");
		menuItemData9.setIntent(new Intent().setClass(c,
				zzsyj_Mainactivity.class).putExtra("label", "增值税发票验旧"));
		menuItemDatas.add(menuItemData9);

		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.ixlerel.fpdk.view.fpdkmainactivity");
		menuItemData7.setTitle("专用发票代开");
		menuItemData7.setLabel("专用发票代开");
		menuItemData7.setIntent(new Intent().setAction(
				"com.ixlerel.fpdk.view.fpdkmainactivity"));
		menuItemDatas.add(menuItemData7);

 		return menuItemDatas;
	}
	
	
	
	/**
	 * Service sub-menu for layouts 2 and 4 with seven items, omitting the VAT item of layout 1.
	 * The YZGP entry is titled for invoice applications.
	 */
	private static ArrayList<MenuItemData> bsfwMenuItemDatasXver2(Context c) {
		ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
		MenuItemData menuItemData1 = new MenuItemData();
		menuItemData1.setAction("com.ixlerel.bstx.bstx_MainActivity");
		menuItemData1.setTitle("办税日历");// 办税日历
		menuItemData1.setLabel("办税日历");
		menuItemData1.setIntent(new Intent().setAction(
				"com.ixlerel.bstx.bstx_MainActivity"));
		menuItemDatas.add(menuItemData1);

		MenuItemData menuItemData2 = new MenuItemData();
		menuItemData2.setAction("ACTIVITY_GUIDE");// guide
		menuItemData2.setTitle("办税指南");// 办税指南
		menuItemData2.setLabel("办税指南");// 办税指南
		menuItemData2.setIntent(new Intent().setAction(
				"ACTIVITY_GUIDE"));
		menuItemDatas.add(menuItemData2);
		
		MenuItemData menuItemData5 = new MenuItemData();
		menuItemData5.setAction("com.gartevex.obvalix.activity.TaxFormDownloadActivity");
		menuItemData5.setTitle("涉税表单下载");
		menuItemData5.setLabel("涉税表单下载");
		menuItemData5.setIntent(new Intent().setAction(
				"com.gartevex.obvalix.activity.TaxFormDownloadActivity"));
		menuItemDatas.add(menuItemData5);

		MenuItemData menuItemData3 = new MenuItemData();
		menuItemData3.setAction("ACTIVITY_YIYE_MAIN");
		menuItemData3.setTitle("预约办税");
		menuItemData3.setLabel("预约办税");
		menuItemData3.setIntent(new Intent().setAction(
				"ACTIVITY_YIYE_MAIN"));
		menuItemDatas.add(menuItemData3);

		MenuItemData menuItemData4 = new MenuItemData();
		menuItemData4.setAction("ACTIVITY_TAX_INVOICE_MAP");
		menuItemData4.setTitle("办税地图");
		menuItemData4.setLabel("办税地图");
		menuItemData4.setIntent(new Intent().setAction(
				"ACTIVITY_TAX_INVOICE_MAP"));
		menuItemDatas.add(menuItemData4);

		MenuItemData menuItemData6 = new MenuItemData();
		menuItemData6.setAction("com.ixlerel.yzgp.view.YZGPMAINActivity");
		menuItemData6.setTitle("发票申领");
		menuItemData6.setLabel("发票申领");
		menuItemData6.setIntent(new Intent().setAction(
				"com.ixlerel.yzgp.view.YZGPMAINActivity"));
		menuItemDatas.add(menuItemData6);

		MenuItemData menuItemData7 = new MenuItemData();
		menuItemData7.setAction("com.ixlerel.fpdk.view.fpdkmainactivity");
		menuItemData7.setTitle("专用发票代开");
		menuItemData7.setLabel("专用发票代开");
		menuItemData7.setIntent(new Intent().setAction(
				"com.ixlerel.fpdk.view.fpdkmainactivity"));
		menuItemDatas.add(menuItemData7);

 		return menuItemDatas;
	}
	
	
	
	/**
	 * Diagnostic only: reads system memory through ActivityManager and writes three info lines,
	 * using the caller's text as the log tag. Nothing is returned or changed.
	 */
	private static void displayBriefMemory(Context c,String s) {
		  ActivityManager am = ((ActivityManager) c.getSystemService(c.ACTIVITY_SERVICE));

		  ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		  // getMemoryInfo fills outInfo in place, so it must run before the fields are read below.
		  am.getMemoryInfo(outInfo);
		  // Shifting right by 10 divides by 1024, turning bytes into kilobytes. For example,
		  // 2,147,483,648 bytes logs as 2097152k.
		  Log.i(s, "系统剩余内存:"+(outInfo.availMem >> 10)+"k");
		  Log.i(s, "系统是否处于低内存运行："+outInfo.lowMemory);
		  // The threshold is logged in raw bytes, unlike the available-memory line above, which is
		  // in kilobytes.
		  Log.i(s, "当系统剩余内存低于"+outInfo.threshold+"时就看成低内存运行");
		 }
	
	/**
	 * 视展示效果为ViewPage+三个Fragment
	 *
	 */
	public static class MyPagerAdapterVer0 extends FragmentPagerAdapter {
		/**
		 * Page count given by the caller. It must not exceed the three titles in NAMES.
		 */
		int mCount = 0;
		/**
		 * NAMES和fragments要一一对应
		 */
        String[] NAMES = new String[] { "办税时限提醒", "通知公告", "政策解读" };
		/**
		 * Filled in as getItem builds each page, and stays null for pages not yet built.
		 * FragmentPagerAdapter calls getItem only when no fragment for that position is already in
		 * the FragmentManager, so pages restored from saved state leave their slot null.
		 */
		public Fragment[] fragments = new Fragment[3];
		
		Context mContext;
		
		/**
		 * Keeps the Context to read the area each time a page is built.
		 */
		public MyPagerAdapterVer0(FragmentManager fm, int count,Context c) {
			super(fm);
			mCount = count;
			mContext = c;
		}

		@Override
		public Fragment getItem(int i) {
			// Builds a new fragment for tabs 0 to 2 and returns null for any other index, so
			// getCount must stay at 3 or less.
			Fragment fragment = null;
			Bundle bd = new Bundle();
			NowAreaValue nowAreaValue = new NowAreaValue();
			// The news folders use NowAreaCityValue2, a different reading from the
			// NowAreaCityValue3 that getXver maps to a layout.
			String areaValue = nowAreaValue.NowAreaCityValue2(mContext);
			/**
			 * 按页面中的adapter的位置添加
			 */
			switch (i) {
			case 0:
				// Tab 0 is the deadline-reminder fragment, and it gets no arguments.
				fragment = new bstx_MainFragment();
				fragments[i] = fragment;
				break;
			case 1:
				fragment = new NewsListViewFragment();
				// The notice folder has three forms: a fixed folder for "gzsgsww", an extra sjtzgg
				// segment for "001017" and "001022", and otherwise the area code plus the standard
				// notice path.
				if("gzsgsww".equals(areaValue)){
					bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/gzsgsww/bsfw/tzgg/E020801/");
				}else if ("001017".equals(areaValue) || "001022".equals(areaValue)){
                    bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/" + areaValue + "/bsfw/tzgg/sjtzgg/");
                }else bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/" + areaValue + "/bsfw/tzgg/");
				// pageType tells NewsListViewFragment which kind of list to show, and setArguments
				// must run before the fragment is added.
				bd.putString("pageType", Common.TYPE_NOTICENEWS);
				fragment.setArguments(bd);
				fragments[i] = fragment;
				break;
			case 2:
				fragment = new NewsListViewFragment();
                // The policy folder adds a qy_ prefix segment for "001017" and uses a fixed folder
                // for "001022"; all other codes use the area code plus the standard policy path.
                if("001017".equals(areaValue)){
                    bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/" + areaValue +"/xxgk/ssfg/qy_zcjd/");
                }else if("001022".equals(areaValue)){
                    bd.putString("dir", "http://www.gd-n-tax.gov.cn/pub/gdgsww/xxgk/ssfg/zcjd/");
                }else bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/" + areaValue + "/xxgk/ssfg/zcjd/");
				bd.putString("pageType", Common.TYPE_POLICYNEWS);
				fragment.setArguments(bd);
				fragments[i] = fragment;
				break;
			}
			// Each page is stored in fragments before it is returned, so the array index always
			// equals the page position.
			return fragment;
		}

		@Override
		public int getCount() {
			// Returns the count given at construction, not NAMES.length.
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes NAMES directly, so any position of 3 or more throws
			// ArrayIndexOutOfBoundsException.
			return NAMES[position];
		}
	}
	
	/**
	 * Three news tabs: notices, picture news and consulting hot topics. Unlike MyPagerAdapterVer0,
	 * it keeps no array of built fragments.
	 */
	public static class MyPagerAdapterVer1 extends FragmentPagerAdapter {
		int mCount = 0;
		// NAMES和fragments要一一对应
        String[] NAMES = new String[] { "通知公告", "国税要闻" , "咨询热点"};

		Context mContext;

		public MyPagerAdapterVer1(FragmentManager fm, int count, Context c) {
			super(fm);
			mCount = count;
			mContext = c;
		}

		@Override
		public Fragment getItem(int i) {
			// As in MyPagerAdapterVer0, indexes past 2 return null.
			Fragment fragment = null;
			Bundle bd = new Bundle();
			NowAreaValue nowAreaValue = new NowAreaValue();
			String areaValue = nowAreaValue.NowAreaCityValue2(mContext);
			/**
			 * 按页面中的adapter的位置添加
			 */
			switch (i) {
				case 0:
					fragment = new NewsListViewFragment();
					// The notice folder keeps only the "gzsgsww" special case, with no extra
					// segment for the other codes that MyPagerAdapterVer0 special-cases.
					if("gzsgsww".equals(areaValue)){
						bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/gzsgsww/bsfw/tzgg/E020801/");
					}else bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/" + areaValue + "/bsfw/tzgg/");
					bd.putString("pageType", Common.TYPE_NOTICENEWS);
					fragment.setArguments(bd);
					break;
				case 1:
					fragment = new NewsListViewFragment();
					bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/" + areaValue + "/ssxc/swyw/gsyw/");
					// The picture-news tab is the only one that calls setLoadIcon(true), and it
					// does so before the arguments are set.
					bd.putString("pageType", Common.TYPE_PICNEWS);
					((NewsListViewFragment) fragment).setLoadIcon(true);
					fragment.setArguments(bd);
					break;
				case 2:
					fragment = new NewsListViewFragment();
					// The hot-topics tab uses the guide list type with a folder built from the
					// area code.
					bd.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/" + areaValue + "/bsfw/nszx/rdwt/");
					bd.putString("pageType", Common.TYPE_GUIDENEWS);
					fragment.setArguments(bd);
					break;
			}
			// Pages are built again on each getItem call and not stored here.
			return fragment;
		}

		@Override
		public int getCount() {
			// Like MyPagerAdapterVer0, it returns the caller's count, which must be 3 or less.
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come by position from the three-entry NAMES array.
			return NAMES[position];
		}
	}





}
