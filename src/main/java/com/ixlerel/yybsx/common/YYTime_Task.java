/*
 * Background task that runs DatabaseYYbsHelper.isTimeOut on the stored data, begin time and end
 * time off the main thread, then passes the boxed boolean to the success listener. Nothing in this
 * task calls the error listener.
 */
package com.ixlerel.yybsx.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixlerel.yybs.data.DatabaseYYbsHelper;

public class YYTime_Task extends BaseTask {
	private static final String TAG = YYTime_Task.class.getSimpleName();
	private Context mContext;
	String mYYdata;
	String mBeginTime;
	String mEndTime;

	public YYTime_Task(Context context, String mYYdata1,String mBeginTime1,String mEndTime1,
			Response.SuccessListener<Object> successListener,
			Response.ErrorListener errorListener,
			Response.CancleListener cancleListener) {
		super(context, successListener, errorListener, cancleListener);
		this.mContext = context;
		this.mYYdata = mYYdata1;
		this.mBeginTime = mBeginTime1;
		this.mEndTime = mEndTime1;
	}

	@Override
	protected boolean checkResultCode(String responseStr) {
		return false;
	}
	
    protected AsyncTask<Void, Void, Object> buildTask() {
		return new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				boolean YYResult = DatabaseYYbsHelper.isTimeOut(mYYdata,mBeginTime,mEndTime);
				return YYResult;
			}

            @Override
            protected void onPostExecute(Object result) {
            	// The result is a boxed boolean from doInBackground, so toString never sees null.
            	Log.e(TAG, result.toString());
        		successListener.onSuccessResponse(result);
            }

            @Override
            protected void onCancelled() {
            	// Calls the cancel listener without a null check, so one must be supplied if the
            	// task can be cancelled.
            	cancleListener.onCancleResponse();
            }
        };
	} 
}
