/*
 * Static helpers over Android system services and view trees. Two methods check network state
 * through ConnectivityManager, one frees the bitmap shown by an ImageView, and three walk a
 * ViewGroup depth-first to validate, clear or disable every nested EditText. The last method reads
 * a device identifier. No method keeps state between calls, and each view walk recurses into child
 * ViewGroups at any depth.
 */
package com.gartevex.obvalix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

public class AndroidSystemUtil {

	/**
	 * Gives true only when the context is non-null, an active network exists, and that network
	 * reports itself available; a null context or no active network gives false.
	 */
	public static boolean isNetworkConnected(Context context) {  
		if (context != null) {  
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
            if (mNetworkInfo != null) {  
                return mNetworkInfo.isAvailable();  
            }  
        }  
        return false;  
    }  
  
    /**
     * Looks only at the Wi-Fi network info, so a device online over mobile data still gets false
     * here.
     */
    public static boolean isWifiConnected(Context ctx) {
        if (ctx != null) {  
            ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx  
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager  
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
            if (mWiFiNetworkInfo != null) {  
                return mWiFiNetworkInfo.isConnected();  
            }  
        }  
        return false;  
    }  

    /**
     * Being static synchronized, calls lock on the class and run one at a time. The caller must
     * own the bitmap, since recycling it affects every view drawing it; clearing the ImageView
     * afterwards keeps it from drawing a recycled bitmap. Drawables other than BitmapDrawable are
     * left untouched.
     */
    public static  synchronized void releaseImageViewResouce(ImageView imageView) {  
        if (imageView == null)  
            return;  
        Drawable drawable = imageView.getDrawable();  
  
        if (drawable != null && drawable instanceof BitmapDrawable) {  
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;  
            Bitmap bitmap = bitmapDrawable.getBitmap();  
            if (bitmap != null && !bitmap.isRecycled()) {  
                bitmap.recycle();  
            }  
            imageView.setImageBitmap(null);  
            imageView.setImageDrawable(null);  
        }  
    }  
    // Returns false if any EditText (searched recursively) is empty, except those whose id is in excludeIds
    public static  boolean isEditTextValid(ViewGroup viewGroup, int ...excludeIds){
        // OK is recomputed for each child, and the loop stops at the first false, so later
        // children are not checked. A nested group's result replaces OK outright. An empty
        // ViewGroup returns true. Example: an empty EditText with id 5 and a filled one, called
        // with excludeIds {5}: the first sets false, then the exclusion resets it to true, and the
        // second sets true, so the result is true.
        boolean OK = true;
        final int size = viewGroup.getChildCount();
        int idi;
        for (int i =0; i < size ; ++i){
            final View child = viewGroup.getChildAt(i);
            if (child instanceof EditText){
                if (TextUtils.isEmpty(((EditText) child).getText())){
                    OK = false;
                }
                else{
                    OK = true;
                }
                // The exclusion check runs after the emptiness test, so an excluded field passes
                // even when it is empty.
                for (idi = 0; idi< excludeIds.length; ++idi ){
                    if (excludeIds[idi] == child.getId()){
                        OK = true;
                    }
                }
            }
            else if (child instanceof ViewGroup){
                OK = isEditTextValid((ViewGroup) child, excludeIds);
            }
            if (OK == false) break;
        }
        return OK;
    }
    /**
     * Sets the text of every EditText at any depth to an empty string; other views are left as
     * they are.
     */
    public static  void clearEditText(ViewGroup viewGroup){
        final int size = viewGroup.getChildCount();
        for (int i = 0 ; i < size ; ++i ){
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup){
                clearEditText((ViewGroup) child);
            }
            else if (child instanceof  EditText){
                ((EditText) child).setText("");
            }
        }
    }
    /**
     * Each EditText found at any depth is disabled and has its hint blanked, so the empty field
     * shows nothing.
     */
    public static  void disableEditText(ViewGroup viewGroup){
        final int size = viewGroup.getChildCount();
        for (int i = 0 ; i < size ; ++i ){
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup){
                disableEditText((ViewGroup) child);
            }
            else if (child instanceof  EditText){
                ((EditText) child).setEnabled(false);
                ((EditText) child).setHint("");
            }
        }
    }
    
    /**
     * Fallback: the ANDROID_ID is returned when getDeviceId throws SecurityException, so the
     * result is not always an IMEI. Any other exception propagates to the caller.
     */
    public static String getPhoneIMEI(Context context){
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	try {
    		return tm.getDeviceId();
    	} catch (SecurityException e) {
    		// API 29+ keeps the IMEI from apps: the device's ANDROID_ID stands for it
    		return android.provider.Settings.Secure.getString(context.getContentResolver(),
    				android.provider.Settings.Secure.ANDROID_ID);
    	}
    }
    
}
