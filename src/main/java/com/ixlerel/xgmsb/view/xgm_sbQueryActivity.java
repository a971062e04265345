/*
 * Lets the user search declaration records between a start and an end date, lists the rows from
 * the XML reply, and sends per-row detail, declare, void and pay requests. The query button checks
 * the dates with validValue and then calls Presenter.queryGeneral with queryAtc. On success that
 * callback parses the reply into res06, and ShowQueryResult reads it again whenever the status
 * spinner changes, so changing the filter rebuilds the list without a new request. Each row button
 * carries a tag of uuid, status and row index; resultClickListener stores that index on queryList,
 * and itemStateChange later reads it back so the declare, void and pay callbacks update only that
 * row. The detail callback builds an sb_DatasGather with SetDistincDatas and opens PreviewActivity
 * with it.
 */
package com.ixlerel.xgmsb.view;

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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.xgmsb.Presenter.Presenter;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.common.xgmsbUtil.AsyncTaskCallback;
import com.ixlerel.xgmsb.model.NSSB.NSSB00003Response;
import com.ixlerel.xgmsb.model.NSSB.NSSB00005Response;
import com.ixlerel.xgmsb.model.NSSB.NSSB00006Response;
import com.ixlerel.xgmsb.model.NSSB.NSSB00007Response;
import com.ixlerel.xgmsb.model.UserInfo;
import com.ixlerel.xgmsb.model.sbForm_fl01;
import com.ixlerel.xgmsb.model.sbForm_fl02;
import com.ixlerel.xgmsb.model.sbForm_fl03;
import com.ixlerel.xgmsb.model.sbForm_fl04;
import com.ixlerel.xgmsb.model.sbForm_fl05;
import com.ixlerel.xgmsb.model.sbForm_main;
import com.ixlerel.xgmsb.model.sb_DatasGather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 小规模申报查询
 */
public class xgm_sbQueryActivity extends YiyeActionBarActivity {
	/**
	 * Set to this activity in onCreate before initView runs, because bind needs it for the adapter
	 * and the date dialogs need it for inflating and building; ShowError returns early while it is
	 * still null.
	 */
	private Context context;
	private EditText edt_start_time, edt_end_time;
	private Spinner sp_sbState;
	private Button btnQuery;
	/**
	 * Handles to the tasks returned by Presenter. The query progress dialogs cancel queryAt and
	 * queryDistinctAt when the user dismisses them; the declare, void and pay dialogs do not
	 * cancel their tasks.
	 */
	private AsyncTask queryAt, PayAt, DeclareAt, CanceledAt, queryDistinctAt;
	private UITableView queryList;
	private TextView tvQueryErr;
	/**
	 * Latest list reply, null until the first query succeeds. While it is null, ShowQueryResult
	 * does nothing, so a spinner selection before any query has no visible effect.
	 */
	private NSSB00006Response res06;
	/**
	 * Latest detail reply. It is replaced on each successful detail request and passed straight to
	 * SetDistincDatas.
	 */
	private NSSB00007Response res07;
	/**
	 * A single Toast is reused, so rapid ShowError calls replace its text instead of queueing new
	 * toasts; onBackPressed cancels it.
	 */
	private Toast toast;

	/* 弹出日期选择框, 分别用于起始日期和结束日期 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		// Shared by both date fields and told apart by view id. Each touch builds a fresh dialog
		// with its own DatePicker, so nothing from an earlier pick carries over.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN opens a dialog. Move and up events fall through to the final return
			// true and are swallowed, so one tap opens exactly one dialog.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View view = View.inflate(context, R.layout.date_time_dialog,
						null);
				// 日期控件
				final DatePicker datePicker = (DatePicker) view
						.findViewById(R.id.date_picker);
				
				builder.setView(view);

				// The picker always starts at today's date, not at the date already typed in the
				// field.
				final Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH), null);

				// 点击的是起始日期编辑框
				if (v.getId() == R.id.edt_start_time) {
					
					//首先获得EditText控件的输入属性，并保存它
					int inType = edt_start_time.getInputType();
					//暂时置空输入属性
					edt_start_time.setInputType(InputType.TYPE_NULL);
					//将触摸事件传递给文本框
					edt_start_time.onTouchEvent(event);
					//恢复原始输入模式
					edt_start_time.setInputType(inType);
					//光标移到末尾
					edt_start_time.setSelection(edt_start_time.getText()
							.length());
					// The title and confirm button are set only in these two branches. Event
					// registers this listener on the two date fields only, so one branch always
					// runs.
					builder.setTitle("选取起始日期");
					builder.setPositiveButton("确  定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									StringBuffer sb = new StringBuffer();
									// DatePicker months are zero-based, hence the +1, and %02d
									// pads month and day to two digits; picking March writes month
									// index 2 as 03. This yyyy-MM-dd text is what validValue and
									// the query send on.
									sb.append(String.format("%d-%02d-%02d",
											datePicker.getYear(),
											datePicker.getMonth() + 1,
											datePicker.getDayOfMonth()));

									edt_start_time.setText(sb);
									// Only the start field takes focus after a pick; the end-field
									// handler below just sets the text.
									edt_start_time.requestFocus();

									// Cancelling closes the dialog once the text is written; the
									// dialog has no negative button, so back or a tap outside are
									// the other ways to close it.
									dialog.cancel();
								}
							});
				}// 点击的是结束日期编辑框
				else if (v.getId() == R.id.edt_end_time) {
					
					//首先获得EditText控件的输入属性，并保存它
					int inType = edt_end_time.getInputType();
					//暂时置空输入属性
					edt_end_time.setInputType(InputType.TYPE_NULL);
					//将触摸事件传递给文本框
					edt_end_time.onTouchEvent(event);
					//恢复原始输入模式
					edt_end_time.setInputType(inType);
					//光标移到末尾
					edt_end_time.setSelection(edt_end_time.getText()
							.length());
					builder.setTitle("选取结束日期");
					builder.setPositiveButton("确  定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									StringBuffer sb = new StringBuffer();
									sb.append(String.format("%d-%02d-%02d",
											datePicker.getYear(),
											datePicker.getMonth() + 1,
											datePicker.getDayOfMonth()));
									edt_end_time.setText(sb);
									dialog.cancel();
								}
							});
				}

				// One dialog is created per ACTION_DOWN and is not kept in a field, so nothing
				// here dismisses it except its own button or user cancel.
				Dialog dialog = builder.create();
				dialog.show();

			}
			// Consuming every event keeps the field from handling touches on its own. The only way
			// the EditText sees a touch is the forwarded onTouchEvent above, done with input type
			// briefly set to TYPE_NULL.
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every widget by id.
		// context must be set before initView, because bind builds its adapter with it.
		setContentView(R.layout.xgm_sbqueryactivity);
		Common.modifyActionBar(getSupportActionBar());
		context = this;
		// initView then Event: listeners can only be attached once the fields hold the widgets
		// found in the layout.
		initView();
		Event();
	}

	private void initView() {

		edt_start_time = (EditText) findViewById(R.id.edt_start_time);
		edt_end_time = (EditText) findViewById(R.id.edt_end_time);
		sp_sbState = (Spinner) findViewById(R.id.sp_sbState);
		btnQuery = (Button) findViewById(R.id.btnQuery);
		queryList = (UITableView) findViewById(R.id.queryList);
		tvQueryErr = (TextView) findViewById(R.id.tvQueryErr);
		// Alpha 120 of 255 gives a semi-transparent black banner behind the white error text.
		tvQueryErr.setBackgroundColor(Color.argb(120, 0, 0, 0));// 设置背景的透明度
		tvQueryErr.setTextColor(Color.WHITE);// 设置文本颜色
		// 邦定Adapter控件
		bind();

	}

	/**
	 * Builds the status filter. Each value is compared to a row's sbzt text in ShowQueryResult,
	 * and the empty value of the first entry means no filtering. The same codes drive button
	 * visibility in ShowQueryResult and itemStateChange.
	 */
	private void bind() {
		List<SpinnerData> lst = new ArrayList<SpinnerData>();

		SpinnerData item_0 = new SpinnerData("", "全部");
		SpinnerData item_1 = new SpinnerData("00", "未申报");
		SpinnerData item_2 = new SpinnerData("01", "申报中");
		SpinnerData item_3 = new SpinnerData("02", "申报失败");
		SpinnerData item_4 = new SpinnerData("03", "已申报，未缴款");
		SpinnerData item_5 = new SpinnerData("04", "申报作废");
		SpinnerData item_6 = new SpinnerData("05", "缴费中");
		SpinnerData item_7 = new SpinnerData("06", "缴费失败");
		SpinnerData item_8 = new SpinnerData("07", "申报完成");

		lst.add(item_0);
		lst.add(item_1);
		lst.add(item_2);
		lst.add(item_3);
		lst.add(item_4);
		lst.add(item_5);
		lst.add(item_6);
		lst.add(item_7);
		lst.add(item_8);

		// ArrayAdapter shows each SpinnerData through its toString; getValue gives the code used
		// for filtering and querying.
		ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(
				context, R.layout.center_spinner_item, lst);
		// Guards against a layout without the spinner. Event still dereferences sp_sbState,
		// though, so the layout has to provide it.
		if (sp_sbState != null) {
			sp_sbState.setAdapter(Adapter);
			Adapter.notifyDataSetChanged();
		}
	}

