/*
 * Shows the form-download list in a single-page ViewPager. Its NewsListViewFragment receives a
 * directory URL built from the current city value. The search box publishes its text through the
 * static Common.searchkeyword_Boolean and searchkeyword_String fields. Each non-empty edit posts
 * message 1 to a MyHandler, which finds the current page fragment by the tag FragmentPagerAdapter
 * assigns and calls SearhLoadaCache. The setsearch menu item posts message 0, which shows or hides
 * the search box depending on whether Searchi is even or odd, and clears the keyword when hiding.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.NewsListViewFragment;
import com.ixlerel.app.install.area.NowAreaValue;

/**
 * 
 * @Description: 办税表格下载页面
 */
public class TaxFormDownloadActivity extends YiyeActionBarActivity {

	private ViewPager mViewPager;
	private ActionBar mActionBar;
	private EditText guideetSearchKeyword;
	private ImageView guidebtnSearch;
	static final String TAG = "TaxFormDownloadActivity";
	private MyHandler myHandler;
	MenuItem setAreaItem;
	private String FormListUrl = "";
	/**
	 * Counts presses of the search toggle. An even value means the next press shows the box and an
	 * odd value means it hides it.
	 */
	private int Searchi = 0;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_formdownload);
		// FormListUrl must be built before initPagerView, because the adapter's getItem reads it
		// when it creates the page fragment.
		String value3 = new NowAreaValue().NowAreaCityValue2(this);
		FormListUrl = "http://www.gd-n-tax.gov.cn/pub/" + value3
				+ "/bsfw/zlxz/bdxz/";
		initPagerView();
		initActionBar();
		initSearchView();
	}

	private void initPagerView() {
		mViewPager = (ViewPager) findViewById(R.id.pagerNewsGuide);

		// 初始化指南ViewPager的Fragment
		mViewPager.setAdapter(new NewsGuidePagerAdapter(
				getSupportFragmentManager(), 1));
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		Common.modifyActionBar(mActionBar);
	}

	private void initSearchView() {
		guideetSearchKeyword = (EditText) findViewById(R.id.etSheshui);
		guidebtnSearch = (ImageView) findViewById(R.id.btnSheshui);
		// The clear button stays hidden until text is typed; afterTextChanged then shows it
		// whenever the text is not empty.
		guidebtnSearch.setVisibility(View.GONE);
		guideetSearchKeyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text resets the static keyword fields and posts no message, so the list is
				// not searched again.
				if (TextUtils.isEmpty(guideetSearchKeyword.getText()
						.toString())) {
					Common.searchkeyword_Boolean = false;
					Common.searchkeyword_String = null;
				} else {
					Common.searchkeyword_Boolean = true;
					Common.searchkeyword_String = guideetSearchKeyword
							.getText().toString();
					// A new Handler is created on the UI thread and uses its looper, so the search
					// runs after this callback returns.
					Message msg = new Message();
					msg.what = 1;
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
				if (s.length() == 0) {
					guidebtnSearch.setVisibility(View.GONE);
				} else {
					guidebtnSearch.setVisibility(View.VISIBLE);
				}
			}
		});
		guidebtnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which resets the static keyword fields.
				guideetSearchKeyword.setText("");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_search, menu);
		setAreaItem = menu.findItem(R.id.setsearch);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.setsearch: // 切换搜索框的显示
			Message msg = new Message();
			msg.what = 0;
			myHandler = new MyHandler();
			myHandler.sendMessage(msg);

			break;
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
			// 此处可以更新UI
			switch (msg.what) {
			case 0:
				// Example: with Searchi at 0, a press shows the box and sets Searchi to 1; the
				// next press hides the box, clears it and sets Searchi to 2.
				if (Searchi % 2 == 0) {
					Searchi++;
					guideetSearchKeyword.setVisibility(View.VISIBLE);
					guidebtnSearch.setVisibility(View.VISIBLE);
					Log.i("dev  隐藏=" + Searchi, "VISIBLE");
				} else {
					Searchi++;
					guideetSearchKeyword.setVisibility(View.GONE);
					guidebtnSearch.setVisibility(View.GONE);
					// setText("") also fires the TextWatcher, which resets the same static fields
					// a second time.
					guideetSearchKeyword.setText("");
					Common.searchkeyword_Boolean = false;
					Common.searchkeyword_String = null;
				}
				break;
			case 1:
				Log.i(TAG, "the pagerAdapter");
				int CurrentViewPagerItem = mViewPager.getCurrentItem();// 获取当前ViewPager页
				FragmentManager fm = (FragmentManager) getSupportFragmentManager();
				// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", and
				// its default item id is the position, so this finds the fragment currently shown.
				NewsListViewFragment f = (NewsListViewFragment) fm
						.findFragmentByTag("android:switcher:"
								+ R.id.pagerNewsGuide + ":"
								+ CurrentViewPagerItem);
				f.SearhLoadaCache();
				break;
			}
		}

	}

	public class NewsGuidePagerAdapter extends FragmentPagerAdapter {

		int mCount = 0;

		public NewsGuidePagerAdapter(FragmentManager fm, int count) {
			super(fm);
			mCount = count;
		}

		@Override
		public Fragment getItem(int i) {
			// FragmentPagerAdapter calls getItem only when no fragment with that position's tag
			// exists yet. Every position receives the same directory and page type.
			Fragment fragment = new NewsListViewFragment();
			Bundle bundle = new Bundle();
			bundle.putString("dir", FormListUrl);
			bundle.putString("pageType", com.ixlerel.picnews.common.Common.TYPE_FORMDOWNLOAD);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Pages have no titles, because the pager is used without a title strip.
			return "";
		}

	}

}
