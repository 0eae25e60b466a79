/*
 * Owns the SQLite database file for feedback rows and creates its single table from the column
 * names in the nested holder class. The insert, update, delete and query wrappers each open the
 * writable or readable database on every call and hand straight through to SQLiteDatabase. The
 * version comes from the caller, and SQLiteOpenHelper compares it with the stored version to
 * choose onCreate or onUpgrade.
 */
package com.evmeria.android.guestfeedback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 
 * DBHelper
 */
public class GuestFeedbackDBHelper extends SQLiteOpenHelper {

	public final static int VERSION = 2;
	public final static String dbName = "guestfeedback";

	public static final String TABLE_GUESTBACK = "guestfeedback";

	/**
	 * Because _id is declared INTEGER PRIMARY KEY, it aliases the rowid. Rows inserted without an
	 * _id normally get the next larger value, and the DAO's newest-first ordering depends on that.
	 */
	public final static String createTableSql = " CREATE TABLE " + TABLE_GUESTBACK + " (  " + GUSETBACK.ID + " INTEGER PRIMARY KEY, "//
			+ GUSETBACK.INORUT + " INTEGER,  "// inorout:0时为网友留言；1时为队员回复
			+ GUSETBACK.REPLYID + " TEXT,  "// REPLYID
			+ GUSETBACK.CONTEXT + " TEXT,  "// 消息
			+ GUSETBACK.DATA + " TEXT "// 发送日期
			+ " ) ";

	public GuestFeedbackDBHelper(Context context, int version) {
		super(context, dbName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	/**
	 * Runs whenever the stored version is older than the requested one, without looking at either
	 * number, and adds the create_ts text column.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 留言增加时间字段
		db.execSQL(" ALTER TABLE " + TABLE_GUESTBACK + " ADD COLUMN " + GUSETBACK.DATA + " TEXT ");
	}

	/**
	 * 留言表字段
	 */
	private static class GUSETBACK {
		private static final String ID = "_id";
		/**
		 * 0时为网友留言；1时为队员回复
		 */
		private static final String INORUT = "inorout";
		private static final String REPLYID = "replyid";
		private static final String CONTEXT = "context";
		/**
		 * 时间
		 */
		private static final String DATA = "create_ts";
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
	 */
	public long insert(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		return db.insert(table, null, values);
	}

	/**
	 * Returns the number of rows changed. The where arguments bind in order to its ? placeholders.
	 */
	public int update(String table, ContentValues values, String where, String... whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		return db.update(table, values, where, whereArgs);
	}

	public int delete(String table, String where, String... whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete(table, where, whereArgs);
	}

	/**
	 * The argument order differs from SQLiteDatabase.query: the order clause comes before the
	 * where clause. A null where clause matches every row, and the caller owns and must close the
	 * returned cursor.
	 */
	public Cursor query(String table, String[] columns, String orderby, String wereClause, String... wereArgs) {
		SQLiteDatabase db = getReadableDatabase();
		return db.query(table, columns, wereClause, wereArgs, null, null, orderby);
	}

	/**
	 * Query according to given SQL.
	 * 
	 * @param sql
	 *            SQL content
	 * @param args
	 *            arguments in <code>sql</code>
	 * @return Cursor as SQL result
	 */
	public Cursor query(String sql, String... args) {
		// Each argument is bound as a string to the next ? in the SQL.
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(sql, args);
	}
}
