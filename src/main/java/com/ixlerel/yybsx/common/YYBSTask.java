/*
 * Runs one web-service call on a background thread and reports the outcome to the listeners passed
 * in. The kind index fixed at construction selects which of six request classes the stored request
 * object is cast to and serialized as XML. The same index selects which response class the
 * returned XML is parsed into, so the two switches must stay aligned. doInBackground sends the XML
 * through the shared YYBSXwebservice instance, onPostExecute turns the returned state code into a
 * success or an error message, and onCancelled forwards cancellation.
 */
package com.ixlerel.yybsx.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixlerel.yybsx.model.YYBS00001Request;
import com.ixlerel.yybsx.model.YYBS00001Response;
import com.ixlerel.yybsx.model.YYBS00002Request;
import com.ixlerel.yybsx.model.YYBS00002Response;
import com.ixlerel.yybsx.model.YYBS00003Request;
import com.ixlerel.yybsx.model.YYBS00003Response;
import com.ixlerel.yybsx.model.YYBS00004Request;
import com.ixlerel.yybsx.model.YYBS00004Response;
import com.ixlerel.yybsx.model.YYBS00005Request;
import com.ixlerel.yybsx.model.YYBS00005Response;
import com.ixlerel.yybsx.model.YYBS00006Request;
import com.ixlerel.yybsx.model.YYBS00006Response;

/**
 * 可以通过code==100来判断是否成功
 */
public class YYBSTask extends BaseTask{

    private static final String TAG = YYBSTask.class.getSimpleName();

    private Context mContext;
    private int mKindIndex;
    /**
     * mResponseObject stays null until XmlToObject runs, and holds a parsed response only after
     * that method returns true.
     */
    private Object mRequestObject,mResponseObject;

    /**
     * The request object must be the class that matches KindIndex, for example a YYBS00003Request
     * with GETYYXXLIST_STATE (22); otherwise the cast in ObjectToXML throws a ClassCastException
     * on the worker thread.
     */
    public YYBSTask(Context context, int KindIndex, Object requestObject, Response.SuccessListener<Object> successListener, Response.ErrorListener errorListener, Response.CancleListener cancleListener) {
        super(context, successListener, errorListener, cancleListener);
        mContext = context;
        mKindIndex = KindIndex;
        mRequestObject = requestObject;
    }

    @Override
    protected AsyncTask<Void, Void, Object> buildTask() {
        return new AsyncTask<Void, Void, Object>(){
            // The declared return type narrows the generic Object result to StateData, which
            // onPostExecute casts back.
            @Override
            protected YYBSXwebservice.StateData doInBackground(Void... voids) {

                YYBSXwebservice YyBsWebservcie_client = YYBSXwebservice.getInstance();
                // An unrecognized kind index gives an empty string here, which is still logged and
                // sent.
                String requestXML = ObjectToXML();

                Log.d(TAG, requestXML);
                YYBSXwebservice.StateData result = YyBsWebservcie_client.WS_SendServiceXMLApp(requestXML);
                Log.d("------------------","========="+result);
                return result;
            }

            // AsyncTask runs this on the main thread after doInBackground finishes, so the
            // listeners are called there.
            @Override
            protected void onPostExecute(Object o) {
                YYBSXwebservice.StateData resultXML = (YYBSXwebservice.StateData)o;
                Log.d("resultXML返回错误号","--------"+resultXML.getState());
                switch (resultXML.getState())
                {
                    // The literal 100 equals YYBSXcommon.SUCCESS. Only this case returns early;
                    // every other state breaks out to the single errorListener call after the
                    // switch.
                    case 100:
                        boolean result = XmlToObject(resultXML.getData());
                        if(!result)
                        {
                            // A parse failure is reported through mErrorCode rather than
                            // mErrorString, with a fixed English message.
                            mErrorCode = "XML can not to Object.";
                            errorListener.onErrorResponse(mErrorCode);
                        }
                        else
                        {
                            successListener.onSuccessResponse(mResponseObject);
                        }
                        return;
                    case YYBSXcommon.TIME_OUT:
                        mErrorString = "网络连接超时，请重试";
                        break;
                    case YYBSXcommon.NO_WLAN:
                        mErrorString = "没有连接互联网，请检查您的网络";
                        break;
                    case YYBSXcommon.OTHER_ERROR:
                        Log.e("网络不稳定","-------触发了");
                        mErrorString = "网络不稳定，请重试";
                        break;
                    // Any state not listed, such as 104, gets the same message as OTHER_ERROR.
                    default:

                        mErrorString = "网络不稳定，请重试";
                        break;
                }
                errorListener.onErrorResponse(mErrorString);
            }

            // AsyncTask calls this instead of onPostExecute when the task is cancelled. Only
            // cancleListener is null-checked; the success and error listeners are called without a
            // check.
            @Override
            protected void onCancelled() {
                Log.d("有没有运行关闭task","--------有运行");
                if(cancleListener != null) cancleListener.onCancleResponse();
            }
        };
    }

