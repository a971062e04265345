/*
 * Keeps invoice records in one SQLite table, with static helpers that insert, delete, count and
 * read them through one shared helper instance. addOneObject avoids duplicates by first calling
 * the private getOneBtId overload with bound _encrypt_result and _invoice_code values, and inserts
 * only when that lookup finds no stored _encrypt_result. Readers copy twelve text columns onto
 * Invoice objects by column name, while getAllObjectId builds key-value maps instead. Only
 * getInstance is synchronized here; the data helpers are not.
 */
package com.ixlerel.invoice.search.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixlerel.invoice.search.model.Invoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseInvoiceHelper extends SQLiteOpenHelper {
	private static final String TAG = "DatabaseInvoiceHelper";
	private static int VERSION = 1; // 数据库版本号
	private static String DATABASE_INVOICE_NAME = "database_invoice.db"; // 数据库的名字
	private static String INVOICE_TABLE = "invoice_history";
	/**
	 * Shared instance, created on the first getInstance call from the Context given then.
	 */
	private static DatabaseInvoiceHelper yiyeInvoiceData = null;

	/**
	 * Synchronized so that concurrent first calls cannot create two helpers.
	 */
	public static synchronized DatabaseInvoiceHelper getInstance(
			Context context) {
		if (yiyeInvoiceData == null) {
			yiyeInvoiceData = new DatabaseInvoiceHelper(context);
		}
		return yiyeInvoiceData;
	}

	public DatabaseInvoiceHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context, databaseName, cursorFactory, version);
	}

	public DatabaseInvoiceHelper(Context context) {
		super(context, DATABASE_INVOICE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every data column is text. _ID is INTEGER PRIMARY KEY, so SQLite fills it in, since
		// addOneObject never puts it.
		String createTableSql = "CREATE TABLE "
				+ INVOICE_TABLE
				+ " (_ID integer primary key,_Appname_str varchar(10),_Search_prama varchar(50),"
				+ "_Search_knd varchar(10),_SaleTax varchar(30),_SaleDate varchar(20),_nsrmc varchar(30),_write_date varchar(20),_encrypt_result varchar(20),"
				+ "_invoice_code varchar(15),_invoice_no varchar(15),_amount varchar(15),_customer varchar(30),_money_kind varchar(10),_flag varchar(10),"
				+ "_last_time_str varchar(20))";
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table before onCreate means a version change erases every stored invoice.
		db.execSQL("DROP TABLE IF EXISTS  " + INVOICE_TABLE);
		onCreate(db);
	}

	/**
	 * 添加一条新的记录（相同防伪码和发票代码的记录已存在时不添加）
	 */
	public static boolean addOneObject(Context mContext, Invoice invoiceItem) {
		String encryptResult = invoiceItem.getEncrypt_result();
		String invoiceCode = invoiceItem.getInvoice_code();
		// The duplicate check runs only when both keys are present. If either is null, a fresh
		// Invoice takes the place of a lookup result and the insert goes ahead.
		Invoice invoice = (encryptResult == null || invoiceCode == null)
				? new Invoice()
				: getOneBtId(mContext,
						"_encrypt_result=? AND _invoice_code=?",
						new String[] { encryptResult, invoiceCode });
		long mm = -1;
		// A stored match must have a non-null _encrypt_result, because it was found by equality
		// with a non-null value. For example, saving a second invoice with the same pair of values
		// leaves mm at -1 and returns false, while a new pair is inserted.
		if (invoice.getEncrypt_result() == null) {
			ContentValues cv = new ContentValues();
			cv.put("_Appname_str", invoiceItem.getAppname_str());
			cv.put("_Search_prama", invoiceItem.getSearch_prama());
			cv.put("_Search_knd", invoiceItem.getSearch_kind());
			cv.put("_SaleTax", invoiceItem.getSaleTax());
			cv.put("_SaleDate", invoiceItem.getSaleDate());
			cv.put("_nsrmc", invoiceItem.getSaleNsr());
			cv.put("_write_date", invoiceItem.getWrite_date());
			cv.put("_encrypt_result", invoiceItem.getEncrypt_result());
			cv.put("_invoice_code", invoiceItem.getInvoice_code());
			cv.put("_invoice_no", invoiceItem.getInvoice_no());
			cv.put("_amount", invoiceItem.getAmount());
			cv.put("_customer", invoiceItem.getCustomer());
			cv.put("_money_kind", invoiceItem.getMoney_kind());
			cv.put("_flag", invoiceItem.getFlag());
			cv.put("_last_time_str", invoiceItem.getLast_time_str());
			DatabaseInvoiceHelper invoiceData = getInstance(mContext);
			final SQLiteDatabase db = invoiceData.getWritableDatabase();
			// insert returns the new row id, or -1 on failure, which the final check turns into
			// false.
			mm = db.insert(INVOICE_TABLE, null, cv);
			Log.i(TAG, "插入成功，编号是 = " + mm);
		}
		return mm > -1 ? true : false;
	}

	/**
	 * 删除一条记录
	 */
	public static boolean delOneObjectById(Context context, long id) {
		DatabaseInvoiceHelper invoiceData = getInstance(context);
		final SQLiteDatabase db = invoiceData.getWritableDatabase();
		// id is a long, so the clause is plain digits; for example, id 7 gives "_ID=7".
		String delWhere = "_ID=" + id;
		int mm = db.delete(INVOICE_TABLE, delWhere, null);
		db.close();
		Log.i(TAG, "删除成功，编号是 = " + mm);
		// The row count from delete is zero or more, so this returns true even when no row had the
		// id.
		return mm > -1 ? true : false;
	}

	/**
	 * 删除所有记录
	 */
	public static boolean delAllObject(Context context) {
		DatabaseInvoiceHelper invoiceData = getInstance(context);
		final SQLiteDatabase db = invoiceData.getReadableDatabase();
		// A null where clause empties the whole table.
		int mm = db.delete(INVOICE_TABLE, null, null);
		Log.i(TAG, "删除成功，编号是 = " + mm);
		return mm > -1 ? true : false;
	}

	/**
	 * Returns one map per row, newest _ID first. "stitle" holds the id as a Long and "svalue"
	 * holds a label built from _encrypt_result; for example, id 7 with code X gives svalue
	 * "发票防伪码:X", and a null code gives the suffix "null". There is no catch, so a failure
	 * propagates to the caller instead of becoming null.
	 */
	public static List<? extends Map<String, ?>> getAllObjectId(Context context) {
		List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		Cursor c = null;
		try {
			DatabaseInvoiceHelper invoiceData = getInstance(context);
			final SQLiteDatabase db = invoiceData.getReadableDatabase();
			c = db.query(INVOICE_TABLE, new String[] { "_ID",
					"_encrypt_result" }, null, null, null, null, "_ID DESC"); // 查询条件，查询字段别忘了加Id
			// 传null查询所有，结果按照_ID降序排列（从大到小）
			while (c.moveToNext()) {
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("stitle",
						c.getLong(c.getColumnIndex("_ID")));
				map.put("svalue",
						"发票防伪码:"
								+ c.getString(c
										.getColumnIndex("_encrypt_result")));
				arrayList.add(map);
			}
			db.close();
			Log.i(TAG, "搜索成功，对象总数 = " + c.getCount());
			return arrayList;
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * 返回一个空的发票对象
	 */
	public static Invoice getOneById(Context mContext) {
		// Returns a new Invoice without any database access.
		Invoice invoice = new Invoice();
		String[] columns = new String[] { "_SaleTax", "_SaleDate", "_nsrmc",
				"_write_date", "_encrypt_result", "_invoice_code",
				"_invoice_no", "_amount", "_customer", "_money_kind", "_flag",
				"_last_time_str" };
		return invoice;
	}

	/**
	 * 获取所有信息
	 */
	public static ArrayList<Invoice> getAllObject(Context mContext) {
		// Reads every row in table order. _ID is not among the columns, so the returned Invoice
		// objects carry no row id. Their app name, search parameter and kind fields are also left
		// unset.
		ArrayList<Invoice> arrayList = new ArrayList<Invoice>();
		Cursor c = null;
		try {
			DatabaseInvoiceHelper invoiceData = getInstance(mContext);
			final SQLiteDatabase db = invoiceData.getReadableDatabase();
			String[] columns = new String[] { "_SaleTax", "_SaleDate", "_nsrmc",
					"_write_date", "_encrypt_result", "_invoice_code",
					"_invoice_no", "_amount", "_customer", "_money_kind", "_flag",
					"_last_time_str" };
			c = db.query(INVOICE_TABLE, columns, null, null, null, null,
					null);
			while (c.moveToNext()) {
				Invoice invoice = new Invoice();

				invoice.setSaleTax(c.getString(c
						.getColumnIndex("_SaleTax")));
				invoice.setSaleDate(c.getString(c
						.getColumnIndex("_SaleDate")));
				invoice.setSaleNsr(c.getString(c
						.getColumnIndex("_nsrmc")));
				invoice.setWrite_date(c.getString(c
						.getColumnIndex("_write_date")));
				invoice.setEncrypt_result(c.getString(c
						.getColumnIndex("_encrypt_result")));
				invoice.setInvoice_code(c.getString(c
						.getColumnIndex("_invoice_code")));
				invoice.setInvoice_no(c.getString(c
						.getColumnIndex("_invoice_no")));
				invoice.setAmount(c.getString(c
						.getColumnIndex("_amount")));
				invoice.setCustomer(c.getString(c
						.getColumnIndex("_customer")));
				invoice.setMoney_kind(c.getString(c
						.getColumnIndex("_money_kind")));
				invoice.setFlag(c.getString(c
						.getColumnIndex("_flag")));
				invoice.setLast_time_str(c.getString(c
						.getColumnIndex("_last_time_str")));

				arrayList.add(invoice);
			}
			db.close();
			Log.i(TAG, "搜索成功，对象总数 = " + c.getCount());
			return arrayList;
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Counts all rows by running a full query and taking the cursor's row count, which is 0 for an
	 * empty table.
	 */
	public static int getHistoryCount(Context context) {
		Cursor cursor = null;
		int count = 0;
		String[] columns = new String[] { "_SaleTax", "_SaleDate", "_nsrmc",
				"_write_date", "_encrypt_result", "_invoice_code",
				"_invoice_no", "_amount", "_customer", "_money_kind", "_flag",
				"_last_time_str" };
		try {
			DatabaseInvoiceHelper invoiceData = getInstance(context);
			final SQLiteDatabase db = invoiceData.getReadableDatabase();
			cursor = db.query(INVOICE_TABLE, columns, null, null, null,
					null, null);
			count = cursor.getCount();
			db.close();
			Log.i(TAG, "搜索对象成功对象总数= " + count);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	/**
	 * 根据查询条件获取选择搜索界面的内容
	 */
	public static Invoice getOneBtId(Context context, String selection) {
		// The selection is used as written, with no bound arguments, so any values must already be
		// embedded in it.
		return getOneBtId(context, selection, null);
	}

	/**
	 * Fills an Invoice from the first matching row only. When nothing matches, the new Invoice is
	 * returned untouched, and addOneObject reads that as no duplicate.
	 */
	private static Invoice getOneBtId(Context context, String selection,
			String[] selectionArgs) {
		Invoice invoice = new Invoice();
		Cursor cursor = null;
		String[] columns = new String[] { "_SaleTax", "_SaleDate", "_nsrmc",
				"_write_date", "_encrypt_result", "_invoice_code",
				"_invoice_no", "_amount", "_customer", "_money_kind", "_flag",
				"_last_time_str" };
		try {
			DatabaseInvoiceHelper invoiceData = getInstance(context);
			final SQLiteDatabase db = invoiceData.getReadableDatabase();
			cursor = db.query(INVOICE_TABLE, columns, selection, selectionArgs,
					null, null, null);
			if (cursor.moveToFirst()) {

				invoice.setSaleTax(cursor.getString(cursor
						.getColumnIndex("_SaleTax")));
				invoice.setSaleDate(cursor.getString(cursor
						.getColumnIndex("_SaleDate")));
				invoice.setSaleNsr(cursor.getString(cursor
						.getColumnIndex("_nsrmc")));
				invoice.setWrite_date(cursor.getString(cursor
						.getColumnIndex("_write_date")));
				invoice.setEncrypt_result(cursor.getString(cursor
						.getColumnIndex("_encrypt_result")));
				invoice.setInvoice_code(cursor.getString(cursor
						.getColumnIndex("_invoice_code")));
				invoice.setInvoice_no(cursor.getString(cursor
						.getColumnIndex("_invoice_no")));
				invoice.setAmount(cursor.getString(cursor
						.getColumnIndex("_amount")));
				invoice.setCustomer(cursor.getString(cursor
						.getColumnIndex("_customer")));
				invoice.setMoney_kind(cursor.getString(cursor
						.getColumnIndex("_money_kind")));
				invoice.setFlag(cursor.getString(cursor
						.getColumnIndex("_flag")));
				invoice.setLast_time_str(cursor.getString(cursor
						.getColumnIndex("_last_time_str")));

			}
			db.close();
			Log.i(TAG, "搜索成功，对象总数 = " + cursor.getCount());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return invoice;
	}
}
