/*
 * Shows survey statistics one question at a time as bar charts. onCreateView checks the network
 * and starts a background fetch of the questions for qnid. The reply comes back as handler message
 * 10111, is parsed into QuestionJSON, and then triggers the statistics fetch. Its reply, message
 * 10110, fills CensusJsonObject and draws the first showable question. After that, gotoNext and
 * gotoPre move questionIndex through both "data" arrays in step, skipping entries whose count is
 * zero or whose dataCount is non-zero. Errors are stored in err_String and reported to the host
 * activity if it implements FQnCensusErrorListener.
 */
package com.gartevex.obvalix.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.webservice.YiYeWebService;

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

public class QnCensusFragment extends YiyeFragment {

    /**
     * Defaults to "-1" when the fragment has no arguments, and is passed to both web service
     * calls.
     */
    private String qnid = "-1";
    /**
     * Parsed question list, set on message 10111; its "data" array is read by questionIndex in
     * parallel with the "data" array of CensusJsonObject.
     */
    private JSONObject QuestionJSON = null;
    /**
     * Set on message 10110; navigation shows only the "initializing" message until both this and
     * QuestionJSON are non-null.
     */
    private JSONObject CensusJsonObject = null;
    private GraphicalView graphicalView;
    private TextView tvTitle;
    private TextView tvOp;
    private View view;
    /**
     * Last text passed to ShowError, which the activity reads back through getErrString.
     */
    private String err_String;
    private int[] colors = new int[]{Color.BLUE, Color.GREEN, Color.MAGENTA,
            Color.RED, Color.GRAY, Color.LTGRAY, Color.YELLOW, Color.DKGRAY,};

    /**
     * Stays -1 until statistics arrive; message 10110 resets it to 0, and the navigation methods
     * then move it by one per step.
     */
    private int questionIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Bundle.getString returns null when the key is absent, so arguments without "qnid"
            // replace the "-1" default with null.
            qnid = args.getString("qnid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qncensus, container, false);
        // Must run after the inflate above, because it looks up its buttons and text views inside
        // view.
        initView();
        // When offline, only the error is reported and nothing is fetched, so both JSON fields
        // stay null and the arrow buttons report that the chart is still initializing.
        if (!isNetworkConnected(getActivity())) {
            ShowError("网络异常，请检查网络后再试");
        } else {
            // Starts the chain: questions first, then statistics once the questions have been
            // parsed.
            getQuestionsAndOptions();
        }
        return view;
    }

