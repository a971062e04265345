/*
 * Caches images in two LRU caches keyed by the MD5 hash of the file path, and converts bitmaps and
 * files to Base64 or streams. Both caches are created lazily on first use. getBitmapFromCache
 * decodes a downsampled bitmap on a miss through compressBitmap, stores it and reads it back.
 * getGifFromCache caches only the File handle, not decoded frames. A changed file under the same
 * path keeps hitting the old entry, because the key depends only on the path.
 */
package com.ixlerel.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Base64;

import com.ixlerel.invoice.search.common.MD5Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缓存工具类
 */
public class IMImageUtils
{
    /** 图片缓存器 */
    public static LruCache<String, Bitmap> bitmapCache;
    /**
     * Holds File handles; its budget is counted in file lengths, not in decoded memory.
     */
    public static LruCache<String, File> gifCache;

    /**
     * 初始化缓存器
     */
    public static void initBitmapCache()
    {

        // 计算可使用的最大内存
        final long maxMemory = Runtime.getRuntime().maxMemory();
        // 取8分之一作为缓存
        final int cacheSize = (int) (maxMemory / 8);

        // The budget is in bytes because sizeOf returns the bitmap's byte count. For example, a
        // 256 MB maximum heap gives a 32 MB cache.
        bitmapCache = new LruCache<String, Bitmap>(cacheSize)
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                return value.getByteCount();
            }
        };
    }
    
    /**
     * 初始化gif缓存器
     */
    public static void initGifCache()
    {
        // 计算可使用的最大内存
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // 取8分之一作为缓存
        final int cacheSize = maxMemory / 8;

        // Entries are weighted by their length on disk, and a missing file weighs 0.
        gifCache = new LruCache<String, File>(cacheSize)
        {
            @Override
            protected int sizeOf(String key, File value)
            {
                return (int) value.length();
            }
        };
    }

    /**
     * 根据文件路径取出缓存图片
     * 
     * @param filePath
     * @return
     */
    public static Bitmap getBitmapFromCache(String filePath)
    {
        // Stays null when decoding fails or any exception is thrown, so callers must handle null.
        Bitmap value = null;

        try
        {
         // 如果内存没初始化
            if (bitmapCache == null)
            {
                initBitmapCache();
            }

            // 取得文件hash值作为key
            String key = MD5Tools.getHash(filePath, Config.MD5);

            // 从缓存中取出
            value = bitmapCache.get(key);

            // 如果缓存中没有，加工图片并加入缓存
            if (value == null)
            {
                
                // 获取压缩图片
                value = compressBitmap(filePath);
                
                // 加入缓存
                if(value != null)
                {
                    // The entry is read back from the cache after the put. An entry larger than
                    // the whole budget is evicted during put, so this read can return null even
                    // though a bitmap was decoded.
                    addBitmapToCache(filePath, value);
                    // 从缓存中取出
                    value = bitmapCache.get(key);
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions from hashing or decoding are only printed; the method then returns
            // whatever value held.
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将图片加入缓存
     * 
     * @param filePath
     * @param bitmap
     */
    public static void addBitmapToCache(String filePath, Bitmap bitmap)
    { 
        try
        {
            // 如果内存没初始化
            if (bitmapCache == null)
            {
                initBitmapCache();
            }

            // 取得文件hash值作为key
            String key = MD5Tools.getHash(filePath, Config.MD5);

            // 加入缓存
            bitmapCache.put(key, bitmap);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 根据文件路径取出缓存gif
     * 
     * @param filePath
     * @return
     */
    public static File getGifFromCache(String filePath)
    {
        File value = null;

        try
        {
            // 如果内存没初始化
            if (gifCache == null)
            {
                // No existence check is made, so a path with no file is still cached as a File
                // handle.
                initGifCache();
            }

            // 取得文件hash值作为key
            String key = MD5Tools.getHash(filePath, Config.MD5);

            // 从缓存中取出
            value = gifCache.get(key);

            // 如果缓存中没有，加入缓存
            if (value == null)
            {
                // 加入缓存
                addGifToCache(filePath);
                // 从缓存中取出
                value = gifCache.get(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将gif文件加入缓存
     * 
     * @param filePath
     */
    public static void addGifToCache(String filePath)
    {
        try
        {
            // 如果内存没初始化
            if (gifCache == null)
            {
                initGifCache();
            }

            // 取得文件hash值作为key
            String key = MD5Tools.getHash(filePath, Config.MD5);

            // Creating the File opens and reads nothing; only the path is kept.
            File gif = new File(filePath);
            // 加入缓存
            gifCache.put(key, gif);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 压缩图片，生成bitmap
     * @param imagePath
     * @return
     */
    public static Bitmap compressBitmap(String imagePath)
    {
        // 显示图片的配置
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions into outWidth and outHeight and returns no pixels.
        // An unreadable file leaves outWidth at -1, so no downsampling is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // 计算压缩比
        int widthRatio = options.outWidth;
        int inSampleSize = 1;
        int destWidth = 250;
        if(widthRatio > destWidth)
        {
            // Only the width is considered, against a target of 250 px: 1000 gives 4, 600 gives
            // round(2.4) = 2, and 300 gives round(1.2) = 1. The decoder rounds non-power-of-two
            // values down, so 1200 gives 5 and decodes at 4.
            inSampleSize = Math.round((float)widthRatio / destWidth);            
        }
        // Must be reset, or the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * bitmap转为base64
     * 
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format)
    {
        String result = null;
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Quality 100 is the highest for lossy formats; PNG ignores the value.
            bitmap.compress(format, 100, baos);

            baos.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // afterwards.
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();

            // DEFAULT inserts line breaks into long output, so the string holds newlines.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * bitmap转为stream
     * 
     * @param bitmap
     * @return
     */
    public static InputStream bitmapToStream(Bitmap bitmap, Bitmap.CompressFormat format)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(format, 100, baos);

        // The whole compressed image is held in memory; the returned stream needs no closing to
        // free resources.
        InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
        
        return sbs;
    }
    
    /**
     * 从图片文件转base64
     * @param filePath
     * @return
     */
    public static String imageFileToBase64(String filePath)
    {
        String result = null;
        try
        {
          File file = new File(filePath);
          FileInputStream inputFile = new FileInputStream(file);
          try
          {
            // The buffer is sized to the file length at the moment of the call, cast to int.
            byte[] buffer = new byte[(int)file.length()];
            inputFile.read(buffer);
            result = Base64.encodeToString(buffer, Base64.DEFAULT);
          }
          finally
          {
            // The stream is closed in finally, even when reading or encoding throws.
            inputFile.close();
          }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
       
        // Null when the file is missing or reading fails.
        return result;
    }
}
