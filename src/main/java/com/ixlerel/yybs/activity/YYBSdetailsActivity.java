/*
 * Detail screen for one saved appointment, which arrives as a Serializable extra under "yybslist".
 * initData fills the text fields and picks a status image from the appointment's state; only an
 * active appointment (state 0) asks YYBS_DTXX_Task for the hall's live queue counts. The menu
 * offers cancel for an active appointment and delete for any other state. Cancel sends a YYBSTask
 * request and, on success, writes state "2" to the local database and swaps the menu items. Delete
 * sets NOW_STATE through doSomeThing, and AsyncTaskYYBSDT then removes the local record and closes
 * the screen.
 */
package com.ixlerel.yybs.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.PrintHelper;
import com.ixlerel.yybs.common.YYBSservice;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;
import com.ixlerel.yybs.model.FZXX_STATE;
import com.ixlerel.yybs.model.YYBS;
import com.ixlerel.yybsx.common.Response;
import com.ixlerel.yybsx.common.YYBSTask;
import com.ixlerel.yybsx.common.YYBS_DTXX_Task;
import com.ixlerel.yybsx.model.YYBS00002Request;
import com.ixlerel.yybsx.model.YYBS00006Request;
import com.ixlerel.yybsx.model.YYBS00006Response;

import java.util.ArrayList;
import java.util.List;

public class YYBSdetailsActivity extends YiyeActionBarActivity {
	private Context context = this;
	private TextView yyxlh_txt, yyyw_txt, yyrq_txt, yysj_txt, yydz_txt,
		dtxx_txt;
	private ImageView state_imageView;
	/**
	 * Replaced in initData by the object from the intent; the options menu and every request read
	 * this field, so the menu is built after initData has run.
	 */
	private YYBS yybs = new YYBS();
	private MenuItem menCancle;
	private MenuItem menDelete;
	
	private WebView webgetLost;

	/**
	 * These codes pick the branch that AsyncTaskYYBSDT takes in both doInBackground and
	 * onPostExecute.
	 */
	private final int DEL_STATE = 0;// 删除一个预约记录
	private final int CANCLE_STATE = 1;// 取消一个预约记录
	private final int SEARCH_STATE = 2;// 关于大厅状态

	
	/**
	 * Written by doSomeThing before the task starts, then read on the background thread and again
	 * on the UI thread.
	 */
	private int NOW_STATE;

