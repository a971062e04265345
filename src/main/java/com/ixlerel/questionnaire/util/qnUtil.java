/*
 * Helpers for the questionnaire screens: a table mapping status codes to labels, safe number
 * parsing, sp-to-pixel sizing, a network check, extraction of the JSON payload from a
 * "return=...;" reply, key-event simulation, and a callback contract for AsyncTask work.
 */
package com.ixlerel.questionnaire.util;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class qnUtil {
	/**
	 * 问卷状态
	 */ 
	public static Map<String, String> QNZT = new HashMap<String, String>() {
		{
			// The keys are the status codes as strings, "0" to "3", not integers.
			put("0", "未发布");
			put("1", "参与");
			put("2", "结束");
			put("3", "不可见");
		}
	};
	
	/**
	 * 字符串类型的数字转成double
	 */
	public static double getDouble(String str){
        // -1.0 is returned for null or unparsable text, so it cannot be told apart from a real
        // "-1".
        double value = -1.0;
        try
        {
            value = Double.valueOf(str);
        }
        catch (Exception e)
        {
        	
        }
        return value;
    }
	
	/**
	 * sp转px
	 * @param context
	 * @return
	 */
	public static float sptopx(Context context, float fontsize){
		float px = 0;
		// 获取字体缩放密度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();  
        float fontScale = dm.scaledDensity;  
        // Multiplies by the user's font scale, then adds 0.5 so that truncating to int rounds:
        // 14sp at scale 2.0 gives 28.5, which truncates to 28.
        px = fontsize * fontScale + 0.5f;  
 
		return px;
	}
	
	 /**
	  * 检测网络
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {  
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        // With no active network this is null, so the method reports false.
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	        if (mNetworkInfo != null) {  
	            return mNetworkInfo.isConnected();  
	        }  
	        return false;  
	    } 
	
	public static String changeToJsonStr(String js){
		String retStart = "return=";
		String retEnd =  ";";
		// Works like the JsonUtils version but also removes every space, including spaces inside
		// JSON string values.
		return js.substring(js.indexOf(retStart) + retStart.length(),
					js.lastIndexOf(retEnd)).replace(" ","");
	}

	 /** 
     * 模拟键盘事件 
     *  
     * @param KeyCode 
     *            键盘时间编号（例如手机返回键可用KeyEvent.KEYCODE_BACK来表示，参见KeyEvent类的静态常量）
     */  
    public static void simulateKey(final int KeyCode)   {   
       // sendKeyDownUpSync may not be called on the main thread, so the key is sent from a new
       // thread and this method returns before the event is delivered.
       new Thread(){  
            public void run() {  
                try {  
                    Instrumentation inst=new Instrumentation(); 
                    inst.sendKeyDownUpSync(KeyCode);  
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            }  
  
        }.start();  
    }
    
    
	/**
	 * AsyncTask回调接口
	 */
	public interface AsyncTaskCallback {
		//	实际调用的方法
		void PreExecuteCallback();// 预处理
		/**
		 * Implementations get a success or error result as text, plus progress updates and a
		 * cancel notice; getObj returns whatever object the implementation carries.
		 */
		void SuccessCallback(String result);// 成功调用的方法
		void ErrorCallback(String result);// 错误
		void ProgressCallback(String progress);//进度
		void CancelCallback();// 取消
		Object getObj();
		
	}
}
