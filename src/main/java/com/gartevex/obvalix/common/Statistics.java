/*
 * Uploads cached function-usage statistics to a SOAP web service. UpLoadStatistics reads the list
 * stored under "FUNCTIONMODULESTATISTIC", turns it into JSON with fastjson and starts
 * StatisticsTask. The task sends that string as the userBusinessListStr parameter of
 * addUserAndBusinessList. The cache entry is cleared only when the reply text contains "true", so
 * a failed or rejected upload keeps the data for a later call.
 */
package com.gartevex.obvalix.common;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ixlerel.picnews.service.YiYeHttpTransport;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 功能模块统计
 *
 */
public class Statistics {

	/**
	 * 上传用户使用功能的统计结果
	 */
	public static void UpLoadStatistics(){
		List<UserBusiness> al = (ArrayList<UserBusiness>)ACache.get().getAsObject("FUNCTIONMODULESTATISTIC");
		// Nothing is sent when the cache holds no entry under this key.
		if(al != null){
			System.out.println("上传统计结果");
			//ArrayList转换成Json格式
			String JSonString;
			try {
				JSonString = JSONObject.toJSONString(al);
				System.out.println("ArrayList转Json" + JSONObject.toJSONString(al));
				StatisticsTask st = new StatisticsTask();
				st.Execute(JSonString);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	/**
	 * 开始与后台连接
	 *
	 */
	static class StatisticsTask extends YiyeAsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... userJsonString) {
			try {
				System.out.println("上传统计结果开始");
				YiYeHttpTransport ht = new YiYeHttpTransport("http://203.0.113.10/TaxAppSearch/services/ObvaLixService", 5000);
				ht.debug = true;
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
				SoapObject soapobject = new SoapObject("http://ws.obvalix", "addUserAndBusinessList");
				// 设置需调用WebService接口需要传入的参数userBusinessListStr
				soapobject.addProperty("userBusinessListStr", userJsonString[0]);
				envelope.bodyOut = soapobject;
				ht.call("http://ws.obvalix/addUserAndBusinessList", envelope);
					if (envelope.getResponse() != null) {
						SoapObject result = (SoapObject) envelope.bodyIn;
						String tr = result.toString();
						Log.d("统计接口返回结果：", tr);
						return tr;
					}
				
			} catch (Exception ex) {
				Log.d("统计接口连接异常：", String.valueOf(ex.getMessage()));
				ex.printStackTrace();
			}
			// An empty string stands for any failure or a null response, and it never contains
			// "true", so onPostExecute keeps the cached data.
			return "";
		}
		@Override
		protected void onPostExecute(String result){
			Log.d("上传统计结果结束", result);
			if(result != null && result.contains("true")){
				ACache.get().remove("FUNCTIONMODULESTATISTIC");
			}
			
		}
		
	}
}
