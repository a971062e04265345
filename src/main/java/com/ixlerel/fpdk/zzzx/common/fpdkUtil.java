/*
 * Static helpers shared by the request code: the callback contract Service reports through, number
 * and date parsing with fallback values, sp-to-pixel conversion, a network check, and
 * CountDownTimer-based delays that hide a view or disable it for a while. It also holds
 * format-string keys and the CDATA rewrite that Service applies to successful replies.
 */
package com.ixlerel.fpdk.zzzx.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class fpdkUtil {

    /**
     * Service calls PostExecuteCallback before the request, ProgressCallback with a progress
     * value, SuccessCallback with the rewritten reply, ErrorCallback with a message and
     * CancelCallback on cancel. Service never calls getObj.
     */
    public interface AsyncTaskCallback {

        public void PostExecuteCallback();
        public void ProgressCallback(String va);
        public void SuccessCallback(String va);
        public void ErrorCallback(String va);
        public void CancelCallback();
		public Object getObj();
    }

    public static double getDouble(String str){
    	// Returns -1 for null or unparseable input, so callers cannot tell a real -1 from a failed
    	// parse.
    	double d = -1;
		try{
			d = Double.valueOf(str);
		}catch(Exception e){
			
		}	
    	return d;
    }
    
	public static float sptopx(Context c, float spValue) {  
	    final float fontScale = c.getResources().getDisplayMetrics().scaledDensity;  
	    // Adds 0.5 so that a later cast to int rounds instead of truncating. For example, 9 sp at
	    // scaledDensity 1.5 gives 14.0.
	    return (spValue * fontScale + 0.5f); 
	}
    
    public static boolean isNetworkConnected(Context ctx){
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }
    
	public static void HideViewAfterTime(final View view, long time){
		// The interval equals the total time, so onTick does nothing and the view is set GONE
		// once, after time ms.
		CountDownTimer timer = new CountDownTimer(time, time) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				view.setVisibility(View.GONE);
			}
		};
		timer.start();
	}
    
	public static void DisableViewonTime(final View view, long time){
		// Disables the view again on each one-second tick, in case something re-enabled it, and
		// enables it once time ms have passed.
		CountDownTimer timer = new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if(view != null){
					view.setEnabled(false);
				}
			}			
			@Override
			public void onFinish() {
				if(view != null){
					view.setEnabled(true);
				}
				
			}
		};
		timer.start();
	}

	public static void DisableViewonTime(final TextView view, final int time, final String text, final String endText){
		CountDownTimer timer = new CountDownTimer(time, 1000) {
			// Starts one below the whole seconds: 60000 ms shows 59, then 58, and so on. text
			// needs one integer placeholder such as %d, and endText replaces it at the end.
			private int tick = time/1000 - 1;
			@Override
			public void onTick(long millisUntilFinished) {
				if(view != null){
					view.setEnabled(false);
					view.setText(String.format(text, tick--));
				}
			}			
			@Override
			public void onFinish() {
				if(view != null){
					view.setEnabled(true);
					view.setText(endText);
				}
				
			}
		};
		timer.start();
	}
    
    //开票代码
    public static String ZSPMCODELIST = "zspmgrid";
    public static String BANKCODELIST = "bankgrid";
    public static String CLLXCODELIST = "cllxgrid";
    
	/**
	 * Keys with %s are filled by String.format. ZZSRM_LIST with abc gives ZZSRM_LIST_abc, while
	 * ZZS_GMFNSRXX_LIST has no underscore before the suffix.
	 */
	public static String ZZS_GMFNSRXX_LIST = "ZZS_GMFNSRXX_LIST%s";
	public static String HWYS_SPFNSRXX_LIST = "ZZS_SPFNSRXX_LIST%s";
	
	public static String ZZSRM_LIST = "ZZSRM_LIST_%s";
	public static String HWYSRM_LIST = "HWYSRM_LIST_%s";
    
    public static Date StrToDate(String str){
    	// Parses the yyyy-MM-dd pattern. A parse failure returns a fallback date instead of
    	// throwing, so callers never see ParseException.
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
    	Date date;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			// 1900-01-01
			date = new Date(0, 0, 1); 	
		}
		return date;	
    }
	
	public static String changeXmlFormatToRead(String xmlStr){
		// Every CDATA opener and closer becomes a jmyykj tag, so <a><![CDATA[x]]></a> turns into
		// <a><jmyykj>x</jmyykj></a> and the content reads as an element.
		String result = xmlStr.replace("<![CDATA[", "<jmyykj>").replace("]]>", "</jmyykj>");
		return result;
	}
}
