/*
 * Presenter contract for login, invoice query and invoice save, where each call takes a
 * zzsyjUtil.AsyncTaskCallback for the outcome and returns an AsyncTask.
 */
package com.ixlerel.zzsyj.Presenter;

import android.os.AsyncTask;

import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.invQryCondition;
import com.ixlerel.zzsyj.model.invSaveCondition;

public abstract interface IPresenter {
	public abstract AsyncTask Login(String company_id, String swdjh,
			String main_card_no, String appVersion, String kind,
			zzsyjUtil.AsyncTaskCallback atc);

	public abstract AsyncTask InvQuery(invQryCondition iqc,
			zzsyjUtil.AsyncTaskCallback atc);

	public abstract AsyncTask InvSave(invSaveCondition isc,
			zzsyjUtil.AsyncTaskCallback atc);
}
