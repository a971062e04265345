/*
 * Loads a questionnaire list from the web service on a background thread, keeps the extracted JSON
 * in a static string, and fills a UITableView with the entries whose state passes the current
 * filter. Replies come back through myHandler, which also handles delete replies. Failures go
 * through showError, which posts runnableUi to show a message with a retry link. Row clicks copy
 * the chosen id and state into fields the host activity reads through the getters, and a delayed
 * task at creation offers to resume or discard a saved unfinished questionnaire.
 */
package com.gartevex.obvalix.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.QuestionnaireMainActivity;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.webservice.YiYeWebService;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.questionnaire.view.CustomDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireListFragment extends YiyeFragment
{
	/**
	 * Message codes that tell myHandler whether a reply came from the list fetch or from a delete.
	 */
	private final int QUESTIONNAIRELIST = 10013;
	private final int DELETEQN = 10014;
	/**
	 * The state value the history and unfinished views filter on. It is static, so every instance
	 * shares the last tab choice; 99 is set for the all view, which ignores it.
	 */
	private static int TaBType = 99;
	/**
	 * The JSON last extracted from a list reply, kept so the tab methods can re-filter without
	 * fetching again. An empty string means no list has arrived yet, and every Show method then
	 * does nothing.
	 */
	private static String qnListString = "";
	/**
	 * Filled in step with the table rows, so a row index from the click listener picks the
	 * matching id and state.
	 */
	private ArrayList<String> QuestionnaireIDList = new ArrayList<String>();
	private ArrayList<Integer> QuestionnaireStateList = new ArrayList<Integer>();
	private ArrayList<Integer> QuestionnaireStateCount = new ArrayList<Integer>();
	/**
	 * The id of the last clicked row. deleteQn sends it, and the delete reply compares it with the
	 * saved unfinished questionnaire.
	 */
	private String QuestionnaireID = "-1";
	private int QuestionnaireState = -1;
	private int QuestionnaireCount = -1;
	/**
	 * Created in onCreateView. showError posts to it, so it must exist before any fetch can fail.
	 */
	private Handler handler = null;
	/**
	 * Written by showError, possibly from the worker thread, and read later by runnableUi on the
	 * handler's thread.
	 */
	private String Err_Str = "";
	/**
	 * Labels looked up by the entry's numeric state, so a state is used directly as the index into
	 * this array.
	 */
	private String[] state = new String[] { "未发布", "参与", "结束", "不可见" };
	View view;
	private Toast toast;
	public String userId;
	
	public String getQuestionnaireID()
	{
		return QuestionnaireID;
	}

	public int getQuestionnaireState()
	{
		return QuestionnaireState;
	}

	public int getQuestionnaireCount()
	{
		return QuestionnaireCount;
	}

	public void qnListALL()
	{
		TaBType = 99;
		ShowAllQN();
	}

	/**
	 * Shows only entries whose state is 1.
	 */
	public void qnListUnfinish()
	{
		TaBType = 1;
		ShowUnFinishQN();
	}

	/**
	 * Shows only entries whose state is 2.
	 */
	public void qnListHistory()
	{
		TaBType = 2;
		ShowHistoryQN();
	}

    /**
     * onCreateView
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_questionnairelist, container, false);
		this.view = view;
		// The same callback also fires from onCreate, so the host can be notified more than once
		// for one fragment.
		if(getActivity() instanceof FQuestionnaireListInitListener){
			((FQuestionnaireListInitListener)getActivity()).onFQuestionnaireListInit();
		}

		// Assigned before getQuestionnaireList starts its thread, because that thread may call
		// showError, which posts to this handler.
		handler = new Handler();
		getQuestionnaireList(); // 获取问卷列表

		return view;
	}

    /**
     * 获取问卷列表值
     */
    public void getQuestionnaireList()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String[] ss = { "获取问卷超时", "网络未打开" };
				// Network access runs off the UI thread. Results reach the UI only through
				// myHandler, and only when non-empty. No network, a null reply or an empty reply
				// is reported through showError, which offers a retry link.
				if(isNetworkConnected(getActivity()))
				{
					String s = YiYeWebService.getQuestionnaireList(getActivity());
					if (s == null || "".equals(s))
					{
						showError(ss[0]);
						
					}
					else	
					{
						Bundle infoBundle = new Bundle();
						infoBundle.putString("infoStr", s);
						Message msgInfo = new Message();
						msgInfo.setData(infoBundle);
						msgInfo.what = QUESTIONNAIRELIST;
						myHandler.sendMessage(msgInfo);
					}
				}
				else
				{
					showError(ss[1]);
				}
			}
		}).start();
	}

    /**
     * 删除问卷
     */
    public void deleteQn()
	{
		// Runs the delete request off the UI thread. A non-empty reply goes to myHandler as
		// DELETEQN. An empty reply or a missing network shows a toast. A null reply is dropped
		// without feedback.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String[] err = { "删除问卷超时", "网络未打开" };
				if(!isNetworkConnected(getActivity()))
				{
					// postErrToast hops to myHandler's thread, since a Toast must be shown from a
					// thread with a looper.
					postErrToast(err[1]);
				}
				else
				{
					String s = YiYeWebService.deleteQn(QuestionnaireID, getActivity());
					if (s == null)
					{
					}
					else if ("".equals(s))
					{
						postErrToast(err[0]);
					}
					else
					{
						Bundle infoBundle = new Bundle();
						infoBundle.putString("infoStr", s);
						Message msgInfo = new Message();
						msgInfo.setData(infoBundle);
						msgInfo.what = DELETEQN;
						myHandler.sendMessage(msgInfo);
					}
				}
			}
		}).start();
	}

    /**
     * json字符串转换
     * @param s  json字符串
     * @return "return=" 与最后一个 ";" 之间的内容
     */
    public static String changeToJsonStr(String s)
	{
		String start = "return=";
		String end = ";";
		// Takes the text between the first "return=" and the last ";", keeping spaces inside
		// JSON string values. Example: "return={ \"a\" : 1 };" gives "{ \"a\" : 1 }". If either
		// delimiter is missing or out of order, an empty string is returned; a null s throws.
		int from = s.indexOf(start);
		int to = s.lastIndexOf(end);
		if (from < 0 || to < from + start.length())
		{
			return "";
		}
		String JSonStr = s.substring(from + start.length(), to);
		return JSonStr;
	}

    /**
     * 错误提示
     * @param Err_str
     */
    private void showError(String Err_str)
	{
		// The message is stored in the shared field and shown later by runnableUi. An empty
		// message hides the progress views and clears the tip.
		Err_Str = Err_str;
		handler.post(runnableUi);
	}

    /**
     * 清空问卷id列表
     */
    private void clearQuestionnaireIDList()
	{
		QuestionnaireIDList.clear();
	}

    /**
     * 清空问卷状态列表
     */
    private void clearQuestionnaireStateList()
	{
		QuestionnaireStateList.clear();
	}

    /**
     * 清空问卷数量列表
     */
    private void clearQuestionnaireStateCount()
	{
		QuestionnaireStateCount.clear();
	}

    /**
     * 显示历史调查问卷
     */
    private void ShowHistoryQN()
	{
		// Rebuilds the table from the cached JSON, keeping only entries whose state equals
		// TaBType.
		if (!"".equals(qnListString))
		{
			try
			{
				JSONObject jo = new JSONObject(qnListString);
				// A reCode of "001" marks a failed request, and the table is left untouched.
				if ("001".equals(jo.get("reCode")))
				{
					showError("抱歉,未能获取问卷列表");
				}
				else
				{
					ArrayList<String> arrS = new ArrayList<String>();
					if (view != null)
					{
						final UITableView uiTable = (UITableView) view.findViewById(R.id.uiTableView);
						if (jo.getJSONArray("data").length() == 0)
						{
							showError("没有对应的问卷");
						}
						else
						{
							// The table and both parallel lists are cleared together so that row
							// indexes keep matching list positions.
							uiTable.clear();
							clearQuestionnaireIDList();
							clearQuestionnaireStateList();
							clearQuestionnaireStateCount();

							for (int i = 0; i < jo.getJSONArray("data").length(); i++)
							{
								JSONObject jo2 = jo.getJSONArray("data").getJSONObject(i);
								// For example, after qnListHistory sets TaBType to 2, only entries
								// with state 2 are added.
								if (TaBType == jo2.getInt("state"))
								{
									String starttime = jo2.getString("title");
									arrS.add(starttime);
									uiTable.addBasicItem(starttime + "        ", state[jo2.getInt("state")]);
									QuestionnaireIDList.add(jo2.getString("id"));
									QuestionnaireStateList.add(jo2.getInt("state"));
								}
							}
							uiTable.commit();

							uiTable.setClickListener(new clickLinstener());

							uiTable.setLongClickable(true);
							uiTable.setOnLongClickListener(new LongClickListener());

							// The data array had entries, but none matched the filter.
							if (QuestionnaireIDList.size() < 1)
							{
								showError("历史问卷为空");
							}
							else
							{
								// An empty message clears any earlier error text and hides the
								// loading views.
								showError("");
							}
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}

    /**
     * 显示未完成调查问卷
     */
    private void ShowUnFinishQN()
	{
		// Works the same way as ShowHistoryQN, but does not clear QuestionnaireStateCount and
		// reports a different message when nothing matches.
		if (!"".equals(qnListString))
		{
			try
			{
				JSONObject jo = new JSONObject(qnListString);
				if ("001".equals(jo.get("reCode")))
				{
					showError("抱歉,未能获取问卷列表");
				}
				else
				{
					ArrayList<String> arrS = new ArrayList<String>();
					if (view != null)
					{
						final UITableView uiTable = (UITableView) view.findViewById(R.id.uiTableView);
						if (jo.getJSONArray("data").length() == 0)
						{
							showError("没有对应的问卷");
						}
						else
						{
							uiTable.clear();
							clearQuestionnaireIDList();
							clearQuestionnaireStateList();

							for (int i = 0; i < jo.getJSONArray("data").length(); i++)
							{
								JSONObject jo2 = jo.getJSONArray("data").getJSONObject(i);
								if (TaBType == jo2.getInt("state"))
								{
									String starttime = jo2.getString("title");
									arrS.add(starttime);
									uiTable.addBasicItem(starttime + "        ", state[jo2.getInt("state")]);
									QuestionnaireIDList.add(jo2.getString("id"));
									QuestionnaireStateList.add(jo2.getInt("state"));

								}
							}
							uiTable.commit();

							uiTable.setClickListener(new clickLinstener());

							uiTable.setLongClickable(true);
							uiTable.setOnLongClickListener(new LongClickListener());

							if (QuestionnaireIDList.size() < 1)
							{
								showError("没有新问卷");
							}
							else
							{
								showError("");
							}
						}
					}
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

    /**
     * 展示全部
     */
    private void ShowAllQN()
	{
		// Rebuilds the table with entries in state 1 or 2 and ignores TaBType. It is also the view
		// that myHandler shows after every successful list fetch.
		if (!"".equals(qnListString))
		{
			try
			{
				JSONObject jo = new JSONObject(qnListString);
				if ("001".equals(jo.get("reCode")))
				{
					showError("抱歉,未能获取问卷列表");
				}
				else
				{
					if (view != null)
					{
						final UITableView uiTable = (UITableView) view.findViewById(R.id.uiTableView);

						if (jo.getJSONArray("data").length() == 0)
						{
							showError("没有对应的问卷");
							}
						else
						{
							uiTable.clear();
							clearQuestionnaireIDList();
							clearQuestionnaireStateList();
							clearQuestionnaireStateCount();

							for (int i = 0; i < jo.getJSONArray("data").length(); i++)
							{
								JSONObject jo2 = jo.getJSONArray("data").getJSONObject(i);
								if ((1 == jo2.getInt("state")) || (2 == jo2.getInt("state")))
								{
									String starttime = jo2.getString("title");
									uiTable.addBasicItem(starttime + "        ", state[jo2.getInt("state")]);
									System.out.println("devlog====jo2.getInt(count)======" + jo2);
									QuestionnaireIDList.add(jo2.getString("id"));
									QuestionnaireStateList.add(jo2.getInt("state"));
									}
								}
							uiTable.commit();

							uiTable.setClickListener(new clickLinstener());
							uiTable.setLongClickable(true);
							uiTable.setOnLongClickListener(new LongClickListener());
							if (QuestionnaireIDList.size() < 1)
							{
								showError("没有新问卷");
							}
							else
							{
								showError("");
							}
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		}

    /**
     * 监测网络是否链接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context)
	{
		// Returns false when there is no active network. A network that is present but not
		// connected also gives false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
    
    /**
     * Callbacks the host activity may implement. Each one is invoked only after an instanceof
     * check, so a host that implements none of them still works.
     */
    public interface FQuestionnaireListUnfinishClick{
    	public void onFQuestionnaireListUnfinishClick(int questions_current,String questions_current_id,String qnid , String anwser, String Question);
    }
    
	public interface FQuestionnaireListInitListener{
		public void onFQuestionnaireListInit();
	}
	
	public interface FQuestionnaireListClickListener{
		public void onFQuestionnaireListClick();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(getActivity() instanceof FQuestionnaireListInitListener){
			((FQuestionnaireListInitListener)getActivity()).onFQuestionnaireListInit();
		}
		// The unfinished-questionnaire check is deferred by 500 ms on the current thread's looper
		// rather than run inside onCreate.
		Handler handler = new Handler();
		//判断本地是否有未完成问卷 并提示
	    handler.postDelayed(new SplashTask(), 500);//0.5秒后检查
	}
	
	//本地存在未完成的问卷时提示是否继续
	class SplashTask implements Runnable { 
		/**
		 * Filled by Unfinishedqn as a side effect and read later by the dialog's confirm button,
		 * so run must call Unfinishedqn before showing the dialog.
		 */
		String anwser; String Question;int questions_current; String questions_current_id;String qnid;
		public void run() { 
			if(Unfinishedqn()){//上次未完成问卷
		        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		        builder.setMessage("继续上次未完成的调查？");
		        builder.setTitle("提示");
		        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {		
		            @Override
		            public void onClick(DialogInterface dialog, int which) {	
		            	// Hands the saved progress to the host. setCurrFragment on the main
		            	// activity is then called whether or not the host implements the callback.
		            	if(getActivity() instanceof FQuestionnaireListUnfinishClick){
		        			((FQuestionnaireListUnfinishClick)getActivity()).onFQuestionnaireListUnfinishClick(questions_current,questions_current_id,qnid,anwser,Question);
		        		}
		            	QuestionnaireMainActivity.setCurrFragment();
		                dialog.dismiss();
		            }
		        });	        
		        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	// Declining removes the saved progress, so the prompt does not appear
		            	// again.
		            	DelateCache();//清除缓存
		                dialog.dismiss();
		            }
		        });
		        builder.create().show();
	       }
		} 
		
		private boolean Unfinishedqn() {			
			if(getActivity()!=null){
				// The preference file name is built from a fixed prefix, the phone IMEI and an
				// area value. DelateCache and the delete reply build the same name, so all three
				// must stay identical.
				SharedPreferences sp = getActivity().getSharedPreferences(
						"QuestionnaireConfig"+ AndroidSystemUtil.getPhoneIMEI(getActivity())
						+new NowAreaValue().NowAreaCityValue3(getActivity()) , Context.MODE_APPEND);
		    	questions_current = sp.getInt(
						"questions_current", -1);
		    	questions_current_id = sp.getString(
						"questions_current_id", "-1");
		    	qnid = sp.getString("qnid",
						"-1");
		    	anwser = sp.getString("anwserJSON", "");
		    	Question = sp.getString("QuestionJSON", "");	    	
				// Saved progress counts only when a current index is stored and both the answer
				// and question JSON are non-empty.
				if(questions_current!=-1&&!"".equals(anwser)&& !"".equals(Question)){    		
					try {
						int questions_count = (new JSONObject(Question)).getJSONArray("data")
								.length();
						// A questionnaire with 5 questions is finished once questions_current
						// reaches 6, so no prompt is shown. With 3 the method returns true.
						if(questions_count+1==questions_current){
							return false;
						}						
					} catch (JSONException e) {
						e.printStackTrace();
					}
		    		// It is also reached when the question JSON fails to parse, so unreadable
		    		// saved data still triggers the prompt.
		    		return true;
		       }
			}
		return false;
		}
	}
	

	
	private void postErrToast(final String ErrStr)
	{
		// Posting to myHandler moves the toast onto its thread, because deleteQn calls this from a
		// worker thread.
		myHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				showErrToast(ErrStr);
			}
		});
	}

	void showErrToast(String ErrStr)
	{
		// A single Toast is reused, so a new error replaces the visible text instead of queuing
		// another toast.
		if (toast == null)
		{
			toast = Toast.makeText(getActivity(), ErrStr, Toast.LENGTH_LONG);
		}
		else
		{
			toast.setText(ErrStr);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
    /**
     * 删除缓存
     */
    private void DelateCache() {
    	//清除缓存和未完成调查
    	String cacheKey1="QuestionnaireConfig"
     			+ AndroidSystemUtil.getPhoneIMEI(getActivity()) + new NowAreaValue().NowAreaCityValue3(getActivity());
		// Removing the keys makes the later reads in Unfinishedqn fall back to defaults: -1 for
		// questions_current and empty answer and question JSON, so no prompt is shown.
		SharedPreferences sp = getActivity().getSharedPreferences(cacheKey1,
				Context.MODE_APPEND);		
		Editor edt = sp.edit();
		edt.remove("questions_current");
        edt.remove("questions_current_id");
        edt.remove("qnid");
        edt.remove("anwserJSON");
        edt.remove("QuestionJSON");
        edt.commit();
		Log.d("问卷id: ", "--------------------" + userId);

	}
	
	/**
	 * 问卷消息处理
	 */
	@SuppressLint("HandlerLeak") Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Handles the delete reply. If the extracted text is empty or not JSON, a
				// JSONException is thrown, it is printed, and nothing else happens.
				case DELETEQN:
					Bundle infoDel = msg.getData();
					String infoStrDel = infoDel.getString("infoStr");
					try
					{
						String JSString = changeToJsonStr(infoStrDel);
						JSONObject jo = new JSONObject(JSString);
						if ("001".equals(jo.get("reCode")))
						{
							showErrToast("抱歉,删除问卷失败");
						}
						else
						{
							Context c = getActivity();
							SharedPreferences sp=c.getSharedPreferences("QuestionnaireConfig"+AndroidSystemUtil.getPhoneIMEI(c)+
									new NowAreaValue().NowAreaCityValue3(c),
									Context.MODE_APPEND);
							String qnid = sp.getString("qnid", "-1");//删除问卷在进行问卷
							// If the deleted questionnaire is the one with saved progress, the
							// progress is reset so the resume prompt will not offer it again.
							if(QuestionnaireID.equals(qnid)){
								Editor edt = sp.edit();
								// Writing -1 and empty strings makes Unfinishedqn return false.
								// qnid is written back unchanged.
								edt.putInt("questions_current", -1);
								edt.putString("questions_current_id", "-1");
								edt.putString("qnid",  qnid);
								edt.putString("anwserJSON",  "");
								edt.putString("QuestionJSON",  "");
								edt.commit();
							}
							// Fetches the list again so the deleted entry disappears from the
							// table.
							getQuestionnaireList();// 获取问卷列表
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				case QUESTIONNAIRELIST:
					Bundle infoBundle = msg.getData();
					String infoStr = infoBundle.getString("infoStr");
					try
					{
						String JSString = changeToJsonStr(infoStr);
						// The JSON is cached before it is checked, so the tab methods re-filter
						// exactly this reply, even when its reCode marks a failure.
						qnListString = JSString;
						JSONObject jo = new JSONObject(JSString);
						if ("001".equals(jo.get("reCode")))
						{
							showError("抱歉,未能获取问卷列表");
						}
						else
						{
							if (view != null)
							{
								final UITableView uiTable = (UITableView) view.findViewById(R.id.uiTableView);
								// An empty data array clears the table and lists here, because
								// ShowAllQN would return before clearing anything.
								if (jo.getJSONArray("data").length() == 0)
								{
									uiTable.clear();
									clearQuestionnaireIDList();
									clearQuestionnaireStateList();
									showError("没有对应的问卷");
								}
								else
								{
									uiTable.clear();
									clearQuestionnaireIDList();
									clearQuestionnaireStateList();
									ShowAllQN();
								}
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	Runnable runnableUi = new Runnable()
	{
		@Override
		public void run()
		{
			// Both loading views are hidden whenever a result or an error is shown.
			view.findViewById(R.id.progressbar_qnList).setVisibility(View.GONE);//默认隐藏
			view.findViewById(R.id.tvLoadingTip).setVisibility(View.GONE);
			
			try
			{
				TextView tvErrTip = (TextView) view.findViewById(R.id.tvErrTip);
				// A non-empty error gets a clickable "重试" span appended after the message. An
				// empty one just clears the tip.
				if(!("".equals(Err_Str)))
				{
					String text1 = "重试";
					SpannableString spannableString1 = new SpannableString(text1);
					spannableString1.setSpan( new ClickableSpan()
					{
						public void onClick( View view )
						{
							// Retrying shows the loading views again, empties the clicked TextView
							// and starts a new fetch.
							getView().findViewById(R.id.progressbar_qnList).setVisibility(View.VISIBLE);//重试显示
							getView().findViewById(R.id.tvLoadingTip).setVisibility(View.VISIBLE);
							((TextView)view).setText( "" );
							getQuestionnaireList();
						}
					}, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvErrTip.setText(Err_Str+"  ");
					tvErrTip.append(spannableString1);
					// 使“重试”可点击
					tvErrTip.setMovementMethod(LinkMovementMethod.getInstance());
				}
				else
				{
					tvErrTip.setText(Err_Str);
				}
			}
			catch (Exception e)
			{
				// Any failure here is swallowed, for example when the views have not been
				// inflated.
				String ex = e.getMessage();
			}
		}
	};

    /**
     * 点击
     */
    class clickLinstener implements UITableView.ClickListener
	{
		@Override
		public void onClick(int index)
		{
			// The index is the table row position, which matches the positions in the parallel
			// lists filled by the last Show method.
			String qid = QuestionnaireIDList.get(index);
			int qState = QuestionnaireStateList.get(index);
			QuestionnaireID = qid;
			QuestionnaireState = qState;
			if(getActivity() instanceof FQuestionnaireListClickListener){
				((FQuestionnaireListClickListener)getActivity()).onFQuestionnaireListClick();
			}		
		}

	}

	class LongClickListener implements View.OnLongClickListener
	{
		@Override
		public boolean onLongClick(View v)
		{
			// Returning false leaves the long press unconsumed, so it passes on to normal
			// handling.
			return false;
		}

	}
}
