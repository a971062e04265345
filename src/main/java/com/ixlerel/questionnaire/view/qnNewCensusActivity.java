/*
 * Shows per-question survey statistics as a bar chart, and lets the user step between questions
 * with previous and next arrows. On creation it fetches the question list on a background
 * HandlerThread. That reply reaches myHandler on the main thread as message 10111 and starts a
 * second fetch for the statistics, whose reply (10110) draws the first chartable question. Both
 * replies are trimmed by changeToJsonStr and parsed into QuestionJSON and CensusJsonObject, whose
 * data arrays are read at the same questionIndex. gotoNext and gotoPre move that index, skip
 * questions with zero responses or a nonzero dataCount, and fall back to shownIndex when they run
 * past either end.
 */
package com.ixlerel.questionnaire.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.webservice.YiYeWebService;
import com.ixlerel.questionnaire.util.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷统计视图(带题目查看)
 * 
 * @ClassName: qnNewCensusActivity
 * 
 */
public class qnNewCensusActivity extends YiyeActionBarActivity {

	private Context context; // 上下文
	/**
	 * Defaults to "-1" and is replaced by the qnid extra when the intent carries extras; both web
	 * service calls send it.
	 */
	private String qnid = "-1"; // 问卷id
	/**
	 * Parsed question list; its data array holds objects with type, text and an options array
	 * whose items have option_no_char and option_text.
	 */
	private JSONObject QuestionJSON = null; // 问题列表json
	/**
	 * Parsed statistics; its data array is read at the same index as QuestionJSON's and holds
	 * count, dataCount and one field per option named "count" plus the option letter.
	 */
	private JSONObject CensusJsonObject = null; // 问题统计json
	private String err_String; // 错误信息
	private Toast toast;

	/** 进度条 */
	private ProgressBar CSprogressBar;
	/**提示信息*/
	private TextView CtvInitTip;
	/** 选中下一项问题按钮 */
	private ImageView ivNext_qnc;
	/** 选中上一项问题按钮 */
	private ImageView ivPre_qnc;
	/** 选项标题 */
	private TextView tvOp;
	/** 问题标题 */
	private TextView tvTitle;
	/** 统计为零 */
	private TextView tvZero;

	/** 线程管理器 */
	private Handler handler;
	/** 线程自动执行的一段任务 */
	private Runnable mRunnable;

	private BarChart mbarChart;
	private BarData mbarData;
	BarDataSet barDataSet;
	
