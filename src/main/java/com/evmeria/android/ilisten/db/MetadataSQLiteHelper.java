/*
 * Opens metadata.db at schema version 5 through SQLiteOpenHelper and keeps local copies of
 * content: home and splash entries, share texts, product info, search words, push messages and age
 * filters. onCreate builds the whole current schema, while onUpgrade adds push_msg_x and the
 * params and objtype columns to older databases. insertData replaces a table's contents and getAll
 * reads a table back, mapping column names to BaseBean keys. The push-message methods track a read
 * state per msg_id. Most methods assign the shared database field on entry and close it before
 * returning, so each call reopens the database.
 */
package com.evmeria.android.ilisten.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MetadataSQLiteHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "metadata.db";
	public static final String TABLE_SPLASH = "splash";
	public static final String TABLE_HOME = "home";
	public static final String TABLE_SHARE_DATA = "share_data";
	public static final String TABLE_PRODUCT_INFO = "product_info";
	
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing databases.
	 */
	private static final int DB_VERSION = 5;
	
	private SQLiteDatabase database;
	
	public MetadataSQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = null;
		sql = "CREATE TABLE [" + TABLE_HOME + "] ("
				+ "[aid] VARCHAR(10), "
				+ "[title] VARCHAR(50), "
				+ "[image] VARCHAR(150), "
				+ "[target] VARCHAR(20), "
				+ "[objtype] VARCHAR(12), "
				+ "[params] VARCHAR(100)" + ");";
		db.execSQL(sql);
		
		sql = "CREATE TABLE [" + TABLE_PRODUCT_INFO + "] ("
				+ " [prd_code] VARCHAR(4),"
				+ "[prd_api_caller] VARCHAR(4),"
				+ "[prd_name] VARCHAR(30), "
				+ "[prd_version] VARCHAR(10), "
				+ "[prd_size] varchar(10),"
				+ "[prd_price] decimal(6,2),"
				+ "[prd_requirement] VARCHAR(60), "
				+ "[prd_icon_url] VARCHAR(255), "
				+ "[prd_tags] VARCHAR(60),"
				+ "[prd_description] TEXT,"
				+ "[new_feature] TEXT,"
				+ "[prd_download_url] VARCHAR(255),"
				+ "[prd_info_url] VARCHAR(255),"
				+ "[prd_type] VARCHAR(20),"
				+ "[prd_mode] VARCHAR(20),"
				+ "[in_status] INT(4),"
				+ "[product_upgrade] VARCHAR(20)"
				+ ");";
		db.execSQL(sql);
		
		sql = "CREATE TABLE [" + TABLE_SHARE_DATA + "] ("
				+ "[share_word] TEXT, "
				+ "[target] VARCHAR(20)" + ");";
		db.execSQL(sql);
		
		sql = "CREATE TABLE [" + TABLE_SPLASH + "] ("
				+ "[aid] VARCHAR(10), "
				+ "[story_face] VARCHAR(100), "
				+ "[story_inro] TEXT, "
				+ "[target] VARCHAR(20), "
				+ " [params] VARCHAR(100)" + ") ;";
		db.execSQL(sql);
		// word表用于存放保存的搜索词以及热搜词
		sql = "CREATE TABLE [word] ("
				+ "[word] TEXT, "
				+ "[flag] VARCHAR(20)" + ");";
		db.execSQL(sql);
		
		sql = "CREATE TABLE [credit_info] ("
				+ "[action] VARCHAR(20), "
				+ "[rulename] VARCHAR(50),"
				+ "[credit] VARCHAR(30)"
				+ ");";
		db.execSQL(sql);
		
		sql = "CREATE TABLE [push_msg_x] ("
				+ "[msg_id] VARCHAR(20),"
				+ "[msg] VARCHAR(50),"
				+ "[msg_title] VARCHAR(30),"
				+ "[target_url] VARCHAR(255),"
				+ "[params] VARCHAR(128) COLLATE NOCASE,"
				+ "[msg_type] VARCHAR(20),"
				+ "[create_ts] VARCHAR(30),"
				+ "[state] CHAR(1)"
				+ ");";
		db.execSQL(sql);
		
		sql = "CREATE TABLE [sift_age] ("
				+ "[id] VARCHAR(4), "
				+ "[des] VARCHAR(50),"
				+ "[code] VARCHAR(20)"
				+ ");";
		db.execSQL(sql);
	}

	public void initGetData() {
		database = getWritableDatabase();
		// Defaults are seeded only when home is empty. If home already has rows, share_data is not
		// seeded either, even when it is empty.
		Cursor cursor = database.query(TABLE_HOME, null, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.close();
			database.close();
		} else {
			cursor.close();
			database.beginTransaction();
			StringBuffer buffer = new StringBuffer();
			buffer.append("insert into [" + TABLE_HOME + "] ([aid],[title],[image],[target],[params]) ");
			// INSERT ... SELECT joined by UNION adds both rows in one statement, and the column
			// list leaves objtype NULL.
			buffer.append("select'1','英语儿歌','local_1','local_list','cate_id|7156' ");
			buffer.append("union ");
			buffer.append("select '2','科普故事','local_2','local_list','cate_id|6708'");
			database.execSQL(buffer.toString());
			
			buffer = new StringBuffer();
			// Without a column list, the two selected values fill share_word and target in table
			// order. "$story_name" is stored as literal text.
			buffer.append("insert into [" + TABLE_SHARE_DATA + "] ");
			buffer.append("select '这个软件真不错，有很多故事，推荐给大家啦','app' ");
			buffer.append("union ");
			buffer.append("select '都是儿童故事，这些不用再东找西找了','app' ");
			buffer.append("union ");
			buffer.append("select '《$story_name》挺好的，孩子很喜欢，推荐给你', 'story' ");
			buffer.append("union ");
			buffer.append("select '我喜欢这个故事，推荐给你','story'");
			database.execSQL(buffer.toString());
			
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions before 3 lack push_msg_x, so it is created here in its older shape without
		// params, and the probe below then adds that column.
		if (oldVersion < 3) {
			String sql = "CREATE TABLE [push_msg_x] ("
					+ "[msg_id] VARCHAR(20),"
					+ "[msg] VARCHAR(50),"
					+ "[msg_title] VARCHAR(30),"
					+ "[target_url] VARCHAR(255),"
					+ "[msg_type] VARCHAR(20),"
					+ "[create_ts] VARCHAR(30),"
					+ "[state] CHAR(1)"
					+ ");";
			db.execSQL(sql);
		}
		
		// A LIMIT 0 query returns no rows but still reports column names, so getColumnIndex gives
		// -1 when params is missing. Checking the column rather than the version works from any
		// older database: a table just created from version 2 gets params, and a later one gets it
		// only if absent.
		Cursor cursor = db.rawQuery("SELECT * FROM push_msg_x LIMIT 0",null);
		int columnIndex = cursor.getColumnIndex("params");
		cursor.close();
		if (columnIndex == -1) {
			String sql = "ALTER TABLE push_msg_x ADD [params] VARCHAR(128) COLLATE NOCASE;";
			db.execSQL(sql);
		}
		
		// The same probe adds objtype to home when the column is absent.
		Cursor cursor1 = db.rawQuery("SELECT * FROM home LIMIT 0",null);
		int columnIndex1 = cursor1.getColumnIndex("objtype");
		cursor1.close();
		if (columnIndex1 == -1) {
			String sql = "ALTER TABLE home ADD [objtype] VARCHAR(12) COLLATE NOCASE;";
			db.execSQL(sql);
		}
	}
	
	/**
	 * 插入一条数据到表中，指定字段
	 * @param tableName		表名称
	 * @param info			插入的数据
	 * @param columns		数据表中的字段
	 * @param columnsData	数据字段对应的传输到前台的字段
	 */
	public void insertData(String tableName, BaseBean info, String[] columns, String[] columnsData) {
		// Replaces the table's contents with one row: every row is deleted, then columns[i] is
		// filled from the bean key columnsData[i]. columnsData must be at least as long as
		// columns; otherwise the exception skips setTransactionSuccessful and endTransaction rolls
		// back the delete as well.
		database = getWritableDatabase();
		database.beginTransaction();
		ContentValues values = null;
		try {
			database.delete(tableName, null, null);
			values = new ContentValues();
			int length = columns.length;
			for (int column = 0; column < length; column++) {
				values.put(columns[column], info.getStr(columnsData[column]));
			}
			database.insert(tableName, null, values);
			database.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		database.endTransaction();
		database.close();
	}
	
	/**
	 * 插入数据到表中，指定字段
	 * @param tableName		表名称
	 * @param infos			插入的数据
	 * @param columns		数据表中的字段
	 * @param columnsData	数据字段对应的传输到前台的字段
	 */
	public void insertData(String tableName, List<BaseBean> infos, String[] columns, String[] columnsData) {
		// A null list leaves the table untouched, while an empty list clears it, and three beans
		// leave exactly three rows. Any failure rolls back both the delete and the inserts.
		if (infos != null) {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues values = null;
			try {
				database.delete(tableName, null, null);
				for(BaseBean bo : infos) {
					values = new ContentValues();
					int length = columns.length;
					for (int column = 0; column < length; column++) {
						values.put(columns[column], bo.getStr(columnsData[column]));
					}
					database.insert(tableName, null, values);
				}
				database.setTransactionSuccessful();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			database.endTransaction();
			database.close();
		}
	}
	
	public ArrayList<BaseBean> getAll(String tableName) {
		database = getReadableDatabase();
		Cursor cursor = null;
		ArrayList<BaseBean> infos = null;
		String[] columns = null;
		try {
			// A null column array selects every column, and each value is stored as a string under
			// its column name. The result is null, not empty, when the table has no rows or the
			// query fails.
			cursor = database.query(tableName, columns, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				infos = new ArrayList<BaseBean>();
			    while (cursor.moveToNext()) {
			    	BaseBean info = new BaseBean();
			    	for (int column = 0; column < cursor.getColumnCount(); column++) {
			    		info.set(cursor.getColumnName(column), cursor.getString(column));
			    	}
			    	infos.add(info);
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return infos;
	}
	
	/**
	 * Supplies the stored msg_ids that insertPushMsg checks new messages against.
	 */
	private List<String> getMessageIds() {
		Cursor cursor = null;
		List<String> msgIds = new ArrayList<String>();
		database = getReadableDatabase();
		try {
			cursor = database.query("push_msg_x", new String[] { "msg_id" }, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					msgIds.add(cursor.getString(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return msgIds;
	}
	
	public BaseBean getPushMsg() {
		Cursor cursor = null;
		BaseBean message = null;
		database = getReadableDatabase();
		try {
			// Unread rows have state '0'. msg_id is text, so the order is textual: "10" sorts
			// before "9". The first row in that order is returned, and the result is null when
			// nothing is unread.
			cursor = database.query("push_msg_x", null, "state=?", new String[] {"0"}, null, null, "msg_id");
			if (cursor.getCount() > 0) {
				message = new BaseBean();
				if (cursor.moveToFirst()) { // 获取第一条数据即可
					
					for(int column = 0; column < cursor.getColumnCount(); column++) {
						message.set(cursor.getColumnName(column), cursor.getString(column));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return message;
	}
	
	public void insertPushMsg(List<BaseBean> pushMsgInfo) {
		// This runs before getWritableDatabase because getMessageIds assigns and closes the shared
		// database field.
		List<String> msgIds = getMessageIds();
		database = getWritableDatabase();
		database.beginTransaction();
		ContentValues values = null;
		try {
			for(BaseBean bo : pushMsgInfo) {
				// Ids are checked only against rows stored before this call, so two beans with the
				// same new msg_id in one list are both inserted. New rows start unread, and any
				// exception rolls back the whole batch.
				if (!msgIds.contains(bo.getStr("msg_id"))) {
					values = new ContentValues();
					values.put("msg_id", bo.getStr("msg_id"));
					values.put("msg", bo.getStr("msg"));
					values.put("msg_title", bo.getStr("msg_title"));
					values.put("target_url", bo.getStr("target_url"));
					values.put("msg_type", bo.getStr("msg_type"));
					values.put("create_ts", bo.getStr("create_ts"));
					values.put("params", bo.getStr("params"));
					values.put("state", "0");
					database.insert("push_msg_x", null, values);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception ex) {
			LogUtils.i("pull", "baseBean3:");
			ex.printStackTrace();
		}
		database.endTransaction();
		database.close();
	}
	
	/**
	 * 更新数据
	 * @param tableName 表格名称
	 * @param values 更新的数据
	 * @return
	 */
	public boolean update(String tableName, ContentValues values) {
		int count = 0;
		database = getWritableDatabase();
		try {
			database.beginTransaction();
			// There is no where clause, so every row of the table gets the new values; the result
			// is true when at least one row changed.
			count = database.update(tableName, values, null, null);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
		}
		return count > 0 ? true : false;
	}
	
	public List<String> getShareWord(String target) {
		database = getReadableDatabase();
		List<String> mShareSotry = null;
		Cursor cursor = database.query("share_data", null, "target=?", new String[] { target }, null, null, null);
		if (cursor.getCount() > 0) {
			mShareSotry = new ArrayList<String>();
			while (cursor.moveToNext()) {
				// With all columns selected, index 0 is share_word in table order. The list stays
				// null when no text exists for the target.
				mShareSotry.add(cursor.getString(0));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return mShareSotry;
	}
	
	/**
	 * 插入保存或搜索热词
	 * @param words
	 * @param type
	 * @return 始终返回false
	 */
	public boolean insertWord(List<String> words, String type) {
		// Nothing is written unless the list and the type are both non-empty.
		if (words != null && words.size() != 0 && !StringUtils.isEmpty(type)) {
			database = getWritableDatabase();
			StringBuffer buffer = new StringBuffer();
			buffer.append("insert into [word]");
			// For words [a, b] and type hot this builds "insert into [word] select 'a','hot' union
			// select 'b','hot' union". A null word is written as the text null.
			for (String word : words) {
				// 单引号需转义，否则会破坏SQL语句
				buffer.append(" select '").append(String.valueOf(word).replace("'", "''")).append("','").append(type.replace("'", "''")).append("' union");
			}
			database.beginTransaction();
			try {
				// Old words with the same flag are deleted in the same transaction, so a failed
				// insert keeps the previous list.
				database.delete("[word]", "[flag]=?", new String[]{type});
				// Dropping the last five characters removes the trailing "union". UNION also drops
				// repeated words.
				database.execSQL(buffer.toString().substring(0, buffer.toString().length() - 5));
				database.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			database.endTransaction();
			database.close();
		}
		return false;
	}

	/**
	 * 获取保存或搜索热词
	 * @param type 热词类型（保存热词或搜索热词）
	 * @return
	 */
	public List<String> getWords(String type) {
		List<String> words = null;
		if (!StringUtils.isEmpty(type)) {
			database = getReadableDatabase();
			// Null when type is empty or no word has this flag.
			Cursor cursor = database.query("[word]", new String[] {"[word]"}, "[flag]=?", new String[] {type}, null, null, null);
			if (cursor.getCount() > 0) {
				words = new ArrayList<String>();
				while (cursor.moveToNext()) {
					words.add(cursor.getString(0));
				}
			}
			
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return words;
	}
	
	public void changePushMsgState(String[] msgIds) {
		// A null or empty array marks every stored message as read.
		if (msgIds == null || msgIds.length == 0) {
			database = getWritableDatabase();
			database.beginTransaction();
			database.execSQL("update [push_msg_x] set [state] = '1'");
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
			return;
		}
		
		StringBuffer buffer = new StringBuffer();
		Object[] bindArgs = new Object[msgIds.length];
		// One placeholder per id: three ids give "?,?,?,", and the substring below drops the final
		// comma to produce in (?,?,?).
		for (int i = 0; i < msgIds.length; i++) {
			buffer.append("?").append(",");
			bindArgs[i] = String.valueOf(msgIds[i]);
		}
		String updateSql = "update [push_msg_x] set [state] = '1' where [msg_id] in (" + buffer.substring(0, buffer.length() - 1) + ")";
		database = getWritableDatabase();
		database.beginTransaction();
		try {
			database.execSQL(updateSql, bindArgs);
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
		}
	}
	
	public void insertSiftAge(List<BaseBean> datas) {
		if (datas != null && !datas.isEmpty()) {
			database = getWritableDatabase();
			// The delete runs outside any transaction, and each insert commits on its own. An
			// exception midway therefore returns early and keeps only the rows inserted before it,
			// while a null or empty list leaves the old rows in place.
			database.delete("sift_age", null, null);
			try {
				for(BaseBean data : datas) {
					ContentValues values = new ContentValues();
					values.put("id", data.getStr("id"));
					values.put("des", data.getStr("des"));
					values.put("code", data.getStr("code"));
					database.beginTransaction();
					database.insert("sift_age", null, values);
					database.setTransactionSuccessful();
					database.endTransaction();
				}
			} catch (Exception e) {
				return;
			} finally {
				database.close();
			}
		}
	}
}
