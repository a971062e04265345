/*
 * Shows a questionnaire as a list in which each row is a single-choice, multiple-choice or
 * free-text question, and collects the answers into one JSON object for submission. onCreate binds
 * the views. If answers were passed in through the five-argument constructor, it shows them at
 * once. Otherwise a worker thread fetches the questions and posts the reply to myHandler on the
 * main thread, which unwraps and parses it and sets the adapter. Row listeners write answers
 * through singleSaveQn, MulitSaveQn or FillQn, and the submit button sends them with writeQuestion
 * once every question has an entry.
 */
package com.ixlerel.questionnaire.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.gartevex.obvalix.activity.YiyeActivity;
import com.gartevex.obvalix.webservice.YiYeWebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class qnInvesActivity2 extends YiyeActivity {

	private LayoutInflater mInflater;
	private ProgressBar progressBar;
	private TextView tvInitTip;
	private Button success_btn;
	/**
	 * Message codes that tell myHandler which of the two background replies it received.
	 */
	private static final int QUESTIONSANDOPTIONS = 10010;
	private static final int WRITEQUESTION = 10011;

	/**
	 * Toast texts chosen by index: 2 when questions are still unanswered, 3 or 4 after a submit
	 * depending on the server's reCode, and 5 after every submit reply.
	 */
	public final String err_Strings[] = { "请选择一个选项", "请选择至少一个选项",
			"还有题目没有完成，请确认都完成后才提交", "提交成功", "提交失败", "finish" };
	/**
	 * Last text passed to ShowMessage, returned by getErrString.
	 */
	String err_String = "";

	/**
	 * Length of the "data" array of QuestionJSON; it stays -1 until questions are parsed, and the
	 * adapter reports it as its row count.
	 */
	private int questions_count = -1;
	/**
	 * Zero-based index of the question answered last; answer keys use this value plus one.
	 */
	private int questions_current = -1;
	private int answer_question_count = -1;
	private String questions_current_id = "-1";
	private String qnid = "-1";
	/**
	 * Maps 1-based question numbers such as "1" and "2" to objects holding "qiid" and "anwser".
	 * Its key count is compared with questions_count on submit, so cleared answers must have their
	 * key removed.
	 */
	private JSONObject anwserJSON = null;
	private JSONObject QuestionJSON = null;
	private ListView qnlv;

	/**
	 * Replaced in getView each time a row is inflated, so it holds the eight check boxes of the
	 * most recently built row.
	 */
	private List<CheckBox> checkBoxs = null;
	/**
	 * Answer letters by option index, e.g. index 2 gives "C"; multiple-choice answers concatenate
	 * them.
	 */
	private String[] anwsers = new String[] { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M" };
	/**
	 * Labels shown after each question title, indexed by the question's "type" value 0, 1 or 2.
	 */
	private String[] question_type = new String[] { "单选题", "多选题", "非选择题" };
	/**
	 * Each position's row view, built once and reused, so listeners and check states on a row
	 * survive scrolling.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * Per-position check flags for the eight boxes of a multiple-choice row.
	 */
	private HashMap<Integer, List<Boolean>> cmap;

	/**
	 * Set to 1 when answers were supplied up front, so getView restores them into the rows; the
	 * submit click resets it to 0.
	 */
	private int OLDQN = 0;

	/**
	 * Stores the 1-based question number as a zero-based index and parses both JSON strings. A
	 * parse error is only printed: if the first string fails, anwserJSON stays null and onCreate
	 * fetches from the server; if only the second fails, QuestionJSON stays null.
	 */
	public qnInvesActivity2(int questions_current,
			String questions_current_id, String qnid, String anwserJSON,
			String QuestionJSON) {

		this.questions_current = questions_current - 1;
		this.questions_current_id = questions_current_id;
		this.qnid = qnid;
		try {
			this.anwserJSON = new JSONObject(anwserJSON);
			this.QuestionJSON = new JSONObject(QuestionJSON);
			this.questions_count = this.QuestionJSON.getJSONArray("data")
					.length();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public qnInvesActivity2() {
	}

	/**
	 * onCreate overwrites this id whenever the launching intent carries extras.
	 */
	public qnInvesActivity2(String qnID) {
		this.qnid = qnID;
	}

	public String getErrString() {
		return err_String;
	}

	/**
	 * Takes the questionnaire id from the "qnid" extra, which yields null if the extras lack that
	 * key. A non-null anwserJSON here can only come from the five-argument constructor, so the
	 * list is shown straight away with progress hidden; otherwise questions are loaded.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.qninves_activity_fargment);
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			qnid = bundle.getString("qnid");
		}
		Log.d("问卷id是：", "-----" + qnid);
		initView();
		if (anwserJSON != null) {
			OLDQN = 1;
			MyQnAdapter adapter = new MyQnAdapter(qnInvesActivity2.this);
			qnlv.setAdapter(adapter);
			ProgressBar pb = (ProgressBar) progressBar
					.findViewById(R.id.MprogressBar);
			pb.setVisibility(View.GONE);
			TextView tt = (TextView) tvInitTip.findViewById(R.id.MtvInitTip);
			tt.setVisibility(View.GONE);
		} else {
			initData();
		}

	}

	/**
	 * Starts from an empty answer object so the save methods can put entries into it.
	 */
	private void initData() {
		anwserJSON = new JSONObject();
		getQuestionsAndOptions();
	}

	private void initView() {
		success_btn = (Button) findViewById(R.id.buttonSuccess1);
		success_btn.setOnClickListener(buttonSuccess_OnClickListener);
		progressBar = (ProgressBar) findViewById(R.id.MprogressBar);
		tvInitTip = (TextView) findViewById(R.id.MtvInitTip);
		qnlv = (ListView) findViewById(R.id.qnlv);
	}

	/**
	 * Disables the button to block repeat submits; it is re-enabled on rejection or in the submit
	 * reply handler. For example, with 5 questions and 4 answer keys, message 2 is shown and
	 * nothing is sent.
	 */
	View.OnClickListener buttonSuccess_OnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			success_btn.setClickable(false);
			savetoCache();
			OLDQN = 0;
			if (anwserJSON != null) {
				answer_question_count = anwserJSON.length();
			}
			if ((answer_question_count >= questions_count)
					&& (anwserJSON != null)) {
				writeQuestion();
			} else {
				ShowMessage(err_Strings[2]);
				success_btn.setClickable(true);
			}
		}
	};

	/**
	 * Records the text for getErrString before showing it as a short toast.
	 */
	private void ShowMessage(String err_String) {
		this.err_String = err_String;
		Toast.makeText(qnInvesActivity2.this, err_String, Toast.LENGTH_SHORT)
				.show();
	};

	/**
	 * Runs the network call off the main thread and hands the raw text to myHandler in a Message
	 * tagged QUESTIONSANDOPTIONS. A null reply sends nothing, so the loading indicator stays up.
	 */
	private void getQuestionsAndOptions() {
		new Thread(new Runnable() {
			public void run() {
				String s = YiYeWebService.getQuestionsAndOptions(qnid,
						qnInvesActivity2.this);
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
	 * Submits the answers on a worker thread. Only a non-null reply reaches myHandler, and that is
	 * the only place the submit button is enabled again.
	 */
	private void writeQuestion() {
		new Thread(new Runnable() {
			public void run() {
				Log.d("将要提交给服务器的答案answerJson", anwserJSON.toString());
				String s = YiYeWebService.writeQuestion(anwserJSON, qnid,
						qnInvesActivity2.this);

				if (s != null) {

					Bundle infoBundle = new Bundle();
					infoBundle.putString("infoStr", s);
					Message msginfo = new Message();
					msginfo.setData(infoBundle);
					msginfo.what = WRITEQUESTION;
					myHandler.sendMessage(msginfo);
				}
			}
		}).start();
	}

	/**
	 * Created on the main thread as an activity field, so these messages are handled there and the
	 * handler may touch views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			String infoStr = "";
			String jostr = "";
			switch (msg.what) {
			case QUESTIONSANDOPTIONS:
				try {
					infoStr = msg.getData().getString("infoStr");
					jostr = changeToJsonStr(infoStr);
					Log.d("解析的问题改变格式", "eeeeeeeeeeeeeeeeee" + jostr);
					QuestionJSON = new JSONObject(jostr);
					MyQnAdapter adapter = new MyQnAdapter(qnInvesActivity2.this);
					qnlv.setAdapter(adapter);
					ProgressBar pb = (ProgressBar) progressBar
							.findViewById(R.id.MprogressBar);
					pb.setVisibility(View.GONE);
					TextView tt = (TextView) tvInitTip
							.findViewById(R.id.MtvInitTip);
					tt.setVisibility(View.GONE);
					// Reply code "002" skips reading the data array, so questions_count keeps its
					// earlier value.
					if (QuestionJSON.has("reCode")) {
						if ("002".equals(QuestionJSON.getString("reCode"))) {
							break;
						}
					}

					questions_count = QuestionJSON.getJSONArray("data")
							.length();
					Log.d("题目总数：", "-----" + questions_count);
				} catch (Exception e) {
					e.printStackTrace();
					progressBar.setVisibility(View.GONE);
					ShowMessage("加载失败");
				}
				break;
			case WRITEQUESTION:
				infoStr = msg.getData().getString("infoStr");
				jostr = changeToJsonStr(infoStr);
				Log.d("服务器返回的已经提交问题数据: ", "eeeeeeeeeeeeeeeeee" + jostr);
				JSONObject dataJo;

				try {
					dataJo = new JSONObject(jostr);
					String recode = dataJo.getString("reCode");
					Log.d("返回的recode: ", "eeeeeeeeeeeeeeeeee" + recode);

					// Code "001" selects message 4 and any other code selects message 3. If the
					// reply cannot be parsed, neither is shown.
					if ("001".equals(recode)) {
						ShowMessage(err_Strings[4]);
					} else {
						ShowMessage(err_Strings[3]);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Always shown after a submit reply, then a shell input of the back key code is
				// issued to leave the screen.
				ShowMessage(err_Strings[5]);
				Runtime runtime = Runtime.getRuntime();
				try {
					runtime.exec("input keyevent " + KeyEvent.KEYCODE_BACK);
				} catch (IOException e) {
					e.printStackTrace();
				}
				success_btn.findViewById(R.id.buttonSuccess1).setClickable(true);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Returns the text between the first "return=" and the first ";" with every space removed,
	 * including spaces inside values. For example, "x return={\"a\": 1}; y" gives "{\"a\":1}". An
	 * empty string is returned unchanged. The first ";" must follow "return=", or substring
	 * throws.
	 */
	public static String changeToJsonStr(String s) {
		if (!(s.equals(""))) {
			String start = "return=";
			String end = ";";
			int beginIndex = s.indexOf(start);
			beginIndex += start.length();
			int endIndex = s.indexOf(end);
			s = s.substring(beginIndex, endIndex);
			s = s.replace(" ", "");
		}
		return s;
	}

	/**
	 * Looks up the question id at this list position and stores the chosen letter under the
	 * 1-based key, replacing any earlier choice. For example, position 0 with checkindex 1 stores
	 * key "1" with qiid set to that id and anwser "B".
	 */
	public void singleSaveQn(int checkindex, int position) throws JSONException {

		questions_current_id = QuestionJSON.getJSONArray("data")
				.getJSONObject(position).getString("id");
		questions_current = position;
		Log.d("***当前题目id：", "------" + questions_current_id);
		Log.d("***当前题号：", "" + (questions_current + 1));
		JSONObject Answer = new JSONObject();
		Answer.put("qiid", questions_current_id);
		Answer.put("anwser", anwsers[checkindex]);
		anwserJSON.put("" + (questions_current + 1), Answer);
		Log.d("（单选）选择的答案是: ",
				(questions_current + 1) + ":   " + "-----------"
						+ anwserJSON.getString("" + (questions_current + 1)));
		savetoCache();
	}

	private void savetoCache() {
	}

	private void deleteCache() {
	}

	/**
	 * Same as singleSaveQn but stores a string of letters. When no box is checked, the listener
	 * passes the empty literal, and the entry is removed again so the question no longer counts as
	 * answered.
	 */
	public void MulitSaveQn(String checkStr, int position) throws JSONException {
		questions_current_id = QuestionJSON.getJSONArray("data")
				.getJSONObject(position).getString("id");
		questions_current = position;
		Log.d("***当前题目id：", "------" + questions_current_id);
		Log.d("***当前题号：", "" + (questions_current + 1));
		JSONObject Answer = new JSONObject();
		Answer.put("qiid", questions_current_id);
		Answer.put("anwser", checkStr);
		anwserJSON.put("" + (questions_current + 1), Answer);
		Log.d("（多选）选择的答案是: ",
				(questions_current + 1) + ":   " + "-----------"
						+ anwserJSON.getString("" + (questions_current + 1)));
		if (checkStr == "") {
			anwserJSON.remove("" + (questions_current + 1));
			Log.d("删除后的多选answerJson:",
					(questions_current + 1) + ":   " + "-----------"
							+ anwserJSON.opt("" + (questions_current + 1)));
		}
	}

	/**
	 * Called after every edit of a free-text row; text that is empty after trimming removes the
	 * key, so a cleared field counts as unanswered. Errors are printed and otherwise ignored.
	 */
	public void FillQn(Editable s, int position) {
		if (!"".equals(s)) { // 如果s不为空
			try {
				questions_current_id = QuestionJSON.getJSONArray("data")
						.getJSONObject(position).getString("id");
				questions_current = position;
				Log.d("***当前题目id：", "------" + questions_current_id);
				Log.d("***当前题号：", "" + (questions_current + 1));
				JSONObject fAnswer = new JSONObject();
				fAnswer.put("qiid", questions_current_id);
				fAnswer.put("anwser", s);

				anwserJSON.put("" + (questions_current + 1), fAnswer);
				Log.d("（填空）填写的答案是: ",
						(questions_current + 1) + ":   "
								+ "-----------"
								+ anwserJSON.getString(""
										+ (questions_current + 1)));
				if (s.toString().trim().equals("") || s.toString().trim() == null)// 当用户删除所有答案时，移除该答案。
					anwserJSON.remove("" + (questions_current + 1));
			} catch (Exception e) {
				e.printStackTrace();// 打印异常
			}
		}
	}
	/**
	 * Unchecks only the boxes in checkBoxs, i.e. those of the row inflated last.
	 */
	private void clearCheckbox() {
			if (checkBoxs != null){
				for (int i = 0; i < checkBoxs.size(); i++) {
					checkBoxs.get(i).setChecked(false);
				}
			}
	}

	/**
	 * Creating an adapter replaces cmap, seeding positions 0 to 7 with eight false flags each.
	 */
	final class MyQnAdapter extends BaseAdapter {

		public MyQnAdapter(Context context) {
			mInflater = LayoutInflater.from(context);

			cmap = new HashMap<Integer, List<Boolean>>();
			for (int i = 0; i < 8; i++) {
				List<Boolean> listb = new ArrayList<Boolean>();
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

		public int getCount() {
			return questions_count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Ignores convertView recycling: each position is inflated and filled once, cached in lmap
		 * with its ViewHolder as tag, and returned unchanged on later calls.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (lmap.get(position) == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.qn_listview_item,
						parent, false);
				// Question text
				holder.qntv = (TextView) convertView.findViewById(R.id.question);
				// Single choice
				holder.singleRadio = (RadioGroup) convertView
						.findViewById(R.id.single_choice_options);
				// The assignments inside Arrays.asList also fill the holder's eight check box
				// fields as a side effect.
				holder.checkboxlayout = (LinearLayout) convertView.findViewById(R.id.all003);
				// Mulity choice
				checkBoxs = new ArrayList<CheckBox>(Arrays.asList(
						holder.multCb01 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice01),
						holder.multCb02 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice02),
						holder.multCb03 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice03),
						holder.multCb04 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice04),
						holder.multCb05 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice05),
						holder.multCb06 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice06),
						holder.multCb07 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice07),
						holder.multCb08 = (CheckBox) convertView
								.findViewById(R.id.multiple_choice08)));
				// Single choice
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
				holder.Fill_suggest_edit = (EditText) convertView
						.findViewById(R.id.Fill_suggest_edit);

				// Cached before filling, so a row whose JSON fails part way is kept as it stands
				// when the error hits.
				lmap.put(position, convertView);
				convertView.setTag(holder);
				try {
					JSONObject json = QuestionJSON.getJSONArray("data")
							.getJSONObject(position);
					// Title reads "n. text    (label)"; "type" must be 0 to 2 to index
					// question_type.
					holder.qntv.setText((position + 1) + ". "
							+ json.getString("text") + "    (" + question_type[json.getInt("type")] + ")");
					questions_current_id = json.getString("id");
					Log.d("当前题目id:", "------------" + questions_current_id);
					switch (json.getInt("type")) {

					// Hides the boxes and text field, clears any check, then fits the radio
					// buttons to the option count in one of three branches.
					case 0:
						// Single
						for (int i = 0; i < checkBoxs.size(); i++) {
							checkBoxs.get(i).setVisibility(View.GONE);
						}
						holder.Fill_suggest_edit.setVisibility(View.GONE);
						holder.singleRadio.clearCheck();

						int OptionsCount = 0;
						int RadionCount = 0;

						OptionsCount = json.getJSONArray("options").length();
						RadionCount = holder.singleRadio.getChildCount();

						// Equal counts: every button is labelled "letter. text" and shown.
						if (OptionsCount == RadionCount) {
							for (int i = 0; i < OptionsCount; i++) {
								JSONObject json2 = json.getJSONArray("options")
										.getJSONObject(i);

								RadioButton radioButton = (RadioButton) holder.singleRadio
										.getChildAt(i);
								radioButton.setText(json2
										.getString("option_no_char")
										+ ". "
										+ json2.getString("option_text"));
								Log.d("单选选题目options", "+++++++++++++"
										+ json.getString("options") + "------"
										+ json.getJSONArray("options").length());
								radioButton.setVisibility(View.VISIBLE);
								radioButton.setTextSize(14);
							}
						} else if (OptionsCount > RadionCount) {
							for (int i = 0; i < OptionsCount; i++) {

								JSONObject json2 = json.getJSONArray("options")
										.getJSONObject(i);

								if (i < RadionCount) {
									RadioButton radioButton = (RadioButton) holder.singleRadio
											.getChildAt(i);
									radioButton.setText(json2
											.getString("option_no_char")
											+ ". "
											+ json2.getString("option_text"));
									radioButton.setVisibility(View.VISIBLE);
									radioButton.setTextSize(14);
								} else {
									RadioButton radio = new RadioButton(
											qnInvesActivity2.this);
									radio.setTextColor(getResources().getColor(
											R.color.black));
									radio.setText(json2
											.getString("option_no_char")
											+ ".  "
											+ json2.getString("option_text"));
									radio.setTextSize(14);
									holder.singleRadio.addView(radio);
								}
							}
						} else {
							for (int i = 0; i < RadionCount; i++) {
								if (i < OptionsCount) {
									JSONObject json2 = json
											.getJSONArray("options")
											.getJSONObject(i);

									RadioButton radioButton = (RadioButton) holder.singleRadio
											.getChildAt(i);
									radioButton.setText(json2
											.getString("option_no_char")
											+ ". "
											+ json2.getString("option_text"));
									radioButton.setVisibility(View.VISIBLE);
									radioButton.setTextSize(14);
								} else {
									holder.singleRadio.getChildAt(i)
											.setVisibility(View.GONE);
								}
							}
						}

						// Maps the checked button to an option index and saves it for this row's
						// position.
						holder.singleRadio
								.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
									public void onCheckedChanged(
											RadioGroup group, int checkedId) {
										int checkindex = 0;
										switch (checkedId) {
										case R.id.single_choice00:
											checkindex = 0;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice01:
											checkindex = 1;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice02:
											checkindex = 2;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice03:
											checkindex = 3;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice04:
											checkindex = 4;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice05:
											checkindex = 5;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice06:
											checkindex = 6;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice07:
											checkindex = 7;
											try {
												singleSaveQn(checkindex,
														position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										case R.id.single_choice08:
											checkindex = 8;
											try {
												singleSaveQn(checkindex,
														position);
												savetoCache();
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;

										// Appended buttons do not match the ids above, so their
										// index is their position in the group, e.g. the tenth
										// child gives 9, letter "J"; indexes past the letter table
										// are ignored.
										default:
											checkindex = group.indexOfChild(group
													.findViewById(checkedId));
											if (checkindex >= 0
													&& checkindex < anwsers.length) {
												try {
													singleSaveQn(checkindex,
															position);
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											break;
										}
									}
								});

						// Restores a saved single choice by checking the button whose index
						// matches the saved letter. The listener is already attached, so this
						// re-saves the same answer. A missing entry for this question throws, and
						// the outer catch swallows it.
						if (anwserJSON != null && OLDQN == 1) {
							JSONObject SoldAnswer = anwserJSON;
							String Soldchoose = SoldAnswer.getJSONObject(
									(position + 1) + "").getString("anwser");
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
						break;
					// Hides the radio group and text field, resets this row's boxes, then labels
					// up to eight boxes from the options and hides the rest.
					case 1:
						// Mulity
						holder.singleRadio.setVisibility(View.GONE);
						holder.Fill_suggest_edit.setVisibility(View.GONE);
						clearCheckbox();
						JSONObject j01 = QuestionJSON.getJSONArray("data")
								.getJSONObject(position);
						Log.d("多选题目options",
								"+++++++++++++" + j01.getString("options")
										+ "------"
										+ j01.getJSONArray("options").length());
						int MulitCount = checkBoxs.size();
						int MOptionsCount = j01.getJSONArray("options")
								.length();
						for (int i = 0; i < MulitCount; i++) {
							if (i < MOptionsCount) {
								JSONObject json2 = j01.getJSONArray("options")
										.getJSONObject(i);

								checkBoxs
										.get(i)
										.setText(
												json2
														.getString("option_no_char")
														+ ".  "
														+ json2
																.getString("option_text"));
								checkBoxs.get(i).setTextSize(14);
								Log.d("多选题目", "+++++++++++++"
										+ json2.getString("option_no_char")
										+ "  "
										+ json2.getString("option_text"));
								checkBoxs.get(i).setVisibility(View.VISIBLE);
							} else {
								checkBoxs.get(i).setVisibility(View.GONE);
							}
						}

						// Positions past the seeded 0 to 7 get their eight false flags here.
						if (cmap.get(position) == null) {
							cmap.put(position, new ArrayList<Boolean>(Arrays.asList(
									false, false, false, false, false, false,
									false, false)));
						}
						// Flags are applied before listeners are attached, so restoring them does
						// not rewrite the answer.
						List<Boolean> bools = cmap.get(position);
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

						final int pos = position;
						for (int j = 0; j < checkBoxs.size(); j++) {
							// Each toggle updates its flag, then rebuilds the answer from all
							// flags in box order. For example, boxes 1 and 3 checked give ids [1,
							// 3] and the string "AC".
							checkBoxs.get(j).setOnCheckedChangeListener(
									new CompoundButton.OnCheckedChangeListener() {
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {
											switch (buttonView.getId()) {
											case R.id.multiple_choice01:
												cmap.get(pos).set(0, isChecked);
												break;
											case R.id.multiple_choice02:
												cmap.get(pos).set(1, isChecked);
												break;
											case R.id.multiple_choice03:
												cmap.get(pos).set(2, isChecked);
												break;
											case R.id.multiple_choice04:
												cmap.get(pos).set(3, isChecked);
												break;
											case R.id.multiple_choice05:
												cmap.get(pos).set(4, isChecked);
												break;
											case R.id.multiple_choice06:
												cmap.get(pos).set(5, isChecked);
												break;
											case R.id.multiple_choice07:
												cmap.get(pos).set(6, isChecked);
												break;
											case R.id.multiple_choice08:
												cmap.get(pos).set(7, isChecked);
												break;
											}

											ArrayList<Integer> ids = new ArrayList<Integer>();
											List<Boolean> bls = cmap.get(pos);
											for (int j = 0; j < bls.size(); j++) {
												if (!(bls.get(j)))
													continue;
												ids.add((j + 1));
											}
											String checkStr = "";
											int[] seids = new int[ids.size()];
											for (int i = 0; i < ids.size(); i++) {
												// 从List<Integer>到int[]
												seids[i] = Integer.parseInt(ids
														.get(i).toString());
												checkStr += anwsers[seids[i] - 1];
											}
											try {
												MulitSaveQn(checkStr, pos);
												savetoCache();
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									});
						}

						// Checks the box for each letter found in the saved answer. Listeners are
						// attached by now, so each check updates cmap and re-saves the answer.
						if (anwserJSON != null && OLDQN == 1) {
							JSONObject oldAnswer = anwserJSON;
							String oldchoose = oldAnswer.getJSONObject(
									(position + 1) + "").getString("anwser");
							for (int i = 0; i < anwsers.length; i++) {
								int as = oldchoose.indexOf(anwsers[i]);
								if ((as > -1)) {
									checkBoxs.get(i).setChecked(true);
								}
							}
						}
						break;
					// Hides choice widgets and shows an emptied text field.
					case 2:
						// Fill
						for (int i = 0; i < checkBoxs.size(); i++) {
							checkBoxs.get(i).setVisibility(View.GONE);
						}
						holder.singleRadio.setVisibility(View.GONE);
						holder.Fill_suggest_edit.setVisibility(View.VISIBLE);
						holder.Fill_suggest_edit.setText("");

						// Restores saved text only when an entry exists. This runs before the
						// watcher is added, so restoring does not call FillQn.
						if (anwserJSON != null && OLDQN == 1
								&& anwserJSON.optJSONObject((position + 1) + "") != null) {
							JSONObject oldAnswer = anwserJSON;
							String oldchoose = oldAnswer.getJSONObject(
									(position + 1) + "").getString("anwser");
							holder.Fill_suggest_edit.setText(oldchoose);
							savetoCache();
							Log.d("oldqn的值", "--------- " + OLDQN);
						}

						holder.Fill_suggest_edit.addTextChangedListener(new TextWatcher() {

									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
									}

									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									// Every edit rewrites or removes this question's answer.
									public void afterTextChanged(Editable s) {
										FillQn(s, position);
										savetoCache();
									}

								});
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Returns the row built on an earlier call with its listeners and state intact.
				convertView = lmap.get(position);
				holder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}
	}

	/**
	 * Widgets found once when a row is inflated, kept as that row's tag.
	 */
	public static class ViewHolder {
		TextView qntv;
		CheckBox cBox;
		CheckBox multCb02;
		CheckBox multCb01;
		CheckBox multCb03;
		CheckBox multCb04;
		CheckBox multCb05;
		CheckBox multCb06;
		CheckBox multCb07;
		CheckBox multCb08;

		RadioGroup singleRadio;
		RadioButton rButtonA;
		RadioButton rButtonB;
		RadioButton rButtonC;
		RadioButton rButtonD;
		RadioButton rButtonE;
		RadioButton rButtonF;
		RadioButton rButtonG;
		RadioButton rButtonH;
		RadioButton rButtonI;

		EditText Fill_suggest_edit;
		LinearLayout checkboxlayout;
	}
}
