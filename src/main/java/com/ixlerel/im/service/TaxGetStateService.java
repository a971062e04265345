/*
 * Polls the online state of one service staff member, named by the user and act names in the start
 * intent. Each start re-arms a repeating alarm whose broadcast carries those same names, then
 * posts one CHATPF_HQDFZT query. A 0000 reply becomes an ACTION_SEND_SERVER_STATE broadcast
 * holding a single boolean. Other replies and errors are dropped or only logged.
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
 * 获取服务人员状态
 */
public class TaxGetStateService extends IntentService {
    private final String TAG = "yiye_im:" + this.getClass().getSimpleName();
    /**
     * Extra keys read from the start intent and copied onto the alarm broadcast under the same
     * names.
     */
    public static final String USER_NAME_INTENT = "user_name_intent";
    public static final String ACT_NAME_INTENT = "act_name_intent";
    /**
     * Replaced on each start, because the alarm's broadcast must carry the current names as
     * extras.
     */
    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;

    public TaxGetStateService() {
        super("TaxGetStateService");
    }

    public TaxGetStateService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the AlarmManager is fetched here; the PendingIntent is built on each start in
        // onHandleIntent.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Absent extras give null, which is passed on unchanged into both the alarm intent and the
        // request body.
        String userName = intent.getStringExtra(USER_NAME_INTENT);
        String actName = intent.getStringExtra(ACT_NAME_INTENT);
        LogUtils.i(TAG, "TaxGetStateService userName: " + userName + ", actName: " + actName);

        // Extras are not part of PendingIntent matching: FLAG_UPDATE_CURRENT puts this chat's user
        // into an existing PendingIntent for this action, so the alarm polls the current chat.
        Intent alarmIntent = new Intent("com.ixlerel.im.receiver.ACTION_TAX_GET_STATE");
        alarmIntent.putExtra(USER_NAME_INTENT, userName);
        alarmIntent.putExtra(ACT_NAME_INTENT, actName);
        this.alarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Scales seconds to milliseconds as the other services do. Because the PendingIntent
        // matches the earlier one, this reschedules the existing alarm rather than adding a
        // second.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + Config.taxRefOnline * 1000,
                Config.taxRefOnline * 1000, this.alarmIntent);

        // The first query runs now; the alarm only covers later rounds.
        getState(userName, actName);
    }

    /**
     * Sends the same request as TaxGetServerListService.getManagerState, but the reply goes to
     * praseStateData and nothing is counted.
     */
    private void getState(String userName, String actName) {
        Map<String, String> params = new LinkedHashMap<>();

        Map<String, String> checkcodeMap = new LinkedHashMap<>();
        checkcodeMap.put("tran_id", "CHATPF_HQDFZT");
        Map<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("kind", "0");
        bodyMap.put("username", userName);
        bodyMap.put("actname", actName);
        bodyMap.put("appname", new NowAreaValue().NowAreaCityValue3(this));
        checkcodeMap.put("body", JSON.toJSONString(bodyMap));

        String jsonString = JSON.toJSONString(checkcodeMap);
        params.put("checkcode", jsonString);
        params.put("data", jsonString);

        FastJsonRequest stateRequest = new FastJsonRequest(Request.Method.POST,
                Config.getUrl(this), params, 1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            LogUtils.i(TAG, "TaxGetStateService onResponse: " + response);
                            praseStateData(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and no state broadcast is sent.
                LogUtils.i(TAG, "TaxGetStateService onErrorResponse: " + error.getMessage());
            }
        });
        IMVolleyUtils.getInstance(this).addRequest(stateRequest);
    }

    /**
     * State 0 maps to online and any other value to offline. getIntValue gives 0 for a missing
     * state, so that case also reads as online. Recodes other than 0000 send nothing.
     */
    private void praseStateData(JSONObject response) {
        if ("0000".equals(response.getString("recode"))) {
            JSONObject bodyMap = JSON.parseObject((response.getString("body")));
            if (bodyMap.getIntValue("state") == 0) {
                sendServerState(true);
            } else {
                sendServerState(false);
            }
        }
    }

    /**
     * The state is the only extra, so the broadcast does not say which user it belongs to.
     */
    private void sendServerState(boolean isOnline) {
        Intent intent = new Intent("ACTION_SEND_SERVER_STATE");
        intent.putExtra("customer_state", isOnline);
        sendBroadcast(intent);
    }

}
