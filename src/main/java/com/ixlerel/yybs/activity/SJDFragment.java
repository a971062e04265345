/*
 * Lets the user pick a time slot and then a day for a tax appointment, driven by a small state
 * machine on an AsyncTask. Each call to getNowStateList sets NOW_STATE and starts a task, and both
 * doInBackground and onPostExecute switch on it. State 0 fetches the slots and fills the table.
 * State 2 builds the list of bookable dates after a slot is clicked. State 1 sends the booking and
 * stores the result. The chosen slot (fzxx_sjd), the day offset (dataNum) and the weekday rule
 * (NOW_YY_POINT, CAN_YY) are fields shared between these steps, and request data and the booking
 * record live on the hosting YYBSFZYWActivity.
 */
package com.ixlerel.yybs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.yybs.common.YYBSCommon;
import com.ixlerel.yybs.common.YYBSservice;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;
import com.ixlerel.yybs.model.FZXX_SJD;
import com.ixlerel.yybs.model.GETYyxxListRequest;
import com.ixlerel.yybs.model.YYBS;
import com.ixlerel.yybs.model.YYRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：<br>
 * 			预约的时间段界面
 * <br>
 */
public class SJDFragment extends YiyeFragment {
	private View rootView;
	private YYBSFZYWActivity activityX;
	
	private UITableView tableView_SJD;
	/**
	 * Slot list from the last state-0 reply; it is replaced on every reload.
	 */
	private List<FZXX_SJD> fzxx_sjd_List = new ArrayList<FZXX_SJD>();
	/**
	 * Values of NOW_STATE, matching the literal case labels 0, 1 and 2 in AsyncTaskYYBS_SJD.
	 */
	private static final int SJD_STATE = 0;
	private static final int YY_STATE = 1;
	private static final int SHOW_DATE_STATE = 2;
	/**
	 * Read by both phases of the running task, so it must keep its value from execute until
	 * onPostExecute.
	 */
	private int NOW_STATE = SJD_STATE;
	
	/**
	 * Values of CAN_YY: IS_VALID when the slot's end time is still later today.
	 */
	private static final int IS_VALID = 0;
	private static final int NO_VALID = 1;
	
	private YYBS yybs = new YYBS();
	
	/**
	 * Values of NOW_YY_POINT, one per weekday group in getNowDateState, used to turn a dialog
	 * index into a day offset.
	 */
	private final int YY_TIME_POINT1 = 1;
	private final int YY_TIME_POINT2 = 2;
	private final int YY_TIME_POINT3 = 3;
	private final int YY_TIME_POINT4 = 4;
	private final int YY_TIME_POINT5 = 5;
	private int NOW_YY_POINT;
	private int CAN_YY = 0;
	
	private String NOW_WEEK = "";
	/**
	 * Index 0 is Sunday through index 6 Saturday, as produced by the Chinese EEEE format.
	 */
	private String[] WEEKS = new String[] {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	
	/**
	 * Holds the chosen dialog index until the positive button turns it into a day offset from
	 * today. It is reset to 0 after a booking request or a cancel.
	 */
	private int dataNum = 0;
	
	/**
	 * Slot last clicked in the table, read by the date dialog and by the booking request.
	 */
	private FZXX_SJD fzxx_sjd = new FZXX_SJD();
	
	public SJDFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_yybs_fzyw2, container, false);
		// The cast requires the host to be YYBSFZYWActivity; any other host throws
		// ClassCastException here.
		activityX = (YYBSFZYWActivity) getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		activityX.pageIndex = 2;
		activityX.yyTxt2.setVisibility(View.VISIBLE);
		
		// The slot list is fetched again on every resume, not only on the first show.
		getNowStateList(SJD_STATE);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped so that initView looks the table up again in the next inflated root view.
		tableView_SJD = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Reuses the table if it is known, otherwise finds it. Each row's TextView is tagged with its
	 * FZXX_SJD so the click listener can recover the slot. Rows are numbered from 1, and an empty
	 * list shows an alert instead of rows.
	 */
	private void initView(List<FZXX_SJD> result) {
		if (tableView_SJD != null) {
			tableView_SJD.clear();
		} else {
			tableView_SJD = (UITableView) rootView.findViewById(R.id.tableView_yybs_fzyw2);
		}
		SJDClickListener fzywListener = new SJDClickListener();
		tableView_SJD.setClickListener(fzywListener);
		if (result.size() != 0) {
			LayoutInflater mInflater = (LayoutInflater) activityX.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int i = 1;
			for (FZXX_SJD item : result) {
				RelativeLayout itemView = (RelativeLayout) mInflater.inflate(R.layout.tsl_result_item, null);
				TextView text = (TextView) itemView.findViewById(R.id.txt_tsl_item);
				text.setTag(item);
				text.setText("[" 
						+ String.valueOf(i) + "]预约时间段：" 
						+ item.getBeginTime() + "——" + item.getEndTime() 
						+ "\n剩余预约数：" + item.getBooksMax()
						+ ";当天预约数：" + item.getBooksNow());
				ViewItem viewItem = new ViewItem(itemView);
				viewItem.setClickable(true);
				tableView_SJD.addViewItem(viewItem);
			}
			// The rows only appear after commit, once all items have been added.
			tableView_SJD.commit();
		} else {
			YiYeSearchInvoiceCommon.showYiYeAlert("提示！", "预约办税服务器还没配置该业务的预约时间段！", "确定", activityX.context);
		}
	}
	
