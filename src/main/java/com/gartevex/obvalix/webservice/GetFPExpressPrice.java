/*
 * Asks the server for the express price of the invoices being bought. Each fplg becomes an
 * ivsPrice with its invoice style and its getSqgm value as quantity. The list is sent in a
 * YJGX00019 request through ZPDKservice without a login step. The response reaches the listener
 * only if it parses and its code is "0000"; otherwise errorListener gets mErrorString.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerel.yzgp.model.YJGX00019Request;
import com.ixlerel.yzgp.model.YJGX00019Response;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.ivsPrice;

import java.util.ArrayList;
import java.util.List;

public class GetFPExpressPrice extends BaseTask {
	public static final String TAG = GetFPExpressPrice.class.getSimpleName();
	private List<fplg> mFPList;
	private Response.Listener<YJGX00019Response> mListener;
	
	public GetFPExpressPrice(Context ctx, List<fplg> fplist, 
			Response.Listener<YJGX00019Response> listener,Response.ErrorListener errListener) {
		super(ctx, errListener);
		mListener = listener;
		mFPList = fplist;
	}
	@Override
	protected AsyncTask<String, String, Object> buildTask() {
		return new AsyncTask<String, String, Object>() {

			@Override
			protected Object doInBackground(String... params) {
				YJGX00019Request yj19Req;
				YJGX00019Response res19 = null;
					yj19Req = new YJGX00019Request();
					// 设置发票领购数量等信息
					
					List<ivsPrice> ivsPriceList = new ArrayList<ivsPrice>();
					// An empty list sends an empty price list; a null list throws.
					for (fplg fp : mFPList) {
						ivsPrice p = new ivsPrice();
						p.setInvoice_style(fp.getInvoice_style());
						p.setQuantity(fp.getSqgm());
						ivsPriceList.add(p);
					}
					
					yj19Req.setIvsPriceList(ivsPriceList);
					String req19 = yj19Req.requestStr(yj19Req);
					// Removes every occurrence of the text "null" from the serialized request, so
					// unset fields go out empty. This also changes any value that contains those
					// four letters.
					req19 = req19.replace("null", "");
					
					String res19xml = ZPDKservice.getInstance()
							.ZPDK_GetServiceXML(req19);
					res19 = new YJGX00019Response();

					if (!res19.xmlToObject(res19xml)) {
						res19 = null;
					} else { //检查返回码,0000:成功
						// The literal is compared first, so a null return code counts as failure.
						// For example, "0000" passes and "0001" is rejected.
						if(!"0000".equals(res19.getRecode())){
							res19 = null;
						}
					}

				return res19;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					YJGX00019Response res19 = (YJGX00019Response) result;
					mListener.onResponse(res19);
				} else {
					// This class never sets mErrorString, so the BaseTask default message is what
					// errorListener receives.
					errorListener.onErrorResponse(mErrorString);
				}
			}

		};
	}

	@Override
	protected boolean checkResultCode(String resultCode) {
		return false;
	}

}
