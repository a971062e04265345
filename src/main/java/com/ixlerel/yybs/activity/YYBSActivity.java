/*
 * Hosts the appointment screen as a ViewPager with a single tab whose page is a YYFragment.
 * onCreate sets the layout, then initView finds and styles the action bar, pager and tab strip
 * before initData attaches the adapter that needs the pager. The page listener records the
 * selected position in the static indexID.
 */
package com.ixlerel.yybs.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.app.install.area.NowAreaValue;

public class YYBSActivity extends YiyeActionBarActivity {
	private static final int yybs_tabnum = 0;
	private static final int yybshs_tabnum = 1;
	/**
	 * Static, so the last selected page is shared by every instance of this activity in the
	 * process.
	 */
	private static int indexID = yybs_tabnum;
	
	private static final String[] TITLES = new String[] {"预约办税"};
	
	private ViewPager viewPager;
	private PagerTabStrip tabs;
	
    private MenuItem menTeach;
	
	private YYBSPagerAdapter pagerAdapter;
	
	NowAreaValue nowAreaData = new NowAreaValue();
	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
		setContentView(R.layout.activity_yybs_pdjh);
		
		initView();
		initData();
	}
	
	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		// The title is prefixed with the current city name from NowAreaValue.
		getSupportActionBar().setTitle(nowAreaData.NowAreaCityName(context) + "国税 - 预约办税");
		
		viewPager = (ViewPager) findViewById(R.id.viewPager_yybs);
		tabs = (PagerTabStrip) findViewById(R.id.pager_yybs_tabs);
		tabs.setDrawFullUnderline(false);
		tabs.setTabIndicatorColorResource(R.color.yiye_blue);
	}
	
	private void initData() {
		pagerAdapter = new YYBSPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indexID = position;
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// Any menu item, not only home, closes the activity; false is returned in every case.
		switch (itemId) {
		case android.R.id.home:
			finish();
			break;

		default:
			finish();
			break;
		}
		return false;
	}
	
	class YYBSPagerAdapter extends FragmentPagerAdapter {
		public YYBSPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f_yybs;
			switch (position) {
			case yybs_tabnum:
				f_yybs = new YYFragment();
				break;
				
			default:
				f_yybs = new YYFragment();;
				break;
			}
			return f_yybs;
		}

		@Override
		public int getCount() {
			// The page count follows TITLES, so there is one page, and getPageTitle indexes the
			// same array.
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}
}
