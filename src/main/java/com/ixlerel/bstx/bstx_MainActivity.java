/*
 * Shows a monthly calendar grid in which days with reminders are highlighted and open a dialog
 * with the reminder text. onCreate starts at the current month, and releasing a touch on the
 * previous or next label moves one month and rebuilds the grid. Each rebuild runs setDate to
 * refill list and map from Bstx_Calendar_Business.getXml, then uses that class's weekday, month
 * length and row count to have addHang build the rows. addHao and addHaoEnd share the conuntHao
 * counter across rows, so it must be 1 before each build.
 */
package com.ixlerel.bstx;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class bstx_MainActivity extends YiyeActionBarActivity {

	LinearLayout ll_date;// 主layout
	TextView bstx_Calendar_syy;
	TextView bstx_Calendar_xyy;
	TextView bstx_Calendar_bt;

	Bstx_Calendar_Business bcb;
	/**
	 * Next day number to place; addHao and addHaoEnd advance it for each numbered cell, and it is
	 * reset to 1 before each rebuild.
	 */
	private int conuntHao = 1;

	private int nowYear;
	/**
	 * 1-based month, kept within 1 to 12 by getSyy and getXyy.
	 */
	private int nowMonth;// 年月

	/**
	 * Reminder day numbers; a cell is highlighted when its day appears here.
	 */
	List<Integer> list;
	/**
	 * Reminder text keyed by the same day numbers as list, read when a highlighted cell is tapped.
	 */
	Map<Integer, String> map;// 从xml文档获取的value值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Common.modifyActionBar(getSupportActionBar());

		setContentView(R.layout.dateview);

		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}

		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		bstx_Calendar_syy = (TextView) findViewById(R.id.bstx_Calendar_syy);
		bstx_Calendar_xyy = (TextView) findViewById(R.id.bstx_Calendar_xyy);
		bstx_Calendar_bt = (TextView) findViewById(R.id.bstx_Calendar_bt);

		// 实例化
		bcb = new Bstx_Calendar_Business();

		// 点击监控，上一月
		bstx_Calendar_syy.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on finger release and returns true, consuming every touch event on the
				// label.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					getSyy();
					bstx_Calendar_bt.setText(nowYear + "年" + nowMonth
							+ "月征期日历表");
				}
				return true;
			}
		});
		// 点击监控，下一月
		bstx_Calendar_xyy.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					getXyy();
					bstx_Calendar_bt.setText(nowYear + "年" + nowMonth
							+ "月征期日历表");
				}
				return true;
			}
		});

		Calendar cal = Calendar.getInstance();
		int yearSystem = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1.
		int monthSystem = cal.get(Calendar.MONTH) + 1;
		// nowYear and nowMonth must be set before setDate and getWeek, which read them.
		this.nowYear = yearSystem;
		this.nowMonth = monthSystem;

		// 设置提醒信息值
		this.setDate();
		// 获取每月第一号是周几
		int week_1hao = bcb.getWeek(nowYear + "-" + bcb.ifAdd0(nowMonth) + "-"
				+ "01");
		System.out.println("monthSystem==" + monthSystem);
		// 获取当月总天数
		int month_sumDays = bcb.getMonth_sumDay(yearSystem, monthSystem);
		// 获取分行
		int hang = bcb.fenHang(week_1hao, month_sumDays);
		// 增加行
		this.addHang(week_1hao, month_sumDays, hang);

		bstx_Calendar_bt.setText(nowYear + "年" + nowMonth + "月征期日历表");

	}

	/**
	 * 设置数据
	 */
	private void setDate() {
		// Both collections are replaced rather than cleared, so the previous month's reminders are
		// dropped.
		list = new ArrayList<Integer>();
		map = new HashMap<Integer, String>();
		try {
			// Only the month is passed, so a given month shows the same reminders in every year;
			// on any failure the collections stay empty or partly filled.
			Map<String, String> mXml = bcb.getXml(this, "tax_calendar_2014.xml",
					nowMonth);
			System.out.println(mXml);
			for (Map.Entry<String, String> xml : mXml.entrySet()) {
				// Keys must be numeric day strings; a non-numeric key throws
				// NumberFormatException, caught below, which leaves only the entries added before
				// it.
				list.add(Integer.parseInt(xml.getKey()));
				map.put(Integer.parseInt(xml.getKey()), xml.getValue());
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	// 上一个年月
	public void getSyy() {
		// Month 1 of year Y becomes month 12 of year Y-1.
		nowMonth--;
		if (nowMonth < 1) {
			nowYear--;
			nowMonth = 12;
		}
		this.setDate();
		// The old grid is cleared and the counter reset after the data is refreshed and before
		// addHang rebuilds the rows.
		ll_date.removeAllViews();
		conuntHao = 1;

		// 获取月份天数分行
		int week_1hao = bcb.getWeek(nowYear + "-" + bcb.ifAdd0(nowMonth) + "-"
				+ "01");
		int month_sumDays = bcb.getMonth_sumDay(nowYear, nowMonth);
		int hang = bcb.fenHang(week_1hao, month_sumDays);
		this.addHang(week_1hao, month_sumDays, hang);
	}

	// 下一个年月
	public void getXyy() {
		// Month 12 of year Y becomes month 1 of year Y+1.
		nowMonth++;
		if (nowMonth > 12) {
			nowYear++;
			nowMonth = 1;
		}
		this.setDate();
		ll_date.removeAllViews();
		conuntHao = 1;

		int week_1hao = bcb.getWeek(nowYear + "-" + bcb.ifAdd0(nowMonth) + "-"
				+ "01");
		int month_sumDays = bcb.getMonth_sumDay(nowYear, nowMonth);
		int hang = bcb.fenHang(week_1hao, month_sumDays);
		this.addHang(week_1hao, month_sumDays, hang);
	}

	/**
	 * 增加横向分行，增加头尾，增加中间横线
	 * 
	 * @param week_1hao第一号是周几
	 * @param month_sumDays当月总天数
	 * @param hang分行
	 */
	private void addHang(int week_1hao, int month_sumDays, int hang) {
		// Rows get 0 height with weight 1 so they share ll_date's height equally, while paramsv
		// gives each separator a 1-pixel height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		LinearLayout.LayoutParams paramsv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		// 增加线条
		View vSstart = new View(this);
		vSstart.setLayoutParams(paramsv);
		vSstart.setBackgroundColor(Color.GRAY);
		// 添加头行
		LinearLayout lStart = new LinearLayout(this);
		lStart.setLayoutParams(params);
		ll_date.addView(lStart);
		ll_date.addView(vSstart);
		// The first row begins numbering at the column of the first day's weekday.
		addHao(lStart, week_1hao, list, map);
		// 添加中间行
		for (int i = 1; i <= hang - 2; i++) {
			// 增加线条
			View v = new View(this);
			v.setLayoutParams(paramsv);
			v.setBackgroundColor(Color.GRAY);

			LinearLayout l = new LinearLayout(this);
			l.setLayoutParams(params);
			ll_date.addView(l);
			ll_date.addView(v);
			// addStart 0 numbers all seven cells, so each middle row uses up seven days.
			addHao(l, 0, list, map);
		}
		// 增加线条
		View vEnd = new View(this);
		vEnd.setLayoutParams(paramsv);
		vEnd.setBackgroundColor(Color.GRAY);
		// 添加尾行
		LinearLayout lEnd = new LinearLayout(this);
		lEnd.setLayoutParams(params);
		ll_date.addView(lEnd);
		ll_date.addView(vEnd);
		// Trace for a 31-day month starting Wednesday (4) with 5 rows: the first row puts 1-4 in
		// cells 4-7, the three middle rows hold 5-25, and the last row holds 26-31 and leaves its
		// seventh cell blank.
		addHaoEnd(lEnd, month_sumDays, list, map);

	}

	/**
	 * 为每行添加号
	 * 
	 * @param l每行的layout布局
	 * @param addStart开始号
	 * @param list要用作提醒的号set
	 */
	public void addHao(LinearLayout l, int addStart, List<Integer> list,
			Map<Integer, String> map) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1f;

		for (int i = 1; i <= 7; i++) {
			final TextView t = new TextView(this);
			t.setLayoutParams(params);
			t.setGravity(Gravity.CENTER);
			t.setTextColor(Color.BLACK);

			// Each cell is added even when it stays blank, so the seven columns line up in every
			// row.
			l.addView(t);
			// 开始增加号和判断是否为提醒号
			if (i >= addStart) {
				// Cells before addStart stay blank; with addStart 4, cells 1-3 are empty.
				t.setTextSize(18);
				t.setText(conuntHao + "");

				// s is unboxed for the comparison with the int counter, so days are compared by
				// value.
				for (Integer s : list) {
					// 添加提醒内容
					if (s != conuntHao)
						continue;

					// 定义成final类型
					final int ii = conuntHao;

					// ii copies the current day because the listener runs after conuntHao has
					// moved on.
					t.setText(conuntHao + "\n" + "办税" + "\n" + "提醒");
					t.setBackgroundResource(R.color.t_bstx);
					t.setTextColor(Color.BLACK);
					t.setTextSize(13);
					System.out.println(s + "=====" + conuntHao);

					/** 监控返回int ii=conuntHao表示第几号 */
					t.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							getTxDialog(nowMonth + "月" + ii + "日",
									map.get(ii));
						}
					});

					// Stops at the first match, so a day listed twice is styled once.
					break;
				}
				// Advances only for numbered cells, so blank leading cells use up no day.
				this.conuntHao++;
			}
		}
	}

	/**
	 * 结尾行添加号
	 * 
	 * @param l每行的layout布局
	 * @param addMax当月最后一号
	 * @param list要用作提醒的号set
	 */
	public void addHaoEnd(LinearLayout l, int addMax, List<Integer> list,
			Map<Integer, String> map) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1f;

		for (int i = 1; i <= 7; i++) {
			final TextView t = new TextView(this);
			t.setLayoutParams(params);
			t.setGravity(Gravity.CENTER);
			t.setTextColor(Color.BLACK);
			l.addView(t);
			// 开始增加号和判断是否为提醒号
			if (conuntHao <= addMax) {
				// Cells after addMax stay empty, so the grid ends at the month's last day.
				t.setTextSize(18);
				t.setText(conuntHao + "");

				for (Integer s : list) {
					// 添加提醒内容
					if (s != conuntHao)
						continue;
					// 定义成final类型
					final int ii = conuntHao;
					t.setText(conuntHao + "\n" + "办税" + "\n" + "提醒");
					t.setBackgroundResource(R.color.t_bstx);
					t.setTextColor(Color.BLACK);
					t.setTextSize(13);
					System.out.println(s + "=====" + conuntHao);
					/** 监控int ii=conuntHao表示第几号 */
					t.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							getTxDialog(nowMonth + "月" + ii + "日",
									map.get(ii));
						}
					});
					break;
				}
				this.conuntHao++;
			}
		}
	}

	public void getTxDialog(String t, String value) {
		// value must not be null; highlighted days get their keys from the same entries as map, so
		// one exists. Removing spaces and tabs strips the indentation carried over from the XML
		// text.
		value = value.replaceAll(" ", "").replaceAll("\t", "");
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View vv = View.inflate(this, R.layout.bstx_dialog, null);
		Button bb = (Button) vv.findViewById(R.id.dialog_ts_but);
		TextView tt = (TextView) vv.findViewById(R.id.dialog_ts_tex);
		tt.setText(t);
		LinearLayout l = (LinearLayout) vv.findViewById(R.id.dialog_ts_l);
		TextView tv = new TextView(this);
		tv.setText(value);
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		l.addView(tv);

		bb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the dialog; nothing else is done with it.
				dialog.cancel();
			}
		});
		dialog.setContentView(vv);
		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button ends the activity; the method returns false in every case.
			this.finish();
			break;
		default:
			break;
		}
		return false;
	}

}
