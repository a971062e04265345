/*
 * Fetches the customer-service staff list through a chain of network calls and broadcasts the
 * result. Each start reschedules a repeating alarm and then posts a consultant-list request. The
 * consultant reply fills consultantList. In user_login mode it then triggers a manager-list
 * request, whose reply fires one state request per manager. The state callbacks share managerList
 * and the pendingStates counter, and the ACTION_SEND_SERVER_LIST broadcast goes out once the last
 * of them answers. Outside user_login mode the broadcast follows the consultant reply directly.
 * Without a logged-in user the service waits two seconds and hands off to
 * StopUtils.restartTaxGetServerList instead of requesting.
 */
package com.ixlerel.im.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.model.CustomerServer;
import com.ixlerel.im.model.FastJsonRequest;
import com.ixlerel.im.util.Config;
import com.ixlerel.im.util.IMVolleyUtils;
import com.ixlerel.im.util.LogUtils;
import com.ixlerel.im.util.StopUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取客服列表
 */
public class TaxGetServerListService extends IntentService {
    private final String TAG = "yiye_im:" + this.getClass().getSimpleName();
    /**
     * Broadcast PendingIntent for the list-refresh action. It is built once per instance in
     * onCreate and reused by every alarm scheduled here.
     */
    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;
    /**
     * Rebuilt from scratch on each consultant reply; a 0003 reply leaves it empty. sendServerList
     * puts it under send_consultants.
     */
    private ArrayList<CustomerServer> consultantList;
    /**
     * Replaced with a fresh empty list on each manager reply and filled by the state callbacks as
     * they answer. It is null until the first manager reply reaches this instance, and
     * sendServerList sends whatever it holds.
     */
    private ArrayList<CustomerServer> managerList;
    /**
     * Number of manager state requests still unanswered. It is set in praseManagersData and
     * counted down in onManagerStateDone, and the broadcast fires when it reaches zero.
     */
    private int pendingStates;

    public TaxGetServerListService() {
        super("TaxGetServerListService");
    }

