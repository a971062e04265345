/*
 * Static helpers for the invoice screens: a login flag, paired sort-mode constants, code-to-text
 * maps, string-to-number and string-to-date parsing, a network check, countdown-timer helpers that
 * hide or disable views, and an Invoice comparator. SortComparator picks the field to compare from
 * the sort constant it is given. It relies on StrToDate for date fields and on getDouble or
 * Integer.parseInt for code fields, so the fallback values of those parsers decide where bad data
 * ends up.
 */
package com.ixlerel.zzsyj.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixlerel.zzsyj.model.Invoice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class zzsyjUtil {
	public interface AsyncTaskCallback {
		void PostExecuteCallback();

		void CancelCallback();

		void ProgressCallback(String progressCnt);

		void SuccessCallback(String result);

		void ErrorCallback(String error);

		public Object getObj();
	}

	/**
	 * 是否已登陆
	 */
	public static boolean isLogin = false;
	/**
	 * 发票信息排序(时间，倒序 降序)
	 */
	public static final int STARTTIMESORT_DES = -1;
	/**
	 * 发票信息排序(时间，顺序 升序)
	 */
	public static final int STARTTIMESORT_ASC = 1;
	/**
	 * 发票信息排序(时间，倒序 降序)
	 */
	public static final int ENDTIMESORT_DES = -2;
	/**
	 * 发票信息排序(时间，顺序 升序)
	 */
	public static final int ENDTIMESORT_ASC = 2;
	/**
	 * 根据发票状态进行排序(倒序，降序)
	 */
	public static final int FPTKZTSORT_DES = -3;
	/**
	 * 根据发票状态进行排序(顺序，升序)
	 */
	public static final int FPTKZTSORT_ASC = 3;
	/**
	 * Each sort mode is a pair: the positive value sorts ascending and its negative sorts
	 * descending. Any other value makes compare return 0 for every pair, so a stable sort such as
	 * Collections.sort leaves the list unchanged.
	 */
	public static final int FPZLDMSORT_DES = -4;
	public static final int FPZLDMSORT_ASC = 4;
	public static final int FPDMSORT_DES = -5;
	public static final int FPDMSORT_ASC = 5;
	/**
	 * 错误代码对应信息
	 */
	public static Map<String, String> ErrorMap = new HashMap<String, String>() {
		{
			put("0", "正确返回");
			put("ERROR-2", "登录超时");
			put("ERROR-3", "该企业已注销");
			put("ERROR-4", "纳税人编码不存在");
			put("ERROR-5", "税务登记号不存");
			put("ERROR-6", "该卡已锁定");
			put("ERROR-7", "该卡已挂失");
			put("ERROR-8", "该卡税局端已禁用");
			put("ERROR-9", "该卡已禁用");
			put("ERROR-10", "该卡不存在");
			put("ERROR-11", "门前卡不能登陆");
			put("ERROR-12", "后台动态库出错");
			put("ERROR-13", "数据读取失败");
			put("ERROR-14", "该企业已暂停");
		}
	};
	/**
	 * 发票开具信息状态信息
	 */
	public static Map<String, String> TKZT = new HashMap<String, String>() {
		{
			put("10", "正常开具");
			put("20", "作废");
			put("21", "填用作废");
			put("22", "空白发票作废");
			put("90", "其他");
			put("30", "未按规定开具发票");
		}
	};

	/**
	 * 改变xml文档格式，以便阅读
	 */
	public static String changeXmlFormatToRead(String XmlStr) {
		// Every CDATA opener and closer is swapped for a plain tag pair, so the wrapped text reads
		// as element content. A null input throws NullPointerException.
		String resultStr = XmlStr.replace("<![CDATA[", "<jmyykj>").replace(
				"]]>", "</jmyykj>");
		return resultStr;
	}

	public static double getDouble(String str) {
		// -1 is returned for null or non-numeric input, so a failed parse cannot be told apart
		// from a real -1.
		double resultInt = -1;
		try {
			resultInt = Double.valueOf(str);
		} catch (Exception ex) {

		}
		return resultInt;
	}

	public static float sptopx(Context c, float sp) {
		float fontScale = c.getResources().getDisplayMetrics().scaledDensity;
		// The sp value is scaled by the font density, and 0.5 is added so a caller's int cast
		// rounds to nearest. For example, 14sp at 1.5 gives 21.5, which casts to 21.
		return sp * fontScale + 0.5f;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When there is no active network this is null, which the check below treats as not
		// connected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	public static void HideViewAfterTime(final View view, long CountDownTime) {
		// The interval equals the whole duration, so onTick does no work and only onFinish
		// matters: the view is hidden once the time has passed.
		CountDownTimer CDTimer = new CountDownTimer(CountDownTime,
				CountDownTime) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				view.setVisibility(View.GONE);
			}
		};
		CDTimer.start();
	}

	public static void DisableViewonTime(final View view, long CountDownTime) {
		// The first onTick fires as the timer starts, so the view is disabled at once and
		// re-enabled on finish.
		CountDownTimer CDTimer = new CountDownTimer(CountDownTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (view != null) {
					view.setEnabled(false);
				}
			}

			@Override
			public void onFinish() {
				if (view != null) {
					view.setEnabled(true);
				}
			}
		};
		CDTimer.start();
	}

	public static void DisableViewonTime(final TextView view,
			final int CountDownTime, final String text, final String endText) {
		CountDownTimer CDTimer = new CountDownTimer(CountDownTime, 1000) {
			// The counter starts one below the whole seconds and drops once per tick. With 60000
			// ms and text "%ds", the view shows "59s", "58s" and so on, then endText.
			private int tick = CountDownTime / 1000 - 1;

			@Override
			public void onTick(long millisUntilFinished) {
				if (view != null) {
					view.setEnabled(false);
					view.setText(String.format(text, tick--));
				}
			}

			@Override
			public void onFinish() {
				if (view != null) {
					view.setEnabled(true);
					view.setText(endText);
				}
			}
		};
		CDTimer.start();
	}

	public static Date StrToDate(String Str) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = format.parse(Str);
		} catch (ParseException e) {
			e.printStackTrace();
			// The deprecated constructor counts years from 1900, so an unparseable date becomes 1
			// January 1900 local time and sorts as the oldest.
			date = new Date(0, 0, 1);
		}
		return date;
	}

	public static class SortComparator implements Comparator<Invoice> {
		private int mSortType;

		public SortComparator(int sortType) {
			mSortType = sortType;
		}

		@Override
		public int compare(Invoice lhs, Invoice rhs) {
			// The result stays 0 when either field is empty or both strings are equal, so such
			// pairs count as equal.
			int resultInt = 0;
			switch (mSortType) {
			// 1 places lhs after rhs. Ascending returns 1 when rhs's date is earlier, and
			// descending flips the test to after.
			case STARTTIMESORT_ASC: {
				if (!TextUtils.isEmpty(lhs.getQsrq())
						&& !TextUtils.isEmpty(rhs.getQsrq())
						&& !rhs.getQsrq().equals(lhs.getQsrq())) {
					if (StrToDate(rhs.getQsrq()).before(
							StrToDate(lhs.getQsrq()))) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			case STARTTIMESORT_DES: {
				if (!TextUtils.isEmpty(lhs.getQsrq())
						&& !TextUtils.isEmpty(rhs.getQsrq())
						&& !rhs.getQsrq().equals(lhs.getQsrq())) {
					if (StrToDate(rhs.getQsrq()).after(
							StrToDate(lhs.getQsrq()))) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			case ENDTIMESORT_ASC: {
				if (!TextUtils.isEmpty(lhs.getJzrq())
						&& !TextUtils.isEmpty(rhs.getJzrq())
						&& !rhs.getJzrq().equals(lhs.getJzrq())) {
					if (StrToDate(rhs.getJzrq()).before(
							StrToDate(lhs.getJzrq()))) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			case ENDTIMESORT_DES: {
				if (!TextUtils.isEmpty(lhs.getJzrq())
						&& !TextUtils.isEmpty(rhs.getJzrq())
						&& !rhs.getJzrq().equals(lhs.getJzrq())) {
					if (StrToDate(rhs.getJzrq()).after(
							StrToDate(lhs.getJzrq()))) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			// Status codes are parsed as ints, so a non-numeric code throws NumberFormatException.
			// With lhs "20" and rhs "10", 10 < 20 gives 1, so "10" sorts first.
			case FPTKZTSORT_ASC: {
				if (!TextUtils.isEmpty(lhs.getZt())
						&& !TextUtils.isEmpty(rhs.getZt())
						&& !rhs.getZt().equals(lhs.getZt())) {
					if (Integer.parseInt(rhs.getZt()) < Integer.parseInt(lhs
							.getZt())) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			case FPTKZTSORT_DES: {
				if (!TextUtils.isEmpty(lhs.getZt())
						&& !TextUtils.isEmpty(rhs.getZt())
						&& !rhs.getZt().equals(lhs.getZt())) {
					if (Integer.parseInt(rhs.getZt()) > Integer.parseInt(lhs
							.getZt())) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			// getDouble turns unparseable codes into -1, so in ascending order they sort before
			// any non-negative code.
			case FPZLDMSORT_ASC: {
				if (!TextUtils.isEmpty(lhs.getZldm())
						&& !TextUtils.isEmpty(rhs.getZldm())
						&& !rhs.getZldm().equals(lhs.getZldm())) {
					if (getDouble(rhs.getZldm())< getDouble(lhs
							.getZldm())) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			case FPZLDMSORT_DES: {
				if (!TextUtils.isEmpty(lhs.getZldm())
						&& !TextUtils.isEmpty(rhs.getZldm())
						&& !rhs.getZldm().equals(lhs.getZldm())) {
					if (getDouble(rhs.getZldm())> getDouble(lhs.getZldm())) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			case FPDMSORT_ASC: {
				if (!TextUtils.isEmpty(lhs.getDm())
						&& !TextUtils.isEmpty(rhs.getDm())
						&& !rhs.getDm().equals(lhs.getDm())) {
					if (getDouble(rhs.getDm())< getDouble(lhs.getDm())) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;
			// This mirrors the ascending case with the comparison flipped, so larger codes come
			// first.
			case FPDMSORT_DES: {
				if (!TextUtils.isEmpty(lhs.getDm())
						&& !TextUtils.isEmpty(rhs.getDm())
						&& !rhs.getDm().equals(lhs.getDm())) {
					if (getDouble(rhs.getDm())> getDouble(lhs.getDm())) {
						resultInt = 1;
					} else {
						resultInt = -1;
					}
				}
			}
				break;

			}
			return resultInt;
		}
	}
}
