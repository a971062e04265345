/*
 * Lets the user book an appointment at a tax service hall in the one supported city: pick a hall,
 * a business type, a date and a time slot, then submit and store the booking locally. Each load
 * runs through AsyncTaskYYBS, which reads the shared NOW_STATE field both in the background and on
 * completion, so one task's result decides which load starts next. REFRESH_STATE records why the
 * chain began, a first load or a hall change, and decides where it stops: business list, then
 * dates, then slots. The yybs object gathers every choice and, after a successful booking, is
 * saved and passed to the detail screen.
 */
package com.ixlerel.yybs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.yybs.common.ReadDtdmListXmlToObject;
import com.ixlerel.yybs.common.YYBSservice;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;
import com.ixlerel.yybs.model.FZXX_DD;
import com.ixlerel.yybs.model.FZXX_SJD;
import com.ixlerel.yybs.model.GETYyxxListRequest;
import com.ixlerel.yybs.model.JMBSDT;
import com.ixlerel.yybs.model.YYBS;
import com.ixlerel.yybs.model.YYRequest;
import com.ixlerel.yybs.model.YY_DATE;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YYBSInterFaceActivity extends YiyeActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	String TAG;
	Context context;

	/**
	 * INIT_STATE and the CHANGE_* constants are values for REFRESH_STATE, while the GET_*
	 * constants and YY_STATE are values for NOW_STATE; the two sets share numbers (GET_YW_STATE
	 * and INIT_STATE are both 0, YY_STATE and CHANGE_DATE_STATE both 3), so a value from one set
	 * must never be stored in the other field.
	 */
	static final int INIT_STATE = 0;

	static final int GET_YW_STATE = 0;// 获取办税服务厅业务
	static final int GET_SJD_STATE = 1;// 获取预约时间段
	static final int GET_DATE_STATE = 2;// 获取日期

	static final int CHANGE_DT_STATE = 1;// 切换大厅
	static final int CHANGE_YW_STATE = 2;// 切换业务
	static final int CHANGE_DATE_STATE = 3;// 切换日期

	static final int YY_STATE = 3;// 预约

	UITableView tableView;

	Button cbback;
	Button cbyy;

	CheckBox cboxRead;

	Spinner spFZYW;
	Spinner spYYDT;
	Spinner spYYRQ;

	/**
	 * Holds the hall, business, date and slot picked so far; the same instance is written to the
	 * database and handed to the detail screen once a booking succeeds.
	 */
	YYBS yybs;
	/**
	 * Filled by the duplicate-booking check in onClick; a state of "0" there means an earlier
	 * booking for the same hall and business is still waiting.
	 */
	YYBS yybsHistory;

	TextView txtxz;

	ArrayList<Map<String, Object>> sjdData = new ArrayList<Map<String, Object>>();

	ArrayAdapter<JMBSDT> dtAdapter = null;

	ArrayAdapter<FZXX_DD> fzAdapter = null;

	ArrayAdapter<YY_DATE> rqAdapter = null;

	/**
	 * Which request the running task makes; set only by doSomeThing and read again in
	 * onPostExecute to pick the result handler.
	 */
	int NOW_STATE;

	/**
	 * Why the load chain is running; it becomes -1 once a chain finishes, so later results start
	 * no further loads.
	 */
	int REFRESH_STATE = 0;

	/**
	 * Slot row currently ticked in the table, or null when none is; the booking button refuses to
	 * submit while it is null.
	 */
	FZXX_SJD now_select_sjd = null;

	String now_select_date;

	/**
	 * Date code sent with the booking request, kept apart from the display date stored in yybs.
	 */
	String now_select_datedm;

	/**
	 * Number of slot rows in the table, which sit at indexes 1 to SJD_COUNT because index 0 is the
	 * header row.
	 */
	int SJD_COUNT = 0;

	public YYBSInterFaceActivity() {
		TAG = YYBSInterFaceActivity.class.getSimpleName();
		context = this;
		yybs = new YYBS();
		yybsHistory = new YYBS();
	}

	NowAreaValue nowAreaValue = new NowAreaValue();

	@Override
	protected void onCreate(Bundle saveInstancestate) {
		super.onCreate(saveInstancestate);
		setContentView(R.layout.activity_yybs_yyinterface);

		// Only the city name 江门 from NowAreaValue is served; for any other city the screen closes
		// right away without building views or starting loads.
		if (!nowAreaValue.NowAreaCityName(context).equals("江门")) {
			Toast.makeText(this, "该地区暂未支持预约办税！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initView();
			initData();
		}

	}

	private void initHandleArea() {
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());// 初始化ActionBar主题
		tableView = (UITableView) findViewById(R.id.tableView_yybs_newface);
		txtxz = (TextView) findViewById(R.id.txt_yybsxz);
		txtxz.setText(Html.fromHtml("<u>《预约办税须知》</u>"));
		txtxz.setTextColor(getResources().getColor(R.color.yiye_bluetheme));
		txtxz.setOnClickListener(this);

		cbyy = (Button) this.findViewById(R.id.cb_yy);
		cbyy.setOnClickListener(this);

		cbback = (Button) this.findViewById(R.id.cb_sjd);
		cbback.setOnClickListener(this);

		// 是否阅读
		cboxRead = (CheckBox) this.findViewById(R.id.cb_read);

		// spinner
		spYYDT = (Spinner) findViewById(R.id.spinner_dt);
		spFZYW = (Spinner) findViewById(R.id.spinner_yw);
		spYYRQ = (Spinner) findViewById(R.id.spinner_rq);

	}

	// 初始化数据
	private void initData() {
		// Halls come from a local XML resource, not the network; the first hall is selected and
		// copied into yybs before the first load so the business request has a hall code.
		List<JMBSDT> swjgList = new ArrayList<JMBSDT>();
		ReadDtdmListXmlToObject dt = new ReadDtdmListXmlToObject();
		swjgList = dt.readBSDTFromXmlByIndex(this, "tax_eyes");
		dtAdapter = new ArrayAdapter<JMBSDT>(this,
				android.R.layout.simple_spinner_item, swjgList);
		spYYDT.setAdapter(dtAdapter);
		spYYDT.setSelection(0, true);
		spYYDT.setOnItemSelectedListener(this);
		// 设置默认的大厅
		yybs.setYyDtdm(((JMBSDT) spYYDT.getItemAtPosition(0)).getDtdm());
		yybs.setYyDtName(((JMBSDT) spYYDT.getItemAtPosition(0)).getDtName());// 设置所选大厅的名字

		// The wait popup opened here is closed by the slot handler or by an empty business or date
		// result, so the whole chain runs behind it.
		Common.showWaitPop("正在载入数据……", context);
		doSomeThing(GET_YW_STATE);
	}

	/**
	 * Rebuilds the slot table from scratch: a non-clickable header row, then one row per slot
	 * whose checkbox shows begin-end and carries the FZXX_SJD as its tag, or a single
	 * non-clickable message row when the list is empty. Row checkboxes are made non-clickable so
	 * that only a row tap, handled by SJDClickListener, changes the selection.
	 */
	private void initTableView(List<FZXX_SJD> value) {
		SJDClickListener sjdClick = new SJDClickListener();
		tableView.setClickListener(sjdClick);
		tableView.clear();
		final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 添加表头
		final RelativeLayout vTableHead = (RelativeLayout) mInflater.inflate(
				R.layout.yykj_yybs_head_item, null);

		ViewItem vih = new ViewItem(vTableHead);
		vih.setClickable(false);
		tableView.addViewItem(vih);

		// 添加预约时间段
		SJD_COUNT = value.size();
		// With zero slots SJD_COUNT stays 0, so the clearing loop in SJDClickListener visits no
		// rows.
		if (SJD_COUNT != 0) {
			for (FZXX_SJD item : value) {
				RelativeLayout v = (RelativeLayout) mInflater.inflate(
						R.layout.yykj_yybs_list_item, null);
				CheckBox cbox = (CheckBox) v.findViewById(R.id.cb_sjd);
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
			TextView txterr = (TextView) erroV.findViewById(R.id.txt_tsl_item);
			txterr.setText("该大厅还没配置业务预约时间段！");
			ViewItem erroVI = new ViewItem(erroV);
			erroVI.setClickable(false);
			tableView.addViewItem(erroVI);
		}

		tableView.commit();
	}

	// 处理逻辑
	private void doSomeThing(int value) {
		// NOW_STATE is a field rather than a task argument, so it must be set before execute and
		// keeps its value until the next call.
		NOW_STATE = value;
		new AsyncTaskYYBS().execute();
	}

	// 处理逻辑任务
	private class AsyncTaskYYBS extends AsyncTask<String, Integer, Object> {
		// The slot selected when this task was created; later taps do not change it.
		FZXX_SJD sjd = now_select_sjd;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(String... arg0) {
			Object result = null;
			YYBSservice yybs = new YYBSservice();
			// Each case builds one service request from the choices collected in yybs; a state
			// matching no case returns null.
			switch (NOW_STATE) {
			case GET_YW_STATE:
				// 获取服务大厅业务
				result = yybs.yybs_getFzxxList(YYBSInterFaceActivity.this.yybs
						.getYyDtdm());
				break;
			case GET_DATE_STATE:
				// 获取当前可预约日期
				result = yybs.yybs_getNowYyDate();
				break;
			case GET_SJD_STATE:
				GETYyxxListRequest value = new GETYyxxListRequest();
				value.setDtDm(YYBSInterFaceActivity.this.yybs.getYyDtdm());
				value.setFzdm(YYBSInterFaceActivity.this.yybs.getYyFzdm());
				value.setQdly("5");
				value.setRq(YYBSInterFaceActivity.this.yybs.getYyData());
				// 获取预约时间段
				result = yybs.yy_getYyxxList(value);
				break;
			case YY_STATE:
				// Booking is refused locally when the chosen slot on the chosen date has already
				// passed; the empty string tells onPostExecute to show the expired-slot alert
				// instead of parsing a reply.
				if (DatabaseYYbsHelper.isTimeOut(
						YYBSInterFaceActivity.this.yybs.getYyData(),
						YYBSInterFaceActivity.this.now_select_sjd
								.getBeginTime(),
						YYBSInterFaceActivity.this.now_select_sjd.getEndTime())) {
					result = "";
				} else {
					// 提交预约
					YYRequest yyrequest = new YYRequest();
					yyrequest.setDtDm(YYBSInterFaceActivity.this.yybs
							.getYyDtdm());
					yyrequest.setFzDm(YYBSInterFaceActivity.this.yybs
							.getYyFzdm());
					yyrequest
							.setSjd(YYBSInterFaceActivity.this.now_select_sjd
									.getId());
					yyrequest.setRq(YYBSInterFaceActivity.this.now_select_datedm);
					yyrequest.setDqly("5");
					yyrequest.setDqxx("");
					result = yybs.yybs_YY(yyrequest);
				}
				break;
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {
			if (this.isCancelled()) {
			}
		}

		@Override
		protected void onPostExecute(Object value) {
			// The handlers chain the loads: the business result starts the date load, and the date
			// result starts the slot load on a first load or after a hall change. Traced from a
			// hall change: REFRESH_STATE is CHANGE_DT_STATE, the business result starts dates, the
			// date result starts slots and sets -1, and the slot result then matches no case,
			// ending the chain.
			switch (NOW_STATE) {
			case GET_YW_STATE:
				List<FZXX_DD> result1 = new ArrayList<FZXX_DD>();
				result1 = (List<FZXX_DD>) value;
				// An empty business list is taken as a network failure; the popup is closed and
				// the chain stops here.
				if (result1.size() < 1) {
					Common.disMissPop();
					YiYeSearchInvoiceCommon.showYiYeAlert("提示！", "没有网络！", "确定",
							context);
				} else {
					fzAdapter = new ArrayAdapter<FZXX_DD>(
							YYBSInterFaceActivity.this,
							android.R.layout.simple_spinner_item, result1);
					spFZYW.setAdapter(fzAdapter);
					spFZYW.setSelection(0, true);
					// Business picks only update yybs; they start no reload of dates or slots.
					spFZYW.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							YYBSInterFaceActivity.this.yybs
									.setYyFzdm(((FZXX_DD) spFZYW.getItemAtPosition(arg2))
											.getFzdm());
							YYBSInterFaceActivity.this.yybs
									.setYyFzName(((FZXX_DD) spFZYW.getItemAtPosition(arg2))
											.getFzName());// 设置所选的业务
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
					// 设置默认的业务
					YYBSInterFaceActivity.this.yybs
							.setYyFzdm(((FZXX_DD) spFZYW.getItemAtPosition(0))
									.getFzdm());
					YYBSInterFaceActivity.this.yybs
							.setYyFzName(((FZXX_DD) spFZYW.getItemAtPosition(0))
									.getFzName());// 设置所选的业务
					// Under any of the three chain reasons the next step is the date load; with -1
					// the chain ends here.
					switch (REFRESH_STATE) {
					case INIT_STATE:
						doSomeThing(GET_DATE_STATE);
						break;
					case CHANGE_DT_STATE:
						doSomeThing(GET_DATE_STATE);
						break;
					case CHANGE_YW_STATE:
						doSomeThing(GET_DATE_STATE);
						break;
					default:
						break;
					}
				}
				break;

			case GET_DATE_STATE:
				List<YY_DATE> result2 = new ArrayList<YY_DATE>();
				result2 = (List<YY_DATE>) value;
				// The adapter is replaced before the size check, so an empty date list also
				// empties the date spinner.
				rqAdapter = new ArrayAdapter<YY_DATE>(
						YYBSInterFaceActivity.this,
						android.R.layout.simple_spinner_item, result2);
				spYYRQ.setAdapter(rqAdapter);
				if (result2.size() < 1) {
					Common.disMissPop();
					YiYeSearchInvoiceCommon.showYiYeAlert("提示！", "暂无可预约日期！", "确定",
							context);
					// This break leaves the whole GET_DATE_STATE case, so no slot load follows and
					// the default date below is not set.
					break;
				}
				// spinner
				spYYRQ.setSelection(0, true);
				spYYRQ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// While a hall-change chain runs, date events are ignored so the default
						// date set below is kept; otherwise the pick updates both the display date
						// and the date code and marks a date change, without starting any load.
						if (REFRESH_STATE != YYBSInterFaceActivity.CHANGE_DT_STATE) {
							REFRESH_STATE = CHANGE_DATE_STATE;
							now_select_datedm = ((YY_DATE) spYYRQ
									.getSelectedItem()).getDateDM();
							YYBSInterFaceActivity.this.yybs
									.setYyData(((YY_DATE) spYYRQ.getSelectedItem())
											.getDate());

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
				// 设置默认的预约日期
				YYBSInterFaceActivity.this.yybs
						.setwData(((YY_DATE) spYYRQ.getItemAtPosition(0))
								.getDate());
				YYBSInterFaceActivity.this.yybs
						.setYyData(((YY_DATE) spYYRQ.getItemAtPosition(0))
								.getDate());
				YYBSInterFaceActivity.this.now_select_datedm = ((YY_DATE) spYYRQ
						.getItemAtPosition(0)).getDateDM();
				// On a first load slots follow; on a hall change slots follow and -1 is written
				// right after the new task starts, before its result reaches the main thread.
				switch (REFRESH_STATE) {
				case INIT_STATE:
					doSomeThing(GET_SJD_STATE);
					break;
				case CHANGE_DT_STATE:
					doSomeThing(GET_SJD_STATE);
					REFRESH_STATE = -1;
					break;
				case CHANGE_YW_STATE:
					REFRESH_STATE = -1;
					break;
				default:
					break;
				}
				break;
			case GET_SJD_STATE:
				List<FZXX_SJD> result3 = new ArrayList<FZXX_SJD>();
				result3 = (List<FZXX_SJD>) value;
				// 初始化tableview
				initTableView(result3);
				Common.disMissPop();
				// A first load or hall change ends once the slot table is shown.
				switch (REFRESH_STATE) {
					case INIT_STATE:
					case CHANGE_DT_STATE:
						REFRESH_STATE = -1;
						break;
					case CHANGE_YW_STATE:
						doSomeThing(GET_DATE_STATE);
						break;
					default:
						break;
				}
				break;
				
			case YY_STATE:
				// The button disabled in onClick is enabled again here whatever the reply is.
				cbyy.setEnabled(true);
				String xlh = (String) value;
				if (xlh.length() < 1) {
					YiYeSearchInvoiceCommon.showYiYeAlert("提示！",
							"预约时间段已过！请重新选择", "确定", context);
				} else {
					// A non-empty reply is cut at fixed positions: characters 9 to 18 become the
					// serial number and 30 to 39 the date, so the reply must be at least 40
					// characters long or substring throws.
					xlh = ((String) value).substring(9, 19);
					String date = ((String) value).substring(30, 40);

					yybs.setYyXlh(xlh);
					yybs.setYyData(date);
					yybs.setYyBTime(sjd.getBeginTime());
					yybs.setYyETime(sjd.getEndTime());
					// State "0" is the value the duplicate check in onClick treats as an open
					// booking; the dialog and hand-off to the detail screen only follow when the
					// database insert returns an id of 0 or more.
					yybs.setYyState("0");// 是否取号正常等待
					// 写入数据库，生成预约记录
					yybs.setId(DatabaseYYbsHelper.addOneObject(context, yybs));
					// 数据库操作结束
					if (yybs.getId() > -1) {
						// 弹出提示窗口
						new AlertDialog.Builder(context)
								.setTitle("提示：")
								.setCancelable(false)
								.setMessage((String) value)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface arg0,
													int arg1) {
												Intent intent = new Intent();
												Bundle data = new Bundle();
												data.putSerializable("yybslist",
														yybs);
												intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
												intent.putExtras(data);
												YYBSInterFaceActivity.this
														.startActivity(intent);
											}
										}).show();
					}
				}
				break;
			}
		}

		@Override
		protected void onCancelled() {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The action bar home button closes this screen; the call still passes on to the
		// superclass.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the hall spinner reaches this listener; the business and date spinners get their
		// own anonymous listeners in onPostExecute.
		switch (parent.getId()) {
		case R.id.spinner_dt:
			this.yybs.setYyDtdm(((JMBSDT) spYYDT.getSelectedItem()).getDtdm());
			this.yybs.setYyDtName(((JMBSDT) spYYDT.getSelectedItem())
					.getDtName());// 设置所选大厅的名字
			// Switching halls drops the table and the ticked slot, then restarts the chain from
			// the business list with REFRESH_STATE marking a hall change.
			tableView.clear();
			now_select_sjd = null;
			REFRESH_STATE = CHANGE_DT_STATE;
			Common.showWaitPop("正在载入数据……", context);
			doSomeThing(GET_YW_STATE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the notice also ticks the read box, so the read check below passes after one
		// visit.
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
		case R.id.cb_yy:
			// 如果没有选择预约时间段
			cbyy.setEnabled(false);
			// The button was just disabled to block a double submission; each path that does not
			// start a booking task enables it again, and a started task enables it in
			// onPostExecute.
			if (now_select_sjd == null) {

				YiYeSearchInvoiceCommon.showYiYeAlert("提示！", "还没选择预约时间段！",
						"返回选择", context);
				cbyy.setEnabled(true);

			} else if (!cboxRead.isChecked()) {
				YiYeSearchInvoiceCommon.showYiYeAlert("提示！", "还没阅读预约办税须知！",
						"返回阅读", context);
				cbyy.setEnabled(true);
			} else {
				// 如果挑选时间段合法
				// 是否符合预约规则
				// 增加逻辑：检查选择的内容是否有正常预约没有取消的信息
				// 如果有，那么禁止预约
				yybsHistory = DatabaseYYbsHelper.checkIsCanYY(context,
						yybs.getYyDtdm(), yybs.getYyFzdm());
				// checkIsCanYY looks up a stored booking for the same hall and business; state "0"
				// means it is still open, and the user may view it, which closes this screen, or
				// go back, but cannot book again.
				if ("0".equals(yybsHistory.getYyState())) {
					new AlertDialog.Builder(context)
							.setTitle("提示：")
							.setCancelable(false)
							.setMessage("该业务已经预约过且未换号！不能再次预约。")
							.setPositiveButton("查看详情",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											Intent intent = new Intent();
											Bundle data = new Bundle();
											data.putSerializable("yybslist",
													yybsHistory);
											intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
											intent.putExtras(data);
											YYBSInterFaceActivity.this
													.startActivity(intent);
											YYBSInterFaceActivity.this.finish();
										}
									})
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									}).show();

					cbyy.setEnabled(true);
				} else {

					doSomeThing(YY_STATE);
				}
			}
			break;
		}
	}

	private class SJDClickListener implements UITableView.ClickListener {
		/**
		 * Row taps give single selection over rows 1 to SJD_COUNT: tapping an unticked row unticks
		 * the first ticked row found and selects the new row's slot from its checkbox tag, while
		 * tapping the ticked row clears the selection. For example, with row 2 ticked, tapping row
		 * 4 unticks row 2 and sets now_select_sjd to row 4's slot.
		 */
		@Override
		public void onClick(int index) {
			ViewItem checkItem = tableView.getViewItem(index);// 得到当前的行
			CheckBox cbox = ((CheckBox) (checkItem.getView())
					.findViewById(R.id.cb_sjd));
			if (!cbox.isChecked()) {
				// 如果没有勾选预约
				// 清理掉原来选过的东西
				for (int i = 1; i < SJD_COUNT + 1; i++) {
					ViewItem item = tableView.getViewItem(i);
					CheckBox cboxClean = (CheckBox) item.getView().findViewById(
							R.id.cb_sjd);
					if (cboxClean.isChecked()) {
						cboxClean.setChecked(false);
						now_select_sjd = null;
						break;
					}
				}
				now_select_sjd = (FZXX_SJD) cbox.getTag();

				cbox.setChecked(true);
			} else {
				// 如果勾选预约了
				now_select_sjd = null;
				cbox.setChecked(false);
			}
		}
	}
}