	@Override
	protected void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
		setContentView(R.layout.activity_yybs_yydt);
		initView();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_yybs_yydt, menu);
		menCancle = menu.findItem(R.id.menu_item_yydt_cancel);
		menDelete = menu.findItem(R.id.menu_item_yydt_delete);
		// State "0" means the appointment is still active, so it can be cancelled but not deleted;
		// any other state shows only delete.
		if("0".equals(yybs.getYyState())){
			menDelete.setVisible(false);
		}else{
			menCancle.setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// 改变背景
		Common.modifyActionBar(this.getSupportActionBar());

		yyxlh_txt = (TextView) findViewById(R.id.yyxlh_txt);
		yyyw_txt = (TextView) findViewById(R.id.yyyw_txt);
		yyrq_txt = (TextView) findViewById(R.id.yyrq_txt);
		yysj_txt = (TextView) findViewById(R.id.yysj_txt);
		yydz_txt = (TextView) findViewById(R.id.yydz_txt);
		dtxx_txt = (TextView) findViewById(R.id.dtxx_txt);
		
		state_imageView = (ImageView) findViewById(R.id.yybs_imagebbs);
	}

	/**
	 * 初始化数据，请求大厅拥堵程度
	 */
	private void initData() {
		// 数据采用可以传递对象的方法
	
		Intent intent = getIntent();
		// getExtras assumes the launching intent carries extras, and the appointment must sit
		// under the key "yybslist".
		yybs = (YYBS) intent.getExtras().getSerializable("yybslist");
		yybs.getYyDtdm();
		
		yyxlh_txt.setText(yybs.getYyXlh());
		yyyw_txt.setText("类型：" + yybs.getYyFzName());
		yyrq_txt.setText("日期：" + yybs.getYyData());
		yysj_txt.setText("时间：" + yybs.getYyBTime()
				+ "至" + yybs.getYyETime());
		yydz_txt.setText("地点：" 
				+ yybs.getYyAreaName() 
				+ " " 
				+ yybs.getYyDtName());

		// A state that is not numeric throws NumberFormatException here; for example "1" shows
		// expired, "2" cancelled, "0" active, and something like "3" falls to the default branch
		// and shows as swapped.
		int state = Integer.parseInt(yybs.getYyState());

		int imageState = 0;
		
		switch (state) {
	
		case 1:
			imageState = R.drawable.yybs_time_out;
			dtxx_txt.setText("预约号已经超过有效期。");
			break;

		case 2:
			imageState = R.drawable.yybs_have_cancle;
			dtxx_txt.setText("预约号已取消。");
			break;
		case 0:
			imageState = R.drawable.yybs_no_number;
			// Only an active appointment has a hall queue worth showing, so only this branch makes
			// a network request.
			getDTXX();// 获取大厅当前服务人数
			break;
		default:
			//成功换号
			imageState = R.drawable.yybs_have_number;
			dtxx_txt.setText("预约号已成功换号。");
			break;
		}
		state_imageView.setImageResource(imageState);
	}

	/**
	 * 进行任务的方法
	 * 
	 * @param value
	 *            （删除，0） （取消 1）
	 */
	private void doSomeThing(int value) {
		// 开启一个任务
		NOW_STATE = value;
		AsyncTaskYYBSDT yybsdt = new AsyncTaskYYBSDT();
		// doInBackground ignores the parameters, so an empty array is enough.
		yybsdt.execute(new String[0]);

	}

	// 取消预约号码
	private void cancleYYSLH() {
		YYBS00006Request req006 = new YYBS00006Request();

		req006.setApp_name(yybs.getYyAreaValue());
		req006.setYyxlh(yybs.getYyXlh());

		YYBSTask cancle_Task = new YYBSTask(context,
				25, req006,
				new Response.SuccessListener<Object>() {
					@Override
					public void onSuccessResponse(Object mResponseObject) {

						Common.disMissPop();

						YYBS00006Response rep006 = new YYBS00006Response();
						rep006 = (YYBS00006Response) mResponseObject;

						// A return_data of "0" means success; any other value shows the server's
						// message from getRemsg.
						if (!rep006.getReturn_data().equals("0")) {

							Common.showAlert("错误", "预约受理号取消失败！"
									+ rep006.getRemsg(), "确定", context);
						} else {
							// 改变数据库中该记录的状态
							DatabaseYYbsHelper.changeYybsState(context,
									 "2", yybs.getId());
							// This mirrors onCreateOptionsMenu for a state other than "0": hide
							// cancel and show delete.
							menCancle.setVisible(false);
							menDelete.setVisible(true);
							Common.showAlert("提示", "预约受理号取消成功！", "确定", context);

							dtxx_txt.setText("预约号已取消。");
							state_imageView
									.setImageResource(R.drawable.yybs_have_cancle);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(String errorCode) {
						Common.showAlert("错误", "预约受理号取消失败！" + errorCode,
								"确定", context);
						Common.disMissPop();
					}
				}, null);
		cancle_Task.execute();
		// The wait popup is shown after the request starts; both callbacks close it with
		// disMissPop.
		Common.showWaitPop("正在取消该预约号……", context);
	}

	// 查询大厅办理业务人数，等待的人数
	private void getDTXX() {
		
		YYBS00002Request req002 = new YYBS00002Request();
		req002.setApp_name(yybs.getYyAreaValue());
		// The hall code picks the hall; the reply holds one entry per business type in that hall.
		req002.setDtDm(yybs.getYyDtdm());

		// 开启一个获取大厅信息的异步网络连接线程
		YYBS_DTXX_Task getdtxx_Task = new YYBS_DTXX_Task(context, req002,
				new Response.SuccessListener<Object>() {
					@Override
					public void onSuccessResponse(Object mResponseObject) {
						List<FZXX_STATE> result = new ArrayList<FZXX_STATE>();
						result = (List<FZXX_STATE>) mResponseObject;

						// An empty list counts as a failure; a list that has no entry for this
						// business type leaves the text as it was.
						if (result.size() == 0) {
							dtxx_txt.setText("获取大厅信息失败！");

						} else {
							for (FZXX_STATE fzxx_STATE : result) {
								// Only the entry whose fzdm matches this appointment's business
								// type is shown, and the break stops at the first match.
								if (yybs.getYyFzdm()
										.equals(fzxx_STATE.getFzdm())) {
									dtxx_txt.setText("大厅当前有 "
											+ fzxx_STATE.getBlCount()
											+ " 位纳税人在办理该业务；"
											+ fzxx_STATE.getDdCount()
											+ " 位纳税人在等候。");
									break;
								}
							}

						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(String result) {
						dtxx_txt.setText("获取大厅信息失败！");
					}
				}, null);
		getdtxx_Task.execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mitem) {
		
		switch (mitem.getItemId()) {
		
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_yydt_cancel:
			// The dialog cannot be dismissed by back or an outside touch; only the confirm button
			// calls cancleYYSLH, and the negative button just closes it.
			new AlertDialog.Builder(context)
			.setTitle("提示：")
			.setCancelable(false)
			.setMessage("您正在取消：" + yybs.getYyXlh() + " 预约受理号！")
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					cancleYYSLH();
					
				}
			}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
				}
			}).show();
			break;
			
		case R.id.menu_item_yydt_delete:
			
			new AlertDialog.Builder(context)
			.setTitle("提示：")
			.setCancelable(false)
			.setMessage("您正在删除预约受理号:" + yybs.getYyXlh() + " 的预约记录。")
			.setPositiveButton("删除",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The delete goes through AsyncTaskYYBSDT so the database work runs off the UI
					// thread.
					doSomeThing(DEL_STATE);
					
				}
			}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
				}
			}).show();
			break;

		default:
			// Any menu item not handled above also closes the screen.
			finish();
			break;
			
		}
		return super.onOptionsItemSelected(mitem);
	}

	/**
	 * 异步线程类，处理异步请求
	 */
	private class AsyncTaskYYBSDT extends AsyncTask<String, Integer, Object> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(String... params) {


			// 参数
			YYBSservice yybsService;
			// 返回值
			Object value = null;

			// 根据是key来进行的请求
			switch (NOW_STATE) {
			case DEL_STATE:
				 // 删除一个预约记录
				value = DatabaseYYbsHelper.delOneObjectById(context, yybs);

				break;

			case CANCLE_STATE:
				// 取消一个预约记录

				yybsService = new YYBSservice();
				value = yybsService.yybs_qxYy(yybs.getYyXlh());

				break;
			case SEARCH_STATE:
				// 获取大厅的排队情况
				yybsService = new YYBSservice();
				value = yybsService.yybs_getDTState(yybs.getYyDtdm(),"tax_eyes");
				break;

			}
			return value;
		}

		@Override
		protected void onPostExecute(Object value) {
			
			switch (NOW_STATE) {
			case DEL_STATE:
				
				// The screen closes and the success toast shows whatever the delete returned.
				finish();
				PrintHelper.makeToast("删除成功！");
				
			
				break;

			case CANCLE_STATE:
				
				// The cancel branch counts only the exact string "是" as success; any other value
				// shows the no-network toast.
				if (value.toString().equals("是")) {

					DatabaseYYbsHelper.changeYybsState(context, "2",
							yybs.getId());
					menCancle.setVisible(false);
					menDelete.setVisible(true);
					PrintHelper.makeToast("取消预约成功！");
					dtxx_txt.setText("预约号已取消。");
					state_imageView
							.setImageResource(R.drawable.yybs_have_cancle);

				} else {
					PrintHelper.makeToast("没有网络，取消失败！");
				}

				break;
			case SEARCH_STATE:
				// 获得大厅当前状态

				List<FZXX_STATE> result = new ArrayList<FZXX_STATE>();
				result = (List<FZXX_STATE>) value;

				// Same matching as in getDTXX: the first entry whose fzdm matches this appointment
				// fills the hall text.
				if(result.size()>0){
					for (FZXX_STATE fzxx_STATE : result) {

						if (yybs.getYyFzdm().equals(fzxx_STATE.getFzdm())) {
	
							dtxx_txt.setText("大厅当前有 " + fzxx_STATE.getBlCount()
									+ " 位纳税人在办理该业务；" + fzxx_STATE.getDdCount()
									+ " 位纳税人在等候。");
							break;
						}
					}
				}
				break;
				
			}
		}

		@Override
		protected void onCancelled() {
			
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (isCancelled()) {
				
			}
		}

	}
}
