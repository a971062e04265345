/*
 * Shows one questionnaire as a scrolling list of questions, collects the user's answers and
 * submits them. onCreate reads the questionnaire id from the intent and loads any cached answers
 * through ACache. It then fetches the questions on a background thread, and the reply reaches
 * myHandler on the UI thread, which builds MyQnAdapter. Each row's listeners write into
 * anwserJSON, keyed by the 1-based question number, and most of them also save it to the cache, so
 * progress survives leaving the screen. The submit button sends the answers only when their saved
 * count reaches the question total, and a successful submit clears the cache.
 */
package com.ixlerel.questionnaire.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.webservice.YiYeWebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is shared by the handler, the row listeners and the back-key paths, and all of them
 * run on the UI thread; the two network calls are the only work done off it.
 */
public class newQnInvesActivity extends YiyeActionBarActivity {
    private ListView qnlv; // 列表的容器
    private ProgressBar progressBar; // 列表的进度条
    private TextView tvInitTip; // 列表的提示信息
    private LayoutInflater mInflater;// 声明一个LayoutInflater用于载入View
    /**
     * One list of eight flags per row position, flag i for checkbox i. The multi-select listener
     * rebuilds the answer letters from these flags, not by reading the checkboxes.
     */
    private HashMap<Integer, List<Boolean>> cmap; // 多选标记map
    private ACache aCache;
    private Toast toast;// 错误提示
    private Button success_btn; // 提交按钮
    /**
     * Picked by index: 2 is shown when submitting with unanswered questions, 3 after a successful
     * submit and 4 when the submit reply cannot be parsed.
     */
    public final String err_Strings[] = {"请选择一个选项", "请选择至少一个选项","还有题目没有完成，请确认都完成后才提交", "提交成功,感谢您的参与！", "提交失败", "finish"};
    String err_String = "";
    /**
     * Message.what codes that let myHandler tell a question-list reply from a submit reply.
     */
    private final int QUESTIONSANDOPTIONS = 10010;
    private final int WRITEQUESTION = 10011;

    /**
     * -1 until the question list is parsed, then the length of the reply's data array; MyQnAdapter
     * reports it as the row count.
     */
    private int questions_count = -1; // 题目总数
    private int questions_current = -1; //问卷的当前题目
    /**
     * Set from anwserJSON.length() only by savetoCache and deleteCache, so it counts the answered
     * questions as of the last save. The submit check compares it with questions_count.
     */
    private int answer_question_count = -1;// 问卷的已经回答的题目数量

    /**
     * Question id and 0-based position of the question last written to anwserJSON. The save
     * methods set both before they build the answer entry.
     */
    private String questions_current_id = "-1";
    private String qnid = "-1";
    /**
     * Keys are the 1-based question number as a string, so row 0 is key "1". Each value is an
     * object holding "qiid" (the question id) and "anwser" (option letters or free text), so the
     * object's length is the number of answered questions.
     */
    private JSONObject anwserJSON = null; // 整份问卷题目的回答
    /**
     * Parsed question reply. Its "data" array holds one object per question, with id, text, type
     * and an options array of option_no_char and option_text entries.
     */
    private JSONObject QuestionJSON = null; // 整份问卷的问题

    /**
     * Checkboxes of the row inflated most recently. getView replaces this list each time it
     * inflates a row, so clearCheckbox and the listener loop act on that row only.
     */
    private List<CheckBox> checkBoxs = null; // 多选题CheckBox
    /**
     * Letters by option index. A single choice stores anwsers[index]; a multi-select joins the
     * letters of its checked boxes, so boxes 1 and 3 give "AC".
     */
    private String[] anwsers = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",}; // 问题的选项
    /**
     * Row title labels indexed by the question's type value, where 0 is single choice, 1 is
     * multiple choice and 2 is a free-text answer.
     */
    private String[] question_type = {"单选题", "多选题", "非选择题"}; // 问题的类型

    /**
     * Row views by position. getView inflates and binds each position once and afterwards returns
     * the stored view, so rows keep their widgets, checks and entered text while the list scrolls.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>(); // 获取View对象map
    /**
     * 1 when onCreate found cached answers, which makes getView restore each row's answer from
     * anwserJSON as the row is built. A successful submit resets it to 0.
     */
    private int OLDQN = 0;
    /**
     * Second cache key, removed by deleteCache together with the qnid entry.
     */
    private final String JsonAnswerCacheKey = "JsonQnCache_key";// 缓存的key
    /**
     * Position of the free-text row last touched. getView gives focus back to that row's EditText
     * whenever it returns that row.
     */
    private int index = -1; // 填空题目的索引

