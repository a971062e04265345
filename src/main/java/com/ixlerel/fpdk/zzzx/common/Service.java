/*
 * Posts a GBK-encoded XML request to a region-dependent HTTP endpoint on a background task and
 * reports the outcome through fpdkUtil.AsyncTaskCallback. send builds an fpdkAsyncTask whose
 * doInBackground calls FPDK_GetServiceXML. That method returns the reply or the failure as a
 * string prefixed R@@@ or E@@@, which onPostExecute splits on the UI side and routes to
 * SuccessCallback or ErrorCallback. getWsUrl picks the endpoint path from the current area value
 * on every request.
 */
package com.ixlerel.fpdk.zzzx.common;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.common.YiyeAsyncTask;
import com.ixlerel.app.install.area.NowAreaValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class Service {

	/**
	 * Each send overwrites this with its newly started task, so it only refers to the latest one.
	 */
	private fpdkAsyncTask xAt;

	/**
	 * Fire-and-forget variant: the task has no callback, so the reply is dropped, and the method
	 * returns null at once instead of a result.
	 */
	public Object send(String RequestXml) {	
		xAt = new fpdkAsyncTask(RequestXml);
		xAt.Execute();
	    return null;
	}

// 异步	
	public AsyncTask send(String RequestXml, fpdkUtil.AsyncTaskCallback atc) {	
		// Returns the started task so the caller can cancel it; cancelling leads to onCancelled
		// and then CancelCallback.
		xAt = new fpdkAsyncTask(RequestXml, atc);
		xAt.Execute();
		return xAt;
	}
	
	
	class fpdkAsyncTask extends YiyeAsyncTask<String, String, String>{

		private String mRequestXml = "";
		private fpdkUtil.AsyncTaskCallback Atc;
		
		public fpdkAsyncTask(String requestXml) {
			super();
			this.mRequestXml = requestXml;
		}

		public fpdkAsyncTask(String requestXml, fpdkUtil.AsyncTaskCallback atc) {
			super();
			this.mRequestXml = requestXml;
			this.Atc = atc;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(Atc != null)
			{
				Atc.CancelCallback();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(Atc != null)
			{
				// An empty result goes to ErrorCallback with a fixed message. FPDK_GetServiceXML
				// itself always returns a prefixed, non-empty string.
				if(TextUtils.isEmpty(result))
				{
					Atc.ErrorCallback("没有任何内容");
				}
				else
				{
					// 结果格式为 "类型@@@内容"，类型 E 为错误，R 为响应
					String[] resultX = result.split("@@@", 2);
					// The split limit of 2 keeps any @@@ inside the server body intact: R@@@a@@@b
					// gives R and a@@@b. A prefix other than E or R reaches no callback.
					if(resultX[0].equals("E")){
						Atc.ErrorCallback(resultX[1]);
					}
					else if(resultX[0].equals("R")){					
						// Success bodies pass through changeXmlFormatToRead first, so receivers
						// see CDATA sections as jmyykj elements.
						Atc.SuccessCallback(fpdkUtil.changeXmlFormatToRead(resultX[1]));
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if(Atc != null)
			{
				// Only the first progress value is forwarded, and doInBackground publishes none.
				Atc.ProgressCallback(values[0]);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(Atc != null)
			{
				// Runs on the UI thread before doInBackground, so PostExecuteCallback here fires
				// before the request starts.
				Atc.PostExecuteCallback();
			}
		}

		@Override
		protected String doInBackground(String... params) {

	        // Runs off the UI thread so the blocking HTTP call does not stall the interface. The
	        // params argument is ignored in favour of the XML given to the constructor.
	        return FPDK_GetServiceXML(mRequestXml);
		}		
	}
	
	
	
	private String FPDK_GetServiceXML(String xmlStr){
		
		Log.i("发送的报文", xmlStr);
    	String result = "";
        	try{    		
        		// GBK is used for the request bytes, the Content-Type header and decoding the
        		// reply, so client and server must agree on it.
        		byte[] xmlbyte = xmlStr.toString().getBytes("GBK");
        		
        		URL url = new URL(getWsUrl());
                
        		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        		// Connect and read each time out after 5000 ms. A timeout lands in the
        		// SocketTimeoutException branch with a timeout message.
        		conn.setConnectTimeout(5000);
        		conn.setReadTimeout(5000);
        		conn.setDoOutput(true);
        		conn.setDoInput(true);
        		conn.setUseCaches(false);
        		conn.setRequestMethod("POST");
        		conn.setRequestProperty("Connection", "Keep-Alive");
        		conn.setRequestProperty("Charset", "GBK"); 
        		conn.setRequestProperty("Content-Type", "text/xml; charset=GBK");
        		// The body is written and the stream closed before getResponseCode, which then
        		// completes the exchange and waits for the status.
        		conn.getOutputStream().write(xmlbyte);
        		conn.getOutputStream().flush();
        		conn.getOutputStream().close();
      
                // Get the response
        		int code = conn.getResponseCode();
        		// Only status 200 is read. Any other code, such as 500, becomes E@@@ followed by
        		// the failure text and that number.
        		if(code==200){
	    	         InputStream is = conn.getInputStream();
	    	         try {
	    	         ByteArrayOutputStream out = new ByteArrayOutputStream();
	    	         byte [] buf = new byte[1024];
	    	         int len=0;
	    	         while((len=is.read(buf))!=-1){
	    	        	 out.write(buf,0,len);
	    	         }
	    	         // All bytes are collected before decoding, so a two-byte GBK character split
	    	         // across two 1024-byte reads is decoded whole.
	    	         String string = out.toString("GBK");
	    	 		 System.out.println(string);
	    	         out.close();
	    	         result = "R@@@" + string;
	    	         } finally {
	    	        	 // Closes the stream and disconnects even if reading throws; the exception
	    	        	 // still falls to the catch blocks below.
	    	        	 is.close();
	    	        	 conn.disconnect();
	    	         }
        		}
        		else{
        			result = "E@@@请求失败,状态码为"+code;
        		}
                
 
                        
            }catch(SocketTimeoutException e){
          	    e.printStackTrace();
          	    result = "E@@@连接服务器超时";
            	
            }catch(SocketException e){
          	    e.printStackTrace();
          	    result = "E@@@网络异常";
            	
            }catch(Exception e){
            	// Any other failure, including one thrown by getWsUrl, becomes E@@@ plus the
            	// exception message, which may be the text null.
            	e.printStackTrace();
            	result = "E@@@"+e.getMessage();
            }
        return result;
    }
	
	public String getWsUrl(){
		NowAreaValue nowAreaValue = new com.ixlerel.app.install.area.NowAreaValue();
		String AppName = nowAreaValue.NowAreaCityValue3();		
		
		// Area names outside the five listed fall back to tax_gdall. So tax_gdzj keeps its own
		// path segment, while any other value posts to tax_gdall/dkzzs/saveData.
		if(!AppName.equals("tax_eyes") && !AppName.equals("tax_gdzj") && !AppName.equals("tax_gdmm")
				&& !AppName.equals("tax_gdqy") && !AppName.equals("tax_gdzh")){
			AppName = "tax_gdall";
		}	
		
		String WsUrl = "http://203.0.113.10/" + AppName + "/dkzzs/saveData";
		return WsUrl;
	}
}
