/*
 * Fetches a list through YYBSservice.yybs_getNowYyDateHaveHistory on a background thread. On the
 * UI thread it hands that list to the success listener, or reports ERROR_NOWLAN when the list is
 * null, and a cancelled run notifies the cancel listener instead.
 */
package com.ixlerel.yybsx.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixlerel.yybs.common.YYBSservice;

import java.util.List;

public class GET_WLAN_TIME_Task extends BaseTask {
	private Context mContext;
	
	/**
	 * @param context 当前活动的activity
	 * @param successListener 成功监听器
	 * @param errorListener 错误监听器
	 * @param cancleListener 任务取消监听器
	 */
	public GET_WLAN_TIME_Task(Context context,
			Response.SuccessListener<Object> successListener,
			Response.ErrorListener errorListener,
			Response.CancleListener cancleListener) {
		super(context, successListener, errorListener,cancleListener);
		mContext = context;
	}
	@Override
	protected AsyncTask<Void, Void, Object> buildTask() {
		return new AsyncTask<Void, Void, Object>(){
			@Override
			protected Object doInBackground(Void... params) {
				Object resultRequest = new Object();
				YYBSservice yybsService = new YYBSservice();
				List result = yybsService.yybs_getNowYyDateHaveHistory(context);
				resultRequest = result;
				Log.d("加载结果", "----"+resultRequest);
				
				return resultRequest;
			}
			@Override
			protected void onPostExecute(Object result) {
				// Any null result is reported as a missing connection, whatever the real cause;
				// both listeners are called without a null check.
				if (result != null) {
					successListener.onSuccessResponse(result);
				} else {
					errorListener.onErrorResponse(ERROR_NOWLAN);
				}
			}
			@Override
			protected void onCancelled() {
				if(cancleListener != null){
					cancleListener.onCancleResponse();
				}
			}
		};
	}
	@Override
	protected boolean checkResultCode(String result) {
		return false;
	}
}
