/*
 * A Volley request that sends form parameters and delivers the response body parsed as a fastjson
 * JSONObject. The caller picks an encryption mode at construction. Volley later calls getParams to
 * build the body, which either passes the map through unchanged or replaces it with a hashed
 * checkcode and an encrypted data value. parseNetworkResponse turns the raw bytes into the JSON
 * object, and deliverResponse hands it to the listener.
 */
package com.ixlerel.im.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gartevex.obvalix.webservice.YiYeAppDES;
import com.ixlerel.invoice.search.common.MD5Tools;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基于fastjson的请求，
 * 在getParams()方法增加加密模式
 *
 */
public class FastJsonRequest extends Request<JSONObject>{
	
	/**
	 * 不需要加密，params 和 data 的 key/value 都是明码
	 */
	public static final int NONE_ENCRYPT = 0;
	/**
	 * 在线交流的加密方式， checkcode 取 MD5， data 用 DES 加密
	 */
	public static final int TAX_IM_MODE = 1;
	
	private final String TAG = "yiye_im:" + getClass().getSimpleName();
	private Response.Listener<JSONObject> listener;
	private Map<String, String> params;
	
	/**
	 * 加密模式
	 */
	private int encryptMODE;
	
	/**
	 * params may be null, as the GET constructor passes.
	 */
	public FastJsonRequest(int method, String url, Map<String, String> params, int encryptMODE, 
								Response.Listener<JSONObject> listener, Response.ErrorListener errorLister){
		super(method, url, errorLister);
		this.params = params;
		this.listener = listener;
		this.encryptMODE = encryptMODE;
	}
	
	/**
	 * 默认是使用 {@link FastJsonRequest#NONE_ENCRYPT}
	 * @param method
	 * @param url
	 * @param params
	 * @param listener
	 * @param errorLister
	 */
	public FastJsonRequest(int method , String url , Map<String, String> params,
								Response.Listener<JSONObject> listener, Response.ErrorListener errorLister){
		this(method, url, params, NONE_ENCRYPT, listener, errorLister);
		this.params = params;
		this.listener = listener;
		this.encryptMODE = NONE_ENCRYPT;
	}
	
	/**
	 * request method default is {@link Request.Method#GET}
	 * 
	 * @param url
	 * @param listener
	 * @param errorLister
	 */
	public FastJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorLister){
		// A GET request with no parameters and no encryption.
		this(Request.Method.GET, url, null, NONE_ENCRYPT, listener, errorLister);
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result;
		try {
			// Decodes the bytes with the charset named in the response headers, and Volley falls
			// back to ISO-8859-1 when none is given. The result is cached according to the
			// response's cache headers.
			String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			JSONObject jsonObject = JSON.parseObject(data);
			result = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	/**
	 * 按加密模式返回请求的参数
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// An unknown mode leaves this null, which means no form parameters are sent.
		Map<String, String> tmpParams = null;
		if (encryptMODE==NONE_ENCRYPT) {
			tmpParams = params;
		}else if (encryptMODE==TAX_IM_MODE) {
			try {
				// Only the checkcode and data entries are sent in this mode, and any other keys in
				// params are dropped. LinkedHashMap keeps checkcode before data in the encoded
				// body.
				tmpParams =new LinkedHashMap<String, String>();
				// checkcode becomes MD5Tools' md5 hash of the caller's value, and data becomes the
				// caller's value encrypted by YiYeAppDES with the given key.
				tmpParams.put("checkcode", MD5Tools.getHashStr(params.get("checkcode"), "md5"));
				tmpParams.put("data", YiYeAppDES.encryptDES(params.get("data"), "DES_KEY_PLACEHOLDER"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tmpParams;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// Volley calls this with the result of parseNetworkResponse; failures go instead to the
		// error listener passed to the super constructor.
		listener.onResponse(response);
	}

}
