/*
 * Polls for new chat messages for the current IM user, stores them in the local t_tax_chat_data
 * table and alerts the user. Every onHandleIntent re-arms a repeating alarm whose broadcast
 * reaches TaxGetMsgReceiver, which starts this service again, so polling continues every
 * Config.taxRefMessage seconds. When Config.taxImUser is set, a Volley POST is queued, and its
 * response goes to praseMsgData. That method inserts each message, or first tries to fetch its
 * images one by one through downloadImages, and sendBroadcast then routes it to the chat screen,
 * the list screen or a notification. The last message id in a batch is reported back through
 * updateMsgState.
 */
package com.ixlerel.im.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.activity.TaxCustomerServiceListActivity;
import com.ixlerel.im.db.IMDbUtils;
import com.ixlerel.im.model.FastJsonRequest;
import com.ixlerel.im.receiver.TaxGetMsgReceiver;
import com.ixlerel.im.util.Config;
import com.ixlerel.im.util.GeneralUtils;
import com.ixlerel.im.util.IMAsyncClientUtils;
import com.ixlerel.im.util.IMMsgUtils;
import com.ixlerel.im.util.IMVolleyUtils;
import com.ixlerel.im.util.LogUtils;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.invoice.search.common.MD5Tools;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 
 * 获取消息
 * 
 */
public class TaxGetMsgService extends IntentService {

	private final String TAG = "yiye_im:" + this.getClass().getSimpleName();
	private Context context;
	/**
	 * Created once in onCreate and reused by every onHandleIntent call to re-arm the same alarm.
	 */
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;

	public TaxGetMsgService(String name) {
		super(name);
	}

