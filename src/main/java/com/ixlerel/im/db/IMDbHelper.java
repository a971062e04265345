/*
 * Opens the local chat-message database and keeps its single table t_tax_chat_data in shape. Every
 * constructor passes the class's DB_VERSION to SQLiteOpenHelper and ignores any version argument,
 * so the version requested is always 2. A new database gets the full table from onCreate. An older
 * one goes through upgrade, which creates the table if it is absent or otherwise adds the
 * file-attachment columns it lacks.
 */
package com.ixlerel.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IMDbHelper extends SQLiteOpenHelper {
	
	private static final int DB_VERSION = 2;
	
	public IMDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, DB_VERSION);
	}

	public IMDbHelper(Context context , String name , int version){
		super(context, name, null ,DB_VERSION);
	}
	
	public IMDbHelper(Context context , String name){
		super(context, name, null ,DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTaxChatDataTable(db);
	}

	/**
	 * 创建在线交流 数据表
	 * @param db
	 */
	private void createTaxChatDataTable(SQLiteDatabase db){
		// The last five columns, FileId through IsDownload, are the ones upgrade adds to older
		// tables, so a new column must be added both here and in upgrade.
		String execString = "create table t_tax_chat_data (" + "Id integer primary key autoincrement not null,";
		execString += "UserName" + " varchar(30)" + ",";
		execString += "ActName" + " varchar(30)" + ",";
		execString += "AppName" + " varchar(10)" + ",";
		execString += "DataKind" + " integer" + ",";
		execString += "DataDate" + " varchar(25)" + ",";
		execString += "Data" + " varchar(500)" + ",";
		execString += "DataType" + " integer" + ",";
		execString += "DataId" + " varchar(20)" + ",";
		execString += "RoomId" + " varchar(20)" + ",";
		execString += "OtherUserName" + " varchar(30)" + ",";
		execString += "OtherActName" + " varchar(30)" + ",";
		execString += "Nsrbm" + " varchar(30)" + ",";
		execString += "CardNo" + " varchar(30)" + ",";
		execString += "IsRead" + " integer" + ",";
		execString += "NeedReply" + " integer" + ",";
		execString += "IsReply" + " integer" + ",";
		execString += "FileId" + " varchar(30)" + ",";
		execString += "FileName" + " varchar(30)" + ",";
		execString += "FileSize" + " varchar(10)" + ",";
		execString += "LocalPath" + " varchar(100)" + ",";
		execString += "IsDownload" + " integer";
		execString += ");";
		db.execSQL(execString);
	}
	
	/**
	 * The same steps run for every old and new version pair, which works because each step checks
	 * the current schema first.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgrade(db);
	}
	
	/**
	 * 专门用于升级数据库的工具方法
	 */
	private void upgrade(SQLiteDatabase db){
		int tableCount = 0;
		final String tableName = "t_tax_chat_data";
		// Counts the sqlite_master rows that are tables with this name, so the result is 0 or 1.
		Cursor cursor = db.query("sqlite_master", new String[] { "COUNT(*) AS tableCount" }, "type=? and name=?",
				new String[] { "table", tableName }, null, null, null);
		while (cursor.moveToNext()) {
			tableCount = cursor.getInt(cursor.getColumnIndex("tableCount"));
		}
		// A freshly created table already has the file columns, so only an existing table needs
		// them added.
		if (tableCount==0) {
			//表不存在，创建表
			createTaxChatDataTable(db);
		}else {
			addTableColumn(db, tableName, "FileId","varchar(30)");
			addTableColumn(db, tableName, "FileName","varchar(30)");
			addTableColumn(db, tableName, "FileSize","varchar(10)");
			addTableColumn(db, tableName, "LocalPath","varchar(100)");
			addTableColumn(db, tableName, "IsDownload","integer");
		}
		IMDbUtils.close(cursor);
	}
	
	/**
	 * 根据tableName给表添加字段
	 * @param db
	 * @param tableName
	 * @param tableColumn
	 * @param columnType
	 */
	private void addTableColumn(SQLiteDatabase db, String tableName, String tableColumn, String columnType){
		// Reads the CREATE statement that SQLite stores for the table, and the column check is a
		// plain text search in it. For example, "IsDownload" is added only when that text is
		// absent. If the table is missing, the cursor is empty and nothing changes.
		Cursor cursor = db.rawQuery("select sql from sqlite_master where name is ?", new String[] { tableName });
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            String sql = cursor.getString(0).toString();
            //判断如果表中不含有该字段，那么就修改该表
            if(!sql.contains(tableColumn)){
                String exe = "alter table "+ tableName + " add " + tableColumn + " " + columnType;
                db.execSQL(exe);
            }
        }
        IMDbUtils.close(cursor);
	}
	
}
