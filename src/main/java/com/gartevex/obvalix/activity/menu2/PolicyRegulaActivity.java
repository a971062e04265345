/*
 * Shows tax-policy lists in three swipeable tabs, each tab a PolicysListViewFragment loading one
 * URL. onCreate must run initURL before initPagerView, because the adapter's getItem reads URLS by
 * tab index. The URL array is picked from a string-array resource named after the current area,
 * with a fixed default. The search menu item posts a message to MyHandler, which finds the visible
 * fragment by its pager tag and switches its search box.
 */
package com.gartevex.obvalix.activity.menu2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.PolicysListViewFragment;
import com.ixlerel.app.install.area.NowAreaValue;

import java.util.HashMap;

public class PolicyRegulaActivity extends YiyeActionBarActivity {

	final static String TAG = "PolicyRegulaActivity";

	/**
	 * Tab titles. Their count sets the page count, so URLS must hold at least this many entries or
	 * getItem fails on a missing index.
	 */
	String[] NAMES = { 
			"税收优惠",
			"政策解读",
			"总局法规", };
	String[] URLS = null;

	private ViewPager mViewPager;
	private ActionBar mActionBar;
	private PagerTabStrip pagerTabs;
	/**
	 * Counts search-button presses for all tabs together, so the parity decides the next state
	 * whichever tab is showing.
	 */
	private int Searchi = 0;
	private MyHandler myHandler;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_guide);
		setTitle("政策法规");
		 initURL();
		initPagerView();
		initActionBar();
	  
		
	}

	 
	private void initURL() {
		//获取当前地址
		NowAreaValue nav = new NowAreaValue();   
		// The area value becomes part of a resource name; for example a value "abc" looks up
		// R.array.zcfg_url_abc.
		String value3 = nav.NowAreaCityValue2(this );
		//获取当前地址的资源ID
		int rscURL = getResources().getIdentifier("zcfg_url_" + value3, 
				"array", getPackageName());
		//如果没有找到，使用默认数据源
		if (rscURL == 0)
			rscURL = R.array.zcfg_url_gzsgsww;
		URLS = getResources().getStringArray(rscURL);
	}

	private void initPagerView() {
		mViewPager = (ViewPager) findViewById(R.id.pagerNewsGuides);
		// With three pages, a limit of 2 keeps every page's fragment alive, so the tag lookup in
		// MyHandler can find any of them.
		mViewPager.setOffscreenPageLimit(2);

		pagerTabs = (PagerTabStrip) findViewById(R.id.pagerTabs);
		pagerTabs.setDrawFullUnderline(false);
		pagerTabs.setTabIndicatorColorResource(R.color.yiye_blue);

		mViewPager.setAdapter(new PolicyRegulaPagerAdapter(getSupportFragmentManager(), NAMES.length));

	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();

		

		Common.modifyActionBar(mActionBar);
	}
	
	MenuItem setAreaItem;		//菜单
	
	//以下用来进行列表搜索
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {                        //加载菜单
		getMenuInflater().inflate(R.menu.menu_search, menu);
		setAreaItem = menu.findItem(R.id.setsearch);
		return super.onCreateOptionsMenu(menu);
	}
	
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
		 
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
				
			case R.id.setsearch:
				Message msg = new Message();
				msg.what = 0;
				// A new handler is made on each press; it binds to the UI thread's looper, so
				// handleMessage runs there.
				myHandler = new MyHandler();
				myHandler.sendMessage(msg);
			}
			
			return false;   
		}        //结合onCreateOptionsMenu实现返回键和事件监听
		
		class MyHandler extends Handler {
			public MyHandler() {
			}

			public MyHandler(Looper L) {
				super(L);
			}
			@Override
			public void handleMessage(Message msg) {               //设定消息接收，实现搜索框的显示和隐藏
				switch (msg.what) {
				case 0:
					
					// Even count (0, 2, …) passes false, odd passes true; the first press passes
					// false, the second true.
					if(Searchi%2==0)
					{
					Searchi=Searchi+1;
					
					
					  
					int CurrentItem;
					 CurrentItem=mViewPager.getCurrentItem();//当前页
					 FragmentManager fm = PolicyRegulaActivity.this.getSupportFragmentManager();
					 
					 // FragmentPagerAdapter tags its fragments "android:switcher:<pager
					 // id>:<position>", which is the only way to reach the current page's fragment
					 // here.
					 PolicysListViewFragment FragF = (PolicysListViewFragment) fm.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + CurrentItem);//获得当前显示的碎片
					 FragF.setshowSearchboolean(false);//调用设置搜索框可见方法	
					}
					else
					{	Searchi=Searchi+1;
					 int CurrentItem;
					 CurrentItem=mViewPager.getCurrentItem();//当前页
					 FragmentManager fm = PolicyRegulaActivity.this.getSupportFragmentManager();
					 
					 PolicysListViewFragment FragF = (PolicysListViewFragment) fm.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + CurrentItem);
					 FragF.setshowSearchboolean(true);  
					}	
					 
					break;
				}
			}
		}
		
	public class PolicyRegulaPagerAdapter extends FragmentPagerAdapter {

		int mCount = 0;

		public PolicyRegulaPagerAdapter(FragmentManager fm, int count) {
			super(fm);
			this.mCount = count;
		}

		@Override
		public Fragment getItem(int i) {
			PolicysListViewFragment fragment = new PolicysListViewFragment();
			Bundle args = new Bundle();
			args.putString("dir", URLS[i]);
			args.putString("pageType", com.ixlerel.picnews.common.Common.TYPE_OTHER);

			// Only the third tab, index 2, is created with "Search" set to true.
			if (i < 2) {
				args.putBoolean("Search", false);
			}
			else{
				args.putBoolean("Search", true);
			}

			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public int getCount() {
			return this.mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return NAMES[position];
		}
	}  
	public HashMap<Integer, String> urlsMap;
	
}
