/*
 * Sends one statistics record as a SOAP call in the background. The constructor fixes app name,
 * imei, type and time, doInBackground passes them to doSomething, and onPostExecute logs the
 * returned text on the UI thread.
 */
package com.ixlerel.yybsx.common;

import android.os.AsyncTask;
import android.util.Log;

import com.ixlerel.picnews.service.YiYeHttpTransport;
import com.ixlerel.picnews.utils.JsonUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class StatisticsTask extends AsyncTask<String, String, String>{
	String appName;
	String imei;
	String type;
	String time;
	
	public StatisticsTask(String appName,String imei,String type,String time){
		this.appName=appName;
		this.imei=imei;
		this.type=type;
		this.time=time;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Arguments given to execute are ignored; only the constructor values are sent.
		return doSomething(appName,imei,type,time);
	}

    @Override
    protected void onCancelled() {
    	super.onCancelled();
	}

	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.i("预约统计结果", result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}
	
	//提交统计数据，返回转换后的json字符串
	String doSomething(String appName,String imei,String type,String time) {
		try {
			YiYeHttpTransport ht = new YiYeHttpTransport(
					"http://203.0.113.10/TaxAppSearch/services/ObvaLixService",5000);
			ht.debug = true;
			// Builds a SOAP 1.0 envelope whose body is an addUserAndBusiness request carrying the
			// four values as properties.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			SoapObject soapobject = new SoapObject("http://ws.obvalix","addUserAndBusiness");
			soapobject.addProperty("imei", imei);
			soapobject.addProperty("appName", appName);
			soapobject.addProperty("type", type);
			soapobject.addProperty("time", time);
			envelope.bodyOut = soapobject;
			ht.call("http://ws.obvalix/addUserAndBusiness",envelope);
			// A SOAP fault makes getResponse throw, so faults, timeouts and I/O errors all end in
			// the catch block and yield an empty string, as does a null response.
			if(envelope.getResponse()!=null){
				SoapObject soResult = (SoapObject) envelope.bodyIn;
				// The response body's toString text is converted to JSON by JsonUtils and
				// returned.
				String result = JsonUtils.changeToJsonStr(soResult.toString());
				return result;
			}
		} catch (Exception e) {
			System.out.println("error");
			e.printStackTrace();
		}
		return "";
	}
}
