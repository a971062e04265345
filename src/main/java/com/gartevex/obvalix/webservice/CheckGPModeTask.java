/*
 * Fetches the user's ticket-buying mode in the background. It first makes sure ZPDKservice has a
 * session, then sends a YJGX00018 request for the company of the user in GDGSApplication. The
 * response flag goes to the listener; any failure sends mErrorString to errorListener.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;

import com.gartevex.obvalix.common.GDGSApplication;
import com.ixlerel.yzgp.model.YJGX00018Request;
import com.ixlerel.yzgp.model.YJGX00018Response;

public class CheckGPModeTask extends BaseTask{
	private static final String TAG = CheckGPModeTask.class.getSimpleName();
	private Response.Listener<String> mListener;
	public CheckGPModeTask(Context ctx, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(ctx, errorListener);
		mListener = listener;
	}

	@Override
	protected AsyncTask<String, String, Object> buildTask() {
		return new AsyncTask<String, String, Object>() {
			@Override
			protected Object doInBackground(String... params) {
				GDGSApplication APP = GDGSApplication.getInstance();
				ZPDKservice zpdk = ZPDKservice.getInstance();
				// Login is tried only when no session exists. GetRandom is called before
				// YZGP_GetUserLogin, which takes the company id, swdjh and main card number.
				if(!zpdk.isLogin()) {
					zpdk.GetRandom();
					zpdk.YZGP_GetUserLogin(
							APP.getUserInfo().getCompany_id(), APP.getUserInfo().getSwdjh(),
							APP.getUserInfo().getMain_card_no());
				}
				
				
				YJGX00018Request yj18Req;
				YJGX00018Response res18 = null;
				
				// isLogin is checked again because the login attempt may have failed; in that case
				// the task sets the error text and returns null.
				if(!zpdk.isLogin()){
					mErrorString = "服务器错误，无法获取到购票方式";
					res18 = null;
				} else {
					yj18Req = new YJGX00018Request();
					yj18Req.setCompany_id(APP.getUserInfo().getCompany_id());
					String req18 = yj18Req.requestStr(yj18Req);
					String res18xml = ZPDKservice.getInstance().ZPDK_GetServiceXML(
							req18);
					res18 = new YJGX00018Response();

					// If the XML can't be turned into the response object, the task sets its own
					// error text and discards the result.
					if (!res18.xmlToObject(res18xml)) {
						mErrorString = "服务器获取邮政购票选择方式出错！";
						res18 = null;
					}
				}
				
				
				return res18;
			}

			@Override
			protected void onPostExecute(Object result) {
				
				// Every null path in doInBackground sets mErrorString first, so the listener gets
				// the specific reason.
				if(result == null){
					errorListener.onErrorResponse(mErrorString);
					
					return;
				}
				
				// doInBackground returns only a YJGX00018Response or null, so this cast matches.
				YJGX00018Response res18 = (YJGX00018Response)result;
				
				mListener.onResponse(res18.getFlag());
			}
			
		};
	}

	@Override
	protected boolean checkResultCode(String resultCode) {
		// Returns false for every code; the task checks its own results.
		return false;
	}

}
