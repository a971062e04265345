/*
 * Runs a questionnaire one question at a time: it downloads the questions on a worker thread,
 * shows each as single-choice, multi-choice or free-text input, and collects the answers into one
 * JSON object that is posted to the web service at the end. Both network calls report back through
 * myHandler, which updates the view on the main thread. gotoQuestion is the single navigation
 * point: the confirm buttons, the back buttons, the right swipe and the completion button all
 * route through it, and every accepted move saves the current index, answers and questions to
 * SharedPreferences. The caching constructor reads back that saved state so an interrupted
 * questionnaire resumes where it stopped. The host activity is told about readiness and about each
 * message through the two listener interfaces.
 */
package com.gartevex.obvalix.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.webservice.YiYeWebService;
import com.ixlerel.app.install.area.NowAreaValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷调查界面控制类
 */

@SuppressLint("ValidFragment")
public class QuestionnaireFragment extends YiyeFragment {

	/**
	 * 事件接口：问卷调查
	 */
	public interface FQuestionnaireInitListener {
		/**
		 * Called from onCreateView once the layout is inflated and listeners are attached, before
		 * the questions have been loaded.
		 */
		public void onFQuestionnaireInit();
	}
	/**
	 * WEB事件接口：问卷调查
	 */
	public interface FQuestionnaireErrorListener {
		/**
		 * Called after ShowError stores a message; the host reads that message with getErrString.
		 */
		public void onFQuestionnaireError();
	}

	// 界面根视图
	View view;
	
	// 消息标识
	private final int QUESTIONSANDOPTIONS = 0x2712;
	/**
	 * Both message codes are posted only from the worker threads in writeQuestion and
	 * getQuestionsAndOptions, and are handled only by myHandler.
	 */
	private final int WRITEQUESTION = 0x2713;

	// 状态变量
	private int questions_count = -1;
	private int questions_current = -1;
	private String questions_current_id = "-1";
	private String qnid = "-1";
	/**
	 * Answers keyed by the 1-based question number as a string, each holding {"qiid", "anwser"}.
	 * For example, the first question is stored under "1".
	 */
	private JSONObject anwserJSON = null;
	private JSONObject QuestionJSON = null;
	private List<CheckBox> checkBoxs = null;
	/**
	 * Answer letters indexed by the position of the radio button or check box, so position 2 is
	 * stored as "C".
	 */
	private String[] anwsers = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M" };
	/**
	 * Indexed by the integer "type" of each question: 0 single choice, 1 multi choice, 2 free
	 * text.
	 */
	private String[] question_type = { "单选题", "多选题", "非选择题" };

