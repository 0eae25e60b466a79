/*
 * Keeps audio cache settings and per-item play counts in the private "sp_audio_tmp" preferences
 * and uses them to trim the temporary audio directory. initData copies server-supplied values into
 * the settings. When the directory's total size exceeds the configured maximum, clearAudioTmp
 * first deletes files older than the statistics window, oldest first, and then the least-played
 * files until enough bytes are freed. File names are decrypted with AESUtils to recover source
 * URLs, which give play counts and completion state.
 */
package com.evmeria.android.ilisten.utils.player.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.webkit.URLUtil;

import com.evmeria.android.account.security.util.AESUtils;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.MD5Util;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：音频缓存配置信息
 * 
 */
@SuppressLint("UseSparseArrays")
public class AudioCacheConfigUtils {

	/**
	 * Preference keys. Play counts use PLAY_TIMES_ as a prefix, followed by either the URL's MD5
	 * or the raw key.
	 */
	private static String AUDIO_TMP_ENABLE = "AUDIO_TMP_ENABLE";
	private static String CACHE_SIZE_MAX = "CACHE_SIZE_MAX";
	private static String MIN_LEFT_SPACE = "MIN_LEFT_SPACE";
	private static String DELETE_PERCENT = "DELETE_PERCENT";
	private static String STAT_DAYS = "STAT_DAYS";
	private static String PLAY_TIMES_ = "PLAY_TIMES_";

