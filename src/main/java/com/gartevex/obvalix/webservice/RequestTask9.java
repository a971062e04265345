/*
 * Sends an XML payload to a SOAP service in two calls on an AsyncTask, showing progress in a
 * ProgressDialog. GetRandom first calls the random-number operation, keeps the session cookie from
 * Set-Cookie and decrypts the returned "out" text with a fixed key to get RandomCount. request
 * then DES-encrypts the XML with RandomCount, sends it with that cookie to the send operation,
 * cuts the cipher text out of the reply and decrypts it with the same RandomCount. Every failure
 * inside request ends as an empty string, which onPostExecute sends to the error listener;
 * otherwise the plain text goes to the success listener.
 */
package com.gartevex.obvalix.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class RequestTask9 extends AsyncTask<String, String, String>{
	public static final String TAG = "RequestTask9";
	private static final boolean DEBUG = true;
	
	private String checkcode;
	private String xml;
	private Context context;
	com.ixlerel.fpdk.commom.Response.SuccessListener successListener;
	com.ixlerel.fpdk.commom.Response.ErrorListener errorListener;
	com.ixlerel.fpdk.commom.Response.CancleListener cancleListener;
	ProgressDialog m_pDialog;
	
	public final String service_zpdk_GetRandom = "WS_GetRandomApp";
	public final String service_1_param = "checkcode";
	public final String service_1_code = "YOUR_CHECKCODE_1";
	public final String WS_SendServiceXML = "WS_SendServiceXMLApp";
	public final String service_3_param1 = "checkcode";
	public final String service_3_param2 = "data";
	public final String service_3_code = "YOUR_CHECKCODE_3";
	private String ZPDKsaveSession = "";
	/**
	 * Created by GetRandom and reused by request, together with HeadCookie and RandomCount, so the
	 * send call in request depends on GetRandom having succeeded first.
	 */
	private HttpTransportSE ZPDKhttp = null;
	private List HeadCookie = null;
	private String RandomCount = "";
	private String result9 = "";
	private boolean isLogin = false;
	
	String mAppName = "";
	
	public RequestTask9(String checkcode, String xml,Context context,String appName,
            com.ixlerel.fpdk.commom.Response.SuccessListener successListener,
            com.ixlerel.fpdk.commom.Response.ErrorListener errorListener,
            com.ixlerel.fpdk.commom.Response.CancleListener cancleListener){
		
		this.checkcode = checkcode;
		this.xml = xml;
		this.context = context;
		this.successListener = successListener;
		this.errorListener = errorListener;
		this.cancleListener = cancleListener;
		mAppName = appName;
	}

	@Override
	protected void onPreExecute() {
	
		// Cancelling here means onCancelled, which is empty, runs instead of onPostExecute, so
		// neither listener is told.
		if(context == null)
			this.cancel(true);
	}

	@Override
	protected String doInBackground(String... params) {
		// The first progress update creates and shows the dialog on the UI thread, so it exists by
		// the time onPostExecute cancels it.
		publishProgress("发送请求数据...");
		return request(xml);
		
	}

	@Override
	protected void onProgressUpdate(String... values) {
		ShowpDialog(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
	
		m_pDialog.cancel();
		if(context == null)
		{
			Log.i("代开request", "getActivity为空");
		}else if(TextUtils.isEmpty(result))
		{
			errorListener.onErrorResponse("请求url失败");
		}
		else{
			successListener.onSuccessResponse(result);
		}
	}

	@Override
	protected void onCancelled() {
	}
	
	/**
	 * The first call builds a spinner dialog that the back key cannot close and shows its fixed
	 * default text instead of msg; later calls only swap the message, e.g. "请稍后" then replaces the
	 * default.
	 */
	private void ShowpDialog(String msg) {
		if(m_pDialog != null)
		{
			m_pDialog.setMessage(msg);
		} else{
			m_pDialog = new ProgressDialog(context);

			// 设置进度条风格，风格为圆形，旋转的
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 设置ProgressDialog 提示信息
			m_pDialog.setMessage("正在查询,请稍后...");
			// 设置ProgressDialog 的进度条是否不明确
			m_pDialog.setIndeterminate(false);
			// 设置ProgressDialog 是否可以按退回按键取消
			m_pDialog.setCancelable(false);
			
			m_pDialog.show();
		}

	}
	
	private String request(String params){
		
		try {
            String paramXmlString = null;
        	publishProgress("请稍后");
            if(DEBUG)System.out.println("用户身份验证...");
            /**
             * 获取随机数
             */
            if (!GetRandom()) {
            	Log.e(TAG, "获取随机数失败");
            	return "";
            }
            /**
             * 调用WebService接口
             */
            try {
            	//定义一个SOAP域
    			SoapSerializationEnvelope soapSerializationEnvelope = null;
    			soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
    			SoapObject object = new SoapObject("http://webservice.steel.com", WS_SendServiceXML);			
    			//注册
    			new MarshalBase64().register(soapSerializationEnvelope);
    			// 加载参数
    			object.addProperty(service_3_param1, service_3_code);
    			//进行加密操作
    			paramXmlString = YiYeAppDES.encryptDES(params, RandomCount);//用随机数参加DES加密操作
    			System.out.println("整个报文加密======"+paramXmlString);
    			object.addProperty(service_3_param2, paramXmlString);
    			soapSerializationEnvelope.bodyOut = object;
    			// 调用WebService接口
    			ZPDKhttp.call("http://webservice.steel.com/" + WS_SendServiceXML,
						soapSerializationEnvelope,HeadCookie);
    			if(soapSerializationEnvelope.getResponse() != null){
    				// 获取服务器响应返回的SOAP消息
    				SoapObject sObj = (SoapObject) soapSerializationEnvelope.bodyIn;
    				System.out.println("// 获取服务器响应返回的SOAP消息  "+soapSerializationEnvelope.bodyIn);
    				/**
    			     * 对加密过的结果进行解密操作
    			     */
    				result9 =sObj.toString().substring(sObj.toString().indexOf("=") + 1, sObj.toString().lastIndexOf(";"));
					if (result9.contains("ERROR")) {// 接口返回的错误提示字符串
						setIsLogin(false);
					}

					// A reply containing ERROR, or with nothing between the markers, ends as an
					// empty string and so reaches the error listener.
					if (result9.contains("ERROR") | TextUtils.isEmpty(result9))
		
					 {
						Log.e("RequestTask9报文返回的加密串为空！", result9);
						return "";
					}
		
					/**
					 * 解密交易结果，得到最终的明文
					 */
					publishProgress("获取返回数据...");
					result9 = YiYeAppDES.decryptDES(result9, RandomCount).toString();
    			}
            } catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "报文请求接口时发生错误。" + e.toString());
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		publishProgress("返回请求数据...");
		// If the service returned no response, result9 keeps its last value, the empty initial
		// string on a first run.
		return result9;
  }
	
	/**
	 * Within this class the flag is only ever set to false.
	 */
	public boolean isLogin() {
		return isLogin;
	}

	/**
	 * 用户状态属性赋值
	 * 
	 * @param loginorLogout
	 */
	public void setIsLogin(boolean loginorLogout) {
		this.isLogin = loginorLogout;
	}

	/**
	 * Returns true only when the reply holds no ERROR and its decrypted text yields RandomCount;
	 * every exception is printed and leaves false.
	 */
	private boolean GetRandom() {
		boolean IsConnect = false;
		
    	SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
    	// Any app name other than these five is replaced by tax_gdall.
    	if(!(mAppName.equals("tax_eyes")||
    			mAppName.equals("tax_gdzj")||
    			mAppName.equals("tax_gdmm")||
    			mAppName.equals("tax_gdqy")||
    			mAppName.equals("tax_gdzh")))
		{
    		mAppName = "tax_gdall";
		}
    	
    	String url = "http://192.168.10.100:7001/TaxPubService/services/TaxService";
    	Log.e("GetRandom URL ", url);
		ZPDKhttp = new HttpTransportSE(url);
		ZPDKhttp.debug = true;
		SoapObject object = new SoapObject("http://webservice.steel.com",
				service_zpdk_GetRandom);
		object.addProperty(service_1_param, service_1_code);
		soapSerializationEnvelope.bodyOut = object;
		// 设置是否调用的是.Net开发的Web Service
		soapSerializationEnvelope.dotNet = true;
		soapSerializationEnvelope.setOutputSoapObject(object);

		try {
			// 调用WebService接口
			List headerlist = ZPDKhttp.call("http://webservice.steel.com/"
					+ service_zpdk_GetRandom, soapSerializationEnvelope, null);
			// If several Set-Cookie headers arrive, the last one is kept.
			if (headerlist.size() > 0) {
				for (Iterator it = headerlist.iterator(); it.hasNext();) {
					HeaderProperty headerProperty = (HeaderProperty) it.next();
					String headerKey = (String) headerProperty.getKey();
					String headerValue = (String) headerProperty.getValue();
					if ("Set-Cookie".equals(headerKey)) {
						ZPDKsaveSession = headerValue;
					}
				}
			}
			// The cookie header is built even when no Set-Cookie arrived, then carrying the
			// previous or empty session value.
			HeaderProperty headerProperty = new HeaderProperty("cookie",
					ZPDKsaveSession);
			HeadCookie = new LinkedList();
			HeadCookie.add(headerProperty);
		
			if(soapSerializationEnvelope.getResponse() != null){
				SoapObject sObj = (SoapObject) soapSerializationEnvelope.bodyIn;
				String out = sObj.getPropertyAsString("out");//获取密文
				/**
				 * 接口返回的错误提示字符串
				 */
				if(out.contains("ERROR")){
					setIsLogin(false);
				}
				else {
					String result = YiYeAppDES.decryptDES(out, "YOUR_DES_KEY");//使用固定密钥解密
					// Drops the first 14 characters of the decrypted text; a shorter text throws,
					// which the catch below turns into a false return.
					RandomCount = result.substring(14);//截取随机数因子
					IsConnect = true;
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return IsConnect;
	}
	
	/**
	 * Turns CDATA sections into ordinary elements so their content can be read as XML, e.g.
	 * <![CDATA[x]]> becomes <jmyykj>x</jmyykj>.
	 */
	public static String changeXmlFormatToRead(String result) {
		return result.replace("<![CDATA[", "<jmyykj>").replace("]]>", "</jmyykj>");
	}
	
}