	//读取问卷调查缓存
	public QuestionnaireFragment(int QuestionsCurrent,String QuestionsCurrentId,String qnID,String AnwserJson,String QuestionJson) {
		// Stored one below the saved index because gotoQuestion ignores a move to the current
		// index. onCreateView then calls gotoQuestion(questions_current + 1) so that the saved
		// question is actually drawn. If AnwserJson fails to parse, anwserJSON stays null and
		// onCreateView fetches the questionnaire afresh.
		questions_current=QuestionsCurrent-1;
		questions_current_id=QuestionsCurrentId;
		qnid=qnID;
		try {
			anwserJSON=new JSONObject(AnwserJson);
			QuestionJSON=new JSONObject(QuestionJson);
			questions_count = QuestionJSON.getJSONArray("data").length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用于回答某个特定的问卷调查
	 * 
	 * @param qnID
	 *            问卷调查的ID
	 */
	public QuestionnaireFragment(String qnID) {
		this.qnid = qnID;
	}

	/**
	 * 返回执行结果——错误提示
	 * 
	 * @return 错误提示
	 */
	public String getErrString() {
		return this.err_String;
	}

	// 错误提示，用于功能管理界面的提示
	String err_String = "";

	private void ShowError(String err_String) {
		// Each call replaces the previous message, so the host only sees the latest one when its
		// callback runs.
		this.err_String = err_String;
		if (getActivity() instanceof FQuestionnaireErrorListener) {
			// 如果宿主activity已经实现了FQuestionnaireErrorListener接口
			FQuestionnaireErrorListener fd = (FQuestionnaireErrorListener) getActivity();
			// 回调接口中的方法
			fd.onFQuestionnaireError();
		}
	}

	/**
	 * Indexed by ShowError callers: 0 to 2 are validation prompts for the three question types, 3
	 * and 4 report submit success or failure, and 5 signals that the questionnaire is done.
	 */
	public final String[] err_Strings = { "请选择一个选项", "请选择至少一个选项", "您的意见或建议有利于我们的改进", "提交成功", "提交失败",
			"finish" };
	int downX;
	int upX;

	/*
	 * 功能：第一次启动本地界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = (View) inflater.inflate(R.layout.questionnaire_fragment,
				container, false);
		initView();
		
		if (getActivity() instanceof FQuestionnaireInitListener) {
			// 如果宿主activity已经实现了FQuestionnaireInitListener接口
			FQuestionnaireInitListener fd = (FQuestionnaireInitListener) getActivity();
			// 回调接口中的方法
			fd.onFQuestionnaireInit();
		}
		// A non-null anwserJSON here means the caching constructor restored state, so the saved
		// question is shown without a network fetch and the loading indicators are hidden at once.
		if (anwserJSON != null) {
			gotoQuestion(questions_current + 1);
			((ProgressBar) view.findViewById(R.id.progressBar1))
					.setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.tvInitTip))
					.setVisibility(View.GONE);
		} else {
			initData();
		}
		return view;
	}

	// 初始化界面
	private void initView() {
		// The order of this list fixes the answer letters for multi-choice questions: box 1 maps
		// to A, box 8 to H. Only eight boxes exist, so options beyond the eighth are never shown.
		checkBoxs = new ArrayList<CheckBox>(Arrays.asList(
				(CheckBox) view.findViewById(R.id.CheckBox01),
				(CheckBox) view.findViewById(R.id.CheckBox02),
				(CheckBox) view.findViewById(R.id.CheckBox03),
				(CheckBox) view.findViewById(R.id.CheckBox04),
				(CheckBox) view.findViewById(R.id.CheckBox05),
				(CheckBox) view.findViewById(R.id.CheckBox06),
				(CheckBox) view.findViewById(R.id.CheckBox07),
				(CheckBox) view.findViewById(R.id.CheckBox08)));
		view.findViewById(R.id.Single_ok).setOnClickListener(
				Single_ok_OnClickListener);
		view.findViewById(R.id.Multi_ok).setOnClickListener(
				Multi_ok_OnClickListener);
		view.findViewById(R.id.Fill_ok).setOnClickListener(
				Fill_ok_OnClickListener);

		// All three back buttons share one listener, because only the controls of the current
		// question type are visible at any time.
		view.findViewById(R.id.Single_undo).setOnClickListener(undoOnClickListener);
		view.findViewById(R.id.Multi_undo).setOnClickListener(undoOnClickListener);
		view.findViewById(R.id.Fill_undo).setOnClickListener(undoOnClickListener);

		view.findViewById(R.id.buttonSuccess).setOnClickListener(
				buttonSuccess_OnClickListener);
		((ScrollView)view.findViewById(R.id.sv001)).setOnTouchListener(th);
	}

	// 初始化数据
	private void initData() {
		// 清空以前的回答
		anwserJSON = new JSONObject();
		// Runs on a worker thread and posts QUESTIONSANDOPTIONS to myHandler. A null reply posts
		// nothing, so the loading indicators stay visible.
		getQuestionsAndOptions();
	}

	// 提交问卷回答
	private void writeQuestion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread. The result is handed to myHandler, the only place that
				// touches the view.
				String s = YiYeWebService.writeQuestion(anwserJSON, qnid,
						getActivity());
				// A null result sends an empty message, which the handler shows as a failure.
				if (s != null) {
					Bundle infoBundle = new Bundle();
					infoBundle.putString("infoStr", s);
					Message msgInfo = new Message();
					msgInfo.setData(infoBundle);
					msgInfo.what = WRITEQUESTION;
					myHandler.sendMessage(msgInfo);
				} else {
					myHandler.sendEmptyMessage(WRITEQUESTION);
				}
			}
		}).start();

	}

	// 访问问题和其子选项
	private void getQuestionsAndOptions() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String s = YiYeWebService.getQuestionsAndOptions(qnid,
						getActivity());
				if (s != null) {
					Bundle infoBundle = new Bundle();
					infoBundle.putString("infoStr", s);
					Message msgInfo = new Message();
					msgInfo.setData(infoBundle);
					msgInfo.what = QUESTIONSANDOPTIONS;
					myHandler.sendMessage(msgInfo);
				}
			}
		}).start();

	}
	OnClickListener Single_ok_OnClickListener= new OnClickListener() {

		@Override
		public void onClick(View v) {
			RadioGroup radioGroup = (RadioGroup) view
					.findViewById(R.id.Single_options);
			// The answer letter is taken from the position of the first checked child, not from
			// the option's own "option_no_char" text.
			int checkIndex = -1;
			try {
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
						checkIndex = i;
						break;
					}
				}
				if (checkIndex == -1) {
					ShowError(err_Strings[0]);
					return;
				} else {

					JSONObject Answer=new JSONObject();
					Answer.put("qiid", questions_current_id);
					Answer.put("anwser", anwsers[checkIndex]);
					// Stored under the 1-based number of the question, which overwrites any
					// earlier answer when the user returns to a question.
					anwserJSON.put(""+(questions_current+1),Answer);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			gotoQuestion(questions_current+1);
		}
	};

	OnClickListener Multi_ok_OnClickListener=new OnClickListener() {

		@Override
		public void onClick(View v) {
			String checkString = "";
			int size = checkBoxs.size();
			for (int i = 0; i < size; i++) {
				CheckBox ckb = checkBoxs.get(i);
				if (ckb.isChecked()) {
					// Letters are appended in box order, so checking boxes 0 and 3 stores "AD"
					// whatever order they were clicked in.
					checkString += anwsers[i];
				}
			}
			if ("".equals(checkString)) {
				ShowError(err_Strings[1]);
				
			} else {
				try {
					JSONObject Answer=new JSONObject();
					Answer.put("qiid", questions_current_id);
					Answer.put("anwser", checkString);
					anwserJSON.put(""+(questions_current+1),Answer);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				gotoQuestion(questions_current+1);
			}
		}
	};
	
	OnClickListener Fill_ok_OnClickListener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			String suggestString = ((EditText) view
					.findViewById(R.id.Fill_suggest_edit)).getText().toString();
			// An empty field is rejected, but whitespace-only text passes and is stored as it is.
			if ("".equals(suggestString)) {
				ShowError(err_Strings[2]);
				
			} else {
				try {
					JSONObject Answer=new JSONObject();
					Answer.put("qiid", questions_current_id);
					Answer.put("anwser", suggestString);
					anwserJSON.put(""+(questions_current+1),Answer);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				gotoQuestion(questions_current + 1);
			}
		}
	};
	
	OnClickListener buttonSuccess_OnClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Disabled until myHandler finishes the write result, so repeated taps cannot start a
			// second submit.
			view.findViewById(R.id.buttonSuccess).setClickable(false);
			// Moving to questions_count + 1 only records the index and saves the cache, which
			// marks the questionnaire as submitted before the upload starts.
			gotoQuestion(questions_count + 1);
			writeQuestion();
		}
	};
	
	OnClickListener undoOnClickListener=new OnClickListener() {

		@Override
		public void onClick(View v) {
			gotoPre();
		}
	};
	
	// 向右滑动返回上一题
	 View.OnTouchListener th=new View.OnTouchListener() {
	
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Horizontal positions in pixels relative to the ScrollView. Only the down and up
				// events are compared, so the movement in between is ignored.
				downX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				upX = (int) event.getX();
				// A rightward movement of more than 50 pixels counts as a swipe back. For example,
				// going down at 100 and up at 160 gives 60 and steps back one question.
				if (upX - downX > 50) {
					gotoPre();
				}
				break;
			default:
				break;
		}
		// Returning false leaves the event to the ScrollView, so vertical scrolling still works
		// alongside the swipe.
		return false;
	}};

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case QUESTIONSANDOPTIONS:// 返回问题列表及其选项
				try {
					((ProgressBar) view.findViewById(R.id.progressBar1))
							.setVisibility(View.GONE);
					((TextView) view.findViewById(R.id.tvInitTip))
							.setVisibility(View.GONE);
					String infoStr = msg.getData().getString("infoStr");
					infoStr = changeToJsonStr(infoStr);
					QuestionJSON = new JSONObject(infoStr);
					// reCode "002" means this user has already answered the questionnaire. The
					// dialog's button then leaves the screen by injecting a back key through the
					// shell "input" command.
					if (QuestionJSON.has("reCode")
							&& ("002").equals(QuestionJSON
									.getString("reCode"))) {
						Dialog alertDialog = new AlertDialog.Builder(
								getActivity())
								.setTitle("您已经参与过这份问卷的调查")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Runtime runtime = Runtime.getRuntime();
												try {
													runtime.exec("input keyevent "
															+ KeyEvent.KEYCODE_BACK);
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}).create();
						alertDialog.show();

					} else {
						// The count must be set before gotoQuestion(0), because gotoQuestion uses
						// it for both its range check and the progress bar.
						questions_count = QuestionJSON.getJSONArray("data")
								.length();
						gotoQuestion(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A null reply from writeQuestion arrives with no "infoStr" key, which
			// TextUtils.isEmpty treats as empty.
			case 0x2713://写入调查问题的结果
				String qustionsString = msg.getData().getString("infoStr");
				if (TextUtils.isEmpty(qustionsString)) {
					ShowError(err_Strings[4]);
					view.findViewById(R.id.buttonSuccess).setClickable(true);
					return;
				}
				qustionsString = changeToJsonStr(qustionsString);
				try {
					JSONObject jo = new JSONObject(qustionsString);
					// reCode "001" reports a failed submit and any other code is treated as
					// success. Either way, the "finish" message and a back key follow, and a parse
					// error skips only the success/failure message.
					if ("001".equals(jo.getString("reCode"))) {
						ShowError(err_Strings[4]);
					} else {
						ShowError(err_Strings[3]);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				ShowError(err_Strings[5]);
				Runtime runtime1 = Runtime.getRuntime();
				try {
					runtime1.exec("input keyevent "
							+ KeyEvent.KEYCODE_BACK);
				} catch (IOException e) {
					e.printStackTrace();
				}
				view.findViewById(R.id.buttonSuccess).setClickable(true);
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 转到问题
	private void gotoQuestion(int Questions) {
		// Accepts indices from 0 to questions_count + 1. Moves to the current index are ignored,
		// and nothing happens before the questions are loaded, which keeps gotoPre at index 0 from
		// going to -1.
		if (Questions <= questions_count + 1 && Questions >= 0
				&& Questions != questions_current && QuestionJSON != null) {
			// The completion screen hides every question control. Execution then falls into the
			// else branch, where the progress bar reaches 100 and the lookup at index
			// questions_count throws a JSONException that is caught, so the index is still
			// recorded and saved.
			if (Questions == questions_count) {
				hideFillControl();
				hideMutltiControl();
				hideSingeControl();
				view.findViewById(R.id.title).setVisibility(View.GONE);
				view.findViewById(R.id.sv001).setVisibility(View.GONE);
				view.findViewById(R.id.buttonSuccess).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.tvSuccessTip).setVisibility(
						View.VISIBLE);
			}
			if (Questions == questions_count + 1) {
				questions_current = Questions;
				savetoCache();
			} else {
				((ProgressBar) view.findViewById(R.id.progressBar2))
				.setProgress((Questions * 100) / questions_count);
				try {
					JSONObject jo2 = QuestionJSON.getJSONArray("data")
							.getJSONObject(Questions);
					((TextView) view.findViewById(R.id.title)).setText(""
							+ (Questions + 1) + ". " + jo2.getString("text")
							+ "          (" + question_type[jo2.getInt("type")]
							+ ")");
					// Kept as the "qiid" that the next confirm click stores with its answer.
					questions_current_id = jo2.getString("id");
					switch (jo2.getInt("type")) {
					case 0:// 单选
						hideFillControl();
						hideMutltiControl();
						gotoSingleQuestion(Questions);
						break;
					case 1:// 多选
						hideSingeControl();
						hideFillControl();
						gotoMultiQuestion(Questions);
						break;
					case 2:// 填空
						hideMutltiControl();
						hideSingeControl();
						gotoFillQuestion(Questions);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Set only after drawing, so the confirm listeners store the answer under this
				// question's number. The state is then saved on every accepted move.
				questions_current = Questions;
				savetoCache();
			}
		}
	}

	private void gotoSingleQuestion(int Questions) {// 单选
		view.findViewById(R.id.Single_ok).setVisibility(View.VISIBLE);
		view.findViewById(R.id.Single_undo).setVisibility(View.VISIBLE);
		try {
			JSONObject jo2 = QuestionJSON.getJSONArray("data").getJSONObject(
					Questions);
			// 设置选项：

			RadioGroup rgOptions = (RadioGroup) view.findViewById(R.id.Single_options);
			// Cleared before reuse because the same RadioGroup serves every single-choice
			// question.
			rgOptions.clearCheck();
			int optionsCount = jo2.getJSONArray("options").length();
			int RadioCount = rgOptions.getChildCount();

			// Three cases match the buttons to the options: equal counts fill every button, more
			// options add new buttons at the end, and fewer options hide the surplus buttons.
			// Added buttons stay in the group for later questions.
			if (optionsCount == RadioCount) {
				for (int j = 0; j < optionsCount; j++) {
					JSONObject jo3 = jo2.getJSONArray("options").getJSONObject(
							j);
					RadioButton radioButton = (RadioButton) rgOptions
							.getChildAt(j);
					radioButton.setText(jo3.getString("option_no_char") + " "
							+ jo3.getString("option_text"));
					radioButton.setVisibility(View.VISIBLE);
				}
			} else if (optionsCount > RadioCount) {
				for (int j = 0; j < optionsCount; j++) {
					JSONObject jo3 = jo2.getJSONArray("options").getJSONObject(
							j);
					RadioButton radioButton;
					if (j < RadioCount) {
						radioButton = (RadioButton) rgOptions.getChildAt(j);
						radioButton.setText(jo3.getString("option_no_char")
								+ " " + jo3.getString("option_text"));
						radioButton.setVisibility(View.VISIBLE);
					} else {

						RadioButton radio = new RadioButton(getActivity());
						radio.setTextColor(getResources().getColor(
								com.gartevex.obvalix.R.color.black));
						radio.setText(jo3.getString("option_no_char") + " "
								+ jo3.getString("option_text"));
						rgOptions.addView(radio);
						
					}
				}
			} else {
				for (int j = 0; j < RadioCount; j++) {
					if (j < optionsCount) {
						JSONObject jo3 = jo2.getJSONArray("options")
								.getJSONObject(j);
						RadioButton radioButton = (RadioButton) rgOptions
								.getChildAt(j);
						radioButton.setText(jo3.getString("option_no_char")
								+ " " + jo3.getString("option_text"));
						radioButton.setVisibility(View.VISIBLE);
					} else {
						((RadioButton) rgOptions.getChildAt(j))
								.setVisibility(View.GONE);
					}
				}
			}
			// 设置选中
			JSONObject oldAnswer = anwserJSON;
			// Throws when the question has no stored answer yet. The catch below then skips the
			// restore, leaving no option selected.
			String oldchoose = oldAnswer.getJSONObject("" + (Questions + 1))
					.getString("anwser");
			for (int i = 0; i < anwsers.length; i++) {
				if (anwsers[i].equals(oldchoose))
					((RadioButton) rgOptions.getChildAt(i)).setChecked(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void gotoMultiQuestion(int Questions) {// 多选
		view.findViewById(R.id.Multi_ok).setVisibility(View.VISIBLE);
		view.findViewById(R.id.Multi_undo).setVisibility(View.VISIBLE);
		// Checks are cleared first so that only the stored letters end up checked.
		clearCheckbox();
		try {
			JSONObject jo2 = QuestionJSON.getJSONArray("data").getJSONObject(
					Questions);
			int optionsCount = jo2.getJSONArray("options").length();
			int checkboxCount = checkBoxs.size();
			for (int i = 0; i < checkboxCount; i++) {
				CheckBox cbox = checkBoxs.get(i);
				if (i < optionsCount) {
					JSONObject jo3 = jo2.getJSONArray("options").getJSONObject(
							i);
					cbox.setText(jo3.getString("option_no_char") + " "
							+ jo3.getString("option_text"));
					cbox.setVisibility(View.VISIBLE);
				} else {
					cbox.setVisibility(View.GONE);
				}
			}
			JSONObject oldAnswer = anwserJSON;
			String oldchoose = oldAnswer.getJSONObject("" + (Questions + 1))
					.getString("anwser");
			for (int i = 0; i < anwsers.length; i++) {
				// Each stored letter checks the box at its position. For example, "AD" checks
				// boxes 0 and 3.
				if (oldchoose.indexOf(anwsers[i]) > -1)
					checkBoxs.get(i).setChecked(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void gotoFillQuestion(int Questions) {// 填空
		try {
			view.findViewById(R.id.Fill_ok).setVisibility(View.VISIBLE);
			view.findViewById(R.id.Fill_undo).setVisibility(View.VISIBLE);
			view.findViewById(R.id.Fill_suggest_edit)
					.setVisibility(View.VISIBLE);
			((EditText) view.findViewById(R.id.Fill_suggest_edit)).setText("");
			JSONObject oldAnswer = anwserJSON;
			String oldchoose = oldAnswer.getJSONObject("" + (Questions + 1))
					.getString("anwser");
			((EditText) view.findViewById(R.id.Fill_suggest_edit))
					.setText(oldchoose);
		} catch (JSONException e1) {
			e1.printStackTrace();

		}

	}

	private void hideSingeControl() {
		view.findViewById(R.id.Single_ok).setVisibility(View.GONE);
		view.findViewById(R.id.Single_undo).setVisibility(View.GONE);
		RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.Single_options);
		for(int i=0;i<radioGroup.getChildCount();i++){
			// Hides every child, including buttons added for long option lists, so
			// gotoSingleQuestion decides which ones show again.
			radioGroup.getChildAt(i).setVisibility(View.GONE);
		}
	}

	private void hideMutltiControl() {
		view.findViewById(R.id.Multi_ok).setVisibility(View.GONE);
		view.findViewById(R.id.Multi_undo).setVisibility(View.GONE);
		for (int i = 0; i < checkBoxs.size(); i++)
			checkBoxs.get(i).setVisibility(View.GONE);
	}

	private void hideFillControl() {
		view.findViewById(R.id.Fill_ok).setVisibility(View.GONE);
		view.findViewById(R.id.Fill_undo).setVisibility(View.GONE);
		view.findViewById(R.id.Fill_suggest_edit).setVisibility(View.GONE);
	}

	private void clearCheckbox() {
		if (checkBoxs != null)
			for (int i = 0; i < checkBoxs.size(); i++)
				checkBoxs.get(i).setChecked(false);
	}

	// 截取 "return=" 与 ";" 之间的内容并去掉空格
	public static String changeToJsonStr(String infoStr) {
		// Keeps the text between the first "return=" and the first ";", then strips all spaces.
		// For example, "x return= {a: 1};" becomes "{a:1}". Empty input is returned unchanged.
		if (!infoStr.equals("")) {
			String start = "return=";
			String end = ";";
			infoStr = infoStr.substring(infoStr.indexOf(start)
					+ start.length(), infoStr.indexOf(end));
			infoStr = infoStr.replace(" ", "");
		}
		return infoStr;
	}

	public void gotoNext() {
		gotoQuestion(questions_current + 1);
	}

	public void gotoPre() {
		// Going back is blocked on the completion screen, so the back buttons and swipe there do
		// nothing.
		if(questions_current!=questions_count)
			gotoQuestion(questions_current - 1);
	}

	private void savetoCache(){
		// The preferences file name combines a fixed prefix with the device IMEI and the current
		// area value, so saved progress is kept separately for each device and area.
		SharedPreferences sp = getActivity().getSharedPreferences(
				"QuestionnaireConfig"
						+ AndroidSystemUtil.getPhoneIMEI(getActivity())
						+ new NowAreaValue().NowAreaCityValue3(getActivity()),
				Context.MODE_APPEND);
		SharedPreferences.Editor edt = sp.edit();
		// These five values are the same ones the caching constructor takes as arguments, which is
		// how a saved questionnaire resumes.
		edt.putInt("questions_current", questions_current);
		edt.putString("questions_current_id", questions_current_id);
		edt.putString("qnid", qnid);
		edt.putString("anwserJSON", anwserJSON.toString());
		edt.putString("QuestionJSON", QuestionJSON.toString());
		edt.commit();
	}
}
