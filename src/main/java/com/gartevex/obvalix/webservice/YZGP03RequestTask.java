/*
 * Submits a YJGX00003 request for the signed-in user in two round trips through ZPDKservice. After
 * the login-status check and a ZPDK login if needed, it sends YJGX00004 for the user's card and
 * company to read the current db_id. It then fills the caller's YJGX00003Request header with
 * company, card, db_id + 1 and the server time, serializes it and sends it. Each stage stops on
 * failure and records mErrorCode: "001" for the login-status check, "002" if ZPDK is still not
 * logged in, and "003" for a non-"0000" reply to either request. onPostExecute sends the code to
 * errorListener or the parsed response to mListener.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.util.StringTool;
import com.ixlerel.yzgp.model.YJGX00003Request;
import com.ixlerel.yzgp.model.YJGX00003Response;
import com.ixlerel.yzgp.model.YJGX00004Request;
import com.ixlerel.yzgp.model.YJGX00004Response;

public class YZGP03RequestTask extends BaseTask {
    private static final String TAG = YZGP03RequestTask.class.getSimpleName();
    private Response.Listener<YJGX00003Response> mListener;
    /**
     * Caller-owned request object. doInBackground writes header fields into it directly, so the
     * caller's object is changed once the task runs.
     */
    private YJGX00003Request mReq03;

    public YZGP03RequestTask(Context ctx, YJGX00003Request req03,
            Response.Listener<YJGX00003Response> listener, Response.ErrorListener errorListener) {
        super(ctx, errorListener);
        mListener = listener;
        mReq03 = req03;

    }

    @Override
    protected AsyncTask<String, String, Object> buildTask() {
        return new AsyncTask<String, String, Object>() {
            
            @Override
            protected Object doInBackground(String... params) {
                YJGX00003Response res03 = null;
                if (!Common.isAllLoginStatusOk()) {
                    mErrorCode = "001";
                } else {
                    GDGSApplication APP = GDGSApplication.getInstance();
                    ZPDKservice zpdk = ZPDKservice.getInstance();
                    if (!zpdk.isLogin()) {
                        zpdk.GetRandom();
                        zpdk.YZGP_GetUserLogin(APP.getUserInfo()
                                .getCompany_id(), APP.getUserInfo().getSwdjh(),
                                APP.getUserInfo().getMain_card_no());
                    }
                    // Checked again after the login attempt, so a failed login stops the task with
                    // "002" before any request is built.
                    if (!zpdk.isLogin()) {
                        mErrorCode = "002";
                    } else {
                        /*发票*/
                        YJGX00004Request yj4 = new YJGX00004Request();
                        yj4.setCard_no(APP.getUserInfo().getMain_card_no().trim());
                        yj4.setCompany_id(APP.getUserInfo().getCompany_id());
                        
                        String req = yj4.requestStr(yj4);
                        String rep = zpdk.ZPDK_GetServiceXML(req);
                        YJGX00004Response rep4 = new YJGX00004Response();
                        rep4.xmlToObject(rep);
                        
                        if (!"0000".equals(rep4.getRecode())) {
                            mErrorCode = "003";
                            if (DEBUG) {
                                Log.e(TAG, "ERROR_XML_RESPONSE" + mErrorCode);
                            }
                            res03 = null;                            
                        }else {
                            // The next record id is one past the value the YJGX00004 reply
                            // reports: a db_id of "41" is sent as "42". A non-numeric db_id makes
                            // parseInt throw NumberFormatException.
                            int db_id = Integer.parseInt(rep4.getDb_id());
                            // Reformats the server time by inserting a space between the date and
                            // time parts; the same string is used for both write_date and bs_date.
                            String tdate = StringTool.getFormatDate(
                                    YiYeWebService.getServerTime(),
                                    "yyyy-MM-ddHH:mm:ss",
                                    "yyyy-MM-dd HH:mm:ss");
                            
                            mReq03.getYiyeyjhx().setCompany_id(
                                    APP.getUserInfo().getCompany_id());
                            mReq03.getYiyeyjhx().setCard_no(
                                    APP.getUserInfo().getMain_card_no());
                            mReq03.getYiyeyjhx().setDb_id(
                                    String.valueOf(db_id + 1));
                            mReq03.getYiyeyjhx().setWrite_date(tdate);
                            mReq03.getYiyeyjhx().setBs_date(tdate);
                            // ifjx is set to "1" only when the request carries at least one
                            // yiyefpjx entry; otherwise it keeps whatever value it already had.
                            if(mReq03.getYiyefpjxList().size() > 0)
                                mReq03.getYiyeyjhx().setIfjx("1");
    
                            // Removes every "null" text from the serialized XML before sending.
                            String req03 = mReq03.requestStr(mReq03)
                                    .replace("null", "");
                            if (DEBUG) {
                                PrintHelper.i(req03);
                            }
                            String res03xml = zpdk
                                    .ZPDK_GetServiceXML(req03);
                            Log.e(TAG,"YJGX00003Response" + res03xml);
    
                            res03 = new YJGX00003Response();
                            res03.xmlToObject(res03xml);
                            // A failed reply at this second stage also discards the response, so
                            // mListener never receives a partial result.
                            if (!"0000".equals(res03.getRecode())) {
                                mErrorCode = "003";
                                if (DEBUG) {
                                    Log.e(TAG, "ERROR_XML_RESPONSE" + mErrorCode);
                                }
                                res03 = null;                            
                            }
                        }
                    }
                }

                return res03;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Any code other than "000" routes the code string to errorListener and, under
                // DEBUG, also logs it.
                if (mErrorCode != "000") {                    
                    errorListener.onErrorResponse(mErrorCode);
                    if (DEBUG) {
                        Log.e(TAG, mErrorCode);
                    }
                } else {
                    if (result != null)
                        mListener.onResponse((YJGX00003Response) result);
                }
            }

        };
    }

    @Override
    protected boolean checkResultCode(String result) {
        return false;
    }
}
