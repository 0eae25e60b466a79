/*
 * Serves as the app-wide singleton for the audio player. It holds the shared runtime state that
 * activities and background threads read and write: API endpoints, network and APN status, caches,
 * image options and the login token. onCreate, run by the platform or on demand through
 * getInstances, loads the saved API URL, channel id and version, then starts crash reporting, the
 * connectivity receiver, the image loader and push. preload and getDoc run network requests on
 * their own threads and write the results into preferences and Constant fields that later screens
 * read. exit stops playback, saves playlist, breakpoint and backups, then kills the process.
 */
package com.evmeria.android.core;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.evmeria.android.bean.AudioMarkBean;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.common.util.FileUtils;
import com.evmeria.android.common.util.ImageLoaderUtils;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.dao.ADDao;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.db.AuthorizeDBHelper;
import com.evmeria.android.ilisten.db.MetadataSQLiteHelper;
import com.evmeria.android.ilisten.hd.WelcomeActivity;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.PlayerController;
import com.evmeria.android.ilisten.hd.player.Playlist;
import com.evmeria.android.ilisten.receiver.NetWorkChangeReciver;
import com.evmeria.android.ilisten.receiver.PushReciver;
import com.evmeria.android.ilisten.utils.player.proxy.AudioCacheConfigUtils;
import com.evmeria.android.utils.ActivityManagerUtils;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.AppInitUtil;
import com.evmeria.android.utils.AppSettingPreferenceUtil;
import com.evmeria.android.utils.ApplicationUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.BackupUtil;
import com.evmeria.android.utils.DataPreferenceUtil;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.ImgFileNameGenerator;
import com.evmeria.android.utils.NetwotkStatus;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.utils.download.UpdateApkService;
import com.evmeria.android.utils.regulard.CheckUpdateManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpHost;

/**
 * Single Application object; mInstance points at the live instance, and most helpers reach it
 * through getInstances or getContext rather than a passed Context.
 */
public class MyApplication extends Application {

	public Handler handler;
	public int typeAct = 0;
	public int typeIndex = 0;
	public int typePocket = 0;

	/**
	 * Static, so it is shared by every instance; it is false until activityResumed is first called
	 * and then reflects whichever of activityResumed or activityPaused ran last.
	 */
	private static boolean isApplicationVisible;

	public static boolean isApplicationVisible() {
		return isApplicationVisible;
	}

	public static void activityResumed() {
		isApplicationVisible = true;
	}

	public static void activityPaused() {
		isApplicationVisible = false;
	}

	/**
	 * Class names checked by isNavigationAct; nothing in this class adds entries, so the list is
	 * empty unless another class fills it.
	 */
	private ArrayList<String> mainActivits = new ArrayList<String>(4);
	/**
	 * Kept as text and defaults to "0" until setServerTime stores a value.
	 */
	private String ServerTime = "0";

	/**
	 * Starts as "cmnet" and is overwritten only as a side effect of getHttpProxy, so getApnType
	 * returns this default until that method has run.
	 */
	private static String apnType = "cmnet";
	/**
	 * Assigned in the constructor and again in onCreate, so it is non-null as soon as any instance
	 * has been constructed.
	 */
	private static MyApplication mInstance = null;

	/**
	 * Static and created lazily, so one HttpTools is shared by all callers until resetApi replaces
	 * it.
	 */
	private static HttpTools httpTools;
	public static String SERVER_FILE = "https://www.storyfiles.example/";
	public static String API_POST = "https://api.storyapp.example/api.php";
	public static String API_GET = "https://api.storyapp.example/api.php";
	/**
	 * Static list shared across the process and not cleared by exit.
	 */
	public static ArrayList<String> doanloadsIds = new ArrayList<String>();

	/**
	 * Handler() binds to the looper of the thread that constructs the application, and
	 * showToastCenter posts through it; mInstance is set here so getInstances sees the object even
	 * before onCreate has run.
	 */
	public MyApplication() {
		handler = new Handler();
		mInstance = this;
	}

	/**
	 * When no instance exists yet, it builds one; the constructor fills mInstance, and attachToApp
	 * gives it the base context of the application returned by app.AppInfo.getApplication() and
	 * runs onCreate.
	 */
	public static MyApplication getInstances() {
		if (mInstance == null) {
			new MyApplication().attachToApp(app.AppInfo.getApplication());
		}
		return mInstance;
	}

	/**
	 * The program's Application is com.seldatra.ilisten.hd.App: the old HD app's MyApplication runs
	 * on its context and does its own start-up (onCreate) the first time the HD part asks for it.
	 */
	private void attachToApp(Application app) {
		// The base context must be attached before onCreate, because onCreate reads preferences,
		// resources and system services through it.
		attachBaseContext(app.getBaseContext());
		onCreate();
	}

	/**
	 * Built once through AppInitUtil and reused afterwards; only resetApi forces a new one.
	 */
	public HttpTools getHttpTools() {
		if (httpTools == null) {
			AppInitUtil app = new AppInitUtil();
			httpTools = app.initHttpTools(MyApplication.this);
		}

		return httpTools;
	}

