/*
 * Downloads an APK in a started service and then either opens the system installer or moves the
 * file into the app's update path. startUpdateApkService packs the URL, title, target path and a
 * show-notification flag into the intent. onStartCommand validates them, skips URLs already in
 * downloadUrls, optionally posts an ongoing progress notification, and hands the job to the
 * ApkDownload singleton. ApkDownload wraps a FileHttpResponseHandler whose callbacks come back
 * into the service through IApkDownload, and each finishing path removes the URL from downloadUrls
 * and calls stopSelf with that request's start id.
 */
package com.evmeria.android.utils.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.http.AsyncHttpClient;
import com.evmeria.android.http.FileHttpResponseHandler;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class UpdateApkService extends Service {

	private static final String KEY_TITLE = "title";
	private static final String KEY_DOWNLOAD_URL = "downloadUrl";
	private static final String KEY_FILEPATH = "filepath";
	private static final String KEY_IS_SHOW_NOTIFICATION = "isShowNotification";
	// 正在下载的地址
	private final ArrayList<String> downloadUrls = new ArrayList<String>();

	/**
	 * Public entry point; the four values travel as extras under the KEY_ constants that
	 * onStartCommand reads back.
	 */
	public static void startUpdateApkService(Context context,
			String downloadUrl, String title, String filepath, boolean isShow) {
		Intent intent = new Intent(context, UpdateApkService.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_IS_SHOW_NOTIFICATION, isShow);
		bundle.putString(KEY_DOWNLOAD_URL, downloadUrl);
		bundle.putString(KEY_TITLE, title);
		bundle.putString(KEY_FILEPATH, filepath);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Set here because onCreate runs before the first onStartCommand, so the manager is ready
		// for every download callback.
		notificatiomanager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		super.onCreate();
	}

	private NotificationManager notificatiomanager = null;
	private boolean isShowNotification = true;
	/**
	 * Formats the progress percentage with no decimals, e.g. 0.456 × 100 = 45.6 is shown as 46.
	 */
	private DecimalFormat df = new DecimalFormat("#0");

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			// Each exit passes this request's startId; stopSelf(int) stops the service only when
			// it matches the most recent start, so a newer request keeps it running.
			stopSelf(startId);
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null)
				stopSelf(startId);
			else {
				final boolean isShowNotification = bundle
						.getBoolean(KEY_IS_SHOW_NOTIFICATION);
				// 获取到下载地址
				final String downloadUrl = bundle.getString(KEY_DOWNLOAD_URL);
				String title = bundle.getString(KEY_TITLE);
				String filepath = bundle.getString(KEY_FILEPATH);
				// A repeat start for a URL still being fetched only shows a toast; the URL stays
				// listed until a completion callback removes it.
				if (downloadUrls.contains(downloadUrl)) {
					// 已在下载
					MyApplication.showToastCenter(title + " 已在下载");
				} else {
					// Without a given path, notified downloads go to the APK path and silent ones
					// to the temp path, from which a successful download is renamed into the APK
					// path.
					if (StringUtils.isEmpty(filepath)) {
						if (isShowNotification) {
							filepath = Constant.PATH_APK;
						} else {
							filepath = Constant.PATH_TMP;
						}
					}

					// Only non-empty URLs ending in .apk that URLUtil accepts are downloaded;
					// anything else just stops this request.
					if (!StringUtils.isEmpty(downloadUrl)
							&& downloadUrl.endsWith(".apk")) {
						// 是有效的url
						if (!URLUtil.isValidUrl(downloadUrl))
							stopSelf(startId);
						else {
							try {
								title = StringUtils.isEmpty(title) ? downloadUrl
										.substring(
												downloadUrl.lastIndexOf("/") + 1,
												downloadUrl.length()) : title;
							} catch (Exception e) {
								e.printStackTrace();
								title = "下载中...";
							}
							// Added before the download starts so a second request for the same
							// URL is caught as a duplicate.
							downloadUrls.add(downloadUrl);

							// The sum lies between 10000 + startId and 11998 + startId, e.g. 10000
							// + 412 + 87 + 3 = 10502; the same id later updates and cancels this
							// download's notification.
							final int notifyId = 10000
									+ new Random().nextInt(1000)
									+ Calendar.getInstance().get(
											Calendar.MILLISECOND) + startId;
							// Built even for silent downloads because the progress callback
							// captures it; it is only posted when isShowNotification is true.
							final Notification notification = new Notification();
							if (isShowNotification) {
								notification.icon = R.drawable.icon;
								notification.contentView = new RemoteViews(
										this.getPackageName(),
										R.layout.notifycation_download_view);
								notification.flags = Notification.FLAG_ONGOING_EVENT;// 设置通知在常驻在通知栏上
								notification.contentIntent = PendingIntent
										.getBroadcast(
												UpdateApkService.this,
												0,
												new Intent(
														this.getPackageName()
																+ String.valueOf(System
																		.currentTimeMillis())),
												PendingIntent.FLAG_UPDATE_CURRENT);

								notification.contentView
										.setTextViewText(
												R.id.notifycation_download_title_tv,
												title);
								notificatiomanager.notify(notifyId,
										notification);
							}

							ApkDownload.getInstance().download(downloadUrl,
									filepath, new IApkDownload() {
										@Override
										public void onStart() {
										}

										@Override
										public void onProgress(int total,
												int current, int rate) {
											if (isShowNotification) {
												notification.contentView
														.setProgressBar(
																R.id.notifycation_download_prob,
																total, current,
																false);
												// E.g. current 512 of total 2048 gives 0.25 × 100,
												// shown as 25%.
												notification.contentView
														.setTextViewText(
																R.id.notifycation_download_percent_tv,
																df.format(((float) current / total) * 100)
																		+ "%");
												notificatiomanager.notify(
														notifyId, notification);
											}
										}

										@Override
										public void onSuccess(File file,
												String url) {
											// A success with a null or absent file is handled like
											// a failure: toast, cancel the notification, release
											// the URL and stop.
											if (file == null) {
												MyApplication.showToastCenter("下载失败！");
												if (isShowNotification)
													notificatiomanager
															.cancel(notifyId);
												downloadUrls.remove(url);
												stopSelf(startId);
											} else if (!file.exists()) {
												MyApplication.showToastCenter("下载失败！");
												if (isShowNotification)
													notificatiomanager
															.cancel(notifyId);
												downloadUrls.remove(url);
												stopSelf(startId);
											} else {
												// 下载成功
												if (isShowNotification) {
													// 下载成功，且需要提示更新安装
													ApkDownload
															.startInstallApk(
																	file,
																	UpdateApkService.this);
													notificatiomanager
															.cancel(notifyId);
												} else {
													// 安静更新,自动覆盖到应用更新目录
													file.renameTo(new File(
															Constant.PATH_APK));
												}
												// Reached after both the install branch and the
												// silent rename branch, so the URL is released only
												// once the file has been handled.
												downloadUrls.remove(url);
												stopSelf(startId);
											}
										}

										@Override
										public void onFailure(String error,
												String url) {
											MyApplication.showToastCenter("下载失败！");
											notificatiomanager
													.cancel(notifyId);
											downloadUrls.remove(url);
											stopSelf(startId);
										}
									});
						}
					} else {
						stopSelf(startId);
					}
				}
			}
		}
		// The system will not restart the service after killing it, so an interrupted download is
		// not resumed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Lazily created singleton holding at most one active handler, so starting a new download
	 * interrupts whichever one was running.
	 */
	public static class ApkDownload {
		private static ApkDownload apkDownload;

		private ApkDownload() {
		}

		private FileHttpResponseHandler handler;

		public static ApkDownload getInstance() {
			if (apkDownload == null) {
				apkDownload = new ApkDownload();
			}

			return apkDownload;
		}

		private AsyncHttpClient syncHttpClient = new AsyncHttpClient();

		/**
		 * Interrupts the previous handler, then deletes any finished or partial file at the new
		 * handler's paths so the transfer always starts from zero before the async client begins.
		 */
		public void download(String url, String filepath,
				final IApkDownload callback) {
			if (handler != null) {
				handler.setInterrupt(true);
			}
			handler = newFileHttpResponseHandler(url, filepath, callback);

			File file = handler.getFile();
			if (file != null && file.exists())// 如果过存在真实完整的下载文件，先删除文件。
				file.delete();
			file = handler.getTempFile();
			if (file != null && file.exists()) {// 如果存在临时的下载文件，先删除。
				file.delete();
			}
			syncHttpClient.download(handler.getUrl(), handler);
		}

		/**
		 * Opens the file URI with the APK MIME type; FLAG_ACTIVITY_NEW_TASK is required because
		 * the caller here is a Service, not an Activity.
		 */
		public static void startInstallApk(File file, Context context) {
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		/**
		 * Relays the handler's callbacks to IApkDownload, always calling the superclass first and
		 * allowing a null callback; sizes are cast from long to int, and failures pass an empty
		 * error string with the handler's URL.
		 */
		public FileHttpResponseHandler newFileHttpResponseHandler(String url,
				String filepath, final IApkDownload callback) {

			return new FileHttpResponseHandler(url, filepath) {
				@Override
				public void onStart() {
					super.onStart();
					if (callback != null)
						callback.onStart();
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize,
						long speed) {
					super.onProgress(bytesWritten, totalSize, speed);
					if (callback != null)
						callback.onProgress((int) bytesWritten,
								(int) totalSize, (int) speed);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (callback != null)
						callback.onSuccess(getFile(), getUrl());
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					if (callback != null)
						callback.onFailure("", getUrl());
				}

			};
		}
	}

	/**
	 * apk下载回调接口
	 * 
	 */
	public interface IApkDownload {
		abstract void onStart();

		abstract void onProgress(int bytesWritten, int totalSize, int speed);

		/**
		 * The service treats a null file, or one that does not exist, as a failed download.
		 */
		abstract void onSuccess(File file, String url);

		abstract void onFailure(String error, String url);
	}

}