	private void getNowStateList(int state) {
		NOW_STATE = state;
		AsyncTaskYYBS_SJD fzyw = new AsyncTaskYYBS_SJD();
		fzyw.execute();
	}
	
	private class AsyncTaskYYBS_SJD extends AsyncTask<String, Integer, Object> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(String... params) {
			Object result = null;
			YYBSservice yybsService = new YYBSservice();
			// The default case leaves result null.
			switch (NOW_STATE) {
			case 0:
				GETYyxxListRequest value = new GETYyxxListRequest();
				value.setDtDm(activityX.jmbsdt.getDtdm());
				value.setFzdm(activityX.yyFZDM);
				value.setQdly("5");
				value.setRq(activityX.todayDate);
				result = yybsService.yy_getYyxxList(value);
				break;
				
			case 1:
				YYRequest yy = new YYRequest();
				yy.setDtDm(activityX.jmbsdt.getDtdm());
				yy.setFzDm(activityX.yyFZDM);
				yy.setDqly("5");
				yy.setDqxx("");
				yy.setSjd(activityX.yySJD);
				// The day offset is sent as the date field, e.g. "4" for four days on. It is
				// cleared at once so the next booking starts from 0.
				yy.setRq(String.valueOf(dataNum));
				result = yybsService.yybs_YY(yy);
				dataNum = 0;
				break;
				
			case 2:
				// Uses the slot stored by the click listener; the result is the array of date
				// labels for the dialog.
				result = getNowDateState(fzxx_sjd.getBeginTime(), fzxx_sjd.getEndTime());
				break;
				
			default:
				
				break;
			}
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (isCancelled()) {
				return;
			}
		}
		
