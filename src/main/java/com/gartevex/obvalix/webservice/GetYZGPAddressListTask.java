/*
 * Loads the user's saved postal addresses in the background. It logs into ZPDKservice with the
 * given company id, swdjh and main card number if no session exists. It then requests YJGX00012
 * for that company and card. A parsed response goes to the listener; any failure sends the fixed
 * ERRORSTR to errorListener.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixlerel.yzgp.model.YJGX00012Request;
import com.ixlerel.yzgp.model.YJGX00012Response;

public class GetYZGPAddressListTask extends BaseTask {
	private Context mContext;
	String TAG = GetYZGPAddressListTask.class.getSimpleName();
	String ERRORSTR = "获取用户个人地址信息时发生错误！";
	private String company_id;
	private String swdjh;
	private String main_card_no;
	private Response.Listener<YJGX00012Response> mListener;
	
	public GetYZGPAddressListTask(Context ctx, String company_id, String swdjh,
			String main_card_no, Response.Listener<YJGX00012Response> listener,
			Response.ErrorListener errorListener) {
		super(ctx, errorListener);
		mListener = listener;
		this.company_id=company_id;
		this.swdjh=swdjh;
		this.main_card_no=main_card_no;
	}

	protected AsyncTask<String, String, Object> buildTask() {
		return new AsyncTask<String, String, Object>() {
			@Override
			protected Object doInBackground(String... str) {
				
				YJGX00012Response result = null ;
				// Any exception is logged with ERRORSTR and turns into a null result, so the error
				// path handles it.
				try {
					//先登录，然后才调用接口
					ZPDKservice zpdk = ZPDKservice.getInstance();
					if(!zpdk.isLogin()) {
						zpdk.GetRandom();
						zpdk.YZGP_GetUserLogin(company_id,swdjh,main_card_no);
					}
					
					// Checked again after the login attempt; without a session no request is sent
					// and the result stays null.
					if(zpdk.isLogin()) {
						YJGX00012Request request =  new YJGX00012Request();
						request.setCompany_id(company_id);
						request.setCard_no(main_card_no);
						String res = request.requestStr(request);
						String result_xml = zpdk.ZPDK_GetServiceXML(res);
						
						result = new YJGX00012Response();
						// XML that doesn't map onto the response object counts as failure.
						if (!result.xmlToObject(result_xml)) {
							result = null;
						}
					}
				} catch (Exception e) {
					Log.e(TAG, ERRORSTR+e.toString());
					result = null;
				}
				
				return result;
			}
			
			protected void onPostExecute(Object resultStr) {

				if(resultStr!=null)
				{
					YJGX00012Response result12 = (YJGX00012Response)resultStr;
					mListener.onResponse(result12);
				}
				else
				{
					// The message is always ERRORSTR, whatever the cause, not mErrorString.
					errorListener.onErrorResponse(ERRORSTR);
				}
		           
			}
		};
	}

	@Override
	protected boolean checkResultCode(String resultCode) {
		
			// Returns false for every code; the task checks results itself.
			return false;
	}

}
