/*
 * Queues audio chapter downloads and runs them one at a time on a single background thread, which
 * is this singleton itself. Callers add work through the addHandler overloads, addHandlerList,
 * downloadHandler or downloadHandlerList. Each of these finds or creates an
 * AudioFileHttpResponseHandler, stores it through DownLoadConfigUtil and passes it to the private
 * addHandler, which marks it waiting, broadcasts it, enqueues it and starts the thread when it is
 * not alive. run() takes handlers from the queue, moves each into the downloading list and gives
 * it to the HTTP client. The handler's own callbacks then call completehandler or pausehandler to
 * take it out again. The queue and the downloading list are shared state guarded by the manager's
 * monitor, and registered IDownLoadCallback listeners receive the events through a lazily created
 * DownLoadCallback.
 */
package com.evmeria.android.download;

import android.content.Context;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.http.AsyncHttpClient;
import com.evmeria.android.http.AudioFileHttpResponseHandler;
import com.evmeria.android.http.netdata.MarketNetDataTool;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.utils.AudioUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 单例模式，同时只有一个在下载
 *
 */
public class AudioDownloadManager extends Thread {

    /**
     * HandlerQueue.poll waits until the downloading list holds fewer handlers than this. With 1,
     * the next handler is taken only after the current one has left the list through
     * completehandler, pausehandler, deleteHandler or pauseAllHandler.
     */
    private static final int MAX_DOWNLOAD_THREAD_COUNT = 1;

    /**
     * Single instance, created on the first getDownloadManager call.
     */
    private static AudioDownloadManager downloadManager;
    /**
     * Stays null until a listener is added or removed, and every send site checks it for null, so
     * events raised before then reach no one.
     */
    private DownLoadCallback mDownLoadCallback;//回调

    /**
     * Loop condition of run(); startManage sets it to true.
     */
    private Boolean isRunning = false;
    /**
     * FIFO of handlers waiting for a download slot.
     */
    private HandlerQueue mhandlerQueue = new HandlerQueue();
    /**
     * Handlers that run() has taken from the queue and handed to the HTTP client; the size of this
     * list is what gates poll.
     */
    private List<AudioFileHttpResponseHandler> mDownloadinghandlers = new ArrayList<AudioFileHttpResponseHandler>();
    /**
     * run() passes each handler's URL, together with the handler itself, to this client.
     */
    private AsyncHttpClient syncHttpClient = new AsyncHttpClient();

