/*
 * Downloads one audio chapter over HTTP into a temp file, appending to any bytes already there,
 * then verifies it, wraps it with a header and renames it to the final file. sendResponseMessage
 * does the transfer: it checks the status, works out the total size, and writes through
 * ProgressReportingRandomAccessFile while a Timer posts progress every 500 ms. It then calls
 * afterDownloadTmpFileComplete for the MD5 check, header and rename. Results go out as Messages,
 * and handleMessage routes each to a handle method that updates audioDownloadAndFileState before
 * calling an overridable on... hook. The download thread, the timer thread and the writer share
 * the byte count, speed and interrupt flag.
 */
package com.evmeria.android.http;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.evmeria.android.account.security.AudioSecurityManager;
import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.AudioFileInfo;
import com.evmeria.android.download.BaseAudioDownloadInfo;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.exception.FileAlreadyExistException;
import com.evmeria.android.ilisten.dao.AudioDownloadDao;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.utils.DateTimeUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public class AudioFileHttpResponseHandler extends AsyncHttpResponseHandler {
	public static final String APPAGENT_EVENT_DOWNLOAD_HTTP_STATUSCODE = "download_http_statuscode";

	private static final String TAG = "FileHttpResponseHandler";

	public static final String ENOSPC = "ENOSPC";

	/**
	 * Holds the url, md5, chapter id, files and total size; setTotalSize writes the total back
	 * into this object rather than keeping it here.
	 */
	public final BaseAudioDownloadInfo downloadInfo;

	// timer间隔
	private static final int TIMERSLEEPTIME = 500;
	// 超时为30秒
	public static final int TIME_OUT = 30 * 1000;

	/**
	 * Starts true, and copy stops before reading any byte while it is true, so setInterrupt(false)
	 * must come before the response is handled; volatile so a change from another thread is seen
	 * inside the copy loop.
	 */
	private volatile boolean interrupt = true;

	// 上一次文件的大小 //文件最初的大小可能不为零（此时只进行数据的缓存）
	private long previousFileSize;
	// 用于控制进度的timer
	private Timer timer;

	/**
	 * Milliseconds since copy began, refreshed on each write and used as the divisor for the
	 * speed.
	 */
	private long totalTime;

	private RandomAccessFile outputStream;
	private static final int BUFFER_SIZE = 8192; // 8kb
	// 上一次的时间
	private long previousTime;
	// 网络下载速度
	private long networkSpeed;
	// 下载文件的大小(当前速率时间所下载文件的大小)
	private long downloadSize;

	// 等待下载
	public static final int STATE_WAITDOWNLOAD = 1;
	// 暂停下载(或者无法下载/下载失败/等待下载/md5校验失败/tmp添加头失败等)
	public static final int STATE_PAUSE = 0;
	// 下载中(下载到一定进行保存一次)
	public static final int STATE_DOWNLOADING = 2;

	/** 下载失败 */
	public static final int STATE_DOWNLOAD_ERROR = 3;
	/** MD5校验失败 此时下载tmp文件损坏，删除该文件 */
	public static final int STATE_MD5CHECK_ERROR = 4;
	/** TMP文件添加头失败 */
	public static final int STATE_TTCHEADERADD_ERROR = 5;
	/** TMP文件添加头成功【所有流程完成】 */
	public static final int STATE_ALLFINISH = 6;

	/** 本地空间不足下载失败 */
	public static final int STATE_ENOSPC_ERROR = 7;

	/**
	 * Starts as STATE_PAUSE; the constructor raises it to STATE_ALLFINISH when the final file
	 * already exists.
	 */
	private int audioDownloadAndFileState = STATE_PAUSE;

	/**
	 * True only when the final file is set and exists on disk; the temp file plays no part.
	 */
	public boolean hasFinishFile() {
		AudioFileInfo audioFileInfo = downloadInfo.getAudioFileInfo();
		File finalFile = audioFileInfo.file;
		if (finalFile != null && finalFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public String getUrl() {
		return downloadInfo.getDownloadUrl();
	}

	public String getNetMd5() {
		return downloadInfo.md5_file;
	}

	public String getAudioChapterId() {
		return downloadInfo == null ? "" : downloadInfo.audioChapterId;
	}

	/**
	 * Handlers match by a non-empty chapter id, so two handlers for the same chapter are equal
	 * even as separate instances; with an empty id a handler equals only itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		if (o instanceof AudioFileHttpResponseHandler) {
			AudioFileHttpResponseHandler that = (AudioFileHttpResponseHandler) o;
			return TextUtils.isEmpty(this.getAudioChapterId()) ? false : this
					.getAudioChapterId().equals(that.getAudioChapterId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		String id = getAudioChapterId();
		// Falls back to the identity hash for an empty id, matching equals, where such a handler
		// equals only itself.
		return TextUtils.isEmpty(id) ? System.identityHashCode(this) : id.hashCode();
	}

	/**
	 * Seeds downloadSize from disk so progress is right before any request: the full total when
	 * the final file exists, else the temp file's length, else zero.
	 */
	public AudioFileHttpResponseHandler(BaseAudioDownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
		AudioFileInfo audioFileInfo = downloadInfo.getAudioFileInfo();
		if (hasFinishFile()) {
			setAudioDownloadAndFileState(STATE_ALLFINISH);
			downloadSize = getTotalSize();
		} else {
			// 判断是否存在临时文件
			if (audioFileInfo.tmpFile != null && audioFileInfo.tmpFile.exists()) {
				downloadSize = audioFileInfo.tmpFile.length();
			}
		}
	}

	public boolean isInterrupt() {
		return interrupt;
	}

	public void setInterrupt(boolean interrupt) {
		this.interrupt = interrupt;
	}

	/**
	 * Uses the in-memory downloadSize, clamped to 0..100; for example 2500 of 5000 gives 50, and a
	 * zero total returns 0 instead of dividing by zero.
	 */
	public int getDownloadercent() {
		if (getTotalSize() == 0) {
			return 0;
		}
		int percent = (int) (downloadSize * 100 / getTotalSize());
		if (percent < 0) {
			percent = 0;
		}
		if (percent > 100) {
			percent = 100;
		}
		return percent;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	/**
	 * Unlike getDownloadercent this reads the temp file's length from disk, so 1250 bytes of a
	 * 5000 total gives 25; a total below 1, which includes an unknown -1, gives 0.
	 */
	public int getProgress() {
		if (hasFinishFile()) {
			return 100;
		} else {
			long totalSize = getTotalSize();
			if (totalSize < 1) {
				return 0;
			}
			File tempFile = getTempFile();
			if (tempFile == null || !tempFile.exists()) {
				return 0;
			}
			int percent = (int) (tempFile.length() * 100 / totalSize);
			if (percent < 0) {
				percent = 0;
			}
			if (percent > 100) {
				percent = 100;
			}
			return percent;
		}
	}

	public int getAudioDownloadAndFileState() {
		return audioDownloadAndFileState;
	}

	/**
	 * Every state but pause is stored as given; pause is ignored while an error state is held, so
	 * a state of 4 followed by a call with 0 stays 4.
	 */
	public void setAudioDownloadAndFileState(int state) {
		// 处于各种失败状态时，不能被改为暂停状态
		if (state == 0) {
			if (this.audioDownloadAndFileState == STATE_DOWNLOAD_ERROR
					|| this.audioDownloadAndFileState == STATE_ENOSPC_ERROR
					|| this.audioDownloadAndFileState == STATE_MD5CHECK_ERROR
					|| this.audioDownloadAndFileState == STATE_TTCHEADERADD_ERROR) {
				return;
			}
		}
		this.audioDownloadAndFileState = state;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	/**
	 * Only positive totals are stored, so an unknown total of -1 keeps the earlier value.
	 */
	public void setTotalSize(long total) {
		if (total > 0) {
			downloadInfo.totalSize = total;
		}
	}

	public long getTotalSize() {
		return downloadInfo.totalSize;
	}

	/**
	 * The writer computes the speed as a whole number; it is only widened to double here.
	 */
	public double getDownloadSpeed() {
		return networkSpeed;
	}

	public void setPreviousFileSize(long previousFileSize) {
		this.previousFileSize = previousFileSize;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public File getFile() {
		return downloadInfo.getAudioFileInfo().file;
	}

	public String getSdCardPath() {
		return downloadInfo.getAudioFileInfo().sdcardPath;
	}

	/**
	 * Creates missing parent directories and tries to give the owner read, write and execute on
	 * them, and read and write on an existing temp file it cannot write; exceptions from these
	 * attempts are swallowed so the File is still returned. tmpFile must not be null, since its
	 * parent is read first.
	 */
	public File getTempFile() {
		File parentFile = downloadInfo.getAudioFileInfo().tmpFile
				.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		if (!parentFile.canWrite()) {
			try {
				parentFile.setReadable(true, true);
				parentFile.setWritable(true, true);
				parentFile.setExecutable(true, true);
			} catch (Exception e) {
			}
		}

		if (downloadInfo.getAudioFileInfo().tmpFile.exists()
				&& !downloadInfo.getAudioFileInfo().tmpFile.canWrite()) {
			File tmpFile = downloadInfo.getAudioFileInfo().tmpFile;
			try {
				tmpFile.setReadable(true, true);
				tmpFile.setWritable(true, true);
			} catch (Exception e) {
			}
		}
		return downloadInfo.getAudioFileInfo().tmpFile;
	}

	public File getHeaderTmpFile() {
		return downloadInfo.getAudioFileInfo().headerTmpFile;
	}

	/**
	 * Cancels any earlier timer so only one posts progress, then posts at once and every 500 ms
	 * from the timer thread, reading fields the writer updates.
	 */
	private void startTimer() {
		stopTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendProgressMessage(getTotalSize(), getDownloadSize(),
						networkSpeed);
			}
		}, 0, TIMERSLEEPTIME);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void onWaitingToDowndingMessage() {
	};

	public void onSuccess(byte[] binaryData) {
		// Decodes the bytes with the platform default charset and passes the text to the string
		// overload.
		onSuccess(new String(binaryData));
	}

	public void onSuccess(int statusCode, byte[] binaryData) {
		onSuccess(binaryData);
	}

	public void onMD5CheckErrorMessage(int downloadCode) {
	};

	public void onMD5CheckSuccessMessage(int downloadCode) {
	};

	public void onTTCHeaderAddSuccessMessage() {
	};

	public void onTTCHeaderAddErrorMessage() {
	};

	public void onFailure(Throwable error, byte[] binaryData) {
		onFailure(error);
	}

	// 发送下载失败handler
	@Override
	public void sendFailureMessage(Throwable e, byte[] responseBody) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { e,
				responseBody }));
	}

	// 发送下载成功handler【AsyncHttpResponseHandler】
	protected void sendSuccessMessage(int statusCode, byte[] responseBody) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {
				statusCode, responseBody }));
	}

	// 发送md5校验失败handler
	public void sendMD5CheckErrorMessage(int downloadCode) {
		// Codes 5 to 9 are this class's own message kinds, read back in handleMessage; each
		// payload is an Object[] or null to match the casts there.
		sendMessage(obtainMessage(6,
				new Object[] { downloadCode }));
	}

	// 发送md5校验成功handler
	public void sendMD5CheckSuccessMessage(int downloadCode) {
		sendMessage(obtainMessage(5,
				new Object[] { downloadCode }));
	}

	// 发送tmp添加头成功handler
	public void sendTTCHeaderAddSuccessMessage() {
		sendMessage(obtainMessage(7, null));
	}

	// 发送tmp添加头失败handler
	public void sendTTCHeaderAddErrorMessage() {
		sendMessage(obtainMessage(8, null));
	}

	// 发送进度handler
	protected void sendProgressMessage(long totalSize, long downloadSize,
			long speed) {
		sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[] {
				totalSize, downloadSize, speed }));
	}

	// 等待下载的时候调用此函数，状态转为下载状态
	public void sendWaitingToDowndingMessage() {
		sendMessage(obtainMessage(9, null));
	}

	// 状态转为下载状态
	private void handleWaitingToDowndingMessage() {
		// The state is set before the hook so the hook already sees STATE_DOWNLOADING.
		setAudioDownloadAndFileState(STATE_DOWNLOADING);
		onWaitingToDowndingMessage();
	}

	@Override
	protected void handleSuccessMessage(int statusCode, Header[] headers,
			String responseBody) {
		// Both success handlers set STATE_ALLFINISH before the hooks run, so a hook reads the
		// final state.
		setAudioDownloadAndFileState(STATE_ALLFINISH);
		super.handleSuccessMessage(statusCode, headers, responseBody);
	}

	protected void handleSuccessMessage(int statusCode, byte[] responseBody) {
		setAudioDownloadAndFileState(STATE_ALLFINISH);
		onSuccess(statusCode, responseBody);
	}

	protected void handleMD5CheckErrorMessage(int downloadCode) {
		setAudioDownloadAndFileState(STATE_MD5CHECK_ERROR);
		onMD5CheckErrorMessage(downloadCode);
	}

	@Override
	protected void handleProgressMessage(long totalSize, long downloadSize,
			long speed) {
		super.handleProgressMessage(totalSize, downloadSize, speed);
	}

	protected void handleMD5CheckSuccessMessage(int downloadCode) {
		onMD5CheckSuccessMessage(downloadCode);
	}

	public void handleTTCHeaderAddSuccessMessage() {
		onTTCHeaderAddSuccessMessage();
	}

	public void handleTTCHeaderAddErrorMessage() {
		setAudioDownloadAndFileState(STATE_TTCHEADERADD_ERROR);
		onTTCHeaderAddErrorMessage();
	}

	/**
	 * Text containing ENOSPC sets STATE_ENOSPC_ERROR, and any other text, null included, sets
	 * STATE_DOWNLOAD_ERROR; these error states override whatever was held, since only pause is
	 * guarded.
	 */
	@Override
	protected void handleFailureMessage(Throwable error, String content) {
		// 处理本地空间不足
		if (!TextUtils.isEmpty(content) && content.contains(ENOSPC)) {
			// 本地空间不足
			setAudioDownloadAndFileState(STATE_ENOSPC_ERROR);
		} else {
			// 下载失败,获取网络md5失败,md5校验失败,tmp添加导失败
			setAudioDownloadAndFileState(STATE_DOWNLOAD_ERROR);
		}
		onFailure(error, content == null ? null : content.getBytes());
	}

	/**
	 * Same ENOSPC test on the decoded body; a null or empty body is always a plain download error.
	 */
	protected void handleFailureMessage(Throwable error, byte[] responseBody) {
		if (responseBody == null || responseBody.length == 0) {
			// 下载失败,获取网络md5失败,md5校验失败,tmp添加导失败
			setAudioDownloadAndFileState(STATE_DOWNLOAD_ERROR);
		} else {
			String content = new String(responseBody);
			if (!TextUtils.isEmpty(content)
					&& content.contains(ENOSPC)) {
				// 本地空间不足
				setAudioDownloadAndFileState(STATE_ENOSPC_ERROR);
			} else {
				// 下载失败,获取网络md5失败,md5校验失败,tmp添加导失败
				setAudioDownloadAndFileState(STATE_DOWNLOAD_ERROR);
			}
		}
		onFailure(error, responseBody);
	}

	@Override
	protected void handleMessage(Message msg) {
		Object[] response;
		// Codes 5 to 9 and SUCCESS_MESSAGE are handled here because this class builds their
		// payloads; every other code, failure and progress among them, goes to the superclass.
		switch (msg.what) {
		case 5: // md5校验成功
			response = (Object[]) msg.obj;
			handleMD5CheckSuccessMessage((Integer) response[0]);
			break;
		case 9: // 等待下载转为下载中
			handleWaitingToDowndingMessage();
			break;
		case SUCCESS_MESSAGE: // 下载成功
			response = (Object[]) msg.obj;
			// The payload is the [Integer status, byte[] body] pair built by sendSuccessMessage.
			handleSuccessMessage(((Integer) response[0]).intValue(),
					(byte[]) response[1]);
			break;
		case 6: // md5校验失败
			response = (Object[]) msg.obj;
			handleMD5CheckErrorMessage((Integer) response[0]);
			break;
		case 7: // tmp添加头成功
			handleTTCHeaderAddSuccessMessage();
			break;
		case 8: // tmp添加头失败
			handleTTCHeaderAddErrorMessage();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	@Override
	protected void sendResponseMessage(HttpResponse response) {
		InputStream is = null;
		long countSize = -1;
		Throwable error = null;
		int statusCode = 0;
		try {
			statusCode = response.getStatusLine().getStatusCode();
			// 处理http状态码
			if (statusCode != HttpStatus.SC_OK
					&& statusCode != HttpStatus.SC_PARTIAL_CONTENT
					&& statusCode != HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
				// Only 200, 206 and 416 pass quietly; other codes of 400 or more post a failure
				// and return before any file is touched, while a 3xx is logged and its body is
				// still downloaded.
				if (statusCode >= 400) {
					sendFailureMessage(
							new HttpResponseException(statusCode, response
									.getStatusLine().getReasonPhrase()),
							"error_statusCode:" + statusCode);
					LogUtils.saveLog(APPAGENT_EVENT_DOWNLOAD_HTTP_STATUSCODE
							+ ":" + statusCode);
					return;
				}
				if (statusCode >= 300) {
					LogUtils.saveLog(APPAGENT_EVENT_DOWNLOAD_HTTP_STATUSCODE
							+ ":" + statusCode);
				}
			}

			// 处理http头部信息
			long contentLength = response.getEntity().getContentLength();
			boolean lengthUnknown = contentLength == -1;
			if (contentLength == -1) {
				InputStream content = response.getEntity().getContent();
				// With no declared length, available() counts only the bytes readable without
				// blocking. That can be far less than the body, so it is not used for the total,
				// which is left as -1.
				contentLength = content.available();
			}

			// 实际要下载文件的大小
			long total = lengthUnknown ? -1 : previousFileSize + contentLength;
			// With a declared length, the full size is the bytes already held plus what this response carries. For
			// example, 1000 previous bytes plus a content length of 4000 gives 5000.
			// setPreviousFileSize must be called before the response arrives.
			if (getTotalSize() != total) {
				if (getTotalSize() != 0) {// 之前已经下载过一部分文件，后又切换到另外的网站造成文件的大小改变
				}
				// When no total is stored yet, the record is inserted before the new total is set.
				if (getTotalSize() == 0) {// 下载开始需要插入数据库
					AudioDownloadDao.getIntences().insertAudioDownloadInfo(
							downloadInfo);
				}
				setTotalSize(total);// 总大小
			}
			// handle 文件已经存在下载完成的情况
			if (getFile().exists()) {
				// A final file of exactly the expected size skips the transfer; the exception is
				// caught below and reported as success. An unknown total of -1 never matches a
				// real length.
				if (total == getFile().length()) {
					throw new FileAlreadyExistException("文件已经完整，跳过下载。");
				}
			}
			// handle 缓存文件
			if (getTempFile().exists()) {
				// previousFileSize becomes the real temp length, because copy appends at the
				// file's end and the writer and the completeness check both add this value.
				previousFileSize = getTempFile().length();
			}
			// handle 下载过程
			outputStream = new ProgressReportingRandomAccessFile(
					getTempFile(), "rw");
			is = response.getEntity().getContent();
			// 更新进度
			startTimer();
			// The timer starts before the copy so progress is posted while data flows.
			countSize = copy(is, outputStream);
			// For example 1000 resumed bytes plus 4000 copied must equal a total of 5000; the
			// check is skipped when the total is unknown or the copy was interrupted.
			if (previousFileSize + countSize != total && total != -1
					&& !interrupt) {
				throw new IOException("Download incomplete: " + countSize
						+ " != " + total);
			}
		} catch (FileNotFoundException e) {
			error = e;
		} catch (IllegalStateException e) {
			error = e;
		} catch (IOException e) {
			error = e;
		} catch (FileAlreadyExistException e) {
			error = e;
		}
		// Streams are closed on every outcome; copy has already closed the output file, and errors
		// from the second close are ignored.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
			}
		}
		stopTimer();
		// 关闭定时器，延迟sleep
		try {
			Thread.sleep(TIMERSLEEPTIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Success needs a copy that ran, no interrupt and no error; an interrupted copy with no
		// error posts nothing, leaving the state to whoever interrupted it.
		if (countSize != -1 && !interrupt && error == null) {// 成功
			// md5校验，给临时下载文件添加头部header信息(封装成功则追加TTCHeader信息)
			if (afterDownloadTmpFileComplete()) {
				// 更新数据库(下载完成的信息)
				AudioDB.getIntences().setDownloaded(downloadInfo.audioChapterId);
				// The chapter is marked as downloaded in the database and recorded before the
				// success message is posted.
				DownLoadConfigUtil.addFinishChapterAudioId(getAudioChapterId(),
						this);
				// 发送更新消息
				EventTypes.updateEvent_UPDATE_DOWNLOAD_COUNT();

				sendSuccessMessage(statusCode, "下载成功！".getBytes());
			}
		} else if (error != null) {// 下载失败
			Log.v(TAG, "Download failed." + error.getMessage());
			// 表示音频已经下载完成，无需再次下载
			if (error instanceof FileAlreadyExistException) {
				// The file was already complete, so the status of this response is reported as
				// success without writing anything.
				sendSuccessMessage(statusCode, "下载成功！".getBytes());
			} else {
				// 处理本地空间不足
				String content = error.getMessage();
				// An error message naming ENOSPC is passed on with ENOSPC as its content, so
				// handleFailureMessage sets STATE_ENOSPC_ERROR.
				if (!TextUtils.isEmpty(content) && content.contains(ENOSPC)) {
					sendFailureMessage(error, ENOSPC);
				} else {
					// 发送下载错误消息
					sendFailureMessage(error, (byte[]) null);
				}

				LogUtils.saveLog(APPAGENT_EVENT_DOWNLOAD_HTTP_STATUSCODE + ":"
						+ error);
			}
		}
	}

	/**
	 * 下载缓存文件完成之后进行的一系列操作
	 * 
	 * @return true表示校验、添加头部信息和重命名都已成功
	 */
	private boolean afterDownloadTmpFileComplete() {

		// 1 表示处于临时文件状态
		if (downloadInfo.getAudioFileInfo().getState() == 1) {
			// md5校验
			if (md5Check(getTempFile().getAbsolutePath(), getNetMd5())) {// md5校验成功
				// 给临时下载文件添加头部header信息(封装成功则追加TTCHeader信息)
				File ttcTmpFile = addTTCHeaderInfo(getTempFile());
				// Each step posts its own message: md5Check posts a check result, addTTCHeaderInfo
				// a header result, and a failed rename or a wrong file state a failure, so a false
				// return needs no further message from the caller. On an MD5 mismatch the temp
				// file is left in place.
				if (ttcTmpFile != null) {
					// The header-wrapped file is renamed onto the final path, and only after that
					// succeeds is the plain temp file deleted.
					if (ttcTmpFile.renameTo(getFile())) {
						File tempFile = getTempFile();
						if (tempFile.exists()) {
							tempFile.delete();
						}
						return true;
					} else {
						sendFailureMessage(
								new IOException("ttcTmpFile renameTo failure"),
								"重命名失败".getBytes());
					}
				}
			}
		} else {
			sendFailureMessage(new IOException("AudioFileInfo no istmp_state"),
					"不处于临时状态".getBytes());
		}
		return false;
	}

	/**
	 * 给临时下载文件添加头部header信息(封装成功则追加TTCHeader信息)
	 * 
	 * @param targetfile 临时下载文件
	 * @return 添加头部信息后的文件，失败时为null
	 */
	public File addTTCHeaderInfo(File targetfile) {
		// Attaches the header using the device id and an info map whose insertion order
		// LinkedHashMap keeps; a null result from AudioSecurityManager counts as failure, and a
		// header message is posted either way.
		String deviceId = DeviceInfoManager
				.getDeviceId(MyApplication.getInstances());
		LinkedHashMap<String, String> info = new LinkedHashMap<String, String>();
		info.put("购买时间", DateTimeUtil.toSimpleDateString(new Date()));
		info.put("用户名", "");
		File ttcFile = AudioSecurityManager.attachTTCHeadToTmpFile(targetfile,
				"", deviceId, info);
		if (ttcFile == null) {
			sendTTCHeaderAddErrorMessage();
		} else {
			sendTTCHeaderAddSuccessMessage();
		}
		return ttcFile;
	}

	/**
	 * MD5校验
	 * 
	 * @param localfilepath 本地文件路径
	 * @param netChecksum 网络上的md5值
	 * @return true表示文件完整
	 */
	public boolean md5Check(String localfilepath, String netChecksum) {
		// Two result codes count as a pass and any other is a failure; the code travels in the
		// message so handlers can tell the cases apart.
		int downloadCode = DownLoadConfigUtil.compareFileMD5(localfilepath,
				netChecksum);
		// 3 和 4 表示校验通过
		if (downloadCode == DownLoadConfigUtil.MD5_CODE_MD5_ISNULL_TRUE
				|| downloadCode == DownLoadConfigUtil.MD5_CODE_MD5_CHECK_TRUE) {
			sendMD5CheckSuccessMessage(downloadCode);
			return true;
		}
		sendMD5CheckErrorMessage(downloadCode);
		return false;
	}

	/**
	 * 拷贝from到to
	 * 
	 * @param from 输入流
	 * @param to 目标文件
	 * @return 拷贝的字节数，参数为空时为-1
	 * @throws IOException
	 */
	public int copy(InputStream from, RandomAccessFile to) throws IOException {
		// Seeks to the current end so resumed bytes follow the existing temp data; returns the
		// bytes written in this call, or -1 when either argument is null, and always closes the
		// target.
		int total = 0;
		if (from != null && to != null) {
			byte[] buf = new byte[BUFFER_SIZE];
			BufferedInputStream bis = new BufferedInputStream(from, BUFFER_SIZE);
			try {
				to.seek(to.length());
				previousTime = SystemClock.elapsedRealtime();
				long stime = -1;
				while (true) {
					// Checked before each read of up to 8192 bytes, so an interrupt ends the copy
					// after the current block.
					if (interrupt) {
						break;
					}
					int r = bis.read(buf, 0, BUFFER_SIZE);
					if (r == -1) {
						break;
					}
					to.write(buf, 0, r);
					total += r;
					// While the speed stays 0, the first write records a start time, and a later
					// write more than 30 s after it throws ConnectTimeoutException, which
					// sendResponseMessage catches as an IOException; any nonzero speed resets the
					// clock.
					if (networkSpeed == 0) {
						if (stime > 0) {
							if (System.currentTimeMillis() - stime > TIME_OUT) {
								throw new ConnectTimeoutException(
										"connection time out.");
							}
						} else {
							stime = System.currentTimeMillis();
						}
					} else {
						stime = -1;
					}
				}
			} finally {
				try {
					to.close();
				} catch (IOException e) {
				}
			}
		} else {
			total = -1;
		}
		return total;
	}

	/**
	 * Each write updates the counters the timer reads, so progress follows bytes actually written
	 * to disk.
	 */
	private class ProgressReportingRandomAccessFile extends RandomAccessFile {
		private int progress = 0;

		public ProgressReportingRandomAccessFile(File file, String mode)
				throws FileNotFoundException {
			super(file, mode);
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
				throws IOException {
			super.write(buffer, offset, count);
			progress += count;

			totalTime = SystemClock.elapsedRealtime() - previousTime;
			// Bytes written this session plus the resumed size, for example 4000 plus 1000 gives
			// 5000.
			downloadSize = progress + previousFileSize;

			if (totalTime > 0) {
				// Bytes per millisecond divided by 1.024 gives KiB per second after integer
				// division; for example 51200 bytes in 1000 ms gives 51, then 49.8, stored as 49.
				networkSpeed = (long) (progress / totalTime / 1.024);
			}
		}
	}
}
