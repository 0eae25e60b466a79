/*
 * Keeps a SQLite table of audio download records, one row per unique audio chapter id, reached
 * through one lazily created shared instance that holds the AudioDB helper. Writes go through
 * insertAudioDownloadInfo, which looks up the chapter id and then either updates that row or
 * inserts a new one. The download URL is Base64-encoded when stored and decoded when read back.
 * Both list readers build BaseAudioDownloadInfo objects from column positions that follow
 * TABLE_DOWNLOAD_ALL_COLUMN, and createTable supplies the schema these queries assume.
 */
package com.evmeria.android.ilisten.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evmeria.android.common.net.ApiSecUtil;
import com.evmeria.android.download.BaseAudioDownloadInfo;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.ilisten.db.AudioDB;

import java.util.ArrayList;
import java.util.List;

public class AudioDownloadDao {
	private static AudioDownloadDao audioDownloadDao;

	/**
	 * 获取实例
	 */
	public synchronized static AudioDownloadDao getIntences() {
		// The method is synchronized so two threads cannot both see null and each create a
		// separate instance.
		if (null == audioDownloadDao) {
			audioDownloadDao = new AudioDownloadDao();
		}
		return audioDownloadDao;
	}

	private AudioDB audioDB;

	private AudioDownloadDao() {
		audioDB = AudioDB.getIntences();
	}

	public static String C_ID = "id";
	public static final String TABLE_DOWNLOAD = "t_download";
	private static final String C_ICON_URL = "icon_url";
	private static final String C_DOWNLOAD_URL = "download_url";
	private static final String C_STORY_NAME = "story_name";
	private static final String C_FILE_NAME = "file_name";
	private static final String C_FILE_TOTALSIZE = "file_totalsize";
	private static final String C_FILE_MD5 = "file_md5";
	private static final String C_AUDIO_TYPE = "audio_type";// 单个声音,整个章节
	private static final String C_AUDIO_CHAPTER_ID = "audio_chapter_id";
	private static final String C_CREATE_TIME = "create_time";
	private static final String C_UPDATE_TIME = "update_time";
	/**
	 * Rows with the same create_time are ordered by chapter id, so the list order stays stable.
	 */
	public static final String ORDERBY_T_AUDIO_DOWNLOADINFO_CTD_ACIDA = C_CREATE_TIME + " asc, " + C_AUDIO_CHAPTER_ID + " asc";

	/** 单个声音 */
	public static final int V_AUDIO_TYPE_SINGNAL = 0;
	/** 章节 */
	public static final int V_AUDIO_TYPE_ONE_CHAPTER = 1;

	/**
	 * The readers fetch values by position (0 to 8) in this array, so reordering it breaks them.
	 * create_time and update_time are left out, so readers never see them.
	 */
	public static String[] TABLE_DOWNLOAD_ALL_COLUMN = new String[] { C_ID, C_ICON_URL, C_DOWNLOAD_URL, C_STORY_NAME, C_FILE_NAME, C_FILE_TOTALSIZE, C_FILE_MD5, C_AUDIO_TYPE, C_AUDIO_CHAPTER_ID };

	/**
	 * 创建表
	 */
	public static void createTable(SQLiteDatabase db) {
		// audio_chapter_id is NOT NULL UNIQUE, so a second insert with the same id fails. The four
		// NOT NULL text columns make an insert with a null icon URL, URL, story name or file name
		// fail.
		String sql = "CREATE TABLE [" + TABLE_DOWNLOAD + "] ([" + C_ID + "] INTEGER PRIMARY KEY AUTOINCREMENT,[" + C_ICON_URL + "] VARCHAR(255) NOT NULL,[" + C_DOWNLOAD_URL + "] VARCHAR(255) NOT NULL,[" + C_STORY_NAME + "] VARCHAR(64) NOT NULL,[" + C_FILE_NAME + "] VARCHAR(64) NOT NULL,[" + C_FILE_TOTALSIZE + "] LONG default('0'),[" + C_FILE_MD5 + "] VARCHAR(64),[" + C_AUDIO_TYPE + "] INTEGER default('0'),[" + C_AUDIO_CHAPTER_ID + "] VARCHAR(64) NOT NULL UNIQUE,[" + C_CREATE_TIME + "] LONG default('0'),[" + C_UPDATE_TIME + "] LONG default('0') );";
		db.execSQL(sql);
	}

	/**
	 * 插入下载文件
	 */
	public boolean insertAudioDownloadInfo(BaseAudioDownloadInfo audioDownloadInfo) {
		// Passing false ignores the 0 time, so a new row gets the current time as its create_time.
		return insertAudioDownloadInfo(audioDownloadInfo, 0l, false);
	}

	/**
	 * 插入下载文件
	 */
	public boolean insertAudioDownloadInfo(BaseAudioDownloadInfo audioDownloadInfo, long createTime) {
		// The caller's createTime is used only when a new row is inserted; an update leaves the
		// stored create_time unchanged.
		return insertAudioDownloadInfo(audioDownloadInfo, createTime, true);
	}

