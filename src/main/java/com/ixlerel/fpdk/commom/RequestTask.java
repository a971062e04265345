package com.ixlerel.fpdk.commom;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gartevex.obvalix.common.YiyeAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class RequestTask extends YiyeAsyncTask<String, String, String> {
	private Context context;
	private String checkcode;
	private String xml;
	private View view;
	Response.SuccessListener successListener;
	Response.ErrorListener errorListener;
	Response.CancleListener cancleListener;
	ProgressDialog m_pDialog;
	
	String mAppName;
	String mType;

	public RequestTask(String checkcode, String xml, View view,Context context,
			String appName,String type,
			Response.SuccessListener successListener,
			Response.ErrorListener errorListener,
			Response.CancleListener cancleListener) {

		this.checkcode = checkcode;
		this.xml = xml;
		this.view = view;
		this.context = context;
		this.successListener = successListener;
		this.errorListener = errorListener;
		this.cancleListener = cancleListener;
		this.mAppName = appName;
		this.mType = type;
	}

	@Override
	protected void onPreExecute() {
		if (null == context) {
		    this.cancel(true);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String sret = request("checkcode=" + checkcode + "&xml=" + xml);
		return sret;
	}

	@Override
	protected void onProgressUpdate(String... process) {
		ShowpDialog(process[0]);
	}

	
	@Override
	protected void onPostExecute(String result) {
		m_pDialog.cancel();
		if (null == context) {
            Log.i("代开request", "getActivity为空");
            return;
        }
        if (TextUtils.isEmpty(result)) {
            errorListener.onErrorResponse("请求url失败");
            return;
        }
        String str;
        switch (mType) {
        case  "getCode":
        	
        	if (null == context) {
	            Log.i("刷新银行列表", "getActivity为空");
	            return;
	        }
	        if (TextUtils.isEmpty(result)) {
	            errorListener.onErrorResponse("请求url失败");
	            return;
	        }
            Document doc = Jsoup.parse(changeXmlFormatToRead(result));
        	str= doc.body().select("recode").last().text();
 
            if (!"000".equals(str)) {
            	Elements elecodegrid= doc.body().select("codegrid");
            	if(elecodegrid.isEmpty()){
            		errorListener.onErrorResponse("刷新列表失败");
            	}
            	else{
            	  successListener.onSuccessResponse(result);
            	  str = doc.select("body").select("remsg").text();
            	  Log.i("刷新银行列表", str);                
                  str = doc.body().select("recode").last().text();
            	  Log.i("刷新银行列表", str);
            	}
            	
            } else {
                successListener.onSuccessResponse(result);
            }
        	
        	
            break;
        case "upload":
			str= Jsoup.parse(changeXmlFormatToRead(result)).body().select("recode").last().text();
            if (!"000".equals(str)) {
                errorListener.onErrorResponse("上报失败");
            } else {
                successListener.onSuccessResponse(result);
            }
            break;

        default:
        	break;
        }
    	}

	@Override
	protected void onCancelled() {
	}

	private void ShowpDialog(String msg) {
		if (m_pDialog != null) {
			m_pDialog.setMessage(msg);
		} else {
			m_pDialog = new ProgressDialog(context);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			m_pDialog.setMessage("正在查询,请稍后...");
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCancelable(false);
			m_pDialog.show();
		}

	}

	private String request(String xml) {
		try {

			byte[] xmlbyte = xml.toString().getBytes("GBK");
			System.out.println(xml);
			URL url = new URL("http://203.0.113.27/" + mAppName + "/dkzzs/saveData");

			publishProgress("建立连接...");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);// 允许输出流
			conn.setDoInput(true);// 允许输入流
			conn.setUseCaches(false);// 不允许使用缓存
			conn.setRequestMethod("POST");// 请求方式
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			conn.setRequestProperty("Charset", "GBK");
			conn.setRequestProperty("Content-Type", "text/xml; charset=GBK");

			publishProgress("发送请求数据...");

			conn.getOutputStream().write(xmlbyte);
			conn.getOutputStream().flush();
			conn.getOutputStream().close();

			if (conn.getResponseCode() == 200) {
			    publishProgress("获取返回数据...");
				InputStream is = conn.getInputStream();
				publishProgress("输出结果...");

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				String str = out.toString("GBK");
				System.out.println(str);
				out.close();
				return str;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	  // 将CDATA段替换为普通标签，便于Jsoup读取其中内容
	  public static  String changeXmlFormatToRead(String xmlStr)  
      
      {  
	    String replaced = xmlStr.replace("<![CDATA[", "<jmyykj>").replace("]]>", "</jmyykj>");
	    String result = replaced;
	    return result;
      	       
      }  
}
