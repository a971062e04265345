/*
 * Messages carry inline tags of the form "<int", one letter, ":", a payload, ">", where p marks
 * images, i emotions, l files and f fonts. The methods strip or find these tags with regular
 * expressions, compiling the pattern on every call. Because the payload excludes '>', each tag
 * ends at its first '>'.
 */
package com.ixlerel.im.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息工具类
 */
public class IMMsgUtils
{

    /**
     * 图片匹配正则表达式
     */
    public static final String IMG_REG_EXP = "<intp:[^>]*?>";

    /**
     * 表情匹配正则表达式
     */
    public static final String EXPRESSION_REG_EXP = "<inti:[^>]*?>";

    /** 文件匹配正则表达式 */
    public static final String FILE_REG_EXP = "<intl:[^>]*?>";

    /** 字体匹配正则表达式 */
    public static final String FONT_REG_EXP = "<intf:[^>]*?>";
          
    /** 全匹配正则表达式 */
    public static final String ALL_REG_EXP = "<int([a-z]|[A-Z]):[^>]*?>";      

    /**
     * 过滤掉消息中所有多媒体消息，返回纯文本消息
     * 
     * @param content
     *            消息
     * @return
     */
    public static String getPlainText(String content)
    {
        // Removes tags with any single letter. For example, "hi<intp:a1><inti:003>!" gives "hi!".
        Pattern pattern = Pattern.compile(ALL_REG_EXP);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }
    
    /**
     * 过滤掉消息中所有字体格式，返回纯文本消息
     * 
     * @param content
     *            消息
     * @return
     */
    public static String getText(String content)
    {
        // Removes only font tags; image, emotion and file tags stay in the text.
        Pattern pattern = Pattern.compile(FONT_REG_EXP);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }

    /**
     * 判断消息是否有图片
     * 
     * @param content
     *            消息
     * @return
     */
    public static boolean hasImage(String content)
    {
        Pattern pattern = Pattern.compile(IMG_REG_EXP);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    /**
     * 获取消息中所有图片id
     * 
     * @param content
     *            消息
     * @return
     */
    public static ArrayList<String> getImageIds(String content)
    {
        ArrayList<String> ids = new ArrayList<String>();
        Pattern pattern = Pattern.compile(IMG_REG_EXP);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find())
        {
            String src = matcher.group();
            // "<intp:a1>" gives "a1". Ids come in order of appearance with duplicates kept, and
            // content without images gives an empty list.
            src = src.replace("<intp:", "").replace(">", "");
            ids.add(src);
        }

        return ids;
    }
}