    /**
     * Returns the last text passed to ShowMessage; ShowError leaves it as it is.
     */
    public String getErrString() {
        return err_String;
    }

    /**
     * Order matters here. initView must run before the fetch because the handler later uses
     * success_btn, qnlv and the progress views, and anwserJSON must be set, either cached or new,
     * before rows exist because their listeners write into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qninves_activity_fargment);
        //----获取传入的问卷的id
        Bundle bundle = getIntent().getExtras();
        // 判断bundle不为空再从它取得数据
        if (bundle != null) {
            // Without this extra, qnid keeps "-1", and that value is used both as the cache key
            // and as the id in the web calls.
            qnid = bundle.getString("qnid");
        }
        Log.d("问卷id是：", "-----" + qnid);
        //------初始化页面
        initView();

        // --根据问卷id获取JsonObject-----
        aCache = ACache.get(this);
        // Answers are cached under the questionnaire id itself, so each questionnaire resumes on
        // its own.
        anwserJSON = aCache.getAsJSONObject(qnid);

        // Only a non-null, non-empty cached object counts as saved progress; otherwise initData
        // starts from an empty answer object.
        if (anwserJSON != null && anwserJSON.length() > 0) // 对于有缓存答案的问卷
        {
            Log.d("缓存的answerJson答案", "-----" + anwserJSON.toString());
            // Resume mode is set before the fetch, so getView already sees it when it builds the
            // first rows.
            OLDQN = 1;
            getQuestionsAndOptions();
        } else {
            initData();
        }//--end--if
        Common.modifyActionBar(getSupportActionBar());
    }//--end--oncreate



    // 初始化
    private void initView() {
        // The submit button stays hidden until the question reply has been parsed, so a submit
        // cannot start before questions_count is set.
        success_btn = (Button) findViewById(R.id.buttonSuccess1);
        success_btn.setVisibility(View.GONE);
        success_btn.setOnClickListener(buttonSuccess_OnClickListener);

        qnlv = (ListView) findViewById(R.id.qnlv);
        progressBar = (ProgressBar) findViewById(R.id.MprogressBar);
        tvInitTip = (TextView) findViewById(R.id.MtvInitTip);
    }

    /**
     * Fresh start: an empty answer object, then the same question fetch that the resume path uses.
     */
    private void initData() {
        anwserJSON = new JSONObject();
        getQuestionsAndOptions();
    }

    /**
     * Reuses one Toast, so a new error replaces the text of one still showing instead of queuing
     * behind it; onBackPressed cancels this same Toast.
     */
    private void ShowError(String err_String) {
        if (toast == null) {
            toast = Toast.makeText(this, err_String, Toast.LENGTH_SHORT);
        } else {
            toast.setText(err_String);
        }
        toast.show();
    }

    /**
     * Unlike ShowError, this records the text in err_String and creates a new Toast on each call.
     */
    private void ShowMessage(String err_String) {
        this.err_String = err_String;
        Toast.makeText(this, err_String, Toast.LENGTH_SHORT).show();
    }

    // --------------------根据问卷id获取问卷的所有问题-----------------
    private void getQuestionsAndOptions() {
        // The web call runs off the UI thread. Only the raw reply string is passed to myHandler
        // inside a Message, and all parsing and view work happens there. A null reply sends no
        // message, so no handler code runs and the screen stays as it is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获得问卷中的所有问题
                String s = YiYeWebService.getQuestionsAndOptions(qnid, newQnInvesActivity.this);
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
    }//--end--getQuestionsAndOptions

