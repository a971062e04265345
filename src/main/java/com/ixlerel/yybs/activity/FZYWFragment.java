/*
 * Shows, for the hall held by the host YYBSFZYWActivity, how many taxpayers wait and how many are
 * being served in each business category, and opens the booking screen when a row is tapped.
 * Creating the view starts two asynchronous requests: one stores the bookable dates in yydateList,
 * the other loads the hall's queue state behind a cancelable progress dialog. The queue result is
 * copied into fzddList and drawn by initView. A tap packs the activity's hall data, fzddList, the
 * tapped index and yydateList into a YYBSLoadData for the next activity.
 */
package com.ixlerel.yybs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.gartevex.obvalix.util.PrintHelper;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yybs.common.YYBSCommon;
import com.ixlerel.yybs.common.YYBSservice;
import com.ixlerel.yybs.model.FZXX_DD;
import com.ixlerel.yybs.model.FZXX_STATE;
import com.ixlerel.yybs.model.YY_DATE;
import com.ixlerel.yybsx.common.GET_WLAN_TIME_Task;
import com.ixlerel.yybsx.common.Response;
import com.ixlerel.yybsx.common.YYBS_DTXX_Task;
import com.ixlerel.yybsx.model.YYBS00002Request;
import com.ixlerel.yybsx.model.YYBSLoadData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FZYWFragment extends YiyeFragment {
	/**
	 * Set by casting getActivity(), so the host must be a YYBSFZYWActivity or onCreateView throws
	 * ClassCastException.
	 */
	private YYBSFZYWActivity activityX = null;
	private View rootView;
	private Dialog mDialog = null;
	/**
	 * Rebuilt from each successful queue response in the same order as the table rows, so a row
	 * index also indexes this list.
	 */
	List<FZXX_DD> fzddList = null;
	/**
	 * Stays null until the date request succeeds; the click listener checks this before it builds
	 * the booking data.
	 */
	List<YY_DATE> yydateList =null;
	private UITableView tableView_FZYW;
	YYBS_DTXX_Task getdtxx_Task = null;
	List<FZXX_STATE> result;
	/**
	 * Shared with the worker thread in AsyncTaskYYBS_FZYW: count numbers the once-a-second checks,
	 * and isTimeOut is set true when the worker finishes, not when time runs out.
	 */
	private int count;
	private boolean isTimeOut = false;
	NowAreaValue nowAreaData = new NowAreaValue();
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_yybs_fzyw1, container,
				false);
		// Cleared because a new rootView was just inflated, so initView must look up the table in
		// this view instead of clearing one from an earlier view.
		tableView_FZYW = null;
		activityX = (YYBSFZYWActivity) getActivity();
		// Both requests run at once with no set order of completion, so a row can be tapped before
		// the dates arrive and then only the alert is shown.
		getYY_dateList();
		getDTXX();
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
		// Runs each time the page becomes visible again, marking it as page 1 in the host and
		// restoring its header text.
		activityX.pageIndex = 1;
		activityX.yyTxt.setText("2.该大厅当前业务办理情况");
		super.onResume();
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void initView(List<FZXX_STATE> value) {
		// The first call for each new view looks up the table and attaches the listener once; later
		// calls only clear the rows, so a refresh adds neither duplicate rows nor duplicate listeners.
		if (this.tableView_FZYW != null) {
			this.tableView_FZYW.clear();
		} else {
			this.tableView_FZYW = (UITableView) this.rootView
					.findViewById(R.id.tableView_yybs_fzyw1);
			FZYWClickListener fzywListener = new FZYWClickListener();
			this.tableView_FZYW.setClickListener(fzywListener);
		}
		for (FZXX_STATE item : value) {
			BasicItem bi = new BasicItem(item.getFzName());
			bi.setDrawable(R.drawable.start);
			bi.setSubtitle("\n大厅有 " + item.getDdCount() + " 位纳税人在等候；"
					+ item.getBlCount() + "位在办理该业务");
			// The category code travels with the row, but the click listener uses the row index to
			// choose from fzddList.
			bi.setUrlValue(item.getFzdm());
			this.tableView_FZYW.addBasicItem(bi);
		}
		this.tableView_FZYW.commit();
	}
	private class FZYWClickListener implements UITableView.ClickListener {

		@Override
		public void onClick(int index) {
			// The date error listener does nothing, so after a failed date request this alert is
			// the only sign of the failure.
			if(yydateList == null){
				Common.showAlert("错误", "获取预约时间失败，请返回重试！", "确定",
						activityX);
				return;
			}else{
			YYBSLoadData loadData = new YYBSLoadData();
			loadData.setBsdtList(activityX.dtdmList);
			loadData.setDtIndex(activityX.dtIndex);
			loadData.setFzxxList(fzddList);
			loadData.setFzIndex(index);
			loadData.setYydateList(yydateList);
			// Starts the booking screen on the first date in yydateList.
			loadData.setRqIndex(0);

			Intent intent = new Intent();
			intent.putExtra(
					"LOAD_DATA_KEY",
					loadData);
			// The target activity is found by this action string, so it must match an intent
			// filter declared for the booking activity.
			intent.setAction("ACTIVITY_YIYE_YYBS_YY");
			startActivity(intent);
			}
		}

	}

	// 获取当前工作时间
	private void getNowDate() {
		Date now_date = YYBSCommon.getNowDate();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		activityX.todayDate = df.format(now_date).toString();
		// One day is 86,400,000 ms and two days 172,800,000 ms; both fit in int before they are
		// added to the long timestamp.
		activityX.tomorrowDate = df.format(new Date(now_date.getTime()
				+ 24 * 60 * 60 * 1000));
		activityX.tomorrowAfDate = df.format(new Date(now_date.getTime() + 2
				* 24 * 60 * 60 * 1000));
	}

	// 获取大厅排队信息
	private void getDTXX() {
		YYBS00002Request req002 = new YYBS00002Request();
		req002.setApp_name(nowAreaData.NowAreaCityValue3(activityX));
		req002.setDtDm(activityX.jmbsdt.getDtdm());
		
		this.mDialog = (new YiyeDialogFactory())
				.CreateProgressDialog("提示", "正在载入大厅排队情况……",
						activityX);
		this.mDialog.setCanceledOnTouchOutside(false);// 设置为false，点击对话框外部不会取消对话框
		// Canceling the dialog, for example with the back key, also cancels the running queue
		// request.
		this.mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (getdtxx_Task != null) {
					getdtxx_Task.cancel();
				}
			}
		});
		this.mDialog.show();
		getdtxx_Task = new YYBS_DTXX_Task(activityX, req002, new Response.SuccessListener<Object>() {

			@Override
			public void onSuccessResponse(Object mResponseObject) {
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				List<FZXX_STATE> result = new ArrayList<FZXX_STATE>();
				// An unchecked cast: a list whose elements are not FZXX_STATE fails only in the
				// loop below.
				result = (List<FZXX_STATE>) mResponseObject;
				fzddList =null;
				// A new list each time keeps categories from an earlier response from staying
				// behind.
				fzddList = new ArrayList<FZXX_DD>();
				for(FZXX_STATE item :result){
					FZXX_DD dd = new FZXX_DD();
					dd.setFzdm(item.getFzdm());
					dd.setFzName(item.getFzName());
					dd.setDdCount(item.getDdCount());
					fzddList.add(dd);
				}
				initView(result);
			
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(String errorCode) {
				// The dialog is dismissed first so the error alert is not hidden behind it.
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				Common.showAlert("错误", errorCode, "确定",
						activityX);
			}
		}, new Response.CancleListener() {

			@Override
			public void onCancleResponse() {
				if (activityX == null) {
					return;
				}
			}
		});
		getdtxx_Task.execute();
	}

	// 获取预约日期信息
	private void getYY_dateList() {

		GET_WLAN_TIME_Task  yy_date_Task = new GET_WLAN_TIME_Task(activityX, new Response.SuccessListener<Object>() {
			
			@Override
			public void onSuccessResponse(Object mResponseObject) {
				yydateList = new ArrayList<YY_DATE>();
				// The response list replaces the empty list made on the line above.
				yydateList =  (List<YY_DATE>) mResponseObject;

			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(String errorCode) {

			}
		}, null);
		yy_date_Task.execute();
	}

	// 异步请求大厅排队信息
	private class AsyncTaskYYBS_FZYW extends
			AsyncTask<String, Integer, List<FZXX_STATE>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<FZXX_STATE> doInBackground(String... params) {
			// Walkthrough: the loop checks at count 1 to 4 and sleeps after each, then stops at
			// count 5, so the worker has about four seconds.
			count = 0;
			isTimeOut = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The worker writes the shared result field, which doInBackground returns if
					// the worker finishes in time.
					result = new ArrayList<FZXX_STATE>();
					YYBSservice yybsService = new YYBSservice();
					result = yybsService.yybs_getDTState(	activityX.jmbsdt.getDtdm(), nowAreaData.NowAreaCityValue3(activityX));
					isTimeOut = true;
				}
			}).start();

			while (true) {
				count++;
				if (isTimeOut || count == 5) {
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// count 5 is tested before isTimeOut, so a worker that finishes at the last check
			// still counts as timed out and gives null.
			if (count == 5) {
				result = null;
				return result;
			} else if (isTimeOut) {
				return result;
			} else {
				return result;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (isCancelled()) {
			}
		}

		@Override
		protected void onPostExecute(List<FZXX_STATE> value) {
			// A null list shows the timeout toast, an empty list the no-network toast, and only a
			// non-empty list is drawn.
			List<FZXX_STATE> result = new ArrayList<FZXX_STATE>();
			result = value;
			if (result == null) {
				PrintHelper.makeToast("请求超时！");
			} else {
				if (result.size() < 1) {
					PrintHelper.makeToast("没有网络！");
				} else {
					initView(result);
				}
			}
		}

		@Override
		protected void onCancelled() {
		}
	}
}
