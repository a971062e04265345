/*
 * Wraps the calls this app makes to a remote SOAP service through ksoap2: fetching server time,
 * company login, sending and listing suggestions, and the questionnaire list, details, answers,
 * deletion and statistics. Each method builds a SoapObject under the shared namespace, sends it in
 * a SOAP 1.0 envelope over HttpTransportSE, and turns the response body into a string. Login must
 * call getServerTime first, because the shifted server time is one of the four pipe-joined fields
 * that are checksummed and DES-encrypted. Failures are logged and reported as null, an empty
 * string, or a single-quoted JSON-like error carrying recode 100, depending on the method.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.util.StringTool;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.common.MD5Tools;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class YiYeWebService {

	public static final String WS_NAME_SPACE = "http://ws.obvalix";
	public static final String QUESTIONNAIRE_SERVICE_NS = "http://ws.obvalix";
	public static final String QUESTIONNAIRE_SERVICE_URL = "http://203.0.113.1/TaxAppSearch/services/ObvaLixService";

	public static final String APP_BACK_SERVICE_URL = "http://192.168.10.100:7001/TaxAppSearch/services/ObvaLixService";// 应用的后台调试地址

	/**
	 * WSDL form of the questionnaire URL, used only by getSuggest through SoapConnection.
	 */
	public static final String SUGGEST_SERVICE_URL = QUESTIONNAIRE_SERVICE_URL
			+ "?wsdl";// 应用的服务的地址

	public static final String COMPANY_LOGIN_METHOD = "CompanyLogin";// 用户登录<企业用户>

	public static final String GET_SVRTIME_METHOD = "GetSvrTime";// 获取服务器的时间

	private static final String DEFAULT_PAGE_SIZE = "10";// 默认分页大小

	/**
	 * Returned by Login when two getServerTime attempts both yield null; its recode matches
	 * ResultCode.ONSERVICETIME.
	 */
	private static final String GET_SERVICE_TIME_ERROR = "{'msg':'获取服务器时间失败，请重新再试！','recode':'100'}";

	/**
	 * Only gates the missing-response log in Login.
	 */
	private static boolean DEBUG = true;// 调试开关

	public static final String TAG = YiYeWebService.class.getSimpleName();

	/**
	 * The same key encrypts the outgoing login parameter list and decrypts the login reply, so
	 * both directions depend on it.
	 */
	private static final String YiYeAppDESKey = "CHANGEME";// 客户端DES加密密钥

	/*
	 * 错误代码:
	 */
	public interface ResultCode {
		public static final String NORMAL = "000";

		public static final String PSWERROR = "001";// 用户名无法找到,请重新输入
													// 密码输入错误

		public static final String ABNORMAL = "002";// 用户无法登录请与管理员联系

		public static final String UNKNOW = "003"; // 未知原因：

		public static final String AEARERROR = "004";// 错误地区：

		/**
		 * Also the recode that Login puts in every error string it builds from an exception.
		 */
		public static final String ONSERVICETIME = "100";// 获取服务器时间异常
	}

	/**
	 * 获取服务器的时间
	 * 
	 * @return
	 */
	public static String getServerTime() {

		String result = null;
		try {
			// Uses a separate service path from the questionnaire URL, with a 5-second timeout,
			// and sends no SOAP action.
			HttpTransportSE ht = new HttpTransportSE(
					"http://203.0.113.1/ObvaLix/services/ObvaLixService", 5000);
			ht.debug = true;

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject rpc = new SoapObject(WS_NAME_SPACE, GET_SVRTIME_METHOD);
			rpc.addProperty("all", GET_SVRTIME_METHOD);
			// 设置请求参数
			envelope.bodyOut = rpc;

			// 调用
			ht.call(null, envelope);
			// A missing "return=" or ";" in the response makes changeToJsonStr throw; the throw
			// lands in the catch blocks and null is returned.
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				result = changeToJsonStr(so.toString());

			}

		} catch (XmlPullParserException e) {
			Log.e(TAG, "getServerTime" + e.toString());
			e.printStackTrace();
		} catch (ConnectException e) {
			Log.e(TAG, "getServerTime" + e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "getServerTime" + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "getServerTime" + e.toString());
			e.printStackTrace();
		}

		// Null on any failure or empty response, which Login treats as the cue for its single
		// retry.
		return result;
	}

	/**
	 * 
	 * @param mDTAO_id
	 *            用户名
	 * @param psw
	 *            密码
	 * @param mMainCard
	 *            绑定的主卡
	 * @param context
	 * @return
	 */

	public static String Login(String mDTAO_id, String psw, String mMainCard,
			Context context) {

		// Public entry point that fixes the time offset at 60 minutes.
		return Login(mDTAO_id, psw, mMainCard, 60, context);
	}

	private static String Login(String mDTAO_id, String psw, String mMainCard,
			int timeDelay, Context context) {

		try {
			// One retry only: a second null ends the login with GET_SERVICE_TIME_ERROR and nothing
			// is sent to the login service.
			String svrTime = getServerTime();
			if (svrTime == null) {
				// 如果获取服务器时间失败,则重新获取一边
				svrTime = getServerTime();
				if (svrTime == null) {
					return GET_SERVICE_TIME_ERROR;
				}
			}
			// StringTool.addMinutes shifts the server time by timeDelay minutes, and the result
			// becomes the third field of the parameter list.
			String clientDesTime = StringTool.addMinutes(svrTime, timeDelay);

			// 加密算法
			NowAreaValue mNowAreaValue = new NowAreaValue();

			// This value is both sent as the appname property and fed into the checksum, so the
			// two always agree.
			String appname = mNowAreaValue.NowAreaCityValue1(context);
			// isEmpty also covers null, so the fourth field is never blank. Without it, "u|p|t|"
			// would split into three elements, because split drops trailing empty strings.
			if (TextUtils.isEmpty(mMainCard)) {
				mMainCard = "nocard";
			}

			// String.valueOf and append turn a null user or password into the text "null". A '|'
			// inside any field would split it into extra elements and change the checksum input.
			String paraList = new StringBuilder(String.valueOf(mDTAO_id)).append("|")
					.append(psw).append("|").append(clientDesTime).append("|")
					.append(mMainCard).toString();

			String[] paraAttr = paraList.split("\\|");

			// The checksum covers appname plus the split fields. The unsplit list is then
			// encrypted, so both values come from the same four fields.
			String md5str = MD5Tools.GetObvaLixMD5(appname, paraAttr);

			// Longer timeout than the time request: 8 seconds instead of 5.
			HttpTransportSE ht = new HttpTransportSE(
					"http://203.0.113.1/ObvaLix/services/ObvaLixService", 8000);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject rpc = new SoapObject(WS_NAME_SPACE,
					COMPANY_LOGIN_METHOD);
			// 服务参数
			rpc.addProperty("appname", appname);
			rpc.addProperty("checkcode", md5str);
			rpc.addProperty("paramlist",
					YiYeAppDES.encryptDES(paraList, YiYeAppDESKey));

			envelope.bodyOut = rpc;

			// 调用
			ht.call(null, envelope);
			String result;

			// Order matters here: the raw body is logged, the value after "return=" is cut out and
			// stripped of spaces, and only that value is decrypted.
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				result = so.toString();
				PrintHelper.i(result);
				result = changeToJsonStr(result);
				result = YiYeAppDES.decryptDES(result, YiYeAppDESKey);

				return result;
			} else {
				if (DEBUG) {
					Log.e("TAG-Login", "can't get the response!");
				}
				// Null means the call went through but no response came back, unlike the recode
				// 100 strings returned for exceptions.
				return null;
			}

		} catch (XmlPullParserException e) {
			Log.e(TAG, "Login" + e.toString());
			e.printStackTrace();
			// Every exception path returns the same shape as GET_SERVICE_TIME_ERROR, with the
			// exception text as msg.
			return "{'msg':'" + e.toString() + "','recode':'100'}";
		} catch (ConnectException e) {
			Log.e(TAG, "Login" + e.toString());
			e.printStackTrace();
			return "{'msg':'" + e.toString() + "','recode':'100'}";
		} catch (IOException e) {
			Log.e(TAG, "Login" + e.toString());
			e.printStackTrace();
			return "{'msg':'" + e.toString() + "','recode':'100'}";
		} catch (Exception e) {
			Log.e(TAG, "Login" + e.toString());
			e.printStackTrace();
			return "{'msg':'" + e.toString() + "','recode':'100'}";
		}
	}

	/**
	 * 建议调用函数
	 */
	@SuppressWarnings("deprecation")
	public static String addSuggest(String infomation, String title,
			String suggest, Context context) {
		String nullString = null;
		try {
			String result = null;
			String method_name = "addSuggestion";
			// Unlike Login, this call sends namespace + "/" + method as the SOAP action.
			HttpTransportSE ht = new HttpTransportSE(
					QUESTIONNAIRE_SERVICE_URL, 5000);// 该请求的超时时间
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject rpc = new SoapObject(WS_NAME_SPACE, method_name);
			JSONObject jsonO = new JSONObject();
			// Needs logged-in user info in GDGSApplication; a null UserInfo throws, is caught by
			// the last catch, and the method returns null.
			UserInfo u = GDGSApplication.getInstance().getUserInfo();
			PrintHelper.i(u.getCompany_id());
			PrintHelper.i(u.getNsrmc());
			jsonO.put("userId", u.getCompany_id());
			jsonO.put("userName", u.getNsrmc());
			jsonO.put("userTel", infomation);
			jsonO.put("suggestionTitle", title);
			jsonO.put("suggestionInfo", suggest);

			// The app name is the fixed text "tax20" here, not the NowAreaValue lookup used by the
			// login and questionnaire calls.
			rpc.addProperty("appname", "tax20");
			rpc.addProperty("jsonStr", jsonO.toString());
			envelope.bodyOut = rpc;
			ht.call(WS_NAME_SPACE + "/" + method_name, envelope);
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				result = so.toString();
				result = changeToJsonStr(result);
				return result;
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.e(TAG + "-sendSuggest", e.toString());
		} catch (ConnectException e) {
			Log.e(TAG + "-sendSuggest", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG + "-sendSuggest", e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG + "-sendSuggest", e.toString());
		}
		// Null covers both a caught failure and a call that returned no response.
		return nullString;

	}

	/**
	 * 获取建议列表
	 */
	public static String getSuggest(String page) {

		// Builds name/value pairs and leaves the SOAP exchange to SoapConnection; the page size is
		// always DEFAULT_PAGE_SIZE, so page "2" asks for items 11–20 if the server pages from 1.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", GDGSApplication
				.getInstance().getUserInfo().getCompany_id()));
		params.add(new BasicNameValuePair("pageNum", page));
		params.add(new BasicNameValuePair("pageSize", DEFAULT_PAGE_SIZE));
		params.add(new BasicNameValuePair("appname", "tax20"));
		// 调用接口
		SoapConnection bws = new SoapConnection(SUGGEST_SERVICE_URL,
				WS_NAME_SPACE, "getSuggestionPage", params);
		String result = bws.getJsonReturn();
		return result;
	}

	/**
	 * The request is built outside the try, so an exception from getPhoneIMEI or NowAreaCityValue3
	 * reaches the caller instead of yielding "".
	 */
	public static String getQuestionnaireList(Context c) {
		String method_name = "getQuestionnaireList";
		HttpTransportSE ht = new HttpTransportSE(QUESTIONNAIRE_SERVICE_URL, 10000);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		SoapObject rpc = new SoapObject(QUESTIONNAIRE_SERVICE_NS, method_name);
		// The device IMEI stands in for the user id in the questionnaire calls, and appName comes
		// from NowAreaCityValue3 rather than Login's NowAreaCityValue1.
		rpc.addProperty("userId", AndroidSystemUtil.getPhoneIMEI(c));
		rpc.addProperty("appName", new NowAreaValue()
				.NowAreaCityValue3(c));
		envelope.bodyOut = rpc;
		try {
			ht.call(QUESTIONNAIRE_SERVICE_NS + "/" + method_name, envelope);
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String result = so.toString();
				if (result != null) {
					// The raw SoapObject text is returned without changeToJsonStr, so callers
					// receive the whole body rather than the extracted value.
					return result;
				}
			}
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String deleteQn(String qnid, Context c) {
		try {
			String method_name = "deleteQn";
			HttpTransportSE ht = new HttpTransportSE(
					QUESTIONNAIRE_SERVICE_URL, 10000);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject rpc = new SoapObject(QUESTIONNAIRE_SERVICE_NS,
					method_name);
			rpc.addProperty("qnid", qnid);
			// The device IMEI is sent under the key userd here.
			rpc.addProperty("userd", AndroidSystemUtil.getPhoneIMEI(c));
			rpc.addProperty("appName", new NowAreaValue()
					.NowAreaCityValue3(c));
			envelope.bodyOut = rpc;
			ht.call(QUESTIONNAIRE_SERVICE_NS + "/" + method_name, envelope);
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String result = so.toString();
				if (result != null) {
					return result;
				}
			}
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same pattern as deleteQn: qnid, device IMEI and area app name in, raw body text out, "" on
	 * any failure.
	 */
	public static String getQuestionsAndOptions(String qnid, Context c) {
		try {
			String method_name = "getQuestionsAndOptions";
			HttpTransportSE ht = new HttpTransportSE(
					QUESTIONNAIRE_SERVICE_URL, 10000);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject rpc = new SoapObject(QUESTIONNAIRE_SERVICE_NS,
					method_name);
			rpc.addProperty("qnid", qnid);
			rpc.addProperty("userid", AndroidSystemUtil.getPhoneIMEI(c));
			rpc.addProperty("appName", new NowAreaValue()
					.NowAreaCityValue3(c));
			envelope.bodyOut = rpc;
			ht.call(QUESTIONNAIRE_SERVICE_NS + "/" + method_name, envelope);
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String result = so.toString();
				if (result != null) {
					return result;
				}
			}
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String writeQuestion(JSONObject anwserJSON, String qnid,
			Context c) {
		try {
			String method_name = "writeQuestion";
			HttpTransportSE ht = new HttpTransportSE(
					QUESTIONNAIRE_SERVICE_URL, 10000);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject rpc = new SoapObject(QUESTIONNAIRE_SERVICE_NS,
					method_name);
			// A null anwserJSON throws here, is caught by the last catch, and the method returns
			// "".
			String anString = anwserJSON.toString();
			rpc.addProperty("qnid", qnid);
			rpc.addProperty("anwsers", anString);
			rpc.addProperty("userid", AndroidSystemUtil.getPhoneIMEI(c));
			rpc.addProperty("appName", new NowAreaValue()
					.NowAreaCityValue3(c));
			// Switches ksoap2 to its .NET-compatible encoding for this request only; the other
			// calls keep the default encoding.
			envelope.dotNet = true;
			envelope.bodyOut = rpc;
			ht.call(QUESTIONNAIRE_SERVICE_NS + "/" + method_name, envelope);
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String result = so.toString();
				if (result != null) {
					return result;
				}
			}
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getStatistic(String qnid, Context c) {
		try {
			String method_name = "getStatistic";
			HttpTransportSE ht = new HttpTransportSE(
					QUESTIONNAIRE_SERVICE_URL, 10000);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject rpc = new SoapObject(QUESTIONNAIRE_SERVICE_NS,
					method_name);
			// Sends only the questionnaire id and app name, with no device identifier.
			rpc.addProperty("qnid", qnid);
			rpc.addProperty("appName", new NowAreaValue()
					.NowAreaCityValue3(c));
			envelope.bodyOut = rpc;
			ht.call(QUESTIONNAIRE_SERVICE_NS + "/" + method_name, envelope);
			if (null != envelope.getResponse()) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String result = so.toString();
				if (result != null) {
					return result;
				}
			}
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将服务器获取到到信息转成JSON
	 * 
	 * @param result
	 * @return
	 */
	public static String changeToJsonStr(String result) {
		// The end marker is the first ';' in the whole string. For "X{return=a b; }" the slice is
		// "a b", and the replace below yields "ab". Every space is removed, including any inside
		// the value.
		String start = "return=";
		String end = ";";
		String message = result.substring(result.indexOf(start)
				+ start.length(), result.indexOf(end));

		return message.replace(" ", "");
	}

}
