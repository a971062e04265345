package com.ixlerel.bstx;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class bstx_MainFragment extends YiyeFragment {
	View view;
	TextView bstx_Calendar_bt;
	TextView bstx_Calendar_syy;
	TextView bstx_Calendar_xyy;
	
	Bstx_Calendar_Business bcb;
	List<Integer> list;
	Map<Integer,String> map;
	private int nowYear;// 当前显示的年份
	private int nowMonth;// 当前显示的月份
	private int conuntHao=1;//记录号数
	LinearLayout ll_date;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dateview, container, false);
		conuntHao = 1;
		initView();
		
		return view;
	}

	private void initView() {
		ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
		bstx_Calendar_syy = (TextView) view
				.findViewById(R.id.bstx_Calendar_syy);
		bstx_Calendar_xyy = (TextView) view
				.findViewById(R.id.bstx_Calendar_xyy);
		bstx_Calendar_bt=(TextView) view
				.findViewById(R.id.bstx_Calendar_bt);
		bcb = new Bstx_Calendar_Business();
		
		bstx_Calendar_syy.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					getSyy();
					bstx_Calendar_bt.setText(nowYear + "年" + nowMonth
							+ "月征期日历表");
				}
				return true;
			}
		});

		bstx_Calendar_xyy.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					getXyy();
					bstx_Calendar_bt.setText(nowYear + "年" + nowMonth
							+ "月征期日历表");
				}
				return true;
			}
		});
		Calendar cal = Calendar.getInstance();
		int yearSystem = cal.get(Calendar.YEAR);
		int monthSystem = cal.get(Calendar.MONTH) + 1;// 获取系统月份
		nowYear = yearSystem;// 设置系统当前年份
		nowMonth = monthSystem;// 设置系统当前月份
		setDate();
		int week_1hao = bcb.getWeek(nowYear + "-"
				+ bcb.ifAdd0(nowMonth) + "-01");
		System.out.println("monthSystem=="+monthSystem);
		int month_sumDays = bcb.getMonth_sumDay(yearSystem,monthSystem);
		int hang = bcb.fenHang(week_1hao, month_sumDays);
		addHang(week_1hao, month_sumDays, hang);
		bstx_Calendar_bt.setText(nowYear + "年" + nowMonth
				+ "月征期日历表");
	}
	
	private void setDate() {
		list = new ArrayList<Integer>();
		map = new HashMap<Integer, String>();
		try {
			Map<String, String> mXml = bcb.getXml(getActivity(), "tax_calendar_2014.xml",
					nowMonth);
			Log.d("bstx_main", mXml.toString());
			Iterator iter = mXml.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
						.next();
				list.add(Integer.parseInt(entry.getKey()));
				map.put(Integer.parseInt(entry.getKey()), entry.getValue());
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	public void getSyy()
	{
		nowMonth--;
		if (nowMonth <1) {
			nowMonth=1;		
		}
		setDate();
		ll_date.removeAllViews();
		conuntHao=1;
		int week_1hao = bcb.getWeek(nowYear + "-"
				+ bcb.ifAdd0(nowMonth) + "-01");
		int month_sumDays = bcb.getMonth_sumDay(nowYear,nowMonth);
		int hang = bcb.fenHang(week_1hao, month_sumDays);
		addHang(week_1hao, month_sumDays, hang);
		
	}
	public void getXyy()
	{
		nowMonth++;
		if (nowMonth >12) {
			nowMonth=12;		
		}
		setDate();
		ll_date.removeAllViews();
		conuntHao=1;		
		int week_1hao = bcb.getWeek(nowYear + "-"
				+ bcb.ifAdd0(nowMonth) + "-01");
		int month_sumDays =bcb.getMonth_sumDay(nowYear,nowMonth);
		int hang = bcb.fenHang(week_1hao, month_sumDays);
		addHang(week_1hao, month_sumDays, hang);
		
	}
	
	private void addHang(int week_1hao,int month_sumDays,int hang) {
		int i;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		params.weight = 1;
		LinearLayout.LayoutParams paramsv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		View vSstart = new View(getActivity());
		vSstart.setLayoutParams(paramsv);
		vSstart.setBackgroundColor(Color.GRAY);
		LinearLayout lStart = new LinearLayout(getActivity());
		lStart.setLayoutParams(params);
		ll_date.addView(lStart);
		ll_date.addView(vSstart);
		
		addHao(lStart, week_1hao,list,map);
		for (i = 1; i <= hang - 2; i++) {
			View v = new View(getActivity());
			v.setLayoutParams(paramsv);
			v.setBackgroundColor(Color.GRAY);
			LinearLayout l = new LinearLayout(getActivity());
			l.setLayoutParams(params);
			ll_date.addView(l);
			ll_date.addView(v);
			addHao(l, 0,list,map);
		}
		View vEnd = new View(getActivity());
		vEnd.setLayoutParams(paramsv);
		vEnd.setBackgroundColor(Color.GRAY);
		LinearLayout lEnd = new LinearLayout(getActivity());
		lEnd.setLayoutParams(params);
		ll_date.addView(lEnd);
		ll_date.addView(vEnd);
		addHaoEnd(lEnd,month_sumDays,list,map);
	}
	
	  public void addHao(LinearLayout l, int addStart,List<Integer>list,Map<Integer,String>map) {// l为日历中的一行，addStart为开始填写号数的列
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1;

		for (int i = 1; i <= 7; i++) {
			final TextView t = new TextView(getActivity());
			
			t.setLayoutParams(params);
			t.setGravity(Gravity.CENTER);
			t.setTextColor(Color.BLACK);
			l.addView(t); 

			if (i >= addStart) {

				t.setTextSize(18);

				t.setText(conuntHao + "");
				for (int s: list) {

                	
              	  if(s==conuntHao)
              	  {
              		  final int ii=conuntHao;
              		
              		  t.setText(conuntHao+"\n"+"办税\n提醒");
              		  t.setBackgroundResource(R.color.t_bstx);  
              		  t.setTextColor(Color.BLACK);
              		  t.setTextSize(13);
              		  System.out.println(s+"====="+conuntHao);
              		  t.setOnClickListener(new OnClickListener(){
      					@Override
      					public void onClick(View arg0) {
      						getTxDialog(nowMonth+"月"+ii+"日",map.get(ii));
      					}
                    	  
                      });
                        break; 
              	  }

				}
				

				conuntHao++;
			}

		}

	}
	  public void addHaoEnd(LinearLayout l, int addMax,List<Integer>list,Map<Integer,String>map) {// l为日历中的最后一行，addMax为本月最大号数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.FILL_PARENT);
			params.weight = 1;

			for (int i = 1; i <= 7; i++) {
				final TextView t = new TextView(getActivity());			
				t.setLayoutParams(params);
				t.setGravity(Gravity.CENTER);
				t.setTextColor(Color.BLACK);
				l.addView(t);   
				
				if (conuntHao <=addMax) {
                   
					t.setTextSize(18);

					t.setText(conuntHao + "");
					for (int s: list) {

	                	
	              	  if(s==conuntHao)
	              	  {
	              		  final int ii=conuntHao;
	              		
	              		  t.setText(conuntHao+"\n"+"办税\n提醒");
	              		  t.setBackgroundResource(R.color.t_bstx);  
	              		  t.setTextColor(Color.BLACK);
	              		  t.setTextSize(13);
	              		  System.out.println(s+"====="+conuntHao);
	              		  t.setOnClickListener(new OnClickListener(){
	      					@Override
	      					public void onClick(View arg0) {
	      						getTxDialog(nowMonth+"月"+ii+"日",map.get(ii));
	      					}
	                    	  
	                      });
	                        break; 
	              	  }

					}
					

					conuntHao++;
				}

			}

		}

	 
	 public void getTxDialog(String t,String value)
	 {
		 String newValue = value.replaceAll(" ", "").replaceAll("\t", "");
		 Log.d("测试：", value);
		    //设置自定义Dialog的主题
			final Dialog dialog = new Dialog(getActivity(),
					R.style.dialog);
			View vv = View.inflate(getActivity(), R.layout.bstx_dialog, null);
			Button bb=(Button) vv.findViewById(R.id.dialog_ts_but);
			TextView tt=(TextView)vv.findViewById(R.id.dialog_ts_tex);
			tt.setText(t);
			LinearLayout l=(LinearLayout) vv.findViewById(R.id.dialog_ts_l);
			TextView tv=new TextView(getActivity());
			tv.setText(newValue);
			tv.setTextSize(18);
			tv.setTextColor(Color.BLACK);
			l.addView(tv);
			bb.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
				dialog.cancel();
				}
				
			});
			
			
			dialog.setContentView(vv);
			dialog.show();
 
	 }
}
