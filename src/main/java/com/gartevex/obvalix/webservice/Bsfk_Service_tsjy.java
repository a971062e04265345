/*
 * Loads one page of the user's feedback records over SOAP. setData_lsfk builds the request model
 * and requestWSDL_lsfk sends it on a worker thread. The result goes back through static Handlers:
 * the JSON text is put in the Bundle under "json" and the Context in msg.obj. Success goes to
 * successHandler and any failure to netException, which update the BSFK_tsjy screen state. The
 * alarm and broadcast helpers share limitTime.
 */
package com.gartevex.obvalix.webservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartevex.obvalix.activity.BSFK_tsjy;
import com.gartevex.obvalix.common.Bsfk_Common;
import com.gartevex.obvalix.model.Bsfk_GetSuggestionPage;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.ixlerel.app.install.area.NowAreaValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Bsfk_Service_tsjy {

	/**
	 * Only the receiver in registerBroadcast sets this, to 1; the request failure path only logs
	 * it.
	 */
	private static int limitTime=0;
	/**
	 * setAlarmManager reads sysTime and alarm, so both must be assigned first. sysTime is read as
	 * wall-clock milliseconds because the alarm uses RTC_WAKEUP.
	 */
	public static long sysTime;
	public static AlarmManager alarm;
	private static Map<String, PendingIntent> mapPendingIntent;

	/**
	 * The three Handlers are created when the class loads and use that thread's Looper, so the
	 * class must first be loaded on a thread that has one. This handler branches on "length": -1
	 * shows a failure text, hides the list and sets tsjy_tsType to 1; 0 shows an empty-records
	 * text and sets type 0; any other value passes the JSON to setText and keeps it in tsjy_json.
	 */
	public static Handler lsfkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Context c = (Context) msg.obj;
				JSONObject json = new JSONObject(msg.getData().getString(
						"json"));
				if (json.getInt("length") == -1) {
					BSFK_tsjy at = new BSFK_tsjy();
					at.tsSetText("请求数据失败001，点击屏幕刷新。");
					at.lvIfShow(0);
					BSFK_tsjy.tsjy_tsType = 1;
				} else if (json.getInt("length") == 0) {
					BSFK_tsjy at = new BSFK_tsjy();
					at.tsSetText("你的投诉建议记录为空");
					at.lvIfShow(0);
					// 内无数据
					BSFK_tsjy.tsjy_tsType = 0;
				} else {
					new BSFK_tsjy().setText(c, json);
					BSFK_tsjy.tsjy_json = json;
				}
			} catch (JSONException e) {
				System.out.println("Service_bsfk_lsfk==" + e);
			}
		}
	};
	/**
	 * Parses the JSON text back out of the Bundle and hands it to onSuccessRequest. A parse error
	 * is only printed.
	 */
	public static Handler successHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Context c = (Context) msg.obj;
			JSONObject json = null;
			try {
				json = new JSONObject(msg.getData().getString("json"));
				new BSFK_tsjy().onSuccessRequest(c, json);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		};
	};
	// 当断网的情况下
	public static Handler netException = new Handler() {
		// Dismisses the shared progress dialog first, then shows the network-failure text with the
		// list hidden and tsjy_tsType set to 1.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Context c = (Context) msg.obj;
			Bsfk_Service.netDialog(c, 1);

			BSFK_tsjy at = new BSFK_tsjy();
			at.tsSetText("网络请求失败，请检查网络再点击屏幕刷新。");
			at.lvIfShow(0);
			BSFK_tsjy.tsjy_tsType = 1;
		}
	};

	/**
	 * Each call replaces the map and schedules one broadcast of com.ixlerel.netException for
	 * sysTime + 5000, i.e. 5 seconds after sysTime.
	 */
	private static void setAlarmManager(Context context) {
		Log.d("setAlarmManager", "setAlarmManager");
		mapPendingIntent = new HashMap<String, PendingIntent>();
		Intent intent = new Intent("com.ixlerel.netException");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		mapPendingIntent.put("sender", sender);
		System.out.println("11111");
		alarm.set(AlarmManager.RTC_WAKEUP, sysTime + 5000, sender);// 5秒后
	}

	/**
	 * Each call registers another receiver for the same action; none is unregistered here.
	 */
	private static void registerBroadcast(Context context) {

		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bsfk_Service_tsjy.limitTime = 1;
			}
		};
		// 通过IntentFilter来过滤，这里只需注册Action
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixlerel.netException");
		context.registerReceiver(broadcastReceiver, filter);
		System.out.println("22222");
	}

	public static void requestWSDL_lsfk(final Context c,
			final Bsfk_GetSuggestionPage gsp) {
		Log.d("上下文", c.toString());
		Log.d("Bsfk_GetSuggestionPage", gsp.toString());
		// The SOAP call runs off the calling thread, and only the Handlers touch the UI.
		new Thread() {

			public void run() {

				try {

					SoapObject request = new SoapObject(gsp.getNameSpace(), gsp
							.getRequestMethod());
					HttpTransportSE ht = new HttpTransportSE(gsp.getUrlWSDL());
					// 参数名称，后面加参数值
					request.addProperty("userId", gsp.getUserId());
					request.addProperty("pageNum", gsp.getPageNum());
					request.addProperty("pageSize", gsp.getPageSize());
					request.addProperty("appname", gsp.getAppname());

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// 调用的关键代码
					envelope.bodyOut = request;
					// The request uses a SOAP 1.1 envelope in dotNet mode and is sent with a null
					// SOAP action.
					envelope.dotNet = true;
					ht.debug = true;
					ht.call(null, envelope);
					// The reply must be a primitive holding JSON text. Any other reply type or
					// invalid JSON throws and ends in netException.
					SoapPrimitive soapObject = (SoapPrimitive) envelope
							.getResponse();
					JSONObject json = new JSONObject(soapObject.toString());
					System.out.println("json=" + json);
					Log.d("json", json.toString());
					Message msg = Message.obtain();
					msg.obj = c;
					Bundle bun = new Bundle();
					// The JSON is sent as a string and parsed again in the handler, because a
					// Bundle carries strings, not JSONObjects.
					bun.putString("json", json.toString());
					msg.setData(bun);
					successHandler.sendMessage(msg);

				} catch (Exception e) {
					System.out.println("Service_bsfk_lsfk==" + limitTime);
					Log.d("flag", limitTime+"");
					Message msg = Message.obtain();
					msg.obj = c;
					netException.sendMessage(msg);
					System.out.println("Service_bsfk_lsfk==" + e);
				}
			};
		}.start();

	}

	/**
	 * Builds the page request: the common namespace and method, the endpoint, the area value,
	 * pageNum and pageSize as given, and the getPhoneIMEI value as userId.
	 */
	public static Bsfk_GetSuggestionPage setData_lsfk(int pageNum,
			int pageSize, Context c) {
		Bsfk_GetSuggestionPage gsp = new Bsfk_GetSuggestionPage();
		gsp.setNameSpace(Bsfk_Common.nameSpace);
		gsp.setRequestMethod(Bsfk_Common.requestMethodGetSuggestionPage);
		gsp.setUrlWSDL("http://203.0.113.10/TaxAppSearch/services/ObvaLixService");
		NowAreaValue nowAreaValue = new NowAreaValue();
		gsp.setAppname(nowAreaValue.NowAreaCityValue3(c));
		gsp.setPageNum(pageNum);
		gsp.setPageSize(pageSize);
		gsp.setUserId(AndroidSystemUtil.getPhoneIMEI(c));
		return gsp;

	}

}
