/*
 * Activity that collects invoice query conditions from a form, runs them through Presenter as
 * asynchronous tasks and reacts to the replies through three zzsyjUtil.AsyncTaskCallback objects,
 * one each for login, query and save. onCreate checks the shared login state first; then
 * initActivity binds the views, init fills defaults from the stored UserInfo, and Event wires the
 * listeners. A query click checks the invoice-code fields, opens the query progress dialog by
 * calling the callback's PostExecuteCallback itself, and starts Presenter.InvQuery; a fully
 * successful reply is handed to zzsyj_queryResult in a Bundle. The field invList is shared by the
 * list adapter, the select buttons and saveInvList, so all of them read and change the same
 * Invoice objects and check flags. The private res007 builds a fixed XML reply whose remsg element
 * holds JSON text.
 */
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.IntentHelper;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yzgp.view.YZGPFPList;
import com.ixlerel.zzsyj.Presenter.Presenter;
import com.ixlerel.zzsyj.common.SpinnerData;
import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.Invoice;
import com.ixlerel.zzsyj.model.invQryCondition;
import com.ixlerel.zzsyj.model.invQryResult;
import com.ixlerel.zzsyj.model.invSaveCondition;
import com.ixlerel.zzsyj.model.invSaveResult;
import com.obvalix.widget.YiyeDialogFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//验证旧增值税专用发票
public class zzsyj_Mainactivity extends YiyeActionBarActivity {
	/**
	 * Context captured in onCreate as this activity. The anonymous listeners and callbacks below
	 * read it when building dialogs and adapters, so it has to be set before any of them runs.
	 * Until onCreate it is null, which is why some branches of atcLogin test it before building an
	 * alert.
	 */
	private Context c;
	/**
	 * Arrow icon whose drawable the expand toggle in Event switches between expand and collapse,
	 * kept in step with the label text in tvExpand.
	 */
	private ImageView imgExpand;
	private TextView tvExpand;
	/**
	 * llExpand is the clickable row that toggles the advanced panel; llAdvOptions is that panel,
	 * shown or hidden by switching its visibility between VISIBLE and GONE.
	 */
	private LinearLayout llExpand;
	private LinearLayout llAdvOptions;
	/**
	 * Taxpayer identifier and name fields, prefilled by init from the stored UserInfo and read
	 * again at click time by the query, at reply time for the result Bundle, and by saveInvList
	 * for the save condition.
	 */
	private EditText edt_nsrsbh;
	private EditText edt_nsrmc;
	/**
	 * Invoice code, end number and start number. The query handler accepts them only when all
	 * three are empty or all three are filled; their content itself is not checked here.
	 */
	private EditText edt_fpdm;
	private EditText edt_fpzzhm;
	private EditText edt_fpqshm;
	/**
	 * Issue date field, set to today by init and changed through the date dialog opened by tl. Its
	 * text goes into the query condition as kprq in yyyy-MM-dd form.
	 */
	private EditText edt_kprq;
	/**
	 * Query button. Each valid click hands it to zzsyjUtil.DisableViewonTime with a 15000 ms
	 * duration, and the query progress dialog's dismiss listener sets it enabled again when the
	 * dialog closes.
	 */
	private Button btnQuery;
	/**
	 * Shared message line. showErr writes errors here and schedules them to hide after 10 s, the
	 * save callback writes its success text here directly, and a tap on it hides it.
	 */
	private TextView tvQueryErr;
	/**
	 * Query type picker holding SpinnerData items. The selected item's getValue is copied into the
	 * query condition at click time and into the result Bundle at reply time.
	 */
	private Spinner sp_cxlx;
	/**
	 * Container of the in-page result list. init hides it, and both failure branches of queryAtc
	 * set it to GONE again.
	 */
	private LinearLayout llInvQueryResultTable;
	/**
	 * List inside the result container, driven by mInvListAdapter; its height is fixed by
	 * setListViewHeightBasedOnChildren rather than left to wrap.
	 */
	private ListView lv_InvList;
	/**
	 * Select-all and invert-selection buttons; both change the check flags in invList and then ask
	 * the adapter to redraw.
	 */
	private Button btn_AllSel, btn_ReverseSel;
	
	/**
	 * Handle of the latest login task. The cancel confirmation in atcLogin calls cancel(true) on
	 * it, and each retry replaces it with the task Login returns, so the confirmation reaches the
	 * newest attempt.
	 */
	private AsyncTask loginAsyncTask;
	/**
	 * Handle of the running query task, assigned right after Presenter.InvQuery returns and
	 * cancelled from the query progress dialog's cancel listener.
	 */
	private AsyncTask queryAt;
	/**
	 * Handle of the running save task, assigned by saveInvList and cancelled from the save
	 * progress dialog's cancel listener.
	 */
	private AsyncTask saveAt;
	/**
	 * Adapter built over invList itself, so the select buttons change the very Invoice objects the
	 * rows draw and then only need a notify call to refresh the checkboxes.
	 */
	private invListAdapter mInvListAdapter;
	//查询结果Invoice列表
	private List<Invoice> invList = new ArrayList<Invoice>();
	
	//日期控件监听
	View.OnTouchListener tl = new View.OnTouchListener() {
		// Consumes every touch on the date field, since it returns true for all actions, and opens
		// a date dialog on the press; the field's own touch handling runs only through the
		// explicit onTouchEvent call below.
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN opens the dialog; the move and up events of the same gesture fall
			// through to return true and are swallowed, so one tap opens one dialog.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The view passed in is cast to EditText, so this listener may be attached only to
				// EditText fields; Event attaches it to edt_kprq.
				final EditText edt = (EditText) v;
				AlertDialog.Builder builder = new AlertDialog.Builder(c);  
				// The dialog body is inflated from a layout that holds a DatePicker with id
				// date_picker; the picker is looked up from that inflated view, not from the
				// activity.
				View view = View.inflate(c, R.layout.date_time_dialog, null);  
				
				final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker); 
				
				builder.setView(view); 
				
