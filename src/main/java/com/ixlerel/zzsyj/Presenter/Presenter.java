/*
 * Implements IPresenter by making a new zzsyjService for each call. Login passes its arguments
 * through unchanged. Query and save both go through send, and differ only in which XML their
 * condition object builds.
 */
package com.ixlerel.zzsyj.Presenter;

import android.os.AsyncTask;

import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.invQryCondition;
import com.ixlerel.zzsyj.model.invSaveCondition;
import com.ixlerel.zzsyj.service.zzsyjService;

public class Presenter implements IPresenter {
	public AsyncTask Login(String company_id, String swdjh, String main_card_no,
			String appVersion, String kind, zzsyjUtil.AsyncTaskCallback atc) {
		return new zzsyjService().Login(company_id, swdjh, main_card_no,
				appVersion, kind, atc);
	}

	public AsyncTask InvQuery(invQryCondition iqc, zzsyjUtil.AsyncTaskCallback atc) {
		// The condition object builds the request XML here, so the service only sends prepared
		// text.
		return new zzsyjService().send(iqc.getQueryReportXml(), atc);
	}

	public AsyncTask InvSave(invSaveCondition isc, zzsyjUtil.AsyncTaskCallback atc) {
		// Uses the same send path as the query, with the XML from the save condition.
		return new zzsyjService().send(isc.getSaveReportXml(), atc);
	}
}
