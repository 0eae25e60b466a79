/*
 * Keeps process-wide static bookkeeping for audio chapter downloads and works out where their
 * files live across the device's storage volumes. A synchronized map from chapter id to its
 * download handler holds every known download, and a synchronized set records the ids whose file
 * is finished; the downloading count is derived from both as map size minus set size. Entries are
 * restored from the database, written back through the DAO, and reconciled with disk when
 * observers registered on each volume's download directory report files created or deleted. Volume
 * helpers list volumes by reflection, probe which are writable, and pick one by comparing free
 * space; file names are a chapter id plus fixed suffixes. Other helpers check a file's MD5,
 * request download URLs, and decide whether a local file may be played on this device or account.
 */
package com.evmeria.android.download;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evmeria.android.account.permission.PermissionManager;
import com.evmeria.android.account.security.AudioHeader;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.MD5Util;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.http.AudioFileHttpResponseHandler;
import com.evmeria.android.ilisten.dao.AudioDownloadDao;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.receiver.SDCardListener;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Has no instance state: every member is static, so the collections below are shared by every
 * caller and thread in the process.
 */
public class DownLoadConfigUtil {

	/**
	 * Appended to each volume root to form the download directory, so a root such as
	 * "/storage/emulated/0" becomes "/storage/emulated/0/appshare.ilisten.hd/audio/" and file
	 * names are appended directly after the trailing slash.
	 */
	public static final String RELATIVE_PATH = "/appshare.ilisten.hd/audio/";

	// The handler map
	/**
	 * Map key audioChapterId;value AudioFileHttpResponseHandler 下载监听操作类
	 */
	public static Map<String, AudioFileHttpResponseHandler> audioDownloadInfoMap = Collections
			.synchronizedMap(new HashMap<String, AudioFileHttpResponseHandler>());
	/**
	 * 已下载完成的audioChapterId集合
	 */
	public static Set<String> finishChapterAudioIdSet = Collections
			.synchronizedSet(new HashSet<String>());

	/**
	 * 是否存在额外的sdcard存在并且不可用; true是;false否
	 */
	public static Boolean extSdcardExistUnUse = null;

	// 下面是关于下载文件的APPAGENTS统计Tag标识
	/** 过程中异常: IOException事件 */
	public static final String APPAGENT_EVENT_TAG_EXCEPTION_IOEXCEPTION_PRE = "io_ex:";
	/** 过程中异常: 其他事件 */
	public static final String APPAGENT_EVENT_TAG_EXCEPTION_OTHER_PRE = "other_ex:";
	/** 过程中异常:OutOfMemoryError事件 */
	public static final String APPAGENT_EVENT_TAG_ERROR_OUTOFMEMORYERROR = "oom_er";
	/** 过程中:文件路径为空 */
	public static final String APPAGENT_EVENT_TAG_FILEPATH_ISEMPTY = "filepath_isempty";
	/** 过程中:文件不存在 */
	public static final String APPAGENT_EVENT_TAG_FILE_NOEXISTS = "file_noexists";
	/** 过程中:MD5一致 */
	public static final String APPAGENT_EVENT_TAG_MD5_CHECK_TRUE = "md5_check_true";
	/** 过程中:MD5不一致 */
	public static final String APPAGENT_EVENT_TAG_MD5_CHECK_FALSE = "md5_check_false";
	/** 过程中:MD5为空案例 */
	public static final String APPAGENT_EVENT_TAG_VALIDATE_MD5 = "md5_isnull_true";
	/**
	 * 下面是布尔validate判断的code
	 */
	public static final int MD5_CODE_FILEPATH_ISEMPTY_FALSE = 1;// 文件路径为空
	public static final int MD5_CODE_FILE_NOEXISTS_FALSE = 2;// 文件不存在
	public static final int MD5_CODE_MD5_ISNULL_TRUE = 3;// MD5为空案例
	public static final int MD5_CODE_MD5_CHECK_TRUE = 4;// MD5一致
	public static final int MD5_CODE_MD5_CHECK_FALSE = 5;// MD5不一致
	public static final int MD5_CODE_ERROR_OUTOFMEMORYERROR_FALSE = 6;// OutOfMemoryError事件
	public static final int MD5_CODE_EXCEPTION_IOEXCEPTION_FALSE = 7;// IOException事件
	public static final int MD5_CODE_EXCEPTION_OTHER_FALSE = 8;// 其他事件
	/**
	 * Event message for MD5 reporting; compareFileMD5 returns exactly one of codes 1 to 8, and
	 * each code pairs with one tag above, the two exception tags having values that end in a
	 * colon.
	 */
	public static final String APPAGENT_EVENT_MSG_VALIDATE_MD5 = "validate_md5";// MD5过程统计用

	/** iListener下载文件夹监听 */
	public static List<SDCardListener> sdCardListenerList = Collections
			.synchronizedList(new ArrayList<SDCardListener>());

	/**
	 * Units accepted by getSDFreeSize; any other value falls through to its default branch and
	 * gives bytes.
	 */
	public static final int SD_FREESIZE_UNIT_BYTE = 1;
	public static final int SD_FREESIZE_UNIT_KB = 2;
	public static final int SD_FREESIZE_UNIT_MB = 3;

