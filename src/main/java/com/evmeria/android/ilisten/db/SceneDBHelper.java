/*
 * Stores and reads scenes and the audio items grouped under them in the SQLite database obtained
 * from AudioDB. Scene rows live in t_scene, scene-to-audio links in t_scene_content, audio details
 * in t_audios and chapters in t_chapter. Writes first check whether the row exists and then update
 * or insert, so saving the same id again changes the row instead of adding a duplicate; batch
 * writes wrap those per-row calls in one transaction. Reads turn each cursor row into a bean keyed
 * by column name, with every value taken as a string. Many methods store the handle they fetch in
 * the shared static database field.
 */
package com.evmeria.android.ilisten.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evmeria.android.bean.LocalBaseBean;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.ApiSecUtil;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.dao.OneScene;
import com.evmeria.android.utils.APSStatistics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SceneDBHelper {
	/**
	 * Shared handle that many methods reassign, read or write, so it holds whichever database was
	 * fetched last; getDatabase and setDatabase expose it.
	 */
	private static SQLiteDatabase database;
	public static final String TABLE_SCENE_LIST = "t_scene";
	public static final String TABLE_SCENE_CONTENT = "t_scene_content";// 场景对应的节目单独table

	/**
	 * Creates only the link table; each row ties a scene_id from t_scene to an audio_id, and
	 * createtime is filled by SQLite with local time. The time column is text and reads sort on
	 * it, so "0" (set for batch links) sorts before any getNowStr stamp, because '0' compares
	 * lower than the year's first digit.
	 */
	public static void createTableSceneContent(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_SCENE_CONTENT + "([_id] integer PRIMARY KEY AUTOINCREMENT, " + "[scene_id] VARCHAR(32), "
				+ "[audio_id] VARCHAR(32), " + "[time] VARCHAR(32), " + "[createtime] DATETIME NOT NULL DEFAULT (datetime('now','localtime')), "
				+ "[tag] VARCHAR(4), " + "[description] VARCHAR(64) ," + "FOREIGN KEY(scene_id) REFERENCES "
				+ TABLE_SCENE_LIST + "(scene_id)" + " );");
	}

	/**
	 * A null or empty list does nothing; otherwise each bean becomes a OneScene and is upserted
	 * through the same writable handle, so all rows commit together when the transaction is marked
	 * successful.
	 */
	public static void insertListScene(ArrayList<BaseBean> listScene) {
		if (listScene != null && listScene.size() > 0) {
			database = AudioDB.getIntences().getWritableDatabase();
			database.beginTransaction();

			for (BaseBean bb : listScene) {
				OneScene oneScene = OneScene.getOneSceneByBaseBean(bb);
				insertOneScene(database, oneScene);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}

	/**
	 *
	 * @param db
	 *            可空
	 */
	public static boolean insertOneScene(SQLiteDatabase db, OneScene oneScene) {
		// Returns false for a null scene or when insert or update throws; a null db is replaced by
		// AudioDB's writable database.
		boolean result = false;
		if (oneScene == null)
			return result;
		if (db == null) {
			db = AudioDB.getIntences().getWritableDatabase();
		}
		// The existence check runs through isExistOfScene's own readable handle, not through db.
		boolean isExist = isExistOfScene(oneScene.getSceneId());// 如果true，更新，否则插入。
		ContentValues cv = new ContentValues();
		cv.put("scene_id", oneScene.getSceneId());
		cv.put("scene_name", oneScene.getSceneName());
		cv.put("scene_icon", oneScene.getSceneIcon());
		cv.put("scene_background", oneScene.getSceneBackground());
		cv.put("age_from", oneScene.getAgeFrom());
		cv.put("age_to", oneScene.getAgeTo());
		cv.put("is_default", oneScene.getIsDefault());
		cv.put("is_local", oneScene.getIsLocal());
		try {
			if (!isExist) {
				// insert returns the new row id, or -1 when it fails, so only a non-negative id
				// counts as success.
				long firstColumn = db.insert(TABLE_SCENE_LIST, null, cv);
				if (firstColumn >= 0) {
					result = true;
				}
			} else {
				// update returns the number of changed rows, and any count from zero up sets
				// result to true.
				int rows = db.update(TABLE_SCENE_LIST, cv, "scene_id=?", new String[] { oneScene.getSceneId() });
				if (rows >= 0)
					result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Does nothing unless sceneId is non-empty and the list has items. The first pass links every
	 * audio to the scene and the second stores each audio's details, all inside one transaction.
	 * Each caller bean gets time "0" first, so batch links share one sort value and come before
	 * later single adds.
	 */
	public static void insertSceneContentByList(String sceneId, ArrayList<BaseBean> baseBeans) {
		if (!StringUtils.isEmpty(sceneId) && baseBeans != null && baseBeans.size() > 0) {
			database = AudioDB.getIntences().getWritableDatabase();
			database.beginTransaction();

			for (int i = 0; i < baseBeans.size(); i++) {
				BaseBean bb = baseBeans.get(i);
				bb.set("time", "0");
				insertSceneContentByAudio(database, sceneId, bb);
			}

			for (int j = 0; j < baseBeans.size(); j++) {
				BaseBean bb = baseBeans.get(j);
				insertAudioContentByAudio(database, sceneId, bb);
			}

			database.setTransactionSuccessful();
			database.endTransaction();

			// Marks the scene as stored locally only after the transaction has ended, through a
			// separate update outside the batch.
			setSceneLocal(sceneId);
		}
	}

	/**
	 *
	 * @param db
	 *            可空
	 */
	public static boolean insertAudioContentByAudio(SQLiteDatabase db, String sceneId, BaseBean audios) {
		// Upserts one audio into t_audios keyed by its id; a null bean returns false, and an
		// exception during chapter or audio writes is printed and yields false.
		boolean result = false;
		if (audios == null)
			return result;
		boolean isExist = isAudioExits(audios.getStr("id"));// 如果true，更新，否则插入。
		ContentValues cv = new ContentValues();
		cv.put("id", audios.getStr("id"));
		// The bean's name_label goes into the name column; getSceneContentList maps it back to
		// name_label on read.
		cv.put("name", audios.getStr("name_label"));
		cv.put("filetype", audios.getStr("filetype"));
		cv.put("play_url", audios.getStr("play_url"));
		cv.put("demo_url_html", audios.getStr("demo_url_html"));
		// down_url is stored Base64-encoded, and getSceneContentList decodes it when reading.
		cv.put("down_url", ApiSecUtil.encodeBase64(audios.getStr("down_url")));
		cv.put("icon_url", audios.getStr("icon_url"));
		// totaltime_label is stored as totaltime, and getSceneContentList maps it back on read.
		cv.put("totaltime", audios.getStr("totaltime_label"));
		cv.put("filesize", audios.getInt("filesize"));
		cv.put("filesize_label", audios.getStr("filesize_label"));
		cv.put("author_id", audios.getStr("author_id"));
		cv.put("author_name", audios.getStr("author_name"));
		cv.put("price", audios.getStr("price"));
		cv.put("price_label", audios.getStr("price_label"));
		cv.put("age", audios.getStr("age"));
		cv.put("age_label", audios.getStr("age_label"));
		cv.put("rank", audios.getStr("rank"));
		cv.put("rank_count", audios.getInt("rank_count"));
		cv.put("tags", audios.getStr("tags"));
		cv.put("taxonomys", audios.getStr("taxonomys"));
		cv.put("create_ts", audios.getStr("create_ts"));
		cv.put("commenttimes", audios.getInt("commenttimes"));
		cv.put("diggup_times", audios.getInt("diggup_times"));
		cv.put("digdown_times", audios.getInt("digdown_times"));
		cv.put("favtimes", audios.getInt("favtimes"));
		cv.put("usetimes", audios.getInt("usetimes"));
		cv.put("isfavorite", audios.getInt("isfavorite"));
		cv.put("is_multichapter", audios.getInt("is_multichapter"));
		cv.put("downloadable", audios.getInt("downloadable"));
		cv.put("chapter_count", audios.getInt("chapter_count"));
		cv.put("chapter_count_onself", audios.getInt("chapter_count_onself"));

		try {
			if (db == null) {
				db = AudioDB.getIntences().getWritableDatabase();
			}
			// For multi-chapter audio, the bean's chapters list is handed to AudioDB together with
			// the existence flag and the icon url, before the audio row itself is written.
			if (1 == audios.getInt("is_multichapter")) {
				AudioDB.getIntences().insertChapter(db, (ArrayList<BaseBean>) audios.get("chapters"), isExist, audios.getStr("icon_url"));
			}
			if (!isExist) {
				long firstColumn = db.insert("t_audios", null, cv);
				if (firstColumn >= 0) {
					result = true;
				}
			} else {
				// The update's row count is not checked; reaching this line sets result to true.
				db.update("t_audios", cv, "id=?", new String[] { audios.getStr("id") });
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 *
	 * @param db
	 *            可空
	 */
	public static boolean insertSceneContentByAudio(SQLiteDatabase db, String sceneId, BaseBean audio) {
		// Upserts one scene-audio link; an empty sceneId or null bean returns false.
		boolean result = false;
		if (StringUtils.isEmpty(sceneId) || audio == null)
			return result;
		boolean isExist = isExistOfSceneAudio(sceneId, audio.getStr("id"));// 如果true，更新，否则插入。
		ContentValues cv = new ContentValues();
		cv.put("scene_id", sceneId);
		cv.put("audio_id", audio.getStr("id"));
		// A bean without a time gets the current "yyyy-MM-dd HH:mm:ss" stamp, so a single added
		// audio sorts after batch links that carry "0".
		String timeStr = audio.getStr("time");
		if (StringUtils.isEmpty(timeStr))
			timeStr = getNowStr();
		cv.put("time", timeStr);

		try {
			if (db == null) {
				db = AudioDB.getIntences().getWritableDatabase();
			}
			if (!isExist) {
				long firstColumn = db.insert(TABLE_SCENE_CONTENT, null, cv);
				if (firstColumn >= 0) {
					result = true;
				}
			} else {
				// Updating an existing link rewrites its time, so re-adding an audio moves it to
				// its new position in time order.
				db.update(TABLE_SCENE_CONTENT, cv, "scene_id=? and audio_id=?", new String[] { sceneId, audio.getStr("id") });
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads every scene row, copies each column as a string into a bean and converts it with
	 * OneScene; no rows gives an empty list.
	 */
	public static ArrayList<OneScene> getSceneList() {
		ArrayList<OneScene> listBase = new ArrayList<OneScene>();

		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cs = database.rawQuery("select * from " + TABLE_SCENE_LIST, null);
		if (cs.getCount() > 0) {
			String[] names = cs.getColumnNames();
			while (cs.moveToNext()) {
				BaseBean sceneBean = new BaseBean();
				for (String s : names) {
					sceneBean.set(s, cs.getString(cs.getColumnIndex(s)));
				}
				OneScene scene = OneScene.getOneSceneByBaseBean(sceneBean);
				listBase.add(scene);
			}
		}
		if (!cs.isClosed()) {
			cs.close();
		}
		return listBase;
	}

	/**
	 * Same read as getSceneList, but returns the raw beans without converting them to OneScene.
	 */
	public static ArrayList<BaseBean> getSceneBeanList() {
		ArrayList<BaseBean> listBase = new ArrayList<BaseBean>();

		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cs = database.rawQuery("select * from " + TABLE_SCENE_LIST, null);
		if (cs.getCount() > 0) {
			String[] names = cs.getColumnNames();
			while (cs.moveToNext()) {
				BaseBean sceneBean = new BaseBean();
				for (String s : names) {
					sceneBean.set(s, cs.getString(cs.getColumnIndex(s)));
				}
				listBase.add(sceneBean);
			}
		}
		if (!cs.isClosed()) {
			cs.close();
		}
		return listBase;
	}

	/**
	 * Reads every row of the link table and keeps, in Java, only those whose scene_id equals
	 * sceneId; rows with an empty scene_id are skipped.
	 */
	public static ArrayList<BaseBean> getSceneBeanContent(String sceneId) {
		ArrayList<BaseBean> listBean = new ArrayList<BaseBean>();

		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cs = database.rawQuery("select * from " + TABLE_SCENE_CONTENT, null);
		if (cs.getCount() > 0) {
			String[] names = cs.getColumnNames();
			while (cs.moveToNext()) {
				BaseBean bb = new BaseBean();
				for (String s : names) {

					bb.set(s, cs.getString(cs.getColumnIndex(s)));
				}
				String id = bb.getStr("scene_id");
				if (!StringUtils.isEmpty(id) && sceneId.equals(id))
					listBean.add(bb);
			}
		}
		if (!cs.isClosed()) {
			cs.close();
		}

		return listBean;
	}

	/**
	 * 在此处获取chapters
	 */
	public static ArrayList<LocalBaseBean> getSceneContent(String sceneId) {
		// An empty sceneId returns null rather than an empty list.
		if (StringUtils.isEmpty(sceneId))
			return null;
		ArrayList<LocalBaseBean> listBas = new ArrayList<LocalBaseBean>();

		database = AudioDB.getIntences().getReadableDatabase();

		// Joins t_audios to the link table on id=audio_id for this scene, ordered by link time;
		// the m_times columns are read under the aliases given here.
		Cursor cs = database.rawQuery("select id,name,play_url,icon_url,age_label,totaltime,chapter_count,chapter_count_onself,taxonomys,"
				+ "filesize_label,is_multichapter,downloadable,has_txt_content,m_times4 as play_url_html,m_times3 as md5_file,m_times2 as price_type,price,price_label "
				+ "from t_audios," + TABLE_SCENE_CONTENT + " where scene_id=? and id=audio_id " + " order by time asc ",
				new String[] { sceneId });

		if (cs.getCount() > 0) {
			String[] names = cs.getColumnNames();
			while (cs.moveToNext()) {

				LocalBaseBean bb = new LocalBaseBean();
				for (String s : names) {
					bb.set(s, cs.getString(cs.getColumnIndex(s)));
				}
				// play_url is Base64-decoded before the bean is returned.
				bb.set("play_url", ApiSecUtil.decodeBase64(bb.getStr("play_url")));

				// 获取chapters，获取多节目
				if ("1".equals(bb.getStr("is_multichapter")) && AudioDB.getIntences().isTableExistInAudioDB("t_chapter")) {
					bb.set("chapters", AudioDB.getIntences().getChapters(database, bb.getStr("id")));
				}
				// Every returned bean is flagged is_default "1", whatever the stored rows contain.
				bb.set("is_default", "1");
				listBas.add(bb);
			}
		}
		if (!cs.isClosed()) {
			cs.close();
		}

		return listBas;
	}

	/**
	 * Returns chapters for one audio ordered by chapter_id, or null when there are none or the
	 * query throws IllegalStateException.
	 */
	public static ArrayList<BaseBean> getChapters(SQLiteDatabase db, String audioId) {
		ArrayList<BaseBean> chapters = null;
		Cursor cs;
		try {
			cs = db.query("t_chapter", null, "audio_id=?", new String[] { audioId }, null, null, "chapter_id asc");
			// The list is created only when rows exist, so zero chapters returns null instead of
			// an empty list.
			if (cs.getCount() > 0) {
				chapters = new ArrayList<BaseBean>();
			}
		} catch (IllegalStateException e) {
			return null;
		}
		if (chapters != null) {
			try {
				String[] names = cs.getColumnNames();
				while (cs.moveToNext()) {
					BaseBean bb = new BaseBean();
					for (String s : names) {

						if ("audio_down_url".equals(s)) {
							// Chapter download urls are stored Base64-encoded and are decoded
							// here.
							bb.set(s, ApiSecUtil.decodeBase64(cs.getString(cs.getColumnIndex(s))));

						} else {
							bb.set(s, cs.getString(cs.getColumnIndex(s)));
						}
					}
					chapters.add(bb);
				}
			} catch (IllegalStateException e) {
				// 读取中断时返回已读到的章节
				return chapters;
			}
		}
		try {
			if (!cs.isClosed()) {
				cs.close();
			}
		} catch (IllegalStateException e) {
			// 关闭失败不影响结果
		}
		return chapters;

	}

	/**
	 * Synchronized on the class. Joins t_audios with the link table for one scene in time order
	 * and renames columns back to the bean keys that insertAudioContentByAudio reads, so a
	 * returned bean can be written back unchanged. An empty sceneId returns null.
	 */
	public static synchronized ArrayList<BaseBean> getSceneContentList(Context context, String sceneId) {
		if (StringUtils.isEmpty(sceneId))
			return null;
		database = AudioDB.getIntences().getReadableDatabase();

		ArrayList<BaseBean> list = new ArrayList<BaseBean>();
		Cursor cs = database.rawQuery("select * from t_audios," + TABLE_SCENE_CONTENT + " where scene_id=? and id=audio_id "
				+ " order by time asc ", new String[] { sceneId });

		if (cs.getCount() > 0) {
			String[] names = cs.getColumnNames();

			while (cs.moveToNext()) {
				BaseBean bb = new BaseBean();
				for (String s : names) {
					String value;

					// down_url is decoded here, mirroring the encoding applied on insert.
					if ("down_url".equals(s)) {
						value = ApiSecUtil.decodeBase64(cs.getString(cs.getColumnIndex(s)));

					} else {
						value = cs.getString(cs.getColumnIndex(s));
					}
					if (s.equals("name")) {
						s = "name_label";
					}
					if (s.equals("totaltime")) {
						s = "totaltime_label";
					}
					bb.set(s, value);
				}

				// Uses this class's getChapters with no table-existence check, so the chapters
				// entry may be set to null when none are found.
				if (1 == bb.getInt("is_multichapter")) {
					bb.set("chapters", getChapters(database, bb.getStr("id")));
				}

				list.add(bb);
			}
		}
		if (!cs.isClosed()) {
			cs.close();
		}
		return list;
	}

	/**
	 * True when at least one t_audios row has this id.
	 */
	public static synchronized boolean isAudioExits(String audioId) {
		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cs = database.query("t_audios", null, "id=?", new String[] { audioId }, null, null, null, null);
		boolean isHas = false;
		if (cs.getCount() > 0) {
			isHas = true;
		}
		if (!cs.isClosed()) {
			cs.close();
		}
		return isHas;
	}

	/**
	 * True when the scene has at least one linked audio; an empty id returns false without
	 * querying.
	 */
	public static synchronized boolean isSceneContent(String sceneId) {
		boolean isHas = false;
		if (!StringUtils.isEmpty(sceneId)) {
			database = AudioDB.getIntences().getReadableDatabase();
			Cursor cs = database.rawQuery("select scene_id from " + TABLE_SCENE_CONTENT + " where scene_id = ?;", new String[] { sceneId });
			if (cs.getCount() > 0) {
				isHas = true;
			}
			if (!cs.isClosed()) {
				cs.close();
			}
		}
		return isHas;
	}

	/**
	 * True when a t_scene row has this id; an empty id returns false.
	 */
	public static boolean isExistOfScene(String sceneId) {
		if (StringUtils.isEmpty(sceneId))
			return false;
		boolean isHas = false;
		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cs = database.query(TABLE_SCENE_LIST, null, "scene_id=?", new String[] { sceneId }, null, null, null, null);
		if (cs.getCount() > 0) {
			isHas = true;
			DatabaseUtil.closeCursor(cs);
		} else {
			DatabaseUtil.closeCursor(cs);
		}
		return isHas;
	}

	/**
	 * True only when both ids are non-empty and a link row matches both.
	 */
	public static boolean isExistOfSceneAudio(String sceneId, String audioId) {
		if (StringUtils.isEmpty(sceneId))
			return false;
		if (StringUtils.isEmpty(audioId))
			return false;
		boolean isHas = false;
		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cs = database.query(TABLE_SCENE_CONTENT, null, "scene_id=? and audio_id=? ", new String[] { sceneId, audioId }, null, null, null, null);
		if (cs.getCount() > 0) {
			isHas = true;
			DatabaseUtil.closeCursor(cs);
		} else {
			DatabaseUtil.closeCursor(cs);
		}

		return isHas;
	}

	/**
	 * 默认场景判断
	 */
	public static boolean isLocalOfScene(String sceneId) {
		// Reads the is_default column (index 1 of the projection) and returns true only when it
		// equals 1; the query and result are the same as isUserOfScene.
		if (StringUtils.isEmpty(sceneId))
			return false;
		boolean isHas = false;
		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cursor = database.query(TABLE_SCENE_LIST, new String[] { "scene_id", "is_default" }, "scene_id=?", new String[] { sceneId }, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			isHas = cursor.getInt(1) == 1;
			DatabaseUtil.closeCursor(cursor);
		} else {
			DatabaseUtil.closeCursor(cursor);
		}

		return isHas;
	}

	/**
	 * 默认场景判断
	 */
	public static boolean isUserOfScene(String sceneId) {
		// Same query and test as isLocalOfScene: true only when is_default is 1.
		if (StringUtils.isEmpty(sceneId))
			return false;
		boolean isHas = false;
		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cursor = database.query(TABLE_SCENE_LIST, new String[] { "scene_id", "is_default" }, "scene_id=?", new String[] { sceneId }, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			isHas = cursor.getInt(1) == 1;
			DatabaseUtil.closeCursor(cursor);
		} else {
			DatabaseUtil.closeCursor(cursor);
		}
		return isHas;
	}

	/**
	 * Sets is_local to 1 only when the scene row already exists; no row is inserted, and
	 * exceptions are printed.
	 */
	public static void setSceneLocal(String sceneId) {
		if (StringUtils.isEmpty(sceneId))
			return;
		database = AudioDB.getIntences().getReadableDatabase();
		boolean isExist = isExistOfScene(sceneId);
		ContentValues cv = new ContentValues();
		cv.put("is_local", 1);
		try {
			if (isExist)
				database.update(TABLE_SCENE_LIST, cv, "scene_id=?", new String[] { sceneId });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads is_local (index 1 of the projection) and logs it; true only when it is 1, false for a
	 * missing scene or empty id.
	 */
	public static boolean getSceneLocal(String sceneId) {
		if (StringUtils.isEmpty(sceneId))
			return false;
		boolean result = false;

		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cursor = database.query(TABLE_SCENE_LIST, new String[] { "scene_id", "is_local" }, "scene_id=?", new String[] { sceneId }, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			Log.i("SceneDBHelper", "默认场景本地化了吗?0没有：" + cursor.getInt(1));
			result = cursor.getInt(1) == 1;
			DatabaseUtil.closeCursor(cursor);
		} else {
			DatabaseUtil.closeCursor(cursor);
		}

		return result;
	}

	/**
	 * Collects only column 0 (scene_id) of each scene row; no rows gives an empty list.
	 */
	public static ArrayList<String> getSceneListIds() {
		ArrayList<String> listIds = new ArrayList<String>();
		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cs = database.rawQuery("select scene_id from " + TABLE_SCENE_LIST, null);
		if (cs.getCount() > 0) {
			while (cs.moveToNext()) {
				listIds.add(cs.getString(0));
			}
		}
		if (!cs.isClosed()) {
			cs.close();
		}

		return listIds;
	}

	/**
	 * Deletes the scene's link rows before the scene row, so no link row is left referencing a
	 * scene that is gone; the audio rows in t_audios stay in place.
	 */
	public static void deleteSceneById(String sceneId) {
		if (StringUtils.isEmpty(sceneId))
			return;
		database = AudioDB.getIntences().getWritableDatabase();
		database.delete(TABLE_SCENE_CONTENT, "scene_id=?", new String[] { sceneId });
		database.delete(TABLE_SCENE_LIST, "scene_id=?", new String[] { sceneId });
	}

	/**
	 * 删除场景
	 */
	public static void deleteOneScene(OneScene scene) {
		// After deleting, reports a statistics event only for scenes that are not user scenes.
		if (null == scene)
			return;
		deleteSceneById(scene.getSceneId());
		if (!scene.isUserScene()) {
			APSStatistics.event_deleteCommonScene(scene.getSceneId());
		}
	}

	/**
	 * Removes only the link, not the audio row; returns true when at least one row was deleted.
	 */
	public static boolean deleteAudioFromScene(SQLiteDatabase db, String sceneId, String audioId) {
		if (StringUtils.isEmpty(sceneId) || StringUtils.isEmpty(audioId))
			return false;
		if (db == null) {
			db = AudioDB.getIntences().getWritableDatabase();
		}
		int t = db.delete(TABLE_SCENE_CONTENT, "scene_id=? and audio_id=?", new String[] { sceneId, audioId });
		return t > 0;
	}

	/**
	 * 修改场景名称
	 */
	public static void renameOneScene(String sceneId, String sceneName) {
		// Writes sceneName as given, even when empty; a missing scene id simply updates no rows.
		if (StringUtils.isEmpty(sceneId))
			return;
		database = AudioDB.getIntences().getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("scene_name", sceneName);
		database.update(TABLE_SCENE_LIST, cv, "scene_id=?", new String[] { sceneId });
	}

	/**
	 * Same test as isExistOfSceneAudio with the arguments swapped, but only audioId is checked for
	 * emptiness before querying.
	 */
	public static boolean isExistAudioInScene(String audioId, String sceneId) {
		if (StringUtils.isEmpty(audioId))
			return false;
		boolean isHas = false;
		database = AudioDB.getIntences().getReadableDatabase();
		Cursor cursor = database.query(TABLE_SCENE_CONTENT, null, "audio_id=? and scene_id=?", new String[] { audioId, sceneId }, null, null, null, null);
		if (cursor.getCount() > 0) {
			isHas = true;
			DatabaseUtil.closeCursor(cursor);
		} else {
			DatabaseUtil.closeCursor(cursor);
		}
		return isHas;
	}

	public static SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * A handle set here is replaced by the next method that fetches its own database.
	 */
	public static void setDatabase(SQLiteDatabase database) {
		SceneDBHelper.database = database;
	}

	/**
	 * Formats the current local time as "yyyy-MM-dd HH:mm:ss" with Locale.US digits, so stamps
	 * compared as text sort in chronological order.
	 */
	public static String getNowStr() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Calendar calendar = Calendar.getInstance();
		return sdf.format(calendar.getTime());
	}

}
