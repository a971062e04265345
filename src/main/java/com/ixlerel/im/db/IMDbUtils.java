package com.ixlerel.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixlerel.im.util.Config;

/**
 * im.db 的打开与关闭
 */
public class IMDbUtils {

	private static IMDbHelper helper;
	private static Context helperContext;

	public static synchronized SQLiteDatabase getDb(Context context) {
		if (helper == null || helperContext != context.getApplicationContext()) {
			helperContext = context.getApplicationContext();
			helper = new IMDbHelper(helperContext, Config.DB_NAME);
		}
		return helper.getWritableDatabase();
	}

	public static void close(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
