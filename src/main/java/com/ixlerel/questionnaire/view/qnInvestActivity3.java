/*
 * Shows a questionnaire as a scrolling list and submits the answers. A worker thread fetches the
 * question set for qnid, and myHandler, on the main thread, unwraps the reply with
 * changeToJsonStr, stores it in QuestionJSON and attaches MyQnAdapter. Each row is built once per
 * position and kept in lmap; depending on its type it shows radio buttons, checkboxes or a text
 * box, and its listeners write into anwserJSON through singleSaveQn, MulitSaveQn or FillQn under
 * the 1-based question number. The submit button compares the stored answer count with
 * questions_count, posts anwserJSON on another thread, and gets the reply back in myHandler; the
 * five-argument constructor preloads both JSON sets and sets OLDQN so rows restore earlier
 * answers.
 */
package com.ixlerel.questionnaire.view;

import android.content.Context;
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
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.webservice.YiYeWebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class qnInvestActivity3 extends YiyeActionBarActivity{ 
	
	/**
	 * Values of Message.what that tag posts from the two worker threads, so myHandler can tell a
	 * fetched question list from a submit reply.
	 */
	private final int QUESTIONSANDOPTIONS = 10010;
	private final int WRITEQUESTION = 10011;
	
	private LayoutInflater mInflater;
	private ListView qnlv;
	private Button success_btn;
	private ProgressBar progressBar;
	private TextView tvInitTip;
	
	/**
	 * Length of the data array once questions are parsed, -1 before that; getCount returns it and
	 * the submit check compares the answer count against it.
	 */
	private int questions_count = -1;   //总题数
	/**
	 * Position of the question answered last, 0-based; answer keys are this value plus one.
	 */
	private int questions_current = -1; //当前题目
	/**
	 * Set on each submit to the number of keys in anwserJSON.
	 */
	private int answer_question_count = -1; //答案题数
	private String questions_current_id = "-1"; //当前题目id
	private String qnid = "-1";  //问卷id
	
	/**
	 * Answers keyed by the 1-based question number as a string, each value an object with qiid and
	 * anwser. A question owns at most one key and cleared answers are removed, so length() equals
	 * the number answered. Null until initData or the five-argument constructor fills it.
	 */
	private JSONObject anwserJSON=null;
	private JSONObject QuestionJSON=null;
	
	private List<CheckBox> checkBoxs=null;
	/**
	 * Index-to-letter table: option index 0 is A. Multi-choice answers concatenate letters in
	 * index order, and the restore code maps letters back to indexes; 13 entries cap any index
	 * used with it.
	 */
	private String[] anwsers = new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M"};
	/**
	 * Indexed by a question's type value, so types must be 0, 1 or 2; the same values pick the
	 * branch in getView.
	 */
	private String[] question_type = new String[]{"单选题","多选题","非选择题"};
	/**
	 * One inflated row per list position, created on the first request and returned on every later
	 * one, so rows keep their widgets, choices and listeners instead of being recycled.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * Per-position flags for the eight checkboxes; box states are read from them and the answer
	 * string is rebuilt from them on each change.
	 */
	private HashMap<Integer, List<Boolean>> cmap;
	
	/*****检测用变量***/
	public final String[] err_Strings = {
			"请选择一个选项",
			"请选择至少一个选项",
			"还有题目没有完成，请确认都完成后才提交",
			"提交成功",
			"提交失败",
			"finish"
	};
	/**
	 * Holds the last text passed to ShowMessage, which getErrString exposes.
	 */
	String err_String="";
	//判断是重新填写还是继续填写
	private int OLDQN=0;
	
	
	public String getErrString(){
		return err_String;
	}
	
	/**
	 * Starts a fresh questionnaire: only the id is set, answers stay null and OLDQN stays 0.
	 */
	public qnInvestActivity3(String qnID){
		qnid = qnID;
	}
	
	/**
	 * Resumes a questionnaire with questions and earlier answers. questions_current is stored
	 * 0-based, and OLDQN=1 makes getView restore each row's saved answer. A parse failure leaves
	 * every field after the failing step at its default, e.g. QuestionJSON null and
	 * questions_count -1.
	 */
	public qnInvestActivity3(int questions_current, String questions_current_id, String qnid,
			String anwserJSON, String QuestionJSON){
		this.questions_current = questions_current-1;
		this.questions_current_id = questions_current_id;
		this.qnid = qnid;
		OLDQN = 1;
		try {
			this.anwserJSON = new JSONObject(anwserJSON);
			this.QuestionJSON = new JSONObject(QuestionJSON);
			questions_count = this.QuestionJSON.getJSONArray("data").length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tets);
	}

		/**
		 * Gives the listeners an empty answer object to write into before the questions arrive.
		 */
		private void initData(){
			anwserJSON = new JSONObject();
			getQuestionsAndOptions();
		}
		
		/**
		 * Binds the widgets that myHandler and the click listener dereference; it has to run
		 * before any message reaches myHandler.
		 */
		private void initView(){
			success_btn = (Button)findViewById(R.id.buttonSuccess1);
			success_btn.setOnClickListener(buttonSuccess_OnClickListener);
			qnlv  = (ListView)findViewById(R.id.qnlv);
			progressBar = (ProgressBar)findViewById(R.id.progressBar1);
			tvInitTip = (TextView)findViewById(R.id.tvInitTip);
		}
		
		//提示信息
		private void ShowMessage(String err_String){
			this.err_String = err_String;
			Toast.makeText(this, err_String, Toast.LENGTH_SHORT).show();
		}
		
		View.OnClickListener buttonSuccess_OnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled first so repeated taps cannot start more than one upload; the
				// WRITEQUESTION result or the not-finished message turns it back on.
				success_btn.setClickable(false);
				// Clearing OLDQN stops rows built after this point from restoring the preloaded
				// answers.
				savetoCache();
				OLDQN = 0;
				// Example: with 5 questions and answers stored under keys 1 to 4, the count is 4,
				// 4 < 5, so the not-finished message is shown and the button is re-enabled.
				if(anwserJSON != null)
					answer_question_count = anwserJSON.length();
				if(answer_question_count >= questions_count && anwserJSON != null){
					writeQuestion();
				}else{
					ShowMessage(err_String = err_Strings[2]);
					success_btn.setClickable(true);
				}
			}
		};
		
		/***
		 * 新开启线程，获取网络数据（不阻碍主线程）
		 */
		private void getQuestionsAndOptions(){
			// Runs the service call off the main thread and hands the raw reply to myHandler in a
			// Bundle under infoStr. A null reply posts nothing, so the progress bar and tip stay
			// visible.
			new Thread(new Runnable(){
				@Override
				public void run() {
					String s = YiYeWebService.getQuestionsAndOptions(qnid, qnInvestActivity3.this);
					Log.d("解析的问题","服务器拿到的全部问题++++++"+s);
					if(s != null){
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
		
		/***
		 * 提交答案至服务器
		 */
		private void writeQuestion(){
			// Sends the current anwserJSON on a worker thread; the reply reaches myHandler as
			// WRITEQUESTION. A null reply posts nothing, which leaves the submit button disabled.
			new Thread(new Runnable(){
				@Override
				public void run() {
					Log.d("将要提交给服务器的答案answerJson",anwserJSON.toString());
					String s = YiYeWebService.writeQuestion(anwserJSON, qnid,
							qnInvestActivity3.this);
					if( s != null ){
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
		 * A no-argument Handler binds to the Looper of the thread constructing it, here the main
		 * thread creating the activity, so handleMessage may touch views.
		 */
		Handler myHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case QUESTIONSANDOPTIONS:
					try {
						String infoString = msg.getData().getString("infoStr");
						//将问题改变格式
						infoString = changeToJsonStr(infoString);
						Log.d("解析的问题改变格式","eeeeeeeeeeeeeeeeee"+infoString);
						QuestionJSON = new JSONObject(infoString);
						// Creating a new adapter also resets cmap to fresh flag lists, dropping
						// any multi-choice flags kept so far.
						MyQnAdapter adapter = new MyQnAdapter(qnInvestActivity3.this);
				    	qnlv.setAdapter(adapter); 
				    	// findViewById on a view matches the view itself when the id is its own,
				    	// so these two calls hide progressBar and tvInitTip.
				    	progressBar.findViewById(R.id.progressBar1).setVisibility(View.GONE);
				    	tvInitTip.findViewById(R.id.tvInitTip).setVisibility(View.GONE);
				    	
				    	// A reCode of 002 leaves questions_count unchanged and skips reading data.
				    	if(QuestionJSON.has("reCode") && "002".equals(QuestionJSON.getString("reCode")))
				    	{
				    		break;
				    	}
				    	
				    	questions_count = QuestionJSON.getJSONArray("data").length();
				    	Log.d("题目总数：","-----"+questions_count);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case WRITEQUESTION:
					//提交答案服务器返回：
					String infoString = msg.getData().getString("infoStr");
					infoString = changeToJsonStr(infoString);
					Log.d("服务器返回的已经提交问题数据: ", "eeeeeeeeeeeeeeeeee"+infoString);
					try {
						JSONObject rejson = new JSONObject(infoString);
						// 001 counts as failure and any other reCode as success; a reply that
						// fails to parse shows neither message.
						String recode = rejson.getString("reCode");
						Log.d("返回的recode: ", "eeeeeeeeeeeeeeeeee"+recode);
						if("001".equals(recode))
							ShowMessage(err_String = err_Strings[4]);
						else
							ShowMessage(err_String = err_Strings[3]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Shown after both outcomes and after a parse failure, so err_String ends as
					// finish for every reply that reaches this case.
					ShowMessage(err_String = err_Strings[5]);
					Runtime runtime = Runtime.getRuntime();
					try {
						// Injects key event 4 through the input shell command; an IOException from
						// starting the process is only logged.
						runtime.exec("input keyevent 4");
					} catch (IOException e) {
						e.printStackTrace();
					}
			    	// Re-enables submit, which the click listener disabled.
			    	success_btn.findViewById(R.id.buttonSuccess1).setClickable(true);
			    	break;
				}
				super.handleMessage(msg);
			}
		};
		
		/***
		 * 自定义 ListViewAdapter 渲染list
		 * 
		 */
		final class MyQnAdapter extends BaseAdapter {
			
			/**
			 * Prefills flag lists for positions 0 to 7; positions from 8 on get theirs lazily in
			 * getView.
			 */
			public MyQnAdapter(Context context) {
				mInflater = LayoutInflater.from(context);
				cmap = new HashMap<Integer, List<Boolean>>();
				for(int i=0;i<8;i++)
				{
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
			
			@Override
			public int getCount() {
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				final ViewHolder holder;
				if ( lmap.get(position) == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.qn_listview_item, parent, false);
					holder.qntv = (TextView)convertView.findViewById(R.id.question);
					holder.singleRadio = (RadioGroup)convertView.findViewById(R.id.single_choice_options);
					holder.checkboxlayout = (LinearLayout)convertView.findViewById(R.id.all003);
					// checkBoxs is a shared field replaced by each newly inflated row;
					// clearCheckbox and the multi-choice loops below act on it, so they reach this
					// row only during this call.
					checkBoxs = new ArrayList<CheckBox>(Arrays.asList(
							holder.multCb01 = (CheckBox)convertView.findViewById(R.id.multiple_choice01),
							holder.multCb02 = (CheckBox)convertView.findViewById(R.id.multiple_choice02),
							holder.multCb03 = (CheckBox)convertView.findViewById(R.id.multiple_choice03),
							holder.multCb04 = (CheckBox)convertView.findViewById(R.id.multiple_choice04),
							holder.multCb05 = (CheckBox)convertView.findViewById(R.id.multiple_choice05),
							holder.multCb06 = (CheckBox)convertView.findViewById(R.id.multiple_choice06),
							holder.multCb07 = (CheckBox)convertView.findViewById(R.id.multiple_choice07),
							holder.multCb08 = (CheckBox)convertView.findViewById(R.id.multiple_choice08)
					));
					holder.rButtonA = (RadioButton)convertView.findViewById(R.id.single_choice00);
					holder.rButtonB = (RadioButton)convertView.findViewById(R.id.single_choice01);
					holder.rButtonC = (RadioButton)convertView.findViewById(R.id.single_choice02);
					holder.rButtonD = (RadioButton)convertView.findViewById(R.id.single_choice03);
					holder.rButtonE = (RadioButton)convertView.findViewById(R.id.single_choice04);
					holder.rButtonF = (RadioButton)convertView.findViewById(R.id.single_choice05);
					holder.rButtonG = (RadioButton)convertView.findViewById(R.id.single_choice06);
					holder.rButtonH = (RadioButton)convertView.findViewById(R.id.single_choice07);
					holder.rButtonI = (RadioButton)convertView.findViewById(R.id.single_choice08);
					holder.Fill_suggest_edit = (EditText)convertView.findViewById(R.id.Fill_suggest_edit);
					// Cached before filling, so if a JSON error stops the setup below, the partly
					// filled row stays in lmap and is never rebuilt.
					lmap.put(position, convertView);
					convertView.setTag(holder);
					JSONObject json, json2;
					try {
						json = QuestionJSON.getJSONArray("data").getJSONObject(position);
						/***
						 * 初始化标题
						 */
						holder.qntv.setText(position+1+". "+json.getString("text")+"    ("+
							question_type[json.getInt("type")]+")");
						// Reassigned for every row built, so afterwards it holds the id of the
						// last row rendered rather than the last one answered.
						questions_current_id = json.getString("id");
						Log.d("当前题目id:", "------------"+questions_current_id);
						switch (json.getInt("type")) {
						/***
						 * 初始化Radiobutton
						 */
						case 0:
							// Only the checkbox-hiding statement is inside this loop; the lines
							// below run once.
							for(int i=0;i<checkBoxs.size();i++)
								checkBoxs.get(i).setVisibility(View.GONE);
								holder.Fill_suggest_edit.setVisibility(View.GONE);
								holder.singleRadio.clearCheck();
								int OptionsCount = json.getJSONArray("options").length();
								int RadionCount = holder.singleRadio.getChildCount();
								// Matches the option count to the group's radio buttons: with 4
								// buttons, 4 options relabel all, 6 options relabel 4 and append 2
								// new ones, and 3 options relabel 3 and hide the fourth.
								if (OptionsCount == RadionCount) {
									for(int i=0;i<OptionsCount;i++)
									{
										json2 = json.getJSONArray("options").getJSONObject(i);
										RadioButton radioButton = (RadioButton) holder.singleRadio.getChildAt(i);
										radioButton.setText(json2.getString("option_no_char")+". "+json2.getString("option_text"));
										Log.d("单选选题目options","+++++++++++++"+json.getString("options")+"------"+json.getJSONArray("options").length());
										radioButton.setVisibility(View.VISIBLE);
										radioButton.setTextSize(14);
									}
								} else if (OptionsCount > RadionCount) {
									for(int i=0;i<OptionsCount;i++){
										json2 = json.getJSONArray("options").getJSONObject(i);
										if(i<RadionCount){
											RadioButton radioButton = (RadioButton) holder.singleRadio.getChildAt(i);
											radioButton.setText(json2.getString("option_no_char")+". "+json2.getString("option_text"));
											radioButton.setVisibility(View.VISIBLE);
											radioButton.setTextSize(14);
										}
										else{
											// Appended buttons get black text and two spaces after
											// the letter; their ids match no case below, so their
											// choice goes through the default branch.
											RadioButton radio = new RadioButton(qnInvestActivity3.this);
											radio.setTextColor(getResources().getColor(R.color.black));
											radio.setText(json2.getString("option_no_char")+".  "+json2.getString("option_text"));
											radio.setTextSize(14);
											holder.singleRadio.addView(radio);
											
										}
									}
								}else{
									for(int i=0;i<RadionCount;i++)
									{
										if(i<OptionsCount)
										{
											json2 = json.getJSONArray("options").getJSONObject(i);
											RadioButton radioButton = (RadioButton) holder.singleRadio.getChildAt(i);
											radioButton.setText(json2.getString("option_no_char")+". "+json2.getString("option_text"));
											radioButton.setVisibility(View.VISIBLE);
											radioButton.setTextSize(14);
										}else{
											holder.singleRadio.getChildAt(i).setVisibility(View.GONE);
										}
									}
								}
								// Each layout id maps to its child index, which becomes a letter
								// through anwsers; checking single_choice02 stores C under key
								// position+1.
								holder.singleRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
									@Override
									public void onCheckedChanged(RadioGroup group, int checkedId) {
										int checkindex = 0;
										switch (checkedId) {
										//选A
										case R.id.single_choice00:
											checkindex = 0;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选B
										case R.id.single_choice01:
											checkindex = 1;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选C
										case R.id.single_choice02:
											checkindex = 2;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选D
										case R.id.single_choice03:
											checkindex = 3;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选E
										case R.id.single_choice04:
											checkindex = 4;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选F
										case R.id.single_choice05:
											checkindex = 5;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选G
										case R.id.single_choice06:
											checkindex = 6;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选H
										case R.id.single_choice07:
											checkindex = 7;
											try {
												singleSaveQn(checkindex,position);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										//选I
										case R.id.single_choice08:
											checkindex = 8;
											try {
												singleSaveQn(checkindex,position);
												savetoCache();
											} catch (JSONException e) {
												e.printStackTrace();
											}
											break;
										default:
											// Buttons added for options past the layout's own take
											// their letter from their place in the group.
											checkindex = group.indexOfChild(group.findViewById(checkedId));
											if (checkindex >= 0 && checkindex < anwsers.length) {
												try {
													singleSaveQn(checkindex,position);
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											break;
										}
									}
								});
								// Restores only in resume mode. The key is position+1; if no saved
								// answer exists for it, getJSONObject throws and the outer catch
								// ends this row's setup. Checking the button fires the listener
								// above, which writes the same answer back.
								if(anwserJSON!=null){
									if(OLDQN == 1){
										JSONObject SoldAnswer = anwserJSON;
										String Soldchoose;
										Soldchoose = SoldAnswer.getJSONObject(new StringBuilder(String.valueOf(
												position+1)).toString()).getString("anwser");
										//恢复按钮选择状态
										for(int i=0;i<anwsers.length;i++){
											if(anwsers[i].equals(Soldchoose))
											{
												RadioButton radioButton = (RadioButton) holder.singleRadio.getChildAt(i);
												radioButton.setChecked(true);
												savetoCache();
												Log.d("oldqn的值","--------- "+OLDQN);
											}
										}
									}
								}
								break;
						case 1:
							holder.singleRadio.setVisibility(View.GONE);
							holder.Fill_suggest_edit.setVisibility(View.GONE);
							// Runs while this row has no checkbox listener yet, so unchecking here
							// changes no stored answer.
							clearCheckbox();
							JSONObject j01 = QuestionJSON.getJSONArray("data").getJSONObject(position);
							Log.d("多选题目options","+++++++++++++"+j01.getString("options")+"------"+j01.getJSONArray("options").length());
							JSONObject j02;
							// Options map to boxes by index; surplus boxes are hidden, and options
							// past the number of boxes get no box.
							int MulitCount = checkBoxs.size();
							int MOptionsCount = j01.getJSONArray("options").length();
							for(int i=0;i<MulitCount;i++)
							{
								if(i<MOptionsCount)
								{
									j02 = j01.getJSONArray("options").getJSONObject(i);
									checkBoxs.get(i).setText(j02.getString("option_no_char")+".  "+j02.getString("option_text"));
									checkBoxs.get(i).setTextSize(14);
									Log.d("多选题目","+++++++++++++"+j02.getString("option_no_char")+"  "+j02.getString("option_text"));
									checkBoxs.get(i).setVisibility(View.VISIBLE);
								}
								else
								{
									checkBoxs.get(i).setVisibility(View.GONE);
								}
							}
							final int pos=position;
							List<Boolean> bools = cmap.get(position);
							if(bools == null){
								bools = new ArrayList<Boolean>(Arrays.asList(false,false,false,false,false,false,false,false));
								cmap.put(position, bools);
							}
							// Box states come from the flags; no listener is attached yet, so
							// these calls write nothing to anwserJSON.
							if(bools.get(0)==true)
								holder.multCb01.setChecked(true);
							else
								holder.multCb01.setChecked(false);
							if(bools.get(1)==true)
								holder.multCb02.setChecked(true);
							else
								holder.multCb02.setChecked(false);
							if(bools.get(2)==true)
								holder.multCb03.setChecked(true);
							else
								holder.multCb03.setChecked(false);
							if(bools.get(3)==true)
								holder.multCb04.setChecked(true);
							else
								holder.multCb04.setChecked(false);
							if(bools.get(4)==true)
								holder.multCb05.setChecked(true);
							else
								holder.multCb05.setChecked(false);
							if(bools.get(5)==true)
								holder.multCb06.setChecked(true);
							else
								holder.multCb06.setChecked(false);
							if(bools.get(6)==true)
								holder.multCb07.setChecked(true);
							else
								holder.multCb07.setChecked(false);
							if(bools.get(7)==true)
								holder.multCb08.setChecked(true);
							else
								holder.multCb08.setChecked(false);
							for(int i=0;i<checkBoxs.size();i++)
							{
								// Sets the changed box's flag, then rebuilds the whole answer from
								// all eight flags in order: flags set for boxes 1 and 3 give ids
								// [1,3] and checkStr "AC". With none set, checkStr stays "" and
								// MulitSaveQn drops the key.
								checkBoxs.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									//通过事件源check来进行分类
									switch(buttonView.getId()){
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
									default:
										break;
									}
									ArrayList<Integer> ids = new ArrayList<>();
									List<Boolean> bls = cmap.get(pos);
									for(int j=0;j<bls.size();j++)
									{
										if(bls.get(j)==true)
											ids.add(j+1);
									}
									String checkStr = "";
									int []seids=new int[ids.size()];
									for(int j=0;j<ids.size();j++)
									{
										seids[j] = Integer.parseInt(ids.get(j).toString());
										checkStr += anwsers[seids[j]-1];
									}
									try {
										MulitSaveQn(checkStr,pos);
										savetoCache();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}});
							}
							// Each letter in the saved string checks the box at its index, e.g.
							// "BD" checks the second and fourth boxes; the listeners fire and
							// rebuild the answer from the flags. A missing key throws into the
							// outer catch.
							if(anwserJSON!=null){
								if(OLDQN == 1){
									//恢复按钮选择状态
									JSONObject oldAnswer = anwserJSON;
									String oldchoose;
									oldchoose = oldAnswer.getJSONObject(new StringBuilder(String.valueOf(
											position+1)).toString()).getString("anwser");
									for(int i=0;i<anwsers.length;i++){
										if(oldchoose.indexOf(anwsers[i])>-1)
										{
											checkBoxs.get(i).setChecked(true);
										}
									}
								}
							}
							break;
						case 2:
							for(int i=0;i<checkBoxs.size();i++)
								checkBoxs.get(i).setVisibility(View.GONE);
							holder.singleRadio.setVisibility(View.GONE);
							holder.Fill_suggest_edit.setVisibility(View.VISIBLE);
							// Starts the text box empty before any saved text is applied.
							holder.Fill_suggest_edit.setText("");
							if(anwserJSON!=null){
								if(OLDQN == 1){
									JSONObject oldAnswer = anwserJSON;					
									String oldchoose;
									oldchoose = oldAnswer.getJSONObject(new StringBuilder(String.valueOf(
											position+1)).toString()).getString("anwser");
									// The saved text is set before the TextWatcher is attached, so
									// restoring does not call FillQn; the preloaded answer stays
									// in anwserJSON unchanged.
									holder.Fill_suggest_edit.setText(oldchoose);
									savetoCache();
									Log.d("oldqn的值","--------- "+OLDQN);
								}
							}
							// Every edit rewrites this question's answer from the full current
							// text.
							holder.Fill_suggest_edit.addTextChangedListener(new TextWatcher(){
								@Override
								public void onTextChanged(CharSequence s, int start, int before,
										int count) {
								}
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
								}
								@Override
								public void afterTextChanged(Editable s) {
									FillQn(s,position);
									savetoCache();
								}
							});
							break;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					} else 
						{
								convertView = lmap.get(position);
								holder = (ViewHolder)convertView.getTag();
						}
					return convertView;
			}
		}
		
	/**
	 * Widget references for one row, stored as the row's tag; the multCb fields make up the
	 * checkBoxs list and receive the restored flag states.
	 */
	public static class ViewHolder {
		TextView qntv;
		RadioGroup singleRadio;
		LinearLayout checkboxlayout;
		EditText Fill_suggest_edit;
		CheckBox multCb01;
		CheckBox multCb02;
		CheckBox multCb03;
		CheckBox multCb04;
		CheckBox multCb05;
		CheckBox multCb06;
		CheckBox multCb07;
		CheckBox multCb08;
		RadioButton rButtonA;
		RadioButton rButtonB;
		RadioButton rButtonC;
		RadioButton rButtonD;
		RadioButton rButtonE;
		RadioButton rButtonF;
		RadioButton rButtonG;
		RadioButton rButtonH;
		RadioButton rButtonI;
		CheckBox cBox;
		
	}
	
	/**
     * 解析数据格式 return=[...]；
     * 
     * @param s
     * @return string
     * */
    public static String changeToJsonStr(String s)
    {
        // Keeps the text between the first "return=" and the first ";", then deletes every space,
        // including spaces inside values: return={"a": 1}; gives {"a":1}. With "return=" absent,
        // indexOf gives -1 and the cut starts at index 6; with no ";" substring throws. Empty
        // input comes back as is, and null input fails at equals.
        String str = s;
        if (!str.equals(""))
        {
            String start = "return=";
            String end = ";";
            int startindex = str.indexOf(start) + start.length();
            int endindex = str.indexOf(end);
            str = str.substring(startindex, endindex);
            str = str.replace(" ", "");
        }
        return str;
    }
	
    //单选储存问题
    public void singleSaveQn(int checkindex,int position) throws JSONException{
			// Finds the question id by list position and stores it with the chosen letter under
			// key position+1, replacing any earlier choice: position 2 with checkindex 1 stores
			// qiid and anwser B under "3". checkindex must be below 13, the length of anwsers.
			questions_current_id = QuestionJSON.getJSONArray("data").getJSONObject(position).getString("id");
			questions_current = position;//一定要加
			Log.d("***当前题目id：", "------"+questions_current_id);
			Log.d("***当前题号：", ""+(questions_current+1));
			JSONObject Answer = new JSONObject();
			
			Answer.put("qiid", questions_current_id);
			Answer.put("anwser", anwsers[checkindex]);//下标0为A选项
			anwserJSON.put(""+(questions_current+1),Answer);
			Log.d("（单选）选择的答案是: ", (questions_current+1)+":   "+"-----------"+anwserJSON.getString(""+(questions_current+1)));
			savetoCache();
    }
	
    private void savetoCache(){
    	
    }
    
    private void deleteCache(){
    }
    
    //多选保存问题
    public void MulitSaveQn(String checkStr,int position) throws JSONException {
			// Same keying as singleSaveQn, but the stored value is a letter string built from the
			// checkbox flags.
			questions_current_id = QuestionJSON.getJSONArray("data").getJSONObject(position).getString("id");
			questions_current = position;//一定要加
			Log.d("***当前题目id：", "------"+questions_current_id);
			Log.d("***当前题号：", ""+(questions_current+1));
			JSONObject Answer  = new JSONObject();
			
			Answer.put("qiid", questions_current_id);
			Answer.put("anwser", checkStr);//下标0为A选项
			anwserJSON.put(""+(questions_current+1),Answer);
			Log.d("（多选）选择的答案是: ", (questions_current+1)+":   "+"-----------"+anwserJSON.getString(""+(questions_current+1)));
			
			// A reference comparison works here because, with no box set, the listener passes its
			// initial "" literal unchanged and equal literals share one instance. The key is then
			// removed, so the question no longer counts at submit.
			if(checkStr==""){
				anwserJSON.remove(""+(questions_current+1));
				Log.d("删除后的多选answerJson:", (questions_current+1)+":   "+"-----------"+anwserJSON.getString(""+(questions_current+1)));
			}
    }
    
    //清除多选选项选择状态
    private void clearCheckbox(){
		// Unchecks the boxes of whichever row last assigned checkBoxs, and does nothing before any
		// row has been inflated.
		if(checkBoxs!=null)
			for(int i=0;i<checkBoxs.size();i++)
			{
				checkBoxs.get(i).setChecked(false);
			}
	}
    //填空储存问题
	public void FillQn(Editable s,int position){
		// String.equals is false for any argument that isn't a String, so this guard passes for
		// every Editable; blank input is caught by the trim test further down.
		if(!"".equals(s)){
			try { 
				questions_current_id = QuestionJSON.getJSONArray("data").getJSONObject(position).getString("id");
				questions_current = position;//一定要加
				Log.d("***当前题目id：", "------"+questions_current_id);
				Log.d("***当前题号：", ""+(questions_current+1));
				JSONObject fAnswer  = new JSONObject();
				fAnswer.put("qiid", questions_current_id);
				// The Editable object itself is stored as the answer value.
				fAnswer.put("anwser", s);//将填空内容提取出来
				anwserJSON.put(""+(questions_current+1),fAnswer);
				Log.d("（填空）填写的答案是: ", (questions_current+1)+":   "+"-----------"+anwserJSON.getString(""+(questions_current+1)));
				// Whitespace-only text removes the key, so the question counts as unanswered at
				// submit.
				if(s.toString().trim().equals("") || s.toString().trim() == null)
					anwserJSON.remove(""+(questions_current+1));
    		} catch (Exception e) {
    			// Any exception, including one from a null QuestionJSON, is only logged, and the
    			// answer keeps whatever was stored before it.
    			e.printStackTrace();
    		}
		}
    }

}