	public TaxGetMsgService() {
		super("TaxGetMsgService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this;
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(TaxGetMsgReceiver.ACTION);
		// The same intent with request code 0 gives back an equal PendingIntent, so each re-arm
		// replaces the earlier alarm instead of adding another one.
		alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The interval is given in seconds, hence the factor of 1000. For example, taxRefMessage =
		// 30 fires first 30000 ms from now and then about every 30 s; ELAPSED_REALTIME does not
		// wake a sleeping device.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + Config.taxRefMessage * 1000,
				Config.taxRefMessage * 1000, alarmIntent);

		LogUtils.i(TAG, "获取最新消息");
		// Without a logged-in user, no request is sent, but the alarm above is still armed, so
		// polling resumes once a user is set.
		if (Config.taxImUser != null) {
			// getMsg
			FastJsonRequest getMsgRequest = new FastJsonRequest(Request.Method.POST,
					Config.getUrl(context), getMsgParams(), 1,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if (response != null) {
								LogUtils.i(TAG, "getMsg onResponse: "
										+ response.toString());
								praseMsgData(response);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							LogUtils.i(TAG, "getMsg onErrorResponse: "
									+ error.getMessage());

						}
					});
			IMVolleyUtils.getInstance(this).addRequest(getMsgRequest);
		}

	}

	/**
	 * Builds the socket payload by joining username=, the MD5 of checkcode and the DES-encrypted
	 * data with no separator, then sends it through ConnAsyncTask; any exception is swallowed, so
	 * failures produce no callback.
	 */
	private void getMsgConn(Map<String, String> msgParams,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		try {
			String checkcode = "checkcode="
					+ MD5Tools.getHashStr(msgParams.get("checkcode"), "md5");
			String data = "data="
					+ YiYeAppDES.encryptDES(msgParams.get("data"), "CHANGEME");
			String username = "username=" + Config.taxImUser.getUserName();
			String PostData = username + checkcode + data;
			new ConnAsyncTask(listener, PostData, "192.168.10.125", 7002)
					.Execute(new String[0]);
		} catch (Exception e) {
		}
	}

	/**
	 * The same JSON string serves as both checkcode and data. It holds tran_id plus a body field,
	 * and that body is itself a serialized JSON string containing the receiver and the area app
	 * name.
	 */
	private Map<String, String> getMsgParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, String> field1 = new LinkedHashMap<String, String>();
		field1.put("tran_id", "CHATPF_HQXX");
		Map<String, Object> field2 = new LinkedHashMap<String, Object>();
		field2.put("receiver", Config.taxImUser.getUserName());
		field2.put("appname", new NowAreaValue()
				.NowAreaCityValue3(this));
		field1.put("body", JSON.toJSONString(field2));
		String paramStr = JSON.toJSONString(field1);

		params.put("checkcode", paramStr);
		params.put("data", paramStr);
		return params;
	}

	private void praseMsgData(JSONObject response) {
		if ("0000".equals(response.getString("recode"))) {
			// 成功
			JSONObject bodyObj = JSON.parseObject(response
					.getString("body"));
			JSONArray rootArray = bodyObj.getJSONArray("root");
			int maxIndex = rootArray.size();
			if (maxIndex > 0) {
				for (int i = 0; i < maxIndex; i++) {
					JSONObject data = rootArray.getJSONObject(i);
					ContentValues cv = new ContentValues();
					String content = data.getString("data");
					// The server kind is used as the type unless the content contains images; in
					// that case it becomes 2, which sends the message down the image-download path
					// below.
					int dataType = data.getIntValue("kind");
					boolean hasImage = IMMsgUtils.hasImage(content);
					if (hasImage) {
						dataType = 2;
					}
					String userName = data.getString("receiver");
					cv.put("UserName", userName);
					// DataKind 1 marks received rows; notifyMsg counts only these when building
					// its unread tally.
					cv.put("DataKind", 1);
					cv.put("DataDate",
							data.getString("sendtimestr"));
					cv.put("Data", content);
					cv.put("DataType", dataType);
					String id = data.getString("id");
					cv.put("DataId", id);
					String roomId = data.getString("roomID");
					// An empty or missing room id is stored as an empty string rather than null.
					if (TextUtils.isEmpty(roomId)) {
						cv.put("RoomId", "");
					} else {
						cv.put("RoomId", roomId);
					}
					cv.put("OtherUserName",
							data.getString("sender"));
					cv.put("IsRead", 0);
					cv.put("NeedReply",
							data.getIntValue("need_reply"));
					cv.put("IsReply", 0);
					cv.put("AppName", Config.taxImUser.getAppName());
					cv.put("CardNo", Config.taxImUser.getCardNo());
					// Image messages are not inserted here: downloadImages inserts and broadcasts
					// them asynchronously once its last download finishes.
					if (dataType == 2) {
						// 带图片
						LogUtils.i("yiye_im", "有图片");
						ArrayList<String> imageIds = IMMsgUtils
								.getImageIds(content);
						downloadImages(0, imageIds, cv);

					} else {
						if (dataType == 1) {
							// 文件
							content = content.replace("<intl:", "");
							content = content.replace(">", "");
							String[] fileData = content.split(";");
							cv.put("FileId", fileData[0]);
							cv.put("FileSize", GeneralUtils
									.FormetFileSize(Long
											.parseLong(fileData[1])));
							cv.put("FileName", fileData[2]);
							cv.put("LocalPath", "");
							cv.put("IsDownload", 0);
						}

						IMDbUtils.getDb(this).insert(
								"t_tax_chat_data", null, cv);
						// 发送广播
						sendBroadcast(cv);
					}
					// Only the last message id in the batch is acknowledged, right after the loop
					// reaches it and without waiting for any pending image downloads.
					if (i == maxIndex - 1) {
						// 最后一个
						updateMsgState(id, userName);
					}
				}
			}
		}
	}

	/**
	 * 下载图片
	 */
	private void downloadImages(final int index,
			final ArrayList<String> imageIds, final ContentValues cv) {
		LogUtils.i("yiye_im", "开始downloadImages");
		final String id = imageIds.get(index);
		String cardNo = cv.getAsString("CardNo");
		// A blank card number is sent as nocard so the query parameter is never empty.
		if (TextUtils.isEmpty(cardNo)) {
			cardNo = "nocard";
		}
		String downloadUrl = Config.getOtherUrl(this, 4)
				+ "?id=" + id + "&card_no=" + cardNo + "&appname="
				+ cv.getAsString("AppName");
		LogUtils.i("yiye_im", "downloadUrl : " + downloadUrl);
		AsyncHttpClient client = IMAsyncClientUtils.getInstance().getClient();
		client.post(downloadUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (statusCode == 200) {
					LogUtils.i("yiye_im",
							"downloadImages onSuccess : "
									+ new String(responseBody));
					saveImage(id, responseBody);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtils.i("yiye_im",
						"downloadImages onFailure : "
								+ (responseBody == null ? "" : new String(responseBody)));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtils.i("yiye_im", "onFinish");
				// When the last index finishes, LocalPath is set to the image ids, each followed
				// by a semicolon. For ids a and b it becomes a;b;, and those ids are the file
				// names saveImage uses.
				if (index == imageIds.size() - 1) {
					// 全部下载完毕
					cv.put("IsDownload", 1);
					String filePaths = "";
					for (String id : imageIds) {
						filePaths += id + ";";
					}
					cv.put("LocalPath", filePaths);
					IMDbUtils.getDb(context).insert("t_tax_chat_data",
							null, cv);
					// 发送广播
					sendBroadcast(cv);
				} else {
					// 继续下载
					LogUtils.i("yiye_im", "继续下载");
					downloadImages(index + 1, imageIds, cv);
				}
			}
		});
	}

	/**
	 * 保存图片
	 * 
	 * @param id
	 * @param imgData
	 */
	private void saveImage(String id, byte[] imgData) {
		try {
			String baseDirNmae = Common.BASE_LOCAL_PATH + "/12366";
			String directoryName = baseDirNmae + "/image/";
			File file = new File(directoryName);
			boolean exist = file.exists();
			if (!exist) {
				file.mkdirs();
			}
			String filePath = directoryName + id;
			file = new File(filePath);
			String dirPath = new File(directoryName).getCanonicalPath()
					+ File.separator;
			if (!file.getCanonicalPath().startsWith(dirPath)) {
				return;
			}
			FileOutputStream fo = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fo);
			// Closing bos also closes fo, so the second close in finally covers the case where
			// write throws first.
			try {
				bos.write(imgData);
				bos.close();
			} finally {
				fo.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新消息状态
	 * 
	 * @param id
	 */
	private void updateMsgState(String id, String userName) {
		LogUtils.i(TAG, "updateMsgState");
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, String> field1 = new LinkedHashMap<String, String>();
		field1.put("tran_id", "CHATPF_GXXXZT");
		Map<String, Object> field2 = new LinkedHashMap<String, Object>();
		field2.put("username", userName);
		field2.put("id", id);
		field2.put("appname", new NowAreaValue()
				.NowAreaCityValue3(this));
		field1.put("body", JSON.toJSONString(field2));
		String paramStr = JSON.toJSONString(field1);
		params.put("checkcode", paramStr);
		params.put("data", paramStr);
		FastJsonRequest request = new FastJsonRequest(Request.Method.POST,
				Config.getUrl(this), params, 1,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils.i(TAG, "updateMsgState onResponse: "
								+ response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i(TAG, "updateMsgState onErrorResponse: "
								+ error.getMessage());
					}
				});
		IMVolleyUtils.getInstance(this).addRequest(request);
	}

	/**
	 * 判断当前界面并发送广播
	 */
	private void sendBroadcast(ContentValues cv) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (taskInfo.size() > 0) {
			ComponentName componentInfo = taskInfo.get(0).topActivity;
			String clsName = componentInfo.getClassName();
			LogUtils.i(TAG, "updateMsgState clsName: " + clsName);
			if ("com.ixlerel.im.activity.TaxChatActivity".equals(clsName)) {
				LogUtils.i(TAG, "send to  TaxChatActivity");
				// 发送给聊天界面
				Intent intent = new Intent("ACTION_SEND_RECEIVE_MSG_CHAT");
				intent.putExtra("msg", cv);
				sendBroadcast(intent);
			} else if ("com.ixlerel.im.activity.TaxCustomerServiceListActivity".equals(clsName)) {
				LogUtils.i(TAG, "send to  TaxCustomerServiceListActivity");
				// 发送给聊天列表界面
				Intent intent = new Intent("ACTION_SEND_RECEIVE_MSG_SERVER_LIST");
				sendBroadcast(intent);
			} else {
				notifyMsg(cv);
			}
		}
	}

	/**
	 * Sends one length-prefixed payload over a raw socket and then streams back whatever the
	 * server writes, passing each read chunk to the listener on the UI thread.
	 */
	class ConnAsyncTask extends YiyeAsyncTask<String, String, String> {
		private Socket s = null;
		private String mPostData;
		private String mServerIP;
		private int mServerPort;
		private Response.Listener<JSONObject> mListener;

		public ConnAsyncTask(Response.Listener<JSONObject> listener, String PostData,
				String ServerIP, int ServerPort) {
			mListener = listener;
			mPostData = PostData;
			mServerIP = ServerIP;
			mServerPort = ServerPort;
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				if (s == null) {

					s = new Socket(mServerIP, mServerPort);
				}
				// 发送数据
				mPostData += "#13#14";
				DataOutputStream output = new DataOutputStream(
						s.getOutputStream());
				int dataLen = mPostData.length();
				output.writeInt(dataLen);
				output.writeBytes(mPostData);
				output.flush();

			} catch (Exception e) {

			}

			try {
				// 接收数据
				InputStream inputStream = s.getInputStream();
				DataInputStream input = new DataInputStream(inputStream);
				byte[] b = new byte[10000];
				int len;
				// The loop ends only when the server closes the connection (read returns -1) or an
				// IOException occurs; until then the socket stays open.
				while (true) {
					len = input.read(b);
					// 连接已关闭
					if (len < 0) {
						return null;
					}
					String Msg = new String(b, 0, len, "UTF-8");
					// Each chunk of up to 10000 bytes is published on its own, so onProgressUpdate
					// sees a reply as one JSON object only when it arrives in a single read.
					publishProgress(Msg);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (mListener != null) {
				Log.v("错误的JSON", values[0]);
				JSONObject jsonObject = new JSONObject();
				// A chunk that is not a complete JSON object makes parseObject throw on the UI
				// thread.
				jsonObject = JSONObject.parseObject(values[0]);
				mListener.onResponse(jsonObject);

			}
		}

	}

	/**
	 * 通知消息
	 * 
	 * @param cv
	 */
	private void notifyMsg(ContentValues cv) {
		// Counts distinct senders of unread received messages for this user; the count shown in
		// the notification is the number of rows.
		String sql = "select distinct OtherUserName from t_tax_chat_data"
				+ " where DataKind is 1 and IsRead is 0 and UserName is ?";
		Cursor cursor = IMDbUtils.getDb(this).rawQuery(sql,
				new String[] { String.valueOf(cv.getAsString("UserName")) });
		if (cursor != null) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			try {
				// Notification id 8 is fixed, so each new message replaces the previous
				// notification instead of stacking.
				manager.cancel(8);
			} catch (Exception e) {

			}

			// 目标的Intent
			Intent notificationIntent = new Intent();
			notificationIntent.setClass(this,
					TaxCustomerServiceListActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentItent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);

			Notification notification = new Notification();

			// 设置statusbar显示的icon
			notification.icon = R.drawable.yiye_icon;
			notification.when = System.currentTimeMillis();
			notification.tickerText = "纳税业务客服给您发来新消息！";
			// For example, unread rows from three distinct senders give the text 有3位客服给您发来新消息！.
			notification.setLatestEventInfo(this, "纳税业务客服", "有" + cursor.getCount()
					+ "位客服给您发来新消息！", contentItent);

			// Auto-cancel removes the notification when it is tapped, and the tap opens
			// TaxCustomerServiceListActivity.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			manager.notify(8, notification);
			cursor.close();
		}
	}
}