    public static AudioDownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new AudioDownloadManager();
        }
        return downloadManager;
    }

    private AudioDownloadManager() {
    }

    /**
     * 添加回调事件给下载队列
     *
     * @param callback
     */
    public boolean addDownLoadCallback(IDownLoadCallback callback) {
        // Created lazily, so listeners can register before any download has been queued.
        if (mDownLoadCallback == null) {
            mDownLoadCallback = new DownLoadCallback();
        }
        return mDownLoadCallback.addDownLoadCallback(callback);
    }

    /**
     * 删除队列中的事件
     *
     * @param callback
     */
    public boolean removeDownLoadCallback(IDownLoadCallback callback) {
        // Creating the holder here means removing from an empty registry asks a fresh
        // DownLoadCallback, rather than dereferencing null.
        if (mDownLoadCallback == null) {
            mDownLoadCallback = new DownLoadCallback();
        }
        return mDownLoadCallback.removeDownLoadCallback(callback);
    }

    /**
     * 队列开始工作
     */
    public synchronized void startManage() {
        // Set before start() so that the loop in run() does not exit on its first check.
        isRunning = true;
        // A Thread can be started only once; the private addHandler calls this only when isAlive()
        // is false.
        start();
        if (mDownLoadCallback != null) {
            mDownLoadCallback.sendStartMessage();
        }
    }

    /**
     * 判断下载队列是否开启
     *
     * @return true：队列开通ing;fasle:关闭中
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 线程运行代码，系统自动分配线程
     */
    @Override
    public void run() {
        // No Runnable was given to this Thread, so the base run() does nothing.
        super.run();
        while (isRunning) {
            // Blocks by sleeping in one-second steps until there is a free slot and a queued
            // handler.
            AudioFileHttpResponseHandler handler = mhandlerQueue.poll();
            if (handler != null) {
                synchronized (this) {
                    // A handler that was paused or deleted after it was queued is dropped here
                    // instead of being downloaded. Removing it from both collections while holding
                    // the lock keeps the counts consistent.
                    if (handler.isInterrupt()) { //手动停止下载事件
                        this.mDownloadinghandlers.remove(handler);
                        this.mhandlerQueue.remove(handler);
                        continue;
                    }
                    // Listed as downloading before the request starts, so
                    // hasHandlerByAudioChapterId and the count methods see it, and poll holds back
                    // the next handler until this one leaves the list.
                    this.mDownloadinghandlers.add(handler);
                }
                handler.sendWaitingToDowndingMessage();
                try {
                    // If the client throws IllegalArgumentException, the handler is paused. This
                    // removes it from the downloading list so that poll can hand out the next one.
                    syncHttpClient.download(handler.getUrl(), handler);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    pausehandler(handler);
                }
            }
        }
    }


    /**
     * 添加下载
     *
     * @param diggStory
     * @param isPlay
     * @param activity
     */
    public void addHandler(BaseBean diggStory, boolean isPlay, final Context activity) {
        // Unlike the SingleStory overload, this one returns silently without a toast when there is
        // no network.
        if (diggStory == null) return;
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            return;
        }
        BaseAudioDownloadInfo info = new BaseAudioDownloadInfo(diggStory);
        // The chapter id is the key for duplicate checks and stored handlers, so an entry without
        // one is ignored.
        if (TextUtils.isEmpty(info.audioChapterId))
            return;
        // When there is no download URL, only audioType 0 is recovered: its audio info is fetched
        // by the bean's "id", and this method is re-entered with the returned bean. Other types
        // are dropped.
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            if (info.audioType == 0) {
                String audioId = diggStory.getStr("id");
                if (TextUtils.isEmpty(audioId))
                    return;
                MarketNetDataTool.getAudioInfo(audioId, new MarketNetDataTool.IGetAudioInfo() {

                    @Override
                    public void onSuccess(BaseBean playRecordStory) {
                        AudioDownloadManager.this.addHandler(playRecordStory, false, null);
                    }

                    @Override
                    public void onFailure() {
                        MyApplication.showToastCenter("获取下载地址失败，请检查网络后重试！");

                    }
                });

            }
            return;
        }
        // A chapter that is already downloading or queued is not added twice. A handler already
        // stored by DownLoadConfigUtil for the chapter is reused in preference to creating a new
        // one.
        if (!hasHandlerByAudioChapterId(info.audioChapterId)) {
            AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(info.audioChapterId);
            if (audioFileHttpResponseHandler == null)
                audioFileHttpResponseHandler = newAudioFileHttpResponseHandler(info);
            // The bean is recorded in AudioDB and the handler is stored before it is queued.
            AudioDB.getIntences().insertAudio(diggStory);
            DownLoadConfigUtil.storeByAudioChapterIdAndUpdateDb(audioFileHttpResponseHandler);
            // Clearing the interrupt flag stops run() from discarding a previously paused handler
            // as manually stopped.
            audioFileHttpResponseHandler.setInterrupt(false);
            addHandler(audioFileHttpResponseHandler);
        }
    }

    /**
     * 添加下载
     *
     * @param diggStory
     * @param isPlay
     * @param activity
     */
    public void addHandler(SingleStory diggStory, boolean isPlay, final Context activity) {
        // Same flow as the BaseBean overload, but it reports each early exit to the user with a
        // toast.
        if (diggStory == null) return;
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            MyApplication.showToastCenter("请检查网络连接");
            return;
        }
        if (AudioUtil.isLocalChapterId(String.valueOf(diggStory.id))) {
            MyApplication.showToastCenter("已下载");
            return;
        }
        // A result of 3 from isLocalWholeChapterId is shown to the user as already downloading.
        if (AudioUtil.isLocalWholeChapterId(String.valueOf(diggStory.id)) == 3) {
            MyApplication.showToastCenter("下载中");
            return;
        }
        BaseAudioDownloadInfo info = new BaseAudioDownloadInfo(diggStory);
        if (TextUtils.isEmpty(info.audioChapterId))
            return;
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            if (info.audioType == 0) {
                String audioId = String.valueOf(diggStory.getAudioId());
                if (TextUtils.isEmpty(audioId))
                    return;
                MarketNetDataTool.getAudioInfo(audioId, new MarketNetDataTool.IGetAudioInfo() {

                    @Override
                    public void onSuccess(BaseBean playRecordStory) {
                        // The fetched bean goes through the BaseBean overload, not this one.
                        AudioDownloadManager.this.addHandler(playRecordStory, false, null);
                    }

                    @Override
                    public void onFailure() {
                        MyApplication.showToastCenter("获取下载地址失败，请检查网络后重试！");

                    }
                });

            }
            return;
        }
        if (!hasHandlerByAudioChapterId(info.audioChapterId)) {
            AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(info.audioChapterId);
            if (audioFileHttpResponseHandler == null) {
                audioFileHttpResponseHandler = newAudioFileHttpResponseHandler(info);
            }
            AudioDB.getIntences().insertAudio(diggStory);
            DownLoadConfigUtil.storeByAudioChapterIdAndUpdateDb(audioFileHttpResponseHandler);
            audioFileHttpResponseHandler.setInterrupt(false);
            addHandler(audioFileHttpResponseHandler);
        }
    }

    /**
     * 批量添加
     *
     * @param chapterAudioInfoList
     * @return
     */
    public boolean addHandlerList(ArrayList<ChapterAudioInfoAndHandler> chapterAudioInfoList) {
        if (chapterAudioInfoList == null
                || chapterAudioInfoList.size() == 0)
            return false;
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            return false;
        }
        boolean rel = false;
        // One timestamp is shared by the whole batch, so every chapter stored in this call gets
        // the same time.
        long date = System.currentTimeMillis();
        for (ChapterAudioInfoAndHandler audioInfoAndHandler : chapterAudioInfoList) {
            OneChapterStory chapterAudioInfo = audioInfoAndHandler.oneChapterStory;
            // Entries that fail the check are not queued. If a handler for that chapter is already
            // downloading or waiting, it is attached to the entry so the caller can still track
            // it.
            if (!chapterAudioInfo.audioId_ChapterIdAndDownloadUrlCheck()) {
                AudioFileHttpResponseHandler audioFileHttpResponseHandler = getHandlerByAudioChapterId(chapterAudioInfo.getAudioChapterId());
                if (audioFileHttpResponseHandler != null) {
                    audioInfoAndHandler.setHandler(audioFileHttpResponseHandler);
                }
                continue;
            }
            // The result is true once at least one entry has passed the check and been queued.
            rel = true;
            BaseAudioDownloadInfo info = new BaseAudioDownloadInfo(chapterAudioInfo);
            AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(info.audioChapterId);
            if (audioFileHttpResponseHandler == null)
                audioFileHttpResponseHandler = newAudioFileHttpResponseHandler(info);
            AudioDB.getIntences().insertAudio(chapterAudioInfo.getChaptersAudioStory());
            DownLoadConfigUtil.storeByAudioChapterIdAndUpdateDb(audioFileHttpResponseHandler, date);
            audioFileHttpResponseHandler.setInterrupt(false);
            addHandler(audioFileHttpResponseHandler);
            // Attaches the queued handler to the caller's entry.
            audioInfoAndHandler.setHandler(audioFileHttpResponseHandler);
        }
        return rel;
    }

    /**
     * Searches the downloading list first and then the queue. Holding the lock stops run() from
     * moving a handler between the two collections in the middle of the scan.
     */
    public synchronized boolean hasHandlerByAudioChapterId(String audioChapterId) {
        for (int i = 0; i < mDownloadinghandlers.size(); i++) {
            if (mDownloadinghandlers.get(i).getAudioChapterId().equals(audioChapterId)) {
                return true;
            }
        }
        for (int i = 0; i < mhandlerQueue.size(); i++) {
            if (mhandlerQueue.get(i).getAudioChapterId().equals(audioChapterId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same search order as hasHandlerByAudioChapterId; returns the first match, or null.
     */
    public synchronized AudioFileHttpResponseHandler getHandlerByAudioChapterId(String audioChapterId) {
        for (int i = 0; i < mDownloadinghandlers.size(); i++) {
            AudioFileHttpResponseHandler handler = mDownloadinghandlers.get(i);
            if (handler.getAudioChapterId().equals(audioChapterId)) {
                return handler;
            }
        }
        for (int i = 0; i < mhandlerQueue.size(); i++) {
            AudioFileHttpResponseHandler handler = mhandlerQueue.get(i);
            if (handler.getAudioChapterId().equals(audioChapterId)) {
                return handler;
            }
        }
        return null;
    }


    /**
     * Re-queues an existing handler object, for example one loaded earlier; returns false for no
     * network, a missing id or URL, or a chapter that is already active.
     */
    public boolean downloadHandler(AudioFileHttpResponseHandler handler) {
        if (handler == null) return false;
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            return false;
        }
        if (TextUtils.isEmpty(handler.getAudioChapterId()) || TextUtils.isEmpty(handler.getUrl()))
            return false;
        if (hasHandlerByAudioChapterId(handler.getAudioChapterId())) {
            return false;
        }
        // A handler already stored for the chapter takes precedence over the one passed in; the
        // passed handler is stored and used only when no stored one exists.
        AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(handler.getAudioChapterId());
        if (audioFileHttpResponseHandler == null) {
            DownLoadConfigUtil.storeByAudioChapterIdAndUpdateDb(handler);
            audioFileHttpResponseHandler = handler;
        }
        audioFileHttpResponseHandler.setInterrupt(false);
        addHandler(audioFileHttpResponseHandler);
        return true;
    }

    public boolean downloadHandlerList(ArrayList<AudioFileHttpResponseHandler> handlerList) {
        if (handlerList == null
                || handlerList.size() == 0)
            return false;
        if (!NetworkUtils.isConnected(MyApplication.getInstances())) {
            return false;
        }
        boolean rel = false;
        // Each handler in the list goes through the same steps as downloadHandler.
        for (AudioFileHttpResponseHandler handlerFromDb : handlerList) {
            // Handlers in state 4 or 5, or whose chapter is already running or queued, are skipped.
            // The result is true when any other handler was queued.
            if (handlerFromDb.getAudioDownloadAndFileState() == AudioFileHttpResponseHandler.STATE_MD5CHECK_ERROR
                    || handlerFromDb.getAudioDownloadAndFileState() == AudioFileHttpResponseHandler.STATE_TTCHEADERADD_ERROR)
                continue;
            if (hasHandlerByAudioChapterId(handlerFromDb.getAudioChapterId()))
                continue;
            rel = true;
            // As in downloadHandler, a stored handler for the chapter wins over the one from the
            // list.
            AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(handlerFromDb.getAudioChapterId());
            if (audioFileHttpResponseHandler == null) {
                DownLoadConfigUtil.storeByAudioChapterIdAndUpdateDb(handlerFromDb);
                audioFileHttpResponseHandler = handlerFromDb;
            }
            audioFileHttpResponseHandler.setInterrupt(false);
            addHandler(audioFileHttpResponseHandler);
        }
        return rel;
    }

    /**
     * Prefers the handler stored under DownLoadConfigUtil. Failing that, it searches only the
     * downloading list, so a chapter that is only queued and has no stored handler is not found
     * and the result is false.
     */
    public synchronized boolean pauseHandler(String audioChapterId) {
        AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil.getAudioFileHttpResponseHandler(audioChapterId);
        if (audioFileHttpResponseHandler == null) {
            for (int i = 0; i < mDownloadinghandlers.size(); i++) {
                AudioFileHttpResponseHandler handler = mDownloadinghandlers.get(i);
                if (handler != null && handler.getAudioChapterId().equals(audioChapterId)) {
                    pausehandler(handler);
                    return true;
                }
            }
        } else {
            pausehandler(audioFileHttpResponseHandler);
            return true;
        }
        return false;
    }

    /**
     * @param handler
     */
    private synchronized void addHandler(AudioFileHttpResponseHandler handler) {
        // The state is set to waiting before the broadcast, so listeners that read it see the
        // waiting state.
        handler.setAudioDownloadAndFileState(AudioFileHttpResponseHandler.STATE_WAITDOWNLOAD);
        broadcastAddHandler(handler.getAudioChapterId(), handler.getUrl());
        mhandlerQueue.offer(handler);
        // isAlive() is false both before the first start and after the thread has ended.
        if (!this.isAlive()) { //判断是否已经开了下载线程，如果没有则初始化
            startManage();
        }
        // Fires the download-count update event after each handler is added.
        EventTypes.updateEvent_UPDATE_DOWNLOAD_COUNT();
    }

    /**
     * 暂停一个下载项目
     *
     * @param handler
     */
    public synchronized void pausehandler(AudioFileHttpResponseHandler handler) {
        if (handler != null) {
            // The interrupt flag makes run() skip the handler if it is polled later.
            handler.setInterrupt(true);
            handler.setAudioDownloadAndFileState(AudioFileHttpResponseHandler.STATE_PAUSE);
            // Removing the handler from the downloading list frees the slot, so poll can give out
            // the next handler.
            mDownloadinghandlers.remove(handler);
            mhandlerQueue.remove(handler);
        }
    }

    private void broadcastAddHandler(String audioChapterId, String url) {
        broadcastAddHandler(audioChapterId, url, false);
    }

    /**
     * 发送广播
     *
     * @param audioChapterId 资源ID
     * @param url      相关资源URL
     * @param isPaused 否暂停 true;false
     */
    private void broadcastAddHandler(String audioChapterId, String url, boolean isPaused) {
        if (mDownLoadCallback != null) {
            mDownLoadCallback.sendAddMessage(audioChapterId, url, isPaused);
        }
    }

    /**
     * Re-sends an add event for every tracked handler. Downloading handlers report their interrupt
     * flag as the paused value, while queued handlers are always reported as not paused.
     */
    public synchronized void reBroadcastAddAllhandler() {
        for (int i = 0; i < mDownloadinghandlers.size(); i++) {
            AudioFileHttpResponseHandler handler = mDownloadinghandlers.get(i);
            broadcastAddHandler(handler.getAudioChapterId(), handler.getUrl(), handler.isInterrupt());
        }
        for (int i = 0; i < mhandlerQueue.size(); i++) {
            AudioFileHttpResponseHandler handler = mhandlerQueue.get(i);
            broadcastAddHandler(handler.getAudioChapterId(), handler.getUrl());
        }
    }

    /**
     * 通过序号获取相关的handler
     *
     * @param i
     * @return
     */
    public synchronized AudioFileHttpResponseHandler gethandler(int i) {
        // Index 0 to size-1 covers the downloading list, and higher indexes continue into the
        // queue. With 1 downloading and 2 queued: i=0 gives downloading[0], i=2 gives queue[1],
        // and i=3 gives null from HandlerQueue.get.
        if (i >= mDownloadinghandlers.size()) {
            return mhandlerQueue.get(i - mDownloadinghandlers.size());
        } else {
            return mDownloadinghandlers.get(i);
        }
    }

    /**
     * 下载任务个数
     */
    public synchronized int getQueuehandlerCount() {
        return mhandlerQueue.size();
    }

    /**
     * 正在下载任数
     */
    public synchronized int getDownloadinghandlerCount() {
        return mDownloadinghandlers.size();
    }

    /**
     * 所有任务数
     */
    public synchronized int getTotalhandlerCount() {
        // The monitor is reentrant, so the nested synchronized calls do not block.
        return getQueuehandlerCount() + getDownloadinghandlerCount();
    }

    /**
     * Queued handlers are flagged as interrupted and dropped. The downloading list is only
     * cleared, so its handlers keep their current interrupt flag and state.
     */
    public synchronized void pauseAllHandler() {
        mhandlerQueue.clearAllHandler();
        mDownloadinghandlers.clear();
    }


    /**
     * For a downloading handler, this deletes the final and temp files, sends the finish event
     * through completehandler and drops the stored config. For a handler that is only queued, it
     * just dequeues and flags it, leaving its files and stored config in place.
     */
    public synchronized void deleteHandler(String audioChapterId) {
        for (int i = 0; i < mDownloadinghandlers.size(); i++) {
            AudioFileHttpResponseHandler handler = mDownloadinghandlers.get(i);
            if (handler != null && handler.getAudioChapterId().equals(audioChapterId)) {
                handler.setInterrupt(true);
                File tmpFile = handler.getFile();
                if (tmpFile.exists())
                    tmpFile.delete();
                tmpFile = handler.getTempFile();
                if (tmpFile.exists())
                    tmpFile.delete();
                completehandler(handler);
                mDownloadinghandlers.remove(handler);
                DownLoadConfigUtil.removeByAudioChapterId(handler.getAudioChapterId());
                return;
            }
        }
        for (int i = 0; i < mhandlerQueue.size(); i++) {
            AudioFileHttpResponseHandler handler = mhandlerQueue.get(i);
            if (handler != null && handler.getAudioChapterId().equals(audioChapterId)) {
                mhandlerQueue.remove(handler);
                handler.setInterrupt(true);
                return;
            }
        }
    }

    /**
     * 完成下载任数
     *
     * @param handler
     */
    public synchronized void completehandler(AudioFileHttpResponseHandler handler) {
        // Acts only on handlers still in the downloading list, so a finish that arrives after a
        // pause or delete sends no finish message.
        if (mDownloadinghandlers.contains(handler)) {
            handler.setInterrupt(true);
            mDownloadinghandlers.remove(handler);
            if (mDownLoadCallback != null) {
                mDownLoadCallback.sendFinishMessage(handler.getAudioChapterId(), handler.getUrl());
            }
        }
    }

    public AudioFileHttpResponseHandler newAudioFileHttpResponseHandler(BaseAudioDownloadInfo audioInfo) {
        // Each override forwards its event to the callback holder, tagged with this handler's
        // chapter id and URL. Finishing and failing also release the download slot.
        return new AudioFileHttpResponseHandler(audioInfo) {

            @Override
            public void onStart() {

            }

            @Override
            public void onWaitingToDowndingMessage() {
                if (mDownLoadCallback != null) {
                    mDownLoadCallback.sendWaitingToDowndingMessage(getAudioChapterId(), getUrl());
                }
            }

            @Override
            public void onProgress(long current, long count, long percent) {
                super.onProgress(current, count, percent);
                if (mDownLoadCallback != null) {
                    mDownLoadCallback.sendLoadMessage(getAudioChapterId(), getUrl(), current, count, percent);
                }
            }

            @Override
            public void onSuccess(String content) {

                if (mDownLoadCallback != null) {
                    mDownLoadCallback.sendSuccessMessage(getAudioChapterId(), getUrl());
                }
            }

            @Override
            public void onFinish() {
                // Removes the handler from the downloading list, which lets poll start the next
                // download.
                AudioDownloadManager.this.completehandler(this);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure pauses the handler, which sets its state to paused and removes it from
                // both collections. The failure message is sent only when an error object is
                // present.
                this.setInterrupt(true);
                AudioDownloadManager.this.pausehandler(this);
                if (error != null) {
                    if (mDownLoadCallback != null) {
                        mDownLoadCallback.sendFailureMessage(getAudioChapterId(), getUrl(), error.getMessage());
                    }
                }
            }

            @Override
            public void onMD5CheckErrorMessage(int totalCount) {
                if (mDownLoadCallback != null)
                    mDownLoadCallback.sendMd5CheckErrorMessage(getAudioChapterId(), getUrl(), totalCount);
            }

            @Override
            public void onMD5CheckSuccessMessage(int totalCount) {
                if (mDownLoadCallback != null)
                    mDownLoadCallback.sendMd5CheckSuccessMessage(getAudioChapterId(), getUrl(), totalCount);
            }

            @Override
            public void onTTCHeaderAddErrorMessage() {
                if (mDownLoadCallback != null)
                    mDownLoadCallback.sendTTCHeaderAddErrorMessage(getAudioChapterId(), getUrl());
            }

            @Override
            public void onTTCHeaderAddSuccessMessage() {
                if (mDownLoadCallback != null)
                    mDownLoadCallback.sendTTCHeaderAddSuccessMessage(getAudioChapterId(), getUrl());
            }

        };
    }


    /**
     * FIFO backed by a LinkedList. Apart from poll, its methods take no lock of their own, and the
     * manager calls them while holding its own monitor.
     */
    private class HandlerQueue {
        private Queue<AudioFileHttpResponseHandler> handlerQueue;

        public HandlerQueue() {
            handlerQueue = new LinkedList<AudioFileHttpResponseHandler>();
        }

        public void offer(AudioFileHttpResponseHandler handler) {
            this.handlerQueue.offer(handler);
        }

        public void clearAllHandler() {
            AudioFileHttpResponseHandler handlerTmp = null;
            // Drains the queue and marks each removed handler as interrupted.
            while (((handlerTmp = this.handlerQueue.poll()) != null)) {
                handlerTmp.setInterrupt(true);
            }
        }

        public AudioFileHttpResponseHandler poll() {
            while (true) {
                // getDownloadinghandlerCount takes the manager's lock, and so does the dequeue,
                // because other threads add and remove handlers.
                if (getDownloadinghandlerCount() < MAX_DOWNLOAD_THREAD_COUNT) {
                    AudioFileHttpResponseHandler handlerTmp;
                    synchronized (AudioDownloadManager.this) {
                        handlerTmp = this.handlerQueue.poll();
                    }
                    if (handlerTmp == null) {
                        try {
                            // The queue is empty, so this waits one second and checks again; poll
                            // never returns null.
                            Thread.sleep(1 * 1000);
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    return handlerTmp;
                } else {
                    try {
                        Thread.sleep(1 * 1000);
                        continue;
                    } catch (InterruptedException e) {
                        // An interrupt while the slot is full is only logged, and the loop goes on
                        // waiting.
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Returns null for an index past the end. Indexing a LinkedList walks the nodes, so it
         * costs time in proportion to i.
         */
        public AudioFileHttpResponseHandler get(int i) {
            if (i >= this.size()) {
                return null;
            }
            return ((LinkedList<AudioFileHttpResponseHandler>) this.handlerQueue).get(i);
        }

        public int size() {
            return this.handlerQueue.size();
        }

        public boolean remove(int i) {
            return this.handlerQueue.remove(this.get(i));
        }

        public boolean remove(AudioFileHttpResponseHandler handler) {
            return this.handlerQueue.remove(handler);
        }
    }

}
