/*
 * Lets the user book a service slot at a tax hall: three spinners pick the hall, the business
 * group and the date, and a table lists the chosen group's time slots from the server. At startup,
 * onCreate either restores earlier choices from the passed load data and goes straight to loadSJD,
 * or builds fresh lists and calls loadFZYW, which fetches groups and then calls loadSJD; loadSJD
 * fills the table through initTableView. The book button runs local checks, then checkTime, then
 * makeYY, which sends the booking and stores a success in the local database. The index fields,
 * nowYYMsg and nowSelectSjd are shared by all these steps, so the indices must match the spinner
 * adapters before any request is built.
 */
package com.ixlerel.yybs.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;
import br.com.dina.ui.widget.UITableView.ClickListener;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yybs.common.ReadDtdmListXmlToObject;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;
import com.ixlerel.yybs.model.FZXX_DD;
import com.ixlerel.yybs.model.FZXX_SJD;
import com.ixlerel.yybs.model.JMBSDT;
import com.ixlerel.yybs.model.YYBS;
import com.ixlerel.yybs.model.YY_DATE;
import com.ixlerel.yybsx.common.Response;
import com.ixlerel.yybsx.common.YYBSTask;
import com.ixlerel.yybsx.common.YYTime_Task;
import com.ixlerel.yybsx.common.YYdataToObject;
import com.ixlerel.yybsx.model.YYBS00001Request;
import com.ixlerel.yybsx.model.YYBS00001Response;
import com.ixlerel.yybsx.model.YYBS00002Request;
import com.ixlerel.yybsx.model.YYBS00002Response;
import com.ixlerel.yybsx.model.YYBS00003Request;
import com.ixlerel.yybsx.model.YYBS00003Response;
import com.ixlerel.yybsx.model.YYBSLoadData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity itself listens for the hall and date spinners and for the notice link, back button
 * and book button, telling them apart by view id; the group spinner gets its own anonymous
 * listener each time its list is set.
 */