				// The picker starts at the current system date rather than at the date already
				// typed in the field. The null listener means no change callbacks; the picked
				// value is read only when the positive button is pressed.
				Calendar cal=Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				datePicker.init(cal.get(Calendar.YEAR),  
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),  
			            null);
				
				// With input type TYPE_NULL the EditText takes the touch, moving focus and cursor,
				// without acting as a text editor, so the soft keyboard is not raised. The
				// original type is restored straight after, so typed input still works.
				int inType = edt.getInputType();
				edt.setInputType(InputType.TYPE_NULL);
				edt.onTouchEvent(event);
				edt.setInputType(inType);
				// Moves the cursor after the last character so the field shows the end of its
				// text.
				edt.setSelection(edt.getText().length());
				
				// Title text asks the user to choose the start date; the same dialog and title
				// serve any field this listener is attached to.
				builder.setTitle("选取起始日期");  
				// Only the positive button is set; closing the dialog any other way leaves the
				// field text unchanged.
				builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {  
					
					@Override 
					public void onClick(DialogInterface dialog, int which) {  
						// DatePicker months count from 0, so one is added. Example: picking the
						// third month gives getMonth() 2, printed with %02d as "03"; day 7 becomes
						// "07", giving the same yyyy-MM-dd shape that init writes.
						StringBuffer sb = new StringBuffer();
						sb.append(String.format("%d-%02d-%02d",  
								datePicker.getYear(),   
								datePicker.getMonth() + 1,  
								datePicker.getDayOfMonth()));
						// Writes the new date, returns focus to the field and closes the dialog
						// through cancel.
						edt.setText(sb);
						edt.requestFocus();  
						dialog.cancel();  
					}  
				});  
				// A new builder and dialog are made on each press; nothing keeps a reference to
				// them.
				Dialog dialog = builder.create();  
				dialog.show();
			}
			// Returning true for every event stops the EditText from handling the gesture itself
			// beyond the onTouchEvent call made above.
			return true;
		}
	};
	
	//登录回调接口
	zzsyjUtil.AsyncTaskCallback atcLogin = new zzsyjUtil.AsyncTaskCallback() {

		// Set false when PostExecuteCallback opens the progress dialog and true as soon as a
		// result or error arrives. The progress dialog's cancel listener asks for confirmation
		// only while it is false.
		private boolean isAsyncTaskEnd = false;
		// Progress dialog of the current login attempt, replaced by each PostExecuteCallback and
		// returned by getObj.
		private Dialog m_pDialog;
		// The single retry or confirmation alert. Every new alert first dismisses this one if it
		// is still showing, so at most one of them stays on screen.
		private AlertDialog m_aDialog;
		
		// The reply string "0" marks a successful login: zzsyjUtil.isLogin becomes true and the
		// open dialogs close. Any other string is treated as failure and also used as the key into
		// zzsyjUtil.ErrorMap for the alert title.
		@Override
		public void SuccessCallback(String xml) {
			Log.i("登录回调成功", xml);
			// Marked finished before any dialog work, so when the cancel() calls below close the
			// progress dialog, its cancel listener sees the task as ended and closes without
			// asking for confirmation.
			isAsyncTaskEnd = true;
			if("0".equals(xml)){
				zzsyjUtil.isLogin = true;
				// The alert is dismissed inside this check, so it is closed together with the
				// progress dialog; with no progress dialog present, an open alert is left as it
				// is.
				if(m_pDialog!=null){
					m_pDialog.cancel();
					if(m_aDialog!=null){
						if(m_aDialog.isShowing())
							m_aDialog.dismiss();
					}
				}
			}
			else{//发生异常
				// Failure path: the shared flag is cleared and, when a context exists, a retry
				// alert replaces any alert already showing.
				zzsyjUtil.isLogin = false;
				if(c!=null){
					AlertDialog.Builder builder = new AlertDialog.Builder(c);
					builder.setMessage("申报身份验证失败,是否重试？");
					// The title is looked up from zzsyjUtil.ErrorMap with the reply string as key,
					// so the text shown depends on which codes that map holds.
					builder.setTitle(zzsyjUtil.ErrorMap.get(xml));
					// Retry closes the alert and starts a fresh login through Login(), storing the
					// new task in loginAsyncTask so a later cancel confirmation stops this attempt
					// rather than the finished one.
					builder.setPositiveButton("重试",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									loginAsyncTask = Login();
								}
							});

					// Giving up closes the alert and cancels the progress dialog. isAsyncTaskEnd
					// is already true at this point, so that cancel closes quietly without
					// reopening the confirmation prompt.
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if(m_pDialog!=null)
										m_pDialog.cancel();
								}
							});
					// Any earlier alert is closed before the new one is built and stored, keeping
					// m_aDialog pointing at the dialog actually on screen.
					if(m_aDialog!=null){
						if(m_aDialog.isShowing())
							m_aDialog.dismiss();
					}
					m_aDialog = builder.create();
					m_aDialog.show();
				}
			}	
		}

		// Progress values reported by the login task are not shown anywhere.
		@Override
		public void ProgressCallback(String value) {
			
		}

		// Task-level failure such as a network error: the same retry and give-up alert as the
		// failure branch of SuccessCallback, titled "网络异常" (network error) instead of an ErrorMap
		// entry; this path builds the alert from c without testing it.
		@Override
		public void ErrorCallback(String Error) {
			// Marked finished first for the same reason as in SuccessCallback: the give-up button
			// cancels the progress dialog, and that cancel should close silently.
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
			// Closes any earlier alert so the newly built one becomes the only alert and the one
			// m_aDialog refers to.
			if(m_aDialog!=null){
				if(m_aDialog.isShowing())
					m_aDialog.dismiss();
			}
			m_aDialog = builder.create();
			m_aDialog.show();
		}

		// Neither branch takes any action; closing the dialogs on cancellation is handled by the
		// listeners set up in PostExecuteCallback.
		@Override
		public void CancelCallback() {
			if(m_pDialog!=null){
				if(!m_pDialog.isShowing())
					return;
			}
		}

		// Opens a fresh progress dialog for a login attempt. isAsyncTaskEnd is reset so the cancel
		// confirmation applies to this attempt, and any earlier progress dialog is dismissed
		// before being replaced.
		@Override
		public void PostExecuteCallback() {
			isAsyncTaskEnd = false;
			if(null!=m_pDialog)
				m_pDialog.dismiss();
			
			// Built through the dialog factory with context c; the null check below skips all
			// setup and showing if no dialog comes back.
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "申报身份验证", c);
			if(null!=m_pDialog)
			{
				// Outside taps are ignored, so the dialog is cancelled only by the back key or by
				// code calling cancel(); both run the listener below.
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						// While the login is still running, cancelling asks whether to abandon
						// verification, warning that the declaration feature needs it. Once a
						// result or error has arrived, the cancel simply lets the dialog close.
						if(!isAsyncTaskEnd&&c!=null){
							AlertDialog.Builder builder = new AlertDialog.Builder(c);
							builder.setMessage("只有通过身份验证才能正常使用小规模申报功能,确认取消认证吗？");
							builder.setTitle("提示");
							builder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Confirming closes the alert and the progress dialog
											// if it is still showing, then interrupts the login
											// task with cancel(true).
											dialog.dismiss();
											if(m_pDialog!=null&&m_pDialog.isShowing()){
												m_pDialog.dismiss();
											}
											
											// loginAsyncTask can be null when this callback was
											// started by code that did not store the task here,
											// hence the check.
											if(loginAsyncTask!=null)
												loginAsyncTask.cancel(true);
										}
									});

							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Keep waiting: the cancel has already hidden the
											// progress dialog, so it is shown again; the alert
											// itself closes through its button.
											if(m_pDialog!=null&&!m_pDialog.isShowing()){
												m_pDialog.show();
											}
										}
									});
							// Same one-alert rule as elsewhere: any alert still showing is
							// dismissed before this confirmation replaces it.
							if(m_aDialog!=null){
								if(m_aDialog.isShowing())
									m_aDialog.dismiss();
							}
							m_aDialog = builder.create();
							m_aDialog.show();
						}
					}
				});
				// Shown last, after both listeners are in place, so a cancel right after appearing
				// is already handled.
				m_pDialog.show();
			}
		}

		// Returns the current progress dialog, which is null before the first PostExecuteCallback
		// and afterwards the most recent one created.
		@Override
		public Object getObj() {
			return m_pDialog;
		}
	};
	//发票查询回调接口
	zzsyjUtil.AsyncTaskCallback queryAtc = new zzsyjUtil.AsyncTaskCallback() {

		// Progress dialog for queries, created on first use in PostExecuteCallback and reused for
		// every later query.
		private Dialog m_pDialog;

		// The reply is checked at two levels: the document code must be "0000" and the inner G3
		// code "0". Only then are the invoices passed to zzsyj_queryResult; a failure at either
		// level hides the result table and shows that level's message, or "连接超时" (connection timed
		// out) when it is empty.
		@Override
		public void SuccessCallback(String queryResult) {
			// Closing the dialog also fires its dismiss listener, which sets the query button
			// enabled.
			if(m_pDialog!=null&&m_pDialog.isShowing())
				m_pDialog.dismiss();
			// invQryResult parses the raw reply string; its getters supply the codes, messages and
			// invoice list used below.
			invQryResult iqr = new invQryResult(queryResult);
			// invList is emptied on every reply before the codes are checked, so rows and check
			// flags from an earlier query are dropped even when this query fails.
			invList.clear();
			if("0000".equals(iqr.getDocRecode())){//第一层返回0000  查询成功
				if("0".equals(iqr.getG3Recode())){//第二层返回0 查询成功
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// A null list from the parser becomes an empty ArrayList, so the next screen
					// always receives an invList extra.
					ArrayList<Invoice> inl = iqr.getInvList();
					if(inl==null)
							inl = new ArrayList<Invoice>();
					bundle.putSerializable("invList", inl);
					// Query type and taxpayer fields are read from the form at reply time, so
					// edits made while the query ran are what the result screen receives.
					bundle.putString("cxlx", ((SpinnerData)sp_cxlx.getSelectedItem()).getValue());
					bundle.putString("nsrsbh", edt_nsrsbh.getText().toString());
					bundle.putString("nsrmc", edt_nsrmc.getText().toString());
					intent.putExtras(bundle);
					intent.setClass(zzsyj_Mainactivity.this, zzsyj_queryResult.class);
					
					// The result screen is started on top of this one; this activity keeps its
					// form values for another query.
					startActivity(intent);
					

				}else{//第二层返回非0
					// The document level succeeded but the inner result did not; the inner message
					// is shown, with the timeout text as fallback when it is empty.
					llInvQueryResultTable.setVisibility(View.GONE);
					if(TextUtils.isEmpty(iqr.getG3ReMsg()))
						showErr("连接超时");
							else
								showErr(iqr.getG3ReMsg());
				}	
			}else{//发生异常
				// The document level failed, so the inner code is not examined; the document
				// message is shown, or the timeout text when it is empty.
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

		// Task-level error: the dialog closes and the message is shown as given; unlike saveAtc
		// there is no fallback text for an empty message.
		@Override
		public void ErrorCallback(String Error) {
			if(m_pDialog!=null&&m_pDialog.isShowing())
				m_pDialog.dismiss();
			showErr(Error);
		}

		@Override
		public void CancelCallback() {
			
		}

		// Called by the query click handler before the task starts. The dialog is made once and
		// reused, but both listeners are set again on each call, replacing the previous ones.
		@Override
		public void PostExecuteCallback() {
			// Log marker used with the other "时间测试" lines in the click handler to time the steps
			// of a query.
			Log.i("时间测试", "------查询");
			if(null==m_pDialog)
				m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在查询发票记录", c);
			if(null!=m_pDialog)
			{
				m_pDialog.setCanceledOnTouchOutside(false);
				// Cancelling interrupts queryAt with cancel(true) and then dismisses the dialog,
				// which fires the dismiss listener below; queryAt can still be null if cancel
				// happens before InvQuery returns.
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if(queryAt!=null){
							queryAt.cancel(true);
						}
						dialog.dismiss();
					}
				});
				// Whenever the dialog closes, whether by a reply, an error or a cancel, the query
				// button is set enabled.
				m_pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						btnQuery.setEnabled((true));
					}
				});
				m_pDialog.show();
			}
		}

		// No object is exposed for the query callback; callers get null.
		@Override
		public Object getObj() {
			return null;
		}
	};

    /**
     * Checks the shared login state before building anything. When it is not fully OK the user is
     * sent to the login screen with request value 6 and this activity finishes, so initActivity
     * and the listeners are never set up for that instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call in initActivity.
        setContentView(R.layout.zzsyj_mainactivity);
        // Applies the shared action bar styling used across the app's screens.
        Common.modifyActionBar(getSupportActionBar());
        // c must be assigned before initActivity, because init builds the spinner and list
        // adapters with it and the listeners read it later.
        c = zzsyj_Mainactivity.this;// 保存context以使其他未传入context的地方使用

        // 判断是否登录状态都允许，且已经登录
        if (Common.isAllLoginStatusOk() == false) {
            // finish() follows at once, so the user returns from the login screen to whatever was
            // below this activity rather than to this form.
            IntentHelper.login(this, 6);
            finish();
        } else {
            initActivity();
        }
    }

    /**
     * Binds every view field by id and then calls init and Event; the order matters because both
     * read the fields bound here, and a field left unbound would make them fail with a null
     * reference.
     */
    private void initActivity() {
        // 初始化界面
        sp_cxlx = (Spinner) findViewById(R.id.sp_cxlx);
        edt_nsrsbh = (EditText) findViewById(R.id.edt_nsrsbh);
        edt_nsrmc = (EditText) findViewById(R.id.edt_nsrmc);
        edt_kprq = (EditText) findViewById(R.id.edt_kprq);
        edt_fpdm = (EditText) findViewById(R.id.edt_fpdm);
        edt_fpqshm = (EditText) findViewById(R.id.edt_fpqshm);
        edt_fpzzhm = (EditText) findViewById(R.id.edt_fpzzhm);
        llAdvOptions = (LinearLayout) findViewById(R.id.llAdvOptions);

        llExpand = (LinearLayout) findViewById(R.id.llExpand);
        tvExpand = (TextView) findViewById(R.id.tvExpand);
        tvQueryErr = (TextView) findViewById(R.id.tvQueryErr);
        imgExpand = (ImageView) findViewById(R.id.imgExpand);
        btnQuery = (Button) findViewById(R.id.btnQuery);
        btn_AllSel = (Button) findViewById(R.id.btn_AllSel);
        btn_ReverseSel = (Button) findViewById(R.id.btn_ReverseSel);
        lv_InvList = (ListView) findViewById(R.id.lv_InvList);
        // The result container is bound here and hidden by init before the screen is shown.
        llInvQueryResultTable = (LinearLayout) findViewById(R.id.llInvQueryResultTable);

        // init runs before Event so defaults are in place before any listener can fire.
        init();
        Event();

    }

    /**
     * Fills the form with defaults: two query types, today's date, the taxpayer's identifier and
     * name from the application's UserInfo, and an empty result list whose table starts hidden.
     */
    private void init() {
        //初始化下拉框
        List  <SpinnerData> lst = new ArrayList<SpinnerData>();
        // Each SpinnerData pairs a value sent with the query and a display text. "zzs" is added
        // first, so as the first item it is the spinner's initial selection.
        SpinnerData zzsData = new SpinnerData("zzs", "增值税发票");
        SpinnerData hwysData = new SpinnerData("hwys", "货运专票");
        lst.add(zzsData);
        lst.add(hwysData);
        // The adapter uses the app's own spinner item and drop-down layouts rather than the
        // platform defaults.
        ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(c, R.layout.simple_spinner_item, lst);
        Adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_cxlx.setAdapter(Adapter);
        //初始化开票日期
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        edt_kprq.setText(df.format(new Date()));
        //初始化纳税人信息
        UserInfo userInfoLogin = new UserInfo();
        // Taxpayer identity comes from the application-wide UserInfo; getSwdjh fills the
        // identifier field and getNsrmc the name field.
        userInfoLogin = GDGSApplication.getInstance().getUserInfo();
        edt_nsrsbh.setText(userInfoLogin.getSwdjh());
        edt_nsrmc.setText(userInfoLogin.getNsrmc());

        //初始化发票获取列表
        mInvListAdapter = new invListAdapter(c, invList, R.layout.zzsyj_listview_item_invoicequeryresult);
        lv_InvList.setAdapter(mInvListAdapter);
        // Runs while invList is still empty, so the height is computed for zero rows: a total of 0
        // plus the divider height times -1.
        setListViewHeightBasedOnChildren(lv_InvList);
        // Hidden at start; the result table stays hidden until something sets it visible.
        llInvQueryResultTable.setVisibility(View.GONE);
    }

    /**
     * Registers the listeners. None of them runs until the user acts, so the values they read from
     * the form are those present at the moment of the tap.
     */
    private void Event() {
        //折叠层点击事件
        llExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llAdvOptions.getVisibility() == View.GONE) {
                    llAdvOptions.setVisibility(View.VISIBLE);
                    tvExpand.setText("收起高级查找");
                    imgExpand.setImageResource(R.drawable.collapse);
                } else {
                    llAdvOptions.setVisibility(View.GONE);
                    tvExpand.setText("展开高级查找");
                    imgExpand.setImageResource(R.drawable.expand);
                }
            }
        });
        //日期选择
        edt_kprq.setOnTouchListener(tl);
        //查询点击事件
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides any message left from an earlier attempt before the new one is validated.
                tvQueryErr.setVisibility(View.GONE);
                // 发票代码、起始号码、终止号码要么全空，要么全填
                if(
                        (TextUtils.isEmpty(edt_fpdm.getText().toString()) && TextUtils.isEmpty(edt_fpqshm.getText().toString()) && TextUtils.isEmpty(edt_fpzzhm.getText().toString())
                      ||  (!TextUtils.isEmpty(edt_fpdm.getText().toString()) && !TextUtils.isEmpty(edt_fpqshm.getText().toString()) && !TextUtils.isEmpty(edt_fpzzhm.getText().toString()))

                ))
                {
                    //禁用15秒查询按钮
                    zzsyjUtil.DisableViewonTime(btnQuery, 15000, "%d秒后可重新查询", btnQuery.getText().toString());
                    //查询开始前的回调
                    queryAtc.PostExecuteCallback();
                    //异步查询
                    Log.i("时间测试","------准备创建invQryCondition");
                    // The condition copies every form value at click time, so edits made while the
                    // query runs do not change what is sent.
                    invQryCondition iqc = new invQryCondition();
                    Log.i("时间测试","------创建invQryCondition成功");
                    Log.i("时间测试","------invQryCondition写入查询信息和纳税人信息");
                    iqc.setNsrsbh(edt_nsrsbh.getText().toString());
                    iqc.setNsrmc(edt_nsrmc.getText().toString());
                    iqc.setKprq(edt_kprq.getText().toString());
                    // cxlx is the selected SpinnerData's value, not its display text.
                    iqc.setCxlx(((SpinnerData) sp_cxlx.getSelectedItem()).getValue());
                    iqc.setFpdm(edt_fpdm.getText().toString());
                    iqc.setFpqshm(edt_fpqshm.getText().toString());
                    iqc.setFpzzhm(edt_fpzzhm.getText().toString());
                    UserInfo userInfoLogin = new UserInfo();
                    userInfoLogin = GDGSApplication.getInstance().getUserInfo();
                    // djxh comes from the stored UserInfo, not from the form, so it cannot be
                    // edited on this screen.
                    iqc.setDjxh(userInfoLogin.getDjxh());
                    // app_name is the value NowAreaValue.NowAreaCityValue3 returns for this
                    // context; the same call supplies AppName to the menu action and the save
                    // condition.
                    iqc.setApp_name(new NowAreaValue().NowAreaCityValue3(c));
                    Log.i("时间测试","------准备查询");
                    // The task is kept in queryAt so the progress dialog's cancel listener can
                    // stop it; replies go to queryAtc.
                    queryAt = new Presenter().InvQuery(iqc, queryAtc);
                }
                else
                {
                    //弹出提示框
                    new YiyeDialogFactory().CreateFailureDialog("请输入完整查询条件", c).show();
                }
            }
        });

        //全选
        btn_AllSel.setOnClickListener(new View.OnClickListener() {
            // Sets every Invoice's check flag to true and redraws the list so the checkboxes
            // follow; an empty list leaves nothing to change.
            @Override
            public void onClick(View v) {
                for (int i = 0; i < invList.size(); i++) {
                    invList.get(i).setCheck(true);
                }
                // notifyDataSetInvalidated makes the ListView rebuild its rows, so getView rebinds
                // each checkbox from the new flags.
                mInvListAdapter.notifyDataSetInvalidated();
            }
        });

        //反选
        btn_ReverseSel.setOnClickListener(new View.OnClickListener() {
            // Flips each flag: checked rows become unchecked and the others checked. Example:
            // flags true, false, false become false, true, true.
            @Override
            public void onClick(View v) {
                for (int i = 0; i < invList.size(); i++) {
                    invList.get(i).setCheck(!invList.get(i).isCheck());
                }
                mInvListAdapter.notifyDataSetInvalidated();
            }
        });

        // Tapping the message hides it at once, before the 10 s hide that showErr schedules.
        tvQueryErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvQueryErr.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds the items of zzsyj_menu on top of whatever the superclass created; returning true makes
     * the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.zzsyj_menu, menu);
        return true;
    }

    /**
     * Home closes the screen; the zzsyj_save item opens YZGPFPList with invGet true and the
     * area-based AppName. Every item, handled or not, returns true, so no further handling runs
     * for it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.zzsyj_save:
                Intent intent = new Intent();
                // invGet is set to true and AppName carries the same area value that queries send
                // as app_name.
                intent.putExtra("invGet", true);
                intent.putExtra("AppName", new NowAreaValue().NowAreaCityValue3(c));
                intent.setClass(c, YZGPFPList.class);
                startActivity(intent);
                break;
        }
        return true;
    }
    //保存发票通道
    private void saveInvList() {
        // Builds a save condition from the taxpayer fields, the stored djxh and the area name,
        // adds each Invoice whose check flag is set, and starts Presenter.InvSave with saveAtc.
        // With nothing checked it shows "未选择任何发票" (no invoice selected) and starts no task.
        tvQueryErr.setVisibility(View.GONE);
        invSaveCondition isc = new invSaveCondition();
        isc.setNsrsbh(edt_nsrsbh.getText().toString());
        isc.setNsrmc(edt_nsrmc.getText().toString());
        UserInfo userInfoLogin = new UserInfo();
        userInfoLogin = GDGSApplication.getInstance().getUserInfo();
        isc.setDjxh(userInfoLogin.getDjxh());
        isc.setApp_name(new NowAreaValue().NowAreaCityValue3(c));
        // Example: with three rows and only the second checked, the condition's list receives just
        // that Invoice object from invList; the order follows invList.
        for (int i = 0; i < invList.size(); i++) {
            if (invList.get(i).isCheck())
                isc.getInvList().add(invList.get(i));
        }
        // The save runs only when at least one invoice was added; otherwise the error line
        // explains why nothing happened.
        if (isc.getInvList() == null || isc.getInvList().size() == 0) {
            showErr("未选择任何发票");
        } else {
            // The task is kept in saveAt so the save progress dialog can cancel it.
            saveAt = new Presenter().InvSave(isc, saveAtc);
        }
    }

    /**
     * Handles the save task. A "0000" reply code shows the reply message in tvQueryErr without the
     * 10 s hide of showErr; other codes and task errors go through showErr, falling back to "连接超时"
     * when the message is empty.
     */
    zzsyjUtil.AsyncTaskCallback saveAtc = new zzsyjUtil.AsyncTaskCallback() {
        // Progress dialog of the latest save, replaced on each PostExecuteCallback.
        private Dialog m_pDialog;
        @Override
        public void SuccessCallback(String res008xml) {
            if (m_pDialog != null && m_pDialog.isShowing())
                m_pDialog.dismiss();
            // invSaveResult parses the reply; getRecode and getReMsg supply the code and message
            // compared and shown below.
            invSaveResult isr = new invSaveResult(res008xml);
            // Success text is written straight into the message line, so it stays visible until
            // tapped or replaced.
            if ("0000".equals(isr.getRecode())) {
                tvQueryErr.setVisibility(View.VISIBLE);
                tvQueryErr.setText(isr.getReMsg());
            } else {
                // A failure with no message gets the connection-timeout text so the line never
                // shows empty.
                if (TextUtils.isEmpty(isr.getReMsg())) {
                    showErr("连接超时");
                } else {
                    showErr(isr.getReMsg());
                }
            }
        }
        @Override
        public void ProgressCallback(String value) {

        }
        @Override
        public void ErrorCallback(String Error) {
            // Closes the progress dialog before showing the error so the message is not hidden
            // behind it.
            if (m_pDialog != null && m_pDialog.isShowing())
                m_pDialog.dismiss();
            // An empty or null error string gets the same timeout fallback as a failed reply.
            if (TextUtils.isEmpty(Error)) {
                showErr("连接超时");
            } else {
                showErr(Error);
            }
        }
        @Override
        public void CancelCallback() {
        }
        // No object is exposed for the save callback; callers get null.
        @Override
        public Object getObj() {
            return null;
        }
        // Opens a progress dialog for a save. Unlike queryAtc, a new dialog is made on every call
        // and the field keeps only the latest.
        @Override
        public void PostExecuteCallback() {
            m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...", "正在上传验旧记录", c);
            if (m_pDialog != null) {
                // Outside taps are ignored, so only the back key or a cancel() call reaches the
                // listener below.
                m_pDialog.setCanceledOnTouchOutside(false);
                m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling interrupts saveAt with cancel(true) when a task has been
                        // stored, then dismisses the dialog.
                        if (saveAt != null) {
                            saveAt.cancel(true);
                        }
                        dialog.dismiss();
                    }
                });
                m_pDialog.show();
            }
        }

    };

    /**
     * Shows the text in the message line and schedules it to hide after 10000 ms through
     * zzsyjUtil.HideViewAfterTime; a later call replaces the text shown.
     */
    private void showErr(String err) {
        tvQueryErr.setVisibility(View.VISIBLE);
        tvQueryErr.setText(err);
        zzsyjUtil.HideViewAfterTime(tvQueryErr, 10000L);
    }

    /**
     * Starts a login task through Presenter with the company id, identifier and main card number
     * from the stored UserInfo plus two fixed string arguments. Replies go to atcLogin, and the
     * task is returned so the retry buttons can store it in loginAsyncTask.
     */
    private AsyncTask Login() {
        UserInfo userInfoLogin = new UserInfo();
        userInfoLogin = GDGSApplication.getInstance().getUserInfo();
        return new Presenter().Login(userInfoLogin.getCompany_id(), userInfoLogin.getSwdjh(), userInfoLogin.getMain_card_no(),
                "1.0", "7", atcLogin);
    }

	/**
	 * 设置ListView高度
	 */
	private void setListViewHeightBasedOnChildren(ListView listview) {
		// Fixes the ListView's height to the sum of its rows plus the dividers between them, so
		// the list can sit inside a scrolling layout at full length. With no adapter the layout
		// params are left untouched.
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null) {
			// Accumulates row heights; with zero rows it stays 0.
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listview);
				listItem.measure(0, 0);
				// every row is counted with a fixed height of 81sp
				totalHeight += (int) zzsyjUtil.sptopx(c, 81.0F);
			}
			// Dividers sit only between rows, hence count minus one. Example: if 81 sp converts to
			// 243 px and the divider is 2 px, three rows give 3 × 243 + 2 × 2 = 733 px. With zero
			// rows and a 1 px divider the result is -1, the value of
			// ViewGroup.LayoutParams.MATCH_PARENT.
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			params.height = totalHeight
					+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
			// Setting the params again is what makes the new height take effect, by requesting a
			// new layout pass.
			listview.setLayoutParams(params);
		}
	}
	
	/**
	 * Adapter
	 */
	class invListAdapter extends BaseAdapter {

		/**
		 * Context used here solely to obtain the LayoutInflater when a row is first built.
		 */
		private Context mContext;

		/**
		 * Layout resource inflated for each new row; it has to contain llmain, the ten tv_item
		 * views and cb_check.
		 */
		private int mResId;

		/**
		 * Replaced in the constructor by the list passed in, so the initial empty list is
		 * discarded and the adapter shares its caller's list.
		 */
		private List<Invoice> mInvList = new ArrayList<Invoice>();

		/**
		 * Stores the list reference without copying it; additions, removals and flag changes made
		 * through the caller's list show up here after a notify call.
		 */
		public invListAdapter(Context context, List<Invoice> invList, int ResId) {
			mContext = context;
			mInvList = invList;
			mResId = ResId;
		}

		/**
		 * Row count follows the shared list's size at the moment the ListView asks.
		 */
		@Override
		public int getCount() {
			return mInvList.size();
		}

		/**
		 * Returns the Invoice object itself, so changes made through it affect the shared list.
		 */
		@Override
		public Object getItem(int position) {
			return mInvList.get(position);
		}

		/**
		 * Row position doubles as the id, so ids are not stable when rows are added or removed.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds or recycles a row with the ViewHolder pattern: a new row is inflated and its
		 * child views looked up once and stored as the view's tag, while a recycled row reuses
		 * that holder. The ten text fields and the checkbox are then rebound to the Invoice at
		 * this position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means no recycled row is available, so one is inflated and its
			// holder built.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with a null parent, so layout attributes on the row layout's root are
				// not applied against the list.
				convertView = inflater.inflate(mResId, null);
				holder = new ViewHolder();

				holder.llmain = (LinearLayout) convertView
						.findViewById(R.id.llmain);
				holder.tv_item_01 = (TextView) convertView
						.findViewById(R.id.tv_item_01);
				holder.tv_item_02 = (TextView) convertView
						.findViewById(R.id.tv_item_02);
				holder.tv_item_03 = (TextView) convertView
						.findViewById(R.id.tv_item_03);
				holder.tv_item_04 = (TextView) convertView
						.findViewById(R.id.tv_item_04);
				holder.tv_item_05 = (TextView) convertView
						.findViewById(R.id.tv_item_05);
				holder.tv_item_06 = (TextView) convertView
						.findViewById(R.id.tv_item_06);
				holder.tv_item_07 = (TextView) convertView
						.findViewById(R.id.tv_item_07);
				holder.tv_item_08 = (TextView) convertView
						.findViewById(R.id.tv_item_08);
				holder.tv_item_09 = (TextView) convertView
						.findViewById(R.id.tv_item_09);
				holder.tv_item_10 = (TextView) convertView
						.findViewById(R.id.tv_item_10);
				holder.cb_check = (CheckBox) convertView
						.findViewById(R.id.cb_check);

				// Storing the holder as the tag lets later binds of this recycled view skip the
				// findViewById lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every bind sets all ten texts, so a recycled row never keeps text from the row it
			// showed before.
			holder.tv_item_01.setText(mInvList.get(position).getZt());
			holder.tv_item_02.setText(mInvList.get(position).getLx());
			holder.tv_item_03.setText(mInvList.get(position).getDm());
			holder.tv_item_04.setText(mInvList.get(position).getFs());
			holder.tv_item_05.setText(mInvList.get(position).getQshm());
			holder.tv_item_06.setText(mInvList.get(position).getZzhm());
			holder.tv_item_07.setText(mInvList.get(position).getJe());
			holder.tv_item_08.setText(mInvList.get(position).getSe());
			holder.tv_item_09.setText(mInvList.get(position).getQsrq());
			holder.tv_item_10.setText(mInvList.get(position).getJzrq());
			// The checkbox is set from the model on each bind, since a recycled row would
			// otherwise show the previous row's check state.
			holder.cb_check.setChecked(mInvList.get(position).isCheck());
			// The position is stored as the checkbox tag and read back in the listener, so a
			// recycled checkbox toggles the Invoice of the row it currently shows.
			holder.cb_check.setTag(position);
			// A new listener is attached on each bind, replacing the one from the row's earlier
			// use.
			holder.cb_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// By the time onClick runs the CheckBox has already toggled itself, so
					// flipping the model flag keeps both in step without redrawing the list.
					int position = (Integer) v.getTag();
					mInvList.get(position).setCheck(
							!mInvList.get(position).isCheck());
				}
			});
			// Even positions get the white background selector and odd ones sky blue: positions 0,
			// 1, 2 come out white, sky blue, white, so rows alternate.
			if (position % 2 == 0) {
				holder.llmain
						.setBackgroundResource(R.drawable.linearlayout_click_whitebg_selector);
			} else {
				holder.llmain
						.setBackgroundResource(R.drawable.linearlayout_click_skybluebg_selector);
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so findViewById runs once per inflated row instead of on
		 * every bind.
		 */
		public final class ViewHolder {
			public LinearLayout llmain;
			public TextView tv_item_01;
			public TextView tv_item_02;
			public TextView tv_item_03;
			public TextView tv_item_04;
			public TextView tv_item_05;
			public TextView tv_item_06;
			public TextView tv_item_07;
			public TextView tv_item_08;
			public TextView tv_item_09;
			public TextView tv_item_10;
			public CheckBox cb_check;

		}
	}

	/**
	 * Returns a fixed reply string: an XML declaration and a root element holding a recode element
	 * and a remsg element whose text is a JSON object. The JSON has a data array whose first entry
	 * is a grid object with rows under trs, followed by name/value entries.
	 */
	private String res007() {
		StringBuilder sb = new StringBuilder();
		// The root element carries an xsi:type attribute and two namespace declarations; recode
		// and remsg sit directly under it.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><YYXML xsi:type=\"YYBS00007Response\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.taxdata.example/dataspec/\">");
		// The outer code is "0000", the same text queryAtc and saveAtc compare their reply codes
		// with.
		sb.append("<recode>0000</recode>");
		// The remsg element is opened here and closed near the end; everything appended in between
		// is its text content.
		sb.append("<remsg>");
		{
//			******************************结果开始*****************************
			sb.append("{\"data\":[");
			{// 细单开始
				// Starts the grid entry of data: an object whose trs array holds the row objects
				// appended below.
				sb.append("{\"trs\":[");
				{
					//<!--发票列表-->   
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"02347890\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"144375.83\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"10.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-03\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"11648.17\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-07\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"02347881\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"15835768\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"31753.78\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"23.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-10\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"2046.22\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-12\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"15835746\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"15835769\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-12\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-12\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"15835769\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"15835786\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"117237.54\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"17.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-12\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"7887.46\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"15835770\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"15835787\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"40603.77\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"2436.23\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"15835787\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"15835795\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"65354.14\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"8.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"6425.86\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-26\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"15835788\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"15835796\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"427.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-27\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"72.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-27\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"15835796\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"15835798\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"990.57\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"2.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-27\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"59.43\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"1130\"},\"kpjzrq\":{\"value\":\"2015-08-28\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"15835797\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400152130\"},\"tdhyDm\":{\"value\":\"\"}}},");
					// From this row onward fpDm and fpzlDm carry a second pair of values, so the
					// rows fall into two groups by those fields.
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670269\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-01\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-01\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670269\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670286\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"5661.92\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"17.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-01\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"428.08\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-02\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670270\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670287\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-02\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-02\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670287\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670291\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"1178.6\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"4.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-02\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"91.4\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-02\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670288\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670292\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"188.03\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-02\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"31.97\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-02\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670292\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670340\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"15190.91\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"48.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-02\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"979.09\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-08\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670293\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670341\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"188.68\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-08\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"11.32\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-08\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670341\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670353\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"2644.34\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"12.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-08\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"205.66\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-09\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670342\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670354\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"427.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-09\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"72.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-09\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670354\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670362\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"2170.04\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"8.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-09\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"259.96\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-13\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670355\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670363\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"427.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-14\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"72.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-14\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670363\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670369\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"1748.98\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"6.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-14\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"261.02\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-15\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670364\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670370\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"188.03\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-15\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"31.97\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-15\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670370\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670380\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"3349.94\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"10.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-15\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"310.06\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-17\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670371\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670381\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"427.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-17\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"72.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-17\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670381\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					// A row whose fplx is "02" and whose kpje and se values are negative numbers,
					// unlike the rows around it.
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"02\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670384\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"-990.57\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"3.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-17\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"-59.43\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-17\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670382\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670385\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-17\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-17\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670385\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"02\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670386\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"-330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-18\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"-19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-18\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670386\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670456\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"28611.41\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"70.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-20\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"4578.59\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-23\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670387\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670457\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"188.68\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-23\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"11.32\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-23\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670457\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670464\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"1888.32\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"7.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-23\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"201.68\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670458\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670465\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670465\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670490\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"7877.39\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"25.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"472.61\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670466\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670491\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670491\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670569\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"29599.16\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"78.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-07-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"4590.84\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-07-31\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670492\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670571\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"518.22\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"2.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-01\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"51.78\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-03\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670570\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670572\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-03\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-03\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670572\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670573\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-03\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-03\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670573\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670574\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-03\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-03\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670574\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670618\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"15428.93\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"44.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-03\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"1061.07\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-12\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670575\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670619\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"235.85\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-12\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"14.15\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-12\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670619\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670658\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"10429.56\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"39.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-12\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"740.44\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-14\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670620\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					// Another fplx "02" row with negative kpje and se values.
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"02\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670662\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"-1229.24\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"4.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-15\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"-120.76\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-15\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670659\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670709\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"18697.78\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"47.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-15\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"3002.22\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-18\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670663\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670710\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"330.19\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-18\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"19.81\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-18\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670710\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670731\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"8974.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"21.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-19\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"1525.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-19\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670711\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670732\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"427.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-19\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"72.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-19\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670732\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670803\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"30341.85\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"71.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-19\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"5158.15\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-22\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670733\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670804\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"427.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-22\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"72.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-22\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670804\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670857\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"22552.39\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"53.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-22\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"3797.61\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670805\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670858\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"427.35\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"1.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"72.65\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"21\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670858\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}},");
					// The last row has no trailing comma, so the trs array closes cleanly after
					// it.
					sb.append("{\"status\":null,\"tds\":{\"fpdmmc\":{\"value\":\"\"},\"fplx\":{\"value\":\"01\"},\"ywuuid\":{\"value\":\"\"},\"fpzzhm\":{\"value\":\"07670862\"},\"cyrq\":{\"value\":\"\"},\"fpgpfsDm\":{\"value\":\"\"},\"bs\":{\"value\":\"0\"},\"kpje\":{\"value\":\"1709.4\"},\"fplbDm\":{\"value\":\"\"},\"phcd\":{\"value\":\"0\"},\"djxh\":{\"value\":\"\"},\"fs\":{\"value\":\"4.0\"},\"defpbz\":{\"value\":\"\"},\"dylxDm\":{\"value\":\"\"},\"mbfs\":{\"value\":\"0.0\"},\"kpqsrq\":{\"value\":\"2015-08-24\"},\"fpztDm\":{\"value\":\"\"},\"se\":{\"value\":\"290.6\"},\"zfbz1\":{\"value\":\"\"},\"xgrDm\":{\"value\":\"\"},\"yspc\":{\"value\":\"\"},\"sjgsdq\":{\"value\":\"\"},\"fpme\":{\"value\":\"0.0\"},\"swryxm\":{\"value\":\"\"},\"uuid\":{\"value\":\"\"},\"defpxebz\":{\"value\":\"\"},\"rq\":{\"value\":\"\"},\"cyfsDm\":{\"value\":\"\"},\"fpzlDm\":{\"value\":\"144008101200\"},\"kpjzrq\":{\"value\":\"2015-08-24\"},\"lgsl\":{\"value\":\"0.0\"},\"fpkjqkDm\":{\"value\":\"10\"},\"hbsjljl\":{\"value\":\"\"},\"lrrDm\":{\"value\":\"\"},\"yjjsjlyDm\":{\"value\":\"\"},\"jldwDm\":{\"value\":\"\"},\"swjgmc\":{\"value\":\"\"},\"lrrq\":{\"value\":\"\"},\"fpyjjgDm\":{\"value\":\"\"},\"fpqshm\":{\"value\":\"07670859\"},\"cyfpmxuuid\":{\"value\":\"\"},\"zppzDm\":{\"value\":\"\"},\"fpcyuuid\":{\"value\":\"\"},\"fpzlmc\":{\"value\":\"\"},\"swjgDm\":{\"value\":\"\"},\"zgswskfjDm\":{\"value\":\"\"},\"fpzg\":{\"value\":\"\"},\"fpDm\":{\"value\":\"4400142620\"},\"tdhyDm\":{\"value\":\"\"}}}");
				}
				// Closes the trs array; the comma is there because the grid's name and sword keys
				// follow in the same object.
				sb.append("],");
				
				{// 列表列开始
					// Finishes the grid object; its trailing comma separates it from the
					// name/value entries that follow in data.
					sb.append("\"name\":\"sqmxxxGrid\",\"sword\":\"SwordGrid\"},");
					
				}// 列表列结束
				
			}// 细单结束
			
			// A second result code, "0", given as a name/value entry with an empty type.
			sb.append("{\"name\":\"recode\",\"value\":\"0\",\"type\":\"\"},");
			// A form entry named xgxxForm whose xgxx field holds a status message text.
			sb.append("{\"name\":\"xgxxForm\",\"data\":{\"xgxx\":{\"value\":\"获取防伪税控待验旧信息正常。\"}},\"sword\":\"SwordForm\"},");
			// Further name/value entries with fixed string values, each with an empty type, follow
			// in the same shape.
			sb.append("{\"name\":\"gwxh\",\"value\":\"0778444B12CB001EE053560C480BC490\",\"type\":\"\"},");
			sb.append("{\"name\":\"zndm\",\"value\":\"01\",\"type\":\"\"},");
			sb.append("{\"name\":\"gndm\",\"value\":\"A0000001A0200004\",\"type\":\"\"},");
			sb.append("{\"name\":\"gwssswjg\",\"value\":\"14407030100\",\"type\":\"\"},");
			// The last entry has no trailing comma, so the data array and the outer JSON object
			// can close right after it.
			sb.append("{\"name\":\"sessionID\",\"value\":\"SESSION_ID_PLACEHOLDER\",\"type\":\"\"}");
			sb.append("]}");
			
//			******************************结果结束*****************************
		}
		// Closes <remsg>, then the root element opened at the start.
		sb.append("</remsg>");
		sb.append("</YYXML>");
		
		// The whole reply is returned as a single string.
		return sb.toString();
	}
}
