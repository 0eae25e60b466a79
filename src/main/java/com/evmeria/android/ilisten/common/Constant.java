/*
 * Holds app-wide constants and shared mutable state: preference file and key names, API
 * parameters, default screen size, login and update flags, and the external-storage paths and file
 * extensions for caches, downloaded APKs, audio and lyrics. Fields without final act as global
 * variables that any code may read or overwrite, so their values here are only starting defaults.
 * All storage paths are computed once, when the class is first loaded.
 */
package com.evmeria.android.ilisten.common;

import android.os.Environment;

/**
 * 常量定义类
 * 
 */
public class Constant {
	
	//渠道号
	public static String CHANNEL_ID;
	public static final String THIRDPARTY = "thirdparty";

	public static final String	API_FORMAT	= "json";
	public static final String	API_VERSION	= "1.0";

	public static final String	PRD_CALLER	= "3007";
	/**
	 * Unlike the caller id above, this is not final, so other code can replace the default 3.6 at
	 * runtime.
	 */
	public static String	PRD_VERSION	= "3.6";
	public static final String	KEY_PREFERENCES	= "ilisten_hd_config";
	public static final String	KEY_PRODUCT	= "ilisten_product";
	public static final String	NO_AD	= "no_ad";
	public static final String	SETTING_HOTLIST_UPDATE_DAY	= "setting_hotlist_update_day";
	public static final String	SHOW_WELCOME_AD	= "show_welcome_ad";
	public static final String	SETTING_PUSH_STATUS	= "setting_push_status";
	public static final String	SETTING_NIGHTMODE_STATUS	= "setting_nightmode_status";
	// 微信appid
	public static final String WX_APPID = "YOUR_WX_APPID";
	// 当前屏幕宽度像素
	public static int width_px = 480;
	/**
	 * Default size of 480 by 800 pixels; both fields are mutable, so other code can overwrite
	 * them.
	 */
	public static int height_px = 800;
	public static int setBabyHead=1;
	public static final int PAGESIZE = 21;
	
	// 退出登录
	public static boolean isNormalExit = false;
	// 判断是否HD登录
	public static boolean isLoginHD = false;
	// 在首页更多界面为true，刷新UI，表示登录了HD
	public static boolean isAtMoreFragment = false;
	
	//是否新的更新,true表示有新的更新，跳出更新框
	public static boolean isUpdateApk = false;
	//是否显示更新对话框
	public static boolean isShowUpdateDialog = true;
	//是否继续显示提示对话框
	public static boolean isShowTipsDialog=true;
	//新反馈数量
	public static int newFeedbackCount=0;

	// 保存剩余空间大小值20M
	public static long SAVE_FREESPACE_BYTE = 1024 * 1024 * 20;

	// SDCARD 路径
	public static final String DEFAULT_SDCARD = Environment.getExternalStorageDirectory().getPath();
	
	// SDCARD 缓存路径
	public static final String CACHEDIR =Environment.getExternalStorageDirectory().getPath() + "/appshare.ilisten.hd";;
	/**
	 * Unlike the other cache directories, this one sits directly under the storage root in
	 * /aps/common/ rather than inside CACHEDIR.
	 */
	public static final String CACHEDIR_COMMON =Environment.getExternalStorageDirectory().getPath() + "/aps/common/";
	//需要升级的apk
	public static final String PATH_TMP = CACHEDIR + "/ilistenhd_final_aps-android.tmp";
	//需要升级下载好的apk
	public static final String PATH_APK = CACHEDIR + "/ilistenhd_final_aps-android.apk";
	
	//图片缓存路径
	public static final String CACHEDIR_IMG = CACHEDIR + "/imgs/";
	
	//用户信息缓存路径
	public static final String CACHEDIR_USER = CACHEDIR + "/user/";
	//data xml 缓存路径
	public static final String CACHEDIR_DATA = CACHEDIR + "/data/";
	//cache 缓存路径
	public static final String CACHEDIR_CACHE = CACHEDIR + "/cache/";
	//tmp 临时路径
	public static final String CACHEDIR_TMP = CACHEDIR + "/tmp/";
	//音频根目录
	public static final String CACHEDIR_RELATIVE_PATH = "/appshare.ilisten.hd";	
	//音频相对路径
	public static final String AUDIO_RELATIVE_PATH = "/appshare.ilisten.hd/audio/";
	//歌词相对路径
	public static final String CACHEDIR_LYRIC = CACHEDIR + "/lyric/";
	//音频扩展名
	public static final String EXT_AUDIO = ".audio";
	/**
	 * The extensions build on one another: ".audio", then ".audio.download", then
	 * ".audio.download.ttc". So a name ending in ".audio.download" does not end with EXT_AUDIO,
	 * and the three can be told apart with endsWith.
	 */
	public static final String EXT_AUDIO_DOWNLOAD = ".audio.download";
	public static final String EXT_AUDIO_TTC = ".audio.download.ttc";
	//歌词扩展名
	public static final String EXT_LYRIC = ".aric";

	public static final String STATISTICS_AUIDO_SEARCH = "search";

	//点击音频播放按钮 数据格式触发点
	public static final String STATISTICS_AUDIO_CLICK = "click_audio";
	
	/**
	 * One constant is a retry count and two are play limits, and local playback gets the larger
	 * one (35 against 20 for online); the units depend on the code that reads them.
	 */
	public static final int		RETRY_PLAY_TIMEOUT_ONLINE	= 3;
	public static final int		TIMEOUT_PLAY_LOCAL	= 35;
	public static final int		TIMEOUT_PLAY_ONLINE	= 20;
	public static boolean isPushMsg=false;
}
