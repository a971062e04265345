/*
 * Shows a screen for finding invoice-issuance applications online by date range and kind, and for
 * browsing the records cached on the device. onCreate finds the views, wires the listeners, then
 * loads the cached lists for the logged-in user into cacheQueryList. The query button validates
 * the dates, stores the chosen kind in Type and sends the query through Presenter with queryAtc. A
 * successful reply is parsed with Jsoup into qrdoc, and ShowResult turns it into rows whose
 * buttons route to the details, edit or delete callbacks. Details and edit fill the shared
 * FpdkMainActivity.rm message and open ZZSDKActivity or HWYSDKActivity according to Type.
 */
package com.ixlerel.fpdk.zzzx.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;
import br.com.dina.ui.widget.UITableView.ClickListener;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.obvalix.widget.CommonRadioGroup;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.fpdk.zzzx.common.fpdkUtil;
import com.ixlerel.fpdk.zzzx.common.fpdkUtil.AsyncTaskCallback;
import com.ixlerel.fpdk.zzzx.model.CacheRecord;
import com.ixlerel.fpdk.zzzx.model.HWYSDKRequestMessage;
import com.ixlerel.fpdk.zzzx.model.ZZSDKRequestMessage;
import com.ixlerel.fpdk.zzzx.presenter.Presenter;
import com.ixlerel.xgmsb.common.xgmsbUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Type and qrdoc are set by the last online query and read again by the row buttons and by the
 * delete, edit and details callbacks, so they must describe the rows queryList is showing.
 */
public class DKQueryActivity extends YiyeActionBarActivity {

