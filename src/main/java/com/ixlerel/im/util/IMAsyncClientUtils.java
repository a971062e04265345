/*
 * Hands out one lazily created AsyncHttpClient for the process, wired to Config's shared cookie
 * store and to the system proxy selector.
 */
package com.ixlerel.im.util;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 网络框架工具类
 */
public class IMAsyncClientUtils
{

    /**
     * Static, so every caller of getClient gets the same client after the first call.
     */
    private static AsyncHttpClient client;
    
    private static IMAsyncClientUtils instance = null;
    

    private IMAsyncClientUtils()
    {
    }

    public static IMAsyncClientUtils getInstance()
    {
        if (instance == null)
        {
            instance = new IMAsyncClientUtils();
        }
        return instance;
    }

    /**
     * 获取Client
     * 
     * @return
     */
    public AsyncHttpClient getClient()
    {
        if (client == null)
        {
            client = new AsyncHttpClient();
            // Sharing Config's cookie store lets this client send the session cookies that Volley
            // requests received, and the other way round.
            client.setCookieStore(Config.getCookieStore());
            ((org.apache.http.impl.client.DefaultHttpClient) client.getHttpClient()).setRoutePlanner(new org.apache.http.impl.conn.SystemDefaultRoutePlanner(java.net.ProxySelector.getDefault()));
        }
        return client;
    }
}
