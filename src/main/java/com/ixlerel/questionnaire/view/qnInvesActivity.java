/*
 * Renders a questionnaire as a list of question rows, records the answers in a JSON object, keeps
 * progress in SharedPreferences and submits it. A new fragment fetches the questions on a worker
 * thread and hands the raw reply to myHandler, which extracts the JSON and installs MyQnAdapter. A
 * fragment built from saved state installs the adapter at once and restores the answers. Each
 * row's listeners call singleSaveQn, MulitSaveQn or FillQn, which write into anwserJSON keyed by
 * 1-based question number; savetoCache then refreshes the answered count. The submit button
 * compares that count with the question total before writeQuestion posts the server's reply back
 * to myHandler.
 */
package com.ixlerel.questionnaire.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.webservice.YiYeWebService;
import com.ixlerel.app.install.area.NowAreaValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 问卷调查的Fragment
 */
@SuppressLint("ValidFragment")
public class qnInvesActivity extends YiyeFragment {

	/**
	 * The host activity is called back through this if it implements it, once the fragment's views
	 * exist and before any questions arrive.
	 */
	public interface FQuestionnaireInitListener {
		public void onFQuestionnaireInit();
	}

	/**
	 * The host activity is called back through this by ShowError, and can then read the text
	 * through getErrString.
	 */
	public interface FQuestionnaireErrorListener {
		public void onFQuestionnaireError();
	}
	/**
	 * Cuts the JSON payload out of a raw service reply by keeping the text after the first
	 * "return=" up to the first ";" and deleting every space, including spaces inside values. For
	 * example, x return={"a": 1}; y gives {"a":1}. An empty string comes back unchanged; a reply
	 * with no ";" or with ";" before "return=" makes substring throw.
	 */
	public static String changeToJsonStr(String s) {
		if (!s.equals("")) {
			String start = "return=";
			String end = ";";
			s = s.substring(s.indexOf(start) + start.length(), s.indexOf(end));
			s = s.replace(" ", "");
		}
		return s;
	}
	private boolean hadIntercept;
	/*
	 * 用来初始化Adapter
	 */
	private LayoutInflater mInflater;
	/*
	 * 解析的问题放到此处
	 */
	private JSONObject QuestionJSON;
	/*
	 * 数据存储的JSON
	 */
	private JSONObject anwserJSON;
	/**
	 * 视图
	 */
	private View view;
	/**
	 * 错误信息
	 */
	public final String[] err_Strings = { "请选择一个选项", "请选择至少一个选项", "还有题目没有完成，请确认都完成后才提交",
			"提交成功", "提交失败", "finish" };
	/**
	 * Last text passed to ShowError or ShowMessage; getErrString exposes it to the host activity.
	 */
	String err_String = "";
	public String getErrString() {
		return err_String;
	}
	/**
	 * Records the text without displaying it and notifies the host activity only if it implements
	 * FQuestionnaireErrorListener, leaving the display to the activity.
	 */
	private void ShowError(String err_String) {
		this.err_String = err_String;
		if (getActivity() instanceof FQuestionnaireErrorListener) {
			((FQuestionnaireErrorListener) getActivity()).onFQuestionnaireError();
		}
	}
	/**
	 * Records the text and shows it at once as a short toast on the host activity.
	 */
	private void ShowMessage(String err_String) {
		this.err_String = err_String;
		Toast.makeText(getActivity(), err_String, Toast.LENGTH_SHORT).show();
	}
	/*
	 * 常量，统一用到的
	 */
	private final int QUESTIONSANDOPTIONS = 10010;
	/**
	 * WRITEQUESTION tags the submit reply, as the constant above tags the question list, so
	 * handleMessage can tell the two worker results apart.
	 */
	private final int WRITEQUESTION = 10011;
	/*
	 * 问题数量
	 */
	private int questions_count = -1;
	/**
	 * 0-based position of the question last answered; savetoCache stores it, and the resume
	 * constructor subtracts one from the value it is given.
	 */
	private int questions_current = -1;
	/**
	 * Entry count of anwserJSON as of the last savetoCache or DelateCache; the submit listener
	 * compares it with questions_count. It stays -1 until the first save.
	 */
	private int answer_question_count = -1;
	/**
	 * Server id of a question; getView overwrites it for each row it builds, and the save methods
	 * set it to the answered question's id.
	 */
	private String questions_current_id = "-1";
	private String qnid = "-1";

