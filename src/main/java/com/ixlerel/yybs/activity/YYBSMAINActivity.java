/*
 * Main menu for booking a tax appointment: it shows the current region and offers three buttons
 * (get an appointment number, check hall status, view booking history). The appointment button
 * first checks the region, then fetches the bookable dates with GET_WLAN_TIME_Task behind a
 * progress dialog, and on success opens the booking screen with that list. The fields
 * yy_date_Task, mdDialog and destroyed are shared by the request callbacks, the dialog's cancel
 * listener and onDestroy. Together they keep a late response from touching the dialog or starting
 * a screen after the activity is gone.
 */
package com.ixlerel.yybs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.yybs.model.YY_DATE;
import com.ixlerel.yybsx.common.GET_WLAN_TIME_Task;
import com.ixlerel.yybsx.common.Response;
import com.ixlerel.yybsx.model.YYBSLoadData;

import java.util.ArrayList;
import java.util.List;

public class YYBSMAINActivity extends YiyeActionBarActivity {

	Btnlqyyh_OnClickListener btnlqyyh_OnClickListener=new Btnlqyyh_OnClickListener();
	BtnDtqk_OnClickListener btndtqk_OnClickListener=new BtnDtqk_OnClickListener();
	BtnYYHistory_OnClickListener btnyy_OnClickListener = new BtnYYHistory_OnClickListener();
	TextView txtNowArea;
	MenuItem setAreaItem;
	
	Button btnLqyyh;
	Button btnDtqk;
	Button btnYYHistory;
	
	/**
	 * Region helper; every call reads the region from the context when it is called, so the values
	 * are not cached here.
	 */
	NowAreaValue nowAreaData=new NowAreaValue();
	Context context=this;
	
	private Dialog mdDialog;
	/**
	 * Set only in onDestroy; both request callbacks return early when it is true, so a response
	 * that arrives late does not dismiss dialogs, show alerts or start activities.
	 */
	private boolean destroyed = false;
	/**
	 * Holds the request that is running so that onDestroy and the progress dialog's cancel
	 * listener can stop it.
	 */
	GET_WLAN_TIME_Task yy_date_Task=null;// 创建异步类对象
	/**
	 * Filled by the success callback and then handed to the booking screen by startYYactivity.
	 */
	List<YY_DATE> yydateList = null;

