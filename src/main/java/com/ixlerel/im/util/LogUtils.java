package com.ixlerel.im.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils
{
    public static void i(String tag, String msg)
    {
        Log.i(tag, String.valueOf(msg));
    }
}
