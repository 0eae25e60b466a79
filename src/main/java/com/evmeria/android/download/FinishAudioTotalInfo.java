/*
 * Scans the audio folder on each storage root that DownLoadConfigUtil reports for finished audio
 * files and marks each usable chapter as downloaded in AudioDB. It then works out which audio ids
 * found on disk have no row in the database. anycGetAllFinishFileAudioInfoAnyc runs this scan on a
 * new thread and posts the result through FinishAudioHandler, which calls the IFinishAudioHandler
 * callback on the handler's looper thread. When ids are missing, netReqData on the delivered
 * instance fetches each one, stores it in AudioDB and raises the downloaded-list update event.
 */
package com.evmeria.android.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.http.netdata.MarketNetDataTool;
import com.evmeria.android.ilisten.db.AudioDB;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FinishAudioTotalInfo {

	/**
	 * Every finished file found, including unusable ones whose audioId is 0.
	 */
	public final ArrayList<FinishAudioFileInfo> finishInfoList;

	/**
	 * Count of entries in finishInfoList whose audioId is 0.
	 */
	public final int badCount;

	/**
	 * Distinct positive audio ids from the files, or null when there are none.
	 */
	public final Set<Integer> audioIdSet;

	/**
	 * Ids in audioIdSet that dbAudioIdSet lacks, held as null rather than empty when there are
	 * none; the async path uses this to choose its message.
	 */
	public final Set<Integer> dbUnExistAudioIdSet;
	
	public final Set<Integer> dbAudioIdSet;
	
	/**
	 * Filled by the failure callback in netReqData with each id whose fetch failed.
	 */
	public final ArrayList<Integer> getNetAudioInfoFailureAudioIds;
	
	public FinishAudioTotalInfo(
			ArrayList<FinishAudioFileInfo> finishInfoList, int badCount,
			Set<Integer> audioIdSet, Set<Integer> dbAudioIdSet, Set<Integer> dbUnExistAudioIdSet) {
		super();
		this.finishInfoList = finishInfoList;
		this.badCount = badCount;
		this.audioIdSet = audioIdSet;
		this.dbAudioIdSet = dbAudioIdSet;
		this.dbUnExistAudioIdSet = dbUnExistAudioIdSet;
		getNetAudioInfoFailureAudioIds = new ArrayList<Integer>();
	}

	@Override
	public String toString() {
		return "FinishAudioTotalInfo [finishInfoList=" + finishInfoList
				+ ", badCount=" + badCount + ", audioIdSet=" + audioIdSet + "]";
	}
	
	

	/**
	 * Repeats the scan and its setDownloaded side effect, then returns every distinct positive
	 * audio id found on disk, or null when no file yields one. It does not read the database's id
	 * set.
	 */
	public static Set<Integer> getDbAndFileExistAudioIdSet() {
		Set<Integer> tmpDbAndFileExistAudioIdSet = null;
		
		ArrayList<FinishAudioFileInfo> finishInfoList = new ArrayList<FinishAudioFileInfo>();

		String[] sdcards = DownLoadConfigUtil.getAllSdcard();
		FinishAudioDownloadFilter finishAudioDownloadFilter = new FinishAudioDownloadFilter();
		for (String sdcard : sdcards) {
			// A root that lacks the folder, or where the folder is not a directory, is skipped;
			// list can also return null on an I/O error.
			File tmpFile = new File(sdcard + "/appshare.ilisten.hd/audio/");
			if (tmpFile == null || !tmpFile.exists()
					|| !tmpFile.isDirectory())
				continue;
			String[] fileNameList = tmpFile.list(finishAudioDownloadFilter);
			if (fileNameList == null || fileNameList.length == 0)
				continue;
			for (String fileName : fileNameList) {
				FinishAudioFileInfo finishAudioFileInfo = new FinishAudioFileInfo(
						sdcard, tmpFile, fileName);
				finishInfoList.add(finishAudioFileInfo);
				// Files with no id before the dot or with a non-positive id are listed but never
				// marked as downloaded.
				if(!TextUtils.isEmpty(finishAudioFileInfo.audioChapterIdStr) && !finishAudioFileInfo.isUnUseFile())
					AudioDB.getIntences().setDownloaded(finishAudioFileInfo.audioChapterIdStr);			
			}
		}
		
		if(!finishInfoList.isEmpty()){
			Set<Integer> fileExistAudioIdSet = new HashSet<Integer>();
			for(FinishAudioFileInfo finishAudioFileInfo : finishInfoList){
				if(!finishAudioFileInfo.isUnUseFile()){
					fileExistAudioIdSet.add(finishAudioFileInfo.audioId);
				}
			}
			if(!fileExistAudioIdSet.isEmpty()){
				Set<Integer> dbUnExistAudioIdSet = new HashSet<Integer>();
				for(Integer audioId : fileExistAudioIdSet){
					if (audioId != null && fileExistAudioIdSet != null
							&& fileExistAudioIdSet.contains(audioId))
						dbUnExistAudioIdSet.add(audioId);
				}
				if(!dbUnExistAudioIdSet.isEmpty()){
					tmpDbAndFileExistAudioIdSet = dbUnExistAudioIdSet;
				}
			}
			
		}
		
		return tmpDbAndFileExistAudioIdSet;
		
	}

	public static interface IFinishAudioHandler{
		public void onNeedGetNetdataMessage(FinishAudioTotalInfo finishAudioDownloadTotalInfo);
		public void onUnNeedGetNetdataMessage();
	}
	
	public static class FinishAudioHandler extends Handler{

		public static final int NEEDGET_NETDATA_MESSAGE = 1;
		public static final int UN_NEEDGET_NETDATA_MESSAGE = 2;
		
		private IFinishAudioHandler callback;
		
		public FinishAudioHandler(
				IFinishAudioHandler callback) {
			this.callback = callback;
		}
		
		public void sendNeedGetNetdataMessage(FinishAudioTotalInfo info){
			sendMessage(obtainMessage(NEEDGET_NETDATA_MESSAGE,new Object[]{info}));
		}
		
		public void sendUnNeedGetNetdataMessage(){
			sendMessage(obtainMessage(UN_NEEDGET_NETDATA_MESSAGE, null));
		}
		
		/**
		 * A null callback makes both on methods do nothing.
		 */
		public void onNeedGetNetdataMessage(FinishAudioTotalInfo info){
			if(this.callback!=null)
				this.callback.onNeedGetNetdataMessage(info);
		}
		
		public void onUnNeedGetNetdataMessage(){
			if(this.callback!=null)
				this.callback.onUnNeedGetNetdataMessage();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NEEDGET_NETDATA_MESSAGE:
				// sendNeedGetNetdataMessage wrapped the info in a one-slot Object array.
				FinishAudioTotalInfo info = (FinishAudioTotalInfo)((Object[])msg.obj)[0];
				onNeedGetNetdataMessage(info);
				break;
			case UN_NEEDGET_NETDATA_MESSAGE:
				onUnNeedGetNetdataMessage();
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * Returns at once. The callback runs later on the calling thread's looper, because the
	 * FinishAudioHandler is built here before the worker thread starts.
	 */
	public static void anycGetAllFinishFileAudioInfoAnyc(final IFinishAudioHandler callback){
		final FinishAudioHandler finishHandler = new FinishAudioHandler(callback);
		new Thread(){
			@Override
			public void run() {
				FinishAudioTotalInfo info = getAllFinishFileAudioInfo();
				// A null dbUnExistAudioIdSet means every usable id is already in the database, so
				// the callback hears that no network data is needed.
				if(info != null && info.dbUnExistAudioIdSet != null && !info.dbUnExistAudioIdSet.isEmpty())
					finishHandler.sendNeedGetNetdataMessage(info);
				else
					finishHandler.sendUnNeedGetNetdataMessage();
			}
		}.start();
	}
	
	/**
	 * Example: with files 5_1.audio, 5_2.audio and x.audio and a database holding id 5, audioIdSet
	 * is {5}, badCount is 1 and dbUnExistAudioIdSet ends up null.
	 */
	private static FinishAudioTotalInfo getAllFinishFileAudioInfo() {

		ArrayList<FinishAudioFileInfo> finishInfoList = new ArrayList<FinishAudioFileInfo>();

		int badCount = 0;

		String[] sdcards = DownLoadConfigUtil.getAllSdcard();
		FinishAudioDownloadFilter finishAudioDownloadFilter = new FinishAudioDownloadFilter();
		for (String sdcard : sdcards) {
			File tmpFile = new File(sdcard + "/appshare.ilisten.hd/audio/");
			if (tmpFile == null || !tmpFile.exists()
					|| !tmpFile.isDirectory())
				continue;
			String[] fileNameList = tmpFile.list(finishAudioDownloadFilter);
			if (fileNameList == null || fileNameList.length == 0)
				continue;
			for (String fileName : fileNameList) {
				FinishAudioFileInfo finishAudioFileInfo = new FinishAudioFileInfo(
						sdcard, tmpFile, fileName);
				finishInfoList.add(finishAudioFileInfo);
				if(!TextUtils.isEmpty(finishAudioFileInfo.audioChapterIdStr) && !finishAudioFileInfo.isUnUseFile())
					AudioDB.getIntences().setDownloaded(finishAudioFileInfo.audioChapterIdStr);			
			}
		}
		
		Set<Integer> audioIdSet = null;

		if(!finishInfoList.isEmpty()){
			audioIdSet = new HashSet<Integer>();
			for(FinishAudioFileInfo finishAudioFileInfo : finishInfoList){
				if(finishAudioFileInfo.isUnUseFile()){
					badCount++;
				}else{
					audioIdSet.add(finishAudioFileInfo.audioId);
				}
			}
			// A listing with only bad files leaves audioIdSet null, the same as having no files at
			// all.
			if(audioIdSet.isEmpty()){
				audioIdSet = null;
			}
		}
		
		Set<Integer> dbAudioIdSet = AudioDB.getIntences().getAllDbAudioId();
		
		Set<Integer> dbUnExistAudioIdSet = new HashSet<Integer>();
		
		if(audioIdSet != null && !audioIdSet.isEmpty()){
			for(Integer audioId : audioIdSet){
				// A null database set counts every file id as missing.
				if (audioId != null && (dbAudioIdSet == null || !dbAudioIdSet.contains(audioId)))
					dbUnExistAudioIdSet.add(audioId);
			}
		}
		if(dbUnExistAudioIdSet.isEmpty())
			dbUnExistAudioIdSet = null;

		
		return new FinishAudioTotalInfo(finishInfoList, badCount, audioIdSet, dbAudioIdSet, dbUnExistAudioIdSet);
	}
	
	/**
	 * Per-instance reply counters for netReqData; calling it again before all replies arrive
	 * resets both counters.
	 */
	private int netCount;
	private int netTotal;

	/**
	 * Does nothing when no id is missing; otherwise sends one request per id. Once netCount
	 * reaches netTotal, counting successes and failures alike, it resets netCount and raises one
	 * more update event.
	 */
	public void netReqData() {
		if (dbUnExistAudioIdSet != null && !dbUnExistAudioIdSet.isEmpty()) {
			netCount = 0;
			netTotal = dbUnExistAudioIdSet.size();

			for (final Integer audioId : dbUnExistAudioIdSet) {
				MarketNetDataTool.getAudioInfo(String.valueOf(audioId),
						new MarketNetDataTool.IGetAudioInfo() {

							@Override
							public void onSuccess(BaseBean baseBean) {
								AudioDB.getIntences().insertAudio(baseBean);
								/**
								 * 广播更新下载列表
								 */
								EventTypes.updateEvent_UPDATE_DOWNLOADED_LIST(null);

								netCount++;
								if (netCount >= netTotal) {
									netCount = 0;
									EventTypes.updateEvent_UPDATE_DOWNLOADED_LIST(null);
								}
							}

							@Override
							public void onFailure() {
								getNetAudioInfoFailureAudioIds.add(audioId);
								netCount++;
								if (netCount >= netTotal) {
									netCount = 0;
									EventTypes.updateEvent_UPDATE_DOWNLOADED_LIST(null);
								}
							}
						});
			}
		}
	}
}
