/*
 * Static variant of the same SOAP handshake-then-send exchange, keeping the transport, session
 * cookie and random value in static fields shared across the process. WS_SendServiceXMLApp runs
 * GetRandom when no random value is held. It then encrypts the payload with that value, sends it
 * with the cookie and returns the decrypted reply as a plain string, or an empty string on errors.
 */
package com.ixlerel.yybsx.common;

import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.webservice.YiYeAppDES;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class YYBSwebservice {
	/**
	 * Log lines from this class carry the simple name of YYBSXwebservice as their tag.
	 */
	private static String TAG = YYBSXwebservice.class.getSimpleName();

	private static String YYBS_WEB_SERVICE_URL = "http://192.168.10.100:7001/TaxPubService/services/TaxService";
	private static String YYBS_NAMESPACE = "http://webservice.common.com";
	private static String YYBS_GET_RANDOM = "WS_GetRandomApp";
	private static String YYBS_SEND_XML = "WS_SendServiceXMLApp";

	private static String gr_propertyKey = "checkcode";
	private static String gr_propertyValue = "YOUR_CHECKCODE";
	private static String sx_propertyValue = "YOUR_SEND_CHECKCODE";

	private static String DECRYPT_KEY = "YOUR_DES_KEY";
	
	private static HttpTransportSE YYBShttp = null;
	private static String YYBSsession = "";
	private static List<HeaderProperty> HeadCookie = null;
	private static String RandomCount = "";

	private static boolean GetRandom() {
		boolean flag = false;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		// No timeout is passed here, so the transport keeps its default, where YYBSXwebservice
		// sets 10000 ms.
		YYBShttp = new HttpTransportSE(YYBS_WEB_SERVICE_URL);
		SoapObject soapobject = new SoapObject(YYBS_NAMESPACE, YYBS_GET_RANDOM);
		soapobject.addProperty(gr_propertyKey, gr_propertyValue);
		envelope.bodyOut = soapobject;

		try {
			List<HeaderProperty> list = YYBShttp.call(null, envelope, null);
			if (list.size() > 0) {
				for (Iterator<HeaderProperty> iterator = list.iterator(); iterator
						.hasNext();) {
					HeaderProperty headerProperty = iterator.next();
					String key = headerProperty.getKey();
					String value = headerProperty.getValue();
					if ("Set-Cookie".equals(key)) {
						YYBSsession = value;
						break;
					}
				}
			}
			HeaderProperty cookieProperty = new HeaderProperty("cookie",
					YYBSsession);
			HeadCookie = new LinkedList<HeaderProperty>();
			HeadCookie.add(cookieProperty);

			if (envelope.getResponse() != null) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String str = so.getPropertyAsString("out");
				if (str.contains("ERROR")) {
					flag = false;
					Log.e(TAG, str);
				} else {
					YiYeAppDES des = new YiYeAppDES();
					String result_data = des.decryptDES(str, DECRYPT_KEY);
					// Keeps the decrypted text after its first 14 characters; shorter text throws,
					// and the handshake reports false.
					RandomCount = result_data.substring(14);
					flag = true;
				}
			}
		} catch (ConnectException e) {
			Log.e(TAG, YYBS_GET_RANDOM + e.toString());
			flag = false;
		} catch (SocketTimeoutException e) {
			Log.e(TAG, YYBS_GET_RANDOM + e.toString());
			flag = false;
		} catch (Exception e) {
			Log.e(TAG, YYBS_GET_RANDOM + e.toString());
			flag = false;
		}
		return flag;
	}

	public static String WS_SendServiceXMLApp(String YYinfo) {
		String mResult = "";
		// Only one handshake attempt is made; if the random value is still empty, a fixed failure
		// message is returned in place of service data, and callers receive it as an ordinary
		// string.
		if (TextUtils.isEmpty(RandomCount) && !GetRandom()) {
			if(TextUtils.isEmpty(RandomCount))
			{
				return "获取随机码失败";
			}
		}
		try {
			YiYeAppDES des = new YiYeAppDES();
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject soapobject = new SoapObject(YYBS_NAMESPACE,
					YYBS_SEND_XML);
			/* 为webservice设置命名空间和方法名 */

			soapobject.addProperty(gr_propertyKey, sx_propertyValue);
			soapobject.addProperty("data",
					des.encryptDES(YYinfo, RandomCount));
			/* 为该方法添加附加属性 */

			envelope.bodyOut = soapobject;

			// This is the transport built by the last GetRandom; it has been set, because a
			// non-empty random value is only ever assigned inside GetRandom after the transport is
			// created.
			YYBShttp.call(null, envelope, HeadCookie);

			// A missing response body, an ERROR reply and every caught exception all leave the
			// result as an empty string.
			if (envelope.getResponse() != null) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String str = so.getPropertyAsString("out");

				if (str.contains("ERROR")) {
					Log.e(TAG, str);
					mResult = "";
				} else {
					String result = des
							.decryptDES(str, RandomCount);
					mResult = result;
					Log.e(TAG + "Success ", mResult);
				}
			}
		} catch (ConnectException e) {
			mResult = "";
			Log.e(TAG, e.toString());
		} catch (SocketTimeoutException e) {
			mResult = "";
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			mResult = "";
			Log.e(TAG, e.toString());
		}
		return mResult;
	}
}
