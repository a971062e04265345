/*
 * Looks up tracking records for one shipment over HTTP and delivers them as a list of ExpressInfo.
 * The AsyncTask from buildTask builds a GET query from the carrier code and number of the single
 * edCover entry, parses the "data" array of the JSON reply and records the outcome in Error_Code.
 * onPostExecute then hands the list to mListener, or hands the Error_Code string to errorListener.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerel.yzgp.model.edCover;
import com.ixlerel.yzgp.util.ExpressInfo;
import com.ixlerel.yzgp.util.StreamTools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchExpressTask extends BaseTask {

	Response.Listener<List<ExpressInfo>> mListener;
	List<edCover> request_edCoverList;
	String number;
	String ed_kind;
	String ems_code;
	String Error_Code = "0"; //0:无错误；1：无信息； 2：其他错误

	private final static String TAG1 = "CV";
	
	public SearchExpressTask(Context context,
			List<edCover> edCoverList,
			Response.Listener<List<ExpressInfo>> listener,
			Response.ErrorListener errorListener) {
		super(context, errorListener);
		mListener = listener;
		request_edCoverList = edCoverList;
		
	}
	/**
	 * The number is read only when the list holds exactly one entry; otherwise the previous value,
	 * null at first, is returned and lands in the query as "nu=null".
	 */
	public String getEms_Number() {

		if(request_edCoverList.size() == 1){
			number = request_edCoverList.get(0).getEd_no();
		}
		
		return number;
	}
	/**
	 * Only kind "0" maps to "ems"; any other kind leaves ems_code unchanged, null on a first call.
	 */
	public String getEms_Code() {

		if(request_edCoverList.size() == 1){
			ed_kind = request_edCoverList.get(0).getEd_kind();
			if(ed_kind.equals("0"))
			{
				ems_code = "ems";
			}
		}
		
		return ems_code;
	}
	
	@Override
	protected boolean checkResultCode(String result) {
		return false;
	}

	@Override
	protected AsyncTask<String, String, Object> buildTask() {
		
		return new AsyncTask<String, String, Object>(){
			@Override
			protected Object doInBackground(String... params) {
				List <ExpressInfo> expressInfos = new ArrayList<ExpressInfo>();
				HttpURLConnection conn = null;
				try {
					String path = "http://api.ickd.cn/?id=YOUR_APP_ID";
					path += "&secret=YOUR_APP_SECRET";
					path += "&com=" + getEms_Code();
					path += "&nu=";
					path += getEms_Number();
					path += "&type=json&encode=utf8&ord=asc";
					URL url = new URL(path);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// A timeout throws into the catch below and ends with Error_Code "2".
					conn.setConnectTimeout(4000);
					conn.setReadTimeout(4000);
					int code = conn.getResponseCode();

					if (code == 200) {

						String json = StreamTools.readFromStream(conn.getInputStream());
						new JSONObject(json);
						JSONArray jsons = new JSONObject(json).getJSONArray("data");
						// An empty context in the first entry counts as no information; an empty
						// array makes getJSONObject(0) throw, giving code "2" instead.
						if(jsons.getJSONObject(0).getString("context").equals(""))
						{
							Error_Code = "1";
							expressInfos = null;
						}else{
							// Walks the array from its last index down, so the list holds the
							// entries in reverse reply order; for three entries the indices are 2,
							// 1, 0.
							for (int i = jsons.length()-1; i>=0; i--) {
									ExpressInfo expressInfo = new ExpressInfo();
							        JSONObject  jsonObj = jsons.getJSONObject(i);
							        String time = jsonObj.getString("time");
									String count = jsonObj.getString("context");
									expressInfo.setCount(count);
									expressInfo.setTime(time);
	                            	expressInfos.add(expressInfo);
								}
							}
					} else {
						Error_Code = "2";
						expressInfos = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Error_Code = "2";
					expressInfos = null;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				
				return expressInfos;
				
			};
			
			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				
				// Success needs both the code still at "0" and a list; errorListener receives the
				// code itself, such as "1" or "2".
				if(Error_Code == "0" && result != null)
					mListener.onResponse((List<ExpressInfo>) result);
				else
					errorListener.onErrorResponse(Error_Code);
			};
		};
	}
	
}