    private void initView() {
        view.findViewById(R.id.ivNext_qnc).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoNext();
                    }
                });
        view.findViewById(R.id.ivPre_qnc).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoPre();
                    }
                });
        tvOp = (TextView) view.findViewById(R.id.tvOp_qnc);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle_qnc);
    }

    /**
     * Adds one series renderer per color, each formatting values as percentages, so values are
     * expected as fractions: 0.25 is shown as "25%". Text sizes are given in sp and converted to
     * pixels through sptopx.
     */
    protected DefaultRenderer buildCategoryRenderer(String Title,
                                                    int Participants, ArrayList<Integer> colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setShowLegend(true);
        renderer.setLegendTextSize(sptopx(getActivity(), 14));
        renderer.setZoomEnabled(true);
        renderer.setZoomRate(1.1f);
        renderer.setChartTitleTextSize(sptopx(getActivity(), 14));
        renderer.setLabelsTextSize(sptopx(getActivity(), 14));
        renderer.setLabelsColor(Color.BLACK);
        renderer.setPanEnabled(true);
        renderer.setDisplayValues(true);
        renderer.setClickEnabled(false);
        renderer.setFitLegend(true);
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            r.setChartValuesFormat(NumberFormat.getPercentInstance());
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    private void getStatistic() {
        // The web call runs off the UI thread, and its result is handed to myHandler as message
        // 10110. A null result posts nothing, so no chart and no error appear.
        new Thread(new Runnable() {
            public void run() {
                String s = YiYeWebService.getStatistic(qnid,
                        getActivity());
                if (s != null) {
                    Bundle infoBundle = new Bundle();
                    infoBundle.putString("infoStr", s);
                    Message msgInfo = new Message();
                    msgInfo.setData(infoBundle);
                    msgInfo.what = 10110;
                    myHandler.sendMessage(msgInfo);
                }
            }
        }).start();
    }

    /**
     * Sets the heading, for example Title "Q" with 12 participants gives "题目：Q\n（参与人数：12)". Types
     * 0 and 1 both draw a bar chart; any other type changes only the heading.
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

    public static String changeToJsonStr(String s) {
        String start = "return=";
        String end = ";";
        // Takes the text between the first "return=" and the last ";", spaces kept: "x return={a: 1};"
        // gives "{a: 1}". Both markers must be present with ";" after "return=", or substring throws
        // StringIndexOutOfBoundsException.
        return s.substring(s.indexOf(start) + start.length(), s.lastIndexOf(end));
    }

    @SuppressWarnings("unused")
    private void ShowCensusByPie(String Title, ArrayList<String> Options,
                                 int Participants, ArrayList<Integer> values) {
        // 创造数据集
        CategorySeries dataset = new CategorySeries("");
        ArrayList<Integer> colorarr = new ArrayList<Integer>();
        for (int i = 0; i < Options.size(); i++) {
            dataset.add(Options.get(i), values.get(i) * 1.0 / Participants * 1.0);
            colorarr.add(colors[i]);
        }
        tvOp.setVisibility(View.GONE);
        tvOp.setMinHeight(0);
        DefaultRenderer renderer = buildCategoryRenderer(Title, Participants,
                colorarr);

        graphicalView = ChartFactory.getPieChartView(getActivity(), dataset,
                renderer);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.qncensuspic);
        layout.removeAllViews();
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(graphicalView);
    }

    private void ShowCensusByDendrogram(String Title,
                                        ArrayList<String> Options, int Participants,
                                        ArrayList<Integer> values) {
        // Builds the option legend with a newline before each entry, so "A. x" and "B. y" give
        // "\nA. x\nB. y". The same string also becomes the series title.
        String ops = "";
        for (int i = 0; i < Options.size(); i++) {
            ops += "\n" + Options.get(i);
        }
        tvOp.setVisibility(View.VISIBLE);
        tvOp.setText(ops);
        tvOp.setMinHeight(100);

        // 创造数据集
        XYMultipleSeriesDataset dataset = buildBarDataset(ops, values);
        // 获取渲染器
        XYMultipleSeriesRenderer renderer = buildBarRenderer(Title, Options,
                Participants);

        BarChart.Type type = BarChart.Type.DEFAULT;

        graphicalView = ChartFactory.getBarChartView(getActivity(), dataset,
                renderer, type);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.qncensuspic);
        // Clears the previous chart so that each navigation step shows exactly one chart.
        layout.removeAllViews();
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(graphicalView);
    }

    /**
     * Puts all counts into one category series, in option order, and turns it into a single XY
     * series. buildBarRenderer labels positions 1 to n with letters in that same order.
     */
    protected XYMultipleSeriesDataset buildBarDataset(String ops,
                                                      ArrayList<Integer> values) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        CategorySeries series = new CategorySeries(ops);
        int seriesLength = values.size();

        for (int k = 0; k < seriesLength; k++) {
            series.add(values.get(k));
        }
        dataset.addSeries(series.toXYSeries());
        return dataset;
    }

    @SuppressLint("InlinedApi")
    protected XYMultipleSeriesRenderer buildBarRenderer(String Title,
                                                        ArrayList<String> Options, int Participants) {
        // This local array overrides the field of the same name; it holds one color, so exactly
        // one series renderer is created below.
        int[] colors = new int[]{Color.argb(200, 61, 129, 243)}; // 柱的颜色
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(sptopx(getActivity(), 16));
        renderer.setChartTitleTextSize(sptopx(getActivity(), 14));
        renderer.setZoomEnabled(true, true);
        renderer.setApplyBackgroundColor(true);
        renderer.setXLabels(0);// X坐标轴不显示默认的标签
        renderer.setYLabels(10);// 定义Y坐标轴上标签的个数
        renderer.setXLabelsAlign(Paint.Align.RIGHT);// X标签的对其方法
        renderer.setYLabelsAlign(Paint.Align.RIGHT);// Y标签的其方法
        renderer.setPanEnabled(true, true);
        for (int i = 0; i < Options.size(); i++) {
            // The letter comes from the position, not from option_no_char: i = 0 gives 65, which
            // is "A", and i = 2 gives "C".
            renderer.addXTextLabel(i + 1, (char) (i + 65) + "");
        }
        renderer.setZoomRate(1f);
        renderer.setBarSpacing(5.1f);
        renderer.setXLabelsAngle(0f);
        renderer.setXLabelsPadding(sptopx(getActivity(), 5));
        renderer.setYLabelsPadding(sptopx(getActivity(), 5));
        renderer.setChartTitle("统计结果" + "/人");
        renderer.setXTitle(" ");
        renderer.setXAxisMin(0);
        // The range 0 to n + 1 leaves an empty slot on each side; 3 options give 0 to 4 with bars
        // at 1, 2 and 3.
        renderer.setXAxisMax(Options.size() + 1);
        renderer.setYAxisMin(0);// 最小
        // With 20 participants the axis ends at 30, so a bar equal to the participant count
        // reaches two thirds of the height.
        renderer.setYAxisMax(Participants * 1.5);
        renderer.setAxesColor(Color.BLACK);
        renderer.setLabelsColor(Color.BLACK);// 设置坐标提示文字的颜色为黑色
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setMarginsColor(Color.WHITE);
        renderer.setXLabelsColor(Color.BLACK);// X坐标轴标签的颜色
        renderer.setYLabelsColor(0, Color.BLACK);// Y坐标轴标签的颜色
        renderer.setShowLegend(false);// 不显示字母说明
        renderer.setFitLegend(false);
        renderer.setLabelsTextSize(sptopx(getActivity(), 14));
        renderer.setShowGridX(true);
        // The order is top, left, bottom, right; only the left (70 sp) and right (50 sp) margins
        // are set, converted to pixels and truncated to int.
        int[] margins = new int[]{0, 0, 0, 0};
        margins[1] = (int) sptopx(getActivity(), 70);
        margins[3] = (int) sptopx(getActivity(), 50);
        renderer.setMargins(margins);
        SimpleSeriesRenderer r;
        for (int color : colors) {
            r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        // Runs after the loop above, because getSeriesRendererAt indexes the renderers already
        // added.
        for (int i = 0; i < colors.length; i++) {
            renderer.getSeriesRendererAt(i).setDisplayChartValues(true);
        }
        return renderer;
    }

    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped, since Toast and the
            // views need the activity.
            if (getActivity() == null)
                return;
            String infoStr;
            String jostr;
            ArrayList<String> Options = new ArrayList<String>();
            ArrayList<Integer> values = new ArrayList<Integer>();
            JSONArray qjoa;
            JSONObject qjo2;
            String no_char;
            String titleText;
            int amount;
            int Type;
            String Title;
            JSONArray joa;
            JSONObject jo2;
            int optionsCount;
            JSONObject qjo3;
            int total;
            int dataCount;
            int Participants;
            switch (msg.what) {
                case 10110:
                    // 统计结果返回
                    questionIndex = 0;
                    infoStr = msg.getData().getString("infoStr");
                    // An empty reply ends handling silently: no chart and no error.
                    if ("".equals(infoStr))
                        break;
                    try {
                        // changeToJsonStr throws StringIndexOutOfBoundsException when its markers
                        // are missing; that is caught below along with JSON errors.
                        jostr = changeToJsonStr(infoStr);
                        // QuestionJSON is set here, because statistics are requested only after
                        // message 10111 parsed it.
                        qjoa = QuestionJSON.getJSONArray("data");
                        qjo2 = qjoa.getJSONObject(questionIndex);
                        Type = qjo2.getInt("type");
                        Title = qjo2.getString("text");
                        CensusJsonObject = new JSONObject(jostr);
                        joa = CensusJsonObject.getJSONArray("data");
                        jo2 = joa.getJSONObject(questionIndex);
                        total = jo2.getInt("count");
                        dataCount = jo2.getInt("dataCount");
                        // A question is skipped when its count is zero or its dataCount is
                        // non-zero; only the zero-count case shows a toast. gotoNext then tries
                        // index 1 and beyond, and its null guard passes because CensusJsonObject
                        // was assigned above.
                        if (total == 0 || 0 != dataCount) {
                            if (total == 0)
                                Toast.makeText(getActivity(), "统计数为零，请重新选择问卷！", Toast.LENGTH_SHORT).show();
                            gotoNext();
                            break;
                        }
                        Participants = total;
                        optionsCount = qjo2.getJSONArray("options").length();
                        for (int i = 0; i < optionsCount; i++) {
                            qjo3 = qjo2.getJSONArray("options").getJSONObject(i);
                            no_char = qjo3.getString("option_no_char");
                            titleText = qjo3.getString("option_text");
                            // The count key is "count" followed by the option character, so option
                            // "B" reads "countB" from the statistics entry.
                            amount = jo2.getInt("count" + no_char);
                            Options.add(no_char + ". " + titleText);
                            values.add(amount);
                        }
                        ShowCensus(Title, Options, Participants, values, Type);
                    } catch (JSONException e) {
                        ShowError("统计数据异常，请稍后再试");
                        e.printStackTrace();
                    } catch (StringIndexOutOfBoundsException e) {
                        ShowError("统计数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                    break;
                case 10111:
                    try {
                        // 问卷题目及选项返回
                        String jsonStr = changeToJsonStr(msg.getData().getString("infoStr"));
                        QuestionJSON = new JSONObject(jsonStr);
                        getStatistic();
                    } catch (Exception e) {
                        ShowError("问卷数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void getQuestionsAndOptions() {

        new Thread(new Runnable() {
            public void run() {
                String s = YiYeWebService.getQuestionsAndOptions(qnid,
                        getActivity());
                if (s != null) {
                    Bundle infoBundle = new Bundle();
                    infoBundle.putString("infoStr", s);
                    Message msgInfo = new Message();
                    msgInfo.setData(infoBundle);
                    msgInfo.what = 10111;
                    myHandler.sendMessage(msgInfo);
                }
            }
        }).start();
    }

    /**
     * Increments first, then reads the same index from both arrays. Past the end, getJSONObject
     * throws JSONException, which shows "已经是最后一页" and steps the index back by one.
     */
    public void gotoNext() {
        if (QuestionJSON != null && CensusJsonObject != null) {
            questionIndex++;
            ArrayList<String> Options = new ArrayList<String>();
            ArrayList<Integer> values = new ArrayList<Integer>();
            try {
                JSONArray qjoa = QuestionJSON.getJSONArray("data");

                JSONObject qjo2 = qjoa.getJSONObject(questionIndex);
                int Type = qjo2.getInt("type");
                String Title = qjo2.getString("text");
                JSONArray joa = CensusJsonObject.getJSONArray("data");
                JSONObject jo2 = joa.getJSONObject(questionIndex);
                int total = jo2.getInt("count");
                int dataCount = jo2.getInt("dataCount");
                if (total == 0 || 0 != dataCount) {
                    // Recurses to the following index until it finds a showable question or runs
                    // past the end.
                    gotoNext();
                    return;
                }
                int Participants = total;
                int optionsCount = qjo2.getJSONArray("options").length();
                for (int i = 0; i < optionsCount; i++) {
                    JSONObject qjo3 = qjo2.getJSONArray("options")
                            .getJSONObject(i);
                    String no_char = qjo3.getString("option_no_char");
                    String titleText = qjo3.getString("option_text");
                    int amount = jo2.getInt("count" + no_char);
                    Options.add(no_char + ". " + titleText);
                    values.add(amount);
                }
                ShowCensus(Title, Options, Participants, values, Type);
            } catch (JSONException e) {
                ShowError("已经是最后一页");
                --questionIndex;
                e.printStackTrace();
            } catch (Exception e) {
                // Any non-JSON failure shows the same "last page" text but leaves questionIndex
                // unchanged.
                ShowError("已经是最后一页");
            }
        } else {
            ShowError("正在初始化统计图,请稍后...");
        }
    }

    /**
     * Mirror of gotoNext. Going below 0 makes getJSONObject throw JSONException, which shows
     * "已经是第一页" and restores the index. Only JSONException is caught here.
     */
    public void gotoPre() {
        if (QuestionJSON != null && CensusJsonObject != null) {
            questionIndex--;
            ArrayList<String> Options = new ArrayList<String>();
            ArrayList<Integer> values = new ArrayList<Integer>();
            try {
                JSONArray qjoa = QuestionJSON.getJSONArray("data");

                JSONObject qjo2 = qjoa.getJSONObject(questionIndex);
                int Type = qjo2.getInt("type");
                String Title = qjo2.getString("text");
                JSONArray joa = CensusJsonObject.getJSONArray("data");
                JSONObject jo2 = joa.getJSONObject(questionIndex);
                int total = jo2.getInt("count");
                int dataCount = jo2.getInt("dataCount");
                if (total == 0 || 0 != dataCount) {
                    // Recurses to the earlier index, skipping questions with a zero count or a
                    // non-zero dataCount.
                    gotoPre();
                    return;
                }
                int Participants = total;
                int optionsCount = qjo2.getJSONArray("options").length();
                for (int i = 0; i < optionsCount; i++) {
                    JSONObject qjo3 = qjo2.getJSONArray("options")
                            .getJSONObject(i);
                    String no_char = qjo3.getString("option_no_char");
                    String titleText = qjo3.getString("option_text");
                    int amount = jo2.getInt("count" + no_char);
                    Options.add(no_char + ". " + titleText);
                    values.add(amount);
                }
                ShowCensus(Title, Options, Participants, values, Type);
            } catch (JSONException e) {
                ShowError("已经是第一页");
                ++questionIndex;
                e.printStackTrace();
            }
        } else {
            ShowError("正在初始化统计图,请稍后...");
        }
    }

    /**
     * Stores the text and notifies the activity only when it implements the listener; otherwise
     * the text is only stored.
     */
    private void ShowError(String err_String) {
        this.err_String = err_String;
        if (getActivity() instanceof FQnCensusErrorListener) {
            ((FQnCensusErrorListener) getActivity()).onFQnCensusError();
        }
    }

    public String getErrString() {
        return err_String;
    }

    /**
     * Returns true only when an active network exists and reports itself connected; context must
     * be non-null, as it is dereferenced directly.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Converts sp to pixels with scaledDensity and adds 0.5 so that int casts round: 14 sp at 2.0
     * gives 28.5, which callers casting to int turn into 28.
     */
    public float sptopx(Context c, float spValue) {
        final float fontScale = c.getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale + 0.5f);
    }

    /**
     * Implemented by the host activity to learn that ShowError stored a new message.
     */
    public interface FQnCensusErrorListener {
        void onFQnCensusError();
    }
}
