/*
 * Static helpers for the filing module: the callback contract that asynchronous operations report
 * through, a network check, CDATA rewriting, sp-to-pixel conversion, and lenient number and
 * date-order parsing. It also holds process-wide tables that map error codes and filing-status
 * codes to display text.
 */
package com.ixlerel.xgmsb.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class xgmsbUtil {

	/**
	 * The progress, success and error callbacks carry a code string; getObj returns whatever
	 * object the implementation wants carried into those callbacks.
	 */
	public interface AsyncTaskCallback {
		// 当业务执行（耗时）
		void ProgressCallback(String code);

		// 当业务执行成功时
		void SuccessCallback(String code);

		// 当业务执行失败时
		void ErrorCallback(String code);

		// 当业务取消时
		void CancelCallback();

		// 当业务执行完毕时
		void PostExecuteCallback();

		// 获取传递到回调函数中的对象
		Object getObj();
	}

	/**
	 * 检测当的网络（WLAN、3G/2G）状态
	 * 
	 * @param context
	 *            Context
	 * @return true 表示网络可用
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that counts as
		// disconnected here.
		return info != null && info.isConnected();
	}

	/**
	 * 转换报文,把<![CDATA[和]]>替换为<jmyykj>标签
	 */
	public static String changeXmlFormatToRead(String xmlStr) {
		String result;
		// Every "<![CDATA[" and every "]]>" is replaced, so wrapped text becomes a jmyykj element
		// that a parser can select; a stray "]]>" outside CDATA is replaced too.
		result = xmlStr.replace("<![CDATA[", "<jmyykj>").replace("]]>", "</jmyykj>");
		return result;
	}

	// sp转像素
	public static float sptopx(Context context, float spValue) {
		float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// The 0.5f rounds for callers that truncate to int: 14sp at scaledDensity 1.33 is 18.62,
		// plus 0.5 gives 19.12, which truncates to 19.
		return (spValue * scaleDensity + 0.5f);
	}

	/**
	 * String转Double的工具函数
	 * 
	 * @param stringNumber
	 *            to parse
	 * @return 空串返回0，无法解析时返回-1
	 */
	public static double getDouble(String stringNumber) {
		double _init_double = -1;
		try {
			// TextUtils.isEmpty is true for null as well as "", so both yield 0; text such as
			// "abc" makes Double.valueOf throw, which leaves the initial -1.
			if (TextUtils.isEmpty(stringNumber)) {
				_init_double = (double) 0;
			} else {
				_init_double = Double.valueOf(stringNumber);
			}
		} catch (Exception e) {

		}

		return _init_double;
	}

	/**
	 * 时间的工具函数
	 * 
	 * @param beginTime
	 *            开始时间（yyyy-MM-dd）
	 * @param endTime
	 *            结束时间（yyyy-MM-dd）
	 * @return 结束时间不早于开始时间时为true
	 */
	public static boolean datetimeIsRight(String beginTime, String endTime) {

		boolean result = false;

		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		try {

			Date begin_date = day.parse(beginTime);
			Date end_date = day.parse(endTime);
			// Equal dates give a difference of 0 and count as valid; a string that fails to parse
			// leaves result false.
			if ((end_date.getTime() - begin_date.getTime()) >= 0) {

				result = true;
			} else {
				result = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A public mutable flag shared by the whole process; nothing in this class sets it.
	 */
	public static boolean isLogin = false;

	// 错误返回对应表
	public static Map<String, String> ErrorMap = new HashMap<String, String>() {
		{
			put("0", "正确返回");
			put("-2", "身份验证已过期,请重新进入本模块进行身份验证");
			put("-3", "该企业已注销");
			put("-4", "纳税人编码不存在");
			put("-5", "税务登记号不存");
			put("-6", "该卡已锁定");
			put("-7", "该卡已挂失");
			put("-8", "该卡税局端已禁用");
			put("-9", "该卡已禁用");
			put("-10", "该卡不存在");
			put("-11", "门前卡不能登陆");
			put("-12", "后台动态库出错");
			put("-13", "数据读取失败");
			put("-14", "该企业已暂停");
		}
	};

	// 申报状态对应表
	public static Map<String, String> SBZT = new HashMap<String, String>() {
		{
			put("00", "未申报");
			put("01", "申报中");
			put("02", "申报失败");
			put("03", "已申报，未缴款");
			put("04", "申报作废");
			put("05", "缴费中");
			put("06", "缴费失败");
			put("07", "申报完成");
		}
	};
}