    // 写入答案 :带验证
    View.OnClickListener buttonSuccess_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabled at once so repeated taps cannot start more than one submit. It is enabled
            // again on the validation-failure path below, or after myHandler has handled the
            // submit reply.
            success_btn.setClickable(false);
            // Saving first refreshes answer_question_count from anwserJSON, and the check below
            // depends on that value.
            savetoCache(); // 保存至缓存
            // Submits only when the saved count reaches the question total. With 5 questions and 4
            // saved keys, it shows err_Strings[2] and enables the button again.
            if (answer_question_count < questions_count || anwserJSON == null || !(anwserJSON.length() > 0) || "".equals(anwserJSON)) {
                ShowError(err_Strings[2]);
                success_btn.setClickable(true);
            } else {
                writeQuestion();
            }
        }//--end--onClick
    };

    // 提交保存问卷的问题及其答案
    private void writeQuestion() {
        // Sends the whole anwserJSON with the questionnaire id on a background thread and hands
        // the raw reply to myHandler as WRITEQUESTION. A null reply sends nothing, so the button
        // stays disabled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("将要提交给服务器的答案answerJson", anwserJSON.toString());
                String s = YiYeWebService.writeQuestion(anwserJSON, qnid, newQnInvesActivity.this);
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

    // 将服务器返回的字符串转变成json格式
    public static String changeToJsonStr(String s) {
        // Cuts the JSON out of a wrapped reply: it keeps the text after the first "return=" up to
        // the last ";", then removes every space, including spaces inside values. For example, x
        // return={"a":1}; gives {"a":1}. Without "return=", indexOf gives -1, so the cut starts at
        // index 6. An empty string comes back unchanged, a null s throws NullPointerException, and
        // with no ";" substring throws.
        if (!s.equals("")) {
            String start = "return=";
            String end = ";";
            s = s.substring(s.indexOf(start) + start.length(), s.lastIndexOf(end));
            s = s.replace(" ", "");
        }
        return s;
    }

    // 解析服务器的返回的消息 使用handler更新UI
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUESTIONSANDOPTIONS: // 解析的问题
                    try {
                        // Any failure from here on, including a reply with no data array or a
                        // substring error in changeToJsonStr, is caught by the Exception handler
                        // below and reported as a load failure.
                        String infoStr = changeToJsonStr(msg.getData().getString("infoStr"));
                        Log.d("解析的问题改变格式", "eeeeeeeeeeeeeeeeee" + infoStr);
                        QuestionJSON = new JSONObject(infoStr); // 将含有问题JsonObject

                        // reCode 002 shows the already-taken dialog, which finishes the activity
                        // when confirmed. The list is still built behind the dialog.
                        if (QuestionJSON.has("reCode") && "002".equals(QuestionJSON.getString("reCode"))) {
                            HaveShowAlertDialog();
                        }
                        MyQnAdapter adapter = new MyQnAdapter(newQnInvesActivity.this);
                        qnlv.setAdapter(adapter);
                        // Hides the loading layout and the progress views once the questions are
                        // in hand, and reveals the submit button.
                        findViewById(R.id.qn_layout).setVisibility(View.GONE);
                        ((ProgressBar) progressBar.findViewById(R.id.MprogressBar)).setVisibility(View.GONE);
                        ((TextView) tvInitTip.findViewById(R.id.MtvInitTip)).setVisibility(View.GONE);
                        success_btn.setVisibility(View.VISIBLE);

                        // This value is what getCount returns, so it sets how many rows the list
                        // asks for.
                        questions_count = QuestionJSON.getJSONArray("data").length();
                        Log.d("题目总数：", "-----" + questions_count);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure, the progress views are hidden and the submit button stays
                        // hidden, so no submit is possible from this screen.
                        progressBar.setVisibility(View.GONE);
                        tvInitTip.setVisibility(View.GONE);
                        ShowError("获取问卷失败");
                    }
                    break;
                case WRITEQUESTION: // 提交结果
                    try {
                        String infoStr = changeToJsonStr(msg.getData().getString("infoStr"));
                        Log.d("服务器返回的已经提交问题数据: ", "eeeeeeeeeeeeeeeeee" + infoStr);
                        JSONObject infoJSON = new JSONObject(infoStr);
                        String recode = infoJSON.getString("reCode");
                        Log.d("返回的recode: ", "eeeeeeeeeeeeeeeeee" + recode);

                        // 001 marks a failed submit. Any other reCode counts as success, which
                        // clears the cached answers and turns off resume mode.
                        if ("001".equals(recode)) {
                            ShowError("提交失败");
                        } else {
                            ShowError(err_Strings[3]);
                            // Setting OLDQN to 0 stops any row built later from restoring answers.
                            OLDQN = 0;
                            deleteCache();
                        }//--end---if
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only JSONException is caught here; a parse failure shows err_Strings[4]
                        // and then falls through to finish like the other outcomes.
                        ShowError(err_Strings[4]);
                    }
                    // The activity closes after every reply that reaches this case, whether the
                    // submit succeeded or failed.
                    finish();
                    success_btn.setClickable(true);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    //--end----handle

    // 保存答案json至缓存
    private void savetoCache() {
        // Writes the whole answer object under qnid and refreshes answer_question_count. It runs
        // after most answer changes, so the cache follows each edit.
        aCache.put(qnid, anwserJSON);
        Log.d("保存的数据: ", "--------------------" + anwserJSON.toString());
        Log.d("问卷id: ", "--------------------" + qnid);
        answer_question_count = anwserJSON.length();
        Log.d("已经回答问题数目: ", "--------------------" + answer_question_count);
        Log.d("问题总数: ", "--------------------" + questions_count);

    }

    private void deleteCache() {
        // Removes both cache entries but leaves anwserJSON in memory, so answer_question_count
        // below still reflects the answers on screen.
        aCache.remove(qnid);
        aCache.remove(JsonAnswerCacheKey);
        Log.d("清除的数据: ", "--------------------" + anwserJSON.toString());
        Log.d("消除的问卷id: ", "--------------------" + qnid);
        answer_question_count = anwserJSON.length();
        Log.d("已经回答问题数目: ", "--------------------" + answer_question_count);
        Log.d("问题总数: ", "--------------------" + questions_count);

    }

    // 单选题答案的存入 jsonData
    public void singleSaveQn(int checkindex, int position) throws JSONException {
        // Looks up the row's question id in QuestionJSON, then replaces that row's entry. Choosing
        // the third radio button on row 0 stores key "1" as qiid set to that id and anwser set to
        // "C". checkindex must be below anwsers.length, which is 13.
        questions_current_id = QuestionJSON.getJSONArray("data").getJSONObject(position).getString("id");
        questions_current = position;
        Log.d("***当前题目id：", "------" + questions_current_id);
        Log.d("***当前题号：", questions_current + 1 + "");
        JSONObject Answer = new JSONObject();
        Answer.put("qiid", questions_current_id);
        Answer.put("anwser", anwsers[checkindex]);
        // Keys are 1-based and put overwrites, so changing the choice keeps exactly one entry for
        // the question.
        anwserJSON.put(questions_current + 1 + "", Answer);
        Log.d("（单选）选择的答案是: ", (questions_current + 1) + ":   " + "-----------"
                + anwserJSON.getString(questions_current + 1 + ""));
        // 自动保存到缓存
        savetoCache();

    }

    // 多选题答案的存入 jsonData
    public void MulitSaveQn(String checkStr, int position) throws JSONException {
        // Stores the joined letters for the row the same way singleSaveQn does, using the id
        // looked up by position.
        questions_current_id = QuestionJSON.getJSONArray("data").getJSONObject(position).getString("id");
        questions_current = position;
        Log.d("***当前题目id：", "------" + questions_current_id);
        Log.d("***当前题号：", questions_current + 1 + "");
        JSONObject Answer = new JSONObject();
        Answer.put("qiid", questions_current_id);
        Answer.put("anwser", checkStr);
        anwserJSON.put(questions_current + 1 + "", Answer);
        Log.d("（多选）选择的答案是: ", (questions_current + 1) + ":   " + "-----------"
                + anwserJSON.getString(questions_current + 1 + ""));
        // 如果什么都没选，删除当前选中还没回答的问题
        if (checkStr == "") {
            // Dropping the key lowers anwserJSON.length(), so a fully cleared question stops
            // counting as answered at the next save.
            anwserJSON.remove((questions_current + 1) + "");
            Log.d("删除后的多选answerJson:",
                    (questions_current + 1) + ":   " + "-----------"
                            + anwserJSON.optString(questions_current + 1 + ""));

        }
    }

    // 填空题答案的存入 jsonData
    public void FillQn(Editable s, int position) {
        // Stores the whole current EditText content for the row; the caller saves to the cache
        // afterwards.
        if (!"".equals(s)) {
            try {
                questions_current_id = QuestionJSON.getJSONArray("data").getJSONObject(position).getString("id");
                questions_current = position;
                Log.d("***当前题目id：", "------" + questions_current_id);
                Log.d("***当前题号：", questions_current + 1 + "");
                JSONObject fAnswer = new JSONObject();
                fAnswer.put("qiid", questions_current_id);
                fAnswer.put("anwser", s);
                anwserJSON.put(questions_current + 1 + "", fAnswer);
                Log.d("（填空）填写的答案是: ", (questions_current + 1) + ":   " + "-----------"
                        + anwserJSON.getString(questions_current + 1 + ""));

                // 如果都是空格，删除该题的答案
                if (s.toString().trim().equals("") || s.toString().trim() == null) {
                    anwserJSON.remove((questions_current + 1) + "");

                }
            } catch (Exception e) {
                // Any exception while reading the question or writing the answer is printed and
                // swallowed, and the edit still goes on.
                e.printStackTrace();
            }
        }

    }

    private void clearCheckbox() {
        // Before any row has been inflated the list is null and nothing happens; otherwise every
        // box of the row inflated most recently is unchecked.
        if (checkBoxs != null) {
            for (int i = 0; i < checkBoxs.size(); i++) {
                checkBoxs.get(i).setChecked(false);
            }
        }

    }

    // 提示框
    public void saveShowAlertDialog() {

        // Asks whether to keep partial answers on leaving. Confirm saves them to the cache and
        // closes; cancel deletes the cached answers and closes, so the next visit starts empty.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("问卷还没完成要保存问卷进度退出吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 保存进度
                savetoCache();
                Log.d("保存的问题: ", "--------------------" + QuestionJSON);

                Toast.makeText(newQnInvesActivity.this, "保存成功", Toast.LENGTH_SHORT).show();

                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 删除缓存数据并退出
                deleteCache();
                finish();
            }
        });
        builder.create().show();
    }

    // 参与过的问卷提示框
    public void HaveShowAlertDialog() {

        // Shown when the server reports the questionnaire as already taken. Its only button
        // dismisses the dialog and closes the activity.
        CustomDialog_noClick.Builder builder = new CustomDialog_noClick.Builder(this);
        builder.setMessage("您已经参与过这份问卷的调查.");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then cancels the shared error Toast so it does not
        // linger after the screen closes.
        super.onBackPressed();
        if (toast != null) {
            toast.cancel();
        }
    }

    // 提示框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) // 捕捉返回事件按钮
    {
        // Back with no answers closes at once; with answers, it asks whether to keep progress. The
        // method returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (anwserJSON == null || !(anwserJSON.length() > 0) || "".equals(anwserJSON)) {
                finish();
            } else {
                Log.d("anwserJson内容：", anwserJSON.toString());
                saveShowAlertDialog();
            }

        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean back;
        int itemid = item.getItemId();
        switch (itemid) {
            case android.R.id.home:
                // The action bar's home button follows the same rule as the back key and is
                // reported as handled. Other items go to the superclass.
                if (anwserJSON == null || !(anwserJSON.length() > 0) || "".equals(anwserJSON)) {
                    finish();
                } else {
                    Log.d("anwserJson内容：", anwserJSON.toString());
                    saveShowAlertDialog();
                }
                back = true;
                break;
            default:
                back = super.onOptionsItemSelected(item);
        }

        return back;
    }

    // 自定义的Adapter继承BaseAdapter
    final class MyQnAdapter extends BaseAdapter {

        /**
         * Also replaces cmap, so building a new adapter discards the checkbox flags of any earlier
         * one.
         */
        public MyQnAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            cmap = new HashMap<Integer, List<Boolean>>();
            // One list of eight flags per row position 0 to 7, one flag per checkbox.
            // cmap.get(position) is null for any other position until getView adds it.
            for (int i = 0; i < 8; i++) {
                // Eight flags, one per checkbox, all starting unchecked.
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
        }//----end----构造

        @Override
        public int getCount() {
            // Read at each call, so the count follows questions_count as the handler sets it.
            return questions_count; // 问题总数目 ListView的长度
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no item object; the position serves as both item and id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // The convertView passed in is ignored. Each position is inflated and bound once, and
            // later calls return the view kept in lmap, so the binding and listener setup below
            // run once per position.
            if (lmap.get(position) == null) {
                holder = new ViewHolder();
                // 获得每道题的布局并获取他们的id
                convertView = mInflater.inflate(R.layout.qn_listview_item, parent, false);
                holder.qntv = (TextView) convertView.findViewById(R.id.question); // 问题
                holder.singleRadio = (RadioGroup) convertView.findViewById(R.id.single_choice_options); // 单选的容器
                holder.checkboxlayout = (LinearLayout) convertView.findViewById(R.id.all003);// 多选的容器
                // 获得单选和多选的选项的控件
                checkBoxs = new ArrayList<CheckBox>(Arrays.asList(holder.multCb01 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice01), holder.multCb02 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice02), holder.multCb03 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice03), holder.multCb04 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice04), holder.multCb05 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice05), holder.multCb06 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice06), holder.multCb07 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice07), holder.multCb08 = (CheckBox) convertView
                        .findViewById(R.id.multiple_choice08)));
                holder.rButtonA = (RadioButton) convertView.findViewById(R.id.single_choice00);
                holder.rButtonB = (RadioButton) convertView.findViewById(R.id.single_choice01);
                holder.rButtonC = (RadioButton) convertView.findViewById(R.id.single_choice02);
                holder.rButtonD = (RadioButton) convertView.findViewById(R.id.single_choice03);
                holder.rButtonE = (RadioButton) convertView.findViewById(R.id.single_choice04);
                holder.rButtonF = (RadioButton) convertView.findViewById(R.id.single_choice05);
                holder.rButtonG = (RadioButton) convertView.findViewById(R.id.single_choice06);
                holder.rButtonH = (RadioButton) convertView.findViewById(R.id.single_choice07);
                holder.rButtonI = (RadioButton) convertView.findViewById(R.id.single_choice08);

                holder.Fill_suggest_edit = (EditText) convertView.findViewById(R.id.Fill_suggest_edit); // 填空

                // 缓存
                lmap.put(position, convertView);
                convertView.setTag(holder);

                // 根据position获得问卷中的相应列表的数据
                try {
                    // 获得每个问题
                    JSONObject json = QuestionJSON.getJSONArray("data").getJSONObject(position);
                    // Builds the title from the row number and type label: position 2 with type 1
                    // shows "3. " plus the question text plus question_type[1] in brackets.
                    holder.qntv.setText((position + 1) + ". " + json.getString("text") + "    ("
                            + question_type[json.getInt("type")] + ")"); // 问题
                    // 获得每个问题的id和答案
                    questions_current_id = json.getString("id");
                    Log.d("当前题目id:", "------------" + questions_current_id);
                    // 判断问题的类型：0-单选,1-多选,2-填空
                    switch (json.getInt("type")) {
                        case 0:
                            // 多选
                            for (int i = 0; i < checkBoxs.size(); i++) {
                                checkBoxs.get(i).setVisibility(View.GONE);
                            }
                            // 单选
                            holder.Fill_suggest_edit.setVisibility(View.GONE);
                            // Cleared before the listener below is attached, so this reset saves
                            // no answer.
                            holder.singleRadio.clearCheck(); // 首先消去选项

                            int OptionsCount = json.getJSONArray("options").length();
                            int RadionCount = holder.singleRadio.getChildCount();

                            // Matches the group's radio buttons to the option count. If they are
                            // equal, each button is filled. If there are more options, the
                            // existing buttons are filled and new ones appended. If there are
                            // fewer, the extra buttons are hidden, so with 4 options and 6
                            // buttons, children 4 and 5 are hidden.
                            if (OptionsCount == RadionCount) {
                                for (int i = 0; i < OptionsCount; i++) {
                                    JSONObject json2 = json.getJSONArray("options").getJSONObject(i);
                                    RadioButton radioButton = ((RadioButton) holder.singleRadio.getChildAt(i));
                                    radioButton.setText(json2.getString("option_no_char") + ". "
                                            + json2.getString("option_text"));
                                    Log.d("单选选题目options",
                                            "+++++++++++++" + json.getString("options") + "------"
                                                    + json.getJSONArray("options").length());
                                    radioButton.setVisibility(View.VISIBLE);
                                    radioButton.setTextSize(14);
                                }
                            } else if (OptionsCount > RadionCount) {
                                for (int i = 0; i < OptionsCount; i++) {
                                    JSONObject json2 = json.getJSONArray("options").getJSONObject(i);

                                    // 布局中已有的单选按钮直接使用，超出的部分新建后添加到布局中显示
                                    if (i < RadionCount) {
                                        RadioButton radioButton = ((RadioButton) holder.singleRadio.getChildAt(i));
                                        radioButton.setText(json2.getString("option_no_char") + ". "
                                                + json2.getString("option_text"));
                                        radioButton.setVisibility(View.VISIBLE);
                                        radioButton.setTextSize(14);
                                    } else {
                                        // RadioGroup gives an added button a generated id, which
                                        // is none of single_choice00 to 08, so checking it reaches
                                        // the default branch of the listener below.
                                        RadioButton radio = new RadioButton(newQnInvesActivity.this);
                                        radio.setTextColor(getResources().getColor(R.color.black));
                                        radio.setText(json2.getString("option_no_char") + ".  "
                                                + json2.getString("option_text"));
                                        radio.setTextSize(14);
                                        holder.singleRadio.addView(radio);
                                    }
                                }
                            } else {
                                for (int i = 0; i < RadionCount; i++) {
                                    if (i < OptionsCount) {
                                        JSONObject json2 = json.getJSONArray("options").getJSONObject(i);

                                        RadioButton radioButton = ((RadioButton) holder.singleRadio.getChildAt(i));
                                        radioButton.setText(json2.getString("option_no_char") + ". "
                                                + json2.getString("option_text"));
                                        radioButton.setVisibility(View.VISIBLE);
                                        radioButton.setTextSize(14);
                                    } else {
                                        holder.singleRadio.getChildAt(i).setVisibility(View.GONE);
                                    }
                                }
                            }
                            // 存入单选一个选项的答案
                            holder.singleRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {

                                    switch (checkedId) {
                                        case R.id.single_choice00:
                                            try {
                                                singleSaveQn(0, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice01:
                                            try {
                                                singleSaveQn(1, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice02:
                                            try {
                                                singleSaveQn(2, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice03:
                                            try {
                                                singleSaveQn(3, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice04:
                                            try {
                                                singleSaveQn(4, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice05:
                                            try {
                                                singleSaveQn(5, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice06:
                                            try {
                                                singleSaveQn(6, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice07:
                                            try {
                                                singleSaveQn(7, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case R.id.single_choice08:
                                            try {
                                                singleSaveQn(8, position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            // Added buttons map by their place in the group. The
                                            // range check keeps the index inside anwsers, so a
                                            // 14th option is not saved; an unknown id gives -1 and
                                            // is skipped too.
                                            int checkedIndex = group.indexOfChild(group.findViewById(checkedId));
                                            if (checkedIndex >= 0 && checkedIndex < anwsers.length) {
                                                try {
                                                    singleSaveQn(checkedIndex, position);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                    }
                                }

                            });

                            // 获得单选缓存答案
                            if (anwserJSON != null && OLDQN == 1) {
                                // Resuming: getJSONObject throws JSONException when this row has
                                // no saved entry, and the catch at the end of the binding takes
                                // it, skipping the rest of this case.
                                String Soldchoose = anwserJSON.getJSONObject(position + 1 + "").getString("anwser");
                                for (int i = 0; i < anwsers.length; i++) {
                                    if (anwsers[i].equals(Soldchoose)) {
                                        RadioButton radioButton = (RadioButton) holder.singleRadio.getChildAt(i);
                                        // Checking the button fires the group listener above,
                                        // which writes the same letter back, so "C" checks child 2
                                        // and stores "C" again.
                                        radioButton.setChecked(true);
                                        savetoCache(); // 保存至缓存
                                        Log.d("oldqn的值", "--------- " + OLDQN);
                                    }
                                }
                            }
                            break;
                        case 1:
                            // 单选
                            holder.singleRadio.setVisibility(View.GONE);
                            holder.Fill_suggest_edit.setVisibility(View.GONE);
                            // 多选
                            clearCheckbox();
                            JSONObject j01 = QuestionJSON.getJSONArray("data").getJSONObject(position);
                            Log.d("多选题目options", "+++++++++++++" + j01.getString("options") + "------"
                                    + j01.getJSONArray("options").length());
                            // Boxes beyond the option count are hidden, and an option beyond the
                            // eighth has no box to show it.
                            int MulitCount = checkBoxs.size();
                            int MOptionsCount = j01.getJSONArray("options").length();

                            for (int i = 0; i < MulitCount; i++) {
                                if (i < MOptionsCount) {
                                    JSONObject json2 = j01.getJSONArray("options").getJSONObject(i);

                                    checkBoxs.get(i).setText(json2.getString("option_no_char") + ".  "
                                            + json2.getString("option_text"));
                                    checkBoxs.get(i).setTextSize(14);
                                    Log.d("多选题目",
                                            "+++++++++++++" + json2.getString("option_no_char") + "  "
                                                    + json2.getString("option_text"));
                                    checkBoxs.get(i).setVisibility(View.VISIBLE);
                                } else {
                                    checkBoxs.get(i).setVisibility(View.GONE);
                                }
                            }

                            // 使点击choices可以改变状态
                            List<Boolean> bools = cmap.get(position);
                            if (bools == null) {
                                bools = new ArrayList<Boolean>(Arrays.asList(false, false, false, false, false, false, false, false));
                                cmap.put(position, bools);
                            }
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

                            // 存入多选的选项的答案
                            final int pos = position;
                            for (int i = 0; i < checkBoxs.size(); i++) {
                                checkBoxs.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                                        // 根据cmap的boolean的List返回具体的答案的编号
                                        ArrayList<Integer> ids = new ArrayList<Integer>(); // 选中的答案的list
                                        // Collects 1-based box numbers of the set flags. With
                                        // flags 0 and 2 set, ids is [1, 3].
                                        List<Boolean> bls = cmap.get(pos);
                                        for (int j = 0; j < bls.size(); j++) {
                                            if (bls.get(j)) {
                                                ids.add(j + 1);
                                            }
                                        }
                                        String checkStr = "";
                                        int[] seids = new int[ids.size()];
                                        for (int n = 0; n < ids.size(); n++) {
                                            seids[n] = Integer.parseInt(ids.get(n).toString());
                                            // Turns each box number back into a letter index: ids
                                            // [1, 3] give "A" then "C", so checkStr is "AC". An
                                            // empty result goes to MulitSaveQn, which drops the
                                            // entry.
                                            checkStr = checkStr + anwsers[seids[n] - 1];
                                        }// ---end--for
                                        // 多选写入jsonData
                                        try {
                                            MulitSaveQn(checkStr, position);
                                            savetoCache();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }// --end--onCheckChange
                                });
                            }
                            // 获得多选缓存答案
                            if (anwserJSON != null && OLDQN == 1) {
                                // Each letter found in the saved string checks the box at its
                                // index, and every check fires the listener above, which rebuilds
                                // the flags and the same answer.
                                String oldchoose = anwserJSON.getJSONObject(position + 1 + "").getString("anwser");
                                for (int i = 0; i < anwsers.length; i++) {
                                    if (oldchoose.indexOf(anwsers[i]) > -1) {
                                        checkBoxs.get(i).setChecked(true);
                                    }
                                }
                            }

                            break;
                        case 2:
                            // 多选
                            for (int i = 0; i < checkBoxs.size(); i++) {
                                checkBoxs.get(i).setVisibility(View.GONE);
                            }
                            // 单选
                            holder.singleRadio.setVisibility(View.GONE);
                            // 填空
                            holder.Fill_suggest_edit.setVisibility(View.VISIBLE);
                            // Cleared before the watcher is attached, so this reset writes no
                            // answer.
                            holder.Fill_suggest_edit.setText("");

                            // Records this row as the one being edited when the finger lifts.
                            holder.Fill_suggest_edit.setOnTouchListener(new View.OnTouchListener() {

                                // 这里使用的OnTouchListener
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // 记录当前的position
                                        index = position;
                                    }
                                    // Returning false lets the EditText still handle the touch
                                    // itself, placing the cursor and showing the keyboard.
                                    return false;
                                }
                            });

                            // Each edit passes the whole current text to FillQn and saves the
                            // cache, so the stored answer follows each keystroke.
                            holder.Fill_suggest_edit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                // 存入填空的答案
                                @Override
                                public void afterTextChanged(Editable s) {
                                    FillQn(s, position);
                                    savetoCache();

                                }

                            });

                            // 获得填空的缓存答案
                            if (anwserJSON != null && OLDQN == 1) {
                                String oldchoose = anwserJSON.getJSONObject(position + 1 + "").getString("anwser");
                                // Setting the saved text fires afterTextChanged above, which
                                // writes the same answer back and saves it.
                                holder.Fill_suggest_edit.setText(oldchoose);
                                savetoCache();
                                Log.d("oldqn的值", "--------- " + OLDQN);
                            }
                            break;
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // 从缓存中拿出数据
                convertView = lmap.get(position);
                // Rows kept in lmap already have their listeners and content; only the focus
                // handling below runs for them.
                holder = (ViewHolder) convertView.getTag();
            }

            // 清除第一次Edittext默认获得焦点
            holder.Fill_suggest_edit.clearFocus();
            // 根据位置让当前填空题的EditText获得焦点
            if (index != -1 && index == position) {
                holder.Fill_suggest_edit.requestFocus();
            }
            // 把光标置于EditText内容最末
            holder.Fill_suggest_edit.setSelection(holder.Fill_suggest_edit.getText().length());
            return convertView;
        }
    }

    // ListItem的control组件
    public static class ViewHolder {
        RadioGroup singleRadio;
        LinearLayout checkboxlayout;
        TextView qntv;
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
        CheckBox multCb01;
        CheckBox multCb02;
        CheckBox multCb03;
        CheckBox multCb04;
        CheckBox multCb05;
        CheckBox multCb06;
        CheckBox multCb07;
        CheckBox multCb08;
        EditText Fill_suggest_edit;
    }


}// ------------end-------------
