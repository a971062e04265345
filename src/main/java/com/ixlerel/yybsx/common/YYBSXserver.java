package com.ixlerel.yybsx.common;

import android.content.Context;

import com.gartevex.obvalix.common.YiYeReadXML;
import com.ixlerel.yybs.model.HistoryAndWorkDayArr;
import com.ixlerel.yybs.model.YY_DATE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @描述 预约办税
 *      使用方法
 *     mList = instance.yybs_getNowYyDate(日期);（从该日期开始算3天）
 *     mList = instance.yybs_getNowYyDateHaveHistory();(该日期以及假期判断)
 */
public class YYBSXserver {
	private Context context;
	private String date,month;//日期
	/**
	 * Shared by both methods and never cleared. Once it holds three entries, later calls on the
	 * same instance add nothing.
	 */
	private List<YY_DATE> result=new ArrayList<YY_DATE>();// 返回结果

	private String[] WEEKS = {"星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六"};
	private Date now_date;//现在的

	private Date NOW_DATE;//真正要找的
	
	public YYBSXserver(Context context, String month, String date) {
		this.context = context;
		this.date = date;
		this.month = month;
	}

	/**
	 * @描述 获取从指定日期开始3天的日期，除去周六周日
	 */
	public List<YY_DATE> yybs_getNowYyDate(String NOW_DATE) {

		// 预约办税申请日期格式化
		SimpleDateFormat YyDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 日期转换
		try {
			// If parsing fails, now_date keeps its previous value, which is null on first use.
			now_date = (Date) YyDateFormat.parseObject(NOW_DATE);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 时间格式化
		SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");

		// The weekday is formatted in Chinese so it matches the names in WEEKS.
		// Any other name falls into the last branch.
		SimpleDateFormat NoweWk = new SimpleDateFormat("EEEE", Locale.CHINA);
		String NOW_WEEK=NoweWk.format(now_date).toString();
		/*
		 * 返回结果 开始计算：
		 * 正常的时间为星期一至星期五、
		 * 星期一,星期二,星期三时：三天为连续的三天；
		 * 星期四时：第一天为星期四，第二天为星期五，第三天为星期一；
		 * 星期五时：第一天为星期五，第二天为星期一，第三天为星期二；
		 * 星期六时：三天为之后的星期一，星期二，星期三；
		 * 星期天时：三天为之后的星期一，星期二，星期三；
		 */
		// 星期一,星期二,星期三时：
		if (WEEKS[1].equals(NOW_WEEK)||WEEKS[2].equals(NOW_WEEK)||WEEKS[3].equals(NOW_WEEK)) {

			for (int i = 0; i < 3; i++) {
				YY_DATE yyDate = new YY_DATE();
				// One day is 24*60*60*1000 = 86,400,000 ms, so offset 4 adds 345,600,000 ms.
				yyDate.setDateName(NoweWk.format(
						now_date.getTime() + 24 * 60 * 60 * 1000 * i)
						.toString());// 星期
				yyDate.setDate(YyDateFormat.format(now_date.getTime()
						+ 24 * 60 * 60 * 1000 * i));// 日期
				// DateDM holds the day offset from the start date, not the day of the month.
				yyDate.setDateDM(String.valueOf(i));//取值基准
				if (result.size()<3) {
					result.add(yyDate);
				}

			}

		}
		// 星期四时：第一天为星期四，第二天为星期五，第三天为星期一；
		else if (WEEKS[4].equals(NOW_WEEK)){
			
			for (int i = 0; i < 3; i++) {
				int j=0;
				YY_DATE yyDate = new YY_DATE();
				switch (i) {
				case 0:
					j=i;
					break;
				case 1:
					j=i;
					break;
				case 2:
					// Offsets 0, 1, 4 give Thursday, Friday and the next Monday.
					j=i+2;
					break;
				}

				yyDate.setDateName(NoweWk.format(
						now_date.getTime() + 24 * 60 * 60 * 1000 * j)
						.toString());// 星期
				yyDate.setDate(YyDateFormat.format(now_date.getTime()
						+ 24 * 60 * 60 * 1000 * j));// 日期
				yyDate.setDateDM(String.valueOf(j));//取值基准
				if (result.size() < 3) {
					result.add(yyDate);
				}
			}
		}// 星期五时：第一天为星期五，第二天为星期一，第三天为星期二；
		else if (WEEKS[5].equals(NOW_WEEK)){
			for (int i = 0; i < 3; i++) {
				int j=0;
				YY_DATE yyDate = new YY_DATE();
				switch (i) {
				case 0:
					j=j+i;
					break;
				case 1:
					// Offsets 0, 3, 4 give Friday, Monday and Tuesday.
					j=i+2;
					break;
				case 2:
					j=i+2;
					break;
				}

				yyDate.setDateName(NoweWk.format(
						now_date.getTime() + 24 * 60 * 60 * 1000 * j)
						.toString());// 星期
				yyDate.setDate(YyDateFormat.format(now_date.getTime()
						+ 24 * 60 * 60 * 1000 * j));// 日期
				yyDate.setDateDM(String.valueOf(j));//取值基准
				if (result.size() < 3) {
					result.add(yyDate);
				}
			}
		}// 星期六时：三天为之后的星期一，星期二，星期三；
		else if (WEEKS[6].equals(NOW_WEEK)){
			for (int i = 0; i < 3; i++) {
				int j=0;
				YY_DATE yyDate = new YY_DATE();
				switch (i) {
				case 0:
					// Offsets 2, 3, 4 give Monday to Wednesday after a Saturday.
					j=i+2;
					break;
				case 1:
					j=i+2;
					break;
				case 2:
					j=i+2;
					break;
				}

				yyDate.setDateName(NoweWk.format(
						now_date.getTime() + 24 * 60 * 60 * 1000 * j)
						.toString());// 星期
				yyDate.setDate(YyDateFormat.format(now_date.getTime()
						+ 24 * 60 * 60 * 1000 * j));// 日期
				yyDate.setDateDM(String.valueOf(j));//取值基准
				if (result.size() < 3) {
					result.add(yyDate);
				}
			}
		}
		// 星期天时：三天为之后的星期一，星期二，星期三；
		else{
			// Also reached when NOW_WEEK matches none of WEEKS. Offsets 1, 2, 3 give Monday to
			// Wednesday after a Sunday.
			for (int i = 0; i < 3; i++) {
				int j=0;
				YY_DATE yyDate = new YY_DATE();
				switch (i) {
				case 0:
					j=i+1;
					break;
				case 1:
					j=i+1;
					break;
				case 2:
					j=i+1;
					break;
				}

				yyDate.setDateName(NoweWk.format(
						now_date.getTime() + 24 * 60 * 60 * 1000 * j)
						.toString());// 星期
				yyDate.setDate(YyDateFormat.format(now_date.getTime()
						+ 24 * 60 * 60 * 1000 * j));// 日期
				yyDate.setDateDM(String.valueOf(j));//取值基准
				if (result.size() < 3) {
					result.add(yyDate);
				}
			}
		}
		return result;
	}
	
	
	
	
	
	/**
	 * @描述 带有判断是否是休息日的方法
	 */
	public List<YY_DATE> yybs_getNowYyDateHaveHistory() {

		List<HistoryAndWorkDayArr> dateList = new ArrayList<HistoryAndWorkDayArr>();
		//本地化读取holiday.xml
		dateList=YiYeReadXML.getYybsHolidayXml(context);
		// month must be a numeric string, or parseInt throws NumberFormatException.
		int MONTH=Integer.parseInt(month);//月份
		//获取当前月有多少天
		Calendar cal = Calendar.getInstance();
		// The year is fixed at 2015, so weekdays and month lengths are those of 2015 whatever the
		// current year.
		cal.set(Calendar.YEAR, 2015);
		cal.set(Calendar.MONTH, MONTH - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);   
		int NOW_MONTH_MAX_DAY = cal.getActualMaximum(Calendar.DAY_OF_MONTH);  
		
		//按2015年拼接日期
		String aa = "2015-"+month+"-"+date;
		// 预约办税申请日期格式化
		SimpleDateFormat YyDateFormat = new SimpleDateFormat("yyyy-M-d");
		// 日期转换
		try {
			now_date = (Date) YyDateFormat.parseObject(aa);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 时间格式化
		SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
		
		SimpleDateFormat NoweWk = new SimpleDateFormat("EEEE", Locale.CHINA);
		String NOW_WEEK=NoweWk.format(now_date).toString();

		/*
		 * 逻辑：一
		 * 拿到今天开始的日期，如果是星期一至星期五，是假期，则再向后找一天(逻辑)；
		 */
		HistoryAndWorkDayArr hawda = new HistoryAndWorkDayArr();
		hawda=hawda.getThisMonthData(dateList, MONTH);//当前月数据
		if (hawda!=null) {
			//拿到当前天是否是休息日
			int i=0;
			while (true) {

				// SD has the form yyyy-M-d, e.g. 2015-10-1, and is the string checked against the
				// holiday and work arrays. NOW_WEEK is recomputed after every increment of i, so
				// it always names the weekday of SD.
				String SD=YyDateFormat.format(now_date.getTime()+24 * 60 * 60 * 1000 * i);
				try {
					NOW_DATE=(Date) YyDateFormat.parseObject(SD);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				//跨月份控制(当SD所在月份大于MONTH时，取下一月的数据)
				SimpleDateFormat Ms = new SimpleDateFormat("M");
				String NOW_Month=Ms.format(NOW_DATE).toString();
				int C_M=Integer.parseInt(NOW_Month);
				
				// Once SD falls in a later month, that month's data is used. If there is none, the
				// search falls back to the plain three-day rule.
				if (C_M>MONTH) {
					//添加月份
					hawda=hawda.getThisMonthData(dateList, MONTH+1);//当前月数据
					if (hawda==null) {
						// result is a field and keeps the days already chosen. yybs_getNowYyDate
						// appends only while it holds fewer than 3, so the plain weekday rule,
						// starting at SD, fills just the remaining slots.
						return result = yybs_getNowYyDate(SD);
					}
				}
				
				if (isMondayToFriday(NOW_WEEK)) {
					// On Monday to Friday only the holiday array matters: a listed day is skipped
					// and any other day is taken.
					if(hawda.dayInHolidayOrWorkdayArr(hawda.getHistoryArray(), SD)){
						i = i + 1;
						NOW_WEEK = NoweWk.format(
								now_date.getTime() + 24 * 60 * 60 * 1000 * i)
								.toString();
						continue;
					}else{
						YY_DATE yyDate = new YY_DATE();
						yyDate.setDateName(NoweWk.format(
								now_date.getTime() + 24 * 60 * 60 * 1000 * i)
								.toString());// 星期
						yyDate.setDate(YyDateFormat.format(now_date.getTime()
								+ 24 * 60 * 60 * 1000 * i));// 日期
						yyDate.setDateDM(String.valueOf(i));//取值基准
						this.result.add(yyDate);
						i = i + 1;
						NOW_WEEK = NoweWk.format(
								now_date.getTime() + 24 * 60  * 60 * 1000 * i)
								.toString();
					}
				}
				else{
					// On a weekend day, a listed holiday is skipped and a day in the work array is
					// taken as a working day. Any other weekend day is skipped.
					if(hawda.dayInHolidayOrWorkdayArr(hawda.getHistoryArray(), SD)){
						i = i + 1;
						NOW_WEEK = NoweWk.format(
								now_date.getTime() + 24 * 60 * 60 * 1000 * i)
								.toString();
						continue;
					}else if (hawda.dayInHolidayOrWorkdayArr(hawda.getWorkArray(), SD)) {
						//则取该天
						YY_DATE yyDate = new YY_DATE();
						yyDate.setDateName(NoweWk.format(
								now_date.getTime() + 24 * 60 * 60 * 1000 * i)
								.toString());// 星期
						yyDate.setDate(YyDateFormat.format(now_date.getTime()
								+ 24 * 60 * 60 * 1000 * i));// 日期
						yyDate.setDateDM(String.valueOf(i));//取值基准
						this.result.add(yyDate);
						i = i + 1;
						NOW_WEEK = NoweWk.format(
								now_date.getTime() + 24 * 60  * 60 * 1000 * i)
								.toString();
					} else {
						//继续i+1
						i = i + 1;
						NOW_WEEK = NoweWk.format(
								now_date.getTime() + 24 * 60 * 60 * 1000 * i)
								.toString();
					}
				}
				
				//当找到之后，结束掉循环
				if (result.size()>=3) {
					break;
				}
			}
			return result;
		} else {
			// With no holiday data for the month, the plain three-day rule is applied from the
			// start date.
			return result = yybs_getNowYyDate(aa);
		}
	}
	
	// 判断是否是周一至周五
	private boolean isMondayToFriday(String data) {
		if (WEEKS[1].equals(data) || WEEKS[2].equals(data)
				|| WEEKS[3].equals(data) || WEEKS[4].equals(data)
				|| WEEKS[5].equals(data)) {
			return true;
		} else {
			return false;
		}
	}
}