	/**
	 * Goes through getHttpTools, so it also creates the shared HttpTools when none exists yet.
	 */
	public void setHttpToolsApi(String url, String value) {
		getHttpTools().setApi(url, value);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		// Requests a garbage collection before passing the low-memory callback to the framework.
		System.gc();
		super.onLowMemory();
	}

	/**
	 * Updates both endpoint fields to the same URL and persists it under "apiUrl", which onCreate
	 * reads on the next start; the HttpTools is then rebuilt instead of reused from the cache.
	 */
	public void resetApi(String url) {
		API_GET = url;
		API_POST = url;
		AppSettingPreferenceUtil.setValue("apiUrl", url);
		AppInitUtil appInitUtil = new AppInitUtil();
		httpTools = appInitUtil.initHttpTools(MyApplication.this);
	}

	/**
	 * 程序终止的时候执行
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public String getApnType() {
		return apnType;
	}

	/**
	 * Returns the HTTP proxy that the active network needs, or null for Wi-Fi, a plain data APN or
	 * no network; as a side effect it records the detected APN name in apnType.
	 */
	public final HttpHost getHttpProxy() {
		HttpHost httpHost = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				String netTypeName = netInfo.getTypeName();
				String netExtraName = netInfo.getExtraInfo();

				// On mobile data the APN name from getExtraInfo becomes apnType, or "unknown" when
				// the platform gives none.
				if (netTypeName.equalsIgnoreCase("MOBILE")) {
					if (netExtraName == null)
						apnType = "unknown";
					else
						apnType = netExtraName;

					if (netExtraName != null) {
						// APN names beginning with cmwap, uniwap or 3gwap, in any case, all map to
						// the same fixed proxy on port 80.
						if (netExtraName.toLowerCase(Locale.US).startsWith("cmwap")
								|| netExtraName.toLowerCase(Locale.US).startsWith("uniwap")
								|| netExtraName.toLowerCase(Locale.US).startsWith("3gwap")) {
							httpHost = new HttpHost("10.0.0.172", 80);
						} else if (netExtraName.startsWith("#777")) {
							Cursor cursor = null;
							final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
							cursor = getContext().getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);

							// Only the first row is read; ctwap and wap users get a proxy, while
							// ctnet and card users only get an apnType label.
							if (cursor.getCount() > 0) {
								cursor.moveToFirst();
								String proxyStr = cursor.getString(cursor.getColumnIndex("user"));
								if (proxyStr != null && !proxyStr.equals("")) {
									if (proxyStr.startsWith("ctwap")) {
										httpHost = new HttpHost("10.0.0.200", 80);
										apnType = "ctwap";
									} else if (proxyStr.toLowerCase(Locale.US).startsWith("wap")) {
										httpHost = new HttpHost("10.0.0.200", 80);
										apnType = "1x_wap";
									} else if (proxyStr.startsWith("ctnet")) {
										apnType = "ctnet";
									} else if (proxyStr.toLowerCase(Locale.US).startsWith("card")) {
										apnType = "1x_net";
									}
								}
							}
							if (cursor != null)
								cursor.close();
						}
					}

				} else if (netTypeName.equalsIgnoreCase("WIFI") || netTypeName.equalsIgnoreCase("WI FI")) {
					// Wi-Fi needs no proxy, so httpHost stays null.
					apnType = "wifi";
				}
			}
		} catch (Exception ex) {
			// Any failure, such as the provider query being refused, sets apnType to "unknown" and
			// returns whatever proxy had been chosen before the failure, which is usually null.
			ex.printStackTrace();
			apnType = "unknown";
		}

		return httpHost;
	}

	/**
	 * Filled in onCreate from the mobile info that ActivityManagerUtils reports, and replaceable
	 * through setUuid.
	 */
	private String uuid;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Adapter of the audio list currently on screen, kept here so other components can reach it;
	 * it is only stored, never created here.
	 */
	private BaseAdapter currentAudioAdapter;

	public BaseAdapter getCurrentAdapter() {
		return currentAudioAdapter;
	}

	public void setCurrentAdapter(BaseAdapter currentAudioAdapter) {
		this.currentAudioAdapter = currentAudioAdapter;
	}

	/** 获取应用程序版本（versionName） */
	public String getVersion() {
		// Looks up a fixed package name rather than getPackageName(); if that lookup fails, the
		// current Constant.PRD_VERSION is returned.
		PackageInfo pinfo = null;
		String version = Constant.PRD_VERSION;
		try {
			pinfo = getApplicationContext().getPackageManager().getPackageInfo("com.evmeria.android.ilisten.hd", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pinfo == null) {
			return version;
		}
		version = pinfo.versionName;
		return version;
	}

	/**
	 * Calls getInstances first so a context is available even before the platform has created the
	 * application.
	 */
	public static Context getContext() {
		if (mInstance == null) {
			getInstances();
		}
		return mInstance.getApplicationContext();
	}

	/**
	 * Shutdown order matters: playback is paused and the playlist saved first, the current
	 * breakpoint is written with the still-set playId, and only after that is the shared player
	 * state cleared.
	 */
	private void exit() {
		Constant.isNormalExit = true;
		PlayerController.pausePlay(getInstances());
		Playlist.getInstance().saveCurPlayList();
		// 将当前的断点数据写到数据库
		AudioMarkBean.insterChapterInfo(AudioPlayerService.playId, AudioPlayerService.currentTime);
		// Cleared after the breakpoint write above, because that write uses playId and
		// currentTime.
		AudioPlayerService.playId = "";
		AudioPlayerService.status = AudioPlayerService.Status.IDLE;
		AudioPlayerService.musicMode = AudioPlayerService.MusicMode.LIST_CYCLE;
		typeAct = 0;
		typeIndex = 0;
		typePocket = 0;
		Intent intent = new Intent(getContext(), AudioPlayerService.class);
		stopService(intent);
		NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The player notification uses the app_name string resource id as its notification id.
		mgr.cancel(R.string.app_name);
		SharedPreferences sp = getSharedPreferences("app_setting", MODE_PRIVATE);
		// Resets the stored alarm setting so a sleep timer is not shown as active on the next
		// start.
		sp.edit().putInt("playsetting_alarm", 0).commit();
		// Built from the same service intent with request code 0, so the cancel removes an alarm
		// registered with a matching PendingIntent.
		PendingIntent pi = PendingIntent.getService(getContext(), 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		// The slow work runs off the calling thread; killing the process comes last so the cache
		// deletion, playlist clear, backup and database close have finished first.
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				PlayerController.resetService(getApplicationContext());
				FileUtils.deleteFile(new File(Constant.CACHEDIR_CACHE));
				AudioPlayerService.getPlaylist().clear();
				backupAll();
				AudioDB.getIntences().closeDB();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
	}

	
	/**
	 * Delegates to BackupUtil; exit calls it before the database is closed.
	 */
	public void backupAll() {
		BackupUtil.getInstance().backupAllDbAndKidInfo();
	}

	/**
	 * Fixed pool of one thread, so download runnables run one after another in submission order.
	 */
	private ThreadPoolExecutor downloaderExecutorService = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

	/**
	 * Runs once per process, either from the platform or from getInstances through attachToApp.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Both endpoints come from the same preference key, so GET and POST always start out
		// pointing at one URL.
		API_GET = AppSettingPreferenceUtil.getValue("apiUrl", "https://api.storyapp.example/api.php");
		API_POST = AppSettingPreferenceUtil.getValue("apiUrl", "https://api.storyapp.example/api.php");
		setEnvirlist();
		mInstance = this;
		// Uses getContext, which works here because the constructor already set mInstance.
		uuid = ActivityManagerUtils.getMobileInfo(getContext()).getUuid();

		// 初始化下载存储文件夹
		DownLoadConfigUtil.setDownloadDirFileObserver();

		initPayChannelId();

		getAppVersion(this);
		
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		// Listens for connectivity changes; updateConnectedFlags then sets netWorkStatus at once
		// instead of leaving it at UNCONN until a change arrives.
		netWorkChangeReciver = new NetWorkChangeReciver();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		super.registerReceiver(netWorkChangeReciver, intentFilter);
		updateConnectedFlags();

		// 配置缓存图片的缓存地址
		File fileCache = new File(Constant.CACHEDIR_IMG);
		// The image cache directory must exist before the disk cache is built on it.
		if (!fileCache.exists()) {
			fileCache.mkdirs();
		}
		// The same story icon is passed for all three drawable arguments, with -1 for the last
		// two.
		DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(true, com.evmeria.android.ilisten.hd.R.drawable.story_def_icon,
				com.evmeria.android.ilisten.hd.R.drawable.story_def_icon, com.evmeria.android.ilisten.hd.R.drawable.story_def_icon, -1,
				-1);
		initImageLoader(getApplicationContext(), options, fileCache, new ImgFileNameGenerator());
		PushManager pushManager = new PushManager();
		// Push is registered last among the SDK set-ups, with PushReciver handling incoming
		// messages.
		pushManager.onApplicationOnCreate(this, new PushReciver());

		// Despite its name, initAd only installs the CrashHandler.
		initAd();
	}

	/**
	 * Registers CrashHandler against this application; no ad code runs here.
	 */
	private void initAd() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	/*
	 * 初始化环境
	 */
	public void setEnvirlist() {
		String url = AppSettingPreferenceUtil.getValue("apiUrl", "http://api.storyapp.example/api.php");
		if (url != null) {
			if (url.startsWith("http://api")) {
				envirarray = getResources().getStringArray(com.evmeria.android.ilisten.hd.R.array.api_array);
			} else if (url.startsWith("http://dev")) {
				envirarray = getResources().getStringArray(com.evmeria.android.ilisten.hd.R.array.dev_array);
			} else if (url.startsWith("http://at1")) {
				envirarray = getResources().getStringArray(com.evmeria.android.ilisten.hd.R.array.at1_array);
			} else if (url.startsWith("http://at2")) {
				envirarray = getResources().getStringArray(com.evmeria.android.ilisten.hd.R.array.at2_array);
			} else {
				envirarray = getResources().getStringArray(com.evmeria.android.ilisten.hd.R.array.api_array);
			}
		}
	}

	/**
	 * Falls back to api_array when setEnvirlist has not filled envirarray.
	 */
	public String[] getEnvirarray() {
		return envirarray == null ? getResources().getStringArray(com.evmeria.android.ilisten.hd.R.array.api_array) : envirarray;
	}

	private String[] envirarray;

	/**
	 * Configures the shared ImageLoader singleton once, with a disk cache in cacheDir named by the
	 * given generator.
	 */
	public static void initImageLoader(Context context, DisplayImageOptions options, File cacheDir, FileNameGenerator fileNameGenerator) {
		// 50 * 1024 * 1024 is 52,428,800 bytes with a cap of 100 files; LIFO loads the most
		// recently requested image first, and only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(fileNameGenerator).diskCache(new UnlimitedDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	/*
	 * 判断是否是导航
	 */
	public boolean isNavigationAct(String className) {
		// Plain membership test by exact class name against mainActivits.
		return mainActivits.contains(className);
	}

	public String getServerTime() {
		return ServerTime;
	}

	public void setServerTime(String serverTime) {
		ServerTime = serverTime;
	}

	/**
	 * The activity argument is not used; it runs the same shutdown as exit().
	 */
	public void exit(Activity act) {
		exit();
	}

	public void execteDownloadRunable(Runnable runnable) {
		// Tasks queue behind the single worker thread.
		downloaderExecutorService.execute(runnable);
	}

	public boolean isDownloadWaitting() {
		// With one core thread, this is true as soon as one download is running, so a new runnable
		// would have to wait.
		return (downloaderExecutorService.getActiveCount() >= downloaderExecutorService.getCorePoolSize());
	}

	public void getApp() {
	}

	/**
	 * Reads the channel id from the manifest meta-data into Constant.CHANNEL_ID, which preload
	 * sends as market_channel_id.
	 */
	private void initPayChannelId() {
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// The + "" turns the value into text, so a missing key yields the text "null".
			Constant.CHANNEL_ID = appInfo.metaData.get("UMENG_CHANNEL") + "";
		} catch (PackageManager.NameNotFoundException e) {
			// Used only when the package itself cannot be found.
			Constant.CHANNEL_ID = "aps-android";
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing when offline; otherwise a new thread sends the ilisten.preload request with the
	 * screen size and applies the reply to preferences, Constant fields, the push table, ads and
	 * update settings.
	 */
	public void preload(final int width, final int height) {
		boolean isOnline = NetworkUtils.isConnected(MyApplication.this);
		if (isOnline) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Response res;
					HashMap<String, String> params = new HashMap<String, String>();
					// The caller code, platform, version, screen size in pixels and channel id
					// identify this client to the server.
					params.put("caller", "3007");
					params.put("type", "android");
					params.put("prd_ver", Constant.PRD_VERSION);

					params.put("width_px", String.valueOf(width));
					params.put("height_px", String.valueOf(height));
					params.put("market_channel_id", Constant.CHANNEL_ID);
					res = getInstances().getHttpTools().requestToParse("ilisten.preload", params);
					Logger.d(params);
					// Every reply field is applied only for a NORMAL status; the update check at
					// the end runs either way.
					if (res.status == ResponseState.NORMAL) {
						BaseBean map = res.getMap();
						BaseBean proinfo = null;
						try {
							// A failed cast leaves proinfo null, which skips the product section
							// but not the rest.
							proinfo = (BaseBean) map.get("product_info");
						} catch (Exception e) {
							e.printStackTrace();
						}
						String SERVER_FILE_TMP = map.getStr("server_file");
						// The file server base URL changes only when the reply carries a non-empty
						// value.
						if (!StringUtils.isEmpty(SERVER_FILE_TMP))
							SERVER_FILE = SERVER_FILE_TMP;

						if (proinfo != null) {
							// Product details go into the "ilisten_product" preferences and are
							// committed together before the update check below.
							SharedPreferences sp = getSharedPreferences("ilisten_product", MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("prd_code", proinfo.getStr("prd_code"));
							edit.putString("prd_api_caller", proinfo.getStr("prd_api_caller"));
							edit.putString("prd_name", proinfo.getStr("prd_name"));
							edit.putString("prd_version", proinfo.getStr("prd_version"));
							edit.putString("prd_requirement", proinfo.getStr("prd_requirement"));
							edit.putString("prd_icon_url", proinfo.getStr("prd_icon_url"));
							edit.putString("prd_tags", proinfo.getStr("prd_tags"));
							edit.putString("prd_description", proinfo.getStr("prd_description"));
							edit.putString("new_feature", proinfo.getStr("new_feature"));
							edit.putString("prd_download_url", proinfo.getStr("prd_download_url"));
							edit.putString("prd_info_url", proinfo.getStr("prd_info_url"));
							edit.putString("prd_type", proinfo.getStr("prd_type"));
							edit.putString("prd_mode", proinfo.getStr("prd_mode"));
							edit.putString("in_status", proinfo.getStr("in_status"));
							edit.putString("product_upgrade", map.getStr("product_upgrade"));
							edit.commit();

							// 提示更新
							String updateVer = proinfo.getStr("prd_version");
							// The server version must be present, not the text "null", and rank
							// above the built-in version in compareVersion before an update
							// counts.
							boolean isUpdate = updateVer != null && !"null".equals(updateVer) && ActivityUtils.compareVersion(Constant.PRD_VERSION, updateVer) < 0;
							if (isUpdate) {
								Constant.isUpdateApk = true;
								// Any partial temp file is removed before a new download may
								// start.
								File file = new File(Constant.PATH_TMP);
								if (file.exists()) {
									file.delete();
								}
								// The APK is downloaded automatically only on Wi-Fi and only with
								// an SD card present.
								if (NetworkUtils.getConnectedType(getInstances()) == ConnectivityManager.TYPE_WIFI
										&& FileUtil.isHaveSDCard()) {
									File file1 = new File(Constant.PATH_APK);
									// No APK on disk yet, so the download starts at once.
									if (!file1.exists()) {
										UpdateApkService.startUpdateApkService(getContext(), proinfo.getStr("prd_download_url"), getInstances().getString(
												R.string.app_name)
												+ " V" + proinfo.getStr("prd_version"), null, false);
									} else {
										if (file1.exists()) {
											try {
												@SuppressWarnings("deprecation")
												String new_ver = ApplicationUtils.getApplicationInfoByApkFilePath(getInstances(), Constant.PATH_APK).versionName;

												// An APK already on disk is kept unless its version
												// ranks below the server version; an older one is
												// deleted and downloaded again.
												boolean isDownload = ActivityUtils.compareVersion(new_ver, updateVer) < 0;
												if (isDownload) {
													file1.delete();
													UpdateApkService.startUpdateApkService(getContext(), proinfo.getStr("prd_download_url"),
															getInstances().getString(R.string.app_name) + " V" + proinfo.getStr("prd_version"), null,
															false);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}

							}

						}
						// Push messages are stored only when present and not the text "null", and
						// Constant.isPushMsg then tells other screens that there are new ones.
						if (map.get("push_msg") != null && !"null".equals(map.get("push_msg"))) {
							try {
								@SuppressWarnings("unchecked")
								ArrayList<BaseBean> push = (ArrayList<BaseBean>) map.get("push_msg");
								MetadataSQLiteHelper m = new MetadataSQLiteHelper(getContext());
								m.insertPushMsg(push);
								Constant.isPushMsg = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// switch
						UserInfoPreferenceUtil.setValue("needParentVerify", 1);
						// Both switches are first reset to 1, so a reply without "switchs" leaves
						// them at 1.
						UserInfoPreferenceUtil.setValue("permitBackgroundPlay", 1);

						BaseBean switchs;
						// The server values replace the defaults only when a "switchs" block is
						// present.
						if (map.get("switchs") != null) {
							int needParentVerify = 1;
							int permitBackgroundPlay = 1;
							switchs = (BaseBean) map.get("switchs");

							needParentVerify = switchs.getInt("needParentVerify");
							permitBackgroundPlay = switchs.getInt("permitBackgroundPlay");

							UserInfoPreferenceUtil.setValue("needParentVerify", needParentVerify);
							UserInfoPreferenceUtil.setValue("permitBackgroundPlay", permitBackgroundPlay);
						}

						// setting
						if (map.get("setting") != null) {
							BaseBean settings = (BaseBean) map.get("setting");
							if (settings != null) {
								Object obj;
								// An "autorun" block configures the scheduled update checks
								// through CheckUpdateManager.
								Object autoRunObj = settings.get("autorun");
								if (autoRunObj != null) {
									BaseBean autoRun = (BaseBean) autoRunObj;
									CheckUpdateManager checkUpdateManager = new CheckUpdateManager();
									checkUpdateManager.initConfig(getInstances(), autoRun);
								}

								// Play-cache settings also refresh the minimum free space that
								// Constant.SAVE_FREESPACE_BYTE holds.
								obj = settings.get("playcache");
								if (obj != null) {
									BaseBean playChace = (BaseBean) obj;
									AudioCacheConfigUtils.initData(playChace);
									// The minimum left space is given in megabytes; for example,
									// 100 becomes 100 * 1024 * 1024 = 104,857,600 bytes.
									Constant.SAVE_FREESPACE_BYTE = AudioCacheConfigUtils.getMinLeftSpace(getInstances()) * 1024 * 1024;// 修改完后Constant的值也同步
								}

								// When the authorization cache time differs from the stored one,
								// which defaults to AuthorizeDBHelper.AUTH_CACHE_TIME, the new
								// value is saved and the unauthorized audios are removed.
								if (settings.containKey("auth_cache_time")) {
									int newCacheTime = settings.getInt("auth_cache_time");
									int lastCacheTime = DataPreferenceUtil.getValue("auth_cache_time", AuthorizeDBHelper.AUTH_CACHE_TIME);
									if (newCacheTime != lastCacheTime) {
										DataPreferenceUtil.setValue("auth_cache_time", newCacheTime);
										AuthorizeDBHelper.deletenotAuthorizedAudios(getInstances());
									}
								}
								// Saved on every reply that has a "setting" block, even when the
								// key is absent.
								String debug_pwd = settings.getStr("debug_pwd");
								AppSettingPreferenceUtil.setValue("debug_password", debug_pwd);

							}

						}

						// ad
						if (map.get("ad") != null) {
							BaseBean ads = (BaseBean) map.get("ad");
							if (ads != null) {
								// Only the "home" ad list is used.
								if (ads.get("home") != null) {
									@SuppressWarnings("unchecked")
									ArrayList<BaseBean> recom_ads = (ArrayList<BaseBean>) ads.get("home");
									ArrayList<BaseBean> recom_ad1 = new ArrayList<BaseBean>();
									// Keeps at most the first two home ads; a list of five entries
									// gives indices 0 and 1.
									for (int i = 0; i < recom_ads.size(); i++) {
										if (i == 2) {
											break;
										}
										recom_ad1.add(recom_ads.get(i));
									}
									ADDao.setADList(recom_ad1);
								}
							}
						}
					}

					// Runs after every preload request, whatever its status was.
					CheckUpdateManager checkUpdateManager = new CheckUpdateManager();
					checkUpdateManager.check(getInstances());
				}
			}).start();
		}
	}

	private NetWorkChangeReciver netWorkChangeReciver = null;
	public NetwotkStatus netWorkStatus = NetwotkStatus.UNCONN;

	/**
	 * Maps the active network to WIFI, MOBILE or UNCONN, and only a connected network counts.
	 */
	public void updateConnectedFlags() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netWorkStatus = NetwotkStatus.WIFI;
			} else
				netWorkStatus = NetwotkStatus.MOBILE;
		} else {
			netWorkStatus = NetwotkStatus.UNCONN;
		}
	}

	/**
	 * 生成约定文档放置在固定目录下
	 */
	public void getDoc() {
		// Needs an SD card; on a background thread it fetches the agreement text when the server's
		// version is newer than the stored one and writes it to a cache file.
		if (!FileUtil.isHaveSDCard()) {
			return;
		}

		SharedPreferences spf = getSharedPreferences("app_setting", Context.MODE_PRIVATE);
		// The locally known agreement version defaults to "1.0" and is sent with the request.
		final String localxieyi = spf.getString("xieyi_ver", "1.0");

		new Thread(new Runnable() {
			@Override
			public void run() {
				Response res;
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "android");
				params.put("need", "story_xieyi");
				params.put("xieyi_ver", localxieyi);
				res = getInstances().getHttpTools().requestToParse("aps.getDoc", params);
				if (res.status == ResponseState.NORMAL) {
					BaseBean map = res.getMap();
					// Only a reply with retcode "0" is used.
					if (map == null || !"0".equals(map.getStr("retcode"))) {
						return;
					}
					BaseBean data = (BaseBean) map.get("data");
					String xieyiVer = data == null ? null : data.getStr("story_xieyi_ver");
					// Stops when the server version is missing, the text "null", or not newer than
					// the local one.
					if (xieyiVer == null || "null".equals(xieyiVer) || ActivityUtils.compareVersion(localxieyi, xieyiVer) >= 0) {
						return;
					}
					String xieyiStr = data.getStr("story_xieyi");
					if (!StringUtils.isEmpty(xieyiStr)) {
						// The text is written with the platform default charset, and write errors
						// are ignored.
						File fileTmp = new File(Constant.CACHEDIR + "/appshare_agreement_ol.data");
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(fileTmp);
							fos.write(xieyiStr.getBytes());
							fos.flush();
						} catch (FileNotFoundException e) {
							// 写入失败时忽略
						} catch (IOException e) {
							// 写入失败时忽略
						} finally {
							try {
								if (fos != null) {
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}).start();
	}

	/*
	 * 图标、头像图片配置器：
	 */
	private DisplayImageOptions iconImgOptions;
	/**
	 * Each options object is built on first use and cached for the life of the application.
	 */
	private DisplayImageOptions ADImgOptions;
	private DisplayImageOptions posterControlImgOptions;
	private DisplayImageOptions posterAudioImgOptions;
	private DisplayImageOptions sceneImgOptions;
	private DisplayImageOptions oneCcateCoverOptions;
	private DisplayImageOptions twoCateCoverOptions;

	/**
	 * Lazy: the first call builds the options with the story icon for all three drawables, and
	 * later calls return the same object.
	 */
	public DisplayImageOptions getIconDisplayImageOptions() {
		if (iconImgOptions == null) {
			int def_icon_res_id = com.evmeria.android.ilisten.hd.R.drawable.story_def_icon;
			iconImgOptions = ImageLoaderUtils.getDisplayImageOptions(true, def_icon_res_id, def_icon_res_id, def_icon_res_id, -1, -1);
		}
		return iconImgOptions;
	}

	/*
	 * 播控头部专用 图片配置器：
	 */
	public DisplayImageOptions getPosterControlImgOptions() {
		if (posterControlImgOptions == null) {
			posterControlImgOptions = ImageLoaderUtils.getDisplayImageOptions(true, com.evmeria.android.ilisten.hd.R.drawable.poster_def,
					com.evmeria.android.ilisten.hd.R.drawable.poster_def, com.evmeria.android.ilisten.hd.R.drawable.poster_def, -1,
					-1);
		}
		return posterControlImgOptions;
	}

	/*
	 * 音频专用 图片配置器：
	 */
	public DisplayImageOptions getPosterAudioImgOptions() {
		if (posterAudioImgOptions == null) {
			posterAudioImgOptions = ImageLoaderUtils.getDisplayImageOptions(true, com.evmeria.android.ilisten.hd.R.drawable.poster_def_old,
					com.evmeria.android.ilisten.hd.R.drawable.poster_def_old,
					com.evmeria.android.ilisten.hd.R.drawable.poster_def_old, -1, -1);
		}
		return posterAudioImgOptions;
	}

	/*
	 * 场景编辑 图片配置器：
	 */
	public DisplayImageOptions getSceneImgOptions() {
		if (sceneImgOptions == null) {
			sceneImgOptions = ImageLoaderUtils.getDisplayImageOptions(true, com.evmeria.android.ilisten.hd.R.drawable.add_custom_scene_del,
					com.evmeria.android.ilisten.hd.R.drawable.add_custom_scene_del,
					com.evmeria.android.ilisten.hd.R.drawable.add_custom_scene_del, -1, -1);
		}
		return sceneImgOptions;
	}
	
	/**
	 * Passes -1 for every image id, unlike the other option sets.
	 */
	public DisplayImageOptions getADImgOptions() {
		if (ADImgOptions == null) {
			ADImgOptions = ImageLoaderUtils.getDisplayImageOptions(true, -1, -1,
					-1, -1, -1);
		}
		return ADImgOptions;
	}

	/*
	 * 一级目录默认封面 图片配置器：
	 */
	public DisplayImageOptions getOneCateCoverOptions() {
		if (oneCcateCoverOptions == null) {
			int def_icon_res_id = com.evmeria.android.ilisten.hd.R.drawable.story_cate_default_cover;
			oneCcateCoverOptions = ImageLoaderUtils.getDisplayImageOptions(true, def_icon_res_id, def_icon_res_id, def_icon_res_id, -1, -1);
		}
		return oneCcateCoverOptions;
	}

	/*
	 * 二级目录默认封面 图片配置器：
	 */
	public DisplayImageOptions getTwoCateCoverOptions() {
		if (twoCateCoverOptions == null) {
			int def_icon_res_id = com.evmeria.android.ilisten.hd.R.drawable.poster_def_old;
			twoCateCoverOptions = ImageLoaderUtils.getDisplayImageOptions(true, def_icon_res_id, def_icon_res_id, def_icon_res_id, -1, -1);
		}
		return twoCateCoverOptions;
	}

	/**
	 * Resources are cached statically after the first lookup.
	 */
	private static Resources res;

	/**
	 * Works from any class without a Context by going through getInstances.
	 */
	public static String getI18NString(int id) {
		if (res == null) {
			res = getInstances().getResources();
		}
		return res.getString(id);
	}

	private BaseBean tmpMenuBean;

	/**
	 * The bean is stored even when null; for a bean whose is_multichapter is "1" and which has
	 * chapters, each chapter gets an "audio" back-reference to it, and errors are only logged.
	 */
	public void setTempMenuBean(BaseBean tmpMenuBean) {
		this.tmpMenuBean = tmpMenuBean;
		if (tmpMenuBean != null && "1".equals(tmpMenuBean.getStr("is_multichapter")) && tmpMenuBean.get("chapters") != null
				&& !"null".equals(tmpMenuBean.get("chapters"))) {
			try {
				ArrayList<BaseBean> chapters = AudioUtil.getChapters(tmpMenuBean);
				if (chapters != null && chapters.size() > 0) {
					for (BaseBean chapter : chapters) {
						chapter.set("audio", tmpMenuBean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public BaseBean getTmpMenuBean() {
		return tmpMenuBean;
	}

	/**
	 * 显示toast
	 * 
	 * @param msg
	 */
	public static void showToastCenter(final String msg) {
		// Off the main thread the toast is posted through handler; on it, the toast is shown
		// directly.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MyApplication.getInstances().handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.TOAST_CENTER = true;
					ToastUtils.show(MyApplication.getInstances(), msg, Toast.LENGTH_SHORT);
				}
			});
		} else {
			ToastUtils.TOAST_CENTER = true;
			ToastUtils.show(getInstances(), msg, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 显示toast
	 * 
	 * @param appResId
	 *            资源#
	 */
	public static void showToastCenter(int appResId) {
		showToastCenter(getI18NString(appResId));
	}

	/**
	 * Runs once per install of the flag: "is_shortcut" in ilisten_hd_config stops later calls from
	 * sending the broadcast again.
	 */
	public static void addShortcut(Context context) throws Exception {
		SharedPreferences sp = context.getSharedPreferences("ilisten_hd_config", Context.MODE_PRIVATE);
		boolean isAddShortcut = sp.getBoolean("is_shortcut", false);
		if (!isAddShortcut) {
			// Any existing shortcut is removed first, then one that launches WelcomeActivity is
			// added with duplicates disallowed.
			delShortcut(context);
			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));// 快捷方式的标题
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getInstances(),
					com.evmeria.android.ilisten.hd.R.drawable.icon));// 快捷方式的图标
			addShortcutIntent.putExtra("duplicate", false);// 不允许重复创建
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);// 单击快捷方式的响应动作：
			final ComponentName cn = new ComponentName(context.getPackageName(), WelcomeActivity.class.getName());
			shortcutIntent.setComponent(cn);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			context.sendBroadcast(addShortcutIntent);
			sp.edit().putBoolean("is_shortcut", true).commit();
		}
	}

	/**
	 * Builds the same launcher intent as addShortcut so the launcher can match and remove that
	 * shortcut.
	 */
	public static void delShortcut(Context context) {

		// remove shortcut as will, only need to modify the action string
		Intent delShortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

		// set the name of the shortcut you want to remove
		delShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));

		// get the self intent
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		ComponentName cn = new ComponentName(context.getPackageName(), WelcomeActivity.class.getName());
		shortcutIntent.setComponent(cn);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// add the action
		delShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		// send broadcast to let the system to finish the remove action.
		context.sendBroadcast(delShortcut);
	}

	private String filterAge = "";
	private String cateAge = "";

	/**
	 * Stores the age as text, so 3f becomes "3.0".
	 */
	public void setFilterAge(float age) {
		this.filterAge = String.valueOf(age);
	}

	public String getFilterAge() {
		// "99" is returned while no filter age has been set.
		return StringUtils.isEmpty(filterAge) ? "99" : filterAge;
	}

	public void setCateAge(String ca) {
		this.cateAge = ca;
	}

	public String getCateAge() {
		// Computed from AgeUtil on first need and cached until setCateAge replaces it.
		if (StringUtils.isEmpty(cateAge)) {
			cateAge = AgeUtil.convert2CateAge(AgeUtil.getCateAgeLabel());
		}
		return cateAge;
	}

	/** 检查网络状态 */
	public boolean isOnline() {
		return isOnline(true);
	}

	/**
	 * Returns false when NetworkUtils reports no connection, and shows a no-network toast only
	 * when isHint is true.
	 */
	public boolean isOnline(boolean isHint) {
		Boolean isOnline = true;
		if (!NetworkUtils.isConnected(this)) {
			if (isHint) {
				showToastCenter("没有网络");
			}
			isOnline = false;
		}

		return isOnline;
	}
	
	/**
	 * Registers with the in-process LocalBroadcastManager and always returns null.
	 */
	public Intent registerLocalReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
		return null;
	}
	
	public void sendLocalBroadcast(Intent intent){
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	public void unregisterLocalReceiver(BroadcastReceiver broadcastReceiver) {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
	}
	
	private String deviceId;
	public String getDeviceId_2(){
		// The device id is looked up once and then cached in the field.
		if(StringUtils.isEmpty(deviceId)){
			deviceId = DeviceInfoManager.getDeviceId(this);
		}
		return deviceId;
	}
	
	/**
	 * A leading segment of four or more zeros is turned into ones, so "0000000_abc" becomes
	 * "1111111_abc"; any exception returns a fixed all-ones id.
	 */
	public static String getPadDeviceId(){
		String deviceId;
		try {
			deviceId = getInstances().getDeviceId_2();
			if(!deviceId.isEmpty()){
				String[] ar = deviceId.split("_");
				// Assumes the id has an underscore; with no second segment, ar[1] throws and the
				// fallback id is used.
				if(ar[0].matches("0000+") || ar[0].equals("null")){
					deviceId = ar[0].replaceAll("0", "1") + "_" + ar[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceId = "111111111111111_111111111111";
		}
		return deviceId;
	}
	
	/**
	 * Logged in means a non-empty stored token.
	 */
	public boolean isUserLogin(){
		return StringUtils.isEmpty(getToken())? false : true;
	}
	
	/**
	 * Stores a non-empty versionName in Constant.PRD_VERSION; any failure is ignored and the
	 * current value is returned either way.
	 */
	public synchronized String getAppVersion(Context context) {
		String release = null;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			if (!(TextUtils.isEmpty(pi.versionName))) {
				Constant.PRD_VERSION=pi.versionName;
			}
		} catch (Exception e) {
		} finally {
			release = Constant.PRD_VERSION;
		}
		return release;
	}
	
	/**
	 * Read from user preferences, defaulting to an empty string before StringUtils.cleanNull is
	 * applied.
	 */
	public String getToken(){
		return StringUtils.cleanNull(UserInfoPreferenceUtil.getValue("user_token", ""));
	}
	
	public void setToken(String token){
		UserInfoPreferenceUtil.setValue("user_token", StringUtils.cleanNull(token));
	}
}