	/**
	 * True only when a handler is mapped and not interrupted, so a handler paused by
	 * pauseAllDownloadMapInfo counts as not downloading even though it stays in the map.
	 */
	public static boolean isDownload(String audioChapterId) {
		AudioFileHttpResponseHandler responseHandler = getAudioFileHttpResponseHandler(audioChapterId);
		return responseHandler != null && !responseHandler.isInterrupt();
	}

	/**
	 * Mapped handlers minus finished ids, e.g. 5 mapped and 2 finished gives 3. It is clamped at 0
	 * because removeByAudioChapterId drops map entries without touching the finished set, so the
	 * set can outgrow the map; an empty map gives 0 whatever the set holds.
	 */
	public static int getDownloadingCount() {
		int count = 0;
		if (!audioDownloadInfoMap.isEmpty()) {
			count = audioDownloadInfoMap.size() - finishChapterAudioIdSet.size();
			if (count < 0)
				count = 0;
		}
		return count;
	}

	public static int getFinishCount() {
		return finishChapterAudioIdSet.size();
	}

	public static int getTotalCount() {
		return audioDownloadInfoMap.size();
	}

	/**
	 * Admits only ids already mapped; false for an empty id, an unmapped id, or an id already in
	 * the set, since Set.add rejects duplicates.
	 */
	public static boolean addFinishChapterAudioId(String audioChapterId) {
		if (TextUtils.isEmpty(audioChapterId))
			return false;
		return audioDownloadInfoMap.containsKey(audioChapterId) && finishChapterAudioIdSet.add(audioChapterId);
	}

	/**
	 * For an unmapped id the handler is first stored in the map and the database, then the id is
	 * added. The map entry is keyed by the handler's own chapter id, so the argument must equal it
	 * for map and set to stay aligned; if the handler has no downloadInfo nothing is stored but
	 * the id is still added.
	 */
	public static boolean addFinishChapterAudioId(String audioChapterId, AudioFileHttpResponseHandler finishHandler) {
		if (TextUtils.isEmpty(audioChapterId) || finishHandler == null) {
			return false;
		} else {
			if (audioDownloadInfoMap.containsKey(audioChapterId)) {
				return finishChapterAudioIdSet.add(audioChapterId);
			} else {
				storeByAudioChapterIdAndUpdateDb(finishHandler);
				return finishChapterAudioIdSet.add(audioChapterId);
			}
		}
	}

	public static boolean hasFinishChapterAudioId(String audioChapterId) {
		if (TextUtils.isEmpty(audioChapterId)) {
			return false;
		} else {
			return finishChapterAudioIdSet.contains(audioChapterId);
		}
	}

