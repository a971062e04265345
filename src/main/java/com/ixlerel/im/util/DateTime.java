package com.ixlerel.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类：消息时间按服务器 sendtimestr 的格式保存
 */
public class DateTime
{
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间
     */
    public static String getTimeString()
    {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 消息显示的时间：当天只显示时分，其余显示日期和时分
     */
    public static String getMsgDate(String date)
    {
        if (date == null)
        {
            return "";
        }
        try
        {
            Date d = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date);
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
            if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())))
            {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(d);
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(d);
        }
        catch (ParseException e)
        {
            return date;
        }
    }
}