public class YYBS_YY_Activity extends YiyeActionBarActivity implements
		OnClickListener, OnItemSelectedListener {
	private String TAG = YYBS_YY_Activity.class.getSimpleName();
	/**
	 * The activity itself serves as the context for adapters, dialogs, tasks and database calls.
	 */
	Context context = YYBS_YY_Activity.this;
	// Spinner
	Spinner spYYDT;
	Spinner spFZYW;
	Spinner spYYRQ;
	// table
	UITableView tableView;
	private static Boolean boolean1 = false;

	CheckBox cboxRead;
	TextView txtxz;
	/**
	 * These adapters are rebuilt whenever a list loads; fzAdapter stays null until a group list
	 * has been shown, which onItemSelected tests before reloading slots.
	 */
	ArrayAdapter<JMBSDT> dtAdapter = null;
	ArrayAdapter<FZXX_DD> fzAdapter = null;
	ArrayAdapter<YY_DATE> rqAdapter = null;
	Button btnyy;
	Button btnback;

	/**
	 * These references let a progress dialog's cancel handler stop the matching request; each is
	 * set back to null on success.
	 */
	YYBSTask getFZYW_Task = null;
	YYBSTask getSJD_Task = null;
	YYBSTask YY_Task = null;
	YYTime_Task check_time_task = null;
	/**
	 * Current spinner positions; every request and nowYYMsg update reads the item at these
	 * positions, so each must stay within its adapter's size.
	 */
	int dtIndex = 0;
	int fzIndex = 0;
	int rqIndex = 0;
	/**
	 * Number of slot rows; the table's row 0 is the header, so slot rows sit at indices 1 to
	 * SJD_COUNT.
	 */
	int SJD_COUNT = 0;

	List<FZXX_DD> fzxxList;
	/**
	 * The slot the user has ticked, or null; loadSJD and a hall change reset it, and the book
	 * button refuses while it is null.
	 */
	FZXX_SJD nowSelectSjd = null;
	/**
	 * Collects the hall, group, date and slot times as the user chooses them, receives the
	 * server's booking result and is what gets stored in the database.
	 */
	YYBS nowYYMsg = new YYBS();
	/**
	 * The local record found for the chosen hall and group, handed to the detail screen when the
	 * user asks to see it.
	 */
	YYBS yybsHistory = new YYBS();
	NowAreaValue nowAreaData = new NowAreaValue();
	/**
	 * mdDialog covers group loading and mDialog1 covers slot loading; both are created once and
	 * reused, while mDialog2, the retry dialog, is created anew for each error.
	 */
	private Dialog mdDialog = null;
	private Dialog mDialog1 = null;
	private Dialog mDialog2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yybs_yyinterface);
		// The title is the current city name followed by a fixed suffix.
		getSupportActionBar().setTitle(
				nowAreaData.NowAreaCityName(context)+"国税 - 预约办税");
		initView();
		// The caller must supply the load data under LOAD_DATA_KEY with a non-null group list,
		// since its size is read right away.
		YYBSLoadData nowData = new YYBSLoadData();
		nowData = (YYBSLoadData) getIntent().getSerializableExtra(
				"LOAD_DATA_KEY");
		Log.d("传入的loadData值", "---" + nowData);
		// A non-empty group list means the screen is being reopened with earlier choices, so those
		// are restored instead of fetching groups again.
		if (nowData.getFzxxList().size() > 0) {
			loadOldData(nowData);
		} else {
			initData(nowData);
		}
	}
	/**初始化view及监听*/
	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		tableView = (UITableView) findViewById(R.id.tableView_yybs_newface);
		txtxz = (TextView) findViewById(R.id.txt_yybsxz);
		// The notice link is drawn underlined; tapping it is handled in onClick, which also ticks
		// the read box.
		txtxz.setText(Html.fromHtml("<u>" + "《预约办税须知》" + "</u>"));
		txtxz.setTextColor(getResources().getColor(R.color.yiye_bluetheme));
		txtxz.setOnClickListener(this);

		btnyy = (Button) findViewById(R.id.cb_yy);
		btnyy.setOnClickListener(this);
		btnback = (Button) findViewById(R.id.cb_sjd);
		btnback.setOnClickListener(this);
		cboxRead = (CheckBox) findViewById(R.id.cb_read);

		spYYDT = (Spinner) findViewById(R.id.spinner_dt);
		spFZYW = (Spinner) findViewById(R.id.spinner_yw);
		spYYRQ = (Spinner) findViewById(R.id.spinner_rq);
	}
	/**初始进入页时，加载办税大厅的【日期】和【分组业务】市*/
	private void initData(YYBSLoadData nowData) {
		List<JMBSDT> dtList = new ArrayList<JMBSDT>();
		ReadDtdmListXmlToObject rd = new ReadDtdmListXmlToObject();
		dtList = rd.readBSDTFromXmlByIndex(context,
				nowAreaData.NowAreaCityValue3(context));
		dtAdapter = new ArrayAdapter<JMBSDT>(context,
				android.R.layout.simple_spinner_item, dtList);
		spYYDT.setAdapter(dtAdapter);
		spYYDT.setSelection(dtIndex, true);
		spYYDT.setOnItemSelectedListener(this);

		rqAdapter = new ArrayAdapter<YY_DATE>(context,
				android.R.layout.simple_spinner_item, nowData.getYydateList());
		spYYRQ.setAdapter(rqAdapter);
		spYYRQ.setSelection(rqIndex, true);
		spYYRQ.setOnItemSelectedListener(this);

		// nowYYMsg takes the hall and date before loadFZYW, since the group request and the later
		// booking read them.
		nowYYMsg.setYyDtdm(((JMBSDT) spYYDT.getItemAtPosition(dtIndex))
				.getDtdm());
		nowYYMsg.setYyDtName(((JMBSDT) spYYDT.getItemAtPosition(dtIndex))
				.getDtName());
		nowYYMsg.setYyData(((YY_DATE) spYYRQ.getItemAtPosition(rqIndex))
				.getDate());
		loadFZYW();
	}

	/**重新进入页时，首次加载办税大厅的【办税大厅】/【日期】/【分组业务】市*/
	private void loadOldData(YYBSLoadData nowData) {
		dtIndex = nowData.getDtIndex();
		fzIndex = nowData.getFzIndex();
		List<JMBSDT> dtList = new ArrayList<JMBSDT>();
		dtList = nowData.getBsdtList();
		dtAdapter = new ArrayAdapter<JMBSDT>(context,
				android.R.layout.simple_spinner_item, dtList);
		spYYDT.setAdapter(dtAdapter);
		spYYDT.setSelection(dtIndex, true);
		spYYDT.setOnItemSelectedListener(this);

		fzxxList = new ArrayList<FZXX_DD>();
		fzxxList = nowData.getFzxxList();
		fzAdapter = new ArrayAdapter<FZXX_DD>(context,
				android.R.layout.simple_spinner_item, fzxxList);
		spFZYW.setAdapter(fzAdapter);
		spFZYW.setSelection(fzIndex, true);
		// Picking another group clears the table, records the group in nowYYMsg and reloads only
		// the slots, since the group list is already present.
		spFZYW.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				tableView.clear();
				fzIndex = position;
				nowYYMsg.setYyFzdm(((FZXX_DD) spFZYW
						.getItemAtPosition(fzIndex)).getFzdm());
				nowYYMsg.setYyFzName(((FZXX_DD) spFZYW
						.getItemAtPosition(fzIndex)).getFzName());
				loadSJD();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		List<YY_DATE> rqList = new ArrayList<YY_DATE>();
		rqList = nowData.getYydateList();
		rqAdapter = new ArrayAdapter<YY_DATE>(context,
				android.R.layout.simple_spinner_item, rqList);
		spYYRQ.setAdapter(rqAdapter);
		spYYRQ.setSelection(rqIndex, true);
		spYYRQ.setOnItemSelectedListener(this);

		nowYYMsg.setYyDtdm(((JMBSDT) spYYDT.getItemAtPosition(dtIndex))
				.getDtdm());
		nowYYMsg.setYyDtName(((JMBSDT) spYYDT.getItemAtPosition(dtIndex))
				.getDtName());
		nowYYMsg.setYyFzdm(((FZXX_DD) spFZYW.getItemAtPosition(fzIndex))
				.getFzdm());
		nowYYMsg.setYyFzName(((FZXX_DD) spFZYW.getItemAtPosition(fzIndex))
				.getFzName());
		nowYYMsg.setYyData(((YY_DATE) spYYRQ.getItemAtPosition(rqIndex))
				.getDate());
		loadSJD();
	}
	/**加载分组业务列表*/
	private void loadFZYW() {
		Log.i(TAG,
				"正在载入     正在载入大厅业务信息……");
		YYBS00002Request req002 = new YYBS00002Request();
		req002.setApp_name(nowAreaData.NowAreaCityValue3(context));
		req002.setDtDm(((JMBSDT) spYYDT.getItemAtPosition(dtIndex)).getDtdm());
		// The dialog is built only once, but its cancel handler is set on every call so it always
		// cancels the newest task.
		if (mdDialog==null) {
			mdDialog = new YiyeDialogFactory().CreateProgressDialog("提示",
					"正在载入大厅业务信息……", context);
		}
		if (mdDialog != null) {
			mdDialog.setCanceledOnTouchOutside(false);
			mdDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					// 中断网络交互
					Log.d("触发了dialog的cancel事件",
							"--------触发了dialog的cancel事件");
					if (getFZYW_Task != null) {
						getFZYW_Task.cancel();
					}
				}
			});
			mdDialog.show();
			getFZYW_Task = new YYBSTask(context, 21, req002,
					new Response.SuccessListener<Object>() {
						@Override
						public void onSuccessResponse(Object response) {
							if (context != null) {
								if (mdDialog != null && mdDialog.isShowing()) {
									mdDialog.dismiss();
								}
								YYBS00002Response rep002 = new YYBS00002Response();
								rep002 = (YYBS00002Response) response;
								fzxxList = new ArrayList<FZXX_DD>();
								fzxxList = YYdataToObject
										.YYBS00002ResponseToObject(rep002
												.getReturn_data());
								if (!YYBS_YY_Activity.this.isFinishing()) {
									// A null list means the hall has no groups: after an alert,
									// the spinner gets a single placeholder item with an empty
									// group code, and the table stays empty with no slot request.
									if (fzxxList==null) {
										Common.showAlert("错误", "该大厅还没配置分组业务！",
												"确定", context);
										FZXX_DD fzxx=new FZXX_DD();
										fzxx.setFzdm("");
										fzxx.setFzName("该大厅还没配置业务");
										fzxxList=new ArrayList<FZXX_DD>();
										fzxxList.add(fzxx);
										fzAdapter = new ArrayAdapter<FZXX_DD>(
												context,
												android.R.layout.simple_spinner_item,
												fzxxList);
										spFZYW.setAdapter(fzAdapter);
										tableView.clear();
									} else {
										fzAdapter = new ArrayAdapter<FZXX_DD>(
												context,
												android.R.layout.simple_spinner_item,
												fzxxList);
										spFZYW.setAdapter(fzAdapter);
										// The index goes back to 0 because the old position may
										// not exist in the new list; for example, index 4 under a
										// five-group hall would be out of range for a hall with
										// two groups.
										fzIndex = 0;
										spFZYW.setSelection(fzIndex, true);
										spFZYW.setOnItemSelectedListener(new OnItemSelectedListener() {
											@Override
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												tableView.clear();
												fzIndex = position;
												nowYYMsg.setYyFzdm(((FZXX_DD) spFZYW
														.getItemAtPosition(fzIndex))
														.getFzdm());
												nowYYMsg.setYyFzName(((FZXX_DD) spFZYW
														.getItemAtPosition(fzIndex))
														.getFzName());
												loadSJD();
											}

											@Override
											public void onNothingSelected(
													AdapterView<?> arg0) {
											}
										});
										// The first group is recorded and its slots are loaded at
										// once, without waiting for a selection event.
										nowYYMsg.setYyFzdm(((FZXX_DD) spFZYW
												.getItemAtPosition(fzIndex))
												.getFzdm());
										nowYYMsg.setYyFzName(((FZXX_DD) spFZYW
												.getItemAtPosition(fzIndex))
												.getFzName());
										loadSJD();
										getFZYW_Task = null;
									}
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(String errMsg) {
							// On failure the retry dialog is shown, and its button calls loadFZYW
							// again.
							if (mdDialog != null && mdDialog.isShowing()) {
								mdDialog.dismiss();
							}
							ShowEorrDialog(errMsg);
						}
					}, new Response.CancleListener() {
						@Override
						public void onCancleResponse() {
							Log.d("有运行这函数", "----");
							if (fzAdapter != null && context != null) {
								tableView.clear();
								fzAdapter.clear();
								fzAdapter.notifyDataSetChanged();
							}
						}
					});
			getFZYW_Task.execute();
		}
	}
	/**加载时间段列表*/
	private void loadSJD() {
		// The table is about to be rebuilt, so any slot picked before is cleared.
		nowSelectSjd = null;

		// The group dialog may still be showing when this is called straight from loadFZYW's
		// success handler.
		if (mdDialog != null && mdDialog.isShowing()) {
			mdDialog.dismiss();
		}

		YYBS00003Request req003 = new YYBS00003Request();
		req003.setApp_name(nowAreaData.NowAreaCityValue3(context));
		req003.setDtDm(((JMBSDT) spYYDT.getItemAtPosition(dtIndex)).getDtdm());
		req003.setFzDm(((FZXX_DD) spFZYW.getItemAtPosition(fzIndex)).getFzdm());
		req003.setQdly("5");
		req003.setRq(((YY_DATE) spYYRQ.getItemAtPosition(rqIndex)).getDate());

		if(mDialog1==null){
			mDialog1 =new YiyeDialogFactory().CreateProgressDialog("提示", "正在载入业务预约时间段……", context);
		}
		if (mDialog1 != null) {
			mDialog1.setCanceledOnTouchOutside(false);
			mDialog1.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					if (getSJD_Task != null) {
						getSJD_Task.cancel();
					}
				}
			});
			mDialog1.show();
			getSJD_Task = new YYBSTask(context, 22, req003,
					new Response.SuccessListener<Object>() {
						@Override
						public void onSuccessResponse(Object response) {
							YYBS00003Response rep003 = new YYBS00003Response();
							rep003 = (YYBS00003Response) response;
							Log.d("载入时间段", "----"
									+ rep003.getReturn_data());
							// An empty reply means the group has no slot setup; the alert names
							// the group and the table is left empty.
							if (TextUtils.isEmpty(rep003.getReturn_data())) {
								if (mDialog1 != null && mDialog1.isShowing()) {
									mDialog1.dismiss();
								}
								Common.showAlert("错误",
										((FZXX_DD) spFZYW.getItemAtPosition(fzIndex))
												.getFzName()
												+ "业务还没配置预约时间 "
												+ "\n可以尝试其它类型业务", "确定", context);
								tableView.clear();
							} else {
								if (mDialog1 != null && mDialog1.isShowing()) {
									mDialog1.dismiss();
								}
								List<FZXX_SJD> sjdList = new ArrayList<FZXX_SJD>();
								sjdList = YYdataToObject
										.YYBS00003ResponseToObject(rep003
												.getReturn_data());
								initTableView(sjdList);
								getSJD_Task = null;
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(String errMsg) {
							if (mDialog1 != null && mDialog1.isShowing()) {
								mDialog1.dismiss();
							}
							ShowEorrDialog(errMsg);
							getSJD_Task = null;
						}
					}, new Response.CancleListener() {
						@Override
						public void onCancleResponse() {
							// A cancelled slot load closes the wait popup and leaves the table
							// empty.
							Common.disMissPop();
							if (context != null) {
								tableView.clear();
							}
						}
					});
			getSJD_Task.execute();
		}
	}
	/**提交预约请求，结果填入nowYYMsg*/
	private void makeYY() {
		// A refusal leaves nowYYMsg as it is, so an earlier booking's serial must not stay in it.
		nowYYMsg.setYyXlh(null);
		// Builds request 00001 from the current hall, group, date and slot, then sends it.
		YYBS00001Request req001 = new YYBS00001Request();
		req001.setApp_name(nowAreaData.NowAreaCityValue3(context));
		req001.setDtDm(((JMBSDT) spYYDT.getItemAtPosition(dtIndex)).getDtdm());
		req001.setFzDm(((FZXX_DD) spFZYW.getItemAtPosition(fzIndex)).getFzdm());
		req001.setQdly("5");
		req001.setQdxx("");
		NowAreaValue value = new NowAreaValue();
		String area = value.NowAreaCityValue3(context);
		// Looks for an int-array named "rq_" plus the area value; a result of 0 means there is
		// none, and the built-in array is used instead.
		int id = context.getResources().getIdentifier("rq_" + area, "array",
				context.getPackageName());

		int[] Datecfg = null;

		if (id == 0) {
			Datecfg = new int[] { 0, 3, 1 };
		} else
			Datecfg = context.getResources().getIntArray(id);

		// The date code is shifted by the array's first element: a date code of "2" with first
		// element 0 sends "2", and with first element 1 it sends "3". A code that is not an
		// integer leaves rq at 0, and "0" is sent.
		String dateDM = ((YY_DATE) spYYRQ.getItemAtPosition(rqIndex))
				.getDateDM();
		int Datecfg0 = Datecfg[0];
		int rq = 0;
		try {

			rq = Integer.parseInt(dateDM) + Datecfg0;
		} catch (Exception e) {
		}
		Log.i("日期计算 dateDM + Datecfg0", dateDM + "  " + Datecfg0);

		req001.setRq(rq + "");

		// nowSelectSjd is non-null here, because onClick only reaches checkTime, and so this
		// method, once a slot is chosen.
		req001.setSjd(nowSelectSjd.getId());
		YY_Task = new YYBSTask(context, 20, req001,
				new Response.SuccessListener<Object>() {
					@Override
					public void onSuccessResponse(Object response) {
						btnOpen();
						YYBS00001Response rep001 = new YYBS00001Response();
						rep001 = (YYBS00001Response) response;
						// The reply is merged into nowYYMsg; an empty serial after merging means
						// the server refused, and its message is shown.
						nowYYMsg = YYdataToObject.YYBS00001ResponseToObject(
								rep001.getReturn_data(), nowYYMsg);
						if (TextUtils.isEmpty(nowYYMsg.getYyXlh())) {
							// 弹出错误提示
							Common.showAlert("错误", rep001.getRemsg(), "确定",
									context);
						} else {
							// 预约成功，写入或更新数据库
							nowYYMsg.setYyAreaName(nowAreaData
									.NowAreaCityName(context));
							nowYYMsg.setYyAreaValue(nowAreaData
									.NowAreaCityValue3(context));
							// The returned row id is kept on the record; an id above -1 is taken
							// as a successful save and leads to the success dialog.
							nowYYMsg.setId(DatabaseYYbsHelper.addOneObject(
									context, nowYYMsg));
							// Reloading the slots refreshes the counts and clears the chosen slot,
							// so booking again needs a new choice.
							loadSJD();
							if (nowYYMsg.getId() > -1) {
								new AlertDialog.Builder(context)
										.setTitle("预约成功")
										.setCancelable(false)
										.setMessage(rep001.getReturn_data())
										.setPositiveButton(
												"查看详情",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														Intent intent = new Intent();
														Bundle data = new Bundle();
														data.putSerializable(
																"yybslist",
																nowYYMsg);
														intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
														intent.putExtras(data);
														startActivity(intent);
													}
												}).show();

							}
							YY_Task = null;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(String errMsg) {
						btnOpen();
						Common.showAlert("错误", errMsg, "确定", context);
						YY_Task = null;
					}
				}, new Response.CancleListener() {
					@Override
					public void onCancleResponse() {
						btnOpen();
					}
				});
		btnOpen();

		YY_Task.execute();
		// The wait popup is shown after the request starts and is closed by btnOpen in the result
		// handlers.
		Common.showWaitPop("正在为你预约......", context);
	}
	/**检查预约时间段是否可用*/
	private void checkTime(String date, String t1, String t2) {
		SimpleDateFormat sdf = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		if (date.equals(str)) {

			String area = new NowAreaValue().NowAreaCityValue3(context);
			// Only for the area value "tax_eyes": from 12:00 today onward every slot is refused,
			// and before 12:00 a slot starting earlier than 12:00 is refused. At 10:30, a 09:00
			// slot is refused and a 14:00 slot goes on. Parse errors are ignored, and checking
			// continues.
			if ("tax_eyes".equals(area)) {
				try {
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String mdate = date + " " + "12:00";
					Date yesmorning = sdf.parse(mdate);
					Date currDate = new Date(System.currentTimeMillis());// 获取当前时间
					if (!currDate.before(yesmorning)) {

						Common.showAlert("错误", "今天预约时间已过，请重新选择下一天时间", "返回", context);
						btnOpen();

						return; // 今天12 点后没有预约时间直接返回
					}
					Date datebegin = sdf.parse(date + " " + t1);

					if (datebegin.before(yesmorning)) {

						Common.showAlert("错误", "早上预约时间段已过，请重新选择", "返回", context);
						btnOpen();
						return;// 早上预约时间已过，直接返回

					}
				} catch (Exception e) {
				}

			}
			int id = context.getResources().getIdentifier(
					"rq_" + area, "array", context.getPackageName());

			int[] Datecfg = null;

			if (id == 0) {
				Datecfg = new int[] { 0, 3, 1 };
			} else
				Datecfg = context.getResources().getIntArray(id);
			// 日期时间规则
			if (Datecfg[2] == 1)// 时间段正在进行时不能预约
			{
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date datebegin = sdf.parse(date + " " + t1);

					Date dateend = sdf.parse(date + " " + t2);

					Date currDate = new Date(System.currentTimeMillis());// 获取当前时间
					// Both comparisons are strict: with a 09:00–10:00 slot, 09:30 is refused, but
					// exactly 09:00 or 10:00 passes this check.
					if (currDate.after(datebegin) && currDate.before(dateend)) {
						// 表示不能预约
						Common.showAlert("错误", "你选择的预约时间已开始，请重新选择！",
								"返回选择", context);
						btnOpen();
						return;
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

				// 表示可以预约
			}
		}

		// The server check answers true when the slot has already started; only false leads on to
		// makeYY, and an error just re-enables the button.
		check_time_task = new YYTime_Task(context, date, t1, t2,
				new Response.SuccessListener<Object>() {

					@Override
					public void onSuccessResponse(Object response) {
						if (!(Boolean) response) {

							makeYY();
						} else {
							btnOpen();
							Common.showAlert("错误", "你选择的预约时间已开始，请重新选择！",
									"返回选择", context);
						}
						check_time_task = null;
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(String err_msg) {

						btnOpen();
					}
				}, null);

		check_time_task.execute();

	}

	/**
	 * The header goes in as row 0 and cannot be clicked, followed by one row per slot; rows are
	 * committed at the end so the table shows them.
	 */
	private void initTableView(List<FZXX_SJD> list) {
		if (mDialog1 != null && mDialog1.isShowing()) {
			mDialog1.dismiss();
		}
		ClickListener sjdClick = new SJDClickListener();
		tableView.setClickListener(sjdClick);
		tableView.clear();
		// 添加字段头
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout vTableHead = (RelativeLayout) mInflater.inflate(
				R.layout.yykj_yybs_head_item, null);
		ViewItem vih = new ViewItem(vTableHead);
		vih.setClickable(false);
		tableView.addViewItem(vih);

		SJD_COUNT = list.size();
		if (SJD_COUNT != 0) {
			if (mdDialog!=null && mdDialog.isShowing()) {
				mdDialog.dismiss();
			}
			for (FZXX_SJD item : list) {
				RelativeLayout v = (RelativeLayout) mInflater.inflate(
						R.layout.yykj_yybs_list_item, null);
				CheckBox cbox = (CheckBox) v.findViewById(R.id.cb_sjd);
				// The row checkbox can't be clicked, so only a table click, through
				// SJDClickListener, changes it; the tag holds the slot for that handler.
				cbox.setClickable(false);
				TextView txt1 = (TextView) v.findViewById(R.id.txt_yy_count);
				TextView txt2 = (TextView) v.findViewById(R.id.txt_yy_sum);
				cbox.setText(item.getBeginTime() + "-" + item.getEndTime());
				cbox.setTag(item);
				txt1.setText(item.getBooksMax());
				txt2.setText(item.getBooksNow());
				ViewItem vi = new ViewItem(v);
				tableView.addViewItem(vi);
			}
		} else {
			RelativeLayout erroV = (RelativeLayout) mInflater.inflate(
					R.layout.tsl_result_item, null);
			((TextView) erroV.findViewById(R.id.txt_tsl_item))
					.setText("该大厅还没配置业务预约时间段！");
			ViewItem erroVI = new ViewItem(erroV);
			erroVI.setClickable(false);
			tableView.addViewItem(erroVI);
		}
		tableView.commit();
	}

	/**
	 * Keeps at most one slot ticked. Tapping an unticked row unticks the first ticked row among 1
	 * to SJD_COUNT and then ticks the tapped one; tapping a ticked row clears the choice. For
	 * example, with row 2 ticked, tapping row 4 unticks 2 and sets nowSelectSjd to row 4's slot.
	 */
	private class SJDClickListener implements ClickListener {

		@Override
		public void onClick(int index) {
			ViewItem checkItem = tableView.getViewItem(index);
			CheckBox cbox = (CheckBox) checkItem.getView().findViewById(
					R.id.cb_sjd);
			if (!cbox.isChecked()) {
				for (int i = 1; i < SJD_COUNT + 1; i++) {
					ViewItem item = tableView.getViewItem(i);
					CheckBox cboxClean = (CheckBox) item.getView().findViewById(
							R.id.cb_sjd);
					if (cboxClean.isChecked()) {
						cboxClean.setChecked(false);
						nowSelectSjd = null;
						nowYYMsg.setYyBTime("");
						nowYYMsg.setYyETime("");
						break;
					}
				}
				nowSelectSjd = (FZXX_SJD) cbox.getTag();
				nowYYMsg.setYyBTime(nowSelectSjd.getBeginTime());
				nowYYMsg.setYyETime(nowSelectSjd.getEndTime());
				cbox.setChecked(true);

			} else {
				nowSelectSjd = null;
				cbox.setChecked(false);
				nowYYMsg.setYyBTime("");
				nowYYMsg.setYyETime("");
			}
		}

	}

	/**判断该业务是否已经预约过*/
	private void checkTheYYhistory() {
		yybsHistory = DatabaseYYbsHelper.checkIsCanYY(context,
				nowYYMsg.getYyDtdm(), nowYYMsg.getYyFzdm());
		if ("0".equals(yybsHistory.getYyState())) {
			new AlertDialog.Builder(context)
					.setTitle("提示：")
					.setCancelable(false)
					.setMessage("该业务已经预约过且未换号！不能再次预约。")
					.setPositiveButton(
							"查看详情",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface arg0,
										int arg1) {
									Intent intent = new Intent();
									Bundle data = new Bundle();
									data.putSerializable(
											"yybslist",
											yybsHistory);
									intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
									intent.putExtras(data);
									startActivity(intent);
								}
							})
					.setNegativeButton(
							"返回",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface arg0,
										int arg1) {

								}
							}).show();
			btnyy.setEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Closes the wait popup and drops the task references without calling cancel on them, then
	 * closes the screen.
	 */
	@Override
	public void onBackPressed() {
		Common.disMissPop();
		getFZYW_Task = null;
		getSJD_Task = null;
		YY_Task = null;
		finish();
	}

	/**
	 * A hall change empties the table, the chosen slot and the group list, then reloads groups,
	 * which in turn load slots. A date change reloads only the slots.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.spinner_dt:
			tableView.clear();
			nowSelectSjd = null;
			if (fzAdapter != null) {
				fzAdapter.clear();
				fzAdapter.notifyDataSetChanged();
			}
			dtIndex = position;
			nowYYMsg.setYyDtdm(((JMBSDT) spYYDT.getItemAtPosition(dtIndex))
					.getDtdm());
			nowYYMsg.setYyDtName(((JMBSDT) spYYDT.getItemAtPosition(dtIndex))
					.getDtName());
			nowYYMsg.setYyData(((YY_DATE) spYYRQ.getItemAtPosition(rqIndex))
					.getDate());
			loadFZYW();
			break;
		case R.id.spinner_rq:
			tableView.clear();
			rqIndex = position;
			nowYYMsg.setYyData(((YY_DATE) spYYRQ.getItemAtPosition(rqIndex))
					.getDate());

			// Both null means no group list was ever shown, so the user is asked to retry, which
			// reloads groups.
			if (fzAdapter == null && fzxxList==null) {
				ShowEorrDialog("载入大厅业务失败，请刷新大厅！");
			} else {
				// If the group spinner is empty, for instance after a cancelled group load,
				// reading the group item throws; groups are then fetched again instead.
				try {
					loadSJD();
				} catch (Exception e) {
					Log.e("loadSJD失败","重新载入loadFZYW()");
					loadFZYW();
				}
				
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Disables the book button and shows a wait popup so a repeated tap can't start a second check
	 * while one is running; btnOpen undoes both.
	 */
	private void btnClose() {
		Common.showWaitPop("填写信息校验……", context);
		btnyy.setEnabled(false);
		btnyy.setBackgroundResource(R.drawable.sel_bg_yybs_onclick);
	}

	private void btnOpen() {
		Common.disMissPop();
		btnyy.setEnabled(true);
		btnyy.setBackgroundResource(R.drawable.selector_bg_soft_green_to_strong_green);

	}
	/**重试的错误提示框*/
	private void ShowEorrDialog(String msg) {
		mDialog2=new YiyeDialogFactory().CreateTitleOnewButtonDialog("错误", msg, "重试", new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog2.dismiss();
				loadFZYW();
			}	
			
		},context);
		mDialog2.setCanceledOnTouchOutside(false);
		mDialog2.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the notice ticks the read box at the same time, which satisfies the read check
		// in the book button branch.
		case R.id.txt_yybsxz:
			cboxRead.setChecked(true);
			Intent intent = new Intent();
			intent.setAction("ACTIVITY_YIYE_YYBS_YYXZ");
			intent.putExtra("url", "yybs");
			startActivity(intent);
			break;
		case R.id.cb_sjd:
			finish();
			break;
		// Checks run in order: a slot is chosen, it is not full, the notice is read, and there is
		// no open booking in the database; only then does checkTime run. Each refusal calls
		// btnOpen again.
		case R.id.cb_yy:
			btnClose();
			if (nowSelectSjd == null) {
				Common.showAlert("错误", "还没选择预约业务时间段！", "返回选择", context);
				btnOpen();
			} else {
				// Fullness compares the two count strings as text: "20" and "20" is full, while
				// "20" and "19" goes on.
				if (nowSelectSjd.getBooksMax().equals(
						nowSelectSjd.getBooksNow())) {
					Common.showAlert("错误", "当前时间段预约数已满，请选择其它时间段！", "返回选择", context);

					btnOpen();
				} else {
					if (!cboxRead.isChecked()) {
						Common.showAlert("错误", "还没阅读预约办税须知！", "马上阅读", context);
						btnOpen();
					} else {
						// 判断是否已经预约过
						yybsHistory = DatabaseYYbsHelper.checkIsCanYY(context,
								nowYYMsg.getYyDtdm(), nowYYMsg.getYyFzdm());
						if ("0".equals(yybsHistory.getYyState())) {
							new AlertDialog.Builder(context)
									.setTitle("提示：")
									.setCancelable(false)
									.setMessage("该业务已经预约过且未换号！不能再次预约。")
									.setPositiveButton(
											"查看详情",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													Intent intent = new Intent();
													Bundle data = new Bundle();
													data.putSerializable(
															"yybslist",
															yybsHistory);
													intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
													intent.putExtras(data);
													startActivity(intent);
												}
											})
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {

												}
											}).show();
							btnOpen();
						} else {
							// 运行预约
							checkTime(
									((YY_DATE) spYYRQ.getItemAtPosition(rqIndex))
											.getDate(), nowSelectSjd
											.getBeginTime(), nowSelectSjd
											.getEndTime());
						}

					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds nothing beyond the superclass teardown; tasks and dialogs are not touched here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