	public static final String DOWNLOAD_PATH = Constant.CACHEDIR_TMP;//缓存文件路径
	public static final int PRECACHE_SIZE = 300 * 1000;//预缓存大小
	public static final int AUDIO_BUFFER_MAX_LENGTH = 20 * 1024 * 1024;//缓存文件最大大小
	public static final int CACHE_FILE_NUMBER = 50;//缓存文件个数


	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("sp_audio_tmp", Context.MODE_PRIVATE);
	}

	/**
	 * 音频临时目录开启状态（1为开启，0为关闭）
	 * */
	public static int getAudioTmpEnable(Context context) {
		// Returns 1 until initData or the setter stores a value.
		return getSharedPreferences(context).getInt(AUDIO_TMP_ENABLE, 1);
	}

	public static void setAudioTmpEnable(Context context, int value) {
		// commit writes synchronously and blocks the calling thread; every setter here does the
		// same.
		getSharedPreferences(context).edit().putInt(AUDIO_TMP_ENABLE, value).commit();
	}

	/**
	 * 音频临时目录最大值（单位M）
	 * */
	public static int getCacheSizeMax(Context context) {
		// Defaults to 200; clearAudioTmp multiplies it by 1024*1024 to get bytes.
		return getSharedPreferences(context).getInt(CACHE_SIZE_MAX, 200);
	}

	public static void setCacheSizeMax(Context context, int value) {
		getSharedPreferences(context).edit().putInt(CACHE_SIZE_MAX, value).commit();
	}

	/**
	 * 磁盘保留空间，不要小于这个值（单位M）
	 * */
	public static int getMinLeftSpace(Context context) {
		return getSharedPreferences(context).getInt(MIN_LEFT_SPACE, 20);
	}

	public static void setMinLeftSpace(Context context, int value) {
		getSharedPreferences(context).edit().putInt(MIN_LEFT_SPACE, value).commit();
	}

	/**
	 * 删除比例（如果发现这个缓存目录大小超过阀值，将从这个缓存目录中删除指定比例的缓存文件；范围0-100）
	 * */
	public static int getDeletePercent(Context context) {
		// The default of 30 makes trimming aim for 70% of the maximum size.
		return getSharedPreferences(context).getInt(DELETE_PERCENT, 30);
	}

	public static void setDeletePercent(Context context, int value) {
		getSharedPreferences(context).edit().putInt(DELETE_PERCENT, value).commit();
	}

	/**
	 * 统计的时间态（单位天）
	 * */
	public static int getStatDays(Context context) {
		// Defaults to 14; deleteOverStatDayFiles treats files modified more than this many days
		// ago as stale.
		return getSharedPreferences(context).getInt(STAT_DAYS, 14);
	}

	public static void setStatDays(Context context, int value) {
		getSharedPreferences(context).edit().putInt(STAT_DAYS, value).commit();
	}

	/**
	 * 播放次数设置
	 */
	public static int getPlayTimes(Context context, String key) {
		if (URLUtil.isHttpUrl(key)) {
			key = MD5Util.getMD5String(key);
		}
		return getSharedPreferences(context).getInt(PLAY_TIMES_ + key, 0);
	}

	public static void setPlayTimes(Context context, String key, int value) {
		if (URLUtil.isHttpUrl(key)) {
			key = MD5Util.getMD5String(key);
		}
		getSharedPreferences(context).edit().putInt(PLAY_TIMES_ + key, value).commit();
	}

	public static void setPlayTimesPlus(Context context, String key) {
		if (URLUtil.isHttpUrl(key)) {
			key = MD5Util.getMD5String(key);
		}
		// key is already hashed here. getPlayTimes only rehashes http URLs, so the hex digest
		// passes through unchanged and reads the same entry.
		getSharedPreferences(context).edit().putInt(PLAY_TIMES_ + key, getPlayTimes(context, key) + 1).commit();
	}

	/**
	 * 获取系统参数，数据初始化
	 * */
	public static void initData(BaseBean bean) {
		// A null bean leaves the settings as they were; otherwise all five settings are
		// overwritten from the bean.
		if (bean != null) {
			setAudioTmpEnable(MyApplication.getInstances(), bean.getInt("enable"));
			setCacheSizeMax(MyApplication.getInstances(), bean.getInt("cache_size_max"));
			setDeletePercent(MyApplication.getInstances(), bean.getInt("delete_percent"));
			setMinLeftSpace(MyApplication.getInstances(), bean.getInt("min_left_space"));
			setStatDays(MyApplication.getInstances(), bean.getInt("stat_days"));
		}
	}

	/**
	 * 缓存文件更新算法
	 * */
	public static void clearAudioTmp(final Context context, Handler handler) {
		//获取当前临时目录的大小
		long cacheSize = getAudioTmpDirSize();
		//最大值
		long maxSize = getCacheSizeMax(context) * 1024L * 1024L;
		//设置的删除比例
		long size = maxSize * (100 - getDeletePercent(context)) / 100;
		//如果大小超过最大值就需要删除
		if (cacheSize > maxSize) {
			// Worked example with defaults: the maximum is 200 MB and the target is 140 MB, so a
			// 250 MB directory needs 110 MB freed. If stale files free 40 MB, the remaining 70 MB
			// comes from the least-played files.
			size = cacheSize - size;//要删除的大小
			// Whole files are deleted, so this step can free more than asked. The remainder then
			// drops to zero or below, and the play-count step is skipped.
			long overStatDayFilesSize = deleteOverStatDayFiles(context, size);
			size = size - overStatDayFilesSize;
			if (size > 0) {//超过统计天数的缓存已经删除完了，依然没到设置的阈值
				deleteLeastPlayTimesFiles(context, size);
			}
		}
	}

	private static long getAudioTmpDirSize() {
		long cacheSize = 0;
		File dir = new File(Constant.CACHEDIR_TMP);
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					// Only direct children are summed; a subdirectory adds its own entry length,
					// not the size of its contents.
					cacheSize += files[i].getAbsoluteFile().length();
				}
			}
		}
		return cacheSize;
	}

	/**清除未缓存完成的文件*/
	public static long clearUnFinishFiles() {
		long cacheSize = 0;
		File dir = new File(Constant.CACHEDIR_TMP);
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					// Each name is decrypted back to its source URL. A file whose download
					// ProxyFileUtils does not report as finished is deleted, and its length, read
					// before deletion, is added to the returned total.
					if (!ProxyFileUtils.isFinishCache(AESUtils.decrypt(files[i].getName()))) {
						cacheSize += files[i].length();
						files[i].delete();
					}
				}
			}
		}
		return cacheSize;
	}

	/**删除超过统计天数的缓存文件*/
	public static long deleteOverStatDayFiles(Context context, long size) {
		long deleteFileSize = 0;
		// 获取dir目录下的所有文件
		File dir = new File(Constant.CACHEDIR_TMP);
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			// 按文件最后修改时间生序排序
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File f1, File f2) {
					// Returns the sign of the difference rather than the long difference itself,
					// because casting that difference to int could overflow.
					long diff = f1.lastModified() - f2.lastModified();
					if (diff > 0)
						return 1;
					else if (diff < 0)
						return -1;
					return 0;
				}
			});
			// 删除统计天数之前修改的缓存
			long rang = System.currentTimeMillis() - getStatDays(context) * 24L * 3600 * 1000;
			int i = 0;
			// Stops once enough bytes are freed or the list ends. Files newer than the cutoff are
			// skipped. Because the array is sorted oldest first, the oldest stale files are
			// removed first.
			while (deleteFileSize < size && i <files.length) {
				if (files[i].lastModified() < rang) {
					deleteFileSize += files[i].length();
					files[i].delete();
				}
				++i;
			}
		}
		LogUtils.d("info", "deleteOverStatDayFiles Size:" + deleteFileSize);
		return deleteFileSize;
	}

	/**删除最小播放次数*/
	public static long deleteLeastPlayTimesFiles(Context context, long size) {
		long deleteFileSize = 0;
		File dir = new File(Constant.CACHEDIR_TMP);
		if (dir != null && dir.exists() && dir.isDirectory()) {
			List<Map<String, String>> listMap = new ArrayList<Map<String, String>>(); // 地址+播放次数
			// Pairs each decrypted URL with its play count, kept as a string, so the list can be
			// sorted by plays.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				String key = files[i].getName();
				map.put("url", AESUtils.decrypt(key));
				map.put("times", "" + getPlayTimes(context, map.get("url")));// 播放次数
				listMap.add(map);
			}

			// 按播放次数排序
			Collections.sort(listMap, new Comparator<Map<String, String>>() {
				@Override
				public int compare(Map<String, String> lhs, Map<String, String> rhs) {
					String v1 = lhs.get("times");
					String v2 = rhs.get("times");
					// Ascending order puts the least-played entries first. Collections.sort is
					// stable, so entries with equal counts keep their listing order.
					return Integer.valueOf(v1).compareTo(Integer.valueOf(v2));
				}
			});

			int j = 0;
			// 从前向后遍历，先删除播放次数最少的文件
			while (j < listMap.size() && deleteFileSize < size) {
				// The path is rebuilt from the URL with getTmpFile rather than taken from the
				// listed File. An entry whose rebuilt path does not exist is skipped without
				// counting toward the freed size.
				File file = getTmpFile(listMap.get(j).get("url"));
				// 计算所有文件大小
				if (file != null && file.exists()) {
					deleteFileSize += file.length();
					ProxyFileUtils.deleteFile(listMap.get(j).get("url"));
					// Clearing the count means a file cached again later starts with no plays
					// instead of inheriting the old count.
					setPlayTimes(context, listMap.get(j).get("url"), 0);// 删除后：次数清零
				}
				++j;
			}
		}
		return deleteFileSize;
	}

	public static File getTmpFile(String url) {
		// Joins DOWNLOAD_PATH with a name that ProxyFileUtils derives from the URL. URI.create
		// throws IllegalArgumentException for a malformed URL.
		return new File(DOWNLOAD_PATH, ProxyFileUtils.getValidFileName(URI.create(url)));
	}

}
