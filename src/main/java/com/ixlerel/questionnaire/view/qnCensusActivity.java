/*
 * Shows per-question answer statistics for one questionnaire as bar charts, paging between
 * questions with next and previous arrows. onCreate reads the questionnaire id and starts a
 * background thread that retries the web service until it returns the question list. That reply
 * arrives on myHandler as message 10111, which stores QuestionJSON and then starts a second thread
 * that fetches the statistics, delivered as message 10110. Both replies pass through
 * changeToJsonStr, and the question and statistics "data" arrays are read in parallel through the
 * same questionIndex. gotoNext and gotoPre move that index, skip entries with no answers or a
 * nonzero dataCount, and rebuild the chart.
 */
package com.ixlerel.questionnaire.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.webservice.YiYeWebService;
import com.ixlerel.questionnaire.util.qnUtil;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class qnCensusActivity extends YiyeActionBarActivity {

	private ProgressBar CSprogressBar;
	private TextView CtvInitTip;
	private Context c;
	private GraphicalView graphicalView;
	/**
	 * Stays "-1" only when the intent has no extras; when extras exist it takes the "qnid" string,
	 * which may then be null.
	 */
	private String qnid = "-1";
	private Handler handler;
	private Runnable mRunnable;
	/**
	 * QuestionJSON holds the question list reply and CensusJsonObject the statistics reply; until
	 * both are set, gotoNext and gotoPre only show a toast.
	 */
	private JSONObject QuestionJSON = null,CensusJsonObject=null;
	private ImageView ivNext_qnc, ivPre_qnc;
	private TextView tvOp, tvTitle, tvZero;
	private String err_String;
	private Toast toast;
	/**
	 * Eight-colour palette used by the pie chart, one entry per option by index.
	 */
	private int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA,
			Color.RED, Color.GRAY, Color.LTGRAY, Color.YELLOW, Color.DKGRAY };
	/**
	 * questionIndex starts at -1 and is set to 0 when statistics arrive, and it indexes both
	 * "data" arrays. fillquestionCount counts statistics entries with a nonzero dataCount and is
	 * also used to pull the index back after it runs past either end.
	 */
	private int QuestionCount = 0, questionIndex = -1, fillquestionCount = 0;
	/**
	 * Checked by both retry loops; onDestroy sets it so that a loop still getting null replies
	 * stops at its next check.
	 */
	private boolean stopThread = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qncensus);
		c = this;
		Intent intent = getIntent();
		String title = intent.getStringExtra("label");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		Common.modifyActionBar(getSupportActionBar());
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			this.qnid = bd.getString("qnid");
		}

		Log.i("统计-题目id", qnid);
		Log.d("开始题目数量", "----" + questionIndex);

		// The progress bar and tip stay visible until the statistics message hides them.
		findViewById(R.id.CSprogressBar).setVisibility(View.VISIBLE);
		findViewById(R.id.CtvInitTip).setVisibility(View.VISIBLE);
		findViewById(R.id.qc_layout).setVisibility(View.VISIBLE);

		// initView must run before the fetch starts so that the message handler finds the views
		// assigned.
		initView();
		this.getQuestionsAndOptions();
	}

	private void initView() {
		CSprogressBar = (ProgressBar) findViewById(R.id.CSprogressBar);
		CtvInitTip = (TextView) findViewById(R.id.CtvInitTip);
		ivNext_qnc = (ImageView) findViewById(R.id.ivNext_qnc);
		ivPre_qnc = (ImageView) findViewById(R.id.ivPre_qnc);
		// Both arrows stay hidden until statistics arrive; message 10110 then shows the next
		// arrow.
		ivPre_qnc.setVisibility(View.GONE);
		ivNext_qnc.setVisibility(View.GONE);
		findViewById(R.id.ivNext_qnc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoNext();
			}
		});
		findViewById(R.id.ivPre_qnc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoPre();
			}
		});
		tvOp = (TextView) findViewById(R.id.tvOp_qnc);

		tvTitle = (TextView) findViewById(R.id.tvTitle_qnc);
		tvZero = (TextView) findViewById(R.id.tvZero);

	}

	/**
	 * Builds a pie renderer with one series renderer per colour, in list order, and formats slice
	 * values as percentages, so a value of 0.25 is shown as 25%.
	 */
	protected DefaultRenderer buildCategoryRenderer(String Title,
			int Participants, ArrayList<Integer> colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setShowLegend(true);
		renderer.setLegendTextSize(qnUtil.sptopx(this.c, 14));
		renderer.setZoomEnabled(true);
		renderer.setZoomRate(1.1f);
		renderer.setChartTitleTextSize(qnUtil.sptopx(this.c, 14));

		renderer.setLabelsTextSize(qnUtil.sptopx(this.c, 14));
		renderer.setLabelsColor(Color.BLACK);
		renderer.setPanEnabled(true);
		renderer.setDisplayValues(true);
		renderer.setClickEnabled(false);
		renderer.setFitLegend(true);

		for (Integer color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			r.setChartValuesFormat(NumberFormat.getPercentInstance());
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * Created as a field with the no-argument constructor, so it is bound to the looper of the
	 * thread building the activity; the view updates below run there, while the fetches run on
	 * their own HandlerThreads.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle infoBundle;
			String infoStr;
			String title, jstr;
			int Type, Participants;
			JSONArray jsonArray, jsoncensus;
			JSONObject jsonObject, jsonIn, jocensus;
			ArrayList<String> Options = new ArrayList<String>();
			ArrayList<Integer> values = new ArrayList<Integer>();
			switch (msg.what) {
			case 10110: // 统计
				// The statistics message always starts at the first question, whatever earlier
				// navigation did.
				questionIndex=0;
				infoBundle = msg.getData();
				infoStr = infoBundle.getString("infoStr");
				// An empty reply returns before anything is hidden, so the progress bar and tip
				// remain on screen.
				if ("".equals(infoStr)) {
					return;
				}
				jstr = qnCensusActivity.changeToJsonStr(infoStr);
				CSprogressBar.setVisibility(View.GONE);
				CtvInitTip.setVisibility(View.GONE);

				try {
					
					ivNext_qnc.setVisibility(View.VISIBLE);
					// NoShowIcon parses the statistics into CensusJsonObject and hides both arrows
					// when there is only one question or the first question has no answers.
					NoShowIcon(jstr);	
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (c != null) {
					findViewById(R.id.qc_layout).setVisibility(View.GONE);

					Log.i("统计-统计结果", infoStr);
					try {
						jsonArray = QuestionJSON.getJSONArray("data");
						jsonObject = jsonArray.getJSONObject(questionIndex);
						Type = jsonObject.getInt("type");
						title = jsonObject.getString("text");
						CensusJsonObject=new JSONObject(jstr);
						jsoncensus=CensusJsonObject.getJSONArray("data");
						jocensus=jsoncensus.getJSONObject(questionIndex);
						int count=jocensus.getInt("count");
						int datacount=jocensus.getInt("dataCount");
						
						// Counts every entry whose dataCount is nonzero; these are the entries the
						// viewer skips. For example, dataCount values 0, 3, 0, 1 add 2, on top of
						// any earlier total.
						for(int i=0;i<jsoncensus.length();i++){
							if (jsoncensus.getJSONObject(i).getInt("dataCount") != 0) {
								++fillquestionCount;
						}
						Log.d("填空题总数：", "---"+fillquestionCount);				
						}
						// The first question is charted only if it has answers and a dataCount of
						// 0. Otherwise gotoNext moves on, after tvZero is shown when the question
						// has no answers or every question has a nonzero dataCount.
						if (count == 0 || datacount != 0) {
						
							if (count==0||fillquestionCount==QuestionCount) {
								tvZero.setVisibility(View.VISIBLE);
							}
							
							gotoNext();
							return;
						}
						Participants = count;
						int jso_max = jsonObject.getJSONArray("options")
								.length();
						for (int i = 0; i < jso_max; i++) {

							jsonIn = jsonObject.getJSONArray("options")
									.getJSONObject(i);
							String option_no_char = jsonIn
									.getString("option_no_char");
							String option_text = jsonIn
									.getString("option_text");
							// Each option's answer count is read under "count" plus its letter, so
							// option "B" reads "countB"; a missing key throws and no chart is
							// drawn for this message.
							int c = jocensus.getInt("count" + option_no_char);
							Options.add(option_no_char
									+ ". "
									+ option_text);
							values.add(c);
						}
						ShowCensus(title, Options, Participants, values, Type);
					} catch (JSONException e) {
						e.printStackTrace();
						break;
					}
				}
				break;
			// The question list is stored before the statistics fetch starts, because the 10110
			// branch reads QuestionJSON.
			case 10111:
				try {
					infoBundle = msg.getData();
					infoStr = infoBundle.getString("infoStr");
					jstr = qnCensusActivity.changeToJsonStr(infoStr);
					QuestionJSON = new JSONObject(jstr);
					getStatistic();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
			super.handleMessage(msg);
		}
	};

	private void getQuestionsAndOptions() {

		mRunnable = new Runnable() {
			public void run() {
				// Retries at once, with no delay, for as long as the web service returns null; the
				// first non-null reply is posted and ends the loop.
				while (!stopThread) {
					String s = YiYeWebService.getQuestionsAndOptions(
							qnid, c);
					if (s == null) {
						
						continue;
					}
					Bundle bundle = new Bundle();
					bundle.putString("infoStr", s);
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 10111;
					myHandler.sendMessage(msg);
					break;
				}
			}
		};

		// Each fetch gets its own HandlerThread; the handler field keeps only the latest one, and
		// onDestroy uses that.
		HandlerThread ht = new HandlerThread("MyHandlerThread");
		ht.start();
		handler = new Handler(ht.getLooper());
		handler.post(mRunnable);
	}

	private void getStatistic() {

		mRunnable = new Runnable() {
			public void run() {
				// Same retry loop as the question fetch, but its reply is tagged 10110 so the
				// handler charts the first question.
				while (!stopThread) {
					String s = YiYeWebService.getStatistic(
							qnid, c);
					if (s == null) {
						
						continue;
					}
					Bundle bundle = new Bundle();
					bundle.putString("infoStr", s);
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 10110;
					myHandler.sendMessage(msg);
					break;
				}
			}
		};

		HandlerThread ht = new HandlerThread("MyHandlerThread");
		ht.start();
		handler = new Handler(ht.getLooper());
		handler.post(mRunnable);
	}

	/**
	 * Sets the heading with the title and participant count. Types 0 and 1 both draw a bar chart;
	 * any other type leaves the previous chart in place under the new heading.
	 */
	private void ShowCensus(String Title, ArrayList<String> Options,
			int Participants, ArrayList<Integer> values, int Type) {

		tvTitle.setText("题目：" + Title + "\n（参与人数：" + Participants + ")");
		switch (Type) {
		case 0:
			ShowCensusByDendrogram(Title, Options, Participants, values);
			break;
		case 1:
			ShowCensusByDendrogram(Title, Options, Participants, values); 
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the text between the first "return=" and the first ";" and removes every space,
	 * including spaces inside JSON strings. For x return={"k": 1}; y the result is {"k":1}. A
	 * reply with no ";" makes substring throw StringIndexOutOfBoundsException.
	 */
	public static String changeToJsonStr(String s) {
		String s1 = "return=", s2 = ";";
		int index1 = s.indexOf(s1);
		int index2 = s.indexOf(s2);
		String tempStr = s.substring(index1 + s1.length(), index2);
		return tempStr.replace(" ", "");
	}

	private void ShowCensusByPie(String Title, ArrayList<String> Options,
			int Participants, ArrayList<Integer> values) {

		CategorySeries dataset = new CategorySeries("");
		ArrayList<Integer> colorarr = new ArrayList<Integer>();
		// Each slice is the option's share of participants: 3 answers out of 12 gives 0.25. Its
		// colour comes from colors at the same index.
		for (int i = 0; i < Options.size(); i++) {
			dataset.add(Options.get(i), ((1.00 * values.get(i)) / Participants)
					* 1.00);
			colorarr.add(colors[i]);
		}
		tvOp.setVisibility(View.GONE);
		tvOp.setMinHeight(0);
		DefaultRenderer renderer = buildCategoryRenderer(Title, Participants,
				colorarr);

		graphicalView = ChartFactory.getPieChartView(this.c, dataset, renderer);
		LinearLayout layout = (LinearLayout) findViewById(R.id.qncensuspic);
		layout.removeAllViews();
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(graphicalView);
	}

	private void ShowCensusByDendrogram(String Title,
			ArrayList<String> Options, int Participants,
			ArrayList<Integer> values) {
		XYMultipleSeriesDataset dataset;
		XYMultipleSeriesRenderer renderer;
		String ops = "";
		// Each option gets a newline in front of it, so the text shown in tvOp begins with an
		// empty line.
		for (int i = 0; i < Options.size(); i++) {
			ops = ops + "\n" + Options.get(i);
		}
		tvOp.setVisibility(View.VISIBLE);
		tvOp.setText(ops);
		tvOp.setMinHeight(100);

		// The option text becomes the series title, but buildBarRenderer turns the legend off, so
		// it is not drawn.
		dataset = buildBarDataset(ops, values);// 创建数据

		renderer = buildBarRenderer(Title, Options, Participants);// 创建框架数据柱

		BarChart.Type type = BarChart.Type.DEFAULT;
		graphicalView = ChartFactory.getBarChartView(this.c, dataset, renderer,
				type);
		LinearLayout layout = (LinearLayout) findViewById(R.id.qncensuspic);
		// Replaces any chart already shown.
		layout.removeAllViews();
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(graphicalView);
		Log.i("统计-条形图", "统计-条形图");
	}

	protected XYMultipleSeriesDataset buildBarDataset(String ops, ArrayList<Integer> values) {

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		CategorySeries series = new CategorySeries(ops);
		// Values are added in option order, matching the letter labels that buildBarRenderer
		// places at x = 1, 2, 3 and so on.
		for (int k = 0, valuesSize = values.size(); k < valuesSize; k++) {
			series.add(values.get(k));
		}
		dataset.addSeries(series.toXYSeries());
		return dataset;
	}

	protected XYMultipleSeriesRenderer buildBarRenderer(String Title,
			ArrayList<String> Options, int Participants) {
		int[] colors = new int[] { Color.argb(200, 61, 129, 243) };
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(qnUtil.sptopx(this.c, 16));
		renderer.setChartTitleTextSize(qnUtil.sptopx(this.c, 16));
		renderer.setLegendTextSize(240);
		renderer.setZoomEnabled(true, true);
		renderer.setApplyBackgroundColor(true);
		// No numeric X labels are drawn, so only the letter labels added below appear.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.CENTER);
		renderer.setPanEnabled(false, false);
		for (int p = 0; p < Options.size(); p++) {
			// Bar p+1 is labelled with character 65+p, so p=0 gives "A" and p=2 gives "C",
			// whatever the option's own letter is.
			renderer.addXTextLabel(p + 1, (char) (65 + p) + "");
		}
		renderer.setZoomRate(1.1f);
		renderer.setBarSpacing(2.1f);
		renderer.setXLabelsAngle(0f);
		renderer.setXLabelsPadding(qnUtil.sptopx(this.c, 5));
		renderer.setYLabelsPadding(qnUtil.sptopx(this.c, 8));
		renderer.setChartTitle("统计结果/人");
		renderer.setXTitle("");
		renderer.setXAxisMin(0);
		// Leaves one unit of margin on each side: four options span 0 to 5.
		renderer.setXAxisMax(Options.size() + 1);
		renderer.setYAxisMin(0);
		// The Y axis reaches 1.5 times the participant count, so 20 participants give a maximum of
		// 30.
		renderer.setYAxisMax(Participants * 1.5);
		renderer.setAxesColor(Color.BLACK);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsColor(0xFF000000);
		renderer.setYLabelsColor(0, 0xFF000000);
		renderer.setShowLegend(false);
		renderer.setFitLegend(true);
		renderer.setLegendHeight(100);
		renderer.setLabelsTextSize(qnUtil.sptopx(this.c, 11));
		renderer.setShowGridX(true);

		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
			renderer.getSeriesRendererAt(renderer.getSeriesRendererCount() - 1)
					.setDisplayChartValues(true);
			renderer.getSeriesRendererAt(renderer.getSeriesRendererCount() - 1)
					.setChartValuesTextSize(20);
			renderer.getSeriesRendererAt(renderer.getSeriesRendererCount() - 1)
					.setChartValuesTextAlign(Paint.Align.RIGHT);
		}
		return renderer;
	}

	/**
	 * Advances to the next question that has answers and a dataCount of 0, calling itself again to
	 * pass over skipped entries, and charts it.
	 */
	public void gotoNext() {

		if (QuestionJSON != null&&CensusJsonObject!=null) {
			++questionIndex;
			Log.d("当前问题数","---"+questionIndex);
			try {
				// Runs after the increment, so the arrows follow the new index. Past the end of
				// the statistics array it throws, and the exception is only logged.
				IsShowIcon();//判断是否显示下一个题的图标
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String title;
			int Type, Participants;
			JSONArray jsonArray,jsoncensus;
			JSONObject jsonObject, jsonIn,jocensus;
			ArrayList<String> Options = new ArrayList<String>();
			ArrayList<Integer> values = new ArrayList<Integer>();
			try {
				jsonArray = QuestionJSON.getJSONArray("data");
				jsonObject = jsonArray.getJSONObject(questionIndex);
				Type = jsonObject.getInt("type");//题目类型
				title = jsonObject.getString("text");//题目内容
				jsoncensus=CensusJsonObject.getJSONArray("data");
				jocensus=jsoncensus.getJSONObject(questionIndex);
				int count=jocensus.getInt("count");//答卷份数
				int datacount=jocensus.getInt("dataCount");
				// Each skipped entry recurses, so a run of skipped entries advances several steps
				// in one tap.
				if (count == 0 || datacount != 0) {//Count==0或者DataCount！=0
					gotoNext();
					return;
				}
				Participants = count;
				int jso_max = jsonObject.getJSONArray("options").length();//选项数
				for (int i = 0; i < jso_max; i++) {

					jsonIn = jsonObject.getJSONArray("options").getJSONObject(i);
					String option_no_char = jsonIn.getString("option_no_char");//选项字母
					String option_text = jsonIn.getString("option_text");//选项内容
					int c = jocensus.getInt("count" + option_no_char);//选项人数
					Options.add(option_no_char
							+ ". "
							+ option_text);
					values.add(c);
				}
					ShowCensus(title, Options, Participants, values, Type);//显示统计结果		
			} catch (JSONException e) {
				// Reached when the index passes the end of the data arrays. The next arrow is
				// hidden and fillquestionCount is subtracted from the index: with five questions
				// and one skipped entry, index 5 becomes 4.
				ivNext_qnc.setVisibility(View.GONE);
				questionIndex-=fillquestionCount;//控制到最后一个题时，题目不再加
				Log.d("最后一个问题数","---"+questionIndex);
				e.printStackTrace();
			} catch (Exception e) {
			}
		} else {
			ShowError("正在初始化统计图,请稍后...");
		}
	}

	/**
	 * Moves one question back and builds the chart the same way gotoNext does.
	 */
	public void gotoPre() {
		if (QuestionJSON != null&&CensusJsonObject!=null) {

			--questionIndex;
			Log.d("当前问题数","---"+questionIndex);
			try {
				IsShowIcon();//判断是否显示上一个题
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String title;
			int Type, Participants;
			JSONArray jsonArray,jsoncensus;
			JSONObject jsonObject, jsonIn,jocensus;
			ArrayList<String> Options = new ArrayList<String>();
			ArrayList<Integer> values = new ArrayList<Integer>();
			try {
				jsonArray = QuestionJSON.getJSONArray("data");
				jsonObject = jsonArray.getJSONObject(questionIndex);
				Type = jsonObject.getInt("type");
				title = jsonObject.getString("text");
				jsoncensus=CensusJsonObject.getJSONArray("data");
				jocensus=jsoncensus.getJSONObject(questionIndex);
				int count=jocensus.getInt("count");
				int datacount=jocensus.getInt("dataCount");
				// A skipped entry reached while going back calls gotoNext, so the viewer moves
				// forward again from this index instead of further back.
				if (count == 0 || datacount != 0) {//判断Count==0或者DataCount！=0
					gotoNext();//跳入下一个
					return;
				}
				Participants = count;
				int jso_max = jsonObject.getJSONArray("options").length();
				for (int i = 0; i < jso_max; i++) {

					jsonIn = jsonObject.getJSONArray("options").getJSONObject(i);
					String option_no_char = jsonIn
							.getString("option_no_char");
					String option_text = jsonIn
							.getString("option_text");
					int c = jocensus.getInt("count" + option_no_char);
					Options.add(option_no_char
							+ ". "
							+ option_text);
					values.add(c);
				}
					ShowCensus(title, Options, Participants, values, Type);
			} catch (JSONException e) {
				// Reached at index -1. The index is raised by fillquestionCount, so with one
				// skipped entry -1 becomes 0; the arrows keep whatever state they had.
				questionIndex+=fillquestionCount;//控制到第一个题时，题目不再减
				Log.d("最前问题数","---"+questionIndex);
				e.printStackTrace();
			}
		} else {
			ShowError("正在初始化统计图,请稍后...");
		}
	}

	/**
	 * Recomputes QuestionCount and sets the arrows for questionIndex. Previous is shown when the
	 * index is above 0, there is more than one question and the current question has answers. Next
	 * is shown when the index is below QuestionCount under the same two conditions. It throws
	 * JSONException when the index is outside the statistics array, leaving the arrows unchanged.
	 */
	private void IsShowIcon() throws JSONException {

		JSONArray json = QuestionJSON.getJSONArray("data");
		QuestionCount = json.length();
		Log.d("问题总数","----"+QuestionCount);
		JSONArray jocensus=CensusJsonObject.getJSONArray("data");
		int count=jocensus.getJSONObject(questionIndex).getInt("count");
		if (questionIndex > 0&&QuestionCount>1&&count!=0) {
			ivPre_qnc.setVisibility(View.VISIBLE);
		} else {
			ivPre_qnc.setVisibility(View.GONE);
		}
		if (questionIndex < QuestionCount&&QuestionCount>1&&count!=0) {
			ivNext_qnc.setVisibility(View.VISIBLE);
		} else {
			ivNext_qnc.setVisibility(View.GONE);
		}
	
	}

	/**
	 * Also stores the parsed statistics in CensusJsonObject and reads the count at questionIndex,
	 * which is 0 when called from the handler. The early return keeps the next arrow that the
	 * caller has just shown.
	 */
	private void NoShowIcon(String jsonstr) throws JSONException {

		JSONArray json = QuestionJSON.getJSONArray("data");
		QuestionCount = json.length();
		CensusJsonObject=new JSONObject(jsonstr);
		JSONArray jocensus=CensusJsonObject.getJSONArray("data");
		int count=jocensus.getJSONObject(questionIndex).getInt("count");
		Log.d("问题总数","----"+json.toString());
		Log.d("问题总数","----"+QuestionCount);
		if (QuestionCount > 1&&count!=0) {
			return;
		}
		ivNext_qnc.setVisibility(View.GONE);
		ivPre_qnc.setVisibility(View.GONE);	
	}

	/**
	 * One Toast is reused, so repeated taps replace its text instead of queueing new toasts.
	 */
	private void ShowError(String err_String) {
		if (this.toast == null) {
			this.toast = Toast.makeText(this, err_String, Toast.LENGTH_SHORT);
			this.toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			this.toast.setText(err_String);
		}
		this.toast.show();
	}

	public String getErrString() {
		return err_String;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the toast so it does not stay on screen after the activity closes.
		if (this.toast != null) {
			this.toast.cancel();
		}
		this.finish();
	}

	@Override
	protected void onDestroy() {
		Log.d("destr运行了~~", "-----------------");
		// A loop that is already running ends through stopThread at its next check;
		// removeCallbacks only drops a runnable that is still waiting in a queue.
		this.stopThread = true;
		myHandler.removeCallbacks(mRunnable);
		handler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean out = true;
		int itemid = item.getItemId();

		switch (itemid) {
		// The action bar's home button finishes the activity; all other items go to the
		// superclass.
		case android.R.id.home:
			this.finish();
			break;
		default:
			out = super.onOptionsItemSelected(item);
			break;
		}

		return out;
	}
	
}