	/**
	 * Matches by prefix including the underscore, so audioId "12" matches "12_3" but not "123_1";
	 * the first hit ends the scan.
	 */
	public static boolean hasFinishAudioIdSubAudioChapterId(String audioId) {
		if (!TextUtils.isEmpty(audioId)) {
			String keyStart = audioId + "_";
			for (String audioChapterId : finishChapterAudioIdSet) {
				if (audioChapterId.startsWith(keyStart)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same prefix rule as above, counting every finished id of the audio: with "12_1", "12_2" and
	 * "123_1" finished, audioId "12" gives 2.
	 */
	public static int finishAudioIdSubAudioChapterIdCount(String audioId) {
		int count = 0;
		if (!TextUtils.isEmpty(audioId)) {
			String keyStart = audioId + "_";
			for (String audioChapterId : finishChapterAudioIdSet) {
				if (audioChapterId.startsWith(keyStart)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Touches only the finished set; the map entry and the database row stay.
	 */
	public static boolean removeFinishChapterAudioId(String audioChapterId) {
		if (TextUtils.isEmpty(audioChapterId)) {
			return false;
		} else {
			return finishChapterAudioIdSet.remove(audioChapterId);
		}
	}

	/**
	 * PermissionManager answers with an int and only the value 1 counts as authorized.
	 */
	public static boolean isAuthorized(int id) {
		return PermissionManager.isAuthorized(id) == 1;
	}

	public static boolean isAuthorized(String name) {
		return PermissionManager.isAuthorized(name) == 1;
	}

	/**
	 * 判断map已经存在audioChapterId的DowndloadInfo
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static boolean hasAudioChapterIdInMap(String audioChapterId) {
		if (TextUtils.isEmpty(audioChapterId)) {
			return false;
		}
		return audioDownloadInfoMap.containsKey(audioChapterId);
	}

	/**
	 * 判断map是否已经存在audioId下的分章audioChapterId是否正在下载
	 * 
	 * @param audioId
	 * @return
	 */
	public static boolean hasDownloadingAudioIdSubChapterIdInMap(String audioId) {
		// Walks the key view without holding the map's lock; if another thread changes the map
		// mid-scan the ConcurrentModificationException is swallowed and the answer is false. A
		// mapped but interrupted chapter does not count.
		if (!TextUtils.isEmpty(audioId)) {
			String keyStart = audioId + "_";
			try {
				Set<String> audioChapterIdSet = audioDownloadInfoMap.keySet();
				for (String audioChapterId : audioChapterIdSet) {
					if (audioChapterId.startsWith(keyStart)) {
						AudioFileHttpResponseHandler responseHandler = getAudioFileHttpResponseHandler(audioChapterId);
						if (!(responseHandler == null || responseHandler.isInterrupt())) {
							return true;
						}
					}
				}
			} catch (ConcurrentModificationException e) {
			}
		}
		return false;
	}

	/**
	 * 稳定存入Dao和map
	 * 
	 * @param audioFileHttpResponseHandler
	 */
	public static void storeByAudioChapterIdAndUpdateDb(AudioFileHttpResponseHandler audioFileHttpResponseHandler) {
		// An existing map entry is kept rather than replaced (the empty if discards
		// storeByAudioChapterId's result), yet the DAO insert runs in both cases with the given
		// handler's downloadInfo.
		if (audioFileHttpResponseHandler != null && audioFileHttpResponseHandler.downloadInfo != null) {
			if (storeByAudioChapterId(audioFileHttpResponseHandler)) {
			}
			AudioDownloadDao.getIntences().insertAudioDownloadInfo(audioFileHttpResponseHandler.downloadInfo);
		}
	}

	/**
	 * 维护本地文件大小并存入Dao和map
	 * 
	 * @param audioFileHttpResponseHandler
	 */
	public static void storeByAudioChapterIdAndUpdateDb(AudioFileHttpResponseHandler audioFileHttpResponseHandler,
			long currFileSize) {
		// Same as the one-argument form, but the current on-disk size is handed to the DAO
		// together with the download info.
		if (audioFileHttpResponseHandler != null && audioFileHttpResponseHandler.downloadInfo != null) {
			if (storeByAudioChapterId(audioFileHttpResponseHandler)) {
			}
			AudioDownloadDao.getIntences().insertAudioDownloadInfo(audioFileHttpResponseHandler.downloadInfo,
					currFileSize);
		}
	}

	/**
	 * 将DowndloadInfo存入map
	 * 
	 * @param audioFileHttpResponseHandler
	 * @return
	 */
	public static boolean storeByAudioChapterId(AudioFileHttpResponseHandler audioFileHttpResponseHandler) {
		// Returns true only when a new entry was inserted; a handler already stored under the same
		// id is never replaced, and null handlers or ids never reach the map.
		if (audioFileHttpResponseHandler == null || audioFileHttpResponseHandler.getAudioChapterId() == null) {
			return false;
		}
		if (hasAudioChapterIdInMap(audioFileHttpResponseHandler.getAudioChapterId())) {
			return false;
		} else {
			audioDownloadInfoMap.put(audioFileHttpResponseHandler.getAudioChapterId(), audioFileHttpResponseHandler);
			return true;
		}
	}

	/**
	 * 将DowndloadInfo从map移除
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static AudioFileHttpResponseHandler removeByAudioChapterId(String audioChapterId) {
		// Null for an empty or unknown id; the finished set and the database keep any record of
		// the id.
		if (hasAudioChapterIdInMap(audioChapterId)) {
			return audioDownloadInfoMap.remove(audioChapterId);
		} else {
			return null;
		}
	}

	/**
	 * 稳定将DowndloadInfo从Dao和map销毁，并刷新下载角标状态
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static AudioFileHttpResponseHandler removeByAudioChapterIdAndDb(String audioChapterId) {
		// The database row goes first (its result is ignored), then the map entry, then the
		// finished id; the download-count event fires only when the id had been marked finished,
		// since only then does the visible count change.
		if (AudioDownloadDao.getIntences().deleteDownloadInfoByAudioChapterId(audioChapterId)) {
		}
		AudioFileHttpResponseHandler audioFileHttpResponseHandler = audioDownloadInfoMap.remove(audioChapterId);
		if (removeFinishChapterAudioId(audioChapterId)) {
			EventTypes.updateEvent_UPDATE_DOWNLOAD_COUNT();
		}
		return audioFileHttpResponseHandler;
	}

	/**
	 * 暂停所有下载；状态不为4和5的下载状态设置成0
	 */
	public static void pauseAllDownloadMapInfo() {
		// Iteration over a synchronizedMap view must hold the map's own lock, which is why the
		// loop runs inside synchronized. Every handler is interrupted, but the MD5-check and
		// header-add error states are kept so a pause does not hide a failed file; all others
		// become STATE_PAUSE.
		Set<String> audioChapterIdSet = audioDownloadInfoMap.keySet();
		synchronized (audioDownloadInfoMap) {
		for (String audioChapterId : audioChapterIdSet) {
			AudioFileHttpResponseHandler audioFileHttpResponseHandler = audioDownloadInfoMap.get(audioChapterId);
			audioFileHttpResponseHandler.setInterrupt(true);
			if (audioFileHttpResponseHandler.getAudioDownloadAndFileState() != AudioFileHttpResponseHandler.STATE_MD5CHECK_ERROR
					&& audioFileHttpResponseHandler.getAudioDownloadAndFileState() != AudioFileHttpResponseHandler.STATE_TTCHEADERADD_ERROR) {
				audioFileHttpResponseHandler
						.setAudioDownloadAndFileState(AudioFileHttpResponseHandler.STATE_PAUSE);
			}
		}
		}
	}

	/**
	 * 处理所有未下载完成的下载；将清除map对应的audioChapterId和Db的对应audioChapterId的信息
	 * 
	 */
	public static void removeAllNoCompeleteMapInfoAndDbDelete() {
		// Ids to delete are collected first and removed after the loop, because removing from the
		// map while iterating its key view would throw ConcurrentModificationException. Each
		// handler is interrupted; one whose file is finished is kept and marked finished instead
		// of deleted.
		Set<String> audioChapterIdSet = audioDownloadInfoMap.keySet();
		ArrayList<String> removeaAudioChapterIdList = new ArrayList<String>();
		for (String audioChapterId : audioChapterIdSet) {
			AudioFileHttpResponseHandler audioFileHttpResponseHandler = audioDownloadInfoMap.get(audioChapterId);
			audioFileHttpResponseHandler.setInterrupt(true);
			if (audioFileHttpResponseHandler.hasFinishFile()) {
				addFinishChapterAudioId(audioChapterId);
			} else {
				removeaAudioChapterIdList.add(audioChapterId);
			}
		}
		for (String audioChapterId : removeaAudioChapterIdList) {
			removeByAudioChapterIdAndDb(audioChapterId);
		}
	}

	/**
	 * 获得下载处理类
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static AudioFileHttpResponseHandler getAudioFileHttpResponseHandler(String audioChapterId) {
		// An empty id yields null without a map lookup.
		if (hasAudioChapterIdInMap(audioChapterId)) {
			return audioDownloadInfoMap.get(audioChapterId);
		} else {
			return null;
		}
	}

	/**
	 * 根据audioChapterId查找sdcard中存在的音频文件
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static File getPlayAudioFileByAudioChapterId(String audioChapterId) {
		// Volumes are tried in getAllSdcard order and the first existing finished file wins, e.g.
		// id "12_3" on "/storage/emulated/0" checks
		// "/storage/emulated/0/appshare.ilisten.hd/audio/12_3.audio". Temporary download files are
		// never returned.
		if (!TextUtils.isEmpty(audioChapterId)) {
			String[] sds = getAllSdcard();
			if (sds == null || sds.length == 0)
				return null;
			File file=null;
			for (String sd : sds) {
				file = new File(sd + RELATIVE_PATH + getFileNameFromAudioChapterId(audioChapterId));
				if (file != null && file.exists()) {
					return file;
				}
			}
		}
		return null;
	}

	/**
	 * 根据audioChapterId查找sdcard中存在的音频文件另外一种策略的查找文件,先取得支持的sdcards
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static AudioFileInfo getDownloadFile(String audioChapterId) {
		// Builds one AudioFileInfo per readable and writable volume and folds them pairwise with
		// compare, starting from the first. If the winner's state is 0 the fold result is dropped
		// and the volume with the most free bytes is chosen instead; ties keep the earlier volume,
		// so with equal space the first listed wins.
		if (!TextUtils.isEmpty(audioChapterId)) {
			List<String> sdcards = getAllCanWriteAndReadSdcard();
			AudioFileInfo AudioFileInfo = null;
			if (sdcards == null || sdcards.isEmpty()) {
				return AudioFileInfo;
			}
			List<AudioFileInfo> audioFileInfoList = new ArrayList<AudioFileInfo>();
			for (String path : sdcards) {
				audioFileInfoList.add(new AudioFileInfo(path, audioChapterId));
			}
			AudioFileInfo = audioFileInfoList.get(0);
			for (int i = 1; i < audioFileInfoList.size(); i++) {
				AudioFileInfo = AudioFileInfo.compare(audioFileInfoList.get(i));
			}
			if (AudioFileInfo.getState() == 0) {
				AudioFileInfo = audioFileInfoList.get(0);
				for (int i = 1; i < audioFileInfoList.size(); i++) {
					if (AudioFileInfo.getFreeByteSize() >= audioFileInfoList.get(i).getFreeByteSize()) {
					} else {
						AudioFileInfo = audioFileInfoList.get(i);
					}
				}
			}
			return AudioFileInfo;
		}
		return null;
	}

	/**
	 * Keeps volumes that exist and report read and write access. From KitKat on, a volume must
	 * also pass a real write probe: a "w_test" directory under the download path is deleted if
	 * present, otherwise created, so successive calls alternate between the two. If nothing
	 * qualifies, primary external storage is returned, so the list is never empty.
	 */
	public static List<String> getAllCanWriteAndReadSdcard() {
		String[] sds = getAllSdcard();
		List<String> resultList = new ArrayList<String>();
		for (int i = 0; i < sds.length; i++) {
			if (!TextUtils.isEmpty(sds[i])) {
				File file = new File(sds[i]);
				if (file.exists() && file.canRead() && file.canWrite()) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						resultList.add(sds[i]);
					} else {
						// mkdirs also creates the download directory itself on first use, since
						// the probe sits inside it.
						File d = new File(sds[i] + RELATIVE_PATH + "w_test");
						if (d.exists()) {
							if (d.delete()) {
								resultList.add(sds[i]);
							}
						} else {
							if (d.mkdirs()) {
								resultList.add(sds[i]);
							}
						}
					}
				}
			}
		}
		if (resultList.isEmpty()) {
			resultList.add(Environment.getExternalStorageDirectory().getPath());
		}
		return resultList;
	}

	/**
	 * 判断是否存在额外的sdcard存在并且不可用，结果会被缓存
	 * 
	 * @return
	 */
	public static boolean isExtSdcardUnUse_set(boolean reNet) {
		// The result is cached in extSdcardExistUnUse; null means not yet computed, and reNet true
		// forces a recompute, which reruns the write probe.
		if (extSdcardExistUnUse == null || reNet)
			extSdcardExistUnUse = isExtSdcardUnUse();
		return extSdcardExistUnUse;
	}

	/**
	 * 判断是否存在額外的sdcard存在但是又不可用
	 * 
	 * @return
	 */
	public static boolean isExtSdcardUnUse() {
		// True only from KitKat on, when at most one volume passes the write probe while the
		// system lists two or more, e.g. a listed removable card that cannot be written while
		// primary storage can.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			List<String> sdcards = getAllCanWriteAndReadSdcard();
			if (sdcards.size() <= 1) {
				String[] allSdcards = getAllSdcard();
				if (allSdcards == null || allSdcards.length < 2) {
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Single-element fallback built once at class load; it is shared, so callers must not change
	 * its contents.
	 */
	public static final String[] AllSdcardPaths_One = { Environment.getExternalStorageDirectory().getPath() };

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String[] getAllSdcard() {
		String[] paths = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return AllSdcardPaths_One;
		} else {
			StorageManager sm = (StorageManager) MyApplication.getInstances().getSystemService(
					Context.STORAGE_SERVICE);
			try {
				paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (paths == null || paths.length == 0) {
				return AllSdcardPaths_One;
			}
		}
		return paths;
	};

	/**
	 * 監控sdcard里内容的变化
	 */
	public static void setDownloadDirFileObserver() {
		// Previous observers are stopped and dropped first, so repeated calls do not leave several
		// observers on the same directory.
		for (SDCardListener item : sdCardListenerList) {
			item.stopWatching();
		}
		sdCardListenerList.clear();
		String[] sds = getAllSdcard();
		if (sds == null || sds.length == 0)
			return;
		for (String sd : sds) {
			String path = sd + RELATIVE_PATH;
			final SDCardListener sdCardListener = new SDCardListener(path, new SDCardListener.CallBack() {
				@Override
				public void onCreate(String audioFileFilePath) {
					// Only finished ".audio" names are handled, so ".audio.download" temp files
					// are ignored. The value is taken as a bare file name: the id is the text
					// before its first dot, so "12_3.audio" yields "12_3".
					if (audioFileFilePath != null && audioFileFilePath.endsWith(".audio")) {
						String audioFileFileName = audioFileFilePath.split("\\.")[0];
						if (!TextUtils.isEmpty(audioFileFileName)) {
							// Reconciles memory with disk: no handler means the id is dropped from
							// the finished set, a handler whose file is finished marks it
							// finished, and a handler without a file is removed from the map only,
							// leaving the database row.
							AudioFileHttpResponseHandler audioFileHttpResponseHandler = getAudioFileHttpResponseHandler(audioFileFileName);
							if (audioFileHttpResponseHandler == null) {
								removeFinishChapterAudioId(audioFileFileName);
							} else if (audioFileHttpResponseHandler.hasFinishFile()) {
								addFinishChapterAudioId(audioFileFileName);
							} else {
								removeByAudioChapterId(audioFileFileName);
							}
						}
						EventTypes.updateEvent_FINISH_AUDIO_FILE_CREATE(audioFileFilePath);
					}
				}

				@Override
				public void onDel(String audioFileFilePath) {
					// Same reconciliation as onCreate, because the outcome depends on what
					// hasFinishFile now sees on disk rather than on which event arrived; only the
					// event posted afterwards differs.
					if (audioFileFilePath != null && audioFileFilePath.endsWith(".audio")) {
						String audioFileFileName = audioFileFilePath.split("\\.")[0];
						if (!TextUtils.isEmpty(audioFileFileName)) {
							AudioFileHttpResponseHandler audioFileHttpResponseHandler = getAudioFileHttpResponseHandler(audioFileFileName);
							if (audioFileHttpResponseHandler == null) {
								removeFinishChapterAudioId(audioFileFileName);
							} else if (audioFileHttpResponseHandler.hasFinishFile()) {
								addFinishChapterAudioId(audioFileFileName);
							} else {
								removeByAudioChapterId(audioFileFileName);
							}
						}
						EventTypes.updateEvent_FINISH_AUDIO_FILE_DELET(audioFileFilePath);
					}
				}
			});
			// Watching starts before the observer is recorded, so a later call to this method can
			// stop it.
			sdCardListener.startWatching();
			sdCardListenerList.add(sdCardListener);
		}
	}

	/**
	 * 清空所有sdcard下载目录中的临时下载文件
	 */
	public static void clearAllTmpFile() {
		// Deletes every file that TmpAudioDownloadFilter accepts in each volume's download
		// directory; failed deletions are ignored and volumes without the directory are skipped.
		// The count event fires once at the end, even if nothing was deleted.
		String[] sds = getAllSdcard();
		if (sds == null || sds.length == 0)
			return;
		for (String sd : sds) {
			File tmpFile = new File(sd + RELATIVE_PATH);
			if (tmpFile == null || !tmpFile.exists() || !tmpFile.isDirectory())
				continue;
			File[] tmpFiles = tmpFile.listFiles(new TmpAudioDownloadFilter());
			if (tmpFiles == null || tmpFiles.length == 0)
				continue;
			for (File file : tmpFiles) {
				if (file.delete()) {
				}
			}
		}
		EventTypes.updateEvent_UPDATE_DOWNLOAD_COUNT();
	}

	/**
	 * 获取sdcard的可用空间
	 * 
	 * @param sdcardPath
	 * @param unit
	 * @return
	 */
	public static long getSDFreeSize(String sdcardPath, int unit) {
		// Block size and block count are held as longs before multiplying, so large cards do not
		// overflow int; e.g. 262144 blocks of 4096 bytes give 1073741824 bytes, 1048576 KB or 1024
		// MB, with division truncating. Any exception, such as from an unusable path, gives -1.
		try {
			StatFs sf = new StatFs(sdcardPath);
			long blockSize = sf.getBlockSize();
			long availableBlocks = sf.getAvailableBlocks();
			switch (unit) {
			case SD_FREESIZE_UNIT_KB:
				return availableBlocks * blockSize / 1024;
			case SD_FREESIZE_UNIT_MB:
				return availableBlocks * blockSize / (1024 * 1024);
			default:
				return availableBlocks * blockSize;
			}
		} catch (Exception e) {
		}
		return -1;
	}

	// 下面是关于audioChapterId和临时文件、正式文件之间的关系约束
	/**
	 * 返回文件名字:audioChapterId相关联
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static String getFileNameFromAudioChapterId(String audioChapterId) {
		// The three suffixes tie a chapter id to its files: "<id>.audio" when finished,
		// "<id>.audio.download" while downloading, "<id>.audio.download.ttc" after the header is
		// added. A null id gives "null.audio" through string concatenation.
		return audioChapterId + ".audio";
	}

	/**
	 * 返回文件名字:添加文件头后的文件名字
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static String getAddHeaderFileNameFromAudioChapterId(String audioChapterId) {
		return audioChapterId + ".audio.download.ttc";
	}

	/**
	 * 关于audioChapterId相关联的临时下载文件名字
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static String getTmpFileNameFromAudioChapterId(String audioChapterId) {
		return audioChapterId + ".audio.download";
	}

	/**
	 * 根据audioChapterId删除相关联可见音频和不可见下载文件
	 * 
	 * @param audioChapterId
	 */
	public static void deleteAudioFileByAudioChapterId(String audioChapterId) {
		// Removes the finished and the temporary file of the chapter in every volume whose
		// download directory exists; failed deletions are ignored and the count event fires once
		// for any non-empty id.
		if (!TextUtils.isEmpty(audioChapterId)) {
			String[] dirPaths = DownLoadConfigUtil.getAllSdcard();
			if (dirPaths == null || dirPaths.length == 0)
				return;
			for (String dirPath : dirPaths) {
				File dir = new File(dirPath + DownLoadConfigUtil.RELATIVE_PATH);
				if (dir.exists()) {
					File audioFile = new File(dir, DownLoadConfigUtil.getFileNameFromAudioChapterId(audioChapterId));
					audioFile.delete();
					File tmpAudioFile = new File(dir,
							DownLoadConfigUtil.getTmpFileNameFromAudioChapterId(audioChapterId));
					tmpAudioFile.delete();
				}
			}
			EventTypes.updateEvent_UPDATE_DOWNLOAD_COUNT();
		}
	}

	/**
	 * 获取DB中所有的下载信息存入map，已完成的记入完成集合，返回未完成的下载
	 * 
	 * @return
	 */
	public static ArrayList<AudioFileHttpResponseHandler> getDbAllAudioDownloadInfoToMap() {
		// Returns null both when the database is empty and when every record is finished, so
		// callers must check for null. A handler already mapped for an id is reused rather than
		// rebuilt, and the count event fires only when the database returned records.
		List<BaseAudioDownloadInfo> list = AudioDownloadDao.getIntences().getAllAudioDownloadInfo();
		if (list == null || list.size() == 0) {
			return null;
		}
		ArrayList<AudioFileHttpResponseHandler> audioFileHttpResponseHandlerList = new ArrayList<AudioFileHttpResponseHandler>();
		for (BaseAudioDownloadInfo baseAudioDownloadInfo : list) {
			if (baseAudioDownloadInfo == null) {
				continue;
			}
			AudioFileHttpResponseHandler responseHandler = getAudioFileHttpResponseHandler(baseAudioDownloadInfo.audioChapterId);
			if (responseHandler == null) {
				// Built from the record and put into the map only; nothing is written back, since
				// the record came from the database.
				responseHandler = AudioDownloadManager.getDownloadManager().newAudioFileHttpResponseHandler(
						baseAudioDownloadInfo);
				if (storeByAudioChapterId(responseHandler)) {
				}
			}
			if (responseHandler.hasFinishFile()) {
				addFinishChapterAudioId(responseHandler.getAudioChapterId());
			} else {
				audioFileHttpResponseHandlerList.add(responseHandler);
			}
		}
		EventTypes.updateEvent_UPDATE_DOWNLOAD_COUNT();
		return audioFileHttpResponseHandlerList.isEmpty() ? null : audioFileHttpResponseHandlerList;
	}

	/**
	 * Adds handlers only for records not yet mapped; unlike getDbAllAudioDownloadInfoToMap it
	 * neither marks finished ids nor fires the count event.
	 */
	public static void getDbAllAudioDownloadInfoToMapByChapterAudioId(int chapterAudioId) {
		List<BaseAudioDownloadInfo> list = AudioDownloadDao.getIntences().getAllAudioDownloadInfoByChapterAudioId(
				chapterAudioId);
		if (list == null || list.size() == 0) {
			return;
		}
		for (BaseAudioDownloadInfo baseAudioDownloadInfo : list) {
			if (baseAudioDownloadInfo == null
					|| hasAudioChapterIdInMap(baseAudioDownloadInfo.audioChapterId)) {
				continue;
			}
			AudioFileHttpResponseHandler responseHandler = AudioDownloadManager.getDownloadManager()
					.newAudioFileHttpResponseHandler(baseAudioDownloadInfo);
			if (storeByAudioChapterId(responseHandler)) {
			}
		}
	}

	/**
	 * 获得audioChapterId的audioId
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static String getAudioIdFromAudioChapterId(String audioChapterId) {
		// Requires a non-null id; "12_3" and "12_3_4" both give "12", and an id without an
		// underscore is returned as is.
		if (audioChapterId.contains("_")) {
			return audioChapterId.split("_")[0];
		} else {
			return audioChapterId;
		}
	}

	public static boolean isAudioIdChapterInfoFromAudioChapterId(String audioChapterId, int audioId) {
		if (TextUtils.isEmpty(audioChapterId)) {
			return false;
		} else {
			// The audioId is compared as text with a trailing underscore: "12_3" with 12 is true,
			// with 1 it is false.
			return audioChapterId.startsWith(String.valueOf(audioId) + "_");
		}
	}

	public static Map<String, AudioFileHttpResponseHandler> getAllDownloadInfoFromMapByChapterAudioId(int audioId) {
		// Returns null rather than an empty map, both when nothing is mapped and when no chapter
		// of the audio is found; the lock is held while the key view is iterated.
		if (audioDownloadInfoMap.size() == 0) {
			return null;
		}
		Map<String, AudioFileHttpResponseHandler> map = new HashMap<String, AudioFileHttpResponseHandler>();
		Set<String> keySet = audioDownloadInfoMap.keySet();
		synchronized (audioDownloadInfoMap) {
		for (String audioChapterId : keySet) {
			if (DownLoadConfigUtil.isAudioIdChapterInfoFromAudioChapterId(audioChapterId, audioId)) {
				AudioFileHttpResponseHandler audioFileHttpResponseHandler = audioDownloadInfoMap.get(audioChapterId);
				if (audioFileHttpResponseHandler != null) {
					map.put(audioChapterId, audioFileHttpResponseHandler);
				}
			}
		}
		}
		return map.size() > 0 ? map : null;
	}

	/**
	 * 这是一个分章节
	 * 
	 * @param baseBean
	 * @return
	 */
	public static boolean isChapter(BaseBean baseBean) {
		// Any non-empty "chapter_id" value makes the bean a chapter.
		return !TextUtils.isEmpty(baseBean.getStr("chapter_id"));
	}

	/**
	 * 这是一个分章节的专辑 或者 单一音频
	 * 
	 * @param baseBean
	 * @return
	 */
	public static boolean isSignalOrChapters(BaseBean baseBean) {
		// Only the exact string "1" counts; a missing or other value gives false.
		return "1".equals(baseBean.getStr("is_multichapter"));
	}

	/****************************************************************
	 * 
	 * MD5相关
	 * 
	 * 
	 **************************************************************/

	/**
	 * 校验文件的MD5，返回对应的MD5_CODE
	 * 
	 * @param audioFileTmpFilePath
	 * @param targetValue
	 *            期望的MD5值
	 * @return
	 */
	public static int compareFileMD5(String audioFileTmpFilePath, String targetValue) {
		// Checks run in order: empty path 1, missing file 2, empty expected MD5 3, then the hash
		// decides 4 or 5. Code 3 is returned without reading the file at all.
		if (StringUtils.isEmpty(audioFileTmpFilePath)) {// 文件路径为空
			return MD5_CODE_FILEPATH_ISEMPTY_FALSE;
		}
		File audioFile = new File(audioFileTmpFilePath);
		if (audioFile == null || !audioFile.exists()) {// 文件不存在
			return MD5_CODE_FILE_NOEXISTS_FALSE;
		}
		if (StringUtils.isEmpty(StringUtils.cleanNull(targetValue))) {// MD5为空
			return MD5_CODE_MD5_ISNULL_TRUE;
		}
		try {
			// Hashing reads the whole file; the comparison is a case-sensitive String.equals, so
			// the expected value must use the same letter case as MD5Util's output.
			// OutOfMemoryError is caught on its own because it is an Error, not an Exception.
			if (targetValue.equals(MD5Util.getFileMD5String(audioFile))) {// MD5一致
				return MD5_CODE_MD5_CHECK_TRUE;
			} else {// MD5不一致
				return MD5_CODE_MD5_CHECK_FALSE;
			}
		} catch (OutOfMemoryError e) {
			return MD5_CODE_ERROR_OUTOFMEMORYERROR_FALSE;
		} catch (IOException e) {
			return MD5_CODE_EXCEPTION_IOEXCEPTION_FALSE;
		} catch (Exception e) {
			return MD5_CODE_EXCEPTION_OTHER_FALSE;
		}
	}

	public static String getExceptionMessage(Exception e) {
		// Gives the text "null" for a null exception; for a non-null one the message itself may
		// still be null.
		return e == null ? "null" : e.getMessage();
	}

	/****************************************************************
	 * 
	 * 
	 * 获取下载链接
	 * 
	 **************************************************************/
	/**
	 * 获取单本下载URL
	 * 
	 * @param audioChapterId
	 * @param callback
	 */
	public static void getDownloadUrlFromNetByAudioChapterId(String audioChapterId,
			final IGetDownloadUrl callback) {
		// Only retcode "0" counts as success, and then onGetDownloadUrl is invoked with null;
		// missing data, any other retcode or a transport error all go to onUnGetDownloadUrl. A
		// null callback is tolerated.
		TreeMap<String, String> maps = new TreeMap<String, String>();
		maps.put("audio_chapter_id", audioChapterId);
		MyApplication.getInstances().getHttpTools()
				.requestToParse("\u672a\u77e5", maps, new HttpTools.RequestCallback() {

					@Override
					public void success(Response response) {
						if (response != null && response.isHasData() && response.getMap() != null) {
							if ("0".equals(response.getMap().getStr("retcode"))) {
								if (callback != null) {
									callback.onGetDownloadUrl(null);
								}
							} else {
								if (callback != null) {
									callback.onUnGetDownloadUrl();
								}
							}
						} else {
							if (callback != null) {
								callback.onUnGetDownloadUrl();
							}
						}
					}

					@Override
					public void error(ResponseState state, String msg) {
						if (callback != null) {
							callback.onUnGetDownloadUrl();
						}
					}
				});
	}

	/**
	 * 更新专辑下载URL
	 * 
	 * @param audioId
	 * @param callback
	 */
	public static void getDownloadUrlMapFromNetByAudioId(String audioId, final IGetDownloadUrlMap callback) {
		// Same handling as the single-chapter request: retcode "0" calls onGetDownloadUrlMap with
		// null, every other outcome calls onUnGetDownloadUrlMap.
		TreeMap<String, String> maps = new TreeMap<String, String>();
		maps.put("audio_id", audioId);
		MyApplication.getInstances().getHttpTools()
				.requestToParse("\u672a\u77e5", maps, new HttpTools.RequestCallback() {

					@Override
					public void success(Response response) {
						if (response != null && response.isHasData() && response.getMap() != null) {
							if ("0".equals(response.getMap().getStr("retcode"))) {
								if (callback != null) {
									callback.onGetDownloadUrlMap(null);
								}
							} else {
								if (callback != null) {
									callback.onUnGetDownloadUrlMap();
								}
							}
						} else {
							if (callback != null) {
								callback.onUnGetDownloadUrlMap();
							}
						}
					}

					@Override
					public void error(ResponseState state, String msg) {
						if (callback != null) {
							callback.onUnGetDownloadUrlMap();
						}
					}
				});
	}

	/** 可在本机直接播放的本地文件路径缓存; key audioChapterId */
	public static Map<String, String> canUseLocalAudioPath = Collections
			.synchronizedMap(new HashMap<String, String>());

	/**
	 * 如果当前机或者当前账号可以直接播放本地，则返回播放本地的文件路径。如果都不可以，则返回空串。
	 * 
	 * @param audioChapterId
	 * @return
	 */
	public static String getCanUseLocalAudioFilePath(String audioChapterId) {
		// Null for an empty id or when no finished file exists, "" when the header check fails or
		// the file cannot be read, otherwise the absolute path. A cached path is returned only
		// while its file still exists.
		if (TextUtils.isEmpty(audioChapterId)) {
			return null;
		}
		String filPath = canUseLocalAudioPath.get(audioChapterId);
		if (!TextUtils.isEmpty(filPath)) {
			File file = new File(filPath);
			if (file != null && file.exists()) return filPath;
		}
		File file = DownLoadConfigUtil.getPlayAudioFileByAudioChapterId(audioChapterId);
		if (file == null) {
			return null;
		}
		// 查看本地文件音频是否可以在本机播放
		try {
			// The device check runs first and only a device-bound path is cached in
			// canUseLocalAudioPath; a path allowed by the user check is returned but rechecked on
			// every call.
			AudioHeader audioHeader = AudioHeader.createFromTTCFile(file);
			if (audioHeader.checkDeviceId()) {
				filPath = file.getAbsolutePath();
				canUseLocalAudioPath.put(audioChapterId, filPath);
			} else if (audioHeader.checkUserId()) {
				filPath = file.getAbsolutePath();
			} else {
				filPath = "";
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			filPath = "";
		} catch (IOException e) {
			e.printStackTrace();
			filPath = "";
		}
		return filPath;
	}

	/**
	 * Both branches build the same dialog and differ only in whether the builder receives the
	 * Activity. The TYPE_SYSTEM_ALERT window type lets it appear from a non-Activity context,
	 * which on Android needs the system alert window permission; the status bar is collapsed
	 * afterwards so the dialog is visible.
	 */
	public static void showUnDevOrUsrAudioDialog(Context con, BaseBean audio, int position) {
		if (con instanceof Activity) {
			AlertDialog ad = DialogUtils.createBuilder((Activity) con).setTitle(AudioUtil.getName(audio))
					.setMessage("本地文件不属于当前账号，无法解密播放!")
					.setNegativeButton(R.string.text_dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			ad.show();
			ActivityUtils.collapseStatusBar(con);
		} else {
			AlertDialog ad = DialogUtils.createBuilder(con).setTitle(AudioUtil.getName(audio))
					.setMessage("本地文件不属于当前账号，无法解密播放!")
					.setNegativeButton(R.string.text_dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			ad.show();
			ActivityUtils.collapseStatusBar(con);
		}
	}
}