	@Override
	protected void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
		setContentView(R.layout.activity_yybs_main);
		initView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
			// Runs on every return to the foreground, not only after onCreate, so a region picked
			// on the setarea screen shows up as soon as the user comes back.
			txtNowArea.setText("当前预约办税地区："+nowAreaData.NowAreaProvinceName(context)+" "+nowAreaData.NowAreaCityName(context));
	}
	@Override
	protected void onDestroy() {
		// Set before the task is cancelled, so any callback that still fires sees the flag and
		// does nothing.
		destroyed = true;
		if (yy_date_Task != null) {
			yy_date_Task.cancel();
		}
		if (mdDialog != null && mdDialog.isShowing()) {
			mdDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_invoicechick, menu);
		setAreaItem = menu.findItem(R.id.setarea);
		return super.onCreateOptionsMenu(menu);
	}

	private void initView() {
		Common.modifyActionBar(this.getSupportActionBar());
		txtNowArea =(TextView) findViewById(R.id.txt_yybs_area);
		btnLqyyh = (Button) findViewById(R.id.btn_lqyyh);
		btnLqyyh.setOnClickListener(btnlqyyh_OnClickListener);
		btnDtqk = (Button) findViewById(R.id.btn_dtpds);
		btnDtqk.setOnClickListener(btndtqk_OnClickListener);
		btnYYHistory = (Button) findViewById(R.id.btn_yy_history);
		btnYYHistory.setOnClickListener(btnyy_OnClickListener);
	}

	private void initData() {

	}
	
	/**
	 * 领取预约号按钮的事件
	 * @param startActivity
	 */
	private void getYY_dateList(boolean startActivity) {
		//开始请求可预约日期
		yy_date_Task = new GET_WLAN_TIME_Task(context, new Response.SuccessListener<Object>() {
			@Override
			public void onSuccessResponse(Object mResponseObject) {
				// The activity may already be finished when the response comes back; stop here in
				// that case.
				if (destroyed) {
					return;
				}
				//如果窗口存在，那就停止
				if (mdDialog != null && mdDialog.isShowing()) {
					mdDialog.dismiss();
				}
				
				// 解析回调数据
				yydateList = new ArrayList<YY_DATE>();
				// The task must deliver a List; the cast does not check the element type, so a
				// list of the wrong type would only fail when startYYactivity's receiver reads the
				// items.
				yydateList = (List<YY_DATE>) mResponseObject;
				//根据参数跳转页面
				if (startActivity) {
					// With false the dates are only stored in yydateList and no screen opens.
					startYYactivity();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(String errorCode) {
				if (destroyed) {
					return;
				}
				//如果窗口存在，那就停止
				if (mdDialog != null && mdDialog.isShowing()) {
					mdDialog.dismiss();
				}
				
				// The server error code is appended to the message so the user can see why no
				// dates were built.
				Common.showAlert("错误", "生成可预约日期时：\n" + errorCode, "确定", context);
				
			}
		}, null);
		// The request starts before the dialog is built; the null and isShowing checks in both
		// callbacks cover a dialog that is missing or already gone.
		yy_date_Task.execute();
		
		// 显示等待窗口
		mdDialog = new YiyeDialogFactory().CreateProgressDialog("提示",
				"正在生成可预约办税日期……", context);
		// A touch outside cannot close the dialog, but the back key can still cancel it, which
		// runs the listener below and stops the request.
		mdDialog.setCanceledOnTouchOutside(false);
		mdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d("触发了dialog的cancel事件", "--------触发了dialog的cancel事件");
				if(yy_date_Task!=null){yy_date_Task.cancel();};
			}
		});
		mdDialog.show();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.setarea:
			Intent intenet = new Intent();
			// Opens the region picker through an implicit action, passing openshield=YYBS to it.
			intenet.setAction("ACTIVITY_YIYE_SEARCH_SETAREA").putExtra("openshield", "YYBS");
			startActivity(intenet);
			break;
		default:

			break;
		}

		// Always returns false, whichever item was handled.
		return false;
	}
	
	/**
	 * 切换页面
	 */
	public void startYYactivity(){
		
		//封装参数到全局变量实体
		YYBSLoadData loadData = new YYBSLoadData();
		//把可预约日期的list放入参数类中
		loadData.setYydateList(yydateList);
		//设置日期索引为0，默认选中可预约日期的第一天
		loadData.setRqIndex(0);
		
		//跳转直接预约页面
		Intent intent = new Intent();
		// The booking screen is reached through an implicit action and gets the dates together
		// with rqIndex 0, which preselects the first bookable day.
		intent.setAction("ACTIVITY_YIYE_YYBS_YY");
		intent.putExtra("LOAD_DATA_KEY", loadData);
		startActivity(intent);//跳转
	}
	

	class Btnlqyyh_OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// A region whose NowAreaCityValue3 is "0" has no booking service and gets an alert;
			// any other value fetches the dates and then opens the booking screen.
			if(nowAreaData.NowAreaCityValue3(context).equals("0")){
				Common.showAlert("提示", "该地区暂未开放预约办税！", "返回", context);
			} else if (nowAreaData.NowAreaCityValue3(context).equals("0")) {
				Common.showAlert("提示", "该地区暂未开放预约办税！", "返回", context);
			} else {
				// true asks the success callback to call startYYactivity once the dates arrive.
				getYY_dateList(true);
			}
		}
	}

	/**
	 * 查询历史预约页面
	 */
	class BtnYYHistory_OnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intenet = new Intent();
			intenet.setAction("ACTIVITY_YIYE_HISTORY");
			startActivity(intenet);
		}
	}
	
	/**
	 * 跳转到大厅状态页面
	 */
	class BtnDtqk_OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// The same "0" region check protects the hall-status screen.
			if(nowAreaData.NowAreaCityValue3(context).equals("0")){
				YiYeSearchInvoiceCommon.showYiYeAlert("提示", "该地区暂未开放预约办税！",
						"返回", context);
			}
			else{
				Intent intenet = new Intent();
				intenet.setAction("ACTIVITY_YIYE_YYBS");
				startActivity(intenet);
			}
			
		}
	}

}