	private int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA,
			Color.RED, Color.GRAY, Color.LTGRAY, Color.YELLOW, Color.DKGRAY };

	private int QuestionCount = 0; // 问卷问题总数
	/**
	 * Starts at -1 and is set to 0 when the statistics arrive; gotoNext and gotoPre change it
	 * before reading, so it can point past either end until it is reset.
	 */
	private int questionIndex = -1; // 当前问题下标
	/**
	 * Number of census entries with a nonzero dataCount, counted when the statistics arrive; when
	 * it equals QuestionCount, no question can be charted.
	 */
	private int fillquestionCount = 0; // 填空题总数
	/**
	 * Index last drawn by ShowCensus; it is copied back into questionIndex when navigation runs
	 * off either end.
	 */
	private int shownIndex = 0; // 当前显示的问题下标
	/**
	 * Set in onDestroy to end the fetch retry loops.
	 */
	private boolean stopThread = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qncensusnew);
		context = this;
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			this.setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());
		Bundle args = getIntent().getExtras();
		if (args != null) {
			qnid = args.getString("qnid");
		}
		Log.i("统计-题目id", qnid);
		Log.d("开始题目数量", "----" + questionIndex);

		// The progress bar, tip and qc_layout stay visible until the statistics reply hides them.
		findViewById(R.id.CSprogressBar).setVisibility(View.VISIBLE);
		findViewById(R.id.CtvInitTip).setVisibility(View.VISIBLE);
		findViewById(R.id.qc_layout).setVisibility(View.VISIBLE);
		
		initView();
		getQuestionsAndOptions();

	}

	private void initView() {
		CSprogressBar = (ProgressBar) findViewById(R.id.CSprogressBar);
		CtvInitTip = (TextView)findViewById(R.id.CtvInitTip);
		ivNext_qnc = (ImageView) findViewById(R.id.ivNext_qnc);
		ivPre_qnc = (ImageView) findViewById(R.id.ivPre_qnc);
		// Both arrows start hidden; the statistics reply and IsShowIcon decide when they appear.
		this.ivPre_qnc.setVisibility(View.GONE);
		this.ivNext_qnc.setVisibility(View.GONE);
		this.mbarChart = (BarChart) findViewById(R.id.barchart);

		findViewById(R.id.ivNext_qnc).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						gotoNext();
					}
				});
		findViewById(R.id.ivPre_qnc).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoPre();
			}
		});
		tvOp = (TextView) findViewById(R.id.tvOp_qnc);
		tvTitle = (TextView) findViewById(R.id.tvTitle_qnc);
		tvZero = (TextView) findViewById(R.id.tvZero);
	}

	private void getQuestionsAndOptions() {
		mRunnable = new Runnable() {
			@Override
			public void run() {
				// A null reply is retried at once, with no delay, until a reply arrives or
				// stopThread is set.
				while (!stopThread) {
					String result = YiYeWebService.getQuestionsAndOptions(qnid,
							context);
					if (result == null)
						continue;
					// 将网络数据发送到主线程
					Bundle infoBundle = new Bundle();
					infoBundle.putString("infoStr", result);
					Message msgInfo = new Message();
					msgInfo.setData(infoBundle);
					msgInfo.what = 10111; // 问题及选项
					// Handing the result to myHandler moves parsing and view updates onto the main
					// thread.
					myHandler.sendMessage(msgInfo);
					break;
				}
				// This runs on the HandlerThread, so it quits that thread's looper and lets the
				// thread end after one fetch.
				Looper.myLooper().quit();
			}
		};
		// Each fetch gets a fresh thread; handler keeps only the latest one, and onDestroy uses
		// it.
		HandlerThread thread = new HandlerThread("MyHandlerThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		handler.post(mRunnable);
	}

	/**
	 * Same fetch pattern as getQuestionsAndOptions but sends message 10110; it starts only after
	 * the question list is parsed, so the statistics reply can read QuestionJSON.
	 */
	private void getStatistic() {
		mRunnable = new Runnable() {
			@Override
			public void run() {
				while (!stopThread) {
					String result = YiYeWebService.getStatistic(qnid, context);
					if (result == null)
						continue;
					// 将网络数据发送到主线程
					Bundle infoBundle = new Bundle();
					infoBundle.putString("infoStr", result);
					Message msgInfo = new Message();
					msgInfo.setData(infoBundle);
					msgInfo.what = 10110; // 统计结果
					myHandler.sendMessage(msgInfo);
					break;
				}
				Looper.myLooper().quit();
			}
		};
		HandlerThread thread = new HandlerThread("MyHandlerThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		handler.post(mRunnable);
	}

	/**
	 * 用于显示问卷统计
	 * 
	 * @Title: ShowCensus
	 * @param Title
	 * 
	 * @return void
	 */
	private void ShowCensus(String Title, ArrayList<String> Options,
			int Participants, ArrayList<Integer> values, int Type) {
		// Participants is the question's count field; recording shownIndex here marks this
		// question as the one on screen.
		tvTitle.setText("题目：" + Title + "\n（参与人数：" + Participants + ")");
		shownIndex = questionIndex;

		// Types 0 and 1 both draw a bar chart; any other type only updates the title.
		switch (Type) {
		case 0:
			ShowCensusByDendrogram(Title, Options,
					Participants, values);
			break;
		case 1:
			ShowCensusByDendrogram(Title, Options,
					Participants, values);
			break;
		}
	}

	/**
	 * 
	 * 去除字符串的多余字符
	 * 
	 * @Title: changeToJsonStr
	 * @param s
	 * @return
	 * 
	 * @return String
	 */
	public static String changeToJsonStr(String s) {
		String start = "return=";
		String end = ";";
		// Keeps the text between the first "return=" and the last ';' and strips every space,
		// including spaces inside JSON strings; e.g. x return={"a": 1}; gives {"a":1}. The input
		// needs a ';' after the marker, or substring throws.
		s = s.substring(
				s.indexOf(start) + start.length(), s.lastIndexOf(end)).replace(
				" ", "");
		return s;
	}

	private void showBarChar(BarChart barChart, BarData barData,
			int Participants) {

		// The Y axis top is four times the participant count; e.g. 5 participants give a 0 to 20
		// axis with 6 evenly spaced labels.
		int count = Participants * 4;
		barChart.setDrawBorders(false); // 是否添加边框

		// 数据描述
		barChart.setDescription("");
		// 如果没有数据的时候，会显示这个，类似ListView的EmptyView
		barChart.setNoDataTextDescription("统计数为零，请选择其他问卷");

		barChart.setDrawGridBackground(false); // 是否显示表格颜色
		barChart.setGridBackgroundColor(0x70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度
		barChart.setTouchEnabled(true); // 设置是否可以触摸
		barChart.setDragEnabled(true);// 是否可以拖拽
		barChart.setScaleEnabled(true);// 是否可以缩放
		barChart.setPinchZoom(false);// 是否捏合缩放
		barChart.setMaxVisibleValueCount(60);
		barChart.setDrawBarShadow(false);
		barChart.setData(barData); // 设置数据
		Legend mLegend = barChart.getLegend(); // 设置比例图标示，就是那个一组y的value的

		mLegend.setForm(Legend.LegendForm.SQUARE);// 样式
		mLegend.setFormSize(8f);// 图例大小
		mLegend.setFormToTextSpace(4f);// 距离
		mLegend.setTextSize(18f);
		mLegend.setTextColor(Color.BLACK);
		mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

		XAxis xAxis = barChart.getXAxis();// x轴的标示
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);// 网格线
		xAxis.setSpaceBetweenLabels(4);// 减小x轴之间的间隔

		xAxis.setTextSize(14);
		barChart.getAxisLeft().setTextSize(14);

		barChart.getAxisRight().setEnabled(false);
		barChart.getAxisLeft().setStartAtZero(false);
		barChart.getAxisLeft().setLabelCount(6, true);
		barChart.getAxisLeft().setYOffset(Participants);
		barChart.getAxisLeft().setAxisMinValue(0);
		barChart.getAxisLeft().setAxisMaxValue(count);
		barChart.animateY(1000); // 立即执行的动画,y轴

		// The marker view is shown for the bar highlighted by touch.
		MyMarkerView mv = new MyMarkerView(this,
				R.layout.activity_qncensusnew_custom_marker_view);
		barChart.setMarkerView(mv);
	}

	/**
	 * 
	 * 设置Y轴数值
	 * 
	 * @Title: getBarData
	 * @param Options
	 *            选项列表，决定x轴显示数据的个数
	 * @param values
	 *            各选项的人数
	 * @return
	 * 
	 * @return BarData
	 */
	private BarData getBarData(ArrayList<String> Options,
			ArrayList<Integer> values) {
		int count = Options.size();
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// X labels are letters counted from ASCII code 65, so index 0 gives A and index 2
			// gives C, one label per option.
			xValues.add("" + (char) (i + 65));
		}
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		// One entry per count, at x index i; callers fill values and Options in step, so bars line
		// up with their letters.
		for (int i = 0; i < values.size(); i++) {
			float value = values.get(i);
			Log.d("value:", "---" + value);
			yValues.add(new BarEntry(value, i));
		}

		// y轴的数据集合
		barDataSet = new BarDataSet(yValues, "统计结果/人");

		barDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

		String[] barLabel = { "选项" }; // barChar的label
		barDataSet.setStackLabels(barLabel);
		barDataSet.setBarSpacePercent(40f); // 设置柱子之间的间距

		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet);

		BarData barData = new BarData(xValues, barDataSets);
		barData.setDrawValues(true); // 是否绘制数值,就是柱子上的字
		barData.setValueTextSize(12);
		// CustomFormatter prints each bar's value as a whole number.
		barData.setValueFormatter(new CustomFormatter());
		return barData;
	}

	/**
	 * 
	 * 显示条形统计图
	 * 
	 * @Title: ShowCensusByDendrogram
	 * 
	 * 
	 * @return void
	 */
	private void ShowCensusByDendrogram(String Title, ArrayList<String> Options,
			int Participants, ArrayList<Integer> values) {
		String ops = "";
		// Each option is prefixed with a newline, so the text starts with an empty line and then
		// lists one option per line.
		for (int i = 0; i < Options.size(); i++) {
			ops += "\n" + Options.get(i);
		}
		tvOp.setVisibility(View.VISIBLE);
		tvOp.setText(ops);
		tvOp.setMinHeight(100);

		mbarData = getBarData(Options, values);
		showBarChar(mbarChart, mbarData, Participants);

		Log.i("统计-条形图", "统计-条形图");
		Log.i("参与人数：", "---" + Participants);
	}

	// 下一项
	public void gotoNext() {
		// Navigation is refused until both JSON replies have been parsed.
		if (QuestionJSON == null || CensusJsonObject == null) {
			ShowError("正在初始化统计图,请稍后...");

		} else {
			// The index moves before IsShowIcon and the reads; an out-of-range index makes them
			// throw JSONException, which is handled below.
			questionIndex++;
			Log.d("当前问题数", "---" + questionIndex);
			try {
				// Errors here are only printed, so the arrows can keep their previous state while
				// the read below still runs.
				IsShowIcon();
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			ArrayList<String> Options = new ArrayList<String>();
			ArrayList<Integer> values = new ArrayList<Integer>();
			int Type;
			String Title = "";
			int total = 0;
			int dataCount = 0;
			try {
				JSONArray qjoa = QuestionJSON.getJSONArray("data");
				JSONObject qjo2 = qjoa.getJSONObject(questionIndex);
				Type = qjo2.getInt("type");
				Title = qjo2.getString("text");

				JSONArray joa = CensusJsonObject.getJSONArray("data");
				JSONObject jo2 = joa.getJSONObject(questionIndex);

				total = jo2.getInt("count");

				dataCount = jo2.getInt("dataCount");

				// 统计为零或填空题时跳过
				if (total == 0 || dataCount != 0) {
					// Recursion advances one more question; e.g. skipping indexes 1 and 2 from
					// index 0 nests three calls and draws index 3.
					gotoNext();
				} 
				else {
					int Participants = total;

					String no_char = "";
					String titleText = "";
					int amount = 0;

					// Each option's count is read from the census entry under "count" plus its
					// option_no_char, e.g. option B is read from countB.
					int optionsCount = qjo2.getJSONArray("options").length();

					for (int i = 0; i < optionsCount; i++) {
						JSONObject qjo3 = qjo2.getJSONArray("options")
								.getJSONObject(i);
						no_char = qjo3.getString("option_no_char");
						titleText = qjo3.getString("option_text");

						amount = jo2.getInt("count" + no_char);

						Options.add(no_char + ". " + titleText);
						values.add(amount);
					}
					ShowCensus(Title, Options, Participants, values, Type);
				}

			} catch (JSONException e) {
				// 已是最后一项
				ivNext_qnc.setVisibility(View.GONE);
				questionIndex = shownIndex;
				Log.d("最后一个问题数", "---" + questionIndex);
				e.printStackTrace();
			} catch (Exception e) {

			}

		}
	}

	// 上一项
	public void gotoPre() {
		// Mirrors gotoNext backwards; a negative index makes getJSONObject throw, which restores
		// shownIndex.
		if (QuestionJSON == null || CensusJsonObject == null) {
			ShowError("正在初始化统计图,请稍后...");

		} else {
			questionIndex--;
			Log.d("当前问题数", "---" + questionIndex);
			try {
				IsShowIcon();
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			ArrayList<String> Options = new ArrayList<String>();
			ArrayList<Integer> values = new ArrayList<Integer>();
			int Type;
			String Title = "";
			int total = 0;
			int dataCount = 0;
			try {
				JSONArray qjoa = QuestionJSON.getJSONArray("data");
				JSONObject qjo2 = qjoa.getJSONObject(questionIndex);
				Type = qjo2.getInt("type");
				Title = qjo2.getString("text");

				JSONArray joa = CensusJsonObject.getJSONArray("data");
				JSONObject jo2 = joa.getJSONObject(questionIndex);

				total = jo2.getInt("count");
				dataCount = jo2.getInt("dataCount");

				// Questions with zero responses or a nonzero dataCount are skipped by recursing
				// further back.
				if (total == 0 || dataCount != 0) {
					gotoPre();
				} 
				else {
					int Participants = total;

					String no_char = "";
					String titleText = "";
					int amount = 0;

					int optionsCount = qjo2.getJSONArray("options").length();

					for (int i = 0; i < optionsCount; i++) {
						JSONObject qjo3 = qjo2.getJSONArray("options")
								.getJSONObject(i);
						no_char = qjo3.getString("option_no_char");
						titleText = qjo3.getString("option_text");

						amount = jo2.getInt("count" + no_char);
						Options.add(no_char + ". " + titleText);
						values.add(amount);
					}
					ShowCensus(Title, Options, Participants, values, Type);
				}

			} catch (JSONException e) {
				// Returns to the question still on screen after running off the front.
				questionIndex = shownIndex;
				Log.d("最前问题数", "---" + questionIndex);
				e.printStackTrace();
			}

		}

	}

	// 根据问题数量判断上、下一项图标是否显示
	private void IsShowIcon() throws JSONException {
		// QuestionCount comes from the question list, while total is the current census entry's
		// count, so a question with zero responses hides both arrows.
		JSONArray json = QuestionJSON.getJSONArray("data");
		QuestionCount = json.length();
		Log.d("问题总数", "----" + QuestionCount);
		JSONArray joa = CensusJsonObject.getJSONArray("data");
		JSONObject jo2 = joa.getJSONObject(questionIndex);

		int total = jo2.getInt("count");
		// The previous arrow needs a question before this one, more than one question and a
		// nonzero count.
		if (questionIndex > 0 && QuestionCount > 1 && total != 0)
			ivPre_qnc.setVisibility(View.VISIBLE);
		else
			ivPre_qnc.setVisibility(View.GONE);

		// The next arrow needs more than one question and a nonzero count. The index check
		// requires a later question to exist.
		if (questionIndex < QuestionCount - 1 && QuestionCount > 1 && total != 0)
			ivNext_qnc.setVisibility(View.VISIBLE);
		else
			ivNext_qnc.setVisibility(View.GONE);
	}

	// 问题不足或统计为零时隐藏上、下一项图标
	private void NoShowIcon(String jsonstr) throws JSONException {
		// Parses the statistics into CensusJsonObject as a side effect and checks the entry at
		// questionIndex, which the caller sets to 0 first.
		JSONArray json = QuestionJSON.getJSONArray("data");
		QuestionCount = json.length();
		CensusJsonObject = new JSONObject(jsonstr);
		JSONArray joa = CensusJsonObject.getJSONArray("data");
		JSONObject jo2 = joa.getJSONObject(questionIndex);

		int total = jo2.getInt("count");
		Log.d("问题总数", "----" + QuestionCount);
		// This only hides arrows; showing the next arrow is left to the caller.
		if (QuestionCount <= 1 || total == 0) {
			ivNext_qnc.setVisibility(View.GONE);
			ivPre_qnc.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示错误信息
	 * 
	 * @Title: ShowError
	 * @param err_String
	 * 
	 * @return void
	 */
	private void ShowError(String err_String) {
		// One Toast is reused, so repeated messages replace its text instead of queueing new
		// toasts.
		if (toast == null)// 如果对象不存在就创建
		{
			toast = Toast.makeText(this, err_String, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(err_String);
		}
		toast.show();
	}

	/**
	 * 
	 * 获取错误信息
	 * 
	 * @Title: getErrString
	 * @return
	 * 
	 * @return String
	 */
	public String getErrString() {

		return err_String;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling keeps a pending message from showing after the screen closes.
		if (toast != null)
			toast.cancel();
		finish();
	}

	/**
	 * Built with the no-argument Handler constructor during field initialisation, so it uses the
	 * looper of the thread that creates the activity and handles both replies there.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10110: { // 统计结果
				// Reset to the first question before NoShowIcon and the reads below use it.
				questionIndex=0;
				String infoStr = msg.getData().getString("infoStr");
				// An empty reply leaves the progress bar and tip showing.
				if (!"".equals(infoStr)) {
					String jostr = changeToJsonStr(infoStr);
					CSprogressBar.setVisibility(View.GONE);
					CtvInitTip.setVisibility(View.GONE);

					try {
						// Shown first so NoShowIcon can hide it again for a single question or a
						// zero count.
						ivNext_qnc.setVisibility(View.VISIBLE);
						NoShowIcon(jostr);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (context != null) {
						findViewById(R.id.qc_layout).setVisibility(View.GONE);
						Log.i("统计-统计结果", infoStr);

						ArrayList<String> Options = new ArrayList<String>();
						ArrayList<Integer> values = new ArrayList<Integer>();
						int Type;
						String Title = "";
						try {
							JSONArray qjoa = QuestionJSON.getJSONArray("data");
							JSONObject qjo2 = qjoa.getJSONObject(questionIndex);
							Type = qjo2.getInt("type");
							Title = qjo2.getString("text");

							// Parsed again here, replacing the object NoShowIcon built from the
							// same string.
							CensusJsonObject = new JSONObject(jostr);
							JSONArray joa = CensusJsonObject.getJSONArray("data");
							JSONObject jo2 = joa.getJSONObject(questionIndex);

							int total = jo2.getInt("count");

							int dataCount = jo2.getInt("dataCount");
							// Counts every entry with a nonzero dataCount; these questions are
							// never charted.
							for (int j = 0; j < joa.length(); j++) {
								JSONObject jsonobject = joa.getJSONObject(j);
								int count = jsonobject.getInt("dataCount");
								if (count != 0)
									fillquestionCount++;
							}
							Log.d("填空题总数：", "---" + fillquestionCount);
							Log.d("dataCount：", "---" + dataCount);

							// The first question is drawn directly only when it has responses and
							// a zero dataCount.
							if (total != 0 && dataCount == 0) {
								int Participants = total;

								String no_char = "";
								String titleText = "";
								int amount = 0;

								int optionsCount = qjo2.getJSONArray("options")
										.length();

								for (int i = 0; i < optionsCount; i++) {
									JSONObject qjo3 = qjo2.getJSONArray("options")
											.getJSONObject(i);
									no_char = qjo3.getString("option_no_char");
									titleText = qjo3.getString("option_text");

									amount = jo2.getInt("count" + no_char);

									Options.add(no_char + ". " + titleText);
									values.add(amount);
								}
								ShowCensus(Title, Options, Participants, values,Type);
							} else {
								// The zero notice shows when the first question has no responses
								// or no question can be charted; gotoNext then looks for the next
								// chartable one.
								if (total == 0
										|| fillquestionCount == QuestionCount) {
									tvZero.setVisibility(View.VISIBLE);
								}
								gotoNext();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
			case 10111: { // 问题及选项
				try {
					String jostr = changeToJsonStr(msg.getData().getString(
							"infoStr"));
					QuestionJSON = new JSONObject(jostr);
					// QuestionJSON must be set before the statistics fetch starts, since that
					// reply reads it.
					getStatistic();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 数值标签格式化
	 * 
	 */
	private class CustomFormatter implements ValueFormatter, YAxisValueFormatter {

		public DecimalFormat decimalFormat;

		public CustomFormatter() {
			decimalFormat = new DecimalFormat();
			// Pattern "###" drops decimals, so 3.0f prints as 3; Math.abs in both methods prints a
			// negative value without its sign.
			decimalFormat.applyPattern("###"); // 设置保留0位小数。可以根据实际情况改变位数。这里是把所有从BarEntry传递进来的float值转换成整数。
		}

		@Override
		public String getFormattedValue(float value, Entry entry,
				int dataSetIndex, ViewPortHandler viewPortHandler) {
			return decimalFormat.format(Math.abs(value));
		}

		@Override
		public String getFormattedValue(float value, YAxis yAxis) {
			return decimalFormat.format(Math.abs(value));
		}
	}

	// 销毁Activity时停止线程
	@Override
	protected void onDestroy() {
		Log.d("destr运行了~~", "-----------------");
		// Ends the retry loops; handler refers only to the most recent fetch thread and removes
		// its runnable if it has not yet run.
		stopThread = true;
		myHandler.removeCallbacks(mRunnable);
		handler.removeCallbacks(mRunnable);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		switch(itemid){
			// The action bar home button closes the screen.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
