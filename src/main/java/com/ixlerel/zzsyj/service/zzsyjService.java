/*
 * Runs SOAP calls to a tax web service in background tasks. Login and send each create a task
 * whose doInBackground calls GetUserLogin or YYSB_GetServiceXML, and onPostExecute splits the
 * returned string on "@@" into an E (error) or R (result) prefix before calling the optional
 * callback. Both calls first call GetRandom when the session cookie or random code is missing, and
 * the random code is the DES key for the payload. RandomCount and HeadCookie are static, so every
 * instance shares one session.
 */
package com.ixlerel.zzsyj.service;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.zzsyj.common.zzsyjUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class zzsyjService {
	final String TAG = zzsyjService.class.getSimpleName();

	// AsyncTask 任务
	private loginAsyncTask loginTask;
	private YYSBAsyncTask sendTask;

	// webservice 方法名、参数名与校验码
	final String service_zpdk_GetRandom = "WS_GetRandomApp";
	final String service_1_param = "checkcode";
	final String service_1_code = "YOUR_RANDOM_CHECKCODE";
	final String service_2 = "WS_UserLoginApp";
	final String service_2_param1 = "checkcode";
	final String service_2_param2 = "userdata";
	final String service_2_code = "YOUR_LOGIN_CHECKCODE";
	final String WS_SendServiceXML = "WS_SendServiceXMLApp";
	final String service_3_param1 = "checkcode";
	final String service_3_param2 = "data";
	final String service_3_code = "YOUR_SEND_CHECKCODE";

	// 会话 cookie 与随机码（用作 DES 密钥）
	private static String RandomCount = "";
	/**
	 * Cookie header list passed to each later call; null means no session yet.
	 */
	private static List HeadCookie = null;
	private String ZPDKsaveSession = "";

	/**
	 * webservice 地址与命名空间
	 */
	private final String wsUrl = "http://203.0.113.10:80/TaxPubService/services/TaxService";
	private final String wsNaneSpace = "http://webservice.common.com";
	
	
	/**
	 * Sends one request XML through YYSB_GetServiceXML and turns its "E@@…"/"R@@…" result into
	 * callback calls.
	 */
	class YYSBAsyncTask extends YiyeAsyncTask<String, String, String> {
		private zzsyjUtil.AsyncTaskCallback Atc = null;
		private String mRequestXml = "";

		public YYSBAsyncTask(String RequestXml) {
			this.mRequestXml = RequestXml;
		}

		public YYSBAsyncTask(String RequestXml, zzsyjUtil.AsyncTaskCallback atc) {
			this.mRequestXml = RequestXml;
			this.Atc = atc;
		}

		@Override
		protected String doInBackground(String... params) {
			return YYSB_GetServiceXML(this.mRequestXml);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			if (this.Atc != null) {
				this.Atc.CancelCallback();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (this.Atc != null) {

				// An empty result, such as when the service returned no response and ret stayed
				// "", is reported as an error. A prefix other than E or R calls no callback at
				// all.
				if (TextUtils.isEmpty(result)) {
					this.Atc.ErrorCallback("没有任何内容");
				} else {
					String[] resultX = result.split("@@");
					if (resultX[0].equals("E")) {
						this.Atc.ErrorCallback(resultX[1]);
					} else if (resultX[0].equals("R")) {
						this.Atc.SuccessCallback(resultX[1]);
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			if (this.Atc != null) {
				this.Atc.ProgressCallback(values[0]);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (this.Atc != null) {
				// Calls PostExecuteCallback before the work starts, since this is onPreExecute.
				this.Atc.PostExecuteCallback();
			}
		}
	}

	class loginAsyncTask extends YiyeAsyncTask<String, String, String> {
		private String company_id;
		private String swdjh;
		private String main_card_no;
		private String appVersion;
		private String kind;
		private zzsyjUtil.AsyncTaskCallback Atc = null;

		public loginAsyncTask(String company_id, String swdjh, String main_card_no, String appVersion, String kind) {
			this.company_id = company_id;
			this.swdjh = swdjh;
			this.main_card_no = main_card_no;
			this.appVersion = appVersion;
			this.kind = kind;
		}

		public loginAsyncTask(String company_id, String swdjh, String main_card_no, String appVersion, String kind,
				zzsyjUtil.AsyncTaskCallback atc) {
			this.company_id = company_id;
			this.swdjh = swdjh;
			this.main_card_no = main_card_no;
			this.appVersion = appVersion;
			this.kind = kind;
			this.Atc = atc;
		}

		@Override
		protected String doInBackground(String... params) {
			// 返回 E@@ERROR-2 时重新请求登录
			String login = zzsyjService.this.GetUserLogin(this.company_id, this.swdjh, this.main_card_no,
					this.appVersion, this.kind);
			// Repeats the login, without limit, for as long as the result is exactly "E@@ERROR-2";
			// any other result ends the loop.
			while ("E@@ERROR-2".equals(login)) {
				login = zzsyjService.this.GetUserLogin(this.company_id, this.swdjh, this.main_card_no,
						this.appVersion, this.kind);
			}
			return login;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			if (this.Atc != null) {
				this.Atc.CancelCallback();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (this.Atc != null) {

				if (TextUtils.isEmpty(result)) {
					this.Atc.ErrorCallback("没有任何内容");
				} else {
					String[] resultX = result.split("@@");
					if (resultX[0].equals("E")) {
						this.Atc.ErrorCallback(resultX[1]);
					} else if (resultX[0].equals("R")) {
						this.Atc.SuccessCallback(resultX[1]);
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			if (this.Atc != null) {
				this.Atc.ProgressCallback(values[0]);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (this.Atc != null) {
				this.Atc.PostExecuteCallback();
			}
		}
	}

	// 用户登录
	public Object Login(String company_id, String swdjh, String main_card_no, String appVersion, String kind) {
		// Without a callback the result is discarded and null is returned; the task object is
		// still kept in loginTask.
		this.loginTask = new loginAsyncTask(company_id, swdjh, main_card_no, appVersion, kind);
		this.loginTask.Execute(new String[0]);
		return null;
	}

	// 用户登录
	public AsyncTask Login(String company_id, String swdjh, String main_card_no, String appVersion, String kind,
			zzsyjUtil.AsyncTaskCallback atc) {
		this.loginTask = new loginAsyncTask(company_id, swdjh, main_card_no, appVersion, kind, atc);
		this.loginTask.Execute(new String[0]);
		return this.loginTask;
	}

	// 发送报文
	public Object send(String RequestXml) {
		this.sendTask = new YYSBAsyncTask(RequestXml);
		this.sendTask.Execute(new String[0]);
		return null;
	}

	// 发送报文
	public AsyncTask send(String RequestXml, zzsyjUtil.AsyncTaskCallback atc) {
		this.sendTask = new YYSBAsyncTask(RequestXml, atc);
		this.sendTask.Execute(new String[0]);
		return this.sendTask;
	}

	// 登录
	public String GetUserLogin(String company_id, String swdjh, String main_card_no, String appVersion, String kind) {
		String ret = "";
		// A session needs both the cookie and a non-empty random code. A GetRandom failure gives
		// the timeout message, and a success that leaves the code empty gives the server error
		// message.
		if (HeadCookie == null || TextUtils.isEmpty(RandomCount)) {
			if (!this.GetRandom()) {
				Log.e(this.TAG, "E@@获取随机码失败");
				return "E@@连接服务器超时";
			} else if ("".equals(RandomCount)) {
				Log.e(this.TAG, "E@@随机码为空");
				return "E@@连接服务器异常";
			}
		}

		// Fields are joined with tabs, each one followed by a tab, e.g. "a\tb\tc\td\te\t", before
		// DES encryption with the random code as key.
		String prama = company_id + "\t" + swdjh + "\t" + main_card_no + "\t" + appVersion + "\t" + kind + "\t";
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			SoapObject request = new SoapObject(this.wsNaneSpace, this.service_2);
			request.addProperty(this.service_2_param1, this.service_2_code);
			request.addProperty(this.service_2_param2, YiYeAppDES.encryptDES(prama, RandomCount));
			envelope.bodyOut = request;
			HttpTransportSE ZPDKhttp = new HttpTransportSE(this.wsUrl, 5000);

			ZPDKhttp.call(this.wsNaneSpace + "/" + this.service_2, envelope, HeadCookie);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				ret = result.toString();
				// Here the whole response text is the ErrorMap key, whereas YYSB_GetServiceXML
				// looks up only the part starting at ERROR.
				if (ret.contains("ERROR")) {
					ret = "E@@" + zzsyjUtil.ErrorMap.get(ret);
				} else {
					// Keeps the text between the first '=' and the last ';'. If the response
					// prints as "X{out=0; }", this gives "0", which is success.
					ret = ret.substring(ret.indexOf("=") + 1, ret.lastIndexOf(";"));
					if ("0".equals(ret)) {
						// Clearing the random code makes the next call fetch a new one through
						// GetRandom.
						RandomCount = "";
						ret = "R@@" + ret;
					} else {
						Log.e(this.TAG + "-YZGP_GetUserLogin", "登陆返回码错误 ");
						ret = "E@@" + ret;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = "E@@" + e.getMessage();
		}
		return ret;

	}

	/**
	 * 调用 WS 方法获取到 随机码
	 */
	private boolean GetRandom() {
		Log.i("GetRandom","GetRandom");
		boolean success;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

		HttpTransportSE ZPDKhttp = new HttpTransportSE(this.wsUrl, 5000);

		SoapObject request = new SoapObject(this.wsNaneSpace, this.service_zpdk_GetRandom);
		request.addProperty(this.service_1_param, this.service_1_code);
		envelope.bodyOut = request;

		try {
			List headers = ZPDKhttp.call(this.wsNaneSpace + "/" + this.service_zpdk_GetRandom, envelope, null);
			// 保存会话 cookie，供后续请求使用
			if (headers.size() > 0) {
				for (Object object : headers) {
					HeaderProperty headerProperty = (HeaderProperty) object;
					String key = headerProperty.getKey();
					String value = (String) headerProperty.getValue();
					// Keeps the last Set-Cookie value seen. If none arrives, the previous or empty
					// ZPDKsaveSession is still sent.
					if ("Set-Cookie".equals(key)) {
						this.ZPDKsaveSession = value;
					}
				}
			}
			HeaderProperty headerProperty = new HeaderProperty("cookie", this.ZPDKsaveSession);
			HeadCookie = new LinkedList();
			HeadCookie.add(headerProperty);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				String rendomNum = result.getPropertyAsString("out");
				if (rendomNum.contains("ERROR")) {
					success = false;
				} else {
					// The first 14 characters of the decrypted value are dropped. The rest becomes
					// the session key used by the other calls.
					RandomCount = YiYeAppDES.decryptDES(rendomNum, "YOUR_DES_KEY").substring(14);// 获取到真正有效的随机码
					success = true;
				}
			} else {
				success = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			success = false;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	// 发送请求xml
	private String YYSB_GetServiceXML(String xmlStr) {
		String ret = "";
		Log.i("发送的报文",xmlStr);
		if (HeadCookie == null || TextUtils.isEmpty(RandomCount)) {
			if (!this.GetRandom()) {
				Log.e(this.TAG, "E@@获取随机码失败");
				return "E@@连接服务器超时";
			} else if ("".equals(RandomCount)) {
				Log.e(this.TAG, "E@@随机码为空");
				return "E@@连接服务器异常";
			}
		}
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			SoapObject request = new SoapObject(this.wsNaneSpace, this.WS_SendServiceXML);
			request.addProperty(this.service_3_param1, this.service_3_code);
			request.addProperty(this.service_3_param2, YiYeAppDES.encryptDES(xmlStr, RandomCount));
			envelope.bodyOut = request;
			// Turns off HTTP keep-alive for the whole process before this call, not just for this
			// request.
			System.setProperty("http.keepAlive", "false");
			
			// This call allows 60 seconds, where login and GetRandom allow 5.
			int TIMEOUT_HTTP_SEND=60000;
			
			HttpTransportSE ZPDKhttp = new HttpTransportSE(this.wsUrl, TIMEOUT_HTTP_SEND);

			ZPDKhttp.call(this.wsNaneSpace + "/" + this.WS_SendServiceXML, envelope, HeadCookie);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				ret = result.toString();
				if (ret.contains("ERROR")) {
					// The ErrorMap key runs from the first ERROR up to the first ';'. Clearing
					// RandomCount then forces a new GetRandom on the next call.
					String type = ret.substring(ret.indexOf("ERROR"), ret.indexOf(";"));
					ret = "E@@" + zzsyjUtil.ErrorMap.get(type);
					RandomCount = "";
				} else {
					ret = result.toString().substring(result.toString().indexOf("=") + 1, result.toString().lastIndexOf(";"));
					// The reply is decrypted with the same random code that encrypted the request,
					// so RandomCount must not change between these steps.
					ret = YiYeAppDES.decryptDES(ret, RandomCount).toString();
					System.out.println( ret );

					ret = "R@@" + ret;
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			ret = "E@@连接服务器超时";
		} catch (SocketException e) {
			e.printStackTrace();
			ret = "E@@网络异常";
		} catch (Exception e) {
			e.printStackTrace();
			ret = "E@@" + e.getMessage();
		}
		return ret;

	}

}
