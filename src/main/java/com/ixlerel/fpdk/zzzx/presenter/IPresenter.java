/*
 * Declares the seven asynchronous request operations the screens call; each returns an AsyncTask
 * and reports its outcome through an fpdkUtil.AsyncTaskCallback. Three take a prepared
 * RequestMessage. The other four take a code or id plus a Dkzl value that selects the message
 * type, and queryGeneralApply also carries a date range and paging values.
 */
package com.ixlerel.fpdk.zzzx.presenter;

import android.os.AsyncTask;

import com.ixlerel.fpdk.zzzx.common.fpdkUtil;
import com.ixlerel.fpdk.zzzx.model.RequestMessage;

public interface IPresenter {
	
	/**
	 * 获取开票机打印码/防窜税号
	 */
	public AsyncTask getCodeGrid(RequestMessage requestMessage, fpdkUtil.AsyncTaskCallback callback);
	/**
	 * 添加修订数据
	 */
	public AsyncTask addApply(RequestMessage requestMessage, fpdkUtil.AsyncTaskCallback callback);
	
	/**
	 * 删除
	 */
	public AsyncTask deleteApply(String code, String Dkzl, fpdkUtil.AsyncTaskCallback callback);
	
	/**
	 * 修改修订信息
	 */
	public AsyncTask editApply(RequestMessage requestMessage, fpdkUtil.AsyncTaskCallback callback);
	/**
	 * 查询指定单号的修订信息
	 */
	public AsyncTask queryApply(String code, String dkzl, fpdkUtil.AsyncTaskCallback callback);
	
	/**
	 * 查询所有状态的修订信息集合
	 * pageNum:页码
		pageCount:每页大小
	 */
	public AsyncTask queryGeneralApply(String code,String sjrqq,String sjrqz,String dkzl,int pageCount,int pageNum, fpdkUtil.AsyncTaskCallback callback);
	
	 /**
	      *申报上传
	 */
	public AsyncTask upLoad(String id, String Dkzl, fpdkUtil.AsyncTaskCallback callback);
}
