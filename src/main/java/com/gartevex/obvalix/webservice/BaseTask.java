/*
 * Runs one web-service job in the background for each subclass. A subclass supplies the AsyncTask
 * through buildTask, execute builds and starts it, and cancel stops it. The task reports failures
 * through errorListener and mErrorString, which are shared with the subclass.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public abstract class BaseTask {
	protected boolean DEBUG = true;
	public static final String ERROR_NORMAL = "000";
	public static final String ERROR_LOGIN  = "001";//LOGIN FAIL! 登入失败错误
	public static final String ERROR_LOGIN2 = "002";//LOGIN FAIL! 登入失败错误
	public static final String ERROR_XML_RESPONSE = "003";
	protected AsyncTask<String, String, Object> mTask;
	protected Context mContext;
	protected String mErrorString = "没有找到该时间段的开票信息";
	protected String mErrorCode = ERROR_NORMAL;
	protected Response.ErrorListener errorListener;
	abstract protected boolean checkResultCode(String resultCode);
	BaseTask(){}

	protected BaseTask(Context ctx, Response.ErrorListener err){
		mContext = ctx;
		errorListener = err;
	}
	protected abstract AsyncTask<String, String, Object> buildTask();
	
	public void execute(){
		
		// buildTask is called again on every execute because an AsyncTask can run only once, so
		// each call gets a fresh task.
		mTask = buildTask();
		if(mTask == null){
			throw new NullPointerException("buildTask() return null");
		}
		// From Honeycomb on, plain execute runs tasks one after another, so the thread pool is
		// chosen to let jobs run in parallel.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			mTask.execute();
		}
	}
	
	/**
	 * Does nothing before execute; otherwise it interrupts the running work once.
	 */
	public void cancel(){
		if(mTask != null) {
			if(!mTask.isCancelled()) {
				mTask.cancel(true);
			}
		}
	}
}
