/*
 * Queries YJGX00023 on a background thread for the signed-in user's company and main card,
 * together with a list of ivsCode entries. doInBackground logs into ZPDKservice when no session is
 * active, sends the serialized request and parses the XML reply. onPostExecute routes by whether a
 * response object came back, not by mErrorCode.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gartevex.obvalix.common.GDGSApplication;
import com.ixlerel.yzgp.model.YJGX00023Request;
import com.ixlerel.yzgp.model.YJGX00023Response;
import com.ixlerel.yzgp.model.ivsCode;

import java.util.ArrayList;
import java.util.List;

public class YZGPGetFPYJ_FPXX_Task extends BaseTask {
    private static final String TAG = YZGPGetFPYJ_FPXX_Task.class.getSimpleName();
    /**
     * The empty list is replaced by whatever the constructor receives, so this field ends up
     * holding the caller's list.
     */
    private List<ivsCode> ivsCodeList = new ArrayList<ivsCode>();
    private Response.Listener<YJGX00023Response> mListener;
    public YZGPGetFPYJ_FPXX_Task(Context context,
            List<ivsCode> IvsCodeList,
            Response.Listener<YJGX00023Response> mListener,
            Response.ErrorListener errorListener) {
        super(context, errorListener);
        this.mListener = mListener;
        this.ivsCodeList = IvsCodeList;
    }

    @Override
    protected AsyncTask<String, String, Object> buildTask() {
        return new AsyncTask<String,String,Object>() {

            @Override
            protected Object doInBackground(String... params) {
                GDGSApplication APP = GDGSApplication.getInstance();
                ZPDKservice zpdk = ZPDKservice.getInstance();
                // There is no Common.isAllLoginStatusOk check here; only the ZPDK session state
                // decides whether to log in.
                if(!zpdk.isLogin()){
                    zpdk.GetRandom();
                    zpdk.YZGP_GetUserLogin(APP.getUserInfo().getCompany_id(),
                            APP.getUserInfo().getSwdjh(), APP.getUserInfo()
                                    .getMain_card_no());
                }
                YJGX00023Response rep23 = null;
                // If login still fails, rep23 stays null and this sets the message that
                // onPostExecute will report.
                if (!zpdk.isLogin()) {
                    mErrorString = "服务器错误，无法获取用户发票使用情况";
                } else {
                    YJGX00023Request yj23 = new YJGX00023Request();
                    yj23.setCompany_id(APP.getUserInfo().getCompany_id());
                    yj23.setCard_no(APP.getUserInfo().getMain_card_no().trim());
                    yj23.setIvsCodeList(ivsCodeList);
                    
                    String req23 = yj23.requestStr(yj23);
                    Log.e(TAG, "YJGX00023Request String" + req23);
                    String res23xml = zpdk.ZPDK_GetServiceXML(req23);
                    Log.e(TAG, "YJGX00023Response String" + res23xml);
                    rep23 = new YJGX00023Response();
                    rep23.xmlToObject(res23xml);
                    // On a non-"0000" reply code only mErrorCode changes, so errorListener
                    // receives whatever mErrorString already holds.
                    if (!"0000".equals(rep23.getRecode())) {
                        mErrorCode = "003";
                        if (DEBUG) {
                            Log.e(TAG, "ERROR_XML_RESPONSE" + mErrorCode);
                        }
                        rep23 = null;
                    }
                }
                return rep23;
            }
            
            @Override
            protected void onPostExecute(Object result) {
                // Null covers both the login failure and a rejected reply; in both cases the error
                // listener is told only through mErrorString.
                if (result == null) {
                    errorListener.onErrorResponse(mErrorString);
                } else {
                    mListener.onResponse((YJGX00023Response) result);
                }
            }
            
        };
    }

    @Override
    protected boolean checkResultCode(String result) {
        return false;
    }

}
