/*
 * Saves delivery addresses by sending a YJGX00001 request through ZPDKservice on a background
 * thread. Before sending, it asks the service (YJGX00002) for the current maximum inter_id of the
 * first edinfo entry whose edtype is "0", and assigns that entry the next id. Each failure sets
 * mErrorString and returns null, and any exception is caught and turned into the message.
 * onPostExecute passes the "0000" reply code to mListener, or the message to errorListener.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixlerel.yzgp.model.YJGX00001Request;
import com.ixlerel.yzgp.model.YJGX00001Response;
import com.ixlerel.yzgp.model.YJGX00002Request;
import com.ixlerel.yzgp.model.YJGX00002Response;
import com.ixlerel.yzgp.model.edinfo;

/**
 * 设置投递地址
 */
public class YZGPSetAddressTask extends BaseTask {
    public final static String TAG = YZGPSetAddressTask.class.getSimpleName();

    private Response.Listener<String> mListener;
    /**
     * Caller's request object; the matching edinfo entry's inter_id is overwritten in place.
     */
    private YJGX00001Request m001Data;

    public YZGPSetAddressTask(Context ctx, YJGX00001Request yjgx01req,
            Response.Listener<String> listener, Response.ErrorListener errListener) {
        super(ctx, errListener);
        this.mListener = listener;
        this.m001Data = yjgx01req;
    }

    @Override
    protected AsyncTask<String, String, Object> buildTask() {
        return new AsyncTask<String, String, Object>() {

            @Override
            protected Object doInBackground(String... params) {
                String result = null;
                try {
                 // 获取最大inter_id
                    for (edinfo info : m001Data.getEdinfoList()) {
                        // Only entries with edtype "0" get a new inter_id, and the break below
                        // stops after the first one. If no entry matches, the request is sent
                        // unchanged.
                        if (!"0".equals(info.getEdtype()))
                            continue;
                        YJGX00002Request request002 = new YJGX00002Request();
                        request002.setCompany_id(info.getCompany_id());
                        request002.setCard_no(info.getCard_no());
                        String request002Str = request002
                                .requestStr(request002);
                        if (TextUtils.isEmpty(request002Str)) {
                            mErrorString = "YJGX00002Request XML String is null!";
                            return result;
                        }
                        String responseXmlStr = ZPDKservice
                                .getInstance().ZPDK_GetServiceXML(
                                        request002Str);
                        YJGX00002Response res02 = new YJGX00002Response();
                        if (!res02.xmlToObject(responseXmlStr)) {
                            mErrorString = "YJGX00002Response XML to Object error!";
                            return result;
                        }
                        // The next id is the server's current maximum plus one, so an inter_id of
                        // "7" becomes "8". A non-numeric value throws and is caught below.
                        int max_id = Integer.parseInt(res02.getInter_id()) + 1;
                        info.setInter_id(String.valueOf(max_id));
                        break;
                    }
                    // 设置投递地址
                    String reqStr = m001Data.requestStr(m001Data);
                    if (TextUtils.isEmpty(reqStr)) {
                        mErrorString = "YJGX00001Request XML String is null";
                        return result;
                    }
                    String res01xml = ZPDKservice.getInstance().ZPDK_GetServiceXML(reqStr);
                    YJGX00001Response res01 = new YJGX00001Response();
                    // Success needs both a parsed reply and the code "0000"; result then holds
                    // "0000", which is the value given to mListener.
                    if (res01.xmlToObject(res01xml) && "0000".equals(res01.getRecode())) {
                            result = res01.getRecode();
                    } else {
                        // An empty reply is taken as no connection; otherwise the server's remsg
                        // becomes the message.
                        if (TextUtils.isEmpty(res01xml)) {
                            mErrorString = "Cannot connect to the internet";
                            return result;
                        }
                        Log.e(TAG, res01.getRecode());
                        mErrorString = res01.getRemsg();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    mErrorString = e.toString();
                }
                return result;

            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null) {
                    String recode = (String) result;
                    mListener.onResponse(recode);
                } else {
                    errorListener.onErrorResponse(mErrorString);                      
                }
            }

        };
    }

    @Override
    protected boolean checkResultCode(String result) {
        return false;
    }

}