	public boolean insertAudioDownloadInfo(BaseAudioDownloadInfo audioDownloadInfo, long createTime, boolean isUpdateCreateTime) {
		// A null info or an empty chapter id is rejected, because that id is both the lookup key
		// and a NOT NULL UNIQUE column.
		if (null == audioDownloadInfo || TextUtils.isEmpty(audioDownloadInfo.audioChapterId)) {

			return false;
		}
		ContentValues values = new ContentValues();
		values.put(C_ICON_URL, audioDownloadInfo.getIconUrl());
		values.put(C_DOWNLOAD_URL, ApiSecUtil.encodeBase64(audioDownloadInfo.getDownloadUrl()));
		values.put(C_STORY_NAME, audioDownloadInfo.storyName);
		values.put(C_FILE_NAME, audioDownloadInfo.getDownloadFileName());
		values.put(C_FILE_TOTALSIZE, audioDownloadInfo.totalSize);
		values.put(C_FILE_MD5, audioDownloadInfo.md5_file);
		values.put(C_AUDIO_TYPE, audioDownloadInfo.audioType);
		values.put(C_AUDIO_CHAPTER_ID, audioDownloadInfo.audioChapterId);
		// 更新或者插入
		SQLiteDatabase db = audioDB.getWritableDatabase();
		boolean flag = false;
		Cursor c = null;
		try {
			// Checking for the chapter id first avoids the UNIQUE constraint failure a plain
			// insert would hit for an existing id.
			c = db.query(TABLE_DOWNLOAD, TABLE_DOWNLOAD_ALL_COLUMN, C_AUDIO_CHAPTER_ID + "=?", new String[] { audioDownloadInfo.audioChapterId }, null, null, null);
			if (c.getCount() > 0 && c.moveToFirst()) {

				// 更新
				values.put(C_UPDATE_TIME, System.currentTimeMillis());
				// create_time is not in values here, so it keeps its original value. update
				// returns the number of rows changed, so flag is true when at least one row
				// matched.
				long id = db.update(TABLE_DOWNLOAD, values, C_AUDIO_CHAPTER_ID + "=?", new String[] { audioDownloadInfo.audioChapterId });
				flag = id > 0;
			} else {
				// 插入
				long currentTime = System.currentTimeMillis();
				// With the two-argument overload and createTime 0, the row stores 0 and sorts
				// before every row with a real timestamp.
				if (isUpdateCreateTime) {
					values.put(C_CREATE_TIME, createTime);
				} else {
					values.put(C_CREATE_TIME, currentTime);
				}
				values.put(C_UPDATE_TIME, currentTime);
				// insert returns -1 on failure, for example on a NOT NULL violation, which leaves
				// flag false.
				long id = db.insert(TABLE_DOWNLOAD, null, values);
				flag = id > 0;
			}
		} catch (Exception e) {
			// Any database exception is only logged, and the method returns false.
			e.printStackTrace();
		} finally {
			if (null != c && !c.isClosed()) {
				c.close();
			}
		}
		return flag;
	}

	/**
	 * 获取所有的下载文件
	 */
	public List<BaseAudioDownloadInfo> getAllAudioDownloadInfo() {
		// Returns null, not an empty list, when the table is empty or the query throws, so callers
		// must check for null.
		List<BaseAudioDownloadInfo> list = null;
		SQLiteDatabase db = audioDB.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(TABLE_DOWNLOAD, TABLE_DOWNLOAD_ALL_COLUMN, null, null, null, null, ORDERBY_T_AUDIO_DOWNLOADINFO_CTD_ACIDA, null);
			if (c.getCount() > 0) {
				list = new ArrayList<>();
				while (c.moveToNext()) {
					// The argument order differs from the column order: md5 (6) comes before story
					// name (3), and size (5) and file name (4) come last.
					BaseAudioDownloadInfo item = new BaseAudioDownloadInfo(c.getString(1), // icon_url
							ApiSecUtil.decodeBase64(c.getString(2)), // download_url
							c.getString(6), // file_md5
							c.getString(3), // story_name
							c.getInt(7), // audio_type
							c.getString(8), // audio_chapter_id
							c.getLong(5),// file_totalsize
							c.getString(4));// file_name
					list.add(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != c && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 获取指定声音id对应的下载文件
	 */
	public List<BaseAudioDownloadInfo> getAllAudioDownloadInfoByChapterAudioId(int audio_id) {
		List<BaseAudioDownloadInfo> list = null;
		SQLiteDatabase db = audioDB.getReadableDatabase();
		Cursor c = null;
		try {
			// There is no WHERE or ORDER BY here. Every row is read and filtered in Java, and
			// results come back in the table's natural order.
			c = db.query(TABLE_DOWNLOAD, TABLE_DOWNLOAD_ALL_COLUMN, null, null, null, null, null, null);
			// No rows gives null, but rows that all fail the filter give an empty list.
			if (c.getCount() > 0) {
				list = new ArrayList<>();
				String accurrentChapteraudioId;
				while (c.moveToNext()) {
					accurrentChapteraudioId = c.getString(8);
					// Whether a chapter id belongs to audio_id is decided entirely by
					// DownLoadConfigUtil.
					if (DownLoadConfigUtil.isAudioIdChapterInfoFromAudioChapterId(accurrentChapteraudioId, audio_id)) {

						BaseAudioDownloadInfo item = new BaseAudioDownloadInfo(c.getString(1), // icon_url
								ApiSecUtil.decodeBase64(c.getString(2)), // download_url
								c.getString(6), // file_md5
								c.getString(3), // story_name
								c.getInt(7), // audio_type
								accurrentChapteraudioId, // audio_chapter_id
								c.getLong(5),// file_totalsize
								c.getString(4));// file_name
						list.add(item);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != c && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	public boolean deleteDownloadInfoByAudioChapterId(String audio_ChapterId) {
		SQLiteDatabase db = audioDB.getWritableDatabase();
		// Returns true only when at least one row was removed. Unlike the other methods,
		// exceptions are not caught here and reach the caller.
		long l = db.delete(TABLE_DOWNLOAD, C_AUDIO_CHAPTER_ID + "=?", new String[] { audio_ChapterId });
		return l > 0;
	}
}