    /**
     * Returns false for every input; in this class, success is decided from the state code in
     * onPostExecute.
     */
    @Override
    protected boolean checkResultCode(String result) {
        return false;
    }

    //将传入的object转换成请求的xml字符串
    private String ObjectToXML()
    {
        String requestXML = "";
        // Each case casts mRequestObject to the request class for that kind and has the object
        // build its own XML string.
        switch (mKindIndex)
        {
            case YYBSXcommon.YY_STATE:
                YYBS00001Request yybs00001Request = new YYBS00001Request();
                YYBS00001Request request001 = (YYBS00001Request) mRequestObject;
                requestXML = request001.requestStr(request001);

                break;
            case YYBSXcommon.GETFZXXLIST_STATE:
                YYBS00002Request yybs00002Request = new YYBS00002Request();
                YYBS00002Request request002 = (YYBS00002Request) mRequestObject;
                requestXML = request002.requestStr(request002);

                break;

            case YYBSXcommon.GETYYXXLIST_STATE:
                YYBS00003Request yybs00003Request = new YYBS00003Request();
                YYBS00003Request request003 = (YYBS00003Request) mRequestObject;
                requestXML = request003.requestStr(request003);

                break;

            case YYBSXcommon.GETBLFZXXLIST_STATE:
                YYBS00004Request yybs00004Request = new YYBS00004Request();
                YYBS00004Request request004 = (YYBS00004Request) mRequestObject;
                requestXML = request004.requestStr(request004);

                break;

            case YYBSXcommon.GETYYHHXX_STATE:
                YYBS00005Request yybs00005Request = new YYBS00005Request();
                YYBS00005Request request0005 = (YYBS00005Request) mRequestObject;
                requestXML = request0005.requestStr(request0005);

                break;
            case YYBSXcommon.QXYY_STATE:
                YYBS00006Request yybs00006Request = new YYBS00006Request();
                YYBS00006Request request006 = (YYBS00006Request) mRequestObject;
                requestXML = request006.requestStr(request006);

                break;

            default:
                break;
        }

        return requestXML;
    }

    //将得到的xml转换成相应的object
    private boolean XmlToObject(String resultXML)
    {
        boolean result = false;
        // This placeholder replaces any earlier response before parsing, so a failed parse leaves
        // no stale result.
        mResponseObject = new Object();
        switch (mKindIndex)
        {
            case YYBSXcommon.YY_STATE:
                YYBS00001Response yybs00001Response = new YYBS00001Response();
                result = yybs00001Response.xmlToObject(resultXML);
                // The parsed object is kept only when parsing succeeded; when it fails, the false
                // result makes onPostExecute send the parse error.
                if(result)
                {
                    mResponseObject=yybs00001Response;
                }

                break;
            case YYBSXcommon.GETFZXXLIST_STATE:
                YYBS00002Response yybs00002Response = new YYBS00002Response();
                result = yybs00002Response.xmlToObject(resultXML);
                if(result)
                {
                    mResponseObject=yybs00002Response;
                }

                break;
            case YYBSXcommon.GETYYXXLIST_STATE:
                YYBS00003Response yybs00003Response = new YYBS00003Response();
                result = yybs00003Response.xmlToObject(resultXML);
                if(result)
                {
                    mResponseObject=yybs00003Response;
                }

                break;

            case YYBSXcommon.GETBLFZXXLIST_STATE:
                YYBS00004Response yybs00004Response = new YYBS00004Response();
                result = yybs00004Response.xmlToObject(resultXML);
                if(result)
                {
                    mResponseObject=yybs00004Response;
                }

                break;

            case YYBSXcommon.GETYYHHXX_STATE:
                YYBS00005Response yybs00005Response = new YYBS00005Response();
                result = yybs00005Response.xmlToObject(resultXML);
                if(result)
                {
                    mResponseObject=yybs00005Response;
                }

                break;
            case YYBSXcommon.QXYY_STATE:
                YYBS00006Response yybs00006Response = new YYBS00006Response();
                result = yybs00006Response.xmlToObject(resultXML);
                if(result)
                {
                    mResponseObject=yybs00006Response;
                }

                break;

            // An unrecognized kind leaves the result false, which onPostExecute reports as the
            // parse error.
            default:
                break;
        }

        return result;
    }

}