		@Override
		protected void onPostExecute(Object value) {
			String xlh;
			String date;
			switch (NOW_STATE) {
			case 0:
				// Expects the service reply to be a List<FZXX_SJD>.
				fzxx_sjd_List = (List<FZXX_SJD>) value;
				initView(fzxx_sjd_List);
				break;
				
			case 1:
				// The reply text must hold the queue number at characters 9–18 and the date at
				// 30–39; a shorter reply throws StringIndexOutOfBoundsException.
				xlh = ((String) value).substring(9, 19);
				date = ((String) value).substring(30, 40);
				activityX.yybs.setYyXlh(xlh);
				activityX.yybs.setYyData(date);
				activityX.yybs.setYyState("0");
				// The database id is stored on the record. Only an id above -1 counts as saved,
				// and only then is the confirmation shown.
				activityX.yybs.setId(DatabaseYYbsHelper.addOneObject(activityX, activityX.yybs));
				if (activityX.yybs.getId() > -1) {
					new AlertDialog.Builder(activityX)  
					.setTitle("提示：")
					.setCancelable(false)
					.setMessage((String) value)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Passes the saved record to whatever activity handles this action,
							// then closes the host so the booking flow cannot be repeated from
							// here.
							Intent intent = new Intent();
							Bundle data = new Bundle();
							data.putSerializable("yybslist", activityX.yybs);
							intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
							intent.putExtras(data);
							startActivity(intent);
							activityX.finish();
						}
					})
					.show();
				}
				break;
				
			case 2:
				// Item 0 is preselected, matching the default dataNum of 0 when the user confirms
				// without tapping.
				new AlertDialog.Builder(activityX)  
				.setTitle("业务名称：" + activityX.yyFZNAME + "\n预约时间：" + fzxx_sjd.getBeginTime() + "——" + fzxx_sjd.getEndTime())
				.setCancelable(false)
				.setSingleChoiceItems((String[]) value, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only indices 0 to 2 are kept; the longest list built has three entries.
						switch (which) {
						case 0:
							dataNum = which;
							break;
						case 1:
							dataNum = which;
							break;
						case 2:
							dataNum = which;
							break;

						default:
							break;
						}
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Convert the selected list index into a day offset from today
						switch (NOW_YY_POINT) {
						// Monday to Wednesday: if today is still open the index is the offset;
						// otherwise the list starts at tomorrow, so 1 is added.
						case YY_TIME_POINT1:
							if (CAN_YY == 0) {
								dataNum = dataNum;
							} else {
								dataNum = dataNum + 1;
							}
							break;
							
						// Thursday: the open list is today, tomorrow, next Monday, so index 2
						// becomes 4. Otherwise index 0 becomes 1 (tomorrow) and index 1 becomes 4
						// (Monday).
						case YY_TIME_POINT2:
							if (CAN_YY == 0) {
								if (dataNum == 2) {
									dataNum = dataNum + 2;
								} else {
									dataNum = dataNum;
								}
							} else {
								if (dataNum == 0) {
									dataNum = dataNum + 1;
								} else if (dataNum == 1) {
									dataNum = dataNum + 3;
								}
							}
							break;
							
						// Friday: the open list is today, Monday (+3), Tuesday (+4), so 1→3 and
						// 2→4. Otherwise 0→3 and 1→4.
						case YY_TIME_POINT3:
							if (CAN_YY == 0) {
								if (dataNum == 0) {
									dataNum = dataNum;
								} else {
									dataNum = dataNum + 2;
								}
							} else {
								dataNum = dataNum + 3;
							}
							break;
							
						// Saturday: the list starts at next Monday, two days away, so index 0→2 up
						// to 2→4.
						case YY_TIME_POINT4:
							dataNum = dataNum + 2;
							break;

						// Sunday, or any weekday text not matched, lists Monday to Wednesday,
						// which are offsets 1 to 3.
						default:
							dataNum = dataNum + 1;
							break;
						}
						// The slot id must be on the activity before state 1 builds the booking
						// request.
						activityX.yySJD = fzxx_sjd.getId();
						getNowStateList(YY_STATE);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dataNum = 0;
					}
				})
				.show();
				break;

			default:
				break;
			}
		}
		
		@Override
		protected void onCancelled() {
		}
	}
	
	/**
	 * Decides whether the slot can still be booked today (CAN_YY) and which weekday group applies
	 * (NOW_YY_POINT). It returns the labelled date choices and writes today's date into the
	 * activity's record. Dates are found by adding whole multiples of 24 hours to the current
	 * instant.
	 */
	private String[] getNowDateState(String beginTime, String endTime) {
		String[] result = null;
		Date now_date = YYBSCommon.getNowDate();
		
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"); 
	    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
	    SimpleDateFormat now_week = new SimpleDateFormat("EEEE", Locale.CHINESE);
	    
	    activityX.yybs.setwData(day.format(now_date).toString());
	    
	    Date now_time;
		try {
			// Formatting and reparsing as HH:mm puts now and the end time on the same reference
			// day, so only the time of day counts. At 14:30 with an end of 17:00, dataCheck is 150
			// and CAN_YY is IS_VALID; from 17:00 on it is NO_VALID.
			now_time = df.parse(df.format(now_date).toString());
			// The begin time is parsed only so that a malformed value also yields the empty array.
			df.parse(beginTime);
		    Date end_time = df.parse(endTime);
			long dataCheck = (end_time.getTime() - now_time.getTime())/(60*1000);
	    	CAN_YY = (dataCheck>0) ? IS_VALID : NO_VALID;
		} catch (ParseException e) {
			// On failure CAN_YY and NOW_YY_POINT keep their previous values, and the dialog shows
			// no choices.
			return new String[0];
		}
	    NOW_WEEK = now_week.format(now_date).toString();
	    // The weekday is formatted in Chinese so it matches these names. Any
	    // other text falls through to the last branch.
	    if (WEEKS[1].equals(NOW_WEEK) || WEEKS[2].equals(NOW_WEEK) || WEEKS[3].equals(NOW_WEEK)) {
	    	NOW_YY_POINT = YY_TIME_POINT1;
	    	switch (CAN_YY) {
			case IS_VALID:
				result = new String[] {
						"今天：" + day.format(now_date), 
						"明天：" + day.format(new Date(now_date.getTime() + 24*60*60*1000)), 
						"后天：" + day.format(new Date(now_date.getTime() + 2*24*60*60*1000))
				};
				break;

			case NO_VALID:
				result = new String[] {
						"明天：" + day.format(new Date(now_date.getTime() + 24*60*60*1000)), 
						"后天：" + day.format(new Date(now_date.getTime() + 2*24*60*60*1000))
				};
				break;
				
			default:
				
				break;
			}
	    } else if (WEEKS[4].equals(NOW_WEEK)) {
	    	// Thursday skips the weekend: the third choice is four days on, next Monday.
	    	NOW_YY_POINT = YY_TIME_POINT2;
	    	switch (CAN_YY) {
			case IS_VALID:
				result = new String[] {
						"今天(" + WEEKS[4] + ")：" + day.format(now_date), 
						"明天(" + WEEKS[5] + ")：" + day.format(new Date(now_date.getTime() + 24*60*60*1000)), 
						"下周(" + WEEKS[1] + ")：" + day.format(new Date(now_date.getTime() + 4*24*60*60*1000))
				};
				break;

			case NO_VALID:
				result = new String[] {
						"明天(" + WEEKS[5] + ")：" + day.format(new Date(now_date.getTime() + 24*60*60*1000)), 
						"下周(" + WEEKS[1] + ")：" + day.format(new Date(now_date.getTime() + 4*24*60*60*1000))
				};
				break;
				
			default:
				
				break;
			}
	    }else if (WEEKS[5].equals(NOW_WEEK)) {
	    	// Friday jumps to next Monday and Tuesday, three and four days on.
	    	NOW_YY_POINT = YY_TIME_POINT3;
	    	switch (CAN_YY) {
			case IS_VALID:
				result = new String[] {
						"今天(" + WEEKS[5] + ")：" + day.format(now_date), 
						"下周(" + WEEKS[1] + ")：" + day.format(new Date(now_date.getTime() + 3*24*60*60*1000)), 
						"下周(" + WEEKS[2] + ")：" + day.format(new Date(now_date.getTime() + 4*24*60*60*1000))
				};
				break;

			case NO_VALID:
				result = new String[] {
						"下周(" + WEEKS[1] + ")：" + day.format(new Date(now_date.getTime() + 3*24*60*60*1000)), 
						"下周(" + WEEKS[2] + ")：" + day.format(new Date(now_date.getTime() + 4*24*60*60*1000))
				};
				break;
				
			default:
				
				break;
			}
	    } else if (WEEKS[6].equals(NOW_WEEK)) {
	    	NOW_YY_POINT = YY_TIME_POINT4;
	    	// Saturday never offers today, whatever CAN_YY is; the choices are two to four days
	    	// on.
	    	result = new String[] {
					"下周(" + WEEKS[1] + ")：" + day.format(new Date(now_date.getTime() + 2*24*60*60*1000)), 
					"下周(" + WEEKS[2] + ")：" + day.format(new Date(now_date.getTime() + 3*24*60*60*1000)), 
					"下周(" + WEEKS[3] + ")：" + day.format(new Date(now_date.getTime() + 4*24*60*60*1000))
			};
	    } else {
	    	NOW_YY_POINT = YY_TIME_POINT5;
			result = new String[] {
					"星期一：" + day.format(new Date(now_date.getTime() + 24*60*60*1000)), 
					"星期二：" + day.format(new Date(now_date.getTime() + 2*24*60*60*1000)), 
					"星期三：" + day.format(new Date(now_date.getTime() + 3*24*60*60*1000))
			};
	    }
	    return result;
	}
	
	/**
	 * Recovers the slot from the row tag and checks the local database for a booking with the same
	 * hall and business codes. A state of "0" blocks a new booking and offers to open that record;
	 * otherwise the slot times go onto the activity's record and the date step begins.
	 */
	private class SJDClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			ViewItem viewItem = tableView_SJD.getViewItem(index);
			viewItem.setClickable(true);
			TextView clickItem = (TextView) viewItem.getView().findViewById(R.id.txt_tsl_item);
			fzxx_sjd = (FZXX_SJD) clickItem.getTag();
			yybs = DatabaseYYbsHelper.checkIsCanYY(activityX, activityX.jmbsdt.getDtdm(), activityX.yyFZDM);
			if ("0".equals(yybs.getYyState())) {
				new AlertDialog.Builder(activityX)  
				.setTitle("提示：")
				.setCancelable(false)
				.setMessage("该业务已经预约过且未换号！不能再次预约。")
				.setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						Bundle data = new Bundle();
						data.putSerializable("yybslist", yybs);
						intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
						intent.putExtras(data);
						startActivity(intent);
						activityX.finish();
					}
				})
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
			} else {
				activityX.yybs.setYyBTime(fzxx_sjd.getBeginTime());
				activityX.yybs.setYyETime(fzxx_sjd.getEndTime());
				getNowStateList(SHOW_DATE_STATE);
			}
		}
	}
}