	private void Event() {
		edt_start_time.setOnTouchListener(touchListener);
		edt_end_time.setOnTouchListener(touchListener);
		queryList.setClickListener(new clickLinstener());

		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// validValue returns "" when the input is acceptable, so any non-empty text is an
				// error message shown through ShowError, and no request is sent.
				String err = validValue();
				if (!TextUtils.isEmpty(err)) {
					ShowError(err);
					return;
				}
				// taxMan, taxManTel and encryptedDJXH are sent empty; only the two dates and the
				// selected status come from the form.
				String taxMan = "";
				String taxManTel = "";
				String startDate = edt_start_time.getText().toString();
				String endDate = edt_end_time.getText().toString();
				// The status code goes to the server and also filters locally later. The entry
				// labelled 全部 sends "", which ShowQueryResult treats as match-all.
				String state = ((SpinnerData) sp_sbState.getSelectedItem())
						.getValue();
				String encryptedDJXH = "";

				Presenter p = new Presenter();
				// The task is kept in queryAt so the progress dialog built in
				// queryAtc.PostExecuteCallback can cancel it.
				queryAt = p.queryGeneral(taxMan, taxManTel, startDate, endDate,
						state, encryptedDJXH, queryAtc);

			}
		});
		// tvQueryErr 绑定单击事件
		tvQueryErr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the banner only hides it; the list's visibility is left as it was.
				v.setVisibility(View.GONE);
			}
		});

		// Spinner 绑定了OnItemSelectedListener事件,选择不同的状态时，对显示的结果进行过滤查询
		// 查询的结果保存在res06中, 所以不用重新查询，只需要重新显示列表即可
		sp_sbState.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Re-renders from the stored res06 with the new filter and sends no request. If a
				// query failed, res06 still holds the last good reply, so changing the filter
				// shows that older list again.
				ShowQueryResult(); // 重新显示查询列表
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

	}

	protected String validValue() {
		// The two texts are joined before testing, so this fails only when both are empty. If just
		// one date is given it passes here, and xgmsbUtil.datetimeIsRight decides the rest.
		boolean allempty = TextUtils.isEmpty(edt_start_time.getText()
				.toString() + edt_end_time.getText().toString());
		if (allempty) {
			return "查询条件不能为空";
		}
		// 校验日期,如果输入日期,结束日期必须大于开始日期
		if (!xgmsbUtil.datetimeIsRight(edt_start_time.getText().toString(),
				edt_end_time.getText().toString())) {
			return "结束日期不能小于开始日期";
		}
		// An empty result means valid; the caller tests it with TextUtils.isEmpty.
		return "";
	}

	/**
	 * Callback for the list query. Its m_pDialog is private to this anonymous object, so each of
	 * the five callbacks manages its own progress dialog.
	 */
	AsyncTaskCallback queryAtc = new AsyncTaskCallback() {
		private Dialog m_pDialog;

		@Override
		public void SuccessCallback(String xml) {
			// PostExecuteCallback creates the dialog, so it may still be null or already closed by
			// the user; both cases are checked before dismissing.
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();

			// Replaces any earlier reply. The list is rebuilt at once, and later spinner changes
			// keep reading this object.
			res06 = new NSSB00006Response(xml);

			ShowQueryResult();
		}

		@Override
		public void ProgressCallback(String value) {

		}

		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后...",
					"正在查询申报记录", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog, by back press since outside touches are disabled,
						// also cancels the running query task.
						if (queryAt != null)
							queryAt.cancel(true);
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
			
			// On failure the banner is shown and the list hidden. res06 keeps its previous value,
			// so a later filter change brings the old list back.
			tvQueryErr.setVisibility(View.VISIBLE);
			System.out.println("小规模申报查询错误信息：" + Error);
			// Both an empty message and the literal text "null" fall back to the generic failure
			// text.
			if (TextUtils.isEmpty(Error) || "null".equals(Error)) {
				tvQueryErr.setText("查询失败");
			} else {
				tvQueryErr.setText(Error);
			}
			queryList.setVisibility(View.GONE);
		}

		@Override
		public void CancelCallback() {

		}

		@Override
		public Object getObj() {
			return null;
		}
	};

	private void ShowQueryResult() {
		// Nothing happens before the first successful query. When it runs, the banner is hidden
		// first, and each branch below shows it again if there is something to report.
		if (res06 != null) {
			// 先清除错误项目
			tvQueryErr.setVisibility(View.GONE);
			String recode = res06.doc.body().select("yyxml").select("recode")
					.first().text();
			// "0000" is the only recode treated as success. Any other code shows the first remsg
			// text and hides the list.
			if (!"0000".equals(recode)) {
				tvQueryErr.setVisibility(View.VISIBLE);
				String errText = res06.doc.body().select("yyxml")
						.select("remsg").first().text();
				tvQueryErr.setText("错误信息: " + errText);
				// 隐藏List
				queryList.setVisibility(View.GONE);
			} else {
				queryList.setVisibility(View.VISIBLE);
				// Old rows are cleared before rebuilding, so filtering or re-querying never
				// duplicates entries.
				queryList.clear();
				Elements esbinfoList = res06.doc.body().select("yyxml")
						.select("sbinfoList").select("sbinfo");
				// A success reply with no sbinfo element shows an informational banner instead of
				// an empty list. When rows exist but none match the filter, this branch is not
				// taken, and the list is committed with no rows.
				if (esbinfoList.size() == 0) {
					tvQueryErr.setVisibility(View.VISIBLE);
					tvQueryErr.setText("查询结果: 没有对应的申报记录,可修改申报日期后再次查询");
					queryList.setVisibility(View.GONE);
				} else {
					// shown increases only after a row is added, so filtered-out rows leave no
					// gaps. With filter 03 and replies whose statuses are 00, 03, 03, the two rows
					// shown get indices 0 and 1.
					int shown = 0;
					for (int i = 0; i < esbinfoList.size(); i++) {
						String sbzt = esbinfoList.get(i).select("sbzt").text();
						// The filter value is read again on every row; "" keeps every row, and any
						// other code keeps only rows whose sbzt text equals it exactly.
						String sbztAdapt = ((SpinnerData) sp_sbState
								.getSelectedItem()).getValue();
						if (TextUtils.isEmpty(sbztAdapt)) {
							// 状态为"全部"
						} else if (sbztAdapt.equals(sbzt)) {
							// 状态匹配时, 才显示
						} else {
							continue;
						}

						// jsoup text() on an empty selection gives "", so a missing header element
						// shows as a blank cell instead of failing.
						String sbrq = esbinfoList.get(i)
								.select("zzssyyxgmnsrySbSbbdxxVO")
								.select("zzssyyxgmnsr").select("sbbhead")
								.select("sbrq1").text();
						String skssqq = esbinfoList.get(i)
								.select("zzssyyxgmnsrySbSbbdxxVO")
								.select("zzssyyxgmnsr").select("sbbhead")
								.select("skssqq").text();
						String skssqz = esbinfoList.get(i)
								.select("zzssyyxgmnsrySbSbbdxxVO")
								.select("zzssyyxgmnsr").select("sbbhead")
								.select("skssqz").text();
						// The amount shown in the ynse column comes from the ybtse element.
						String ynse = esbinfoList.get(i).select("ybtse")
								.text(); // 总应纳税额
						String uuid = esbinfoList.get(i).select("sbuuid")
								.text();

						// 获取一个View对象
						View view = null;
						// A new row view is inflated for every record. Its buttons all share
						// resultClickListener and are told apart by view id there.
						view = getLayoutInflater().inflate(
								R.layout.sbquery_result_item, null);
						((TextView) view.findViewById(R.id.tv_sb_slzt))
								.setText(xgmsbUtil.SBZT.get(sbzt)); // 申报状态
						((TextView) view.findViewById(R.id.tv_sb_tbrq))
								.setText(sbrq); // 申报时间
						((TextView) view.findViewById(R.id.tv_sb_skssqq))
								.setText(skssqq); // 申报所属期-起
						((TextView) view.findViewById(R.id.tv_sb_skssqz))
								.setText(skssqz); // 申报所属期-止
						((TextView) view.findViewById(R.id.tv_sb_ynse))
								.setText(ynse); // 总应纳税额

						// 表格控件事件
						view.findViewById(R.id.btn_Xq).setOnClickListener(
								resultClickListener);
						// Each button tag packs uuid, status and row index joined by "@@", for
						// example "abc@@03@@2". The click handler splits on "@@" and reads parts 0
						// and 2, so no part may contain that separator. The index counts the rows
						// shown, as getViewItem does.
						view.findViewById(R.id.btn_Xq).setTag(
								uuid + "@@" + sbzt + "@@" + shown);
						// The void button gets the same listener and tag as the detail button.
						view.findViewById(R.id.btn_Zf).setOnClickListener(
								resultClickListener);
						view.findViewById(R.id.btn_Zf).setTag(
								uuid + "@@" + sbzt + "@@" + shown);

						// Button visibility follows the status. In the 03, 05 and 06 branch btn_Zf
						// is not touched here, so it keeps the visibility it was inflated with. A
						// status outside 00 to 07 leaves all three buttons as inflated.
						if (sbzt.equals("00") || sbzt.equals("01")
								|| sbzt.equals("02")) { // 未申报 、 申报中 、 申报失败
							// 申报 按钮显示
							view.findViewById(R.id.btn_Sb).setVisibility(
									View.VISIBLE);
							view.findViewById(R.id.btn_Jk).setVisibility(
									View.GONE);
							// 作废按钮隐藏
							view.findViewById(R.id.btn_Zf).setVisibility(
									View.GONE);
						} else if (sbzt.equals("03") || sbzt.equals("05")
								|| sbzt.equals("06")) { // 已申报,未缴款、缴费中、缴费失败
							// 申报button隐藏， 缴款 显示，且可点击
							view.findViewById(R.id.btn_Sb).setVisibility(
									View.GONE);
							view.findViewById(R.id.btn_Jk).setVisibility(
									View.VISIBLE);
						} else if (sbzt.equals("04") || sbzt.equals("07")) {
							// 申报、缴款、作废按钮均隐藏
							view.findViewById(R.id.btn_Sb).setVisibility(
									View.GONE);
							view.findViewById(R.id.btn_Jk).setVisibility(
									View.GONE);
							view.findViewById(R.id.btn_Zf).setVisibility(
									View.GONE);
						}

						// 申报按钮单击事件
						view.findViewById(R.id.btn_Sb).setOnClickListener(
								resultClickListener);
						// Tags are set regardless of visibility, so a button shown later by
						// itemStateChange already carries the right tag.
						view.findViewById(R.id.btn_Sb).setTag(
								uuid + "@@" + sbzt + "@@" + shown);
						// 缴款按钮单击事件
						view.findViewById(R.id.btn_Jk).setOnClickListener(
								resultClickListener);
						view.findViewById(R.id.btn_Jk).setTag(
								uuid + "@@" + sbzt + "@@" + shown);

						// 将View添加到ViewItem, 以便于动态添加项目
						ViewItem itemView = new ViewItem(view);
						// The row is added before shown is incremented, so the index in its tags
						// equals its position in queryList.
						queryList.addViewItem(itemView);
						shown++;
					}
					// commit is called once, after every row has been added.
					queryList.commit();
				}
			}
		}
	}

	// 列表项按钮(详情/上报/作废/缴费)点击方法
	View.OnClickListener resultClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The tag is the uuid@@status@@index string built in ShowQueryResult; a button without
			// a tag does nothing.
			String uuidandState = (String) v.getTag();
			if (TextUtils.isEmpty(uuidandState))
				return;

			// Part 0 is the uuid the request needs; an empty uuid stops here before any request is
			// sent.
			String uuid = uuidandState.split("@@")[0];
			if (TextUtils.isEmpty(uuid))
				return;

			String index = uuidandState.split("@@")[2];
			// Only the latest click's row index is kept. The declare, void and pay callbacks read
			// it through itemStateChange, so the update goes to whichever row was clicked last.
			queryList.setTag(index);
			// Dispatches on the button id: each case starts one Presenter call and gives it the
			// matching callback object declared below.
			switch (v.getId()) {
			case R.id.btn_Xq:
				Log.i("详情按钮被按下", v.getTag().toString());
				// Kept in queryDistinctAt so the detail progress dialog can cancel it.
				queryDistinctAt = new Presenter().queryDistinct(uuid, queryDistinctAtc);
				break;
			case R.id.btn_Sb:
				Log.i("上报按钮被按下", v.getTag().toString());
				DeclareAt = new Presenter().Declare(uuid, DeclareAtc);
				break;
			case R.id.btn_Zf:
				Log.i("作废按钮被按下", v.getTag().toString());
				CanceledAt = new Presenter().Canceled(uuid, CanceledAtc);
				break;
			case R.id.btn_Jk:
				Log.i("缴费按钮被按下", v.getTag().toString());
				PayAt = new Presenter().Pay(uuid, PayAtc);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 小规模申报明细回调接口
	 */
	AsyncTaskCallback queryDistinctAtc = new AsyncTaskCallback() {
		private Dialog m_pDialog;

		@Override
		public void SuccessCallback(String xml) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();

			// The reply is kept in res07 and then turned into the form data that the preview
			// screen is given.
			res07 = new NSSB00007Response(xml);
		
			sb_DatasGather sb_Ds = SetDistincDatas(res07);
	
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// sb_Ds travels as a Serializable extra under this key, so the receiving activity has
			// to use the same key to get it back.
			bundle.putSerializable("4514208044891192685",sb_Ds);
			intent.putExtras(bundle);
			intent.setClass(xgm_sbQueryActivity.this,
					PreviewActivity.class);
			// The preview is started from this activity; the query list stays underneath it
			// unchanged.
			startActivity(intent);
			
		}

		@Override
		public void ProgressCallback(String value) {

		}

		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后",
					"正在查询申报记录明细...", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (queryDistinctAt != null)
							queryDistinctAt.cancel(true);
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
			tvQueryErr.setVisibility(View.VISIBLE);
			
			// Unlike queryAtc, the raw error text is shown here without the empty or "null"
			// fallback, and the list is hidden.
			tvQueryErr.setText(Error);
			queryList.setVisibility(View.GONE);
		}

		@Override
		public void CancelCallback() {
		}

		@Override
		public Object getObj() {
			return null;
		}

	};

	/**
	 * 小规模申报上报回调接口
	 */
	AsyncTaskCallback DeclareAtc = new AsyncTaskCallback() {
		private Dialog m_pDialog;

		@Override
		public void SuccessCallback(String xml) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();

			// An empty reply counts as a failed declaration: a message is shown and the clicked
			// row is set to status 02.
			if (TextUtils.isEmpty(xml)) {
				ShowError("上报失败");
				// 修改状态-申报失败
				itemStateChange("02");
			} else {
				NSSB00003Response res003 = new NSSB00003Response(xml);
				// recode is taken from the last match and remsg from the first. Only 0000 marks
				// the row 03; both 0004 and any other code mark it 02, with different messages.
				String recode = res003.doc.body().select("yyxml")
						.select("recode").last().text();
				String error = "";
				
				if ("0000".equals(recode)) {
					// 修改状态-已申报未缴款
					itemStateChange("03");					
					error = "申报表上报结果: " + res003.doc.body().select("yyxml").select("remsg").first().text();
				}else if ("0004".equals(recode)){
					// 申报失败,重复申报
					itemStateChange("02");
					error = "申报表上报结果: " + "\n上报失败：该纳税人在本税期已经申报";
				} else {
					// 申报失败
					itemStateChange("02");
					error = "申报表上报结果: 上报失败";
				}
				
				// ShowError is used for success too, so the result appears both as a toast and in
				// the banner.
				ShowError(error);
			}
		}

		@Override
		public void ProgressCallback(String value) {

		}

		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后",
					"正在上报...", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling this dialog does not cancel DeclareAt. It only dismisses the
						// dialog and posts a banner, so SuccessCallback can still update the row
						// later.
						tvQueryErr.setVisibility(View.VISIBLE);
						tvQueryErr.setText("后台执行上报操作");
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
			// The banner and list are updated only if the banner view exists; the list is hidden
			// together with the banner.
			if(tvQueryErr != null) {
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText(Error);
				queryList.setVisibility(View.GONE);
			}
		}

		@Override
		public void CancelCallback() {
		}

		@Override
		public Object getObj() {
			return null;
		}

	};

	/**
	 * 小规模申报作废回调接口
	 */
	AsyncTaskCallback CanceledAtc = new AsyncTaskCallback() {
		private Dialog m_pDialog;

		@Override
		public void SuccessCallback(String xml) {
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();

			// An empty reply shows a message only; the row's status is left unchanged.
			if (TextUtils.isEmpty(xml)) {
				ShowError("申报表作废失败");
			} else {
				NSSB00003Response res003 = new NSSB00003Response(xml);
				String recode = res003.doc.body().select("yyxml")
						.select("recode").last().text();
				String error = "";
				// Only 0000 changes the row, to 04. Code 0008 and any other code show a failure
				// message and leave the row as it was.
				if ("0000".equals(recode)) {
					// 修改状态为申报作废
					itemStateChange("04");
					// 成功
					error = "申报表作废结果: " + res003.doc.body().select("yyxml").select("remsg").first().text();
					
				} else if ("0008".equals(recode)){
					error = "申报表作废结果: " + "\n作废失败";
				}else {
					error = "申报表作废结果: 作废失败";
				}
				ShowError(error);
			}
		}

		@Override
		public void ProgressCallback(String value) {

		}

		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后",
					"正在作废申报表...", context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						tvQueryErr.setVisibility(View.VISIBLE);
						tvQueryErr.setText("后台执行申报表作废操作");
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
			// The list stays visible on a void error, unlike the declare error callback, which
			// hides it.
			if(tvQueryErr != null) {
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText(Error);
			}
		}

		@Override
		public void CancelCallback() {
		}

		@Override
		public Object getObj() {
			return null;
		}

	};
	
	/**
	 * 小规模申报缴款回调接口
	 */
	AsyncTaskCallback PayAtc = new AsyncTaskCallback() {
		private Dialog m_pDialog;

		@Override
		public void SuccessCallback(String xml) {
			Log.i("缴款的返回报文", xml);
			if (m_pDialog != null && m_pDialog.isShowing())
				m_pDialog.dismiss();

			if (TextUtils.isEmpty(xml)) {
				ShowError("缴款失败");
			} else {
				NSSB00005Response res005 = new NSSB00005Response(xml);
				res005.doc.body().select("remsg").last().text();
				String recode = res005.doc.body().select("yyxml")
						.select("recode").last().text();
				String error = "";
				// 0000 sets the row to 07. Code 0008 and any other code both set it to 06; only
				// the message differs.
				if ("0000".equals(recode)) {
					// 修改申报状态为：7--申报完成
					itemStateChange("07");
					// 成功
					error = "缴款结果: " + res005.doc.body().select("yyxml").select("remsg").first().text();
					
				} else if ("0008".equals(recode)){
					// 修改申报状态为：6--缴款失败
					itemStateChange("06");
					// 缴款失败：无此应征信息
					error = "缴款结果: " + "\n缴款失败：无此应征信息";
				}else {
					// 修改申报状态为：6--缴款失败
					itemStateChange("06");
					// 缴款失败
					error = "缴款结果: " + "缴款失败";
				}
				ShowError(error);
			}
		}

		@Override
		public void ProgressCallback(String value) {

		}

		@Override
		public void PostExecuteCallback() {
			// The row is set to 05 here, before the result arrives. An empty reply or an
			// ErrorCallback never calls itemStateChange again, so the row keeps showing 05 in
			// those cases.
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog("请稍后",
					"正在缴费...", context);

			// 修改申报状态为：5--缴费中
			itemStateChange("05");

			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						
						// Like the declare and void dialogs, cancelling this one leaves PayAt
						// running and just posts a banner.
						tvQueryErr.setVisibility(View.VISIBLE);
						tvQueryErr.setText("后台执行缴费操作");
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
			if(tvQueryErr != null) {
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText(Error);
			}
		}

		@Override
		public void CancelCallback() {
		}

		@Override
		public Object getObj() {
			return null;
		}

	};

	// 根据明细报文组装申报数据
	private sb_DatasGather SetDistincDatas(NSSB00007Response res07) {
		// Copies the detail reply into the sub-objects that sb_DatasGather already holds. Each
		// section is filled in place through its getter, and a null sub-object skips that section.
		// It returns null only when res07 is null.
		if (res07 != null) {
			Document doc = res07.doc;
			// sbzt and sbuuid are read from their last match anywhere in the body, not from a
			// fixed path.
			sb_DatasGather sb_ds = new sb_DatasGather();
			// 保存申报状态
			sb_ds.setState(doc.body().select("sbzt").last().text());
			// 保存uuid
			sb_ds.setUuid(doc.body().select("sbuuid").last().text());
			// 设定申报基础信息
			UserInfo userInfo = sb_ds.getUserInfo();
			if (userInfo != null) {
				Element sbbhead = doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
						.select("zzssyyxgmnsr").select("sbbhead").first();
				// nsrsbh and nsrmc use first() on the sbbhead found above, so these lines need
				// that header present in the reply.
				userInfo.setNsrsbh(sbbhead.select("nsrsbh").first().text()); // 纳税人识别号
				userInfo.setNsrmc(sbbhead.select("nsrmc").first().text()); // 纳税人名称
				// Date.getMonth is zero-based, hence +1: a skssqq whose month part is 03 stores 3. If the
				// text does not parse as yyyy-MM-dd, the tax term is left as it was and only a
				// stack trace is printed.
				try {
					userInfo.setTaxTerm(
							new SimpleDateFormat("yyyy-MM-dd")
									.parse(sbbhead.select("skssqq").first()
											.text()).getMonth() + 1); // 税款所属期起
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// setSbDate is called again below with slrq, so this sbrq1 value is replaced, and
				// becomes "" when slrq is missing.
				userInfo.setSbDate(sbbhead.select("sbrq1").first().text());// 申报日期

				Element slxxForm = doc
						.body()
						.select("zzssyyxgmnsrySbSbbdxxVO")
						.select("zzssyyxgmnsr")
						.select("slxxForm").first(); // 受理信息
				Elements slxxChild = slxxForm.select("bsrxm"); // 办税人姓名
				// The optional fields under slxxForm fall back to "" when their element is absent,
				// unlike the header fields above.
				userInfo.setTaxMan(slxxChild != null && slxxChild.size() > 0 ? slxxChild
						.first().text() : "");
				slxxChild = slxxForm.select("cwfzrxm");// 财务负责人
				userInfo.setFinanceCharger(slxxChild != null
						&& slxxChild.size() > 0 ? slxxChild.first().text() : "");
				slxxChild = slxxForm.select("fddbrxm"); // 法定代表人
				userInfo.setLegalRepresentative(slxxChild != null
						&& slxxChild.size() > 0 ? slxxChild.first().text() : "");
				slxxChild = slxxForm.select("bsrlxdh"); // 办税人联系号码
				userInfo.setTaxMansPhone(slxxChild != null
						&& slxxChild.size() > 0 ? slxxChild.first().text() : "");
				slxxChild = slxxForm.select("slrq"); // 受理日期
				userInfo.setSbDate(slxxChild != null && slxxChild.size() > 0 ? slxxChild
						.first().text() : "");
				// djxh is read from sbbcTjqtxxVO, outside the VO path used for the rest of the
				// user info.
				userInfo.setDjxh(doc.body().select("sbbcTjqtxxVO")
						.select("djxh").first().text()); // 登记序号
			}
			// 设定报表主体信息
			sbForm_main sbform_main = sb_ds.getSbForm_main();
			// Each grid row is matched by its ewblxh text. Value 7 fills column 2 and value 9
			// fills column 3; rows with any other value are skipped.
			Elements zzsxgmnsrqcsxxGridlb = res07.doc.body()
					.select("zzsxgmGrid").select("zzsxgmGridlb");
			for (int i = 0; i < zzsxgmnsrqcsxxGridlb.size(); i++) {
				String ewblxh = zzsxgmnsrqcsxxGridlb.get(i).select("ewblxh")
						.first().text();

				// The 21 element names fill Formxx rows 0 to 20 in the same order for both
				// columns, so a new field has to be added to both branches at the same row.
				if (ewblxh.equals("7")) {
					// ewblxh 为 7 的栏次数据填入 Formxx 第2列
					Element zzsxgmGridlb_yshwjlw = zzsxgmnsrqcsxxGridlb.get(i);

					sbform_main.Formxx[0][2] = zzsxgmGridlb_yshwjlw.select(
							"yzzzsbhsxse").first().text();
					sbform_main.Formxx[1][2] = zzsxgmGridlb_yshwjlw.select(
							"swjgdkdzzszyfpbhsxse").first().text();
					sbform_main.Formxx[2][2] = zzsxgmGridlb_yshwjlw.select(
							"skqjkjdptfpbhsxse").first().text();
					sbform_main.Formxx[3][2] = zzsxgmGridlb_yshwjlw.select(
							"xssygdysgdzcbhsxse").first().text();
					sbform_main.Formxx[4][2] = zzsxgmGridlb_yshwjlw.select(
							"skqjkjdptfpbhsxse1").first().text();
					sbform_main.Formxx[5][2] = zzsxgmGridlb_yshwjlw.select(
							"msxse").first().text();
					sbform_main.Formxx[6][2] = zzsxgmGridlb_yshwjlw.select(
							"xwqymsxse").first().text();
					sbform_main.Formxx[7][2] = zzsxgmGridlb_yshwjlw.select(
							"wdqzdxse").first().text();
					sbform_main.Formxx[8][2] = zzsxgmGridlb_yshwjlw.select(
							"qtmsxse").first().text();
					sbform_main.Formxx[9][2] = zzsxgmGridlb_yshwjlw.select(
							"ckmsxse").first().text();
					sbform_main.Formxx[10][2] = zzsxgmGridlb_yshwjlw.select(
							"skqjkjdptfpxse1").first().text();
					sbform_main.Formxx[11][2] = zzsxgmGridlb_yshwjlw.select(
							"hdxse").first().text();
					sbform_main.Formxx[12][2] = zzsxgmGridlb_yshwjlw.select(
							"bqynse").first().text();
					sbform_main.Formxx[13][2] = zzsxgmGridlb_yshwjlw.select(
							"hdynse").first().text();
					sbform_main.Formxx[14][2] = zzsxgmGridlb_yshwjlw.select(
							"bqynsejze").first().text();
					sbform_main.Formxx[15][2] = zzsxgmGridlb_yshwjlw.select(
							"bqmse").first().text();
					sbform_main.Formxx[16][2] = zzsxgmGridlb_yshwjlw.select(
							"xwqymse").first().text();
					sbform_main.Formxx[17][2] = zzsxgmGridlb_yshwjlw.select(
							"wdqzdmse").first().text();
					sbform_main.Formxx[18][2] = zzsxgmGridlb_yshwjlw.select(
							"ynsehj").first().text();
					sbform_main.Formxx[19][2] = zzsxgmGridlb_yshwjlw.select(
							"bqyjse1").first().text();
					sbform_main.Formxx[20][2] = zzsxgmGridlb_yshwjlw.select(
							"bqybtse").first().text();

				} else if (ewblxh.equals("9")) {
					// ewblxh 为 9 的栏次数据填入 Formxx 第3列
					Element zzsxgmGridlb_ysfw = zzsxgmnsrqcsxxGridlb.get(i);

					sbform_main.Formxx[0][3] = zzsxgmGridlb_ysfw.select(
							"yzzzsbhsxse").first().text();
					sbform_main.Formxx[1][3] = zzsxgmGridlb_ysfw.select(
							"swjgdkdzzszyfpbhsxse").first().text();
					sbform_main.Formxx[2][3] = zzsxgmGridlb_ysfw.select(
							"skqjkjdptfpbhsxse").first().text();
					sbform_main.Formxx[3][3] = zzsxgmGridlb_ysfw.select(
							"xssygdysgdzcbhsxse").first().text();
					sbform_main.Formxx[4][3] = zzsxgmGridlb_ysfw.select(
							"skqjkjdptfpbhsxse1").first().text();
					sbform_main.Formxx[5][3] = zzsxgmGridlb_ysfw.select("msxse")
							.first().text();
					sbform_main.Formxx[6][3] = zzsxgmGridlb_ysfw.select(
							"xwqymsxse").first().text();
					sbform_main.Formxx[7][3] = zzsxgmGridlb_ysfw.select(
							"wdqzdxse").first().text();
					sbform_main.Formxx[8][3] = zzsxgmGridlb_ysfw.select(
							"qtmsxse").first().text();
					sbform_main.Formxx[9][3] = zzsxgmGridlb_ysfw.select(
							"ckmsxse").first().text();
					sbform_main.Formxx[10][3] = zzsxgmGridlb_ysfw.select(
							"skqjkjdptfpxse1").first().text();
					sbform_main.Formxx[11][3] = zzsxgmGridlb_ysfw.select("hdxse")
							.first().text();
					sbform_main.Formxx[12][3] = zzsxgmGridlb_ysfw.select(
							"bqynse").first().text();
					sbform_main.Formxx[13][3] = zzsxgmGridlb_ysfw.select(
							"hdynse").first().text();
					sbform_main.Formxx[14][3] = zzsxgmGridlb_ysfw.select(
							"bqynsejze").first().text();
					sbform_main.Formxx[15][3] = zzsxgmGridlb_ysfw.select(
							"bqmse").first().text();
					sbform_main.Formxx[16][3] = zzsxgmGridlb_ysfw.select(
							"xwqymse").first().text();
					sbform_main.Formxx[17][3] = zzsxgmGridlb_ysfw.select(
							"wdqzdmse").first().text();
					sbform_main.Formxx[18][3] = zzsxgmGridlb_ysfw.select(
							"ynsehj").first().text();
					sbform_main.Formxx[19][3] = zzsxgmGridlb_ysfw.select(
							"bqyjse1").first().text();
					sbform_main.Formxx[20][3] = zzsxgmGridlb_ysfw.select(
							"bqybtse").first().text();

				}
			}
			// 设定 附列资料表1 内容
			sbForm_fl01 sbform_fl01 = sb_ds.getSbForm_fl01();
			// Filled only when a flzlForm with child nodes exists. Otherwise the defaults held by
			// sbForm_fl01 stay as they are.
			if (sbform_fl01 != null) {
				Elements zzsxgmflzl = doc
						.body()
						.select("zzssyyxgmnsrySbSbbdxxVO")
						.select("zzsxgmflzl");
				if (zzsxgmflzl != null && zzsxgmflzl.size() > 0) {
					Elements flzlForms = zzsxgmflzl.select("flzlForm");
					if (flzlForms != null && flzlForms.size() > 0) {
						Element flzlForm = flzlForms.first();
						if (flzlForm != null && flzlForm.childNodeSize() > 0) {
							sbform_fl01.Formxx
									.get("应税服务扣除额计算")[0][2] = flzlForm
									.select("qcye").first().text();
							sbform_fl01.Formxx
									.get("应税服务扣除额计算")[1][2] = flzlForm
									.select("bqfse").first().text();
							sbform_fl01.Formxx
									.get("应税服务扣除额计算")[2][2] = flzlForm
									.select("bqkce").first().text();
							sbform_fl01.Formxx
									.get("应税服务扣除额计算")[3][2] = flzlForm
									.select("qmye").first().text();

							sbform_fl01.Formxx
									.get("应税服务计税销售额计算")[0][2] = flzlForm
									.select("ysfwxsqbhssr").first()
									.text();
							sbform_fl01.Formxx
									.get("应税服务计税销售额计算")[1][2] = flzlForm
									.select("ysfwxshsxse").first()
									.text();
							// Rows 0, 1 and 3 of this table come from the reply; row 2 is not set
							// here.
							sbform_fl01.Formxx
									.get("应税服务计税销售额计算")[3][2] = flzlForm
									.select("ysfwxsbhsxse").first()
									.text();
						}
					}
				}
			}
			// 设定附列资料表2内容
			sbForm_fl02 sbform_fl02 = sb_ds.getSbForm_fl02();
			if (sbform_fl02 != null) {
				Elements flzlsedjqkbGrid = doc
						.body()
						.select("zzssyyxgmnsrySbSbbdxxVO")
						.select("zzsxgmflzlsedjqkb")
						.select("flzlsedjqkbGrid");
				if (flzlsedjqkbGrid != null && flzlsedjqkbGrid.size() > 0) {
					Elements flzlsedjqkbGridlbs = flzlsedjqkbGrid.first()
							.select("flzlsedjqkbGridlb");
					if (flzlsedjqkbGridlbs != null
							&& flzlsedjqkbGridlbs.size() > 0) {
						for (int j = 0; j < flzlsedjqkbGridlbs.size(); j++) {
							Element flzlsedjqkbGridlb = flzlsedjqkbGridlbs
									.get(j);
							String xmmc = flzlsedjqkbGridlb.select("djxm")
									.first().text();
							// The table is chosen by the djxm text. A djxm with no matching key in
							// Formxx is skipped, so only names already known to sbForm_fl02 are
							// filled.
							if (sbform_fl02.Formxx.get(xmmc) != null) {
								sbform_fl02.Formxx.get(xmmc)[0][2] = flzlsedjqkbGridlb
										.select("qcye").first().text();
								sbform_fl02.Formxx.get(xmmc)[1][2] = flzlsedjqkbGridlb
										.select("bqfse").first().text();
								sbform_fl02.Formxx.get(xmmc)[2][2] = flzlsedjqkbGridlb
										.select("bqydjse").first().text();
								sbform_fl02.Formxx.get(xmmc)[3][2] = flzlsedjqkbGridlb
										.select("bqsjdjse").first().text();
								sbform_fl02.Formxx.get(xmmc)[4][2] = flzlsedjqkbGridlb
										.select("qmye").first().text();
							}
						}
					}
				}
			}

			// 设定附列资料表4内容
			sbForm_fl04 sbform_fl04 = sb_ds.getSbForm_fl04();
			if (sbform_fl04 != null) {
				Elements jdcljxqyxsmxbGrid = doc
						.body()
						.select("zzssyyxgmnsrySbSbbdxxVO")
						.select("jdclscqyxsmxb")
						.select("jdcljxqyxsmxbGrid");
				if (jdcljxqyxsmxbGrid != null && jdcljxqyxsmxbGrid.size() > 0) {
					Elements jdclscqyxsmxbGridlbs = jdcljxqyxsmxbGrid.first()
							.select("jdclscqyxsmxbGridlb");
					if (jdclscqyxsmxbGridlbs != null
							&& jdclscqyxsmxbGridlbs.size() > 0) {
						for (int k = 0; k < jdclscqyxsmxbGridlbs.size(); k++) {
							Element jdclscqyxsmxbGridlb = jdclscqyxsmxbGridlbs
									.get(k);
							// A line is added before get(k) is written, so the k-th entry exists
							// by the time its cells are set.
							sbform_fl04.addLineData();
							((String[][]) sbform_fl04.getForm04().get(k))[0][1] = jdclscqyxsmxbGridlb
									.select("xsdxmc").first().text();
							((String[][]) sbform_fl04.getForm04().get(k))[1][1] = jdclscqyxsmxbGridlb
									.select("ghfnsrrbh").first().text();
							((String[][]) sbform_fl04.getForm04().get(k))[2][1] = jdclscqyxsmxbGridlb
									.select("cpxh1").first().text();
							((String[][]) sbform_fl04.getForm04().get(k))[3][1] = jdclscqyxsmxbGridlb
									.select("clsbdm").first().text();
							((String[][]) sbform_fl04.getForm04().get(k))[4][1] = jdclscqyxsmxbGridlb
									.select("xsjg").first().text();
						}
					}
				}
			}

			// 设定 附列资料表5 内容
			sbForm_fl05 sbform_fl05 = sb_ds.getSbForm_fl05();
			if (sbform_fl05 != null) {
				Elements jdcxstyfpqdGrid = doc
						.body()
						.select("zzssyyxgmnsrySbSbbdxxVO")
						.select("jdcxstyfpqdb")
						.select("jdcxstyfpqdGrid");
				if (jdcxstyfpqdGrid != null && jdcxstyfpqdGrid.size() > 0) {
					Elements jdcxstyfpqdGridlbs = jdcxstyfpqdGrid.first()
							.select("jdcxstyfpqdGridlb");
					if (jdcxstyfpqdGridlbs != null
							&& jdcxstyfpqdGridlbs.size() > 0) {
						for (int fpIndex = 0; fpIndex < jdcxstyfpqdGridlbs
								.size(); fpIndex++) {
							Element jdcxstyfpqdGridlb = jdcxstyfpqdGridlbs
									.get(fpIndex);
							// Same pattern as table 4: one addLineData per grid row, then column 1
							// of rows 0 to 5 is filled.
							sbform_fl05.addLineData();

							sbform_fl05.Form05.get(fpIndex)[0][1] = jdcxstyfpqdGridlb
									.select("fpDm").first().text();
							sbform_fl05.Form05.get(fpIndex)[1][1] = jdcxstyfpqdGridlb
									.select("fphm").first().text();
							sbform_fl05.Form05.get(fpIndex)[2][1] = jdcxstyfpqdGridlb
									.select("scqymc").first().text();
							sbform_fl05.Form05.get(fpIndex)[3][1] = jdcxstyfpqdGridlb
									.select("cpxh1").first().text();
							sbform_fl05.Form05.get(fpIndex)[4][1] = jdcxstyfpqdGridlb
									.select("clsbdm").first().text();
							sbform_fl05.Form05.get(fpIndex)[5][1] = jdcxstyfpqdGridlb
									.select("jfhjje").first().text();
						}
					}
				}
			}

			// 设定附列资料表3内容
			sbForm_fl03 sbform_fl03 = sb_ds.getSbForm_fl03();
			if (sbform_fl03 != null) {
				// 先填充 表3 ： xxGrid 数据
				Elements xxGrid = doc
						.body()
						.select("zzssyyxgmnsrySbSbbdxxVO")
						.select("dlqyzzsxxsehjxsecdd").select("xxGrid");
				if (xxGrid != null && xxGrid.size() > 0) {
					Elements xxGridlbs = xxGrid.first().select("xxGridlb");
					if (xxGridlbs != null && xxGridlbs.size() > 0) {
						for (int xxIndex = 0; xxIndex < xxGridlbs.size(); xxIndex++) {
							Element xxGridlb = xxGridlbs.get(xxIndex);
							// Out lines come from xxGrid and in lines from jxGrid, each appended
							// with its own add method and indexed by its own counter.
							sbform_fl03.addLineDataOut();
							sbform_fl03.Form03Out.get(xxIndex)[0][2] = xxGridlb
									.select("xsdl").first().text();
							sbform_fl03.Form03Out.get(xxIndex)[1][2] = xxGridlb
									.select("dj2").first().text();
							sbform_fl03.Form03Out.get(xxIndex)[2][2] = xxGridlb
									.select("sdsr").first().text();
							sbform_fl03.Form03Out.get(xxIndex)[3][2] = xxGridlb
									.select("bzsdjwfy").first().text();
							sbform_fl03.Form03Out.get(xxIndex)[4][2] = xxGridlb
									.select("ysjwfy").first().text();
							sbform_fl03.Form03Out.get(xxIndex)[5][2] = xxGridlb
									.select("deslhyzl").first().text();
						}
					}
				}

				// 再填充 表3 ：jxGrid 数据
				Elements jxGrid = doc.body().select("zzssyyxgmnsrySbSbbdxxVO")
						.select("dlqyzzsxxsehjxsecdd").select("jxGrid");
				if (jxGrid != null && jxGrid.size() > 0) {
					Elements jxGridlbs = jxGrid.first().select("jxGridlb");
					if (jxGridlbs != null && jxGridlbs.size() > 0) {
						for (int jxIndex = 0; jxIndex < jxGridlbs.size(); jxIndex++) {
							Element jxGridlb = jxGridlbs.get(jxIndex);
							sbform_fl03.addLineDataIn();
							sbform_fl03.Form03In.get(jxIndex)[0][2] = jxGridlb
									.select("bqfsjx").first().text();
							sbform_fl03.Form03In.get(jxIndex)[1][2] = jxGridlb
									.select("mshwyjxse").first().text();
							sbform_fl03.Form03In.get(jxIndex)[2][2] = jxGridlb
									.select("fzcssjxse").first().text();
							sbform_fl03.Form03In.get(jxIndex)[3][2] = jxGridlb
									.select("zrjxse").first().text();
							sbform_fl03.Form03In.get(jxIndex)[4][2] = jxGridlb
									.select("bqsjdkjxse").first().text();
						}
					}
				}

				// 最后填充 表3 ： skzsForm 数据
				Elements skzsForms = doc.body().select("skzsForm");
				if (skzsForms != null & skzsForms.size() > 0) {
					// skzsForm is looked up across the whole body, not under
					// zzssyyxgmnsrySbSbbdxxVO. Only the first match is used, and only if it has
					// child nodes.
					Element skzsForm = skzsForms.first();
					if (skzsForm != null && skzsForm.childNodeSize() > 0) {
						sbform_fl03.skzsForm[0][1] = skzsForm.select("qylxbz")
								.first().text();
						sbform_fl03.skzsForm[1][1] = skzsForm.select("slsdljt")
								.first().text();
						sbform_fl03.skzsForm[2][1] = skzsForm.select("bqyjzzs1")
								.first().text();
						sbform_fl03.skzsForm[3][1] = skzsForm
								.select("bqyjzzshcbsk").first().text();
						sbform_fl03.skzsForm[4][1] = skzsForm.select("bqqjzzs")
								.first().text();
						sbform_fl03.skzsForm[5][1] = skzsForm
								.select("bnljjnzzs").first().text();
					}
				}
			}

			// All sections have been copied into sb_ds by this point; this is the object the
			// detail callback puts in the intent.
			return sb_ds;
		}

		return null;
	}

	// 修改某一条单子的状态
	private void itemStateChange(String newSbzt) {
		// 获取Index
		int index = Integer.parseInt((String)queryList.getTag());
		// The index is the String stored on queryList by resultClickListener. If the spinner
		// changed between the click and the reply, the list was rebuilt, and this index now refers
		// to a row of the new list.
		View view = queryList.getViewItem(index).getView();
		TextView tvSb_slzt = ((TextView) view.findViewById(R.id.tv_sb_slzt));
		// The label text comes from xgmsbUtil.SBZT. The button rules below follow ShowQueryResult,
		// except in the two cases noted next.
		tvSb_slzt.setText(xgmsbUtil.SBZT.get(newSbzt));
		if (newSbzt.equals("00") || newSbzt.equals("01")
				|| newSbzt.equals("02")) { // 未申报 、 申报中 、 申报失败
			// 申报 按钮显示
			view.findViewById(R.id.btn_Sb).setVisibility(View.VISIBLE);
			view.findViewById(R.id.btn_Jk).setVisibility(View.GONE);
		} else if (newSbzt.equals("03") || newSbzt.equals("05")
				|| newSbzt.equals("06")) { // 已申报,未缴款、缴费中、缴费失败
			// 申报button隐藏， 缴款 显示，且可点击
			view.findViewById(R.id.btn_Sb).setVisibility(View.GONE);
			view.findViewById(R.id.btn_Jk).setVisibility(View.VISIBLE);
			// Unlike ShowQueryResult, this branch also shows btn_Zf. The 00 to 02 branch above
			// leaves btn_Zf unchanged rather than hiding it.
			view.findViewById(R.id.btn_Zf).setVisibility(View.VISIBLE);
		} else if (newSbzt.equals("04") || newSbzt.equals("07")) {
			// 申报、缴款、作废按钮均隐藏
			view.findViewById(R.id.btn_Sb).setVisibility(View.GONE);
			view.findViewById(R.id.btn_Jk).setVisibility(View.GONE);
			view.findViewById(R.id.btn_Zf).setVisibility(View.GONE);
		}
	}

	// 弹出错误信息框
	private void ShowError(String error) {
		// The toast is created once, with the application context, and reused after that. If
		// context is still null at that point, the method returns without touching the banner
		// either.
		if (toast == null) {
			if (context == null) {
				return;
			}
			toast = Toast.makeText(getApplicationContext(),
					error, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
		} else {
			toast.setText(error);
		}
		toast.show();
		// Every message also goes to the banner, so it stays on screen after the short toast is
		// gone.
		tvQueryErr.setText(error);
		tvQueryErr.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Cancelling the shared toast after leaving keeps a pending message from lingering over
		// the previous screen.
		super.onBackPressed();
		if (toast != null) {
			toast.cancel();
		}
	}
	
	/**
	 * Row taps do nothing; every action goes through the per-row buttons and resultClickListener.
	 */
	class clickLinstener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		switch(itemid){
			// The action bar home button closes this screen; the result of super is still returned
			// for every item.
			case android.R.id.home:
				this.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
