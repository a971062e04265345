/*
 * Fetches a YJGX00014 response for the signed-in user's company and main card over a date range
 * and state, on a background thread. doInBackground first checks Common.isAllLoginStatusOk and
 * logs into ZPDKservice if that session is not active. It then builds and serializes the request,
 * sends it with ZPDK_GetServiceXML and parses the XML reply. Failures are recorded in mErrorCode
 * ("001" for the login-status check, "003" for a non-"0000" reply code), and onPostExecute uses
 * that field to choose between errorListener and mListener. Progress text is published at each
 * stage and, like the pre-execute hook, reaches optional listeners only when they were supplied.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.util.PrintHelper;
import com.ixlerel.yzgp.model.YJGX00014Request;
import com.ixlerel.yzgp.model.YJGX00014Response;

public class YJGX14RequstTask extends BaseTask {
    private static final String TAG = YJGX14RequstTask.class.getSimpleName();
    private Response.Listener<YJGX00014Response> mListener;
    private String mBeginDate;
    private String mEndDate;
    private String mState;
    private Response.CancelListener mCancelListener;
    private Response.ProgressUpdateListener mProgressUpdateListener;
    private Response.PreExecuteListener mPreExecuteListener;
    /**
     * Leaves the cancel, progress and pre-execute listeners null, so the null checks below skip
     * those callbacks.
     */
    public YJGX14RequstTask(Context ctx, String beginDate, String endDate,
            String state, Response.Listener<YJGX00014Response> listener,
            Response.ErrorListener errorListener) {
        super(ctx, errorListener);
        mBeginDate = beginDate;
        mEndDate = endDate;
        mState = state;
        mListener = listener;
    }

    public YJGX14RequstTask(Context ctx, String beginDate, String endDate,
            String state, Response.Listener<YJGX00014Response> listener,
            Response.ErrorListener errorListener, Response.CancelListener cancelListener,
            Response.ProgressUpdateListener progressUpdateListener,
            Response.PreExecuteListener preExecuteListener) {
        super(ctx, errorListener);
        mBeginDate = beginDate;
        mEndDate = endDate;
        mState = state;
        mListener = listener;
        mCancelListener = cancelListener;
        mProgressUpdateListener = progressUpdateListener;
        mPreExecuteListener = preExecuteListener;
    }

    @Override
    protected AsyncTask<String, String, Object> buildTask() {
        return new AsyncTask<String, String, Object>() {

            @Override
            protected Object doInBackground(String... params) {
                YJGX00014Response res14 = null;
                publishProgress("检查登录信息...");
                if (!Common.isAllLoginStatusOk()) {
                    mErrorCode = "001";
                } else {
                    GDGSApplication APP = GDGSApplication.getInstance();
                    ZPDKservice zpdk = ZPDKservice.getInstance();

                    // The task goes on to build and send the request whether or not this login
                    // attempt succeeded.
                    if (!zpdk.isLogin()) {
                        publishProgress("用户身份验证...");
                        zpdk.GetRandom();
                        zpdk.YZGP_GetUserLogin(APP.getUserInfo().getCompany_id(),
                                APP.getUserInfo().getSwdjh(), APP.getUserInfo().getMain_card_no());
                    }

                    YJGX00014Request yj14 = new YJGX00014Request();
                    yj14.setCompany_id(APP.getUserInfo().getCompany_id());
                    // The card number is trimmed before it goes into the request.
                    yj14.setCard_no(APP.getUserInfo().getMain_card_no().trim());
                    yj14.setBegin_date(mBeginDate);
                    yj14.setEnd_date(mEndDate);
                    yj14.setState(mState);
                    yj14.setReturndetail("true");
                    // Every occurrence of the text "null" in the serialized request is removed
                    // before sending.
                    String req14 = yj14.requestStr(yj14).replace("null", "");
                    if (DEBUG) {
                        PrintHelper.i(req14);
                    }
                    publishProgress("获取用户发票配置...");
                    String res14xml = ZPDKservice.getInstance().ZPDK_GetServiceXML(req14);
                    Log.e(TAG, res14xml);
                    res14 = new YJGX00014Response();
                    res14.xmlToObject(res14xml);
                    // Any reply code other than "0000" discards the response object and marks
                    // error "003". This includes a reply that parsed to no code, because
                    // "0000".equals(null) is false.
                    if (!"0000".equals(res14.getRecode())) {
                        mErrorCode = "003";
                        if (DEBUG) {
                            Log.e(TAG, "ERROR_XML_RESPONSE");
                        }
                        res14 = null;
                    }
                }
                return res14;
            }

            @Override
            protected void onPostExecute(Object result) {
                // When mErrorCode differs from "000", the code itself, not a message, is passed to
                // errorListener. Otherwise mListener gets the response, and a null result reaches
                // neither listener.
                if (mErrorCode != "000") {
                    errorListener.onErrorResponse(mErrorCode);
                } else {
                    if (result != null)
                        mListener.onResponse((YJGX00014Response) result);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mPreExecuteListener != null)
                    mPreExecuteListener.onPreExecuteResponse();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                // Only the first value is forwarded; each publishProgress call in this task passes
                // a single string.
                if (mProgressUpdateListener != null)
                    mProgressUpdateListener.onProgressUpdateResponse(values[0]);
            }
        };
    }

    @Override
    protected boolean checkResultCode(String result) {
        return false;
    }
}
