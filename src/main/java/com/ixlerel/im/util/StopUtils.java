/*
 * Each stop method cancels one repeating alarm by rebuilding a broadcast PendingIntent with the
 * same action, then stops the matching service. The action strings must equal the ones used where
 * the alarms are scheduled, because AlarmManager matches intents by action and related fields, not
 * by object identity. restartTaxGetServerList combines a stop with a fresh service start.
 */
package com.ixlerel.im.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixlerel.im.service.TaxGetMsgService;
import com.ixlerel.im.service.TaxGetServerListService;
import com.ixlerel.im.service.TaxGetStateService;
import com.ixlerel.im.service.TaxRefOnlineService;

/**
 * 停止服务/闹钟工具类
 */
public class StopUtils
{
    /**
     * Combines Config's log tag with the class name.
     */
    private static String TAG = Config.LOG_FILTERS + ":" + StopUtils.class.getSimpleName();

    /**
     * 停止交换机刷新在线服务和闹钟
     * 
     * @param context
     */
    public static void stopTaxRefOnline(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and flags 0 look up or create a PendingIntent equal to the one scheduled,
        // so cancel can match the alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                "com.ixlerel.im.receiver.ACTION_TAX_REFONLINE"), 0);
        alarmManager.cancel(alarmIntent);
        // stopService is harmless when the service is not running.
        context.stopService(new Intent(context, TaxRefOnlineService.class));
        LogUtils.i(TAG, "stop refreshOnline");
    }

    /**
     * 停止交换机获取服务器信息服务和闹钟
     * 
     * @param context
     */
    public static void stopTaxGetServerList(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                "com.ixlerel.im.receiver.ACTION_TAX_GET_SERVER_LIST"), 0);
        alarmManager.cancel(alarmIntent);
        context.stopService(new Intent(context, TaxGetServerListService.class));
        LogUtils.i(TAG, "stop getServerList");
    }

    /**
     * 停止交换机获取服务器信息状态服务和闹钟
     * 
     * @param context
     */
    public static void stopTaxGetState(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                "com.ixlerel.im.receiver.ACTION_TAX_GET_STATE"), 0);
        alarmManager.cancel(alarmIntent);
        context.stopService(new Intent(context, TaxGetStateService.class));
        LogUtils.i(TAG, "stop getState");
    }

    /**
     * 重新开启交换机获取服务器信息服务
     * 
     * @param context
     */
    public static void restartTaxGetServerList(Context context)
    {
        // Cancels the alarm and stops the service first, then starts the service only; this method
        // schedules no new alarm.
        stopTaxGetServerList(context);
        Intent intent = new Intent(context, TaxGetServerListService.class);
        context.startService(intent);
    }

    /**
     * 停止交换机获取最新消息服务和闹钟
     * 
     * @param context
     */
    public static void stopTaxGetMsg(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                "com.ixlerel.im.receiver.ACTION_TAX_GET_MSG"), 0);
        alarmManager.cancel(alarmIntent);
        context.stopService(new Intent(context, TaxGetMsgService.class));
        LogUtils.i(TAG, "stop getMsg");
    }

}
