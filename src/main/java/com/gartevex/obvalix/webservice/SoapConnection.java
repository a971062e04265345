/*
 * Makes one SOAP call and extracts a JSON string from the reply. doSoap builds the request from
 * the name/value parameters via getParams, calls nameSpace/methodName through YiYeHttpTransport
 * and returns the reply body, or null when there is no response or after printing any exception.
 * getJsonReturn turns that body into text and cuts out the part after "return=" with
 * changeToJsonStr.
 */
package com.gartevex.obvalix.webservice;

import android.util.Log;

import com.ixlerel.picnews.service.YiYeHttpTransport;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class SoapConnection {
	private static final String TAG = SoapConnection.class.getSimpleName();
	private String url;
	private String nameSpace;
	private String methodName;
	private List<NameValuePair> params;
	
	public SoapConnection(String url, String nameSpace, String methodName){
		// With null params the request carries no properties.
		this(url, nameSpace, methodName, null);
	}
	
	public SoapConnection(String url, String nameSpace, String methodName, List<NameValuePair> params){
		this.url = url;
		this.nameSpace = nameSpace;
		this.methodName = methodName;
		this.params = params;
	}
	
	private SoapObject doSoap(){
		try{
			 YiYeHttpTransport ht = new YiYeHttpTransport(url, 5000);  
			 ht.debug = true;
			// 定义一个SOAP域
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			SoapObject object = getParams();
			envelope.bodyOut = object;
			// 调用WebService接口
			ht.call(nameSpace + "/" + methodName, envelope);

			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				return result;
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	private SoapObject getParams(){
		SoapObject so = new SoapObject(nameSpace, methodName);
		if(params != null){
			for(NameValuePair param : params){
				so.addProperty(param.getName(), param.getValue());
			}
		}
		return so;
	}
	
	public String getJsonReturn(){
		SoapObject ret = doSoap();
		
		String jsonStr = null;
		if(ret != null){
			jsonStr = ret.toString();
			jsonStr = changeToJsonStr(jsonStr);
		}else{
			Log.e(TAG ,"doSoap() return null");
		}
		
		return jsonStr;
	}
	
	/**
	 * Returns the text between the first "return=" and the last ";", e.g. x{return={"a":1}; }
	 * gives {"a":1}. Without "return=" the cut starts at index 6; without ";" substring throws.
	 */
	public static String changeToJsonStr(String s){
		String start = "return=";
		String end = ";";
		return s.substring(s.indexOf(start) + start.length(), 
				s.lastIndexOf(end));
	}
}
