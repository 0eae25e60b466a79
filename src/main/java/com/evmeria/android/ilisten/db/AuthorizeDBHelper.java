/*
 * Stores one authorization record per audio id in the t_authorize table of AudioDB and answers
 * which ids are still valid. A row counts as valid only while isauthorized is '1' and paytime plus
 * a window in seconds lies after the current local time. The window is the first varargs value
 * when one is passed; otherwise it is the "auth_cache_time" preference, read with AUTH_CACHE_TIME
 * as its fallback. Inserts fill in the flag and paytime, updates only move paytime forward, and
 * deletes prune rows by expiry, id or type. None of the methods reads its Context argument.
 */
package com.evmeria.android.ilisten.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.DataPreferenceUtil;
import com.evmeria.android.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class AuthorizeDBHelper {
	private static String LOG_TAG = AuthorizeDBHelper.class.getSimpleName();
	public static String TABLE_NAME = "t_authorize";
	/**
	 * Column defaults supply isauthorized 1 and both timestamps, and id is the primary key, so
	 * each audio id has at most one row.
	 */
	public static String CREATE_TABLE = "CREATE TABLE '"+AuthorizeDBHelper.TABLE_NAME+"' " +
			"('id'  VARCHAR(8) NOT NULL," +
			"'authorize_type'  SMALLINT(1) NOT NULL DEFAULT 0," +
			"'isauthorized'  SMALLINT(1) NOT NULL DEFAULT 1, 'paytime'  VARCHAR(25) NOT NULL ," +
			"'createtime'  DATETIME NOT NULL DEFAULT (datetime('now','localtime'))," +
			"'updatetime'  TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
			"PRIMARY KEY ('id') " +
			");";
	
	/**
	 * Default window in seconds: 7*24*3600 = 604800, one week.
	 */
	public static int AUTH_CACHE_TIME=7*24*3600;
	
	/**
	 * 取出有效的已获取授权的audio id list
	 * @param cxt
	 * @param cacheTimes 第一个值表示缓存有效时间（秒），未传时使用配置的缓存时间
	 * @return
	 */
	
	public static ArrayList<String> getAuthorizedAudioIds(Context cxt,Integer ... cacheTimes){
		ArrayList<String> resultMap = new ArrayList<String>();
		// The window is spliced into a SQLite date modifier. With cacheTimes[0] = 3600 the filter
		// becomes datetime(paytime,'+3600 seconds') > datetime('now','localtime'), so a row paid
		// two hours ago is dropped and one paid thirty minutes ago is kept.
		String sql = "select * from "+TABLE_NAME+" where isauthorized='1' and datetime(paytime,'+"+(cacheTimes!=null&&cacheTimes.length>0?cacheTimes[0]:DataPreferenceUtil.getValue("auth_cache_time", AUTH_CACHE_TIME))+" seconds') > datetime('now','localtime') order by createtime";
		Cursor cursor = null;
		try {
			cursor = AudioDB.getIntences().getWritableDatabase().rawQuery(sql, null);
			// Ids are collected oldest createtime first; an empty result leaves the list empty.
			if(cursor!=null&&cursor.getCount()>0){
				while(cursor.moveToNext()){
					resultMap.add(cursor.getString(cursor.getColumnIndex("id")));
				}
			}
			DatabaseUtil.closeCursor(cursor);
		} catch (Exception e) {
			// The exception is logged and swallowed, so callers get whatever ids were collected
			// before the failure.
			LogUtils.e(LOG_TAG, "getAuthorizedAudioIds Exception", e);
		}
		return resultMap;
	}
	

	/**
	 * @param cxt
	 * @param audio
	 * @param cacheTimes 第一个值表示缓存有效时间（秒），未传时使用配置的缓存时间
	 * @return
	 */
	public static int isAuthorized(Context cxt,BaseBean audio,Integer ... cacheTimes){
		String audioId = AudioUtil.getAudioId(audio);
		return isAuthorized(cxt, audioId, cacheTimes);
	}
	
	
	/**
	 * @param cxt
	 * @param audioId
	 * @param cacheTimes 第一个值表示缓存有效时间（秒），未传时使用配置的缓存时间
	 * @return 授权类型，未授权时为-1
	 */
	public static int isAuthorized(Context cxt,String audioId,Integer ... cacheTimes){
		// Stays -1 when no valid row exists or the query fails, which is the not-authorized
		// result.
		int authorizeType = -1;
		String sql = "select * from "+TABLE_NAME+" where id=? and isauthorized='1' and datetime(paytime,'+"+(cacheTimes!=null&&cacheTimes.length>0?cacheTimes[0]:DataPreferenceUtil.getValue("auth_cache_time", AUTH_CACHE_TIME))+" seconds') > datetime('now','localtime') order by createtime";
		Cursor cursor = null;
		try {
			cursor = AudioDB.getIntences().getWritableDatabase().rawQuery(sql, new String[]{audioId});
			if(cursor!=null&&cursor.getCount()>0){
				// Because id is the primary key, at most one row matches, and the loop yields that
				// row's authorize_type.
				while(cursor.moveToNext()){
					authorizeType = cursor.getInt(cursor.getColumnIndex("authorize_type"));
				}
			}
			
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "isAuthorized Exception", e);
		}finally{
			DatabaseUtil.closeCursor(cursor);
		}
		
		return authorizeType;
	}
	
	/**
	 * @param cxt
	 * @param audioId
	 */
	public static void addAuthorizedAudio(Context cxt,String audioId){
		addAuthorizedAudio(cxt, audioId, "0","","");
	}
	
	/**
	 * @param cxt
	 * @param audioId
	 * @param authorizeType
	 */
	public static void addAuthorizedAudio(Context cxt,String audioId,String authorizeType){
		addAuthorizedAudio(cxt, audioId,authorizeType,"","");
	}
	
	
	
	/**
	 * @param cxt
	 * @param audioId
	 * @param authorizeType
	 * @param isauthorized 为空时默认为"1"
	 * @param paytime 为空时使用当前时间
	 */
	public static void addAuthorizedAudio(Context cxt,String audioId,String authorizeType,String isauthorized,String paytime){
		ContentValues values = new ContentValues();
		values.put("id", audioId);
		values.put("authorize_type", authorizeType);
		// An empty flag becomes "1", so a plain add counts as authorized. An empty paytime becomes
		// the current time as formatted by DateTimeUtil, which starts the validity window at the
		// insert.
		values.put("isauthorized",TextUtils.isEmpty(isauthorized)?"1":isauthorized);
		values.put("paytime", TextUtils.isEmpty(paytime)? DateTimeUtil.formartDateTime(new Date()):paytime);
		
		try {
			// insertOrThrow fails when the id already exists. The exception is logged and the
			// stored row is kept unchanged, so refreshing a record goes through
			// updateAuthorizedAudio.
			AudioDB.getIntences().getWritableDatabase().insertOrThrow(TABLE_NAME, null, values);
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "isAuthorized Exception", e);
		} 
		
		
	}
	
	/**
	 * 只能修改时间更近的数据
	 * @param cxt
	 * @param audioId
	 * @param isauthorized
	 * @param paytime
	 */
	public static void updateAuthorizedAudio(Context cxt,String audioId,String isauthorized,String paytime){
		ContentValues values = new ContentValues();
		if(!TextUtils.isEmpty(isauthorized)){
			values.put("isauthorized", isauthorized);
		}
		if(!TextUtils.isEmpty(paytime)){
			values.put("paytime", paytime);
		}
		
		// The row changes only when its stored paytime is earlier than the new one: a stored 10:00
		// with a new 12:00 updates, a new 09:00 does not. When paytime is empty, the bound value
		// is the text "null", whose datetime() is NULL, so no row matches. Errors here are not
		// caught.
		AudioDB.getIntences().getWritableDatabase().update(TABLE_NAME, values, "id=? and datetime(paytime) < datetime(?)", new String[]{audioId, String.valueOf(values.getAsString("paytime"))});
	}
	
	
	/**
	 * @param cxt
	 * @param audioId
	 * @return true 表示删除成功，false表示删除失败
	 */
	public static boolean deleteAuthorizedAudio(Context cxt,String audioId){
		int count = AudioDB.getIntences().getWritableDatabase().delete(TABLE_NAME, "id=?", new String[]{audioId});
		return count>0;
	}
	
	
	/**
	 * 删除已过期或支付时间晚于当前时间的授权
	 * @param cxt
	 * @param cacheTimes 第一个值表示缓存有效时间（秒），未传时使用配置的缓存时间
	 * @return 删除的条数
	 */
	public static int deletenotAuthorizedAudios(Context cxt,Integer ... cacheTimes){
		// Removes rows whose window has ended and rows dated in the future. A row whose paytime
		// plus window equals the current time exactly is neither returned by the queries above
		// (strict >) nor removed here (strict <).
		return AudioDB.getIntences().getWritableDatabase().delete(TABLE_NAME, "datetime(paytime,'+"+(cacheTimes!=null&&cacheTimes.length>0?cacheTimes[0]:DataPreferenceUtil.getValue("auth_cache_time", AUTH_CACHE_TIME))+" seconds') < datetime('now','localtime') or datetime(paytime) > datetime('now','localtime')", null);
	}

	/**
	 * @param cxt
	 * @param authorizeType
	 * @return true 表示删除成功，false表示删除失败
	 */
	public static boolean deleteAuthorizedAudioByType(Context cxt,String authorizeType){
		int count = AudioDB.getIntences().getWritableDatabase().delete(TABLE_NAME, "authorize_type=?", new String[]{authorizeType});
		return count>0;
	}
	

	/**
	 * @param cxt
	 * @param authorizeType
	 * @return 
	 */
	public static ArrayList<String> getAuthorIdsByType(Context cxt,String authorizeType){
		ArrayList<String> resultMap = new ArrayList<String>();
		// There is no flag or time filter here, so expired and revoked ids of the type are
		// returned too.
		String sql = "select * from "+TABLE_NAME+" where authorize_type=?";
		Cursor cursor = null;
		try {
			 cursor = AudioDB.getIntences().getWritableDatabase().rawQuery(sql, new String[]{authorizeType});
			if(cursor!=null&&cursor.getCount()>0){
				while(cursor.moveToNext()){
					resultMap.add(cursor.getString(cursor.getColumnIndex("id")));
				}
			}
			DatabaseUtil.closeCursor(cursor);
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "getAuthorIdsByType Exception", e);
		}
		return resultMap;
	}
	
	
}
