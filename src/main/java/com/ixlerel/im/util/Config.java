/*
 * Holds the chat module's shared settings (server address, request field names, transaction codes,
 * broadcast actions, folder names and transfer types) plus the mutable static session state: login
 * mode, login flag, current user and the last polling figures. getUrl builds the chat endpoint
 * from BASE_URL and the area app name. exitTaxChat is the single teardown path: when still logged
 * in it posts a logout transaction through IMVolleyUtils, cancels the three polling alarms and
 * services through StopUtils, then clears the session fields. getCookieStore supplies the one
 * cookie store that both HTTP clients share.
 */
package com.ixlerel.im.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.model.FastJsonRequest;
import com.ixlerel.im.model.IMUser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * IM配置文件
 */
public class Config
{

    /** im库名 */
    public static final String DB_NAME = "im.db";
    /**
     * Prefix that getUrl either returns as is (test branch) or extends with an app name and the
     * chat path; its content alone decides which branch runs.
     */
    public static final String BASE_URL = "http://203.0.113.10/"; // 外网
    /** 指纹认证头 */
    public static final String PARAM1 = "checkcode";
    /**
     * logOut puts the same JSON string under both PARAM1 and PARAM2.
     */
    public static final String PARAM2 = "data";
    /** 指纹加密密钥 */
    public static final String DATA_KEY = "YOUR_DATA_KEY";
    /** 指纹加密方式 */
    public static final String CHECK_CODE_TYPE = "md5";
    /** md5加密方式 */
    public static final String MD5 = "md5";

    /**
     * Log tag used by every log call here, and prefixed to StopUtils' tag.
     */
    public static final String LOG_FILTERS = "yiye_im";
    /** 登陆接口 */
    public static final String LOGIN_ID = "CHATPF_DL";
    /** 刷新在线接口 */
    public static final String REFONLINE_ID = "CHATPF_GXZXZT";
    /** 获取咨询人员列表接口 */
    public static final String GET_CONSULTANTS_ID = "CHATPF_HQZXRYLB";
    /** 获取主管列表接口 */
    public static final String GET_MANAGER_ID = "CHATPF_HQZGYLB";
    /** 获取终端状态接口 */
    public static final String GET_STATE_ID = "CHATPF_HQDFZT";
    /** 获取消息接口 */
    public static final String GET_MSG_ID = "CHATPF_HQXX";
    /** 服务退出接口 */
    public static final String LOGOUT_ID = "CHATPF_DC";
    /** 发送消息接口 */
    public static final String SEND_MSG_ID = "CHATPF_XXFS";
    /** 回复消息接口 */
    public static final String REPLY_MSG_ID = "CHATPF_HZXX";
    /** 更新消息状态接口 */
    public static final String UPDATE_MSG_ID = "CHATPF_GXXXZT";
    /** 服务器信息 */
    public static final String FIELD_MSG = "msg";
    /**
     * logOut stores the inner parameter map here as an already serialized JSON string, so the body
     * reaches the server as a string value inside the outer JSON, not as a nested object.
     */
    public static final String FIELD_BODY = "body";
    public static final String FIELD_RECODE = "recode";
    public static final String FIELD_TRAN_ID = "tran_id";
    /** 成功返回码 */
    public static final String SUCCESS_RECODE = "0000";
    /** 发送消息广播Action */
    public static final String ACTION_SEND_RECEIVE_MSG_CHAT = "ACTION_SEND_RECEIVE_MSG_CHAT";
    /** 发送每个服务器的最后一次消息广播Action */
    public static final String ACTION_SEND_RECEIVE_MSG_SERVER_LIST = "ACTION_SEND_RECEIVE_MSG_SERVER_LIST";
    /** 发送座谈终端状态广播Action */
    public static final String ACTION_SEND_SERVER_STATE = "ACTION_SEND_SERVER_STATE";
    /** 发送所有服务器专管员信息广播Action */
    public static final String ACTION_SEND_SERVER_LIST = "ACTION_SEND_SERVER_LIST";
    /** 图片目录 */
    public static final String IMAGE_DIR = "/image/";
    /** 文件上传下载目录 */
    public static final String DOWNLOAD_DIR = "/download/";
    /** 上传类型 */
    public static final int UPLOAD_TYPE = 1;
    /** 下载类型 */
    public static final int DOWNLOAD_TYPE = 2;
    /** 上传图片类型 */
    public static final int SEND_IMG_TYPE = 3;
    /** 接受图片类型 */
    public static final int RECEIVE_IMG_TYPE = 4;
    /** IM文件夹 */
    public static final String IM_BASE_DIR = "/12366";
    /** 交换机登陆模式 */
    public static String taxLoginMode = null;
    /** 交换机是否登陆 */
    public static boolean isTaxLogin = false;
    /** 交换机用户 */
    public static IMUser taxImUser = null;
    /** 上次交换机服务器返回的在线状态 */
    public static int taxRefOnline = 3 * 40;
    /** 上次交换机服务器返回的消息数量 */
    public static int taxRefMessage = 3;
    /** 交换机通知 */
    public static final int TAX_CHAT_NOTIFY_ID = 8;

