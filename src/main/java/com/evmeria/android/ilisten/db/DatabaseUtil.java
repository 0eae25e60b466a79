package com.evmeria.android.ilisten.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Cursor and schema helpers for the app's SQLite helpers.
 */
public class DatabaseUtil {

	public static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public static boolean isExitTable(SQLiteDatabase db, String table) {
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
			return c != null && c.moveToFirst();
		} finally {
			closeCursor(c);
		}
	}

	/** True when the table has a column of that name. */
	public static boolean isExitColum(SQLiteDatabase db, String table, String column) {
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
			return c != null && c.getColumnIndex(column) != -1;
		} catch (Exception e) {
			return false;
		} finally {
			closeCursor(c);
		}
	}
}
