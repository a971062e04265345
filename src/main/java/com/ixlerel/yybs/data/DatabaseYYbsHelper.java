/*
 * Keeps appointment queue-number records in one local SQLite table, reached through a lazily
 * created shared helper that every static method fetches with getInstance. addOneObject stores a
 * record with state "0"; changeYybsState later moves it to "3" or "1", and the count, delete and
 * lookup methods filter on that column. getAllObjectList reads rows newest first and, for each row
 * still at "0", asks the remote service for its status, then writes the new state back to the
 * table. isTimeOut decides expiry from the current time, the record's date and its end time.
 */
package com.ixlerel.yybs.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixlerel.yybs.common.YYBSCommon;
import com.ixlerel.yybs.common.YYBSservice;
import com.ixlerel.yybs.model.YYBS;
import com.ixlerel.yybs.model.YYBSLIST;
import com.ixlerel.yybsx.common.YYBSXwebservice;
import com.ixlerel.yybsx.common.YYdataToObject;
import com.ixlerel.yybsx.model.YYBS00005Request;
import com.ixlerel.yybsx.model.YYBS00005Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseYYbsHelper extends SQLiteOpenHelper {

	private static final String TAG = "DatabaseYYbsHelper";
	
	/**
	 * Raising this value makes onUpgrade run, which drops the table and recreates it empty, so
	 * every stored record is lost.
	 */
	private static int VERSION = 2;//数据库版本号

	private static String DATABASE_YYBS_NAME = "database_yybs.db";
	
	private static String YYBS_TABLE= "yybs_data";//数据表名称
	
	/**
	 * Shared by all static methods; the first Context passed to getInstance is the one the helper
	 * keeps.
	 */
	private static DatabaseYYbsHelper yybsData = null;//实例单例模式
	
	/**
	 * 单列模式
	 * @param context_
	 * @return
	 */
	public synchronized static DatabaseYYbsHelper getInstance(Context context_) {
		// Synchronized on the class, so two threads calling at once cannot build two helpers over
		// the same file.
		if (yybsData == null) {
			yybsData = new DatabaseYYbsHelper(context_);
		}
		return yybsData;
	}

	public DatabaseYYbsHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public DatabaseYYbsHelper(Context context) {
		super(context, DATABASE_YYBS_NAME, null, VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _ID is text, including _YyState, which holds "0", "1" or "3" as
		// strings.
		String dataBase = "CREATE TABLE " + YYBS_TABLE
				+ " (_ID integer primary key,"
				+ "_YyXlh varchar(30),"
				+ "_Wdate varchar(20),"
				+ "_YyDate varchar(30),"
				+ "_YyBTime varchar(20),"
				+ "_YyETime varchar(20),"
				+ "_YyDtdm varchar(20),"
				+ "_YyDtName varchar(20),"
				+ "_YyFzdm varchar(20),"
				+ "_YyFzName varchar(20),"
				+ "_YyArea varchar(20),"
				+ "_YyAreaValue varchar(20),"
				+ "_YyState varchar(2))";

		db.execSQL(dataBase);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + YYBS_TABLE);
		this.onCreate(db);
	}

	/**
	 * 增加一个预约排号记录
	 * @param context
	 * @param yybs
	 * @return 插入结果
	 */
	public static long addOneObject(Context context,YYBS yybs){
		// The _YyState column is always set to "0" here whatever state the passed YYBS carries, so
		// each new record starts out pending.
		ContentValues cv = new ContentValues();
		cv.put("_YyXlh", yybs.getYyXlh());
		cv.put("_Wdate", yybs.getwData());
		cv.put("_YyDate", yybs.getYyData());
		cv.put("_YyBTime", yybs.getYyBTime());
		cv.put("_YyETime", yybs.getYyETime());
		cv.put("_YyDtdm", yybs.getYyDtdm());
		cv.put("_YyDtName", yybs.getYyDtName());
		cv.put("_YyFzdm", yybs.getYyFzdm());
		cv.put("_YyFzName", yybs.getYyFzName());
		cv.put("_YyArea", yybs.getYyAreaName());
		cv.put("_YyAreaValue", yybs.getYyAreaValue());
		cv.put("_YyState", "0");
		// getWritableDatabase reopens the database if an earlier method closed it, so closing it
		// after each call does not block later calls.
		SQLiteDatabase db = getInstance(context).getWritableDatabase();
		// insert returns the new row id, or -1 when the insert fails.
		long id = db.insert(YYBS_TABLE, null, cv);
		db.close();
		Log.i(TAG, "插入成功标号是 = "+id);
		return id;
	}
	
	/**
	 * 根据ID删除数据
	 * @param context
	 * @param yybs
	 * @return
	 */
	public static boolean delOneObjectById(Context context,YYBS yybs){
		new YYBSservice();
		SQLiteDatabase db = getInstance(context).getWritableDatabase();
		String where = "_ID="+yybs.getId();
		// delete returns the number of rows removed (0 when no row has this id), so the method
		// returns true even when nothing matched.
		int id = db.delete(YYBS_TABLE, where, null);
		db.close();
		Log.i(TAG,"删除成功编号是 = "+id);
		return id > -1;
	}
	
	/**
	 * 删除所有编号
	 * @param context
	 * @return
	 */
	public static boolean delAllObject(Context context){
		int id = -1;
		// Deletion runs only when no record is pending; with one or more pending rows id stays -1
		// and the method returns false.
		if(getCanNoNumbre(context)==0){//没有可用的预约号才删除
			SQLiteDatabase db = getInstance(context).getReadableDatabase();
			id = db.delete(YYBS_TABLE, null, null);
			Log.i(TAG, "删除成功，编号是 = "+id);
		}
		return id > -1;
	}
	
	/**
	 * 获取有效的排号数量
	 * @param context
	 * @return
	 */
	public static int getCanNoNumbre (Context context){
		String cols [] = new String [] { "_YyXlh","_Wdate", "_YyDate",
				"_YyBTime","_YyETime", "_YyDtdm","_YyDtName", "_YyFzdm"
				,"_YyFzName","_YyArea","_YyAreaValue", "_YyState"};
		// The column has text affinity, so SQLite compares the literal 0 as the text "0" and this
		// matches the rows that addOneObject stored.
		String where = "_YyState=0";
		SQLiteDatabase db = getInstance(context).getReadableDatabase();
		// Only the row count is used; the listed columns are never read.
		Cursor cursor = db.query(YYBS_TABLE, cols, where, null,null, null, null);
		try{
			return cursor.getCount();
		}finally{
			cursor.close();
		}
	}
	
	
	/**
	 * 获取所有数据的列表
	 * @param context
	 * @return
	 */
	public static List<YYBSLIST> getAllObjectList(Context context){
		List<YYBSLIST> list = new ArrayList<YYBSLIST>();
		String cols [] = new String [] { "_ID", "_YyXlh","_Wdate", "_YyDate",
				"_YyBTime","_YyETime", "_YyDtdm","_YyDtName", "_YyFzdm"
				,"_YyFzName","_YyArea","_YyAreaValue", "_YyState"};
		Cursor cursor = null;
		try{
			SQLiteDatabase db = getInstance(context).getReadableDatabase();
			// Sorting by _ID DESC lists the most recently inserted records first.
			cursor = db.query(YYBS_TABLE, cols, null, null,null, null, "_ID DESC");
			while(cursor.moveToNext()){
				// Each list item carries only the id, the serial number and the state, not the
				// other columns.
				YYBSLIST ll = new YYBSLIST();
				ll.setId(cursor.getLong(cursor.getColumnIndex("_ID")));
				ll.setYyXlh(cursor.getString(cursor.getColumnIndex("_YyXlh")));
				ll.setYyState(cursor.getString(cursor.getColumnIndex("_YyState")));
				// Rows already at "1" or "3" skip the network call; only pending rows are checked
				// and possibly updated.
				if("0".equals(ll.getYyState())){//获取号状态需要更新
					String _YyBTime = cursor.getString(cursor.getColumnIndex("_YyBTime"));
					String _YyETime = cursor.getString(cursor.getColumnIndex("_YyETime"));
					String _YyDate = cursor.getString(cursor.getColumnIndex("_YyDate"));
					//获取网络信息更新状态
					YYBSXwebservice asx = YYBSXwebservice.getInstance();
					YYBS00005Request request = new YYBS00005Request();
					request.setApp_name(cursor.getString(cursor.getColumnIndex("_YyAreaValue")));
					request.setDtDm(cursor.getString(cursor.getColumnIndex("_YyDtdm")));
					// rqq and rqz both get the record's date, so the query covers that single day.
					request.setQdly("5");
					request.setRqq(_YyDate);
					request.setRqz(_YyDate);
					request.setYyxlh(cursor.getString(cursor.getColumnIndex("_YyXlh")));
					String strs = request.requestStr(request);
					Log.w(TAG, strs);
					// This network call runs on the calling thread once for each pending row, so
					// the method blocks until every call returns.
					YYBSXwebservice.StateData data = asx.WS_SendServiceXMLApp(strs);
					switch (data.getState()) {
					case 100:
						YYBS00005Response yys = new YYBS00005Response();
						if(yys.xmlToObject(data.getData())){
							// When the reply confirms this serial number, the row becomes "3" and
							// the break leaves the switch, skipping the expiry check below.
							if(YYdataToObject.YYBS00005ResponseToObject(yys.getReturn_data(),ll.getYyXlh())){//表示当前时间已经取号
								changeYybsState(context, "3", ll.getId());//转变排号记录状态已经排上号
								ll.setYyState("3");//设此值为success
								break;
							}
						} 
						//判断是否到了关闭
						boolean mm = isTimeOut(request.getRqq(),_YyBTime,_YyETime);
						if(mm){//关闭订单
							changeYybsState(context, "1", ll.getId());//转变排号记录状态已经关闭1，关闭
							ll.setYyState("1");//设此值为lose
						}
						break;
					// Any other reply state is handled only by the expiry check, and the record
					// stays "0" if it has not expired.
					default:
						//判断是否到了关闭
						boolean ss = isTimeOut(request.getRqq(),_YyBTime,_YyETime);
						if(ss){//关闭订单
							changeYybsState(context, "1", ll.getId());//转变排号记录状态已经关闭1，关闭
							ll.setYyState("1");//设此值为lose
						}
						break;
					} 
				}
				list.add(ll);
			}
			db.close();
			// The cursor stays readable after db.close() because it is closed only in the finally
			// block.
			Log.i(TAG, "搜索成功，对象总数是 = "+cursor.getCount());
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		
		return list;
	}
	/**
	 * 判断预约是否已过期（预约日期已过，或当天已过结束时间）
	 * @return
	 */
	public static boolean isTimeOut(String rq,String btime, String etime) {
		 // Stays false when YYBSCommon.getNowDate returns null, so a record is never expired
		 // without a current time.
		 boolean isback= false;
		Date now_date = YYBSCommon.getNowDate();
		 if(now_date!=null){
				SimpleDateFormat day= new SimpleDateFormat("yyyy-MM-dd");   
	   	     	Date new_date = null;
	   	     	Date n_date = null;
	   	     	try {
					// Formatting and then parsing with "yyyy-MM-dd" cuts the current time to
					// midnight, so the subtraction below gives whole days.
					new_date=day.parse(day.format(now_date).toString());
					day.format(now_date).toString();
					n_date = day.parse(rq);
				} catch (ParseException e) {
					e.printStackTrace();
				}
	   	     	// l is today minus the record date in days: a past date gives l of 1 or more and
	   	     	// returns true, a future date gives a negative l and returns false.
	   	     	long l= (new_date.getTime()-n_date.getTime())/(24*60*60*1000);
	   	     	if(l<0){
	   	     		isback=false;
	   	     	}else if(l==0){//同一天
	   	     		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
	   	     		Date now_time = null;
	   	     		Date end_time = null;
	   	     		
	   	     		try {
	   	     			 // Both times are parsed with "HH:mm" alone, so they fall on the same
	   	     			 // reference day and only the clock times are compared.
	   	     			 now_time=df.parse(df.format(now_date).toString());
	   	     			 df.parse(btime);
	   	     			 end_time = df.parse(etime);
					} catch (ParseException e) {
						// An end time that does not parse as "HH:mm" leaves the record not
						// expired.
						return isback;
					}
		   	      // With an end time of 17:30, a current time of 17:45 gives s = 15 and returns
		   	      // true; 17:00 gives s = -30 and returns false.
		   	      long s= (now_time.getTime()-end_time.getTime())/(60*1000);
		   	      if(s>=0){//当前时间大于結束時間
		   	    		isback= true;
		   	      }else{
		   	    	  isback= false;
		   	      }
	   	     	}else{//之前的不效
	   	     		isback=true;
	   	     		
	   	     	}
		 }
		  
		return isback;
	}
	/**
	 * 转变排号状态
	 * state 3(操作成功，领取号码),1(失效)
	 */
	public static boolean changeYybsState(Context context,String yyhhState,long yyhhId){
		// The id is concatenated into the where clause; it is a long, so only a number can appear
		// there.
		String where = "_ID="+yyhhId;
		ContentValues cv = new ContentValues();
		cv.put("_YyState", yyhhState);
		SQLiteDatabase db = getInstance(context).getReadableDatabase();
		// update returns the number of rows changed, so a missing id gives 0 and the method still
		// returns true.
		int id = db.update(YYBS_TABLE, cv, where, null);
		return id > -1;
	}
	
	/**
	 * 获取排号历史数量
	 * @param context
	 * @return
	 */
	public static int getHistoryCount(Context context){
		String cols [] = new String [] { "_YyXlh","_Wdate", "_YyDate",
				"_YyBTime","_YyETime", "_YyDtdm","_YyDtName", "_YyFzdm"
				,"_YyFzName","_YyArea","_YyAreaValue", "_YyState"};
		Cursor cursor = null;
		int n=-1;
		try{
			SQLiteDatabase db = getInstance(context).getReadableDatabase();
			// Counts every row whatever its state, pending, closed or taken.
			cursor = db.query(YYBS_TABLE, cols, null, null,null, null, null);
			n=cursor.getCount();
			db.close();
			Log.i(TAG, "搜索成功，对象总数= "+n);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return n;
	}
	/**
	 * 根据科室和方诊检查是否能预约
	 * @param context
	 * @param dtdm
	 * @param fzyw
	 */
	public static YYBS checkIsCanYY(Context context,String dtdm,String fzyw){
		YYBS bs = new YYBS();
		String cols [] = new String [] { "_ID", "_YyXlh","_Wdate", "_YyDate",
				"_YyBTime","_YyETime", "_YyDtdm","_YyDtName", "_YyFzdm"
				,"_YyFzName","_YyArea","_YyAreaValue", "_YyState"};
		// Only pending rows match, so a department and item that already have state "1" or "3"
		// records do not block a new booking.
		String where ="_YyState=0 AND _YyDtdm=? AND _YyFzdm=?";
		// String.valueOf turns a null code into the text "null", which is then matched literally.
		String[] whereArgs = new String[] { String.valueOf(dtdm), String.valueOf(fzyw) };
		Cursor cursor = null;
		try{
			SQLiteDatabase db = getInstance(context).getReadableDatabase();
			cursor = db.query(YYBS_TABLE, cols, where, whereArgs,null, null, null);
			// Only the first matching row is copied; when none match, the caller gets a freshly
			// constructed YYBS with no fields set.
			if(cursor.moveToFirst()){
				bs.setId(cursor.getLong(cursor.getColumnIndex("_ID")));
				bs.setwData(cursor.getString(cursor.getColumnIndex("_Wdate")));
				bs.setYyBTime(cursor.getString(cursor.getColumnIndex("_YyBTime")));
				bs.setYyData(cursor.getString(cursor.getColumnIndex("_YyDate")));
				bs.setYyDtdm(cursor.getString(cursor.getColumnIndex("_YyDtdm")));
				bs.setYyDtName(cursor.getString(cursor.getColumnIndex("_YyDtName")));
				bs.setYyETime(cursor.getString(cursor.getColumnIndex("_YyETime")));
				bs.setYyFzdm(cursor.getString(cursor.getColumnIndex("_YyFzdm")));
				bs.setYyFzName(cursor.getString(cursor.getColumnIndex("_YyFzName")));
				bs.setYyState(cursor.getString(cursor.getColumnIndex("_YyState")));
				bs.setYyXlh(cursor.getString(cursor.getColumnIndex("_YyXlh")));
				bs.setYyAreaName(cursor.getString(cursor.getColumnIndex("_YyArea")));
				bs.setYyAreaValue(cursor.getString(cursor.getColumnIndex("_YyAreaValue")));
			}
			db.close();
			Log.i(TAG, "搜索成功，对象总数= "+cursor.getCount());
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return bs;
	}
	
	/**
	 * 根据ID获取数据
	 * @param context
	 * @param id
	 * @return
	 */
	public static YYBS getOneBtId(Context context,long id){
		YYBS bs = new YYBS();
		String cols [] = new String [] { "_ID", "_YyXlh","_Wdate", "_YyDate",
				"_YyBTime","_YyETime", "_YyDtdm","_YyDtName", "_YyFzdm"
				,"_YyFzName","_YyArea","_YyAreaValue", "_YyState"};
		// When no row has this id, the returned YYBS is left as constructed, with no setters
		// called.
		String where ="_ID="+id;
		Cursor cursor = null;
		try{
			SQLiteDatabase db = getInstance(context).getReadableDatabase();
			cursor = db.query(YYBS_TABLE, cols, where, null,null, null, null);
			if(cursor.moveToFirst()){
				bs.setId(cursor.getLong(cursor.getColumnIndex("_ID")));
				bs.setwData(cursor.getString(cursor.getColumnIndex("_Wdate")));
				bs.setYyBTime(cursor.getString(cursor.getColumnIndex("_YyBTime")));
				bs.setYyData(cursor.getString(cursor.getColumnIndex("_YyDate")));
				bs.setYyDtdm(cursor.getString(cursor.getColumnIndex("_YyDtdm")));
				bs.setYyDtName(cursor.getString(cursor.getColumnIndex("_YyDtName")));
				bs.setYyETime(cursor.getString(cursor.getColumnIndex("_YyETime")));
				bs.setYyFzdm(cursor.getString(cursor.getColumnIndex("_YyFzdm")));
				bs.setYyFzName(cursor.getString(cursor.getColumnIndex("_YyFzName")));
				bs.setYyState(cursor.getString(cursor.getColumnIndex("_YyState")));
				bs.setYyXlh(cursor.getString(cursor.getColumnIndex("_YyXlh")));
				bs.setYyAreaName(cursor.getString(cursor.getColumnIndex("_YyArea")));
				bs.setYyAreaValue(cursor.getString(cursor.getColumnIndex("_YyAreaValue")));
			}
			db.close();
			Log.i(TAG, "搜索成功，对象总数= "+cursor.getCount());
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return bs;
	}
}
