/*
 * Reports the logged-in user's own online status to the server at a fixed period. onCreate builds
 * one PendingIntent for the refresh action. Each start reschedules the repeating alarm with it
 * and, if Config.taxImUser is set, posts a CHATPF_GXZXZT request built from that user's fields.
 * The reply is only logged.
 */
package com.ixlerel.im.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.model.FastJsonRequest;
import com.ixlerel.im.util.Config;
import com.ixlerel.im.util.IMVolleyUtils;
import com.ixlerel.im.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 更新自身在线状态服务
 */
public class TaxRefOnlineService extends IntentService {
    private final String TAG = "yiye_im:" + this.getClass().getSimpleName();
    /**
     * Built once in onCreate. Request code 0 and no flags return the same PendingIntent each time,
     * so rescheduling replaces the earlier alarm.
     */
    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;

    public TaxRefOnlineService() {
        super("TaxRefOnlineService");
    }

    public TaxRefOnlineService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent("com.ixlerel.im.receiver.ACTION_TAX_REFONLINE");
        this.alarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set before the user check, so the alarm is re-armed even while no user is logged in;
        // such a run just skips the request.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + Config.taxRefOnline * 1000,
                Config.taxRefOnline * 1000, alarmIntent);
        LogUtils.i(TAG,"更新自身状态");
        // Without a user nothing is sent, and unlike the list service no restart is arranged
        // beyond the alarm.
        if (Config.taxImUser != null) {
            FastJsonRequest refreshOnlineRequest = new FastJsonRequest(
                    Request.Method.POST,
                    Config.getUrl(this), getRefreshParams(), 1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                // The reply body is not inspected, so success or failure shows
                                // only in the log.
                                LogUtils.i(TAG, "refreshOnline onResponse: " + response.toString());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.i(TAG, "refreshOnline onErrorResponse: " + error.getMessage());
                }
            });
            IMVolleyUtils.getInstance(this).addRequest(refreshOnlineRequest);
        }
    }

    /**
     * Sends kind, actname, username and manager straight from Config.taxImUser, plus the area
     * appname, nested as a JSON string under body. Config.taxImUser must be non-null, which
     * onHandleIntent checks.
     */
    private Map<String, String> getRefreshParams() {
        Map<String, String> params = new LinkedHashMap<>();

        Map<String, String> checkcodeMap = new LinkedHashMap<>();
        checkcodeMap.put("tran_id", "CHATPF_GXZXZT");
        Map<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("kind", Config.taxImUser.getKind());
        bodyMap.put("actname", Config.taxImUser.getActName());
        bodyMap.put("username", Config.taxImUser.getUserName());
        bodyMap.put("manager", Config.taxImUser.getManager());
        bodyMap.put("appname", new NowAreaValue().NowAreaCityValue3(this));
        checkcodeMap.put("body", JSON.toJSONString(bodyMap));

        String jsonString = JSON.toJSONString(checkcodeMap);
        LogUtils.i(TAG, "TaxRefOnlineService json: " + jsonString);

        // checkcode and data carry the same string, as in the other services.
        params.put("checkcode", jsonString);
        params.put("data", jsonString);
        return params;
    }
}