	// 代开初始时间
	private EditText et_start_time;
	// 代开结束时间
	private EditText et_end_time;
	// Context
	private Context context;
	// 代开种类
	private Spinner spinner_DKZL;
	// Toast
	private Toast toast;
	// 查询按钮
	private Button btnQuery;
	// 查询结果列表
	private UITableView queryList;
	// 错误显示控件
	private TextView tvQueryErr;
	// 查询返回结果
	private Document qrdoc;
	// 代开类型 0:增值税发票代开 1：货物运输发票代开
	private String Type = "0";
	//申请查询Async
	private AsyncTask editQueryat;
	//详情查询Async
	private AsyncTask detailsQueryat;
	// 本地记录显示列表
	private UITableView cacheQueryList;
	// 本地记录
	private ArrayList<CacheRecord> cacheRecords;
	// NewQuery ScrollView
	private ScrollView sv_srQuery;
	// HistoryQuery ScrollView
	private ScrollView sv_cacheQuery;
	// 切换按钮
	private CommonRadioGroup cr_SwitchView;
	// 在线查询按钮
	private RadioButton rb_srQuery;
	// 本地记录按钮
	private RadioButton rb_cacheQuery;
	//清空缓存按钮
	private ImageButton img_clear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fpdk_x_dkquery);
		// 设置ActionBar
		Common.modifyActionBar(this.getSupportActionBar());
		// Assigned before any listener is wired because every callback checks context for null and
		// uses it to build dialogs and intents.
		context = this;
		// initView must run first so that Event and initData find non-null views; initData fills
		// cacheQueryList, which Event has already given its click listener.
		initView();
		Event();
		initData();
	}
	/**
	 * 
	 * <b>方法名：</b>initData<br/>
	 * <b>功能说明：</b>初始化数据<br/>
	 */
	private void initData() {
		UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
		// Each cache key is built by formatting the user's swdjh into a list template, so every
		// user sees only their own records; a missing key yields null, which the checks below
		// skip.
		ArrayList<CacheRecord> ZrmArr = (ArrayList<CacheRecord>)ACache.get().getAsObject(String.format(fpdkUtil.ZZSRM_LIST, userInfoLogin.getSwdjh()));
		ArrayList<CacheRecord> HrmArr = (ArrayList<CacheRecord>)ACache.get().getAsObject(String.format(fpdkUtil.HWYSRM_LIST, userInfoLogin.getSwdjh()));
		// Created on first use and cleared on every call, so calling initData again rebuilds the
		// list without duplicating records.
		if (cacheRecords == null) {
			cacheRecords = new ArrayList<CacheRecord>();
		}
		cacheRecords.clear();
		if (ZrmArr != null && ZrmArr.size() > 0) {
			cacheRecords.addAll(ZrmArr);
		}
		if (HrmArr != null && HrmArr.size() > 0) {
			cacheRecords.addAll(HrmArr);
		}
		//按时间排序，展示最新的记录
		Comparator comp = new SortComparator();
        // Sorts newest first with SortComparator, so the same index points at the same record in
        // cacheRecords and in the rows built below.
        Collections.sort(cacheRecords, comp);
		// The table is cleared before rebuilding; when no records exist it stays empty and commit
		// is skipped.
		cacheQueryList.clear();
		if (cacheRecords != null && cacheRecords.size() > 0) {
			for (int i = 0; i < cacheRecords.size(); i++) {
				// Upload value "0" shows as not reported and any other value as reported; type 0
				// shows as a VAT application and any other type as a freight application.
				cacheQueryList.addBasicItem("受理号：" + cacheRecords.get(i).getCode() + "\n" + "购买方名称：" + cacheRecords.get(i).getMc() + "\n" + "申请日期：" + cacheRecords.get(i).getWriteDate() + "\n"
						+ "上报情况：" + ("0".equals(cacheRecords.get(i).getUpload()) ? "未上报" : "已上报") + "\n" + "申请类型："
						+ (cacheRecords.get(i).getType() == 0 ? "增值税代开申请" : "货物运输代开申请"));
			}
			cacheQueryList.commit();
		}
	}
	/**
	 * 
	 * <b>方法名：</b>initView<br/>
	 * <b>功能说明：</b>初始化页面控件<br/>
	 */
	private void initView() {
		et_start_time = (EditText) findViewById(R.id.et_start_time);
		et_end_time = (EditText) findViewById(R.id.et_end_time);
		spinner_DKZL = (Spinner) findViewById(R.id.spinner_DKZL);
		btnQuery = (Button) findViewById(R.id.btnQuery);
		queryList = (UITableView) findViewById(R.id.queryList);
		tvQueryErr = (TextView) findViewById(R.id.tvQueryErr);
		// Alpha 120 of 255 gives the error banner a semi-transparent black background behind the
		// white text.
		tvQueryErr.setBackgroundColor(Color.argb(120, 0, 0, 0));
		tvQueryErr.setTextColor(Color.WHITE);
		cacheQueryList = (UITableView) findViewById(R.id.cacheQueryList);
		sv_srQuery = (ScrollView) findViewById(R.id.sv_srQuery);
		sv_cacheQuery = (ScrollView) findViewById(R.id.sv_cacheQuery);
		cr_SwitchView = (CommonRadioGroup) findViewById(R.id.cr_SwitchView);
		rb_srQuery = (RadioButton) findViewById(R.id.rb_srQuery);
		rb_cacheQuery = (RadioButton) findViewById(R.id.rb_cacheQuery);
		img_clear = (ImageButton)findViewById(R.id.img_clear);
		// Fills the kind spinner once the view references exist.
		bind();
	}

	/**
	 * 
	 * <b>方法名：</b>bind<br/>
	 * <b>功能说明：</b>绑定发票种类信息<br/>
	 */
	private void bind() {
		List<SpinnerData> lst = new ArrayList<SpinnerData>();
		// Values "0" and "1" are the same codes that Type holds and that every callback compares
		// against.
		SpinnerData c0 = new SpinnerData("0", "增值税发票代开");
		SpinnerData c1 = new SpinnerData("1", "货物运输发票代开");
		lst.add(c0);
		lst.add(c1);
		ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(this, R.layout.center_spinner_item, lst);
		// Guards against the spinner being absent from the layout, in which case no adapter is
		// set.
		if (spinner_DKZL != null) {
			spinner_DKZL.setAdapter(Adapter);
			Adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * <b>方法名：</b>Event<br/>
	 * <b>功能说明：</b>绑定事件<br/>
	 */
	private void Event() {
		// 开始时间触摸事件
		et_start_time.setOnTouchListener(touchListener);
		// 结束时间触摸事件
		et_end_time.setOnTouchListener(touchListener);
		// 点击本地缓存记录
		cacheQueryList.setClickListener(new clickLinstener());
		// 查询按钮事件
		btnQuery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//检查开始结束日期大小及发票种类
				String err = validValue();
				if (!TextUtils.isEmpty(err)) {
					ShowError(err);
				} else {
					// Type is captured only here, at query time; changing the spinner later does
					// not affect rows already shown or the callbacks that read Type.
					Type = ((SpinnerData) spinner_DKZL.getSelectedItem()).getValue();
					// Sends the empty first argument, both date strings, the kind and the fixed 30
					// and 1, with queryAtc receiving the dialog and result callbacks.
					new Presenter().queryGeneralApply("", et_start_time.getText().toString(), et_end_time.getText().toString(), Type, 30, 1, queryAtc);
				}
			}
		});
		// 错误控件点击消失
		tvQueryErr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tapping the error banner hides it.
				v.setVisibility(View.GONE);
			}
		});
		// 下拉框
		spinner_DKZL.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Intentionally empty; the selection is read only when the query button is pressed.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		//清空本地记录
		img_clear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only the confirm button's listener deletes anything; the cancel button gets null
				// and simply closes the dialog.
				new YiyeDialogFactory().CreateTitleTwoButtonDialog("删除", "确定删除本地缓存记录?\n删除后可通过在线查询获得",
						"取消", "确定", null, new OnClickListener() {
							public void onClick(View v) {
								UserInfo userInfoLogin = GDGSApplication.getInstance().getUserInfo();
								// Both cache lists for this user are removed, and both the table
								// and cacheRecords are cleared so that row indexes and list
								// indexes stay aligned.
								ACache.get().remove(String.format(fpdkUtil.ZZSRM_LIST, userInfoLogin.getSwdjh()));
								ACache.get().remove(String.format(fpdkUtil.HWYSRM_LIST, userInfoLogin.getSwdjh()));
								cacheQueryList.clear();
								cacheRecords.clear();
							}
						}, context).show();
			}
		});
		//切换查询方式
		cr_SwitchView.setOnCheckedChangeListener(checkedChangeListener);
		// Runs after the listener is registered, so it fires onCheckedChanged and starts the
		// screen on the online-query pane with the cache pane hidden.
		rb_srQuery.setChecked(true);
	}

	/**
	 * 切换查询方式事件
	 */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Reacts only to the switch group; the checked id decides which of the two scroll
			// views is visible.
			if (group == cr_SwitchView) {
				if (checkedId == R.id.rb_srQuery) {
					sv_cacheQuery.setVisibility(View.GONE);
					sv_srQuery.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.rb_cacheQuery) {
					sv_cacheQuery.setVisibility(View.VISIBLE);
					sv_srQuery.setVisibility(View.GONE);
				}
			}
		}
	};
	
	/**
	 * 本地代开记录点击事件
	 */
	class clickLinstener implements ClickListener {
		@Override
		public void onClick(int index) {
			// index is the row position, which matches cacheRecords because initData built the
			// rows from that list in order.
			if (cacheRecords != null) {
				String DocHtml = cacheRecords.get(index).getDocHtml();
				// Records without stored document HTML are ignored on tap.
				if (!TextUtils.isEmpty(DocHtml)) {
					// Type 0 selects the VAT message class and any other type selects the freight
					// one, mirroring the target activity chosen below.
					if (cacheRecords.get(index).getType() == 0) {
						FpdkMainActivity.rm = new ZZSDKRequestMessage();
					} else {
						FpdkMainActivity.rm = new HWYSDKRequestMessage();
					}
					// rm is a static field on FpdkMainActivity, which is how the opened activity
					// receives the record.
					FpdkMainActivity.rm.setDoc(DocHtml);
					// 已上报的记录以详情方式查看
					if ("1".equals(FpdkMainActivity.rm.getDoc().select("upload").first().text())) {
						FpdkMainActivity.rm.getDoc().body().append("    <detailsquery>1</detailsquery>");
					}
					Intent i = new Intent();
					if (cacheRecords.get(index).getType() == 0) {
						i.setClass(context, ZZSDKActivity.class);
					} else {
						i.setClass(context, HWYSDKActivity.class);
					}
					context.startActivity(i);
				}
			}
		}
	}
	
	/**
	 * 触摸选择时间事件
	 */
	OnTouchListener touchListener = new OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on ACTION_DOWN, so one touch opens one dialog; the listener returns true
			// and consumes every event.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View view = View.inflate(context, R.layout.date_time_dialog, null);
				final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
				builder.setView(view);
				// The picker always starts at today's date, not at the date already in the field.
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
				if (v.getId() == R.id.et_start_time) {
					// Passes the touch to the field with its input type cleared, so it takes focus
					// and cursor without the soft keyboard, then restores the original type.
					int inType = et_start_time.getInputType();
					et_start_time.setInputType(InputType.TYPE_NULL);
					et_start_time.onTouchEvent(event);
					et_start_time.setInputType(inType);
					et_start_time.setSelection(et_start_time.getText().length());

					builder.setTitle("选取起始日期");
					builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							StringBuffer sb = new StringBuffer();
							// DatePicker months are zero-based, hence +1; month index 2 with day 5
							// becomes "-03-05", and %02d pads single digits.
							sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
							et_start_time.setText(sb);
							et_start_time.requestFocus();
							dialog.cancel();
						}
					});
				} else if (v.getId() == R.id.et_end_time) {
					int inType = et_end_time.getInputType();
					et_end_time.setInputType(InputType.TYPE_NULL);
					et_end_time.onTouchEvent(event);
					et_end_time.setInputType(inType);
					et_end_time.setSelection(et_end_time.getText().length());

					builder.setTitle("选取结束日期");
					builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							StringBuffer sb = new StringBuffer();
							sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
							et_end_time.setText(sb);
							dialog.cancel();
						}
					});
				}
				// The dialog is built after the title and positive button for the touched field
				// are set; touching any other view shows it with no title and no confirm button.
				Dialog dialog = builder.create();
				dialog.show();
			}
			return true;
		}
	};
	
	/**
	 * PostExecuteCallback clears the old results, disables the button and opens the progress
	 * dialog that SuccessCallback and ErrorCallback later dismiss before re-enabling the button.
	 */
	fpdkUtil.AsyncTaskCallback queryAtc = new fpdkUtil.AsyncTaskCallback() {
		private Dialog m_pDialog;
		@Override
		public void SuccessCallback(String xml) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			// A null context skips all UI updates.
			if (context != null) {
				if (btnQuery != null) {
					btnQuery.setEnabled(true);
					btnQuery.setText("查\t\t询");
				}
				System.out.println("发票代开返回的报文" + xml);
				tvQueryErr.setVisibility(View.GONE);
				// Stored in the field rather than a local because the delete callback later
				// removes elements from qrdoc and renders it again.
				qrdoc = Jsoup.parse(xml);
				ShowResult(qrdoc);
			}
		}
		@Override
		public void ProgressCallback(String value) {
		}
		@Override
		public void ErrorCallback(String Error) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			if (context != null) {
				if (btnQuery != null) {
					btnQuery.setEnabled(true);
					btnQuery.setText("查\t\t询");
				}
				tvQueryErr.setVisibility(View.VISIBLE);
				System.out.println("发票代开记录查询错误信息：" + Error);
				// An empty message or the literal text "null" falls back to a generic failure
				// message.
				if (!TextUtils.isEmpty(Error) && !"null".equals(Error)) {
					tvQueryErr.setText(Error);
				} else {
					tvQueryErr.setText("查询失败");
				}
				// Hides the old result table so that only the error is visible.
				queryList.setVisibility(View.GONE);
			}
		}
		@Override
		public void CancelCallback() {
		}
		@Override
		public void PostExecuteCallback() {
			queryList.clear();
			btnQuery.setEnabled(false);
			btnQuery.setText("正在查询");
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在查询发票代开记录", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				// Cancelling only dismisses the dialog; unlike the edit and details callbacks, no
				// task is cancelled here.
				m_pDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				m_pDialog.show();
			}
		}
		@Override
		public Object getObj() {
			return null;
		}
	};
	
	/**
	 * 查询结果中详情、编辑、作废按钮点击事件
	 */
	OnClickListener clickListener= new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is "code@@type@@index", set by ShowResult on each row's three buttons.
			String codeandState = (String) v.getTag();
			if (!TextUtils.isEmpty(codeandState)) {
				String code = codeandState.split("@@")[0];
				if (!TextUtils.isEmpty(code)) {
					String type = codeandState.split("@@")[1];
					if (!TextUtils.isEmpty(type)) {
						String index= codeandState.split("@@")[2];
						// The row index is kept on queryList's tag; a tag missing any part fails
						// the emptiness checks and does nothing.
						queryList.setTag(index);
						switch (v.getId()) {
						// Details is visible only on reported rows; its task is stored so the
						// progress dialog's cancel can stop it.
						case R.id.btn_xq:
							Log.i("详情按钮被按下", v.getTag().toString());
							detailsQueryat = new Presenter().queryApply(code, type,DetailsQueryAtc);
							break;
						// Edit is visible only on unreported rows and leads to the editable form
						// through editQueryAtc.
						case R.id.btn_bj:
							Log.i("编辑按钮被按下", v.getTag().toString());
							editQueryat = new Presenter().queryApply(code, type, editQueryAtc);
							break;
						case R.id.btn_zf:
							Log.i("作废按钮被按下", v.getTag().toString());
							// The code is stored on the callback before the request so that
							// SuccessCallback can find which row to remove.
							DeleteApplyAct.setCode(code);
							new Presenter().deleteApply(code, type, DeleteApplyAct);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	};
	
	/**
	 * 代开申请删除事件接口
	 */
	DeleteAsyncTaskCallback DeleteApplyAct = new DeleteAsyncTaskCallback() {
		private Dialog m_pDialog;
		@Override
		public Object getObj() {
			return null;
		}
		@Override
		public void SuccessCallback(String xml) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			if (context != null) {
				Document doc = Jsoup.parse(xml);
				// Like the other handlers, recode "000" in the yyxml element means success; any
				// other code shows the reply's msg element.
				String recode = doc.body().select("yyxml").select("recode").first().text();
				if ("000".equals(recode)) {
					tvQueryErr.setVisibility(View.VISIBLE);
					tvQueryErr.setText("删除成功");
					//选择tag得到选择的位置
					for(int i=0;i<queryList.getCount();i++){						
						View tt = queryList.getViewItem(i).getView();
						String[] ss=tt.findViewById(R.id.btn_xq).getTag().toString().split("@@");
						if(code.equals(ss[0])){
							if (qrdoc != null) {
								// Removes the i-th grid element for the current Type, which works
								// because ShowResult built the rows in the same order as the grid
								// elements.
								if ("0".equals(Type)) {
									qrdoc.select("zzsgridlb").get(i).remove();
								}else{
									qrdoc.select("hwysgridlb").get(i).remove();
								}
								// 重新展示
								ShowResult(qrdoc);
							}
							// Stops after the first match, so only one row is removed per delete.
							break;
						}						
					}
				} else {
					tvQueryErr.setVisibility(View.VISIBLE);
					tvQueryErr.setText("错误信息: " + doc.body().select("yyxml").select("msg").first().text());
				}
			}
		}
		@Override
		public void ProgressCallback(String value) {
		}
		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在删除发票代开记录", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				m_pDialog.show();
			}
		}
		@Override
		public void ErrorCallback(String Error) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			if (context != null) {
				tvQueryErr.setVisibility(View.VISIBLE);
				System.out.println("发票代开记录删除操作错误信息：" + Error);
				if (!TextUtils.isEmpty(Error) && !"null".equals(Error)) {
					tvQueryErr.setText(Error);
				} else {
					tvQueryErr.setText("查询失败");
				}
			}
		}
		@Override
		public void CancelCallback() {
		}
	};
	
	
	/**
	 * 增加DeleteAsyncTaskCallback区别于父类AsyncTaskCallback，可以传参
	 */
	class DeleteAsyncTaskCallback implements fpdkUtil.AsyncTaskCallback {
		/**
		 * Every callback method is an empty default; the only addition is the code field, which
		 * the delete handler reads to find its row.
		 */
		protected String code;

		@Override
		public void ErrorCallback(String Error) {
		}
		@Override
		public void SuccessCallback(String xml) {
		}
		@Override
		public void ProgressCallback(String value) {
		}
		@Override
		public void CancelCallback() {
		}
		@Override
		public void PostExecuteCallback() {
		}
		@Override
		public Object getObj() {
			return null;
		}
		
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		
	}
	
	/**
	 * 将指定的代开号修改申请接口
	 */
	AsyncTaskCallback editQueryAtc = new AsyncTaskCallback() {
		private Dialog m_pDialog;
		@Override
		public void SuccessCallback(String xml) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			if (context != null) {
				System.out.println("发票代开返回的报文" + xml);
				tvQueryErr.setVisibility(View.GONE);
				Document qrdoc = Jsoup.parse(xml);
				String recode = qrdoc.body().select("yyxml").select("recode").first().text();
				if ("000".equals(recode)) {
					// Type still holds the kind of the last online query, which is also the kind
					// of the row whose button was pressed.
					if (Type.equals("0")) {
						FpdkMainActivity.rm = new ZZSDKRequestMessage();
						// The body is replaced with the inner HTML of the grid elements, then
						// empty czyxx and appname elements and upload and ywlx set to "1" are
						// appended.
						FpdkMainActivity.rm.getDoc().body().html(qrdoc.select("zzsgridlb").html());
						FpdkMainActivity.rm.getDoc().body().append("    <czyxx><company_id></company_id><nsrmc></nsrmc><nsrsbh></nsrsbh><djxh></djxh></czyxx>");
						FpdkMainActivity.rm.getDoc().body().append("    <upload>1</upload>");
						FpdkMainActivity.rm.getDoc().body().append("    <ywlx>1</ywlx>");
						FpdkMainActivity.rm.getDoc().body().append("    <appname></appname>");
						Intent i = new Intent();
						i.setClass(context, ZZSDKActivity.class);
						context.startActivity(i);
					} else if (Type.equals("1")) {
						FpdkMainActivity.rm = new HWYSDKRequestMessage();
						FpdkMainActivity.rm.getDoc().body().html(qrdoc.select("hwysgridlb").html());
						FpdkMainActivity.rm.getDoc().body().append("    <czyxx><company_id></company_id><nsrmc></nsrmc><nsrsbh></nsrsbh><djxh></djxh></czyxx>");
						FpdkMainActivity.rm.getDoc().body().append("    <upload>1</upload>");
						FpdkMainActivity.rm.getDoc().body().append("    <ywlx>1</ywlx>");
						FpdkMainActivity.rm.getDoc().body().append("    <appname></appname>");
						Intent i = new Intent();
						i.setClass(context, HWYSDKActivity.class);
						context.startActivity(i);
					}
				} else {
					tvQueryErr.setVisibility(View.VISIBLE);
					tvQueryErr.setText("错误信息: " + qrdoc.body().select("yyxml").select("msg").first().text());
					queryList.setVisibility(View.GONE);
				}
			}
		}
		@Override
		public void ProgressCallback(String value) {
		}
		@Override
		public void ErrorCallback(String Error) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			if (context != null) {
				tvQueryErr.setVisibility(View.VISIBLE);
				System.out.println("获取记录详情失败：" + Error);
				if (!TextUtils.isEmpty(Error) && !"null".equals(Error)) {
					tvQueryErr.setText(Error);
				} else {
					tvQueryErr.setText("获取记录详情失败");
				}
				queryList.setVisibility(View.GONE);
			}
		}
		@Override
		public void CancelCallback() {
		}
		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在查询详细信息", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// editQueryat is the task returned by queryApply, so cancelling the dialog
						// also cancels the running request.
						if(editQueryat!=null)
							editQueryat.cancel(true);
						dialog.dismiss();
					}
				});
				m_pDialog.show();
			}
		}
		@Override
		public Object getObj() {
			return null;
		}
	};
	
	/**
	 * 根据申请批次号查询详情
	 */
	AsyncTaskCallback DetailsQueryAtc = new AsyncTaskCallback() {
		private Dialog m_pDialog;
		@Override
		public void SuccessCallback(String xml) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			if (context != null) {
				System.out.println("发票代开返回的报文" + xml);
				tvQueryErr.setVisibility(View.GONE);
				Document qrdoc = Jsoup.parse(xml);
				String recode = qrdoc.body().select("yyxml").select("recode").first().text();
				if ("000".equals(recode)) {
					if (Type.equals("0")) {
						FpdkMainActivity.rm = new ZZSDKRequestMessage();
						FpdkMainActivity.rm.getDoc().body().html(qrdoc.select("zzsgridlb").html());
						FpdkMainActivity.rm.getDoc().body().append("    <czyxx><company_id></company_id><nsrmc></nsrmc><nsrsbh></nsrsbh><djxh></djxh></czyxx>");
						FpdkMainActivity.rm.getDoc().body().append("    <upload>1</upload>");
						FpdkMainActivity.rm.getDoc().body().append("    <ywlx>1</ywlx>");
						FpdkMainActivity.rm.getDoc().body().append("    <appname></appname>");
						FpdkMainActivity.rm.getDoc().body().append("    <detailsquery>1</detailsquery>");
						Intent i = new Intent();
						i.setClass(context, ZZSDKActivity.class);
						context.startActivity(i);
					} else if (Type.equals("1")) {
						FpdkMainActivity.rm = new HWYSDKRequestMessage();
						FpdkMainActivity.rm.getDoc().body().html(qrdoc.select("hwysgridlb").html());
						FpdkMainActivity.rm.getDoc().body().append("    <czyxx><company_id></company_id><nsrmc></nsrmc><nsrsbh></nsrsbh><djxh></djxh></czyxx>");
						FpdkMainActivity.rm.getDoc().body().append("    <upload>1</upload>");
						FpdkMainActivity.rm.getDoc().body().append("    <ywlx>1</ywlx>");
						FpdkMainActivity.rm.getDoc().body().append("    <appname></appname>");
						FpdkMainActivity.rm.getDoc().body().append("    <detailsquery>1</detailsquery>");
						Intent i = new Intent();
						i.setClass(context, HWYSDKActivity.class);
						context.startActivity(i);
					}
				} else {
					tvQueryErr.setVisibility(View.VISIBLE);
					tvQueryErr.setText("错误信息: " + qrdoc.body().select("yyxml").select("msg").first().text());
					queryList.setVisibility(View.GONE);
				}
			}
		}
		@Override
		public void ProgressCallback(String value) {
		}
		@Override
		public void ErrorCallback(String Error) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();
			if (context != null) {
				tvQueryErr.setVisibility(View.VISIBLE);
				System.out.println("获取记录详情失败：" + Error);
				if (!TextUtils.isEmpty(Error) && !"null".equals(Error)) {
					tvQueryErr.setText(Error);
				} else {
					tvQueryErr.setText("获取记录详情失败");
				}
				queryList.setVisibility(View.GONE);
			}
		}
		@Override
		public void CancelCallback() {
		}
		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在查询详细信息", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// detailsQueryat holds the task returned by queryApply, so cancelling the
						// dialog also cancels the running request.
						if(detailsQueryat!=null)
							detailsQueryat.cancel(true);
						dialog.dismiss();
					}
				});
				m_pDialog.show();
			}
		}

		@Override
		public Object getObj() {
			return null;
		}
	};
	
	/**
	 * 显示错误信息
	 */
	private void ShowError(String error) {
		// The toast is created once and reused with new text on later calls, so errors replace
		// each other instead of queueing.
		if (toast == null) {
			if (context == null)
				return;
			// The application context is used for the toast; the same text is also shown in the
			// banner below.
			toast = Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
		} else {
			toast.setText(error);
		}
		toast.show();
		tvQueryErr.setText(error);
		tvQueryErr.setVisibility(View.VISIBLE);
	}

	/**
	 * 检测查询条件
	 */
	protected String validValue() {
		String s = "";
		// Only the combined text is checked, so this fires only when both fields are empty; one
		// empty field reaches the order check instead.
		if (TextUtils.isEmpty(et_start_time.getText().toString() + et_end_time.getText().toString())) {
			return s = "查询条件不能为空";
		}
		// Rejects a start and end pair that datetimeIsRight refuses, reported to the user as an
		// end date before the start date.
		if (!xgmsbUtil.datetimeIsRight(et_start_time.getText().toString(), et_end_time.getText().toString())) {
			return s = "结束日期不能小于开始日期";
		}
		return s;
	}

	/**
	 * 展示查询结果
	 */
	protected void ShowResult(Document qrdoc2) {
		// recode "000" means success; otherwise the reply's msg element is shown and the table
		// hidden.
		String recode = qrdoc.body().select("yyxml").select("recode").first().text();
		if ("000".equals(recode)) {
			queryList.setVisibility(View.VISIBLE);
			Elements hwysgrid = qrdoc.select("hwysgridlb");
			Elements zzsgrid = qrdoc.select("zzsgridlb");
			queryList.clear();
			int Size = 0;
			// Only the grid matching Type is counted, so the other kind's elements in the same
			// reply are not shown.
			if ("0".equals(Type) && zzsgrid != null) {
				Size = zzsgrid.size();
			} else if ("1".equals(Type) && hwysgrid != null) {
				Size = hwysgrid.size();
			}
			for (int i = 0; i < Size; i++) {
				String code;String Spfmc;String writeDate;String Flag;
				if ("0".equals(Type)) {
					Element zzsgridlb = zzsgrid.get(i);
					 // VAT rows take the buyer name from gmfnsrxx, while freight rows take it from
					 // sjspfxx.
					 code = zzsgridlb.select("code").text();
					 Spfmc= zzsgridlb.select("gmfnsrxx").select("nsrmc").text();
					 writeDate=zzsgridlb.select("write_date").text();
					 // A flag of "2" counts as reported; any other value, including a missing
					 // flag, counts as not reported.
					 if(zzsgridlb.select("flag").text().equals("2"))
						 Flag= "已上报";
					else
						 Flag= "未上报";
				} else {
					Element hwysgridlb = hwysgrid.get(i);
					 code = hwysgridlb.select("code").text();
					 Spfmc= hwysgridlb.select("sjspfxx").select("nsrmc").text();
					 writeDate=hwysgridlb.select("write_date").text();
					 if(hwysgridlb.select("flag").text().equals("2"))
						 Flag= "已上报";
					else
						 Flag= "未上报";
				}
				// A fresh row view is inflated for every record and wrapped in a ViewItem for the
				// table.
				View view = getLayoutInflater().inflate(R.layout.dkquery_result_item, null);
					((TextView) view.findViewById(R.id.tv_dk_code)).setText(code);
					((TextView) view.findViewById(R.id.tv_dk_spfmc)).setText(Spfmc);
					((TextView) view.findViewById(R.id.tv_dk_state)).setText(Flag);
					((TextView) view.findViewById(R.id.tv_dk_editDate)).setText(writeDate.split(" ")[0]);
					if ("0".equals(Type)) {
						((TextView) view.findViewById(R.id.tv_dk_mc)).setText("购货方名称");
					} else {
						((TextView) view.findViewById(R.id.tv_dk_mc)).setText("受票方名称");
					}
					// Reported rows offer only details; unreported rows offer edit and delete.
					if (Flag.equals("已上报")) {
						view.findViewById(R.id.btn_xq).setVisibility(View.VISIBLE);
						view.findViewById(R.id.btn_bj).setVisibility(View.GONE);
						view.findViewById(R.id.btn_zf).setVisibility(View.GONE);
					}else if(Flag.equals("未上报")){
						view.findViewById(R.id.btn_xq).setVisibility(View.GONE);
						view.findViewById(R.id.btn_bj).setVisibility(View.VISIBLE);
						view.findViewById(R.id.btn_zf).setVisibility(View.VISIBLE);
					}
					view.findViewById(R.id.btn_xq).setOnClickListener(clickListener);
					// The same "code@@type@@index" tag goes on all three buttons; the delete
					// callback reads it back from the details button even when that button is
					// hidden.
					view.findViewById(R.id.btn_xq).setTag(code+"@@"+Type+"@@"+i);
					view.findViewById(R.id.btn_bj).setOnClickListener(clickListener);
					view.findViewById(R.id.btn_bj).setTag(code+"@@"+Type+"@@"+i);
					view.findViewById(R.id.btn_zf).setOnClickListener(clickListener);
					view.findViewById(R.id.btn_zf).setTag(code+"@@"+Type+"@@"+i);
					ViewItem itemView = new ViewItem(view);
					queryList.addViewItem(itemView);
			}
			// commit is called even when no rows were added, leaving an empty visible table.
			queryList.commit();
		} else {
			// On a non-success recode the reply's msg element goes to the error banner and the
			// table is hidden.
			tvQueryErr.setVisibility(View.VISIBLE);
			tvQueryErr.setText("错误信息: " + qrdoc.body().select("yyxml").select("msg").first().text());
			queryList.setVisibility(View.GONE);
		}
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button closes this screen.
		case android.R.id.home:
			finish();// 处理返回键动作
			break;
		}
		// Returns false for every item, including home, after any handling here.
		return false;
	}
	/**
	 * Sorts cached records newest first by write time, parsed as yyyy-MM-dd HH:mm:ss. A record with an
	 * empty date, or two records with the same date string, compare as 0 and keep their relative
	 * order.
	 */
	public class SortComparator implements Comparator<Object> {  
	    @Override  
	    public int compare(Object lhs, Object rhs) {  
	        CacheRecord a = (CacheRecord) lhs;  
	        CacheRecord b = (CacheRecord) rhs;   
	        //按日期降序排列，最新的记录在前
	        if(!TextUtils.isEmpty(b.getWriteDate()) && !TextUtils.isEmpty(a.getWriteDate()) && !b.getWriteDate().equals(a.getWriteDate()))
	        	return StrToDate(b.getWriteDate()).after(StrToDate(a.getWriteDate())) ? 1 : -1;
	        else
	        	return 0;
	    }  
	    public Date StrToDate(String str){  
	  
	        // A new formatter is built on each call; text that does not match the pattern prints
	        // the stack trace and returns null.
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	        Date date = null;  
	        try {  
	            date = format.parse(str);  
	        } catch (ParseException e) {  
	            e.printStackTrace();  
	        }  
	        return date;  
	    } 
	}  
}