    /**
     * 获取URL地址
     * 
     * @return
     */
    public static String getUrl(Context context)
    {
        String url = "";

        // Test branch: BASE_URL is used unchanged, with no app name or path appended.
        if (BASE_URL.contains("192.168"))
        { // 测试版
            LogUtils.i(LOG_FILTERS, "测试版");
            url = BASE_URL;
        }
        else
        { // 正式版
            LogUtils.i(LOG_FILTERS, "正式版");
            // The area app name must be non-null, because equals is called on it. Any name outside
            // the five listed falls back to tax_gdall. For example, "tax_gdzj" gives BASE_URL +
            // "tax_gdzj/chatpf/app.jsp", while "other" gives BASE_URL +
            // "tax_gdall/chatpf/app.jsp".
            String appName = new NowAreaValue().NowAreaCityValue3(context);
            if (!appName.equals("tax_eyes") && !appName.equals("tax_gdzj")
                    && !appName.equals("tax_gdmm") && !appName.equals("tax_gdqy")
                    && !appName.equals("tax_gdzh"))
            {
                appName = "tax_gdall";
            }
            url = BASE_URL + appName + "/chatpf/app.jsp";
        }

        return url;
    }

    /**
     * 获取URL地址
     * 
     * @return
     */
    public static String getOtherUrl(Context context, int type)
    {
        String url = "";

        // Ignores context and BASE_URL and starts from a fixed host. The type picks the suffix, so
        // DOWNLOAD_TYPE (2) ends in "download", and any type other than 1 to 4 returns the bare
        // base with no suffix.
        url = "http://192.168.10.100:7001/tax_eyes/";

        if (type == UPLOAD_TYPE)
        {
            url += "upload";
        }
        else if (type == DOWNLOAD_TYPE)
        {
            url += "download";
        }
        else if (type == SEND_IMG_TYPE)
        {
            url += "uploadImg";
        }
        else if (type == RECEIVE_IMG_TYPE)
        {
            url += "downImg";
        }

        return url;
    }

    /**
     * Created lazily and then reused, so cookies received through IMAsyncClientUtils or
     * IMVolleyUtils are sent again by both.
     */
    private static CookieStore cookie;

    /**
     * 获取CookieStore
     * 
     * @return
     */
    public static CookieStore getCookieStore()
    {
        if (cookie == null)
        {
            cookie = new BasicCookieStore();
        }

        return cookie;
    }

    /**
     * 退出交换机聊天
     * 
     * @param context
     */
    public static void exitTaxChat(Context context)
    {
        // Only a live session gets the server logout and the stopped pollers. Both branches clear
        // the three session fields, so after any call the state reads as logged out.
        if (isTaxLogin)
        { // 还没退出
            LogUtils.i(LOG_FILTERS, "还没退出，exitTaxChat");
            // Must run before taxImUser is cleared, because logOut reads its kind, user name and
            // app name. The request is only queued here, so the local state is cleared without
            // waiting for the reply.
            logOut(context);
            // Stops message polling, online refresh and server list polling; each stop cancels the
            // alarm and then stops the service.
            StopUtils.stopTaxGetMsg(context);
            StopUtils.stopTaxRefOnline(context);
            StopUtils.stopTaxGetServerList(context);
            taxImUser = null;
            isTaxLogin = false;
            taxLoginMode = null;
            LogUtils.i(LOG_FILTERS, "exitTaxChat taxLoginMode: " + taxLoginMode);
        }
        else
        { // 已经退出了
            taxImUser = null;
            isTaxLogin = false;
            taxLoginMode = null;
            LogUtils.i(LOG_FILTERS, "已经退出了，exitTaxChat");
        }
    }

    /**
     * 注销
     * 
     * @param context
     */
    private static void logOut(Context context)
    {
        // Form fields of the POST request; the LinkedHashMaps keep insertion order in the
        // serialized JSON.
        Map<String, String> params = new LinkedHashMap<String, String>();

        // 构建主体
        LinkedHashMap<String, Object> outerParamsMap = new LinkedHashMap<String, Object>();
        outerParamsMap.put("tran_id", Config.LOGOUT_ID);

        LinkedHashMap<String, Object> innerParamsMap = new LinkedHashMap<String, Object>();
        // Appending "" turns the kind into its string form, so every body field is sent as a
        // string.
        innerParamsMap.put("kind", taxImUser.getKind() + "");
        innerParamsMap.put("username", taxImUser.getUserName());
        innerParamsMap.put("appname", taxImUser.getAppName());
        // The inner map is serialized first so that it can be stored as a string under FIELD_BODY.
        String body = JSON.toJSONString(innerParamsMap);

        outerParamsMap.put(Config.FIELD_BODY, body);
        String appParams = JSON.toJSONString(outerParamsMap);
        params.put(Config.PARAM1, appParams);
        params.put(Config.PARAM2, appParams);

        // The reply and any error are only logged; a failed logout does not change the state
        // exitTaxChat goes on to clear.
        FastJsonRequest request = new FastJsonRequest(Method.POST, getUrl(context), params, 1,
                new Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        LogUtils.i(Config.LOG_FILTERS, "logOut onResponse " + response.toString());
                    }
                }, new ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        LogUtils.i(Config.LOG_FILTERS, "logOut onErrorResponse "
                                + error.getMessage());
                    }
                });

        // Goes through the shared Volley queue, which carries the session cookies from
        // getCookieStore.
        IMVolleyUtils.getInstance(context).addRequest(request);

    }

}