    public TaxGetServerListService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // IntentService's default returns null, so the service is driven only through start
        // intents.
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent("com.ixlerel.im.receiver.ACTION_TAX_GET_SERVER_LIST");
        // Request code 0 and no flags make every call for this action yield the same
        // PendingIntent, so scheduling an alarm with it replaces the earlier alarm instead of
        // adding one.
        this.alarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The alarm is set before the user check, so it is re-armed even when this run sends
        // nothing. taxRefOnline is scaled from seconds to milliseconds: a value of 30 gives a
        // first fire 30000 ms from now and the same interval after that.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + Config.taxRefOnline * 1000,
                Config.taxRefOnline * 1000, alarmIntent);
        LogUtils.i(TAG, "获取客服列表");
        // getConsultantsParams and getManagersParams both read Config.taxImUser, so requests are
        // only built once it is set.
        if (Config.taxImUser != null) {
            LogUtils.i(TAG, "获取咨询人员列表");
            FastJsonRequest consultantRequest = new FastJsonRequest(
                    Request.Method.POST,
                    Config.getUrl(this), getConsultantsParams(), 1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                LogUtils.i(TAG, "getConsultants onResponse: " + response.toString());
                                // Parsing runs in the response callback, so the chain to managers
                                // and the final broadcast both continue from here rather than from
                                // onHandleIntent.
                                praseConsultantsData(response);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed consultant request ends this round with no broadcast.
                    LogUtils.i(TAG, "getConsultants onErrorResponse: " + error.getMessage());
                }
            });
            IMVolleyUtils.getInstance(this).addRequest(consultantRequest);
        } else {
            LogUtils.i(TAG, "Config.taxImUser == null, 等几秒重新再来吧");
            try {
                // Blocks only the IntentService worker thread for two seconds. An interrupt cuts
                // the wait short, but the restart still happens.
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            StopUtils.restartTaxGetServerList(this);
        }
    }

    /**
     * Builds the form fields for the consultant-list call. The body map is serialized to a JSON
     * string and nested as a string value, so the outer JSON carries it escaped, e.g.
     * {"tran_id":"CHATPF_HQZXRYLB","body":"{\"username\":...}"}.
     */
    private Map<String, String> getConsultantsParams() {
        Map<String, String> params = new LinkedHashMap<>();

        Map<String, String> checkcodeMap = new LinkedHashMap<>();
        checkcodeMap.put("tran_id", "CHATPF_HQZXRYLB");
        Map<String, Object> bodyMap = new LinkedHashMap<>();
        // Assumes Config.taxImUser is non-null; onHandleIntent checks this before calling.
        bodyMap.put("username", Config.taxImUser.getUserName());
        bodyMap.put("appname", new NowAreaValue().NowAreaCityValue3(this));
        checkcodeMap.put("body", JSON.toJSONString(bodyMap));
        String jsonString = JSON.toJSONString(checkcodeMap);
        LogUtils.i(TAG, "getConsultantsParams json: " + jsonString);

        // Both form fields are sent the identical JSON string.
        params.put("checkcode", jsonString);
        params.put("data", jsonString);
        return params;
    }

    /**
     * Turns a consultant reply into CustomerServer entries of kind 0, taking names from log_name
     * and station, and then either chains to the manager request or broadcasts. Recode 0003 keeps
     * the empty list and follows the same branch. Any other recode stops without broadcasting.
     */
    private void praseConsultantsData(JSONObject response) {
        consultantList = new ArrayList<>();
        if ("0000".equals(response.getString("recode"))) {
            JSONObject bodyMap = JSON.parseObject(response.getString("body"));
            JSONArray root = bodyMap.getJSONArray("user");
            int size = root.size();
            for (int index = 0; index < size; index++) {
                JSONObject consultantJSONObject = root.getJSONObject(index);
                CustomerServer customerServer = new CustomerServer();
                customerServer.setKind(0);
                customerServer.setUserName(consultantJSONObject.getString("log_name"));
                customerServer.setActName(consultantJSONObject.getString("station"));
                customerServer.setDescribe(consultantJSONObject.getString("describe"));
                // getIntValue yields 0 when ol_flag is absent, so only an explicit 1 counts as
                // online.
                if (consultantJSONObject.getIntValue("ol_flag") == 1) {
                    customerServer.setOnline(true);
                } else {
                    customerServer.setOnline(false);
                }
                consultantList.add(customerServer);
            }
            // Managers are fetched only in user_login mode; in any other mode managerList is not
            // touched this round.
            if ("user_login".equals(Config.taxLoginMode)) {
                getManagerList();
            } else {
                // 不是登录就只用通知UI界面界面更新
                sendServerList();
            }
        } else if ("0003".equals(response.getString("recode"))) {
            // On 0003 no consultant is added, yet managers are still fetched in user_login mode.
            if ("user_login".equals(Config.taxLoginMode)) {
                getManagerList();
            } else {
                sendServerList();
            }
        }
    }

    /**
     * Posts the manager-list call; its reply goes to praseManagersData.
     */
    private void getManagerList() {
        LogUtils.i(TAG, "获取专管员列表");
        FastJsonRequest managerRequest = new FastJsonRequest(
                Request.Method.POST,
                Config.getUrl(this), getManagersParams(), 1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            LogUtils.i(TAG, "getManagerList onResponse: " + response.toString());
                            praseManagersData(response);
                        }
                    }
                }, new Response.ErrorListener() {
            // An error here sends no broadcast, so the consultants parsed in this round are not
            // delivered.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        IMVolleyUtils.getInstance(this).addRequest(managerRequest);
    }

    /**
     * Uses the same envelope as getConsultantsParams, with a different tran_id and an extra nsrbm
     * from the logged-in user. Config.taxImUser must still be set when the consultant reply
     * arrives.
     */
    private Map<String, String> getManagersParams() {
        Map<String, String> params = new LinkedHashMap<>();

        Map<String, String> checkcodeMap = new LinkedHashMap<>();
        checkcodeMap.put("tran_id", "CHATPF_HQZGYLB");

        Map<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("username", Config.taxImUser.getUserName());
        bodyMap.put("nsrbm", Config.taxImUser.getNsrbm());
        bodyMap.put("appname", new NowAreaValue().NowAreaCityValue3(this));
        checkcodeMap.put("body", JSON.toJSONString(bodyMap));

        String jsonString = JSON.toJSONString(checkcodeMap);
        LogUtils.i(TAG, "getManagersParams json: " + jsonString);

        params.put("checkcode", jsonString);
        params.put("data", jsonString);
        return params;
    }

    /**
     * kind 1 marks managers and 0 marks consultants. Each manager gets its own state request. An
     * empty root array broadcasts at once with an empty manager list. Recode 0000 takes root
     * here, not user as for consultants. Recode 0003 broadcasts with an empty manager list.
     */
    private void praseManagersData(JSONObject response) {
        managerList = new ArrayList<CustomerServer>();
        if ("0000".equals(response.getString("recode"))) {
            JSONObject bodyMap = JSON.parseObject(response.getString("body"));
            JSONArray root = bodyMap.getJSONArray("root");
            int size = root.size();
            // Set before any state request is queued, so every callback decrements the full count;
            // three managers, for example, start it at 3.
            pendingStates = size;
            if (size == 0) {
                // With no managers no callback would ever run, so the broadcast is sent here, and
                // the loop below then does nothing.
                sendServerList();
            }
            for (int index = 0; index < size; index++) {
                JSONObject managerJSONObject = root.getJSONObject(index);
                CustomerServer customerServer = new CustomerServer();
                customerServer.setKind(1);
                // Manager names come from username and actname, unlike the consultants' log_name
                // and station. The online state stays unset until the manager's lookup answers.
                customerServer.setUserName(managerJSONObject.getString("username"));
                customerServer.setActName(managerJSONObject.getString("actname"));
                // The broadcast fires once every state request has answered, in whatever order
                // the replies arrive.
                if (index == size - 1) {
                    getManagerState(customerServer, managerList, true);
                } else {
                    getManagerState(customerServer, managerList, false);
                }
            }
        } else if ("0003".equals(response.getString("recode"))) {
            sendServerList();
        }
    }

    /**
     * Here state 0 means online, the opposite sense of ol_flag. A manager is added only on recode
     * 0000, so a failed lookup leaves it out of the broadcast. The broadcast still goes out once
     * every lookup has answered.
     */
    private void getManagerState(final CustomerServer customerServer,
                                 final List<CustomerServer> list, final boolean isLast) {
        Map<String, String> params = new LinkedHashMap<>();

        Map<String, String> checkcodeMap = new LinkedHashMap<>();
        checkcodeMap.put("tran_id", "CHATPF_HQDFZT");

        Map<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("kind", "0");
        bodyMap.put("username", customerServer.getUserName());
        bodyMap.put("actname", customerServer.getActName());
        bodyMap.put("appname", new NowAreaValue().NowAreaCityValue3(this));
        checkcodeMap.put("body", JSON.toJSONString(bodyMap));

        String jsonString = JSON.toJSONString(checkcodeMap);
        params.put("checkcode", jsonString);
        params.put("data", jsonString);

        FastJsonRequest managerRequest = new FastJsonRequest(
                Request.Method.POST,
                Config.getUrl(this), params, 1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            LogUtils.i(TAG, "getManagerState onResponse: " + response);
                            if ("0000".equals(response.getString("recode"))) {
                                JSONObject bodyMap = JSON.parseObject(response.getString("body"));
                                if (bodyMap.getIntValue("state") == 0) {
                                    customerServer.setOnline(true);
                                } else {
                                    customerServer.setOnline(false);
                                }
                                // Entries are appended in reply order, not in the order of the
                                // root array.
                                list.add(customerServer);
                            }
                        }
                        // 最后一个查询完状态后，更新UI
                        onManagerStateDone();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failed lookups also count down, so one network error cannot hold back the
                // broadcast.
                onManagerStateDone();
            }
        });
        IMVolleyUtils.getInstance(this).addRequest(managerRequest);
    }

    /**
     * Decrements the shared counter and broadcasts when it reaches zero. With 3 managers the
     * replies take it from 3 to 2 to 1 to 0, and only the third reply sends. Any further call
     * would push it below zero and send nothing.
     */
    private void onManagerStateDone() {
        pendingStates--;
        if (pendingStates == 0) {
            sendServerList();
        }
    }

    /**
     * Sends both list fields as they stand. Outside user_login mode, managerList holds whatever an
     * earlier manager reply left, or null.
     */
    private void sendServerList() {
        Intent intent = new Intent("ACTION_SEND_SERVER_LIST");
        intent.putParcelableArrayListExtra("send_consultants", consultantList);
        intent.putParcelableArrayListExtra("send_managers", managerList);
        sendBroadcast(intent);
    }

}
