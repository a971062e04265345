package com.gartevex.obvalix.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.app.install.area.NowAreaValue;
import com.umeng.update.UmengUpdateAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;

/**
 * Shared helpers of the app: action bar style, alerts and the wait popup, login state, preferences,
 * first-open flags, page statistics, and the fields that screens hand to each other.
 */
public class Common {

	private static final String TAG = "Common";
	private static final String PREFS_NAME = "yiye_app_preferences";
	private static final String KEY_FIRST_OPEN = "KEY_FIRST_OPEN";
	private static final String KEY_FIRST_SCAN = "KEY_FIRST_SCAN";
	private static final String KEY_STATISTIC = "FUNCTIONMODULESTATISTIC";

	/** The pool of YiyeAsyncTask; made on first use */
	public static ExecutorService LIMITED_TASK_EXECUTOR = null;

	/** The search keyword handed to the news and policy lists */
	public static boolean searchkeyword_Boolean = false;
	public static String searchkeyword_String = null;

	/** Postal invoice purchase (邮政购票) is on */
	public static boolean yzgp = true;
	/** The lists also show the articles of the back end */
	public static boolean zh = true;

	public static String BASE_LOCAL_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/YiYeTax";

	private static ProgressDialog waitPop;
	private static long lastClickTime;

	public static void modifyActionBar(ActionBar actionBar) {
		if (actionBar == null) {
			return;
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	public static void showAlert(String title, String msg, String button,
			Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public static void showWaitPop(String msg, Context context) {
		disMissPop();
		waitPop = new ProgressDialog(context);
		waitPop.setMessage(msg);
		waitPop.setCancelable(false);
		waitPop.show();
	}

	public static void disMissPop() {
		if (waitPop != null) {
			try {
				if (waitPop.isShowing()) {
					waitPop.dismiss();
				}
			} catch (Exception e) {
				Log.w(TAG, "disMissPop " + e);
			}
			waitPop = null;
		}
	}

	public static boolean isAllLoginStatusOk() {
		GDGSApplication app = GDGSApplication.getInstance();
		return app.isLogin() && app.getUserInfo() != null;
	}

	public static void doLogout(Context context) {
		GDGSApplication.getInstance().setLogin(false);
		GDGSApplication.getInstance().setUserLoginStatus(null);
		ZPDKservice.getInstance().setIsLogin(false);
	}

	public static SharedPreferences getAppSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getIsRememberKey(Context context) {
		return getAppSharedPreferences(context).getBoolean("KEY_REMEMBER_KEY", false);
	}

	public static boolean getShowMainNews(Context context) {
		return getAppSharedPreferences(context).getBoolean("show_main_image_news", false);
	}

	public static void initUmengUpdata(Context context) {
		UmengUpdateAgent.update(context);
	}

	public static int getFirstOpen(Context context) {
		return getAppSharedPreferences(context).getInt(KEY_FIRST_OPEN, 0);
	}

	public static void saveFirstOpen(Context context, int verCode) {
		getAppSharedPreferences(context).edit().putInt(KEY_FIRST_OPEN, verCode).commit();
	}

	public static boolean getIsFirstScan(Context context) {
		return getAppSharedPreferences(context).getBoolean(KEY_FIRST_SCAN, true);
	}

	public static void saveIsFirstScan(Context context) {
		getAppSharedPreferences(context).edit().putBoolean(KEY_FIRST_SCAN, false).commit();
	}

	/**
	 * Counts one visit of a page of the given type; Statistics uploads the list and clears it.
	 */
	@SuppressWarnings("unchecked")
	public static void addOnceStatistic(int pageType) {
		GDGSApplication app = GDGSApplication.getInstance();
		ACache cache = ACache.get(app);
		ArrayList<UserBusiness> al = null;
		Object o = cache.getAsObject(KEY_STATISTIC);
		if (o instanceof ArrayList) {
			al = (ArrayList<UserBusiness>) o;
		}
		if (al == null) {
			al = new ArrayList<UserBusiness>();
		}
		UserBusiness ub = new UserBusiness();
		ub.setBusinessType(pageType);
		ub.setAppName(new NowAreaValue().NowAreaCityValue3(app));
		ub.setUserImei(AndroidSystemUtil.getPhoneIMEI(app));
		if (app.getUserInfo() != null) {
			ub.setUserId(app.getUserInfo().getCompany_id());
		}
		ub.setCreateData(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		al.add(ub);
		cache.put(KEY_STATISTIC, al);
	}

	/** true when called again within half a second */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long delta = time - lastClickTime;
		lastClickTime = time;
		return delta >= 0 && delta < 500;
	}

	/** true when begin is not after end ("yyyy-M-d"); a date that does not parse is not checked */
	public static boolean datetimeIsRight(String begin, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		try {
			Date b = sdf.parse(begin);
			Date e = sdf.parse(end);
			return !b.after(e);
		} catch (ParseException e) {
			return true;
		}
	}
}
