/*
 * Holds a PTInvoiceRequest and plugs into BaseTask by supplying a result-code check and an
 * AsyncTask factory. As written, checkResultCode answers false for every input, and the built
 * AsyncTask returns null from its background step and does nothing in onPostExecute.
 */
package com.ixlerel.invoice.search.handle;

import android.content.Context;
import android.os.AsyncTask;

import com.gartevex.obvalix.webservice.BaseTask;
import com.gartevex.obvalix.webservice.Response;
import com.ixlerel.invoice.search.model.PTInvoiceRequest;

public class InvoiceSearchTask extends BaseTask{

	private final static String TAG = InvoiceSearchTask.class.getSimpleName();
	
	private PTInvoiceRequest ptInvoiceRequest;

	public InvoiceSearchTask(Context context, PTInvoiceRequest ptInvoice,
			Response.ErrorListener errorListener) {
		super(context, errorListener);
		this.ptInvoiceRequest = ptInvoice;
	}

	@Override
	protected boolean checkResultCode(String result) {
		return false;
	}

	@Override
	protected AsyncTask<String, String, Object> buildTask() {
		// A new AsyncTask is built on each call, since an AsyncTask instance can execute only
		// once.
		return new AsyncTask<String, String, Object>() {

			@Override
			protected void onPostExecute(Object result) {
				
			}

			@Override
			protected Object doInBackground(String... params) {
				return null;
			}
			
		};
	}

}
