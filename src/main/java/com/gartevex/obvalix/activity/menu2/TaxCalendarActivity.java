/*
 * Shows the current year's tax-calendar entries, one pager page per month, with a title and
 * previous/next buttons. Entries are read once from XML in onCreate. Each page's fragment receives
 * a map from day to that day's entries, built by parseTaxCalendarList. Swipes and button presses
 * both go through switchMonth, which keeps mMonth and the title in step with the pager; buttons
 * also move the pager, swipes do not.
 */
package com.gartevex.obvalix.activity.menu2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.YiYeReadXML;
import com.gartevex.obvalix.model.TaxCalendarItem;
import com.gartevex.obvalix.model.TaxCalendarSerializableMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaxCalendarActivity extends YiyeActionBarActivity {

	private ViewPager mViewPager;
	private TextView tvTitle;
	private String mYear;
	private String mMonth;
	private Button btnLast;
	private Button btnNext;
	private List<TaxCalendarItem> mCalendarItems;
	private switchButtonListener btnListener;
	// 当前月份可用数据Map，将其序列化传递给fragment
	private TaxCalendarSerializableMap mDayItemsMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_calendar);

		Common.modifyActionBar(getSupportActionBar());

		intView();

		initPagerView();

		// 获取当前年月日
		Calendar c = Calendar.getInstance();
		// Only the current year is shown; every page filters entries by this year.
		mYear = String.valueOf(c.get(Calendar.YEAR));

		try {
			// If reading fails the list stays null, and parseTaxCalendarList then returns null for
			// each month.
			mCalendarItems = YiYeReadXML.getTaxCalendarFromXml(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 设置初始化月份
		switchMonth(c.get(Calendar.MONTH) + 1, true);
	}

	private void intView() {
		tvTitle = (TextView) findViewById(R.id.tvCalendarTitle);
		btnNext = (Button) findViewById(R.id.btnNextMonth);
		btnLast = (Button) findViewById(R.id.btnLastMonth);

		btnListener = new switchButtonListener();

		btnNext.setOnClickListener(btnListener);
		btnLast.setOnClickListener(btnListener);
	}

	private void updateTitle() {
		String format = getResources().getString(R.string.format_calendar_title);
		tvTitle.setText(String.format(format, mYear, mMonth));
	}

	private void initPagerView() {
		mViewPager = (ViewPager) findViewById(R.id.calendarPager);
		// Twelve pages, position 0 to 11 standing for months 1 to 12.
		mViewPager.setAdapter(new CalendarPagerAdapter(
				getSupportFragmentManager(), 12));

		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// false because the pager is already on this page; only mMonth and the title need
				// updating.
				switchMonth(position + 1, false);
			}
		});
	}

	// 解析结果，分月份分天解析
	public static Map<String, List<TaxCalendarItem>> parseTaxCalendarList(
			List<TaxCalendarItem> list, String year, String month) {
		Map<String, List<TaxCalendarItem>> map = null;
		if (list == null)
			return null;
		else {
			map = new LinkedHashMap<String, List<TaxCalendarItem>>();
		}
		for (TaxCalendarItem item : list) {
			// Year and month are compared as strings, so an item's month must be written exactly
			// as String.valueOf gives it, e.g. "3", not "03".
			if (item.getYear().equals(year) && item.getMonth().equals(month)) {
				String day = item.getDay();
				// The LinkedHashMap keeps days in the order each first appears in the list.
				// Example: items for day 15, 10, 15 in month "3" give {"15": [first, third], "10":
				// [second]}.
				if (!map.containsKey(day)) {
					List<TaxCalendarItem> dayList = new ArrayList<TaxCalendarItem>();
					dayList.add(item);
					map.put(day, dayList);
				} else {
					map.get(day).add(item);
				}
			}
		}

		return map;
	}

	private void switchMonth(int month, boolean changeViewPager) {
		mMonth = String.valueOf(month);
		updateTitle();
		if (changeViewPager)
			mViewPager.setCurrentItem(month - 1);
	}

	private int goToLastMonth(int month) {

		// Month 1 is the lower bound; pressing previous there leaves the month unchanged.
		if (month > 1) {
			month--;
			switchMonth(month, true);
		}
		return month;
	}

	private int goToNextMonth(int month) {
		// Month 12 is the upper bound; pressing next there does nothing.
		if (month < 12) {
			month++;
			switchMonth(month, true);
		}
		return month;
	}

	private class switchButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// mMonth is always set by switchMonth to a number 1 to 12, so parsing it does not
			// fail.
			int month = Integer.parseInt(mMonth);
			switch (id) {
			case R.id.btnLastMonth:
				goToLastMonth(month);
				break;

			case R.id.btnNextMonth:
				goToNextMonth(month);
				break;
			}
		}

	}

	private class CalendarPagerAdapter extends FragmentPagerAdapter {

		private int mCount = 0;

		public CalendarPagerAdapter(FragmentManager fm, int count) {
			super(fm);
			this.mCount = count;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new TaxCalendarFragment();
			Bundle bundle = new Bundle();
			int month = position + 1;

			// 将该月份item地图传递过去
			mDayItemsMap = new TaxCalendarSerializableMap(parseTaxCalendarList(
					mCalendarItems, mYear, String.valueOf(month)));
			bundle.putSerializable("map", mDayItemsMap);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return mCount;
		}
	}

	/**
	 * Lists one month's entries grouped by day: a large day header followed by an indented line
	 * per entry.
	 */
	public static class TaxCalendarFragment extends Fragment {

		public static final String EXTRA_MONTH = "month";
		public static final String EXTRA_MAP = "map";

		private Map<String, List<TaxCalendarItem>> mMap;
		private int month;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		// 将数据放入scrollview
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			Bundle bundle = getArguments();

			if (bundle != null) {
				TaxCalendarSerializableMap sMap = (TaxCalendarSerializableMap) bundle
						.getSerializable(EXTRA_MAP);
				mMap = sMap.getMap();
			}

			// The layout's root must be a ViewGroup, as the TextViews are added directly to it.
			View view = inflater.inflate(R.layout.fragment_tax_calendar,
					container, false);
			for (String key : mMap.keySet()) {
				// 根据DAY循环显示
				List<TaxCalendarItem> list = mMap.get(key);
				TextView tv = new TextView(getActivity());
				tv.setTextSize(32);
				tv.setPadding(10, 10, 10, 10);
				// Every list in the map is made with at least one item, so get(0) is always
				// present and gives the day header.
				tv.setText(list.get(0).getMonth() + "月" + list.get(0).getDay()
						+ "日：");
				((ViewGroup) view).addView(tv);
				// 遍历所有属于该DAY的item
				for (TaxCalendarItem item : list) {
					TextView ss = new TextView(getActivity());
					ss.setText(item.toString());
					ss.setPadding(20, 5, 5, 5);
					((ViewGroup) view).addView(ss);
				}
			}
			return view;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar up button closes this screen.
		case android.R.id.home:
			finish();
			break;
		}

		return false;
	}
}
