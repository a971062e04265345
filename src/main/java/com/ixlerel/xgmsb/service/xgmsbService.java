/*
 * Wraps a SOAP web service for a login call and for a general XML request, each run off the UI
 * thread by one of two inner task classes. GetRandom fetches a random code, saving the session
 * cookie and the decrypted code in static fields. GetUserLogin and ZPDK_GetServiceXML then
 * DES-encrypt their payload with that code and send it with the cookie header. Both return a
 * string starting "R@@" for a server reply or "E@@" for an error, and each task's onPostExecute
 * splits on "@@" to reach the success or error callback. Because the cookie list and code are
 * static, every instance shares them.
 */
package com.ixlerel.xgmsb.service;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.ixlerel.app.install.area.NowAreaValue;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.xgmsb.common.xgmsbUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class xgmsbService {
	final String TAG = xgmsbService.class.getSimpleName();

	/**
	 * SOAP operation that hands out the random code; it takes only the fixed checkcode below.
	 */
	final String service_zpdk_GetRandom = "WS_GetRandomApp";
	// service_param1标示
	final String service_1_param = "checkcode";
	// service_param1标示参数值
	final String service_1_code = "YOUR_CHECKCODE_RANDOM";

	/**
	 * Login operation: a fixed checkcode plus userdata, the tab-joined login fields encrypted with
	 * the random code.
	 */
	final String service_2 = "WS_UserLoginApp";
	// service_param1标示/参数
	final String service_2_param1 = "checkcode";
	final String service_2_param2 = "userdata";
	final String service_2_code = "YOUR_CHECKCODE_LOGIN";

	/**
	 * Operation for general requests; its data field holds the caller's XML encrypted with the
	 * random code.
	 */
	final String WS_SendServiceXML = "WS_SendServiceXMLApp";
	// service_param1标示/参数
	final String service_3_param1 = "checkcode";
	final String service_3_param2 = "data";
	final String service_3_code = "YOUR_CHECKCODE_SEND";

	/**
	 * Last Set-Cookie value seen by GetRandom; if none arrives it stays as before, and the cookie
	 * header carries that value.
	 */
	private String ZPDKsaveSession = "";
	/**
	 * Each call replaces these references with its new task; an earlier task keeps running
	 * untouched.
	 */
	private loginAsyncTask lAt;
	private xgmAsyncTask xAt;

	/**
	 * Header list sent with login and request calls; null until a GetRandom call completes its
	 * request, which ZPDK_GetServiceXML checks to decide whether to fetch a code first.
	 */
	private static List HeadCookie = null;
	/**
	 * Decrypted random code, used as the DES key for outgoing data and for decrypting replies;
	 * changed only when GetRandom succeeds.
	 */
	private static String RandomCount = "";

	private String wsUrl = "http://192.168.10.100:7001/tax_eyes/services/TaxService";
	/**
	 * Used for every SoapObject and, joined with "/" and the operation name, as the SOAPAction.
	 */
	private final String wsNaneSpace = "http://webservice.service.example";

	/**
	 * 登录
	 */
	public Object Login(String company_id, String swdjh, String main_card_no,
			String appVersion, String kind) {
		// No callback is given, so the task runs but its result reaches no one; the method always
		// returns null.
		lAt = new loginAsyncTask(company_id, swdjh, main_card_no, appVersion,
				kind);
		lAt.Execute();
		return null;
	}

	public AsyncTask Login(String company_id, String swdjh,
			String main_card_no, String appVersion, String kind,
			xgmsbUtil.AsyncTaskCallback atc) {
		// Returns the running task so the caller can cancel it; the callback receives the outcome.
		lAt = new loginAsyncTask(company_id, swdjh, main_card_no, appVersion,
				kind, atc);
		lAt.Execute();
		return lAt;
	}

	public Object send(String RequestXml) {
		// No callback: the request is sent but its result is dropped; always returns null.
		xAt = new xgmAsyncTask(RequestXml);
		xAt.Execute();
		return null;
	}

	public AsyncTask send(String RequestXml, xgmsbUtil.AsyncTaskCallback atc) {
		xAt = new xgmAsyncTask(RequestXml, atc);
		xAt.Execute();
		return xAt;
	}

	/**
	 * 第一步：获取随机码 与 登录
	 * 
	 * @return "R@@" 加登陆返回码，或 "E@@" 加错误信息
	 */
	public String GetUserLogin(String company_id, String swdjh,
			String main_card_no, String appVersion, String kind) {
		String result = "";
		// Always fetches a fresh code and cookie before logging in, unlike ZPDK_GetServiceXML,
		// which reuses cached ones.
		boolean isgetRandomsuccess = GetRandom();
		if (isgetRandomsuccess == false) {
			Log.e(TAG, "E@@获取随机码失败");
			return result = "E@@获取随机码失败";
		} else {
			if ("".equals(RandomCount)) {
				Log.e(TAG, "E@@随机码为空");
				return result = "E@@随机码为空";
			} else {
				// Every field, the last included, is followed by a tab; e.g. "a","b","c","1","k"
				// become "a\tb\tc\t1\tk\t" before encryption.
				String prama = company_id + "\t" + swdjh + "\t" + main_card_no
						+ "\t" + appVersion + "\t" + kind + "\t";

				try {

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER10);
					SoapObject soapobject = new SoapObject(wsNaneSpace,
							service_2);
					soapobject.addProperty(service_2_param1, service_2_code);
					soapobject.addProperty(service_2_param2,
							YiYeAppDES.encryptDES(prama, RandomCount));
					envelope.bodyOut = soapobject;

					// Timeout is 5000 ms.
					HttpTransportSE ZPDKhttp = new HttpTransportSE(getWsUrl(),
							5000);
					// Sends the cookie header built by the GetRandom call above.
					ZPDKhttp.call(wsNaneSpace + "/" + service_2, envelope,
							HeadCookie);
					// A null response leaves result as "", which the task reports as an
					// empty-content error.
					if (envelope.getResponse() != null) {
						SoapObject res = (SoapObject) envelope.bodyIn;
						result = res.toString();
						// Keeps the text between the first "=" and the last ";" of the body's
						// string form; e.g. a body printing as "Resp{out=0; }" gives "0".
						result = result.substring(result.indexOf("=") + 1,
								result.lastIndexOf(";"));
						// Both branches return "R@@" plus the code; a code other than "0" is only
						// logged, leaving its meaning to the callback.
						if ("0".equals(result)) {
							result = "R@@" + result;
						} else {
							Log.e(TAG + "-YZGP_GetUserLogin", "登陆返回码错误 ");
							result = "R@@" + result;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure becomes "E@@" plus the exception message, which is "E@@null"
					// when the message is null.
					result = "E@@" + e.getMessage();
				}
			}
		}
		return result;
	}

	/**
	 * 第二步：获取随机码
	 * 
	 * @return 是否成功获取随机码
	 */
	private boolean GetRandom() {
		Log.i("GetRandom", "GetRandom");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		HttpTransportSE ZPDKhttp = new HttpTransportSE(getWsUrl(), 5000);
		SoapObject soapobject = new SoapObject(wsNaneSpace, service_zpdk_GetRandom);
		soapobject.addProperty(service_1_param, service_1_code);
		envelope.bodyOut = soapobject;

		boolean isGetRandomSucess = false;
		try {

			// No cookie exists yet, so null headers are sent; the returned list holds the response
			// headers.
			List repInHeader = ZPDKhttp.call(wsNaneSpace + "/"
					+ service_zpdk_GetRandom, envelope, null); // 发送请求并取回响应头
			if (repInHeader.size() > 0) {
				Iterator iterator = repInHeader.iterator();
				while (iterator.hasNext()) {
					HeaderProperty hp = (HeaderProperty) iterator.next();
					String key = hp.getKey();
					String value = hp.getValue();
					// 把 Set-Cookie 的会话保存起来
					if ("Set-Cookie".equals(key)) {
						ZPDKsaveSession = value;
					}

				}
			}

			// 定义包括会话 cookie 的HeaderProperty对象
			HeaderProperty headerProperty = new HeaderProperty("cookie",
					ZPDKsaveSession);
			// Rebuilt on each call that gets this far, even without a new cookie, so from here on
			// HeadCookie is non-null.
			HeadCookie = new LinkedList();
			HeadCookie.add(headerProperty); // 后续请求的请求头

			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;

				String rendomNum = object.getPropertyAsString("out");
				// The server marks failure with "ERROR" in the out property; RandomCount then
				// keeps its previous value.
				if (rendomNum.contains("ERROR")) {
					isGetRandomSucess = false;
				} else {
					rendomNum = YiYeAppDES.decryptDES(rendomNum,
							"YOUR_DES_KEY"); // 解密
					// The first 14 characters of the decrypted text are dropped and the rest
					// becomes the key; shorter text throws and is caught below as failure.
					RandomCount = rendomNum.substring(14);
					isGetRandomSucess = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			isGetRandomSucess = false;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			isGetRandomSucess = false;
		} catch (Exception e) {
			e.printStackTrace();
			isGetRandomSucess = false;
		}
		return isGetRandomSucess;
	}

	 /**
	  * Sends one encrypted XML request and returns "R@@" plus the decrypted reply or "E@@" plus a
	  * message; it blocks on the network, so xgmAsyncTask calls it from doInBackground.
	  */
	 private String ZPDK_GetServiceXML( String  xmlStr )
	    {
	            String result = "";
	            Log.i("发送的报文",xmlStr);

	            // 没有会话 cookie 或随机码时先获取随机码
	            if (HeadCookie == null || TextUtils.isEmpty(RandomCount)) {
	                // A code is fetched only when none is cached, so later requests reuse the same
	                // cookie and key until another GetRandom replaces them.
	                boolean isgetRandomsuccess = GetRandom();
	                if (isgetRandomsuccess == false) {
	                    Log.e(TAG, "E@@获取随机码失败");
	                    return result = "E@@获取随机码失败";
	                }
	                else {
	                    if ("".equals(RandomCount)) {
	                        Log.e(TAG, "E@@随机码为空");
	                        return result = "E@@随机码为空";
	                    }
	                }
	            }

	            try {
	                 SoapSerializationEnvelope envelope = new  SoapSerializationEnvelope( SoapEnvelope.VER10 );
	                 SoapObject  soapobject = new  SoapObject(wsNaneSpace,WS_SendServiceXML);
	                 soapobject.addProperty(service_3_param1,service_3_code); // 固定的 checkcode
	                 soapobject.addProperty(service_3_param2,YiYeAppDES.encryptDES(xmlStr, RandomCount)); // 加密后的数据域

	                 envelope.bodyOut = soapobject;
	                // Disables HTTP keep-alive for the whole process through a system property,
	                // set before this transport connects.
	                System.setProperty( "http.keepAlive", "false" );
	                // 20000 ms timeout, four times the 5000 ms used for login and GetRandom.
	                HttpTransportSE ZPDKhttp = new  HttpTransportSE(getWsUrl(), 20000);

	                 ZPDKhttp.call(wsNaneSpace + "/" + WS_SendServiceXML,envelope,HeadCookie);

	                 SoapObject res;
	                if (envelope.getResponse() != null)
	                {
	                    res = (SoapObject) envelope.bodyIn;

	                    result = res.toString();

	                    if (result.contains("ERROR")) {
	                        // The text after "ERROR" up to the first ";" is the key looked up in
	                        // xgmsbUtil.ErrorMap; e.g. "Resp{out=ERROR12; }" looks up "12".
	                        result = "E@@" + xgmsbUtil.ErrorMap.get(result.substring(result.indexOf("ERROR") + 5, result.indexOf(";")));
	                    } else {
	                        // Same first-"=" to last-";" extraction as in login; the result is
	                        // then decrypted with RandomCount.
	                        result = res.toString().substring(res.toString().indexOf( "=") + 1, res.toString().lastIndexOf(";"));
	                        
	                        // 解密
	                         result = YiYeAppDES.decryptDES(result, RandomCount).toString();
	                        System.out.println(result);
	                         result = "R@@"+result;
	                    }
	                }
	            } catch (SocketTimeoutException e) {
	            	e.printStackTrace();
	            	result = "E@@连接服务器超时";
	            } catch (SocketException e) {
	            	e.printStackTrace();
	            	result = "E@@网络异常";
	            } catch (Exception e) {
	            	e.printStackTrace();
	            	result = "E@@" + e.getMessage();
	            }
	            return result;
	        }
		

	public String getWsUrl() {
		String AppName ="";
		// The area value from NowAreaValue picks the path segment; the five names listed stay as
		// they are and any other value becomes "tax_gdall", e.g. "tax_gdqy" gives
		// ".../tax_gdqy/services/TaxService".
		AppName = new NowAreaValue().NowAreaCityValue3();
		if(AppName.equals("tax_eyes")||AppName.equals("tax_gdzj")||AppName.equals("tax_gdmm")||AppName.equals("tax_gdqy")||AppName.equals("tax_gdzh")){
			
		}else{
			AppName = "tax_gdall";
		}
		return "http://203.0.113.27:80/"+AppName+"/services/TaxService";
	}


	/**
	 * Runs GetUserLogin in the background and routes its string to the optional callback; without
	 * one, every callback hook does nothing.
	 */
	class loginAsyncTask extends  YiyeAsyncTask<String, String, String> {
		private String company_id;
		private String swdjh;
		private String main_card_no;
		private String appVersion;
		private String kind;
		private xgmsbUtil.AsyncTaskCallback Atc;
		
		public loginAsyncTask(String company_id, String swdjh,
				String main_card_no, String appVersion, String kind	) {
			this.company_id = company_id;
			this.swdjh = swdjh;
			this.main_card_no = main_card_no;
			this.appVersion = appVersion;
			this.kind = kind;
		}
		
		public loginAsyncTask(String company_id, String swdjh,
				String main_card_no, String appVersion, String kind,xgmsbUtil.AsyncTaskCallback atc) {
			this.company_id = company_id;
			this.swdjh = swdjh;
			this.main_card_no = main_card_no;
			this.appVersion = appVersion;
			this.kind = kind;
			this.Atc = atc;
		}

		@Override
		protected String doInBackground(String... params) {
			// params is unused; the inputs come from the constructor.
			return GetUserLogin(company_id, swdjh, main_card_no, appVersion,kind);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(Atc!=null){
				this.Atc.CancelCallback();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(Atc!=null){
				// An empty result comes from GetUserLogin when the SOAP response was null.
				if(TextUtils.isEmpty(result)){
					this.Atc.ErrorCallback("没有任何内容");
				}else{
					// A prefix of "E" goes to ErrorCallback and "R" to SuccessCallback, each with
					// the text after "@@"; any other prefix is ignored.
					String[] resultX = result.split("@@");
				
					if(resultX[0].equals("E")){
						this.Atc.ErrorCallback(resultX[1]);
					}else if(resultX[0].equals("R")){
						 this.Atc.SuccessCallback(resultX[1]);
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if(Atc!=null){
				this.Atc.ProgressCallback(values[0]);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(Atc!=null){
				// Fires the callback's PostExecuteCallback before the background work begins.
				this.Atc.PostExecuteCallback();
			}
		}
	}


	/**
	 * Same callback routing as loginAsyncTask, but the background work is ZPDK_GetServiceXML on
	 * the stored request XML.
	 */
	class xgmAsyncTask extends  YiyeAsyncTask<String, String, String> {

		private String mRequestXml = "";
		private xgmsbUtil.AsyncTaskCallback Atc;

		public xgmAsyncTask(String RequestXml) { 
			mRequestXml = RequestXml;
		}
		
		public xgmAsyncTask(String RequestXml,xgmsbUtil.AsyncTaskCallback atc) { 
			mRequestXml = RequestXml;
			Atc = atc;
		}

		@Override
		protected String doInBackground(String... params) {
			// params is unused; the XML comes from the constructor.
			return ZPDK_GetServiceXML(mRequestXml);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(Atc!=null){
				this.Atc.CancelCallback();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(Atc!=null){
				// Empty when ZPDK_GetServiceXML got a null SOAP response.
				if(TextUtils.isEmpty(result)){
					this.Atc.ErrorCallback("没有任何内容");
				}else{
					String[] resultX = result.split("@@");
				
					// "E" and "R" prefixes pick the error or success callback; other prefixes are
					// ignored.
					if(resultX[0].equals("E")){
						this.Atc.ErrorCallback(resultX[1]);
					}else if(resultX[0].equals("R")){
						 this.Atc.SuccessCallback(resultX[1]);
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if(Atc!=null){
				this.Atc.ProgressCallback(values[0]);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(Atc!=null){
				// Called before doInBackground starts, not after execution.
				this.Atc.PostExecuteCallback();
			}
		}

	}
	
	
}
