/*
 * A subclass supplies an AsyncTask through buildTask, and execute builds a fresh one on each call
 * and starts it. The subclass's task then reports back through the stored success, error and
 * cancel listeners.
 */
package com.ixlerel.yybsx.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public abstract class  BaseTask {
	public static final String ERROR_NOWLAN = "没有连接互联网，请检查您的网络";
	public static final String ERROR_OTHER = "网络不稳定，请重试";
	public static final String ERROR_TIMEOUT = "网络连接超时，请重试";
	public static final String ERROR_ONSESSION = "";
	public static final String SUCCESS_MSG = "获取成功";
	
	public static final String ERROR_NO_YW_DATA = "该大厅还没配置分组业务!";
	
	
	protected String mErrorString = "未知错误"; // 错误信息
	protected String mErrorCode = ERROR_NOWLAN; // 错误代码
	
	protected AsyncTask<Void, Void, Object> mTask; // 异步任务
	
	protected Context context = null;
	protected Response.SuccessListener<?> successListener;
	protected Response.ErrorListener errorListener;
	protected Response.CancleListener cancleListener;
	
	protected boolean DEBUG = true;
	
	/**
	 * Leaves context null, so execute and cancel return early unless a subclass sets context.
	 */
	BaseTask(){}
	protected BaseTask(Context mcontext, Response.SuccessListener<?> msuccessListener,
			Response.ErrorListener merrorListener,Response.CancleListener mcancleListener){
		context = mcontext;
		successListener = msuccessListener;
		errorListener = merrorListener;
		cancleListener = mcancleListener;
	}
	
	/**
	 * 检查返回的结果
	 */
	protected abstract boolean checkResultCode(final String result);
	
	/**
	 * build 一个任务
	 */
	protected abstract AsyncTask<Void, Void, Object> buildTask();
	
	/**
	 * 执行任务
	 */
	@SuppressLint("InlinedApi")
	public void execute(){
		//构建任务
		mTask = buildTask();
		// buildTask has already run at this point, so with a null context a task is built but
		// never started.
		if(context==null) return;
		if(mTask == null){
			throw new NullPointerException("buildTask() return null");
		}
		// From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the pool executor lets
		// several tasks run in parallel.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mTask.execute();
		}
	}
	/**
	 * 取消任务
	 */
	public void cancel(){
		if(context==null) return ;
		// cancel(true) interrupts the worker thread if it is running; a task already cancelled is
		// left as it is.
		if(mTask != null && !mTask.isCancelled()){
			mTask.cancel(true);
		}
	}
}
