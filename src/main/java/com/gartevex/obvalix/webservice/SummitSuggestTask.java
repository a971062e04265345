/*
 * Sends a user's suggestion (information, title and suggestion text) to the web service on a
 * background thread and reports the outcome on the main thread. buildTask returns an AsyncTask
 * whose doInBackground calls YiYeWebService.addSuggest and passes the reply to checkResultCode. A
 * true result yields a fixed thank-you string for listener; anything else yields null, so
 * onPostExecute hands mErrorString to errorListener. checkResultCode both decides success and
 * rewrites mErrorString, so it must run before onPostExecute reads the message.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SummitSuggestTask extends BaseTask {
    private static final String TAG = SummitSuggestTask.class.getSimpleName();
    private String infomation;
    private String title;
    private String suggest;
    private Response.Listener<String> listener;
    private Context context;

    public SummitSuggestTask(Context context,String infomation, String title,
            String suggest, Response.Listener<String> listener,
            Response.ErrorListener errorListener,Context cxt) {
        super(context, errorListener);
        // Default message, kept when the reply is empty or its JSON cannot be read, because
        // checkResultCode then leaves mErrorString untouched.
        mErrorString = "发送建议失败，请检查网络！";
        this.infomation = infomation;
        this.title = title;
        this.suggest = suggest;
        this.listener = listener;
        // cxt, not the first context parameter, is the one handed to addSuggest; the first goes
        // only to the base class.
        this.context = cxt;
    }

    @Override
    protected AsyncTask<String, String, Object> buildTask() {
        return new AsyncTask<String, String, Object>(){

            @Override
            protected String doInBackground(String... params) {
                String ret;
                String result = YiYeWebService.addSuggest(infomation, title, suggest,context);
                // An empty reply skips parsing entirely and ends as a failure.
                if(!TextUtils.isEmpty(result) && checkResultCode(result))
                ret = "发送成功，感谢您的建议";
                else 
                    ret = null;
                return ret;
            }
            
            @Override
            protected void onPostExecute(Object result) {
                if(result != null)
                    listener.onResponse((String) result);
                else 
                    errorListener.onErrorResponse(mErrorString);                      
            }
            
        };
    }

    /**
     * Reads "reCode" from the JSON reply. "000", "002" and "003" count as success, while "001",
     * "004" and any other code set their own message and return false. For example,
     * {"reCode":"004"} sets the daily-limit message and returns false, so errorListener receives
     * that text. A parse failure or a missing key leaves resultCode empty and falls through to
     * false.
     */
    @Override
    protected boolean checkResultCode(String result) {
        String resultCode = "";
        try {
            JSONObject json = new JSONObject(result);
            resultCode = json.getString("reCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(resultCode)){
            if("000".equals(resultCode)){
                return true;
            }else if("001".equals(resultCode)){
                mErrorString = "发送建议失败！服务器发生未知错误！";
            }else if("002".equals(resultCode)){
                mErrorString = "在周一到周五下班时间";
                return true;
            }else if("003".equals(resultCode)){
                mErrorString = "现在是周末";
                return true;
            }else if("004".equals(resultCode)){
                mErrorString = "您今天已经发了两次投诉建议，请明天再发。";
            }else{
                mErrorString= "未知的服务器错误 unknow recode";
            }
            
            
        }
        
        if (DEBUG) {
            Log.e(TAG, "resultcode : " +resultCode + ", msg : " + mErrorString);
        }
        return false;
    
    }
    
}
