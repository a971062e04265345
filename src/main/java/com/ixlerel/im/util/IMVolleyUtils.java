/*
 * Owns the one Volley request queue. Its HTTP stack is an Apache client that shares Config's
 * cookie store and the system proxy selector. The queue is built on the first addRequest and
 * reused for every later request.
 */
package com.ixlerel.im.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Volley工具类
 */
public class IMVolleyUtils
{
    // 定义RequestQueue对象
    private static RequestQueue queue;

    // 上下文对象
    private Context context;

    private static IMVolleyUtils instance;

    private IMVolleyUtils(Context context)
    {
        // Only the context from the first getInstance call is kept; contexts passed later are
        // ignored.
        this.context = context;
    }

    public static IMVolleyUtils getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IMVolleyUtils(context);
        }
        return instance;
    }

    public <T> void addRequest(Request<T> request)
    {
        // 创建RequestQueue对象
        if (queue == null)
        {

            // Built once, when the first request is added; later requests reuse the static queue
            // and its cookies.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.setRoutePlanner(new org.apache.http.impl.conn.SystemDefaultRoutePlanner(java.net.ProxySelector.getDefault()));

            httpClient.setCookieStore(Config.getCookieStore());

            HttpStack httpStack = new HttpClientStack(httpClient);
            // newRequestQueue also starts the queue, so added requests run on its worker threads.
            queue = Volley.newRequestQueue(context, httpStack);
        }
        queue.add(request);
    }
}
