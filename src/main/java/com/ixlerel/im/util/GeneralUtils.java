/*
 * Small file helpers. getFilePrefix extracts a file name's extension, getMIMEType maps that
 * extension to a MIME type through a fixed table, and FormetFileSize renders a byte count with a
 * binary unit. The table is built once in a static block and only read afterwards.
 */
package com.ixlerel.im.util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具类
 */
public class GeneralUtils
{
    /**
     * Maps an extension without its dot, in lower case, to a MIME type; several extensions share
     * one type, for example "jpg" and "jpeg".
     */
    private static Map<String, String> MIMEMap = null;
    static
    {
        // The field is still null when the class initializes, so this block always fills the table
        // exactly once.
        if (MIMEMap == null)
        {
            
            MIMEMap = new HashMap<>();
            
            MIMEMap.put("3gp", "video/3gpp");
            MIMEMap.put("apk", "application/vnd.android.package-archive");
            MIMEMap.put("asf", "video/x-ms-asf");
            MIMEMap.put("avi", "video/x-msvideo");
            MIMEMap.put("bin", "application/octet-stream");
            MIMEMap.put("bmp", "image/bmp");
            MIMEMap.put("c", "text/plain");
            MIMEMap.put("class", "application/octet-stream");
            MIMEMap.put("conf", "text/plain");
            MIMEMap.put("cpp", "text/plain");
            MIMEMap.put("doc", "application/msword");
            MIMEMap.put("docx",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            MIMEMap.put("xls", "application/vnd.ms-excel");
            MIMEMap.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            MIMEMap.put("exe", "application/octet-stream");
            MIMEMap.put("gif", "image/gif");
            MIMEMap.put("gtar", "application/x-gtar");
            MIMEMap.put("gz", "application/x-gzip");
            MIMEMap.put("h", "text/plain");
            MIMEMap.put("htm", "text/html");
            MIMEMap.put("html", "text/html");
            MIMEMap.put("jar", "application/java-archive");
            MIMEMap.put("java", "text/plain");
            MIMEMap.put("jpeg", "image/jpeg");
            MIMEMap.put("jpg", "image/jpeg");
            MIMEMap.put("js", "application/x-javascript");
            MIMEMap.put("log", "text/plain");
            MIMEMap.put("m3u", "audio/x-mpegurl");
            MIMEMap.put("m4a", "audio/mp4a-latm");
            MIMEMap.put("m4b", "audio/mp4a-latm");
            MIMEMap.put("m4p", "audio/mp4a-latm");
            MIMEMap.put("m4u", "video/vnd.mpegurl");
            MIMEMap.put("m4v", "video/x-m4v");
            MIMEMap.put("mov", "video/quicktime");
            MIMEMap.put("mp2", "audio/x-mpeg");
            MIMEMap.put("mp3", "audio/x-mpeg");
            MIMEMap.put("mp4", "video/mp4");
            MIMEMap.put("mpc", "application/vnd.mpohun.certificate");
            MIMEMap.put("mpe", "video/mpeg");
            MIMEMap.put("mpeg", "video/mpeg");
            MIMEMap.put("mpg", "video/mpeg");
            MIMEMap.put("mpg4", "video/mp4");
            MIMEMap.put("mpga", "audio/mpeg");
            MIMEMap.put("msg", "application/vnd.ms-outlook");
            MIMEMap.put("ogg", "audio/ogg");
            MIMEMap.put("pdf", "application/pdf");
            MIMEMap.put("png", "image/png");
            MIMEMap.put("pps", "application/vnd.ms-powerpoint");
            MIMEMap.put("ppt", "application/vnd.ms-powerpoint");
            MIMEMap.put("pptx",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation");
            MIMEMap.put("prop", "text/plain");
            MIMEMap.put("rc", "text/plain");
            MIMEMap.put("rmvb", "audio/x-pn-realaudio");
            MIMEMap.put("rtf", "application/rtf");
            MIMEMap.put("sh", "text/plain");
            MIMEMap.put("tar", "application/x-tar");
            MIMEMap.put("tgz", "application/x-compressed");
            MIMEMap.put("txt", "text/plain");
            MIMEMap.put("wav", "audio/x-wav");
            MIMEMap.put("wma", "audio/x-ms-wma");
            MIMEMap.put("wmv", "audio/x-ms-wmv");
            MIMEMap.put("wps", "application/vnd.ms-works");
            MIMEMap.put("xml", "text/plain");
            MIMEMap.put("z", "application/x-compress");
            MIMEMap.put("zip", "application/x-zip-compressed");
            MIMEMap.put("amr", "audio/amr");
           
        }
    }

    /**
     * 文件大小格式化
     * 
     * @param fileS
     * @return
     */
    public static String FormetFileSize(long fileS)
    {// 转换文件大小
        // "#.00" always prints two decimals but makes the integer digit optional, so 0 formats as
        // ".00B" and 1536 formats as "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // The thresholds are 1024, 1024² and 1024³, and each branch divides by its own threshold.
        // For example, 5,242,880 bytes gives "5.00M". Negative sizes fall into this first branch.
        if (fileS < 1024)
        {
            fileSizeString = df.format((double) fileS) + "B";
        }
        else if (fileS < 1048576)
        {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        }
        else if (fileS < 1073741824)
        {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        }
        else
        {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 根据文件后缀获取MIME类型
     * 
     * @param filePrefix
     * @return
     */
    public static String getMIMEType(String filePrefix)
    {
        // Unknown extensions give "" rather than null. Lookup is exact and case-sensitive, so
        // "JPG" also gives "" because every key is lower case.
        String mimeType = "";
        if (MIMEMap.containsKey(filePrefix))
        {
            mimeType = MIMEMap.get(filePrefix);
        }

        return mimeType;
    }
    
    /**
     * 获取文件后缀
     * @param fileName
     * @return
     */
    public static String getFilePrefix(String fileName)
    {
        // Takes everything after the last dot: "a.tar.gz" gives "gz", a name ending in a dot gives
        // "", and a name with no dot makes lastIndexOf return -1, so the whole name comes back.
        // The case of the name is kept.
        String prefix = fileName.substring(fileName.lastIndexOf(".") + 1);
        return prefix;
    }
}
