/*
 * Fetches the server time through one SOAP call and returns the response body as text. Each call
 * replaces the shared static transport with a new one that has a 5000 ms timeout. It then sends a
 * request whose single property repeats the method name, and returns an empty string unless a
 * response arrives.
 */
package com.ixlerel.app.install.login;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class YiYeLoginService {
	private static HttpTransportSE http = null;
	private static String GET_SERVICE_TIME_METHOD = "GetSvrTime";
	private static String SOAP_ACTION_GET_SERVICE_TIME;

	static {
		// The SOAP action is the namespace, a slash and the method name.
		SOAP_ACTION_GET_SERVICE_TIME = "http://ws.obvalix"
				+ "/" + GET_SERVICE_TIME_METHOD;
	}

	public static String getServiceTime() {
		String result = "";
		http = new HttpTransportSE("http://203.0.113.27/ObvaLix/services/ObvaLixService", 5000);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				100);
		try {
			SoapObject soapObject = new SoapObject(
					"http://ws.obvalix",
					GET_SERVICE_TIME_METHOD);
			soapObject.addProperty("all", GET_SERVICE_TIME_METHOD);
			envelope.bodyOut = soapObject;
			http.call(SOAP_ACTION_GET_SERVICE_TIME, envelope);
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// This check runs even after http.call threw, and result is replaced only when getResponse
		// returns non-null.
		try {
			if (envelope.getResponse() != null) {
				SoapObject soResult = (SoapObject) envelope.bodyIn;
				result = soResult.toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}
}
