/*
 * Backs up the app's registered SQLite databases, plus child profile details, to a backup folder
 * on every SD card, and restores missing databases from the newest backup found. A backup copies
 * each database to a temporary file, checks its size, renames it, and then records it in a shared
 * config file that is stored as Base64-encoded JSON. Restoring only considers databases whose app
 * file is missing. It picks the config with the latest modification time, checks the recorded
 * version, opens the backup as SQLite to validate it, and swaps it in through a temporary file.
 * All config reads and writes go through getJsonFromFile and writeText2File_safe, which read the
 * whole file and write it back.
 */
package com.evmeria.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import android.util.Base64;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.ScreenUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.player.Playlist;
import com.evmeria.android.utils.download.UpdateApkService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupUtil {

	/**
	 * Appended to each SD card root path; it starts and ends with a separator so file names can be
	 * appended directly, e.g. a root of /mnt/sdcard gives /mnt/sdcard/appshare.ilisten.hd/bak/.
	 */
	public final static String BAK_RELATIVE_PATH = "/appshare.ilisten.hd"
			+ File.separator + "bak" + File.separator;
	/**
	 * One config per backup folder, shared by all databases; each database is a top-level key
	 * named after it, next to a "birthday" entry for the child profile.
	 */
	public final static String CFG_NAME = "backup.cfg";
	public final static String DBKEY_DB_NAME = "db_name";
	public final static String DBKEY_DB_VERSION = "version";
	public final static String VALUE_DATA_TYPE_DB = "db";

	public final static String DBKEY_DB_PATH = "path";
	public final static String DBKEY_DB_LENGTH = "db_length";
	public final static String DBKEY_DB_MODIFY_TS = "db_modify_ts";
	public final static String DBKEY_APP_VERSION = "app_version";
	public final static String DBKEY_APP_PACKAGE = "app_package";
	public final static String DBKEY_TIME_LAST = "time_last";
	public final static String DBKEY_TIME_MODIFY = "time_modify";
	public final static String KEY_DATA_TYPE = "data_type";

	/**
	 * For a database "auido.db" the backup is "auido.db.bak" and its temporary copy
	 * "auido.db.bak.tmp"; SUF_TMP alone is also added to full paths for restore and config
	 * temporary files.
	 */
	public final static String SUF_TMP = ".tmp";
	public final static String SUF_BAK = ".bak";
	public final static String SUF_BAK_TMP = SUF_BAK + SUF_TMP;
	public static final String KEY_PLAYLIST_HIS = "playlist_his";
	public static final String KEY_PLAYLIST_HIS_ID = "playlist_his_id";
	public static final String KEY_PLAYLIST_HIS_LIST = "playlist_his_list";

	/**
	 * The pattern ends with a space, so formatted dates carry a trailing blank.
	 */
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss ");
	/**
	 * Created lazily by getInstance and reused.
	 */
	private static BackupUtil backupUtil = null;

	/**
	 * Describes one database that can be backed up, by its file name and the highest schema
	 * version this app accepts on restore.
	 */
	public class BackupDbInfo {
		public BackupDbInfo(String dbName, int dbVersion) {
			super();
			this.dbName = dbName;
			this.dbVersion = dbVersion;
		}

		public final String dbName;
		public final int dbVersion;
		/**
		 * Set only by getDbFile; copyDbBakFile reads this field, so getDbFile must run first for
		 * the same instance.
		 */
		public File dbFile;

		public File getAppDbFile() {
			return MyApplication.getInstances().getDatabasePath(dbName);
		}

		/**
		 * Returns the app's database file only when it exists and reports a nonzero modification
		 * time, and stores the same value in dbFile; otherwise it clears dbFile and returns null.
		 * With an empty name it returns null and leaves dbFile unchanged. A null result is what
		 * marks a database as missing for restore, and a non-null one as eligible for backup.
		 */
		public File getDbFile() {
			File rst = null;
			if (!TextUtils.isEmpty(dbName)) {
				File appDbFile = this.getAppDbFile();
				if (null == appDbFile || !appDbFile.exists()) {
					this.dbFile = null;
				} else {
					long lastModified = appDbFile.lastModified();
					if (0 == lastModified) {
						this.dbFile = null;
					} else {
						this.dbFile = appDbFile;
						rst = appDbFile;
					}
				}
			}
			return rst;
		}

		@Override
		public String toString() {
			return "BackupDbInfo [dbName=" + dbName + ", dbVersion="
					+ dbVersion + ", dbFile=" + dbFile + "]";
		}

	}

	/**
	 * Registers the only database handled here, at version 7; recovery rejects backups that record
	 * a higher version.
	 */
	private BackupUtil() {
		backupDbInfoList.add(new BackupDbInfo("auido.db", 7));
	}

	/**
	 * Result of backing up one database into one folder. The database copy (backupState) and the
	 * config update (backupCfgState) are tracked separately: the config state stays
	 * CFGSTATE_UNBACK unless the copy and rename succeeded and a config JSON could be built.
	 */
	public class ResultBackupDb {

		public static final int CFGSTATE_UNBACK = 0;
		public static final int CFGSTATE_SUCCESS = 1;
		public static final int CFGSTATE_FAILURE = 2;
		public static final int STATE_UNBACK = 0;
		public static final int STATE_SUCCESS = 1;
		public static final int STATE_FAILURE_DBFILE_UNEXIST = 2;
		public static final int STATE_FAILURE_DBFILE_UNCANREAD = 3;
		public static final int STATE_FAILURE_IO_OTHER = 4;
		public static final int STATE_FAILURE_IO_ENOSPC = 5;
		public static final int STATE_FAILURE_IO_EACCES = 6;
		public static final int STATE_FAILURE_RENAME = 7;
		public static final int STATE_FAILURE_TMPFILE_LOSE = 8;
		public static final int STATE_FAILURE_TMPFILE_UNEQUALSIZE = 9;
		public final BackupDbInfo backupDbInfo;
		public final File bakDir;
		public JSONObject cfgJson;
		public long lastModifyTime;
		public String errorMsg;
		public int backupState = STATE_UNBACK;
		public int backupCfgState = CFGSTATE_UNBACK;

		public ResultBackupDb(BackupDbInfo backupDbInfo, File bakDir) {
			super();
			this.backupDbInfo = backupDbInfo;
			this.bakDir = bakDir;
		}

		public String getBakFileName() {
			return BackupUtil.this.getBakFileNameByDbName(backupDbInfo.dbName);
		}

		public String getTmpBakFileName() {
			return BackupUtil.this
					.getTmpBakFileNameByDbName(backupDbInfo.dbName);
		}

		/**
		 * Builds the path from an SD card root rather than from bakDir, so the result can differ
		 * from bakDir if the roots differ.
		 */
		public String getAbsoluteBakFilePath(String sdcardPath) {
			return getBakDirPathBySdcardPath(sdcardPath) + getBakFileName();
		}

		public String getAbsoluteTmpBakFilePath(String sdcardPath) {
			return getBakDirPathBySdcardPath(sdcardPath) + getTmpBakFileName();
		}

		@Override
		public String toString() {
			return "ResultBackupDb [backupDbInfo=" + backupDbInfo + ", bakDir="
					+ bakDir + ", cfgJson=" + cfgJson + ", lastModifyTime="
					+ lastModifyTime + ", errorMsg=" + errorMsg
					+ ", backupState=" + backupState + ", backupCfgState="
					+ backupCfgState + "]";
		}

	}

	/**
	 * The config file chosen for restore, its decoded JSON, and its modification time, which
	 * decides which of several SD cards wins.
	 */
	public class RecoverDbInfo {
		public final File cfgFile;
		public final JSONObject jsonFromFile;
		public final long lastModified;

		public RecoverDbInfo(File cfgFile, JSONObject jsonFromFile,
				long lastModified) {
			super();
			this.cfgFile = cfgFile;
			this.jsonFromFile = jsonFromFile;
			this.lastModified = lastModified;
		}

		/**
		 * Returns null when no time is known (0), otherwise for example "2020-01-02 03:04:05 "
		 * with the pattern's trailing space.
		 */
		public String getDateByTime() {
			return lastModified > 0 ? TIMESTAMP_FMT.format(new Date(
					lastModified)) : null;
		}

		@Override
		public String toString() {
			return "RecoverDbInfo [cfgFile=" + cfgFile + ", jsonFromFile="
					+ jsonFromFile + ", lastModified=" + lastModified + "]";
		}

	}

	public class ResultRecoverDb {

		public final BackupDbInfo backupDbInfo;
		public final File bakDir;
		public final JSONObject cfgJson;

		public ResultRecoverDb(BackupDbInfo backupDbInfo, File bakDir,
				JSONObject cfgJson) {
			super();
			this.backupDbInfo = backupDbInfo;
			this.bakDir = bakDir;
			this.cfgJson = cfgJson;
		}

		@Override
		public String toString() {
			return "ResultRecoverDb [backupDbInfo=" + backupDbInfo + ", bakDir="
					+ bakDir + ", cfgJson=" + cfgJson + "]";
		}

	}

	/**
	 * Outcome of restoring one database; recoverDBOneDir sets recoverState to one of the codes on
	 * every path.
	 */
	public class ResultRecover {
		public static final int STATE_RECOVER = 0;
		public static final int STATE_SUCCESS = 1;
		private final static int STATE_FAILURE_DBJSONOBJ_NULL = 2;
		private static final int STATE_FAILURE_BACKUPVERSION = 3;
		private static final int STATE_FAILURE_BACKUPDB_UNEXISTS = 4;
		private static final int STATE_FAILURE_BACKUPDB_UNVALIDATE = 5;
		private static final int STATE_FAILURE_APPDB_FILEPATH_UNGET = 6;
		public static final int STATE_FAILURE_RENAME = 7;
		public static final int STATE_FAILURE_FILENOTFOUND = 8;
		public static final int STATE_FAILURE_IO_OTHER = 9;
		public static final int STATE_FAILURE_ENOSPC = 10;
		public static final int STATE_FAILURE_EACCES = 11;
		public String errorMsg;
		public int recoverState = STATE_RECOVER;
		public final RecoverDbInfo recoverDbInfo;
		public final BackupDbInfo backupDbInfo;

		public ResultRecover(RecoverDbInfo recoverDbInfo, BackupDbInfo backupDbInfo) {
			super();
			this.recoverDbInfo = recoverDbInfo;
			this.backupDbInfo = backupDbInfo;
		}

		@Override
		public String toString() {
			return "ResultRecover [recoverDbInfo=" + recoverDbInfo + ", backupDbInfo=" + backupDbInfo + ", errorMsg="
					+ errorMsg + ", recoverState=" + recoverState + "]";
		}

	}

	/**
	 * Registry of databases to back up and restore, filled by the constructor.
	 */
	public final List<BackupDbInfo> backupDbInfoList = new ArrayList<BackupDbInfo>();

	/**
	 * Singleton access; the nested result types are inner classes and need this instance to be
	 * created.
	 */
	public static BackupUtil getInstance() {
		if (null == backupUtil) {
			backupUtil = new BackupUtil();
		}

		return backupUtil;
	}

	/**
	 * Picks the newest readable backup config among the backup dirs of all sd cards.
	 */
	public RecoverDbInfo getCanRecoverDbInfoByDirPath(String dirPath) {
		// Each backup folder is created if absent, so this lookup also creates empty backup
		// folders on every SD card; folders that can't be created are skipped.
		final ArrayList<File> sdCardBakDirs = new ArrayList<File>();
		for (String sdCardPath : DownLoadConfigUtil.getAllSdcard()) {
			String bakDirPath = sdCardPath + dirPath;
			File bakDir = new File(bakDirPath);
			if (bakDir.exists() || bakDir.mkdirs()) {
				sdCardBakDirs.add(bakDir);
			}
		}

		File recoverCfgFile = null;
		JSONObject recoverJson = null;
		long lastModify = 0;

		if (!sdCardBakDirs.isEmpty()) {
			// The first folder seeds the candidate only if its config decodes; otherwise
			// lastModify stays 0 and any later readable config with a positive time takes over.
			File cfgFile = new File(sdCardBakDirs.get(0), CFG_NAME);
			if (cfgFile.exists()) {
				lastModify = cfgFile.lastModified();
				JSONObject cfgJson = this.getJsonFromFile(cfgFile);

				if (null == cfgJson) {
					lastModify = 0;
					cfgFile = null;
				} else {
					recoverCfgFile = cfgFile;
					recoverJson = cfgJson;
				}
			}

			// A later folder replaces the candidate only with a strictly newer time, so on a tie
			// the earlier folder wins. Example: times 100, 250 and 250 pick the second folder.
			for (int i = 1; i < sdCardBakDirs.size(); i++) {
				cfgFile = new File(sdCardBakDirs.get(i), CFG_NAME);
				if (cfgFile.exists()) {
					JSONObject cfgJson = this.getJsonFromFile(cfgFile);
					if (null != cfgJson) {
						long lastModified = cfgFile.lastModified();
						if (lastModified > lastModify) {
							lastModify = lastModified;
							recoverCfgFile = cfgFile;
							recoverJson = cfgJson;
						}
					}
				}
			}
		}

		RecoverDbInfo rst = null;
		if (null != recoverCfgFile && null != recoverJson) {
			rst = new RecoverDbInfo(recoverCfgFile, recoverJson, lastModify);
		}

		return rst;
	}

	/**
	 * Restores one database from the chosen config's folder. Each check returns a distinct failure
	 * code before any file is touched: there is a config entry for the name, the recorded version
	 * is nonzero and not above the app's, the .bak file exists next to the config, and it opens as
	 * a database with at least two readable tables.
	 */
	private ResultRecover recoverDBOneDir(BackupDbInfo backupDbInfo, RecoverDbInfo canRecoverDbInfo) {
		ResultRecover rst = new ResultRecover(canRecoverDbInfo, backupDbInfo);

		// Entries are keyed by database name, matching what getCfgJson writes.
		final JSONObject obj = canRecoverDbInfo.jsonFromFile.optJSONObject(backupDbInfo.dbName);
		if (null == obj) {
			rst.recoverState = ResultRecover.STATE_FAILURE_DBJSONOBJ_NULL;
			return rst;
		}

		// optInt yields 0 when the key is absent or not numeric, so 0 is treated as no version.
		// Example: app version 7 accepts a recorded 5 or 7 and rejects 8.
		int backuoVersion = obj.optInt(DBKEY_DB_VERSION);
		if (0 == backuoVersion || backuoVersion > backupDbInfo.dbVersion) {
			rst.recoverState = ResultRecover.STATE_FAILURE_BACKUPVERSION;
			return rst;
		}

		// The backup file is looked up in the config's own folder, so the database and the config
		// always come from the same SD card.
		File bakDbFile = new File(canRecoverDbInfo.cfgFile.getParent(), getBakFileNameByDbName(backupDbInfo.dbName));
		if (!bakDbFile.exists()) {
			rst.recoverState = ResultRecover.STATE_FAILURE_BACKUPDB_UNEXISTS;
			return rst;
		}

		if (!isValidateDBFile(bakDbFile)) {
			rst.recoverState = ResultRecover.STATE_FAILURE_BACKUPDB_UNVALIDATE;
			return rst;
		}

		File appDbFile = backupDbInfo.getAppDbFile();
		if (null == appDbFile) {
			rst.recoverState = ResultRecover.STATE_FAILURE_APPDB_FILEPATH_UNGET;
			return rst;
		}

		// The backup is first copied beside the app database as "<path>.tmp"; the app file is
		// replaced only after the full copy succeeds.
		File tmpFile = new File(appDbFile.getAbsolutePath() + SUF_TMP);
		if (tmpFile.exists() && !tmpFile.delete()) {

		}

		try {
			copyFile(bakDbFile, tmpFile);
			// The old app database is deleted before the rename so the temporary copy can take its
			// name.
			if (appDbFile.exists() && !appDbFile.delete()) {

			}
			if (tmpFile.renameTo(appDbFile)) {
				rst.recoverState = ResultRecover.STATE_SUCCESS;
			} else {
				rst.recoverState = ResultRecover.STATE_FAILURE_RENAME;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			rst.recoverState = ResultRecover.STATE_FAILURE_FILENOTFOUND;
		} catch (IOException e) {
			e.printStackTrace();
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			// The error is classified by the errno name in the message, e.g. "write failed: ENOSPC
			// (No space left on device)" maps to STATE_FAILURE_ENOSPC; an empty message or any
			// other text counts as a generic I/O failure.
			String msg = e.getMessage();
			if (TextUtils.isEmpty(msg)) {
				rst.recoverState = ResultRecover.STATE_FAILURE_IO_OTHER;
			} else if (msg.contains(ENOSPC)) {
				rst.recoverState = ResultRecover.STATE_FAILURE_ENOSPC;
			} else if (msg.contains(EACCES)) {
				rst.recoverState = ResultRecover.STATE_FAILURE_EACCES;
			} else {
				rst.recoverState = ResultRecover.STATE_FAILURE_IO_OTHER;
			}
		}

		return rst;
	}

	/**
	 * Errno names searched for in IOException messages to tell a full disk and a permission denial
	 * apart from other I/O errors.
	 */
	public static final String ENOSPC = "ENOSPC";
	public static final String EACCES = "EACCES";

	/**
	 * Returns the config a restore would use, or null. Only databases whose app file is missing
	 * are candidates; if none is missing, no backup folder is searched. A found config is kept
	 * only if hasCanRecoverDbInfoFromCfg accepts it for those candidates.
	 */
	public RecoverDbInfo canRecover() {
		ArrayList<BackupDbInfo> backupDbInfoResultList = new ArrayList<BackupDbInfo>();
		for (BackupDbInfo dbInfo : backupDbInfoList) {
			if (null == dbInfo.getDbFile()) {
				backupDbInfoResultList.add(dbInfo);
			}
		}

		if (backupDbInfoResultList.isEmpty()) {
			return null;
		}

		RecoverDbInfo canRecoverDbInfo = this
				.getCanRecoverDbInfoByDirPath(BAK_RELATIVE_PATH);
		if (null != canRecoverDbInfo) {
			boolean has = hasCanRecoverDbInfoFromCfg(canRecoverDbInfo, backupDbInfoResultList);
			if (!has) {
				canRecoverDbInfo = null;
			}
		}

		return canRecoverDbInfo;
	}

	/**
	 * True when at least one candidate has a config entry with a usable version. Names without an
	 * entry are skipped. A present entry whose version is 0 or newer than the app's makes the
	 * whole check false at once, even if another candidate would pass. Example: one entry with
	 * version 7 and an app version of 7 gives true.
	 */
	private boolean hasCanRecoverDbInfoFromCfg(RecoverDbInfo canRecoverDbInfo, ArrayList<BackupDbInfo> backupDbInfoResultList) {
		boolean hasOne = false;

		for (BackupDbInfo backupDbInfo : backupDbInfoResultList) {
			if (TextUtils.isEmpty(backupDbInfo.dbName)) {
				continue;
			}

			ResultRecover rst = new ResultRecover(canRecoverDbInfo, backupDbInfo);

			final JSONObject obj = canRecoverDbInfo.jsonFromFile.optJSONObject(backupDbInfo.dbName);
			if (null == obj) {
				rst.recoverState = ResultRecover.STATE_FAILURE_DBJSONOBJ_NULL;
				continue;
			}

			int backuoVersion = obj.optInt(DBKEY_DB_VERSION);
			if (0 == backuoVersion || backuoVersion > backupDbInfo.dbVersion) {
				rst.recoverState = ResultRecover.STATE_FAILURE_BACKUPVERSION;
				return false;
			}

			hasOne = true;
		}

		return hasOne;
	}

	/**
	 * Restores every registered database whose app file is missing. It returns null when nothing
	 * is missing or no readable config exists; otherwise it returns one result per missing
	 * database, in registry order.
	 */
	public ArrayList<ResultRecover> recoverAllDB() {
		ArrayList<BackupDbInfo> backupDbInfoResultList = new ArrayList<BackupDbInfo>();
		for (BackupDbInfo dbInfo : backupDbInfoList) {
			if (null == dbInfo.getDbFile()) {
				backupDbInfoResultList.add(dbInfo);
			}
		}

		if (backupDbInfoResultList.isEmpty()) {
			return null;
		}

		ArrayList<ResultRecover> resultList = this.recoverByBakRelativePath(
				BAK_RELATIVE_PATH, backupDbInfoResultList);
		if (null == resultList) {
			resultList = null;
		}

		return resultList;
	}

	/**
	 * All databases are restored from the one config chosen by getCanRecoverDbInfoByDirPath.
	 */
	private ArrayList<ResultRecover> recoverByBakRelativePath(String bakRelativePath, ArrayList<BackupDbInfo> backupDbInfoResultList) {
		ArrayList<ResultRecover> rst = null;

		RecoverDbInfo recoverDbInfo = getCanRecoverDbInfoByDirPath(bakRelativePath);
		if (null != recoverDbInfo) {
			rst = new ArrayList<BackupUtil.ResultRecover>();
			for (BackupDbInfo backupDbInfo : backupDbInfoResultList) {
				ResultRecover resultTmp = recoverDBOneDir(backupDbInfo, recoverDbInfo);
				rst.add(resultTmp);
			}
		}

		return rst;
	}

	/**
	 * Pushes the saved playlist history id and list from the config's "playlist_his" object into
	 * Playlist; returns false and changes nothing if that object is absent.
	 */
	public boolean reCoverPlaylistHis(JSONObject obj) {
		JSONObject hisJson = obj.optJSONObject(KEY_PLAYLIST_HIS);
		if (null == hisJson) {
			return false;
		}

		String playlistHisId = hisJson.optString(KEY_PLAYLIST_HIS_ID);
		String playlistHislist = hisJson.optString(KEY_PLAYLIST_HIS_LIST);
		Playlist.setPlayListHisId(playlistHisId);
		Playlist.setPlayListHisList(playlistHislist);

		return true;
	}

	/**
	 * Used both when writing backups and when locating them during restore, so both sides must
	 * agree on the ".bak" suffix.
	 */
	public String getBakFileNameByDbName(String dbName) {
		return dbName + SUF_BAK;
	}

	public String getTmpBakFileNameByDbName(String dbName) {
		return dbName + SUF_BAK_TMP;
	}

	public static String getBakDirPathBySdcardPath(String sdcardPath) {
		return sdcardPath + BAK_RELATIVE_PATH;
	}

	/**
	 * Backs up every database whose app file currently exists into the backup folder of each SD
	 * card, then adds the child profile to the same config. The databases are copied first because
	 * copyDbBakFile and backupOtherInfo each read the config, change it and write it back; running
	 * them in turn leaves every database entry and the "birthday" entry together in the file.
	 */
	public void backupAllDbAndKidInfo() {
		final ArrayList<BackupDbInfo> backupDbInfoResultList = new ArrayList<BackupDbInfo>();
		for (BackupDbInfo dbInfo : backupDbInfoList) {
			if (null != dbInfo.getDbFile()) {
				backupDbInfoResultList.add(dbInfo);
			}
		}

		if (backupDbInfoResultList.isEmpty()) {
			return;
		}

		ArrayList<File> sdCardBakDirs = new ArrayList<File>();
		for (String sdCardPath : DownLoadConfigUtil.getAllSdcard()) {
			String bakDirPath = getBakDirPathBySdcardPath(sdCardPath);
			File bakDir = new File(bakDirPath);
			if (bakDir.exists() || bakDir.mkdirs()) {
				sdCardBakDirs.add(bakDir);
			}
		}

		if (sdCardBakDirs.isEmpty()) {
			return;
		}

		// Each folder gets its own copy of every database and its own config, so any card can
		// later serve a restore alone.
		for (File bakDir : sdCardBakDirs) {
			ArrayList<ResultBackupDb> resultBackupDbList = new ArrayList<ResultBackupDb>();
			for (BackupDbInfo backupDbInfo : backupDbInfoResultList) {
				ResultBackupDb tmpRst = copyDbBakFile(backupDbInfo, bakDir);
				resultBackupDbList.add(tmpRst);
			}

			if (this.backupOtherInfo(bakDir)) {

			} else {

			}
		}
	}

	/**
	 * Reads the folder's config (or starts an empty one if it is missing or unreadable), puts the
	 * child profile under "birthday", replacing any earlier value, and writes it back
	 * Base64-encoded. Returns false if the JSON can't be built or the write fails.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public boolean backupOtherInfo(File bakDir) {
		boolean rst = false;
		File cfgFile = new File(bakDir, CFG_NAME);
		JSONObject oldCfgJSON = this.getJsonFromFile(cfgFile);
		JSONObject newCfgJSON = null == oldCfgJSON ? new JSONObject() : oldCfgJSON;
		try {
			newCfgJSON.putOpt("birthday", new JSONObject(this.getKidInfoMap()));
		} catch (JSONException e) {
			e.printStackTrace();
			return rst;
		}

		try {
			rst = BackupUtil.writeText2File_safe(
					cfgFile,
					Base64.encodeToString(newCfgJSON.toString().getBytes(),
							0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rst;
	}

	/**
	 * Snapshot of the current playlist history from Playlist, keyed as in the "playlist_his"
	 * config object; the values are logged before being returned.
	 */
	public HashMap<String, String> getPlaylistHisMap() {
		HashMap<String, String> playlistHisMap = new HashMap<String, String>();
		String audioChapterId = Playlist.getPlayListHisId();
		String playListHisListStr = Playlist.getPlayListHisList();
		LogUtils.i("getPlaylistHisMap", "audioChapterId:" + audioChapterId
				+ "playListHisListStr:" + playListHisListStr);
		playlistHisMap.put(KEY_PLAYLIST_HIS_ID, audioChapterId);
		playlistHisMap.put(KEY_PLAYLIST_HIS_LIST, playListHisListStr);
		return playlistHisMap;
	}

	/**
	 * Returns null when the config has no "playlist_his" object; otherwise both values are present
	 * and empty values become "".
	 */
	public HashMap<String, String> getPlaylistHis(JSONObject cfgJson) {
		JSONObject playlistJson = cfgJson.optJSONObject(KEY_PLAYLIST_HIS);
		if (null == playlistJson) {
			return null;
		}

		String playlistHisId = playlistJson.optString(KEY_PLAYLIST_HIS_ID);
		String playlistHislist = playlistJson.optString(KEY_PLAYLIST_HIS_LIST);

		final HashMap<String, String> playlistMap = new HashMap<String, String>();
		playlistMap.put(KEY_PLAYLIST_HIS_ID,
				TextUtils.isEmpty(playlistHisId) ? "" : playlistHisId);
		playlistMap.put(KEY_PLAYLIST_HIS_LIST,
				TextUtils.isEmpty(playlistHislist) ? "" : playlistHislist);
		return playlistMap;
	}

	/**
	 * Adds or replaces this database's entry in the given config, keyed by its name, and returns
	 * the same object, so entries for other databases and "birthday" are kept. Returns null if the
	 * JSON can't be built, and the caller then skips the config write.
	 */
	@SuppressLint("DefaultLocale")
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private JSONObject getCfgJson(JSONObject oldCfgJson, BackupDbInfo backupDbInfo,
			long lastModifyTime, File bakDbFile) {
		final JSONObject rst = null == oldCfgJson ? new JSONObject() : oldCfgJson;
		final HashMap<String, Object> infoMap = new HashMap<String, Object>();
		final String path = bakDbFile.getAbsolutePath();
		infoMap.put(DBKEY_DB_PATH, path);
		infoMap.put(DBKEY_DB_VERSION, backupDbInfo.dbVersion);
		infoMap.put(DBKEY_APP_VERSION, Constant.PRD_VERSION);
		infoMap.put(DBKEY_TIME_LAST, System.currentTimeMillis());
		// time_modify holds the source database's modification time taken before copying, while
		// db_modify_ts and db_length below describe the backup file itself after the rename.
		infoMap.put(DBKEY_TIME_MODIFY, lastModifyTime);
		infoMap.put(KEY_DATA_TYPE, VALUE_DATA_TYPE_DB);
		infoMap.put(DBKEY_DB_NAME, backupDbInfo.dbName);
		infoMap.put(DBKEY_DB_MODIFY_TS, bakDbFile.lastModified());
		infoMap.put(DBKEY_DB_LENGTH, bakDbFile.length());
		String packageName = MyApplication.getInstances().getPackageName();
		infoMap.put(DBKEY_APP_PACKAGE,
				TextUtils.isEmpty(packageName) ? "" : packageName);
		try {
			JSONObject newCfgJson = new JSONObject(infoMap);
			rst.putOpt(backupDbInfo.dbName, newCfgJson);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return rst;
	}

	/**
	 * Copies one app database into one backup folder. The copy goes to "<name>.bak.tmp" and is
	 * renamed to "<name>.bak" only after it exists and its length equals the source's, so a
	 * partial copy never takes the backup's name. The config entry is written only after a
	 * successful rename.
	 */
	public ResultBackupDb copyDbBakFile(BackupDbInfo backupDbInfo, File bakDir) {
		ResultBackupDb rst = new ResultBackupDb(backupDbInfo, bakDir);

		// Uses the file cached by BackupDbInfo.getDbFile, not a fresh lookup; a null here is
		// reported as a missing database.
		File appDbFile = backupDbInfo.dbFile;
		if (null == appDbFile || !appDbFile.exists()) {
			rst.backupState = ResultBackupDb.STATE_FAILURE_DBFILE_UNEXIST;
			return rst;
		}

		if (!appDbFile.canRead()) {
			rst.backupState = ResultBackupDb.STATE_FAILURE_DBFILE_UNCANREAD;
			return rst;
		}

		File tmpBakFile = new File(bakDir, rst.getTmpBakFileName());
		File bakFile = new File(bakDir, rst.getBakFileName());

		long lastModifyTime = appDbFile.lastModified();
		try {
			copyFile(appDbFile, tmpBakFile);
		} catch (FileNotFoundException e1) {
			rst.backupState = ResultBackupDb.STATE_FAILURE_DBFILE_UNEXIST;
			e1.printStackTrace();
			return rst;
		} catch (IOException e2) {
			e2.printStackTrace();
			// Same errno-name matching as on restore: an empty message, ENOSPC, EACCES or other
			// text choose among the three I/O failure codes.
			String msg = e2.getMessage();
			if (TextUtils.isEmpty(msg)) {
				rst.backupState = ResultBackupDb.STATE_FAILURE_IO_OTHER;
				return rst;
			}

			if (msg.contains(ENOSPC)) {
				rst.backupState = ResultBackupDb.STATE_FAILURE_IO_ENOSPC;
			} else if (msg.contains(EACCES)) {
				rst.backupState = ResultBackupDb.STATE_FAILURE_IO_EACCES;
			} else {
				rst.backupState = ResultBackupDb.STATE_FAILURE_IO_OTHER;
			}
			return rst;
		}

		// After a successful copy the temporary file should exist with the same length as the
		// source; a 4096-byte database copied to 4000 bytes gives
		// STATE_FAILURE_TMPFILE_UNEQUALSIZE and the partial file is deleted.
		if (!tmpBakFile.exists()) {
			rst.backupState = ResultBackupDb.STATE_FAILURE_TMPFILE_LOSE;
			tmpBakFile.delete();
		} else if (tmpBakFile.length() != appDbFile.length()) {
			rst.backupState = ResultBackupDb.STATE_FAILURE_TMPFILE_UNEQUALSIZE;
			tmpBakFile.delete();
		} else if (tmpBakFile.renameTo(bakFile)) {
			rst.lastModifyTime = lastModifyTime;
			rst.backupState = ResultBackupDb.STATE_SUCCESS;
			// The config is read fresh from disk here, so several databases backed up to the same
			// folder build up entries in one file.
			File cfgFile = new File(bakDir, CFG_NAME);
			JSONObject oldCfgJSON = this.getJsonFromFile(cfgFile);
			JSONObject newCfgJSON = this.getCfgJson(oldCfgJSON, backupDbInfo,
					lastModifyTime, bakFile);
			rst.cfgJson = newCfgJSON;
			if (null != newCfgJSON) {
				boolean isSuccess = false;
				try {
					isSuccess = BackupUtil.writeText2File_safe(cfgFile,
							Base64.encodeToString(newCfgJSON.toString()
									.getBytes(), 0));
					if (isSuccess) {
						rst.backupCfgState = ResultBackupDb.CFGSTATE_SUCCESS;
					} else {
						rst.backupCfgState = ResultBackupDb.CFGSTATE_FAILURE;
					}
				} catch (Exception e) {
					rst.backupCfgState = ResultBackupDb.CFGSTATE_FAILURE;
				}
			}
		} else {
			rst.backupState = ResultBackupDb.STATE_FAILURE_RENAME;
		}

		return rst;
	}

	/**
	 * Reads the whole file, Base64-decodes it and parses the bytes as UTF-8 JSON. Returns null
	 * when the file is null, missing, empty, unreadable or not valid JSON, which callers treat as
	 * no config.
	 */
	public JSONObject getJsonFromFile(File file) {
		String saveTxt = this.getStringFromFile(file);

		JSONObject rst = null;
		if (!TextUtils.isEmpty(saveTxt)) {
			String encodeToString = "";
			try {
				// Flag 0 is Base64.DEFAULT, matching the flag used when the config is written.
				encodeToString = new String(Base64.decode(saveTxt,
						0), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return rst;
			}

			try {
				rst = new JSONObject(encodeToString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return rst;
	}

	public static boolean writeText2File_safe(File saveFile, String contentText) {
		OutputStreamWriter writer = null;
		BufferedReader reader = null;
		File tmpFile = new File(saveFile.getAbsolutePath() + SUF_TMP);
		if (tmpFile.exists()) {
			tmpFile.delete();
		}

		boolean success = false;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(tmpFile));
			byte[] byteArray = contentText.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
			reader = new BufferedReader(new InputStreamReader(bais));
			char[] buffer = new char[1024];
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			writer.flush();
			// The old file is deleted only after the new content has been fully written and
			// flushed to the temporary file.
			if (saveFile.exists()) {
				saveFile.delete();
			}
			if (tmpFile.renameTo(saveFile)) {
				success = true;
			} else {
				success = false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return success;
	}

	/**
	 * Copies sFile to tFile byte for byte in 1 KiB chunks. A missing source throws
	 * FileNotFoundException, and other read or write errors propagate as IOException; callers rely
	 * on both to choose their failure codes.
	 */
	public static void copyFile(File sFile, File tFile)
			throws FileNotFoundException, IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		if (tFile.exists()) {
			tFile.delete();
		}

		// creating a directory at the target path makes sure its parent dirs exist; it is removed again below
		try {
			File targetDir = new File(tFile.getAbsolutePath());
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			} else if (!targetDir.isDirectory()) {
				targetDir.delete();
				targetDir.mkdirs();
			}
		} catch (Exception e) {

		}
		// Removes the directory that the step above created at the target path, so the output
		// stream can create a regular file there.
		if (tFile.exists()) {
			tFile.delete();
		}

		try {
			fis = new FileInputStream(sFile);
			fos = new FileOutputStream(tFile);
			byte[] buf = new byte[1024];
			int len;
			while ((len = fis.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the file's full content as text, or null if the file is null, missing or can't be
	 * read.
	 */
	public String getStringFromFile(File f) {
		FileInputStream fin = null;
		String result = null;
		if (null != f && f.exists()) {
			try {
				fin = new FileInputStream(f);
				StringBuffer sbf = new StringBuffer();
				byte[] buffer = new byte[16 * 1024];
				int n;
				while ((n = fin.read(buffer)) != -1) {
					// Each 16 KiB chunk is decoded on its own; the config files read here hold
					// Base64 text, which is ASCII, so no character can be split across chunks.
					sbf.append(new String(buffer, 0, n, "UTF-8"));
				}
				result = sbf.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return result;
	}

	/**
	 * Turns the config's "birthday" object into {year, month, day, kid_has as 1 or 0, nickname,
	 * sex}; sex is -1 when absent.
	 */
	public Object[] getKidInfo(JSONObject rstJson) {
		if (null == rstJson) {
			return null;
		}

		JSONObject kidJson = rstJson.optJSONObject("birthday");
		if (null == kidJson) {
			return null;
		}

		int year = kidJson.optInt("year", -1);
		int month = kidJson.optInt("month", -1);
		int day = kidJson.optInt("day", -1);
		boolean kid_has = kidJson.optBoolean("kid_has");
		String kid_nickname = kidJson.optString("kid_nickname");
		int sex = kidJson.optInt("sex", -1);
		// Year, month and day default to -1 when absent, and any missing one makes the whole
		// result null. Values saved from getKidInfoMap's -1 defaults therefore read back as no
		// profile.
		if (-1 == year || -1 == month || -1 == day) {
			return null;
		}

		final Object[] result = new Object[] { year, month, day,
				kid_has ? 1 : 0, kid_nickname, sex };
		return result;
	}

	/**
	 * Builds the "birthday" object from stored user preferences; unset dates are stored as -1, the
	 * gender defaults to 1 and kid_has is always true.
	 */
	public HashMap<String, Object> getKidInfoMap() {
		HashMap<String, Object> infoMap = new HashMap<String, Object>();
		infoMap.put("year", UserInfoPreferenceUtil.getValue("kid_birthday_year", -1));
		infoMap.put("month", UserInfoPreferenceUtil.getValue("kid_birthday_month", -1));
		infoMap.put("day", UserInfoPreferenceUtil.getValue("kid_birthday_day", -1));
		infoMap.put("kid_has", true);
		infoMap.put("kid_nickname", 
				UserInfoPreferenceUtil.getValue("kid_nickname", ""));
		infoMap.put("sex", UserInfoPreferenceUtil.getValue("kid_gender", 1));
		return infoMap;
	}

	
	/**
	 * Treats a backup as valid only if it exists, is non-empty, lists at least two tables in
	 * sqlite_master and lets each table be queried without an SQLException or
	 * IllegalStateException. The early returns inside the try still pass through the finally
	 * block, which closes any open cursor and database.
	 */
	private boolean isValidateDBFile(File bakDbFile) {
		boolean rst = true;
		SQLiteDatabase openDatabase = null;
		Cursor query = null;
		try {
			if (!bakDbFile.exists()) {
				return false;
			} 
			
			if (bakDbFile.length() == 0) {
				return false;
			}

			// openOrCreateDatabase opens the backup in place; the empty-file check above stops an
			// empty file from being accepted as a new, empty database.
			openDatabase = SQLiteDatabase.openOrCreateDatabase(bakDbFile, null);
			query = openDatabase
					.rawQuery(
							"SELECT name FROM sqlite_master WHERE type='table' ",
							null);
			if (query.getCount() > 0) {
				ArrayList<String> tables = new ArrayList<String>();
				while (query.moveToNext()) {
					String string = query.getString(0);
					tables.add(string);
				}
				query.close();

				if (tables.size() < 2) {
					return false;
				}

				// Each table is queried and the cursor closed right away; the query is only there
				// to make unreadable tables fail.
				for (String table : tables) {
					query = openDatabase
							.query(table, null, null, null, null, null, null);
					query.close();
				}
				
				openDatabase.close();
			} else {
				rst = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			rst = false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			rst = false;
		} finally {
			if (null != query && !query.isClosed()) {
				query.close();
			}
			if (null != openDatabase && openDatabase.isOpen()) {
				openDatabase.close();
			}
		}

		return rst;
	}

	
	/**
	 * When asked, deletes the contents of the backup folder on every SD card through
	 * ListenFileUtils; with false it does nothing.
	 */
	public void clean(boolean isDeleteMyBackupDir) {
		if (isDeleteMyBackupDir) {
			for (String sdCardPath : DownLoadConfigUtil.getAllSdcard()) {
				String bakDirPath = sdCardPath + BAK_RELATIVE_PATH;
				ListenFileUtils.deleteAllFilesOnThread(bakDirPath);
			}
		}
	}

	/**
	 * Shows a test dialog whose confirm button starts UpdateApkService with "title" and "url_apk"
	 * extras and whose cancel button closes the dialog; touches outside the dialog don't cancel
	 * it.
	 */
	public static void testUpdateApkBackup(final Activity context) {
		AlertDialog dialog = DialogUtils
				.createBuilder(
						context)
				.setTitle("测试内部升级时备份")
				.setPositiveButton("立即升级",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									Intent updateIntent = new Intent(
											context,
											UpdateApkService.class);
									Bundle bundle = new Bundle();
									bundle.putString("title",
											"测试内部升级，备份");
									bundle.putString(
											"url_apk",
											"http://www.baidu.com");
									updateIntent.putExtras(bundle);
									context.startService(updateIntent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@SuppressLint("SimpleDateFormat")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
		dialog.setCanceledOnTouchOutside(false);
		// The window attributes are changed after show(): wrap-content width and a height of three
		// fifths of the screen, e.g. 1920 px gives 1152 px.
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		int screenPix = ScreenUtils.getScreenPix(context).heightPixels;
		p.height = screenPix * 3 / 5;
		dialog.getWindow().setAttributes(p);
	}

}
