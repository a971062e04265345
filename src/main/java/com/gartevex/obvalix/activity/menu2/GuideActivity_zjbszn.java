/*
 * Shows a swipeable pager of guide article lists, with one tab for each title in NAMES, where each
 * page is a NewsListViewFragment given a directory URL under the "dir" argument key. onCreate
 * inflates the layout and sets up the tab strip and adapter in initPagerView, then styles the
 * action bar, and the Up button finishes the activity. The adapter maps a tab position to its URL
 * through the NUM_ constants. NAMES order, the NUM_ values and the switch cases in getItem must
 * therefore stay aligned.
 */
package com.gartevex.obvalix.activity.menu2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.NewsListViewFragment;

import java.util.HashMap;

/**
 * @Description: 纳税指南页面,获取广东国税指南栏目的文章列表
 */
public class GuideActivity_zjbszn extends YiyeActionBarActivity {
	static final String TAG = "GuideActivity";
	
	

	private ActionBar mActionBar;
	private ViewPager mViewPager;
	private PagerTabStrip pagerTabs;

	// 各标签页的标题
	private final String[] NAMES = { "税务登记", "认定管理", "发票外部管理", "证明管理", "税收优惠",
			"申报征收","行政救济","其他"};
	
	/**
	 * Tab positions used as switch cases in getItem; each must equal the index of its title in
	 * NAMES, e.g. NUM_FPYW is 2 and NAMES[2] holds the same text as NAME_FPYW.
	 */
	static final int NUM_SWDJ = 0;
	static final int NUM_RZYW = 1;
	static final int NUM_FPYW = 2;
	static final int NUM_ZMYW = 3;
	static final int NUM_SSYH = 4;
	static final int NUM_SBZS = 5;
	static final int NUM_XZJJ = 6;
	static final int NUM_NSDBSQ = 7;
	
	static final String NAME_SWDJ = "税务登记";
	static final String NAME_RZYW = "认定管理";
	static final String NAME_FPYW = "发票外部管理";
	static final String NAME_ZMYW = "证明管理";
	static final String NAME_SSYH = "税收优惠";
	static final String NAME_SBZS = "申报征收";
	static final String NAME_XZJJ = "行政救济";
	static final String NAME_NSDBSQ = "其他";

	
	/**
	 * Directory URLs, one for each tab, that getItem hands to the fragment under the "dir" key.
	 */
	public static final String URL_SWDJ = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/swdj/";
	public static final String URL_RZYW = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/rzyw/";
	public static final String URL_FPYW = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/fpyw/";
	public static final String URL_ZMYW = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/zmyw/";
	public static final String URL_SSYH = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/ssyh/";
	public static final String URL_SBZS = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/sbzs/";
	public static final String URL_XZJJ = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/xzjj/";
	public static final String URL_NSDBSQ = "http://portal.gd-n-tax.gov.cn/pub/001020/bsfw/bszn/nsdbsq/";

	
	public HashMap<Integer, String> urlsMap;
	

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_guide);

		initPagerView();
		initActionBar();

	}

	private void initPagerView() {
		mViewPager = (ViewPager) findViewById(R.id.pagerNewsGuides);
		pagerTabs = (PagerTabStrip) findViewById(R.id.pagerTabs);
		pagerTabs.setDrawFullUnderline(false);
		pagerTabs.setTabIndicatorColorResource(R.color.yiye_blue);
		// The page count is NAMES.length, which is 8, so every position from 0 to 7 needs both a
		// title and a case in getItem.
		mViewPager.setAdapter(new NewsGuidePagerAdapter(
				getSupportFragmentManager(), NAMES.length));
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		Common.modifyActionBar(mActionBar);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Returns false even after finishing on Home, so the selection is reported as not
		// consumed.
		return false;
	}

	/**
	 * Builds each page lazily; the fragment manager calls getItem only for a position that has no
	 * fragment yet.
	 */
	public class NewsGuidePagerAdapter extends FragmentPagerAdapter {
		int mCount = 0;

		public NewsGuidePagerAdapter(FragmentManager fm, int count) {
			super(fm);
			mCount = count;
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = new NewsListViewFragment();
			Bundle bundle = new Bundle();
			switch (i) {
			case NUM_SWDJ:
				bundle.putString("dir", URL_SWDJ);
				fragment.setArguments(bundle);
				break;
			case NUM_RZYW:
				bundle.putString("dir", URL_RZYW);
				fragment.setArguments(bundle);
				break;
			case NUM_FPYW:
				bundle.putString("dir", URL_FPYW);
				fragment.setArguments(bundle);
				break;
			case NUM_ZMYW:
				bundle.putString("dir", URL_ZMYW);
				fragment.setArguments(bundle);
				break;
			case NUM_SSYH:
				bundle.putString("dir", URL_SSYH);
				fragment.setArguments(bundle);
				break;
			case NUM_SBZS:
				bundle.putString("dir", URL_SBZS);
				fragment.setArguments(bundle);
				break;
			case NUM_XZJJ:
				bundle.putString("dir", URL_XZJJ);
				fragment.setArguments(bundle);
				break;
			case NUM_NSDBSQ:
				bundle.putString("dir", URL_NSDBSQ);
				fragment.setArguments(bundle);
				break;
				
			default:
				fragment = null;

			}
			return fragment;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexing NAMES directly stays in range because getCount returns the length of NAMES.
			return NAMES[position];
		}
	}
}
