/*
 * Runs a chat screen between the signed-in user in Config.taxImUser and one customer-service
 * account passed in the intent. On start it loads the newest rows for that pair from the local
 * table t_tax_chat_data, and each pull-down pages older rows in, using chatCount as the offset.
 * Text goes out as a Volley JSON post. Small images go inline as XML with base64 data, and files
 * and large images go as multipart uploads. Every outgoing message is shown at once with status 1
 * and later becomes 0 (and is saved) or 2. New messages and online state arrive through a
 * broadcast receiver that is live only between onResume and onPause; dataList is the single list
 * behind the adapter.
 */
package com.ixlerel.im.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.adapter.EmotionGridAdapter;
import com.ixlerel.im.adapter.EmotionPagerAdapter;
import com.ixlerel.im.adapter.TaxChatAdapter;
import com.ixlerel.im.db.IMDbUtils;
import com.ixlerel.im.model.CustomerServer;
import com.ixlerel.im.model.FastJsonRequest;
import com.ixlerel.im.model.IMMessage;
import com.ixlerel.im.service.TaxGetStateService;
import com.ixlerel.im.util.Config;
import com.ixlerel.im.util.DateTime;
import com.ixlerel.im.util.EmotionHelper;
import com.ixlerel.im.util.GeneralUtils;
import com.ixlerel.im.util.IMAsyncClientUtils;
import com.ixlerel.im.util.IMImageUtils;
import com.ixlerel.im.util.IMMsgUtils;
import com.ixlerel.im.util.IMVolleyUtils;
import com.ixlerel.im.util.LogUtils;
import com.ixlerel.im.util.StopUtils;
import com.ixlerel.im.util.ToastUtils;
import com.ixlerel.im.widgets.EmotionEditText;
import com.ixlerel.im.widgets.ExpandGridView;
import com.ixlerel.im.widgets.SelectFileDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class TaxChatActivity extends YiyeActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
	/**
	 * Full class name string, built from the package text plus the simple name, for other code
	 * that needs to refer to this screen by name.
	 */
	public static final String CLASS_NAME = "com.ixlerel.im.activity."+TaxChatActivity.class.getSimpleName();
	private final String TAG = "yiye_im:" + this.getClass().getSimpleName();

	/**
	 * Rows read when the screen opens; each later pull-down adds LOAD_COUNT more.
	 */
	private final int INIT_COUNT = 10;
	private final int LOAD_COUNT = 4;

	/**
	 * Intent extra keys: the first carries the CustomerServer to chat with, the second the boolean
	 * online flag in state broadcasts.
	 */
	public static final String CUSTOMER_SERVER_INTENT = "customer_server";
	public static final String CUSTOMER_STATE_INTENT = "customer_state";

	/**
	 * What value the view handler checks to rebuild the list after a history page is read.
	 */
	private static final int LOAD_HISTORT_COMPLETE = 0;

	private ImageButton backBtn;
	private TextView nameTv;
	private TextView stateTv;
	private EmotionEditText inputEt;
	private CheckBox needReplyCb;
	private Button sendBtn;
	private PullToRefreshListView contentLv;
	private LinearLayout containerLayout;
	private ViewPager emotionPager;
	private ImageButton imgFileBtn;

	/**
	 * Request codes that onActivityResult uses to route each picker or camera result to its
	 * handler.
	 */
	private final int REQUEST_SELECT_FILE = 1;
	private final int REQUEST_SELECT_PHOTO = 2;
	private final int REQUEST_TAKE_PHOTO = 3;

	/**
	 * Read once in onCreate from the intent; nearly every method uses its user name, so it must be
	 * present.
	 */
	private CustomerServer server;
	private DataReceiver dataReceiver = null;
	private TaxChatAdapter adapter;
	/**
	 * Shared backing list, oldest first: history is inserted at index 0, and new sent or received
	 * messages are appended at the end.
	 */
	private ArrayList<IMMessage> dataList = new ArrayList<IMMessage>();

	private NowAreaValue nowAreaValue = new NowAreaValue();

	/**
	 * Counts this pair's rows that are already on screen or were saved by this screen, and is used
	 * as the SQL offset for the next history page. Every path that adds a persisted row must
	 * increment it, or paging would repeat or skip rows.
	 */
	private int chatCount = 0;
	
	/**
	 * Set just before the camera starts, because the camera writes to this path and
	 * onActivityResult has no other way to find the file.
	 */
	private String takePhotoPath = "";
	
	private TextView promptTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parcelable extra is dereferenced right away by toString, so a missing extra fails
		// here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		LogUtils.i(TAG, "TaxChatActivity onCreate");
		server = getIntent().getParcelableExtra(CUSTOMER_SERVER_INTENT);
		LogUtils.i(TAG, server.toString());

		initView();
		bindViewData();
	}

	private void initView() {
		nameTv = (TextView) findViewById(R.id.tv_chat_name);
		stateTv = (TextView) findViewById(R.id.tv_chat_state);
		backBtn = (ImageButton) findViewById(R.id.imgBtn_chat_back);
		inputEt = (EmotionEditText) findViewById(R.id.et_chat_input);
		sendBtn = (Button) findViewById(R.id.btn_chat_send);
		contentLv = (PullToRefreshListView) findViewById(R.id.lv_chat_list);
		needReplyCb = (CheckBox) findViewById(R.id.cb_chat_needReply);
		promptTv = (TextView) findViewById(R.id.tv_chat_prompt);
		containerLayout = (LinearLayout) findViewById(R.id.ll_chat_emotion_container);
		emotionPager = (ViewPager) findViewById(R.id.vp_chat_emotion_pager);
		imgFileBtn = (ImageButton) findViewById(R.id.imgBtn_chat_img_file);

		// Only pulling from the top is enabled, because the gesture loads older history, not newer
		// messages.
		contentLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout startLabels = contentLv.getLoadingLayoutProxy(true,false);
		startLabels.setPullLabel("下拉加载更多记录");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在加载。。。");// 刷新时
		startLabels.setReleaseLabel("放开加载更多记录");// 下来达到一定距离时，显示的提示
		contentLv.setOnRefreshListener(this);

		// Links the input to the emotion panel container so the custom edit text can control that
		// panel.
		inputEt.setContainerView(containerLayout);
		emotionPager
				.setAdapter(new EmotionPagerAdapter(getEmotionGridChildViewList()));

		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		imgFileBtn.setOnClickListener(this);
		contentLv.setOnItemClickListener(this);
	}

	/**
	 * Requires initView to have run, since it writes into the bound views.
	 */
	private void bindViewData() {
		nameTv.setText(server.getActName());
		setState(server.isOnline());
		initChatHistory();
	}

	/**
	 * Reads the newest INIT_COUNT rows in descending id order and inserts each at index 0, which
	 * turns them into ascending order. Example: ids 20..11 come back as 20, 19, ..., and after the
	 * inserts the list holds 11..20, with the newest last.
	 */
	private void initChatHistory() {
		Cursor c = IMDbUtils.getDb(this).rawQuery(
				"select * from t_tax_chat_data"
						+ " where UserName is ? and OtherUserName is ?"
						+ " order by id desc limit " + INIT_COUNT,
				new String[] { String.valueOf(Config.taxImUser.getUserName()),
						String.valueOf(server.getUserName()) });
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				IMMessage message = cursorChangeMessage(c);
				dataList.add(0, message);
				// Each loaded row advances the paging offset, so the first pull starts after these
				// rows.
				chatCount++;
			}
		}
		IMDbUtils.close(c);
		// Binds the list and scrolls to the newest row even when nothing was loaded, then marks
		// this pair's unread rows as read.
		setAdapter();
		setMsgRead();
	}

	/**
	 * Maps one cursor row onto an IMMessage. The integer columns NeedReply, IsReply and IsDownload
	 * become true only when they equal 1, so 0 or any other value reads as false.
	 */
	private IMMessage cursorChangeMessage(Cursor c) {
		IMMessage message = new IMMessage();
		message.setKind(c.getInt(c
				.getColumnIndex("DataKind")));
		message.setUserName(c.getString(c
				.getColumnIndex("UserName")));
		message.setDate(c.getString(c
				.getColumnIndex("DataDate")));
		message.setData(c.getString(c
				.getColumnIndex("Data")));
		message.setType(c.getInt(c
				.getColumnIndex("DataType")));
		message.setOtherUserName(c.getString(c
				.getColumnIndex("OtherUserName")));
		message.setDataId(c.getString(c
				.getColumnIndex("DataId")));
		message.setRoomId(c.getString(c
				.getColumnIndex("RoomId")));
		message.setAppName(c.getString(c
				.getColumnIndex("AppName")));
		int needReply = c.getInt(c
				.getColumnIndex("NeedReply"));
		if (needReply == 1) {
			message.setNeedReply(true);
		} else {
			message.setNeedReply(false);
		}
		int reply = c.getInt(c
				.getColumnIndex("IsReply"));
		if (reply == 1) {
			message.setReply(true);
		} else {
			message.setReply(false);
		}
		message.setNsrbm(c.getString(c
				.getColumnIndex("Nsrbm")));
		message.setCardNo(c.getString(c
				.getColumnIndex("CardNo")));
		message.setFileId(c.getString(c
				.getColumnIndex("FileId")));
		message.setFileName(c.getString(c
				.getColumnIndex("FileName")));
		message.setFileSize(c.getString(c.getColumnIndex("FileSize")));
		message.setLocalPath(c.getString(c.getColumnIndex("LocalPath")));
		int download = c.getInt(c.getColumnIndex("IsDownload"));
		if(download==1){
			message.setDownload(true);
		}else{
			message.setDownload(false);
		}
		return message;
	}
	
	/**
	 * Sets IsRead from 0 to 1 for every row between this user and this server. It runs after the
	 * first load and after each live message, so the counterpart stays marked read while the
	 * screen is open.
	 */
	private void setMsgRead(){
		ContentValues values = new ContentValues();
		values.put("IsRead", 1);
		IMDbUtils.getDb(this).update("t_tax_chat_data", values, "UserName is ? and OtherUserName is ? and IsRead is 0",
				new String[] { String.valueOf(Config.taxImUser.getUserName()), String.valueOf(server.getUserName()) });
	}

	private void setState(boolean onLine) {
		if (onLine) {
			stateTv.setText("在线");
		} else {
			stateTv.setText("离线");
		}
	}

	/**
	 * Starts TaxGetStateService with the server's user and display names; state updates are
	 * handled by DataReceiver under ACTION_SEND_SERVER_STATE.
	 */
	private void getState() {
		LogUtils.i(TAG, "getState");
		Intent it = new Intent(this, TaxGetStateService.class);
		it.putExtra("user_name_intent", server.getUserName());
		it.putExtra("act_name_intent", server.getActName());
		startService(it);
	}

	/**
	 * Creates a new receiver on each call and keeps it in dataReceiver so onPause can unregister
	 * that same instance.
	 */
	private void registBroadcast() {
		LogUtils.i(TAG, "注册dataReceiver");
		dataReceiver = new DataReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_SEND_SERVER_STATE");
		filter.addAction("ACTION_SEND_RECEIVE_MSG_CHAT");
		registerReceiver(dataReceiver, filter);
	}

	/**
	 * Builds an outgoing text message, shows it at once with status 1 (pending), then posts it.
	 * The input is cleared right after the request is queued, not after it succeeds.
	 */
	private void sendMessage() {
		LogUtils.i(TAG, "sendMessage");
		String data = inputEt.getText().toString();
		final IMMessage message = new IMMessage();
		message.setKind(0);
		message.setUserName(Config.taxImUser.getUserName());
		message.setActName(Config.taxImUser.getActName());
		message.setAppName(nowAreaValue.NowAreaCityValue3(this));
		// A fixed formatting tag goes in front of the typed text, so the tag is part of the
		// payload and of the saved row.
		message.setData("<intf:宋体;000000;14>" + data);
		message.setDate(DateTime.getTimeString());
		message.setType(0);
		message.setOtherUserName(server.getUserName());
		message.setOtherActName(server.getActName());
		message.setNeedReply(needReplyCb.isChecked());
		message.setStatus(1);
		message.setNsrbm(Config.taxImUser.getNsrbm());
		message.setCardNo(Config.taxImUser.getCardNo());

		dataList.add(message);
		setAdapter();

		sendToServer(message);
		inputEt.setText("");
	}

	/**
	 * Posts the message as form parameters. A recode of "0000" marks it sent (status 0), saves it
	 * locally and advances chatCount. Any other code, a null response or a transport error sets
	 * status 2 without saving, so failed messages are not kept across reloads. Each outcome
	 * refreshes the list so the row shows its new status.
	 */
	private void sendToServer(final IMMessage message) {
		LogUtils.i(TAG, "sendToServer");
		FastJsonRequest request = new FastJsonRequest(Request.Method.POST,
				Config.getUrl(this), getSendParams(message),
				1, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils.i(TAG, "onResponse: " + response);
						if(response!=null){
							if ("0000".equals(response.getString("recode"))) {
								message.setStatus(0);
								saveSendMessage(message);
								chatCount++;
							} else {
								message.setStatus(2);
							}
						}else{
							message.setStatus(2);
						}
						setAdapter();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i(TAG, "onErrorResponse: " + error.getMessage());
						message.setStatus(2);
						setAdapter();
					}
				});
		IMVolleyUtils.getInstance(this).addRequest(request);
	}

	/**
	 * Builds a JSON object whose body field is itself a JSON string, so the body is encoded twice.
	 * Example: outer {"tran_id":"CHATPF_XXFS","body":"{\"kind\":\"0\",...}"}. The same string is
	 * sent under both checkcode and data. LinkedHashMap keeps the keys in insertion order in the
	 * output.
	 */
	private Map<String, String> getSendParams(IMMessage message) {
		Map<String, String> params = new LinkedHashMap<String, String>();

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("tran_id", "CHATPF_XXFS");
		Map<String, String> bodyParams = new LinkedHashMap<String, String>();
		bodyParams.put("kind", "0");
		bodyParams.put("sendkind", "1");
		bodyParams.put("userkind", "1");
		bodyParams.put("sender", message.getUserName());
		bodyParams.put("sname", message.getActName());
		bodyParams.put("receiver", message.getOtherUserName());
		bodyParams.put("rname", message.getOtherActName());
		bodyParams.put("data", message.getData());
		if (message.isNeedReply()) {
			bodyParams.put("need_reply", "1");
		} else {
			bodyParams.put("need_reply", "0");
		}
		bodyParams.put("roomID", "");
		bodyParams.put("appname", message.getAppName());
		// An empty tax number is sent as an empty string, while an empty card number is sent as
		// the literal "nocard"; uploadFile applies the same card rule.
		if (TextUtils.isEmpty(message.getNsrbm())) {
			bodyParams.put("nsrbm", "");
		} else {
			bodyParams.put("nsrbm", message.getNsrbm());
		}
		if (TextUtils.isEmpty(message.getCardNo())) {
			bodyParams.put("card_no", "nocard");
		} else {
			bodyParams.put("card_no", message.getCardNo());
		}

		data.put("body", JSON.toJSONString(bodyParams));

		String jsonStr = JSON.toJSONString(data);
		params.put("checkcode", jsonStr);
		params.put("data", jsonStr);

		return params;
	}

	/**
	 * Inserts a sent message into the local table. It runs only after the server confirms the
	 * message, and it does not write IsRead, IsReply, IsDownload, FileId, DataId or RoomId.
	 */
	private void saveSendMessage(IMMessage message) {
		ContentValues values = new ContentValues();
		values.put("UserName",
				message.getUserName());
		values.put("ActName",
				message.getActName());
		values.put("AppName",
				message.getAppName());
		values.put("DataKind", message.getKind());
		values.put("DataDate", message.getDate());
		values.put("Data", message.getData());
		values.put("DataType", message.getType());
		values.put("OtherUserName",
				message.getOtherUserName());
		values.put("OtherActName",
				message.getOtherActName());
		if (message.isNeedReply()) {
			values.put("NeedReply", 1);
		} else {
			values.put("NeedReply", 0);
		}
		values.put("Nsrbm", message.getNsrbm());
		values.put("CardNo", message.getCardNo());
		values.put("FileName", message.getFileName());
		values.put("FileSize", message.getFileSize());
		values.put("LocalPath", message.getLocalPath());
		
		IMDbUtils.getDb(this).insert("t_tax_chat_data", null, values);
	}

	/**
	 * Blocks sending only when the input is empty; text made only of spaces still passes.
	 */
	private boolean matchTextFormat() {
		boolean flag = true;
		String input = inputEt.getText().toString();
		if (TextUtils.isEmpty(input)) {
			flag = false;
			ToastUtils.shortToast(this, "请输入内容");
		}
		return flag;
	}

	/**
	 * Creates the adapter on the first call and only notifies it afterwards; the adapter holds
	 * dataList itself, so it sees every change. Either way the list jumps to the last row, so new
	 * messages stay visible.
	 */
	private void setAdapter() {
		if (adapter == null) {
			adapter = new TaxChatAdapter(this, dataList);
			contentLv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (dataList.size() > 0) {
			contentLv.getRefreshableView().setSelection(dataList.size() - 1);
		}
	}

	/**
	 * Inner receiver, so it can call the activity's methods directly; it handles the two actions
	 * that registBroadcast subscribes to.
	 */
	class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.i("yiye_im", "DataReceiver action: " + action);
			if ("ACTION_SEND_SERVER_STATE".equals(action)) {
				LogUtils.i("yiye_im", "收到客服状态");
				// A missing state extra counts as offline.
				setState(intent.getBooleanExtra(CUSTOMER_STATE_INTENT, false));
			} else if ("ACTION_SEND_RECEIVE_MSG_CHAT"
					.equals(action)) {
				LogUtils.i("yiye_im", "收到信息");
				// The received message comes as a ContentValues parcel with the same column names
				// as the local table.
				ContentValues values = intent.getParcelableExtra("msg");
				addReceiveMsg(values);
			}
		}
	}

	/**
	 * Appends a message from the current server to the conversation. A message from any other
	 * server found in the service list's groups only shows a short prompt line and is not added
	 * here.
	 */
	private void addReceiveMsg(ContentValues values) {
		IMMessage message = new IMMessage();

		String tmpUserName = values
				.getAsString("UserName");
		String otherUserName = values
				.getAsString("OtherUserName");
		String tmpData = values
				.getAsString("Data");
		// OtherUserName in the broadcast names the remote party, so a match with this screen's
		// server means the message belongs to this conversation.
		if (server.getUserName().equals(otherUserName)) {
			LogUtils.i(TAG, "是当前客服");
			message.setUserName(tmpUserName);
			message.setKind(values
					.getAsInteger("DataKind"));
			message.setDate(values
					.getAsString("DataDate"));
			message.setData(tmpData);
			message.setType(values
					.getAsInteger("DataType"));
			message.setDataId(values
					.getAsString("DataId"));
			message.setRoomId(values
					.getAsString("RoomId"));
			message.setOtherUserName(otherUserName);
			message.setAppName(values.getAsString("AppName"));
			if (values.getAsInteger("NeedReply") == 1) {
				message.setNeedReply(true);
			} else {
				message.setNeedReply(false);
			}
			if (values.getAsInteger("IsReply") == 1) {
				message.setReply(true);
			} else {
				message.setReply(false);
			}
			// DataType 1 is a received file: it starts with no local path and not downloaded, so
			// onItemClick ignores taps until it is downloaded elsewhere. DataType 2 is an image,
			// which arrives already downloaded with a local path.
			if(values.getAsInteger("DataType")==1){
				message.setFileId(values.getAsString("FileId"));
				message.setFileName(values.getAsString("FileName"));
				message.setFileSize(values.getAsString("FileSize"));
				message.setLocalPath("");
				message.setDownload(false);
				message.setStatus(0);
			}else if(values.getAsInteger("DataType")==2){
				message.setDownload(true);
				message.setLocalPath(values.getAsString("LocalPath"));
			}

			dataList.add(message);

			setAdapter();
			setMsgRead();
			// Advances the paging offset, on the assumption that the sender of this broadcast
			// already stored the row.
			chatCount++;
		} else {
			LogUtils.i(TAG, "不是当前客服");
			Log.i(TAG, "TaxCustomerServiceListActivity.customerServerList : "+TaxCustomerServiceListActivity.customerServerList);
			// Walks every server group; a null group is skipped. Each match re-arms the prompt, so
			// if one name appears in several groups the last match wins.
			for (ArrayList<CustomerServer> tmpList : TaxCustomerServiceListActivity.customerServerList) {
				if (tmpList != null) {
					for (final CustomerServer tmpServer : tmpList) {
						if (tmpServer.getUserName().equals(otherUserName)) {
							// Clears any pending hide callback first, so a new prompt always stays
							// for the full four seconds instead of vanishing early under an older
							// timer.
							viewHandler.removeCallbacksAndMessages(null);
							promptTv.setVisibility(View.VISIBLE);
							if(values.getAsInteger("DataType")==1){
								promptTv.setText(tmpServer.getActName() + "给您发来一个文件："
										+ values.getAsString("FileName"));
							}else{
								promptTv.setText(tmpServer.getActName() + "："
										+ IMMsgUtils.getPlainText(tmpData));
							}
							viewHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									promptTv.setVisibility(View.GONE);
								}
							}, 4 * 1000);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs on the main thread. After a history page is read it builds a fresh adapter over
	 * dataList and ends the pull-to-refresh spinner.
	 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_HISTORT_COMPLETE:
				adapter = new TaxChatAdapter(TaxChatActivity.this, dataList);
				contentLv.setAdapter(adapter);
				contentLv.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Reads the next LOAD_COUNT older rows, skipping chatCount rows that are already shown.
	 * Example: after the first 10 rows, chatCount is 10 and this returns the 11th to 14th newest
	 * rows. Each row is put at the front, so older messages sit above the current ones.
	 */
	private void loadChatHistory() {
		Cursor c = IMDbUtils.getDb(this).rawQuery(
				"select * from t_tax_chat_data"
						+ " where UserName is ? and OtherUserName is ?"
						+ " order by id desc limit " + LOAD_COUNT + " offset "
						+ chatCount,
				new String[] { String.valueOf(Config.taxImUser.getUserName()),
						String.valueOf(server.getUserName()) });
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				IMMessage message = cursorChangeMessage(c);
				dataList.add(0, message);
				chatCount++;
			}
		}
		IMDbUtils.close(c);
		// The list is rebound through the handler rather than with setAdapter, so the refresh
		// spinner is also told to finish.
		viewHandler.sendEmptyMessage(LOAD_HISTORT_COMPLETE);
	}

	/**
	 * Splits the emotion names into five grid pages: four of 20 names, and a fifth with whatever
	 * remains after the 80th.
	 */
	private List<View> getEmotionGridChildViewList() {
		List<View> list = new ArrayList<View>();
		list.add(getGridChildView(1));
		list.add(getGridChildView(2));
		list.add(getGridChildView(3));
		list.add(getGridChildView(4));
		list.add(getGridChildView(5));
		return list;
	}

	/**
	 * Builds one emotion page for page number i from 1 to 5 and adds a delete key as the last
	 * cell. Tapping a face inserts its text token covered by an image span, and tapping delete
	 * removes the whole token or one character before the cursor.
	 */
	private View getGridChildView(int i) {
		View view = View.inflate(this, R.layout.layout_emotion_gridview, null);
		ExpandGridView gv = (ExpandGridView) view
				.findViewById(R.id.egv_emotion_girdview);
		List<String> list = new ArrayList<String>();
		switch (i) {
		case 1:
			// subList takes the names from index 0 up to 20 with the end excluded, so consecutive
			// pages do not overlap; the list must hold at least 80 names or page 4 fails.
			list.addAll(EmotionHelper.getEmotionNames().subList(0, 20));
			break;
		case 2:
			list.addAll(EmotionHelper.getEmotionNames().subList(20, 40));
			break;
		case 3:
			list.addAll(EmotionHelper.getEmotionNames().subList(40, 60));
			break;
		case 4:
			list.addAll(EmotionHelper.getEmotionNames().subList(60, 80));
			break;
		case 5:
			list.addAll(EmotionHelper.getEmotionNames().subList(80,
					EmotionHelper.getEmotionNames().size()));
			break;
		}
		list.add("ic_delete_emotion");
		final EmotionGridAdapter emotionGridAdapter = new EmotionGridAdapter(
				this, 1, list);
		gv.setAdapter(emotionGridAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String emotionName = (String) emotionGridAdapter
						.getItem(position);
				if (!"ic_delete_emotion".equals(emotionName)) {
					try {
						SpannableStringBuilder builder = new SpannableStringBuilder(
								emotionName);
						// Turns a name of the form <inti:X> into the drawable field name imgX and
						// resolves it by reflection on R.drawable. A name with no matching field
						// ends in the NoSuchFieldException branch, and nothing is inserted.
						String emotionNum = emotionName;
						emotionNum = emotionNum.replace("<inti:", "");
						emotionNum = emotionNum.replace(">", "");
						emotionNum = "img" + emotionNum;
						Drawable drawable = getResources().getDrawable(
								R.drawable.class.getField(emotionNum).getInt(
										null));
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
						ImageSpan span = new ImageSpan(drawable,
								ImageSpan.ALIGN_BASELINE);
						// The span covers the whole token, so the text keeps the raw token for
						// sending while the field shows the picture.
						builder.setSpan(span, 0, emotionName.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						int index = inputEt.getSelectionStart();
						Editable editable = inputEt.getEditableText();
						// A cursor at the end or with no selection appends; otherwise the face
						// goes in at the cursor.
						if (index < 0 || index >= editable.length()) {
							editable.append(builder);
						} else {
							editable.insert(index, builder);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
				} else {
					if (!TextUtils.isEmpty(inputEt.getText())) {
						int selectionStart = inputEt.getSelectionStart();
						if (selectionStart > 0) {
							String body = inputEt.getText().toString();
							// Looks back from the cursor for the last token start. If the text
							// from there to the cursor is exactly one emotion name, the whole
							// token is deleted in one step. Otherwise one character is deleted,
							// just as when no token start is found.
							String tempStr = body.substring(0, selectionStart);
							int i = tempStr.lastIndexOf("<inti:0");
							LogUtils.i(TAG, "i " + i);
							if (i != -1) {
								CharSequence cs = tempStr.substring(i,
										selectionStart);
								if (EmotionHelper.getEmotionNames().contains(cs))
									inputEt.getEditableText().delete(i,
											selectionStart);
								else
									inputEt.getEditableText().delete(
											selectionStart - 1, selectionStart);
							} else {
								inputEt.getEditableText().delete(
										selectionStart - 1, selectionStart);
							}
						}
					}
				}
			}
		});
		return view;
	}
	
	/**
	 * The item index maps in order to file, gallery and camera; cancel only closes the dialog.
	 */
	private void showSelectDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择发送类型").setItems(new String[]{"本地文件","本地图片","拍照发送"}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0){
					chooseFile();
				}else if(which==1){
					choosePhoto();
				}else if(which==2){
					takePhoto();
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}
	
	private void chooseFile(){
		Intent intent = new Intent(TaxChatActivity.this,SelectFileDialog.class);
		intent.putExtra("title_intent", "文件选择");
        // Starts the picker at the filesystem root with any type; the chosen file comes back
        // through REQUEST_SELECT_FILE.
        intent.setDataAndType(Uri.fromFile(new File("/")), "*/*");
        startActivityForResult(intent, REQUEST_SELECT_FILE);
	}
	
	private void choosePhoto(){
		Intent i = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, REQUEST_SELECT_PHOTO);

	}
	
	/**
	 * Creates the image folder under the app's base path if needed and asks the camera to write to
	 * a time-stamped jpg there. Example: a photo taken at 14:05:09 on a given day is named with
	 * the pattern yyyyMMdd_HHmmss, as in 20240101_140509.jpg. Two shots in the same second would
	 * get the same name.
	 */
	private void takePhoto(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		String base = Common.BASE_LOCAL_PATH
				+ "/12366";
		String dirPath = base + "/image/";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		// 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
		takePhotoPath = dirPath
				+ DateFormat.format("yyyyMMdd_HHmmss",
						new Date()).toString() + ".jpg";
		File imgFile = new File(takePhotoPath);
		Uri uri = Uri.fromFile(imgFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); 
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	/**
	 * Cancelled results are ignored. File and gallery results need a non-null intent, but the
	 * camera result does not, because the photo path is already stored in takePhotoPath.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if(resultCode==RESULT_OK){
			if(requestCode==REQUEST_SELECT_FILE&&data!=null){
				resultOfFile(data);
			}else if(requestCode==REQUEST_SELECT_PHOTO&&data!=null){
				resultOfLocalPhoto(data);
			}else if(requestCode==REQUEST_TAKE_PHOTO){
				resultOfTakePhoto();
			}
		}
	}
	
	/**
	 * Reads the picked file's path straight from the URI path. The extension is the text after the
	 * last dot, and a name with no dot gives the whole name, because lastIndexOf returns -1 and
	 * one is added. Example: "report.bat" gives "bat" and is refused.
	 */
	private void resultOfFile(Intent data){
		 // 这个intent的data中保存就是请求得到的文件的URI对象  
        Uri uri = data.getData();  
        // 取得文件路径  
        String filePath = uri.getPath(); 
        Log.i(TAG, "select path: "+filePath);
        File selectedFile = new File(filePath);
        if(selectedFile.exists()){
        	 // 取得文件的名称  
            String fileName = selectedFile.getName();  
            String prefix = fileName.substring(fileName.lastIndexOf(".") + 1);  
            if ("exe".equals(prefix) || "bat".equals(prefix) || "com".equals(prefix)  
                    || "reg".equals(prefix) || "scr".equals(prefix) || "cmd".equals(prefix))  
            {  
                ToastUtils.shortToast(this, "不能上传 exe, bat, com, reg, scr, cmd 后缀文件，请重新选择！");
            } else{  
                sendFile(selectedFile);
            }  
        }else{
        	ToastUtils.shortToast(this, "选择文件不存在，请重新选择！");
        }
        
	}
	
	/**
	 * Builds an outgoing file message (type 1), shows it as pending with the local path so it can
	 * be opened at once, then starts the upload.
	 */
	private void sendFile(File selectedFile){
		// 如果没有问题，发送文件  
        final IMMessage message = new IMMessage();
		message.setKind(0);
		message.setUserName(Config.taxImUser.getUserName());
		message.setActName(Config.taxImUser.getActName());
		message.setAppName(nowAreaValue.NowAreaCityValue3(this));
		message.setData("");
		message.setDate(DateTime.getTimeString());
		message.setType(1);
		message.setOtherUserName(server.getUserName());
		message.setOtherActName(server.getActName());
		message.setNeedReply(needReplyCb.isChecked());
		message.setStatus(1);
		message.setNsrbm(Config.taxImUser.getNsrbm());
		message.setCardNo(Config.taxImUser.getCardNo());
		message.setFileId("");
		message.setFileName(selectedFile.getName());
		message.setFileSize(GeneralUtils.FormetFileSize(selectedFile.length()));
		message.setLocalPath(selectedFile.getPath());
		message.setDownload(true);

		dataList.add(message);
		setAdapter();
		
        uploadFile(message, selectedFile);
	}
	
	/**
	 * Sends the file as multipart field "file", with the routing values in the query string.
	 * Success needs HTTP 200 and a reCode of 1 in the JSON reply; then the message is saved and
	 * chatCount advances. Any other result sets status 2. RequestParams.put throws
	 * FileNotFoundException for an unreadable file; then only a stack trace is printed and the row
	 * stays pending.
	 */
	private void uploadFile(final IMMessage message,final File selectedFile){
		try {
			String cardNo = message.getCardNo();
			if(TextUtils.isEmpty(cardNo)){
				cardNo = "nocard";
			}
			// The editTime parameter carries the file's last-modified time in milliseconds.
			String url = Config.getOtherUrl(this, 1)+"?receiver="+message.getOtherUserName()+"&roomID="+"&nr=1&card_no="+cardNo+"&appname="+message.getAppName()+"&rname="+message.getOtherActName()+"&editTime="+selectedFile.lastModified();
			LogUtils.i(TAG, "uploadurl : "+url);
			AsyncHttpClient client = IMAsyncClientUtils.getInstance()
					.getClient();
			RequestParams params = new RequestParams();
			params.put("file", selectedFile);
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					if (statusCode == 200) {
						String result = new String(responseBody);
						LogUtils.i(TAG, "uploadFile onSuccess: " + result);
						com.alibaba.fastjson.JSONObject rootJson = JSON
								.parseObject(result);
						if (rootJson != null
								&& rootJson.getIntValue("reCode") == 1) {
							message.setStatus(0);
							saveSendMessage(message);
							chatCount++;
						} else {
							message.setStatus(2);
						}
					} else {
						message.setStatus(2);
					}
					setAdapter();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					message.setStatus(2);
					setAdapter();
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resolves the gallery URI to a file path through the media DATA column, then decodes it once
	 * to check that it is a readable image before sending.
	 */
	private void resultOfLocalPhoto(Intent data) {
		Uri	uri = data.getData();
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor
				.getColumnIndex(proj[0]));
		IMDbUtils.close(cursor);
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			sendImage(path,bitmap);
		} else {
			ToastUtils.shortToast(this, "选择图片不存在，请重新选择！");
		}
	}
	
	/**
	 * Builds an image message (type 2) and picks the transport by size. A file of 1048576 bytes or
	 * more goes through uploadFile, except a gif, which is refused before it is ever shown.
	 * Smaller files go inline through uploadImage. Example: a 2,000,000-byte jpg is uploaded as a
	 * file, and a 300,000-byte png is sent inline.
	 */
	private void sendImage(String path,Bitmap bitmap){
		final IMMessage message = new IMMessage();
		message.setKind(0);
		message.setUserName(Config.taxImUser.getUserName());
		message.setActName(Config.taxImUser.getActName());
		message.setAppName(nowAreaValue.NowAreaCityValue3(this));
		message.setData("");
		message.setDate(DateTime.getTimeString());
		message.setType(2);
		message.setOtherUserName(server.getUserName());
		message.setOtherActName(server.getActName());
		message.setNeedReply(needReplyCb.isChecked());
		message.setStatus(1);
		message.setNsrbm(Config.taxImUser.getNsrbm());
		message.setCardNo(Config.taxImUser.getCardNo());
		message.setFileId("");
		message.setFileName(path);
		message.setFileSize("");
		message.setLocalPath(path);
		message.setDownload(true);
		
		File file = new File(message.getLocalPath());
		if (file.length() >= 1048576)// 大于1M，用文件上传方式
		{
			if("gif".equals(GeneralUtils.getFilePrefix(message.getLocalPath()).toLowerCase())){
				ToastUtils.shortToast(this, "该gif图片大小超过1MB");
				return;
			}else{
				LogUtils.i(TAG, "文件方式");
				uploadFile(message, file);
			}
		}else{
			LogUtils.i(TAG, "图片方式");
			uploadImage(message);
		}
		// Added after the upload starts; the network callbacks arrive later, so the row still
		// appears first as pending.
		dataList.add(message);
		setAdapter();
	}
	
	/**
	 * Sends the image as an XML document whose body is built by hand. The user and room names are
	 * escaped, but the path and size are inserted raw, and the bytes are embedded as base64 in
	 * data0. A reCode of 1 marks the message sent and saves it. A transport error retries the same
	 * message once through the multipart path; other reply codes set status 2.
	 */
	private void uploadImage(final IMMessage message){
		String path = message.getLocalPath();
		String prefix = path.substring(path.lastIndexOf(".") + 1);
		final File file = new File(path);
		String imageBase64 = IMImageUtils.imageFileToBase64(path);
		int needReplyInt = 0;
		if(message.isNeedReply()){
			needReplyInt = 1;
		}
		String postData = "<kind>0</kind>"
				+ "<need_reply>"
				+ needReplyInt
				+ "</need_reply>"
				+ "<sendkind>1</sendkind>"
				+ "<roomID></roomID>"
				+ "<sender>"
				+ TaxChatAdapter.escapeXml(message.getUserName())
				+ "</sender>"
				+ "<rname>"
				+ TaxChatAdapter.escapeXml(message.getOtherActName())
				+ "</rname>"
				+ "<receiver>"
				+ TaxChatAdapter.escapeXml(message.getOtherUserName())
				+ "</receiver>"
				+ "<temp>0</temp>"
				+ "<imgArrayLen>1</imgArrayLen>"
				+ "<FileName0>"
				+ path
				+ "</FileName0>"
				+ "<FileSize0>"
				+ file.length()
				+ "</FileSize0>"
				+ "<data0 dt:dt=\"bin.base64\">"
				+ imageBase64
				+ "</data0>";

		// The Msg element holds a fixed, already escaped marker, and the per-image fields follow
		// it inside the same root.
		final String bodyData = "<?xml version=\"1.0\"?><root xmlns:dt=\"urn:schemas-microsoft-com:datatypes\"><Msg>&lt;intf:Times New Roman;000000;14&gt;&lt;SPAN id=span10396 class=preview_fake contentEditable=false&gt;&lt;LI&gt;0&lt;/LI&gt;&lt;/SPAN&gt;</Msg>"+postData+"</root>";

		FastJsonRequest request = new FastJsonRequest(Request.Method.POST,
				Config.getOtherUrl(this,3), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG,"onResponse : "+response.toString());
						if (response.getIntValue("reCode") ==1) {
							message.setStatus(0);
							saveSendMessage(message);
							chatCount++;
						} else {
							message.setStatus(2);
						}
						setAdapter();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG,"onErrorResponse : "+error.toString());
						uploadFile(message,file);
					}
				}){
			// Overriding getBody makes Volley send this XML string instead of form parameters,
			// which is why the parameter map is null.
			@Override
			public byte[] getBody() throws AuthFailureError {
				return bodyData.getBytes();
			}
		};
		IMVolleyUtils.getInstance(this).addRequest(request);
	}
	
	/**
	 * Reads the file the camera wrote to the stored path; a null bitmap means no photo was saved
	 * there.
	 */
	private void resultOfTakePhoto() {
		LogUtils.i(TAG, "resultOfTakePhoto : "+takePhotoPath);
		Bitmap bitmap = BitmapFactory.decodeFile(takePhotoPath);
		if (bitmap != null) {
			sendImage(takePhotoPath,bitmap);
		} else {
			ToastUtils.shortToast(this, "拍照错误，请重新拍照！");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so broadcasts and state polling stop
		// whenever the screen is not in front.
		registBroadcast();
		getState();
	}

	@Override
	protected void onPause() {
		StopUtils.stopTaxGetState(this);
		unregisterReceiver(dataReceiver);
		LogUtils.i(TAG, "注销dataReceiver");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops pending prompt-hide callbacks so none runs after the activity is gone.
		viewHandler.removeCallbacksAndMessages(null);
		viewHandler = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_chat_back:
			finish();
			break;
		case R.id.imgBtn_chat_img_file:
			showSelectDialog();
			break;
		case R.id.btn_chat_send:
			if (matchTextFormat()) {
				sendMessage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each pull loads one more page of older messages from the local table.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉加载更多聊天记录
		loadChatHistory();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtils.i(TAG, "onItemClick "+position);
		// The pull-to-refresh list counts its header as position 0, so the row index is one less
		// than the position.
		IMMessage message = dataList.get(position-1);
		if(message.getType()==1){
			// A received file (kind 1) opens only after it is downloaded. An image opens only when
			// kind is 0, the kind this screen gives to outgoing messages. Both open the local path
			// with a MIME type chosen from the extension.
			if(message.getKind()==1&&!message.isDownload()){
				return;
			}
			String fileName = message.getFileName();
			String prefix = fileName.substring(fileName
					.lastIndexOf(".") + 1);
			String them = GeneralUtils.getMIMEType(prefix);
			if (!TextUtils.isEmpty(them)) {
				Intent i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(Intent.ACTION_VIEW);
				// 读取sd卡,注意加上<uses-permission
				// android:name="android.permission.READ_EXTERNAL_STORAGE"/>
				LogUtils.i(TAG, "本地地址： "+message.getLocalPath());
				File file = new File(message.getLocalPath());
				i.setDataAndType(Uri.fromFile(file), them);
				// Starting the viewer can fail, for example when no app handles that type; the
				// exception is turned into a toast.
				try {
					startActivity(i);
				} catch (Exception e) {
					ToastUtils.shortToast(this, "打开文件失败！");
				}
			} else {
				ToastUtils.shortToast(this, "打开文件失败！");
			}
		}else if(message.getType()==2){
			if(message.getKind()==0){
				String fileName = message.getFileName();
				String prefix = fileName.substring(fileName
						.lastIndexOf(".") + 1);
				String them = GeneralUtils.getMIMEType(prefix);
				if (!TextUtils.isEmpty(them)) {
					Intent i = new Intent();
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setAction(Intent.ACTION_VIEW);
					// 读取sd卡,注意加上<uses-permission
					// android:name="android.permission.READ_EXTERNAL_STORAGE"/>
					LogUtils.i(TAG, "本地地址： "+message.getLocalPath());
					File file = new File(message.getLocalPath());
					i.setDataAndType(Uri.fromFile(file), them);
					try {
						startActivity(i);
					} catch (Exception e) {
						ToastUtils.shortToast(this, "打开图片失败！");
					}
				} else {
					ToastUtils.shortToast(this, "打开图片失败！");
				}
			}
		}
	}
}
