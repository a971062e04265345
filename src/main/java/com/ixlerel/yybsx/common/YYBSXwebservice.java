/*
 * Wraps a two-step SOAP exchange with one remote tax service. A handshake call fetches a session
 * cookie and an encrypted random value. Each later call encrypts an XML payload with that value,
 * sends it with the cookie and decrypts the reply. One lazily created shared instance holds the
 * transport, the cookie header list and the random value, so every caller reuses the same
 * handshake. Besides getInstance, the only public entry is WS_SendServiceXMLApp, which runs
 * GetRandom itself when no random value is held and returns a StateData with a status code and
 * text.
 */
package com.ixlerel.yybsx.common;

import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.webservice.YiYeAppDES;

import java.io.Serializable;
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

public class YYBSXwebservice {
	private static YYBSXwebservice mInstance = null;

	private String TAG = YYBSXwebservice.class.getSimpleName();

	private String YYBS_WEB_SERVICE_URL = "http://203.0.113.27:80/TaxPubService/services/TaxService";
	private String YYBS_NAMESPACE = "http://webservice.common.com";
	private String YYBS_GET_RANDOM = "WS_GetRandomApp";
	private String YYBS_SEND_XML = "WS_SendServiceXMLApp";

	private String gr_propertyKey = "checkcode";
	private String gr_propertyValue = "YOUR_CHECKCODE";
	private String sx_propertyValue = "YOUR_SEND_CHECKCODE";

	private String DECRYPT_KEY = "YOUR_DES_KEY";

	private HttpTransportSE YYBShttp = null;
	private String YYBSsession = "";
	private List<HeaderProperty> HeadCookie = null;
	/**
	 * Key for encrypting requests and decrypting replies; it stays empty until a handshake
	 * succeeds, and once set it is kept for every later call on this instance.
	 */
	private String RandomCount = "";

	/**
	 * Result holder returned to callers; state stays 0 and data stays empty when the service
	 * answers with no response body.
	 */
	public class StateData implements Serializable {
		private static final long serialVersionUID = -2940863582055374591L;
		// 0 未知 //100 成功 //101 超时 //102 断网 //103其它错误
		private int state = 0;
		private String data = "";

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getData() {
			return data;
		}

		public void setData(String k) {
			this.data = k;
		}

		public String toString() {
			return String.valueOf(state) + " " + data;
		}
	}

	private YYBSXwebservice() {

	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * all callers share its cookie and random value.
	 */
	public static YYBSXwebservice getInstance() {
		if (mInstance == null) {
			mInstance = new YYBSXwebservice();
		}
		return mInstance;
	}

	private boolean GetRandom() {
		boolean flag = false;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		// Each call builds a fresh transport with a 10000 ms timeout, and the send method builds
		// its own the same way.
		YYBShttp = new HttpTransportSE(YYBS_WEB_SERVICE_URL, 10000);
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
					// Only the first Set-Cookie header is kept; if none arrives, the previous
					// session value (initially empty) is still sent as the cookie.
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
					String result_data = YiYeAppDES.decryptDES(str,
							DECRYPT_KEY);
					// The random value is the decrypted text minus its first 14 characters; text
					// shorter than 14 characters throws, and the generic catch turns that into
					// false.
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

	public StateData WS_SendServiceXMLApp(String YYinfo) {
		StateData mYYdata = new StateData();
		// With no random value the handshake is tried, and if it fails the inner check tries it
		// once more, so at most two handshakes run before state 103 is returned.
		if (TextUtils.isEmpty(RandomCount) && !GetRandom()) {
			if (TextUtils.isEmpty(RandomCount) && !GetRandom()) {
				mYYdata.setData("Faile to get the RandomCount.");
				mYYdata.setState(103);
				Log.e(TAG, mYYdata.toString());
				return mYYdata;
			}
		}
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject soapobject = new SoapObject(YYBS_NAMESPACE,
					YYBS_SEND_XML);

			soapobject.addProperty(gr_propertyKey, sx_propertyValue);
			// The payload is encrypted with the random value as key, and the reply below is
			// decrypted with that same key.
			soapobject.addProperty("data",
					YiYeAppDES.encryptDES(YYinfo, RandomCount));

			envelope.bodyOut = soapobject;

			YYBShttp = new HttpTransportSE(YYBS_WEB_SERVICE_URL, 10000);
			YYBShttp.call(null, envelope, HeadCookie);

			if (envelope.getResponse() != null) {
				SoapObject so = (SoapObject) envelope.bodyIn;
				String str = so.getPropertyAsString("out");

				if (str.contains("ERROR")) {
					mYYdata.setData(str);
					mYYdata.setState(103);
					Log.e(TAG, mYYdata.toString());
				} else {
					String result = YiYeAppDES.decryptDES(str,
							RandomCount).toString();
					mYYdata.setData(result);
					mYYdata.setState(100);
					Log.w(TAG, mYYdata.toString());
				}
			}
		} catch (ConnectException e) {
			mYYdata.setData(e.toString());
			mYYdata.setState(102);
			Log.e(TAG, mYYdata.toString());
		} catch (SocketTimeoutException e) {
			mYYdata.setData(e.toString());
			mYYdata.setState(101);
			Log.e(TAG, mYYdata.toString());
		} catch (Exception e) {
			mYYdata.setData(e.toString());
			mYYdata.setState(103);
			Log.e(TAG, mYYdata.toString());
		}
		return mYYdata;
	}
}
