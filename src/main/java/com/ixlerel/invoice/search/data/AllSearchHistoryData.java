/*
 * Stores search history rows in a single SQLite table. Static, synchronized helpers add, delete,
 * clear, list and look up entries. Every helper first calls Init to get one shared helper
 * instance, asks it for a database handle, runs one statement or query and returns a plain result.
 * Lookups copy cursor columns onto SearchHistory or SearchHistoryList objects by column name, and
 * the query helpers turn any exception into a null result. Because each helper is static
 * synchronized, calls from different threads run one at a time on the class lock.
 */
package com.ixlerel.invoice.search.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlerel.invoice.search.model.SearchHistory;
import com.ixlerel.invoice.search.model.SearchHistoryList;

import java.util.ArrayList;
import java.util.List;

public class AllSearchHistoryData extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "yiye.db"; //数据库的名字
	private static final int VERSION = 1;//数据库版本号
    private static final String TABLE_NAME = "search_history"; //表名
	/**
	 * Shared instance, created lazily. Only Init assigns it, so once it exists any later Context
	 * argument is ignored.
	 */
	private static AllSearchHistoryData searchData=null;
	
	/**
	 * Returns the shared helper, building it from the first Context passed in. It is synchronized
	 * so that two threads cannot both see null and create two helpers.
	 */
	public static synchronized AllSearchHistoryData Init(Context mContext) {
		if (searchData == null) {
			searchData = new AllSearchHistoryData(mContext);
		}
	    return searchData;
    }

	public AllSearchHistoryData(Context context){
		super(context, DATABASE_NAME, null, VERSION);

	}   
	public AllSearchHistoryData(Context context, String databaseName,SQLiteDatabase.CursorFactory cursorFactory,int version,DatabaseErrorHandler errHandler){
		super(context, databaseName, cursorFactory, version, errHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    // _ID is declared INTEGER PRIMARY KEY, so SQLite assigns it automatically when onAdd
	    // leaves it out of the values.
	    String createTableSQLStr="CREATE TABLE "+TABLE_NAME+"(_ID INTEGER PRIMARY KEY,_Search_Prama VARCHAR(100),_Search_Data VARCHAR(300),_Search_Time VARCHAR(20),_Search_Kind VARCHAR(20))"; 
	    db.execSQL(createTableSQLStr); 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and all its rows before recreating it, so raising
		// VERSION discards existing history.
		db.execSQL("DROP TABLE IF EXISTS  "+ TABLE_NAME);
		onCreate(db);
	}
	/**
	 * Copies the four text fields of searchItem into a new row. Insert yields -1 on failure, so a
	 * true result means a row id was assigned.
	 */
	public static synchronized boolean onAdd(Context mContext, SearchHistory searchItem) {
		ContentValues cv = new ContentValues();
		cv.put("_Search_Prama", searchItem.getSearchPrama());
		cv.put("_Search_Data", searchItem.getSearchData());
		cv.put("_Search_Time", searchItem.getSearchTime());
		cv.put("_Search_Kind", searchItem.getSearchKind());
		AllSearchHistoryData yyd = Init(mContext);
        SQLiteDatabase db = yyd.getWritableDatabase();
		long mm = db.insert(TABLE_NAME, null, cv); //插入数据库，参数2一般是为null，将mm赋值为插入数据库的id
		db.close();
		return mm > -1 ? true : false;
	}
	public static synchronized boolean onDel(Context mContext, long id) { 
		AllSearchHistoryData yyd = Init(mContext);
        SQLiteDatabase db = yyd.getWritableDatabase();
        // id is a long, so the clause is plain digits; for example, id 42 gives "_ID=42".
        String delWhere = "_ID=" + id;
		int mm = db.delete(TABLE_NAME, delWhere, null);
		db.close();
		// delete returns the number of rows removed, which is zero or more, so a call whose id
		// matches no row still yields true.
		return mm > -1 ? true : false;
	}	
	public static synchronized boolean onClear(Context mContext) {
		AllSearchHistoryData yyd = Init(mContext);
        SQLiteDatabase db = yyd.getReadableDatabase();
		// A null where clause removes every row, and the returned count is zero or more.
		int mm = db.delete(TABLE_NAME, null, null);
		return mm > -1 ? true : false;
	}

	/**
	* 获取搜索历史列表（编号、类别、时间），出错时返回null
	*/
	public static synchronized List<SearchHistoryList> getHistoryLists(Context mContext) {
		List<SearchHistoryList> arrayList = new ArrayList<SearchHistoryList>();
		Cursor c = null;
		try {
			AllSearchHistoryData yyd = Init(mContext);
            final SQLiteDatabase db = yyd.getReadableDatabase();
			c = db.query(TABLE_NAME, new String[] { "_ID",
                                                    "_Search_Kind", "_Search_Time" },
                                                    null, null, null, null, "_ID DESC" //查询条件，查询字段别忘了加Id
                        /*传null查询所有，结果按照_ID降序排列（从大到小）*/
            );
			// Rows arrive newest id first; for example, ids 1, 2, 3 come back as 3, 2, 1. Each row
			// becomes a SearchHistoryList carrying only its id, kind and time.
			while (c.moveToNext()) {
				SearchHistoryList searchList=new SearchHistoryList();
                searchList.setItemId(c.getLong(c
	                            .getColumnIndex("_ID")));
				searchList.setItemKind(c.getString(c
	                            .getColumnIndex("_Search_Kind")));
				searchList.setItemTime(c.getString(c
		                            .getColumnIndex("_Search_Time")));
				arrayList.add(searchList);
			}
			db.close();
			return arrayList;
			
		} catch (Exception e) {
			// Any failure while opening or reading yields null instead of a partial list, so
			// callers must check for null as well as for an empty list.
			return null;
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * 根据id获取查询记录的详细信息
	 */
	public static synchronized SearchHistory getHistoryById(Context mContext, long id) {
		SearchHistory searchHistory = new SearchHistory();
		Cursor cursor = null;
		String[] columns = new String[]{"_ID","_Search_Prama", "_Search_Data",
                                        "_Search_Time", "_Search_Kind"};
		String selection = "_ID=" + id;//查询条件
		try {
			AllSearchHistoryData yyd = Init(mContext);
            final SQLiteDatabase db = yyd.getReadableDatabase();
			cursor = db.query(TABLE_NAME, columns, selection, null, null,
                              null, null);
			// Only the first row is read. If no row has this id, the SearchHistory is returned
			// with none of its setters called.
			if (cursor.moveToFirst()) {
                searchHistory.setSearchId(cursor.getLong(cursor
                        .getColumnIndex("_ID")));
				searchHistory.setSearchPrama(cursor.getString(cursor
                        .getColumnIndex("_Search_Prama")));
				searchHistory
						.setSearchData(cursor.getString(cursor
								.getColumnIndex("_Search_Data")));
				searchHistory
						.setSearchTime(cursor.getString(cursor
								.getColumnIndex("_Search_Time")));
				searchHistory
				.setSearchKind(cursor.getString(cursor
						.getColumnIndex("_Search_Kind")));
			}
			db.close();
		} catch (Exception e) {
			// A failure yields null, which differs from the empty object returned when the id
			// simply has no row.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return searchHistory;
	}

	/**
	 * 根据查询条件获取选择搜索界面的内容
	 */
	private static synchronized SearchHistory getHistoryByData(Context mContext,
			String selection) {
		// Maps columns the same way as getHistoryById, but the where clause is passed in verbatim.
		// When several rows match, only the first row the query returns is mapped.
		SearchHistory searchHistory = new SearchHistory();
		Cursor cursor = null;
		String[] columns = new String[] { "_ID", "_Search_Prama",
				"_Search_Data", "_Search_Time", "_Search_Kind" };
		
		try {
			AllSearchHistoryData yyd = Init(mContext);
			final SQLiteDatabase db = yyd.getReadableDatabase();
			cursor = db.query(TABLE_NAME, columns, selection, null,
					null, null, null);
			if (cursor.moveToFirst()) {
					searchHistory.setSearchId(cursor.getLong(cursor
							.getColumnIndex("_ID")));
					searchHistory
							.setSearchPrama(cursor.getString(cursor
									.getColumnIndex("_Search_Prama")));
					searchHistory
							.setSearchData(cursor.getString(cursor
									.getColumnIndex("_Search_Data")));
					searchHistory
							.setSearchTime(cursor.getString(cursor
									.getColumnIndex("_Search_Time")));
					searchHistory
					.setSearchKind(cursor.getString(cursor
							.getColumnIndex("_Search_Kind")));
			}
			db.close();
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return searchHistory;
	}
}
