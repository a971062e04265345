package com.ixlerel.zzsyj.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.zzsyj.common.SpinnerData;
import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.Invoice;
import com.ixlerel.zzsyj.model.invQryResult;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class zzsyj_Mainactivity extends YiyeActionBarActivity {
	private Context c;
	private ImageView imgExpand;
	private TextView tvExpand;
	private LinearLayout llExpand;
	private LinearLayout llAdvOptions;
	private EditText edt_nsrsbh;
	private EditText edt_nsrmc;
	private EditText edt_fpdm;
	private EditText edt_fpzzhm;
	private EditText edt_fpqshm;
	private EditText edt_kprq;
	private Button btnQuery;
	private TextView tvQueryErr;
	private Spinner sp_cxlx;
	private LinearLayout llInvQueryResultTable;
	private ListView lv_InvList;
	private Button btn_AllSel, btn_ReverseSel;
	
	private AsyncTask loginAsyncTask;
	private AsyncTask queryAt;
	private AsyncTask saveAt;
	private invListAdapter mInvListAdapter;
	//查询结果Invoice列表
	private List<Invoice> invList = new ArrayList<Invoice>();
	
	//日期控件监听
	View.OnTouchListener tl = new View.OnTouchListener() {
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				final EditText edt = (EditText) v;
				AlertDialog.Builder builder = new AlertDialog.Builder(c);  
				View view = View.inflate(c, R.layout.date_time_dialog, null);  
				
				final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker); 
				
				builder.setView(view); 
				
				Calendar cal=Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				datePicker.init(cal.get(Calendar.YEAR),  
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),  
			            null);
				
				// Blocking input for a moment lets the forwarded touch move focus and cursor
				// without opening the soft keyboard. The original input type is then restored so
				// typing still works.
				int inType = edt.getInputType();
				edt.setInputType(InputType.TYPE_NULL);
				edt.onTouchEvent(event);
				edt.setInputType(inType);
				edt.setSelection(edt.getText().length());
				
				builder.setTitle("选取起始日期");  
				builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {  
					
					@Override 
					public void onClick(DialogInterface dialog, int which) {  
						StringBuffer sb = new StringBuffer();
						sb.append(String.format("%d-%02d-%02d",  
								datePicker.getYear(),   
								datePicker.getMonth() + 1,  
								datePicker.getDayOfMonth()));
						edt.setText(sb);
						edt.requestFocus();  
						dialog.cancel();  
					}  
				});  
				Dialog dialog = builder.create();  
				dialog.show();
			}
			// Every touch action is consumed, so the field's own handling only ever sees the
			// ACTION_DOWN forwarded above.
			return true;
		}
	};
	
	//登录回调接口
	zzsyjUtil.AsyncTaskCallback atcLogin = new zzsyjUtil.AsyncTaskCallback() {

		// This is true once the login has succeeded or failed. The cancel listener uses it to tell
		// a user abort apart from the cancel done after success.
		private boolean isAsyncTaskEnd = false;
		private Dialog m_pDialog;
		private AlertDialog m_aDialog;
		
		@Override
		public void SuccessCallback(String xml) {
			Log.i("登录回调成功", xml);
			isAsyncTaskEnd = true;
			// "0" means the login succeeded. Any other value is used as a key into ErrorMap to get
			// the dialog title.
			if("0".equals(xml)){
				zzsyjUtil.isLogin = true;
				if(m_pDialog!=null){
					m_pDialog.cancel();
					if(m_aDialog!=null){
						if(m_aDialog.isShowing())
							m_aDialog.dismiss();
					}
				}
			}
			else{//发生异常
				zzsyjUtil.isLogin = false;
				if(c!=null){
					AlertDialog.Builder builder = new AlertDialog.Builder(c);
					builder.setMessage("申报身份验证失败,是否重试？");
					builder.setTitle(zzsyjUtil.ErrorMap.get(xml));
					builder.setPositiveButton("重试",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The retry task replaces the stored one, so a later cancel
									// stops the newest request.
									loginAsyncTask = Login();
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if(m_pDialog!=null)
										m_pDialog.cancel();
								}
							});
					// Only one alert is kept showing at a time.
					if(m_aDialog!=null){
						if(m_aDialog.isShowing())
							m_aDialog.dismiss();
					}
					m_aDialog = builder.create();
					m_aDialog.show();
				}
			}	
		}

		@Override
		public void ProgressCallback(String value) {
			
		}

		@Override
		public void ErrorCallback(String Error) {
			isAsyncTaskEnd = true;
			zzsyjUtil.isLogin = false;
			Log.i("登录回调失败", Error);
			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setMessage("申报身份验证失败,是否重试？");
			builder.setTitle("网络异常");
			builder.setPositiveButton("重试",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							loginAsyncTask = Login();
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(m_pDialog!=null)
								m_pDialog.cancel();
						}
					});
			if(m_aDialog!=null){
				if(m_aDialog.isShowing())
					m_aDialog.dismiss();
			}
			m_aDialog = builder.create();
			m_aDialog.show();
		}

		@Override
		public void CancelCallback() {
			if(m_pDialog!=null){
				if(!m_pDialog.isShowing())
					return;
			}
		}

		@Override
		public void PostExecuteCallback() {
			// This hook runs before the login result arrives. Clearing the flag here makes a
			// cancel during the request ask for confirmation.
			isAsyncTaskEnd = false;
			// The login progress dialog is rebuilt on every attempt, so the old one is closed
			// first to avoid stacking dialogs.
			if(null!=m_pDialog)
				m_pDialog.dismiss();
			
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "申报身份验证", c);
			if(null!=m_pDialog)
			{
				// Touching outside cannot close the dialog, but the back key still cancels it and
				// reaches the listener below.
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if(!isAsyncTaskEnd&&c!=null){
							AlertDialog.Builder builder = new AlertDialog.Builder(c);
							builder.setMessage("只有通过身份验证才能正常使用小规模申报功能,确认取消认证吗？");
							builder.setTitle("提示");
							builder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											if(m_pDialog!=null&&m_pDialog.isShowing()){
												m_pDialog.dismiss();
											}
											
											if(loginAsyncTask!=null)
												loginAsyncTask.cancel(true);
										}
									});

							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The cancel already closed the progress dialog, so
											// choosing to keep waiting shows it again.
											if(m_pDialog!=null&&!m_pDialog.isShowing()){
												m_pDialog.show();
											}
										}
									});
							if(m_aDialog!=null){
								if(m_aDialog.isShowing())
									m_aDialog.dismiss();
							}
							m_aDialog = builder.create();
							m_aDialog.show();
						}
					}
				});
				m_pDialog.show();
			}
		}

		@Override
		public Object getObj() {
			return m_pDialog;
		}
	};
	//发票查询回调接口
	zzsyjUtil.AsyncTaskCallback queryAtc = new zzsyjUtil.AsyncTaskCallback() {

		private Dialog m_pDialog;

		@Override
		public void SuccessCallback(String queryResult) {
			if(m_pDialog!=null&&m_pDialog.isShowing())
				m_pDialog.dismiss();
			invQryResult iqr = new invQryResult(queryResult);
			// The old results are cleared whatever the outcome, even when the query fails.
			invList.clear();
			// Success needs both levels of the result: doc code "0000" and then G3 code "0".
			if("0000".equals(iqr.getDocRecode())){//第一层返回0000  查询成功
				if("0".equals(iqr.getG3Recode())){//第二层返回0 查询成功
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					ArrayList<Invoice> inl = iqr.getInvList();
					// The result screen always gets a list, even an empty one, never null.
					if(inl==null)
							inl = new ArrayList<Invoice>();
					bundle.putSerializable("invList", inl);
					// The spinner items must be SpinnerData, or this cast fails.
					bundle.putString("cxlx", ((SpinnerData)sp_cxlx.getSelectedItem()).getValue());
					bundle.putString("nsrsbh", edt_nsrsbh.getText().toString());
					bundle.putString("nsrmc", edt_nsrmc.getText().toString());
					intent.putExtras(bundle);
					intent.setClass(zzsyj_Mainactivity.this, zzsyj_queryResult.class);
					
					startActivity(intent);
					

				}else{//第二层返回非0
					llInvQueryResultTable.setVisibility(View.GONE);
					// An empty server message is reported as a timeout.
					if(TextUtils.isEmpty(iqr.getG3ReMsg()))
						showErr("连接超时");
							else
								showErr(iqr.getG3ReMsg());
				}	
			}else{//发生异常
				llInvQueryResultTable.setVisibility(View.GONE);
				if(TextUtils.isEmpty(iqr.getDocReMsg()))
					showErr("连接超时");
						else
							showErr(iqr.getDocReMsg());
			}
		}

		@Override
		public void ProgressCallback(String value) {
			
		}

		@Override
		public void ErrorCallback(String Error) {
			if(m_pDialog!=null&&m_pDialog.isShowing())
				m_pDialog.dismiss();
			showErr(Error);
		}

		@Override
		public void CancelCallback() {
			
		}

		@Override
		public void PostExecuteCallback() {
			Log.i("时间测试", "------查询");
			// Unlike the login dialog, this one is created once and reused. Its listeners are set
			// again on every query.
			if(null==m_pDialog)
				m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在查询发票记录", c);
			if(null!=m_pDialog)
			{
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if(queryAt!=null){
							queryAt.cancel(true);
						}
						dialog.dismiss();
					}
				});
				// The dialog closes on success, on error and on cancel, so the query button is
				// re-enabled in every case.
				m_pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						btnQuery.setEnabled((true));
					}
				});
				m_pDialog.show();
			}
		}

		@Override
		public Object getObj() {
			// No progress dialog is exposed for queries.
			return null;
		}
	};
	
}