	/*
	 * 用来存储多选状态
	 */
	private HashMap<Integer, List<Boolean>> cmap;
	/**
	 * Checkboxes of the row most recently inflated by getView; the multi-choice code and
	 * clearCheckbox act on whatever row this points at.
	 */
	private List<CheckBox> checkBoxs = null;
	/**
	 * Answer letters by option index, so option 0 is "A" and option 2 is "C"; single answers store
	 * one letter and multi answers join several.
	 */
	private String[] anwsers = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M" };
	/**
	 * Label appended to each question, indexed by its "type" field: 0 single, 1 multiple, 2 free
	 * text, the same values getView switches on.
	 */
	private String[] question_type = { "单选题", "多选题", "非选择题" };
	/*
	 * 列表
	 */
	private ListView qnlv;
	/**
	 * Row views by list position. getView inflates and wires each position once and afterwards
	 * returns the stored view, ignoring the recycled convertView, so choices and text stay with
	 * their question when scrolling.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * 1 while answers from a saved session should be pushed back into the rows getView builds. It
	 * is set on the resume path and reset to 0 after a successful submit.
	 */
	private int OLDQN = 0;
	/**
	 * 继续回答
	 * @param questions_current
	 * @param questions_current_id
	 * @param qnid
	 * @param anwserJSON
	 * @param QuestionJSON
	 */
	public qnInvesActivity(int questions_current, String questions_current_id,
			String qnid, String anwserJSON, String QuestionJSON) {
		// Stores one less than the value it is given.
		this.questions_current = questions_current - 1;
		this.questions_current_id = questions_current_id;
		this.qnid = qnid;

		// If anwserJSON fails to parse, both fields stay null and onCreateView falls back to
		// fetching; if only QuestionJSON fails, questions_count stays -1.
		try {
			this.anwserJSON = new JSONObject(anwserJSON);
			this.QuestionJSON = new JSONObject(QuestionJSON);
			// The total is the length of the "data" array, which holds one element per question.
			questions_count = this.QuestionJSON.getJSONArray("data").length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 开始新问卷
	 * @param qnID
	 */
	public qnInvesActivity(String qnID) {
		// Only the id is set; anwserJSON stays null, so onCreateView takes the fetch path.
		qnid = qnID;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must exist before initView, which looks up the submit button and the list
		// inside it.
		view = inflater.inflate(R.layout.qninves_activity_fargment, container, false);
		initView();// 初始化控件
		if (getActivity() instanceof FQuestionnaireInitListener) {
			((FQuestionnaireInitListener) getActivity()).onFQuestionnaireInit();
		}
		/*
		 * 获取服务器上所有的问题和选项,或者根据保存的进度直接应用
		 */
		if (anwserJSON != null) {
			// Resume path: the questions are already known, so the adapter is installed at once
			// and OLDQN makes getView re-select each saved answer.
			OLDQN = 1;
			MyQnAdapter myAdapter = new MyQnAdapter(getActivity());
			qnlv.setAdapter(myAdapter);
			((ProgressBar) view.findViewById(R.id.MprogressBar))
					.setVisibility(view.GONE);
			((TextView) view.findViewById(R.id.MtvInitTip))
					.setVisibility(view.GONE);
		} else {
			// Fresh path: the progress bar and tip stay visible until handleMessage receives the
			// question list.
			initData();
		}
		return view;
	}

	/**
	 * 初始化控件和导航栏
	 */
	private void initView() {
		view.findViewById(R.id.buttonSuccess1).setOnClickListener(
				buttonSuccess_OnClickListener);
		qnlv = (ListView) view.findViewById(R.id.qnlv);
	}

	/**
	 * 获取服务器上所有的问题和选项
	 */
	private void getQuestionsAndOptions() {
		// The network call runs on a worker thread, and its result travels back through myHandler
		// so that the adapter is set on the handler's thread. A null reply sends nothing, which
		// leaves the loading indicator showing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String s = YiYeWebService.getQuestionsAndOptions(qnid,
						getActivity());
				Log.d("解析的问题", "服务器拿到的全部问题++++++" + s);
				if (s != null) {
					Bundle infoBundle = new Bundle();
					infoBundle.putString("infoStr", s);
					Message msginfo = new Message();
					msginfo.setData(infoBundle);
					msginfo.what = QUESTIONSANDOPTIONS;
					myHandler.sendMessage(msginfo);
				}
			}
		}).start();
	}

	/**
	 * 将答案提交给服务器
	 */
	private void writeQuestion() {
		// Sends anwserJSON from a worker thread. A reply reaches handleMessage as WRITEQUESTION. A
		// null reply posts a runnable that shows the failure text and re-enables the submit button
		// that the click listener disabled.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d("将要提交给服务器的答案answerJson", anwserJSON.toString());
				String s = YiYeWebService.writeQuestion(anwserJSON, qnid,
						getActivity());
				if (s != null) {
					Bundle infoBundle = new Bundle();
					infoBundle.putString("infoStr", s);
					Message msginfo = new Message();
					msginfo.setData(infoBundle);
					msginfo.what = WRITEQUESTION;
					myHandler.sendMessage(msginfo);
				} else {
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							ShowMessage(err_Strings[4]);
							view.findViewById(R.id.buttonSuccess1).setClickable(true);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 初始化答案并在线程中获取问题
	 */
	private void initData() {
		/*
		 * 获取服务器上所有的问题和选项
		 */
		anwserJSON = new JSONObject();
		// anwserJSON is reset to an empty object before the fetch, so answers can be written as
		// soon as rows appear.
		getQuestionsAndOptions();
	}
	/**
	 * 问卷信息本地保存
	 */
	private void savetoCache() {
		Context ctx=getActivity();
		// The file name joins a fixed prefix with the device IMEI and a city value, which keeps
		// progress apart per device and area. DelateCache builds the same name to remove these
		// keys.
		SharedPreferences sp = ctx.getSharedPreferences(
				"QuestionnaireConfig" + AndroidSystemUtil.getPhoneIMEI(getActivity()) + (new NowAreaValue())
						.NowAreaCityValue3(getActivity()), ctx.MODE_APPEND);
		SharedPreferences.Editor edt = sp.edit();
		edt.putInt("questions_current", questions_current);
		edt.putString("questions_current_id", questions_current_id);
		edt.putString("qnid", qnid);
		// Both anwserJSON and QuestionJSON must be non-null here, since toString is called on
		// each.
		edt.putString("anwserJSON", anwserJSON.toString());
		edt.putString("QuestionJSON", QuestionJSON.toString());
		// commit writes synchronously, so the progress is stored before the method returns.
		edt.commit();
		Log.d("保存的数据: ", "--------------------" + anwserJSON.toString());
		Log.d("问卷id: ", "--------------------" + qnid);
		// The submit check relies on this refreshed count; a question whose answer was removed no
		// longer adds to it.
		answer_question_count = anwserJSON.length();
		Log.d("已经回答问题数目: ", "--------------------" + answer_question_count);
		Log.d("问题总数: ", "--------------------" + questions_count);
	}
	/**
	 * 清除问卷信息本地保存
	 */
	private void DelateCache() {
		Context ctx=getActivity();
		// Uses the same file name as savetoCache and removes all five progress keys. anwserJSON
		// itself is left in memory, so the count recomputed below still reflects the answers
		// given.
		SharedPreferences sp = ctx.getSharedPreferences(
				"QuestionnaireConfig" + AndroidSystemUtil.getPhoneIMEI(getActivity()) + (new NowAreaValue())
						.NowAreaCityValue3(getActivity()), ctx.MODE_APPEND);
		SharedPreferences.Editor edt = sp.edit();
		edt.remove("questions_current");
		edt.remove("questions_current_id");
		edt.remove("qnid");
		edt.remove("anwserJSON");
		edt.remove("QuestionJSON");
		edt.commit();
		Log.d("清除的数据: ", "--------------------" + anwserJSON.toString());
		Log.d("问卷id: ", "--------------------" + qnid);
		answer_question_count = anwserJSON.length();
		Log.d("已经回答问题数目: ", "--------------------" + answer_question_count);
		Log.d("问题总数: ", "--------------------" + questions_count);
	}
	/*
	 * 消息处理
	 */
	Handler myHandler = new Handler() {
		// Runs on the looper of the thread that created the fragment, because Handler() binds to
		// the current thread's looper. Both worker threads report here, so all view changes happen
		// on that thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 由ID来确定是哪种处理
			case QUESTIONSANDOPTIONS: {
				try {
					// The reply is trimmed to its JSON object before parsing; any failure from
					// here up to the count lands in the catch below.
					String jostr = changeToJsonStr(msg.getData().getString(
							"infoStr"));
					Log.d("解析的问题改变格式", "eeeeeeeeeeeeeeeeee" + jostr);
					QuestionJSON = new JSONObject(jostr);
					MyQnAdapter myAdapter = new MyQnAdapter(getActivity());
					qnlv.setAdapter(myAdapter);
					((ProgressBar) view.findViewById(R.id.MprogressBar))
							.setVisibility(view.GONE);
					((TextView) view.findViewById(R.id.MtvInitTip))
							.setVisibility(view.GONE);
					// A reCode of "002" shows the already-answered dialog. The break leaves the
					// switch before questions_count is set, so the count keeps its prior value.
					if (QuestionJSON.has("reCode")&&"002".equals(QuestionJSON.getString("reCode"))) {
						HaveShowAlertDialog();
						break;
					}
					questions_count = QuestionJSON.getJSONArray("data").length();
					Log.d("题目总数：", "-----" + questions_count);
				} catch (Exception e) {
					// On any parse or lookup failure, the loading indicator is hidden and a toast
					// is shown; no retry is made.
					e.printStackTrace();
					((ProgressBar) view.findViewById(R.id.MprogressBar))
							.setVisibility(view.GONE);
					((TextView) view.findViewById(R.id.MtvInitTip))
							.setVisibility(view.GONE);
					ShowMessage("问卷加载失败");
				}
				break;
			}
			case WRITEQUESTION:
				// 服务器返回提交结果
				String jostr = changeToJsonStr(msg.getData().getString(
						"infoStr"));
				Log.d("服务器返回的已经提交问题数据: ", "eeeeeeeeeeeeeeeeee" + jostr);
				JSONObject Wjo;
				try {
					Wjo = new JSONObject(jostr);
					// getString throws if reCode is absent. In that case neither result toast
					// appears and the cache is not cleared, but the steps after the catch still
					// run.
					String recode = Wjo.getString("reCode");
					Log.d("返回的recode: ", "eeeeeeeeeeeeeeeeee" + recode);
					// "001" shows err_Strings[4]. Every other code counts as success: it shows
					// err_Strings[3], drops the resume flag and removes the saved progress.
					if ("001".equals(recode)) {
						ShowMessage(err_Strings[4]);
					}else {
						ShowMessage(err_Strings[3]);// 提示提交成功
						OLDQN=0;//解除有无历史记录状态，只有提交成功后才置0.
						DelateCache();//清除本地问卷缓存记录
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Whatever the outcome, a final toast is shown, the activity receives a back press
				// and the submit button is re-enabled.
				ShowMessage(err_Strings[5]);
				// 用来模拟点击返回按钮
				Runtime runtime = Runtime.getRuntime();
				try {
					// A back press leaves this screen.
					getActivity().onBackPressed(); // 后退事件
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				view.findViewById(R.id.buttonSuccess1).setClickable(true);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 单选题记录答案
	 * 
	 * @throws JSONException
	 */
	public void singleSaveQn(int checkindex, int position) throws JSONException {
		// The question id is looked up by list position, so position must be a valid index into
		// "data".
		questions_current_id = QuestionJSON.getJSONArray("data")
				.getJSONObject(position).getString("id");
		questions_current = position;
		Log.d("***当前题目id：", "------" + questions_current_id);
		Log.d("***当前题号：", questions_current + 1 + "");
		/*
		 * 回答问题
		 */
		JSONObject Answer = new JSONObject();
		Answer.put("qiid", questions_current_id);
		Answer.put("anwser", anwsers[checkindex]);
		// The answer is keyed by the 1-based question number as a string. Choosing option 2 on the
		// first question stores {"qiid": id, "anwser": "C"} under "1", replacing any earlier
		// choice.
		anwserJSON.put(questions_current + 1 + "", Answer);
		Log.d("（单选）选择的答案是: ", questions_current + 1 + ":   " + "-----------"
				+ anwserJSON.getString(questions_current + 1 + ""));
		// 问卷本地保存
		savetoCache();
	}

	/**
	 * 多选题记录答案
	 * 
	 * @throws JSONException
	 */
	public void MulitSaveQn(String checkStr, int position) throws JSONException {
		// 当前id
		questions_current_id = QuestionJSON.getJSONArray("data")
				.getJSONObject(position).getString("id");
		questions_current = position;
		Log.d("***当前题目id：", "------" + questions_current_id);
		Log.d("***当前题号：", questions_current + 1 + "");
		/*
		 * 记录多选题答案
		 */
		JSONObject Answer = new JSONObject();
		// Works like singleSaveQn but stores the letter string built by the checkbox listener,
		// such as "AC". This method does not save progress itself; its caller calls savetoCache.
		Answer.put("qiid", questions_current_id);
		Answer.put("anwser", checkStr);
		anwserJSON.put(questions_current + 1 + "", Answer);
		Log.d("（多选）选择的答案是: ", questions_current + 1 + ":   " + "-----------"
				+ anwserJSON.getString(questions_current + 1 + ""));
		         // When no box is checked, the listener passes the literal empty string, and the
		         // entry is removed again so the question no longer counts as answered.
		         if(checkStr=="")
		        	 {
		        	 anwserJSON.remove(questions_current+1+"");
		        	 Log.d("删除后的多选answerJson:", questions_current+ 1 + ":   " + "-----------"
	     					+ anwserJSON.optString(questions_current + 1 + ""));
		        	 } 
	}

	/**
	 * 非选择题记录答案
	 */
	public void FillQn(Editable s, int position) {
		if (!"".equals(s)) {
			try {

				// 当前id
				questions_current_id = QuestionJSON.getJSONArray("data")
						.getJSONObject(position).getString("id");
				questions_current = position;
				Log.d("***当前题目id：", "------" + questions_current_id);
				Log.d("***当前题号：", questions_current + 1 + "");
				/*
				 * 非选择题答案
				 */
				JSONObject fAnswer = new JSONObject();
				fAnswer.put("qiid", questions_current_id);
				// The Editable itself is stored as the answer under the 1-based question number.
				fAnswer.put("anwser", s);
				anwserJSON.put(questions_current + 1 + "", fAnswer);
				Log.d("（填空）填写的答案是: ", questions_current + 1 + ":   " + "-----------"
						+ anwserJSON.getString(questions_current + 1 + ""));
				// Text that trims to nothing removes the entry, so a cleared field does not count
				// as answered; any exception in this method is only printed.
				if (s.toString().trim().equals("") || s.toString().trim() == null) {
					anwserJSON.remove(questions_current + 1 + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 提交按钮点击监听器
	 */
	View.OnClickListener buttonSuccess_OnClickListener = new View.OnClickListener() {
		// Submission requires anwserJSON to hold at least questions_count entries. Emptied answers
		// are removed from it, so they do not count. The button is disabled first and re-enabled
		// here when answers are missing, or after the server call finishes.
		@Override
		public void onClick(View v) {
			// Without a question list there is nothing to submit, and savetoCache would fail on
			// the null QuestionJSON.
			if (QuestionJSON == null) {
				ShowMessage(err_Strings[2]);
				return;
			}
			// 防止重复提交
			view.findViewById(R.id.buttonSuccess1).setClickable(false);
			// 保存答案，记录最新答案
			savetoCache();
			/*
			 * 判断是否所有问题已回答
			 */
			if (!(answer_question_count < questions_count) && anwserJSON != null) {
				// 当前答案提交服务器
				writeQuestion();
			} else {
				ShowMessage(err_Strings[2]);
				view.findViewById(R.id.buttonSuccess1).setClickable(true);
			}
		}
	};

	/**
	 * Unchecks the boxes of the row that checkBoxs currently points at; it does nothing before any
	 * row has been inflated.
	 */
	private void clearCheckbox() {
		if (checkBoxs != null) {
			for (int i = 0; i < checkBoxs.size(); i++) {
				checkBoxs.get(i).setChecked(false);
			}
		}

	}

	/**
	 * 内部类，用于自定义显示题目
	 */
	final class MyQnAdapter extends BaseAdapter {

		/**
		 * Also resets shared fragment state: the inflater, and cmap, which gets eight unchecked
		 * flags for each of positions 0 to 7. Later positions get their flags in getView when
		 * first built.
		 */
		public MyQnAdapter(Context context) {
			// 初始化Inflater
			mInflater = LayoutInflater.from(context);
			/*
			 * 存储多选变量 map
			 */
			cmap = new HashMap<Integer, List<Boolean>>();
			for (int i = 0; i < 8; i++) {
				ArrayList<Boolean> listb = new ArrayList<Boolean>();
				listb.add(false);
				listb.add(false);
				listb.add(false);
				listb.add(false);
				listb.add(false);
				listb.add(false);
				listb.add(false);
				listb.add(false);
				cmap.put(i, listb);
			}
		}

		@Override
		public int getCount() {
			// One row per question, so the row count is the question total.
			return questions_count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row is built only on the first request for a position; after that, the view stored
			// in lmap is returned.
			if (lmap.get(position) == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.qn_listview_item,
						parent, false);
				holder.qntv = (TextView) convertView.findViewById(R.id.question);
				holder.singleRadio = (RadioGroup) convertView
						.findViewById(R.id.single_choice_options);
				holder.checkboxlayout = (LinearLayout) convertView
						.findViewById(R.id.all003);
				/*
				 * 多选按钮
				 */
				holder.multCb01 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice01);
				holder.multCb02 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice02);
				holder.multCb03 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice03);
				holder.multCb04 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice04);
				holder.multCb05 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice05);
				holder.multCb06 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice06);
				holder.multCb07 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice07);
				holder.multCb08 = (CheckBox) convertView
						.findViewById(R.id.multiple_choice08);

				// Points the shared checkBoxs list at this row's eight boxes, so the code below
				// and clearCheckbox act on the current row.
				checkBoxs = new ArrayList<CheckBox>(Arrays.asList(
						holder.multCb01, holder.multCb02, holder.multCb03,
						holder.multCb04, holder.multCb05, holder.multCb06,
						holder.multCb07, holder.multCb08));
				/*
				 * 单选按钮
				 */
				holder.rButtonA = (RadioButton) convertView
						.findViewById(R.id.single_choice00);
				holder.rButtonB = (RadioButton) convertView
						.findViewById(R.id.single_choice01);
				holder.rButtonC = (RadioButton) convertView
						.findViewById(R.id.single_choice02);
				holder.rButtonD = (RadioButton) convertView
						.findViewById(R.id.single_choice03);
				holder.rButtonE = (RadioButton) convertView
						.findViewById(R.id.single_choice04);
				holder.rButtonF = (RadioButton) convertView
						.findViewById(R.id.single_choice05);
				holder.rButtonG = (RadioButton) convertView
						.findViewById(R.id.single_choice06);
				holder.rButtonH = (RadioButton) convertView
						.findViewById(R.id.single_choice07);
				holder.rButtonI = (RadioButton) convertView
						.findViewById(R.id.single_choice08);

				/*
				 * 非选择题
				 */
				holder.Fill_suggest_edit = (EditText) convertView
						.findViewById(R.id.Fill_suggest_edit);
				// The row is cached before the JSON is read, so even if filling it fails, the same
				// view is returned later and is not rebuilt.
				lmap.put(position, convertView);
				convertView.setTag(holder);
				try {
					JSONObject json = QuestionJSON.getJSONArray("data")
							.getJSONObject(position);
					holder.qntv.setText(position + 1 + ". "
							+ json.getString("text") + "    ("
							+ question_type[json.getInt("type")] + ")");
					// Each built row updates questions_current_id, so this value can differ from
					// the last answered question when savetoCache runs.
					questions_current_id = json.getString("id");
					Log.d("当前题目id:", "------------" + questions_current_id);
					/*
					 * 判断题目类型，选择不同模块
					 */
					switch (json.getInt("type")) {
					/*
					 * 单选题目
					 */
					case 0:
						// Single choice: the checkboxes and text field are hidden and any old
						// radio selection is cleared before the buttons are matched to the
						// options.
						for (int i = 0; i < checkBoxs.size(); i++) {
							checkBoxs.get(i).setVisibility(view.GONE);
						}
						holder.Fill_suggest_edit.setVisibility(view.GONE);
						holder.singleRadio.clearCheck();
						/*
						 * 判断问题的选项和视图的选项数量
						 */
						int OptionsCount = json.getJSONArray("options")
								.length();
						int RadionCount = holder.singleRadio.getChildCount();
						// There are three cases, depending on the option count versus the group's
						// children. Equal counts fill every button. More options fill the existing
						// buttons and append new ones. Fewer options fill the first buttons and
						// hide the rest. For example, 11 options with 9 buttons appends two
						// buttons, whose answers become "J" and "K".
						if (OptionsCount == RadionCount) {
							for (int i = 0; i < OptionsCount; i++) {
								JSONObject optionJson = json
										.getJSONArray("options").getJSONObject(
												i);
								RadioButton radioButton = (RadioButton) holder.singleRadio
										.getChildAt(i);
								radioButton
										.setText(optionJson
												.getString("option_no_char")
												+ ". "
												+ optionJson
														.getString("option_text"));
								Log.d("单选选题目options", "+++++++++++++"
										+ json.getString("options") + "------"
										+ json.getJSONArray("options").length());
								radioButton.setVisibility(view.VISIBLE);
								radioButton.setTextSize(14);
							}
						} else if (OptionsCount > RadionCount) {
							for (int i = 0; i < OptionsCount; i++) {
								JSONObject optionJson = json
										.getJSONArray("options").getJSONObject(
												i);
								if (i < RadionCount) {
									RadioButton radioButton = (RadioButton) holder.singleRadio
											.getChildAt(i);
									radioButton
											.setText(optionJson
													.getString("option_no_char")
													+ ". "
													+ optionJson
															.getString("option_text"));
									radioButton.setVisibility(view.VISIBLE);
									radioButton.setTextSize(14);
								} else {
									// Appended buttons get no layout id, so the change listener
									// reaches them through its default case.
									RadioButton radio = new RadioButton(
											getActivity());
									radio.setTextColor(getResources().getColor(
											R.color.black));
									radio.setText(optionJson
											.getString("option_no_char")
											+ ".  "
											+ optionJson
													.getString("option_text"));
									radio.setTextSize(14);
									holder.singleRadio.addView(radio);
								}
							}
						} else {
							for (int i = 0; i < RadionCount; i++) {
								if (i < OptionsCount) {
									JSONObject optionJson = json
											.getJSONArray("options")
											.getJSONObject(i);
									RadioButton radioButton = (RadioButton) holder.singleRadio
											.getChildAt(i);
									radioButton
											.setText(optionJson
													.getString("option_no_char")
													+ ". "
													+ optionJson
															.getString("option_text"));
									radioButton.setVisibility(view.VISIBLE);
									radioButton.setTextSize(14);
								} else {
									holder.singleRadio.getChildAt(i)
											.setVisibility(view.GONE);
								}
							}
						}
						/*
						 * 选项监听事件
						 */
						holder.singleRadio
								.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(
											RadioGroup group, int checkedId) {
										// Maps the checked button's id to an option index and
										// saves that answer; the named cases cover the nine
										// buttons from the layout.
										int checkindex = 0;
										switch (checkedId) {
										case R.id.single_choice00: {
											checkindex = 0;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										case R.id.single_choice01: {
											checkindex = 1;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										case R.id.single_choice02: {
											checkindex = 2;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										case R.id.single_choice03: {
											checkindex = 3;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										case R.id.single_choice04: {
											checkindex = 4;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										case R.id.single_choice05: {
											checkindex = 5;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										case R.id.single_choice06: {
											checkindex = 6;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										case R.id.single_choice07: {
											checkindex = 7;
											try {
												singleSaveQn(checkindex, position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										default: {
											// Appended buttons are found by their position in the
											// group; an index beyond the last letter in anwsers is
											// not saved.
											checkindex = group.indexOfChild(group.findViewById(checkedId));
											if (checkindex >= 0 && checkindex < anwsers.length) {
												try {
													singleSaveQn(checkindex, position);
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											break;
										}
										// Placing this case after default does not matter, because
										// Java matches case labels by value, so the ninth button
										// is still handled here.
										case R.id.single_choice08: {
											checkindex = 8;
											try {
												singleSaveQn(checkindex, position);
												savetoCache();
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										}
										}
									}
								});
						/*
						 * 旧选项的改变
						 */
						if (anwserJSON!=null){
							// Resume only: finds the saved letter for this question and checks the
							// matching button. The listener above is already attached, so checking
							// the button writes the same answer again and saves. If this question
							// has no saved entry, getJSONObject throws and the outer catch leaves
							// the row unselected.
							if (OLDQN == 1) {// 如果有历史记录的问卷，
							JSONObject SoldAnswer = anwserJSON;
							String Soldchoose = SoldAnswer.getJSONObject(
									position + 1 + "").getString("anwser");
							for (int i = 0; i < anwsers.length; i++) {
								if (anwsers[i].equals(Soldchoose)) {
									RadioButton radioButton = (RadioButton) holder.singleRadio
											.getChildAt(i);
									radioButton.setChecked(true);
									savetoCache();
									Log.d("oldqn的值", "--------- " + OLDQN);
								}
							}
							}
						}
						break;
					/*
					 * 多选题目
					 */
					case 1:
						// Multiple choice: the radio group and text field are hidden, and every
						// box is unchecked before this row's options and stored flags are applied.
						holder.singleRadio.setVisibility(view.GONE);
						holder.Fill_suggest_edit.setVisibility(view.GONE);
						clearCheckbox();
						JSONObject ajson = QuestionJSON.getJSONArray("data")
								.getJSONObject(position);
						Log.d("多选题目options", "+++++++++++++"
								+ ajson.getString("options") + "------"
								+ ajson.getJSONArray("options").length());

						// Only eight boxes exist, so options past the eighth are not shown, and
						// boxes past the option count are hidden.
						int MulitCount = checkBoxs.size();
						int MOptionsCount = 0;

						MOptionsCount = ajson.getJSONArray("options").length();
						for (int i = 0; i < MulitCount; i++) {
							if (i < MOptionsCount) {
								JSONObject optionJson = ajson
										.getJSONArray("options").getJSONObject(
												i);
								checkBoxs
										.get(i)
										.setText(
												optionJson
														.getString("option_no_char")
														+ ".  "
														+ optionJson
																.getString("option_text"));
								checkBoxs.get(i).setTextSize(14);
								Log.d("多选题目", "+++++++++++++"
										+ optionJson
												.getString("option_no_char")
										+ "  "
										+ optionJson.getString("option_text"));
								checkBoxs.get(i).setVisibility(view.VISIBLE);
							} else {
								checkBoxs.get(i).setVisibility(view.GONE);
							}
						}
						/*
						 * 多选 初始化 // 初始化变量
						 */
						List<Boolean> bools = cmap.get(position);
						// Positions from 8 upward were not prefilled by the adapter constructor,
						// so their flags are created here before the listeners call cmap.get(pos).
						if (bools == null) {
							// 超出预置范围的题目补充多选状态
							bools = new ArrayList<Boolean>(Arrays.asList(false,
									false, false, false, false, false, false,
									false));
							cmap.put(position, bools);
						}
						// Each box takes its checked state from this row's flags in cmap; no
						// listener is attached yet, so nothing is saved by these calls.
						if (bools.get(0)) {
							holder.multCb01.setChecked(true);
						} else {
							holder.multCb01.setChecked(false);
						}
						if (bools.get(1)) {
							holder.multCb02.setChecked(true);
						} else {
							holder.multCb02.setChecked(false);
						}
						if (bools.get(2)) {
							holder.multCb03.setChecked(true);
						} else {
							holder.multCb03.setChecked(false);
						}
						if (bools.get(3)) {
							holder.multCb04.setChecked(true);
						} else {
							holder.multCb04.setChecked(false);
						}
						if (bools.get(4)) {
							holder.multCb05.setChecked(true);
						} else {
							holder.multCb05.setChecked(false);
						}
						if (bools.get(5)) {
							holder.multCb06.setChecked(true);
						} else {
							holder.multCb06.setChecked(false);
						}
						if (bools.get(6)) {
							holder.multCb07.setChecked(true);
						} else {
							holder.multCb07.setChecked(false);
						}
						if (bools.get(7)) {
							holder.multCb08.setChecked(true);
						} else {
							holder.multCb08.setChecked(false);
						}
						// 监听器
						final int pos = position;
						// Each box records its flag under this row's position. The answer is then
						// rebuilt from all eight flags, so the stored string always reflects every
						// box in the row.
						for (int i = 0; i < checkBoxs.size(); i++) {
							checkBoxs
									.get(i)
									.setOnCheckedChangeListener(
											new CompoundButton.OnCheckedChangeListener() {
												@Override
												public void onCheckedChanged(
														CompoundButton buttonView,
														boolean isChecked) {
													switch (buttonView.getId()) {
													case R.id.multiple_choice01: {
														cmap.get(pos).set(0,
																isChecked);
														break;
													}
													case R.id.multiple_choice02: {
														cmap.get(pos).set(1,
																isChecked);
														break;
													}
													case R.id.multiple_choice03: {
														cmap.get(pos).set(2,
																isChecked);
														break;
													}
													case R.id.multiple_choice04: {
														cmap.get(pos).set(3,
																isChecked);
														break;
													}
													case R.id.multiple_choice05: {
														cmap.get(pos).set(4,
																isChecked);
														break;
													}
													case R.id.multiple_choice06: {
														cmap.get(pos).set(5,
																isChecked);
														break;
													}
													case R.id.multiple_choice07: {

														cmap.get(pos).set(6,
																isChecked);
														break;
													}
													case R.id.multiple_choice08: {
														cmap.get(pos).set(7,
																isChecked);
														break;
													}
													}
													ArrayList<Integer> ids = new ArrayList<Integer>();
													List<Boolean> bls = cmap
															.get(pos);
													for (int j = 0; j < bls
															.size(); j++) {
														if (bls.get(j)) {
															ids.add(j + 1);
														}
													}
													// Letters follow box order: flags true at indexes 0
													// and 2 give ids [1, 3] and checkStr "AC". With no
													// flag set, the string stays empty, and MulitSaveQn
													// turns that into removing the answer.
													String checkStr = "";
													int[] seids = new int[ids
															.size()];
													for (int n = 0; n < ids
															.size(); n++) {
														seids[n] = Integer
																.parseInt(ids
																		.get(n)
																		.toString());
														checkStr += anwsers[seids[n] - 1];
													}
													try {
														MulitSaveQn(checkStr,
																position);
														// 问卷本地保存
														savetoCache();
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											});
						}
						/*
						 * 旧选项的改变
						 */
						if (anwserJSON!=null){
							// Resume only: each box whose letter appears in the saved string is
							// checked. That fires the listener above, which sets the flag in cmap
							// and saves the rebuilt answer. A missing saved entry throws, and the
							// outer catch absorbs it.
							if (OLDQN == 1) {// 如果有历史记录的问卷，
								JSONObject oldAnswer = anwserJSON;
								String oldchoose = oldAnswer.getJSONObject(
										position + 1 + "").getString("anwser");
								for (int i = 0; i < anwsers.length; i++) {
									if (oldchoose.indexOf(anwsers[i]) > -1) {
										checkBoxs.get(i).setChecked(true);
									}
								}
							}
						}
						break;
					/*
					 * 填空题目
					 */
					case 2:
						// Free text: the option views are hidden, and the field is emptied before
						// its watcher is attached, so clearing it records nothing.
						for (int i = 0; i < checkBoxs.size(); i++) {
							checkBoxs.get(i).setVisibility(view.GONE);
						}
						holder.singleRadio.setVisibility(view.GONE);
						holder.Fill_suggest_edit.setVisibility(view.VISIBLE);
						/*
						 * 非选择答案的记录
						 */
						holder.Fill_suggest_edit.setText("");
						holder.Fill_suggest_edit
								.addTextChangedListener(new TextWatcher() {
									@Override
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {
									}

									@Override
									public void afterTextChanged(Editable s) {
										// Every edit replaces the stored answer for this position
										// and then saves progress.
										FillQn(s, position);
										// 问卷本地保存
										savetoCache();
									}

								});
						/*
						 * 填空题旧选项的改变
						 */
						if (anwserJSON!=null){
							// Resume only: putting the saved text into the field fires the watcher
							// above, which stores the same text again.
							if (OLDQN == 1) {// 如果有历史记录的问卷，
								JSONObject oldAnswer = anwserJSON;
								String oldchoose = oldAnswer.getJSONObject(
										position + 1 + "").getString("anwser");
								holder.Fill_suggest_edit.setText(oldchoose);
								// 问卷本地保存
								savetoCache();
								Log.d("oldqn的值", "--------- " + OLDQN);
							}
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// 重复使用旧布局
				convertView = lmap.get(position);
				// A reused row keeps the listeners and state from its first build; nothing is
				// bound again.
				holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}
	}

	/**
	 * Holds the views of one row; getView stores it as the row's tag.
	 */
	public static class ViewHolder {
		TextView qntv;// 题目
		/*
		 * 多选按钮
		 */
		CheckBox multCb01;
		CheckBox multCb02;
		CheckBox multCb03;
		CheckBox multCb04;
		CheckBox multCb05;
		CheckBox multCb06;
		CheckBox multCb07;
		CheckBox multCb08;
		CheckBox cBox;
		/*
		 * 单选
		 */
		RadioGroup singleRadio; // 与单选钮对应；
		RadioButton rButtonA; // 添加单选按钮
		RadioButton rButtonB; // 添加单选按钮
		RadioButton rButtonC; // 添加单选按钮
		RadioButton rButtonD; // 添加单选按钮
		RadioButton rButtonE; // 添加单选按钮
		RadioButton rButtonF; // 添加单选按钮
		RadioButton rButtonG; // 添加单选按钮
		RadioButton rButtonH; // 添加单选按钮
		RadioButton rButtonI; // 添加单选按钮
		/*
		 * 填空
		 */
		EditText Fill_suggest_edit;// 填空题的答案
		LinearLayout checkboxlayout;
	}

	/**
	 * 询问是否保存问卷进度并退出
	 */
	public void saveShowAlertDialog() {
		// Offers to keep progress before leaving. Confirm saves the progress, shows a toast and
		// sends the activity a back press. Cancel removes the saved progress and also sends a back
		// press.
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage("问卷还没完成要保存问卷进度退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						savetoCache();// 保存进度
						Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT)
								.show();
						Runtime runtime = Runtime.getRuntime();
						try {
							getActivity().onBackPressed(); // 后退事件
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DelateCache();
						// 用来模拟点击返回按钮
						Runtime runtime = Runtime.getRuntime();
						try {
							getActivity().onBackPressed(); // 后退事件
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				});
		builder.create().show();
	}
    /**
     * 已经参与过这份问卷
     */
	public void HaveShowAlertDialog() {
		// Shown when the fetch returns reCode "002"; the only button dismisses the dialog and
		// sends the activity a back press.
		CustomDialog_noClick.Builder builder =new CustomDialog_noClick.Builder(getActivity());
		builder.setMessage("您已经参与过这份问卷的调查.");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
						// 用来模拟点击返回按钮
						Runtime runtime = Runtime.getRuntime();
						try {
							getActivity().onBackPressed(); // 后退事件
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				});
		builder.create().show();
	}

}
