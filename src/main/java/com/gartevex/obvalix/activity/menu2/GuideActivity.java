/*
 * Shows the tax guide as swipeable tabs of NewsListViewFragment pages, with titles and directory
 * URLs read from resource arrays chosen by the current area value. It also offers an optional
 * keyword search over the visible page. The options menu item toggles the search field through
 * MyHandler. Typing stores the keyword in Common's static search fields and then asks the current
 * page's fragment to reload, and clearing the field resets those fields. initPagerView needs NAMES
 * and URLS, so onCreate loads them first.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.NewsListViewFragment;
import com.ixlerel.app.install.area.NowAreaValue;

import java.util.HashMap;

public class GuideActivity extends YiyeActionBarActivity {
	static final String TAG = "GuideActivity";
	private ActionBar mActionBar;
	private ViewPager mViewPager;
	private PagerTabStrip pagerTabs;
	private ImageView guidebtnSearch;
	private EditText guideetSearchKeyword;

	MenuItem setAreaItem;

	FragmentPagerAdapter pagerAdapter;
	/**
	 * Tap counter whose parity decides whether the search menu item shows or hides the search row;
	 * even means show.
	 */
	private int Searchi = 0;
	private MyHandler myHandler;

	public HashMap<Integer, String> urlsMap;
	static final int NUM_SWDJ = 0, NUM_RZYW = 1, NUM_PYW = 2, NUM_SBZS = 3,
			NUM_XZJJ = 4, NUM_JCKSS = 5;
	static final String NAME_SWDJ = "税务登记", NAME_RZYW = "认定管理", NAME_PYW = "发票外部管理",
			NAME_SBZS = "申报征收", NAME_XZJJ = "行政救济", NAME_JCKSS = "进出口税收";
	final public static String URL_SWDJ = "http://portal.gd-n-tax.gov.cn/pub/001014/bsfw/bszn/swdj/";
	final public static String URL_RZYW = "http://portal.gd-n-tax.gov.cn/pub/001014/bsfw/bszn/rzyw/";
	final public static String URL_FPYW = "http://portal.gd-n-tax.gov.cn/pub/gdgsww/bsfw/bszn/fpyw/";
	final public static String URL_SBZS = "http://portal.gd-n-tax.gov.cn/pub/001014/bsfw/bszn/sbzs/";
	final public static String URL_XZJJ = "http://portal.gd-n-tax.gov.cn/pub/001014/bsfw/bszn/xzjj/";
	final public static String URL_JCKSS = "http://portal.gd-n-tax.gov.cn/pub/001014/bsfw/bszn/jckss/";

	/**
	 * NAMES sets the page count and the titles. URLS is indexed by the same position, so it must
	 * be at least as long as NAMES.
	 */
	String[] NAMES;
	String[] URLS;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);


		setContentView(R.layout.activity_guide);
		
		String areaValue = new NowAreaValue().NowAreaCityValue2(this);
		// getIdentifier returns 0 when no array with that name exists, for example "title_" plus
		// an unknown area value. If either lookup fails, both fall back to the 001000 pair so
		// titles and URLs stay matched.
		int rscName = getResources().getIdentifier("title_"+areaValue, "array", getPackageName());
		int rscURL = getResources().getIdentifier("url_"+areaValue, "array", getPackageName());
		if(rscName==0||rscURL==0){
			rscName = R.array.title_001000;
			rscURL = R.array.url_001000;
		}
			
		// Only these three area values override the title; all others keep the default title.
		if(areaValue.equalsIgnoreCase("001020")||areaValue.equalsIgnoreCase("001016")||areaValue.equalsIgnoreCase("001015"))
			setTitle("办税指南");
		
		NAMES = getResources().getStringArray(rscName);
		URLS = getResources().getStringArray(rscURL);
		

		initPagerView();
		initActionBar();
		initSearchView();
	}

	private void initPagerView() {
		mViewPager = (ViewPager) findViewById(R.id.pagerNewsGuides);
		pagerTabs = (PagerTabStrip) findViewById(R.id.pagerTabs);
		pagerTabs.setDrawFullUnderline(false);
		pagerTabs.setTabIndicatorColorResource(R.color.yiye_blue);
		pagerAdapter = new NewsGuidePagerAdapter(getSupportFragmentManager(),
				NAMES.length);
		
		mViewPager.setAdapter(pagerAdapter);
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		Common.modifyActionBar(mActionBar);
	}

	private void initSearchView() {
		guideetSearchKeyword = (EditText) findViewById(R.id.guideetSousuo);
		guidebtnSearch = (ImageView) findViewById(R.id.guidebtnSousuo);

		// Hidden until the field has text; afterTextChanged shows it for non-empty text.
		guidebtnSearch.setVisibility(View.GONE);

		guideetSearchKeyword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text clears the shared flag and keyword. Non-empty text stores the keyword
				// before posting message 1, so it is already set when the reload runs.
				if (TextUtils.isEmpty(guideetSearchKeyword.getText().toString())) {
					Common.searchkeyword_Boolean = false;
					Common.searchkeyword_String = null;
				} else {
					Common.searchkeyword_Boolean = true;
					Common.searchkeyword_String = guideetSearchKeyword.getText()
							.toString();
					Message msg = new Message();
					msg.what = 1;
					// The handler is created on the thread running this callback, the UI thread,
					// so message 1 is handled there after this callback returns.
					myHandler = new MyHandler();
					myHandler.sendMessage(msg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0)
					guidebtnSearch.setVisibility(View.GONE);
				else
					guidebtnSearch.setVisibility(View.VISIBLE);
			}
		});

		guidebtnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text goes through the watcher, which clears Common's search fields
				// and hides this button.
				guideetSearchKeyword.setText("");
			}
		});
	}

	// Override 菜单事件
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 添加搜索菜单
		getMenuInflater().inflate(R.menu.menu_search, menu);
		setAreaItem = menu.findItem(R.id.setsearch);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// The search menu item only posts message 0; the visibility toggle itself happens in
		// MyHandler.
		case R.id.setsearch:
			Message msg = new Message();
			msg.what = 0;
			myHandler = new MyHandler();
			myHandler.sendMessage(msg);
		}
		return false;
	}

	class MyHandler extends Handler {
		public MyHandler() {
		}
		public MyHandler(Looper L) {
			super(L);
		}

		// 子类必须重写此方法，接受数据
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// On the first tap Searchi is 0 (even), so the row is shown and Searchi becomes 1.
				// On the second tap it is 1 (odd), so the row is hidden, its text is cleared and
				// the shared keyword is reset.
				if (Searchi % 2 == 0) {
					Searchi++;
					guideetSearchKeyword.setVisibility(View.VISIBLE);
					guidebtnSearch.setVisibility(View.VISIBLE);
					Log.i("tester  隐藏=" + Searchi, "VISIBLE");
				} else {
					Searchi++;
					guideetSearchKeyword.setVisibility(View.GONE);
					guidebtnSearch.setVisibility(View.GONE);
					guideetSearchKeyword.setText("");
					Common.searchkeyword_Boolean = false;
					Common.searchkeyword_String = null;
				}
				break;
			// 检索新闻
			case 1:
				Log.i(TAG, "the pagerAdapter");
				int CurrentItem = mViewPager.getCurrentItem();
				FragmentManager fm = getSupportFragmentManager();
				// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id
				// and position, so this lookup finds the page currently on screen.
				NewsListViewFragment f = (NewsListViewFragment) fm.findFragmentByTag("android:switcher:" + R.id.pagerNewsGuides	+ ":" + CurrentItem);
				f.SearhLoadaCache();
				break;
			}
		}

	}

	/**
	 * 办税指南各栏目的 pagerAdapter
	 * 
	 * 
	 */
	public class NewsGuidePagerAdapter extends FragmentPagerAdapter {
		int mCount = 0;

		public NewsGuidePagerAdapter(FragmentManager fm, int count) {
			super(fm);
			mCount = count;
		}

		@Override
		public Fragment getItem(int i) {
			// FragmentPagerAdapter calls this only when no fragment exists yet for position i. The
			// page gets its URL under "dir" and a fixed page type.
			Fragment fragment = new NewsListViewFragment();
			Bundle bundle = new Bundle();
			bundle.putString("dir", URLS[i]);
			bundle.putString("pageType", com.ixlerel.picnews.common.Common.TYPE_OTHER);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at construction from NAMES.length.
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return NAMES[position];
		}
	}

}
