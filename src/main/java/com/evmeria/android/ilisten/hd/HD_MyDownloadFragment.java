/*
 * Shows two tabs of audio downloads, one for finished files and one for files still downloading,
 * and keeps both lists current. initTabContentView builds the two lists and starts two background
 * loads, one from AudioDB and one from DownLoadConfigUtil; each load posts its result as a message
 * to uiHandler. DownloadHandler handles those messages on the UI thread: it changes the shared
 * backing lists, redraws the adapters, switches between the loading, list and no-data views, and
 * retitles the tabs. Download manager callbacks, added in initTabContentView and onResume and
 * removed in onPause, redraw rows or post add and remove messages. A broadcast receiver and an
 * event subscription refresh the playing icon and the details dialog.
 */
package com.evmeria.android.ilisten.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.AudioDownloadManager;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.download.IDownLoadCallback;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.event.IEventHandler;
import com.evmeria.android.http.AudioFileHttpResponseHandler;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.adapter.DownloadedAudioAdapter;
import com.evmeria.android.ilisten.hd.adapter.DownloadingAudioAdapter;
import com.evmeria.android.ilisten.hd.player.MediaPlayerCommand;
import com.evmeria.android.utils.EnumUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles clicks for the three bulk buttons on the downloading tab, and receives playback-state
 * events through IEventHandler.
 */
public class HD_MyDownloadFragment extends BaseFragment implements View.OnClickListener, IEventHandler {
    private Activity mActivity;
    private TabHost mTabhost;

    // 下载完成的数据
    private ArrayList<String> downloadedAudioIds = new ArrayList<String>();
    /**
     * Backing list of DownloadedAudioAdapter; the list declared just above holds the id of each
     * entry at the same index, and onSuccess checks it so a finished audio is not added twice.
     */
    private ArrayList<BaseBean> downloadedAudios = new ArrayList<BaseBean>();
    private ListView downloadedLV;
    private DownloadedAudioAdapter downloadedAdapter;
    private View downloadedLoadingView;
    private View downloadedNoDataView;

    /**
     * Message codes that DownloadHandler switches on; the 1x codes change the downloaded tab and
     * the 2x codes change the downloading tab.
     */
    private static final int DOWNLOADED_NULL_GETDATA = 10;
    private static final int DOWNLOADED_SUCCESS_GETDATA = 11;
    private static final int DOWNLOADED_SUCCESS_ADDITME = 12;
    /**
     * Public, unlike the fetch codes, so it can be referenced outside this class.
     */
    public static final int DOWNLOADED_SUCCESS_REMOVEITME = 13;

    // 正在下载的数据
    private ArrayList<AudioFileHttpResponseHandler> downloadingAudios = new ArrayList<AudioFileHttpResponseHandler>();
    /**
     * downloadingAudios, declared just above, is the backing list passed to
     * DownloadingAudioAdapter, so DownloadHandler's changes to it appear after
     * notifyDataSetChanged.
     */
    private ListView downloadingLV;
    private DownloadingAudioAdapter downloadingAdapter;
    private View downloadingLoadingView;
    private View downloadingNoDataView;
    private static final int DOWNLOADING_NULL_GETDATA = 20;
    private static final int DOWNLOADING_SUCCESS_GETDATA = 21;
    /**
     * Public like DOWNLOADED_SUCCESS_REMOVEITME; REMOVEALL is also posted by the delete-all
     * confirmation in this class.
     */
    public static final int DOWNLOADING_SUCCESS_REMOVEITME = 23;
    public static final int DOWNLOADING_SUCCESS_REMOVEALL = 24;
    /**
     * Created in onCreateView and given to DownloadedAudioAdapter; this class refreshes it only
     * while the static HD_MainDetailsPageDialog.myDialog is non-null and showing.
     */
    private HD_MainDetailsPageDialog detailsPage;// 详情页

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapters, the AlertDialogs and runOnUiThread in onEvent, so those need the
        // fragment to be attached first.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before initTab, which looks up the TabHost inside this newly inflated layout.
        fragmentView = inflater.inflate(R.layout.fragment_hd_my_download, container, false);
        initTab(inflater);
        // Stored in the inherited commandReceiver field; its onReceive reacts only to
        // BEGIN_PRE_URL.
        commandReceiver = new CommandBroadcastReceiver();
        // Must exist before initTabContentView, which passes it into DownloadedAudioAdapter.
        detailsPage = new HD_MainDetailsPageDialog();
        return fragmentView;
    }

    /**
     * 初始化Tab
     * 
     * @param inflater
     */
    private void initTab(LayoutInflater inflater) {
        mTabhost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before addTab when a TabHost is looked up by id rather than hosted
        // by a TabActivity.
        mTabhost.setup();
        // Tab 0 is the downloaded tab and tab 1 is the downloading tab; DownloadHandler depends on
        // this order when it retitles them through getChildAt(0) and getChildAt(1).
        mTabhost.addTab(mTabhost
                .newTabSpec("downloaded")
                .setIndicator(
                        inflater.inflate(R.layout.my_download_tab_downloaded, mTabhost.getTabWidget(),
                                false)).setContent(R.id.my_download_downloaded_view));
        mTabhost.addTab(mTabhost
                .newTabSpec("downloading")
                .setIndicator(
                        inflater.inflate(R.layout.my_download_tab_downloading, mTabhost.getTabWidget(),
                                false)).setContent(R.id.my_download_downloading_view));
        mTabhost.getTabWidget().setDividerDrawable(null);
    }

    /**
     * Must run after onCreateView, because it looks up views in the tab content, and after
     * onAttach, because the adapters need mActivity. The download callback is added only after
     * both adapters exist, because its methods call downloadingAdapter without a null check.
     */
    public void initTabContentView() {
        findViewById(R.id.downloading_start_all_ibtn).setOnClickListener(this);
        findViewById(R.id.downloading_pause_all_ibtn).setOnClickListener(this);
        findViewById(R.id.downloading_delete_all_ibtn).setOnClickListener(this);
        // downloaded
        initDownloadedView();
        // Shows the loading view at once; the list or the no-data view replaces it when the
        // background result reaches uiHandler.
        getDownloadedDate();

        // downloading
        initDownloadingView();
        getDownloadingDate();
        // From here on, download progress reaches downLoadCallback; onPause removes it and
        // onResume adds it again.
        AudioDownloadManager.getDownloadManager().addDownLoadCallback(downLoadCallback);

    }

    /**
     * 初始化下载完成的布局
     */
    private void initDownloadedView() {
        downloadedLV = (ListView) (findViewById(R.id.my_download_downloaded_lv));
        // The adapter shares downloadedAudios, so it shows whatever DownloadHandler last wrote
        // into that list.
        downloadedAdapter = new DownloadedAudioAdapter(mActivity, downloadedLV, uiHandler, downloadedAudios,detailsPage);
        downloadedLV.setAdapter(downloadedAdapter);
        // The two true flags pause image loading while the list scrolls and while it flings, and
        // resume it when the list stops.
        downloadedLV.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

    }

    /**
     * 初始化下载中布局
     */
    private void initDownloadingView() {
        downloadingLV = (ListView) (findViewById(R.id.my_download_downloading_lv));
        downloadingAdapter = new DownloadingAudioAdapter(mActivity, uiHandler, downloadingAudios);
        downloadingLV.setAdapter(downloadingAdapter);
        downloadingLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a warning: the click is still handled whether or not the device is online.
                if(!MyApplication.getInstances().isOnline()){
                    MyApplication.showToastCenter("请检查网络连接！");
                }
                AudioFileHttpResponseHandler item = (AudioFileHttpResponseHandler) parent.getAdapter().getItem(position);
                Log.e("DOWNLOAD",""+item.getAudioDownloadAndFileState());
                // The state code picks the action: 0, 3 and 7 start the download, 1 and 2 pause it,
                // and 4 and 5 ask to restart from scratch. Any other state does nothing.
                switch (item.getAudioDownloadAndFileState()) {
                    case AudioFileHttpResponseHandler.STATE_PAUSE:
                    case AudioFileHttpResponseHandler.STATE_DOWNLOAD_ERROR:
                    case AudioFileHttpResponseHandler.STATE_ENOSPC_ERROR:
                        if (item != null) {
                            // Hands the item back to the manager to resume; the redraw then shows
                            // the item's new state.
                            AudioDownloadManager.getDownloadManager().downloadHandler(item);
                            downloadingAdapter.notifyDataSetChanged();

                        }
                        break;
                    case AudioFileHttpResponseHandler.STATE_WAITDOWNLOAD:
                    case AudioFileHttpResponseHandler.STATE_DOWNLOADING:
                        if (item != null) {
                            // Pauses a waiting or running task and redraws its row.
                            AudioDownloadManager.getDownloadManager().pausehandler(item);
                            downloadingAdapter.notifyDataSetChanged();

                        }
                        break;
                    case AudioFileHttpResponseHandler.STATE_MD5CHECK_ERROR:
                    case AudioFileHttpResponseHandler.STATE_TTCHEADERADD_ERROR:
                        if (item != null) {
                            // The temp file is assumed to be corrupt, so the user is asked whether
                            // to discard it and start over.
                            showRetryDownloadDialog(item);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        downloadingLV.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    /**
     * 获得下载完成的数据
     */
    private void getDownloadedDate() {
        // Called on the UI thread, so the loading view shows before the database read starts.
        refreshDownloadedView(EnumUtil.MyDownloadStatus.Loading);
        // Each call creates its own single-thread executor; shutdown() still lets the queued task
        // finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<BaseBean> downloadedList = AudioDB.getIntences().getDownloadedList();
                // A null result and an empty result both lead to the no-data view.
                if (downloadedList == null || downloadedList.size() == 0) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(DOWNLOADED_NULL_GETDATA));
                } else {
                    // The fetched list travels in msg.obj; DownloadHandler copies its elements
                    // into downloadedAudios rather than using this list directly.
                    uiHandler.sendMessage(uiHandler.obtainMessage(DOWNLOADED_SUCCESS_GETDATA, downloadedList));
                }

            }
        });
        executor.shutdown();

    }

    /**
     * 获得下载中的数据
     */
    private void getDownloadingDate() {
        // Same pattern as getDownloadedDate, but it reads unfinished download handlers from
        // DownLoadConfigUtil and posts the 2x codes.
        refreshDownloadingView(EnumUtil.MyDownloadStatus.Loading);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<AudioFileHttpResponseHandler> dbAllAudioDownloadInfoToMap = DownLoadConfigUtil
                        .getDbAllAudioDownloadInfoToMap();
                if (dbAllAudioDownloadInfoToMap == null || dbAllAudioDownloadInfoToMap.size() == 0) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(DOWNLOADING_NULL_GETDATA));
                } else {
                    uiHandler.sendMessage(uiHandler.obtainMessage(DOWNLOADING_SUCCESS_GETDATA,
                            dbAllAudioDownloadInfoToMap));
                }

            }
        });
        executor.shutdown();

    }

    /**
     * 刷新下载完成的布局状态（最初加载，获取数据成功，无数据...）
     * 
     * @param mds
     */
    private void refreshDownloadedView(EnumUtil.MyDownloadStatus mds) {
        // Exactly one of the list, the loading view and the no-data view is visible after each
        // call. NoData falls through to default, which only breaks.
        switch (mds) {
            case Loading:
                downloadedLV.setVisibility(View.GONE);
                showDownloadedLoadingView();
                hideDownloadedNodataView();
                break;
            case Success:
                downloadedLV.setVisibility(View.VISIBLE);
                hideDownloadedLoadingView();
                hideDownloadedNodataView();
                break;
            case NoData:
                downloadedLV.setVisibility(View.GONE);
                hideDownloadedLoadingView();
                showDownloadedNodataView();
            default:
                break;
        }
    }

    /**
     * 加载下载完成的加载中界面
     */
    private void showDownloadedLoadingView() {
        // The ViewStub can be inflated only once, so the inflated view is kept in the field and
        // later calls only change its visibility.
        if (downloadedLoadingView != null) {
            downloadedLoadingView.setVisibility(View.VISIBLE);
        } else {
            downloadedLoadingView = ((ViewStub) findViewById(R.id.my_download_downloaded_loading)).inflate();
        }
    }

    /**
     * 隐藏下载完成的加载中界面
     */
    private void hideDownloadedLoadingView() {
        // Before the first show this does nothing, because the stub has not been inflated yet.
        if (downloadedLoadingView != null)
            downloadedLoadingView.setVisibility(View.GONE);
    }

    /**
     * 加载下载完成的无数据界面
     */
    private void showDownloadedNodataView() {
        if (downloadedNoDataView != null) {
            downloadedNoDataView.setVisibility(View.VISIBLE);
        } else {
            downloadedNoDataView = ((ViewStub) findViewById(R.id.my_download_downloaded_nodata)).inflate();
        }
    }

    /**
     * 隐藏下载完成的无数据界面
     */
    private void hideDownloadedNodataView() {
        if (downloadedNoDataView != null)
            downloadedNoDataView.setVisibility(View.GONE);
    }

    /**
     * 刷新下载中界面
     * 
     * @param mds
     */
    private void refreshDownloadingView(EnumUtil.MyDownloadStatus mds) {
        // Works like refreshDownloadedView, but for the downloading list and its two stub views.
        switch (mds) {
            case Loading:
                downloadingLV.setVisibility(View.GONE);
                showDownloadingLoadingView();
                hideDownloadingNodataView();
                break;
            case Success:
                downloadingLV.setVisibility(View.VISIBLE);
                hideDownloadingLoadingView();
                hideDownloadingNodataView();
                break;
            case NoData:
                downloadingLV.setVisibility(View.GONE);
                hideDownloadingLoadingView();
                showDownloadingNodataView();
            default:
                break;
        }
    }

    /**
     * 加载下载中界面加载中界面
     */
    private void showDownloadingLoadingView() {
        if (downloadingLoadingView != null) {
            downloadingLoadingView.setVisibility(View.VISIBLE);
        } else {
            // Inflated lazily like the downloaded stubs and then reused.
            downloadingLoadingView = ((ViewStub) findViewById(R.id.my_download_downloading_loading)).inflate();
        }
    }

    /**
     * 隐藏下载中界面加载中界面
     */
    private void hideDownloadingLoadingView() {
        if (downloadingLoadingView != null)
            downloadingLoadingView.setVisibility(View.GONE);
    }

    /**
     * 加载下载中界面无数据界面
     */
    private void showDownloadingNodataView() {
        if (downloadingNoDataView != null) {
            downloadingNoDataView.setVisibility(View.VISIBLE);
        } else {
            downloadingNoDataView = ((ViewStub) findViewById(R.id.my_download_downloading_nodata)).inflate();
        }
    }

    /**
     * 隐藏下载中界面无数据界面
     */
    private void hideDownloadingNodataView() {
        if (downloadingNoDataView != null)
            downloadingNoDataView.setVisibility(View.GONE);
    }

    /**
     * 显示重新下载的Diaog
     * 
     * @param handler
     */
    private void showRetryDownloadDialog(final AudioFileHttpResponseHandler handler) {
        // Cancel does nothing. Confirm restarts the download only if the temp file could be
        // deleted; if delete() returns false, the dialog closes and nothing changes.
        new AlertDialog.Builder(mActivity).setTitle("是否重新下载？")
                .setMessage("由于网络不稳定或服务端出错导致文件损坏，我们会尽快解决，给您带来的不便，十分抱歉!如有疑问可以通过“更多”中进行“意见反馈”!")
                .setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler.getTempFile().delete()) {
                            // Resetting the size to 0 makes the restart begin at byte zero instead
                            // of resuming at the old offset of the corrupt file.
                            handler.setDownloadSize(0);
                            // Stops any task for the same chapter id before the handler is queued
                            // again.
                            AudioDownloadManager.getDownloadManager().pauseHandler(handler.getAudioChapterId());
                            AudioDownloadManager.getDownloadManager().downloadHandler(handler);
                            downloadingAdapter.notifyDataSetChanged();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloading_start_all_ibtn:
                // 启动全部
                if (!MyApplication.getInstances().isOnline()) {
                    MyApplication.showToastCenter("请检查网络连接！");
                }
                // Only the handlers that the adapter reports as paused are restarted, and the list
                // is redrawn only when the manager returns true.
                ArrayList<AudioFileHttpResponseHandler> pauseHandlerList = downloadingAdapter.getPauseHandlerList();
                if (pauseHandlerList != null && pauseHandlerList.size() > 0) {
                    if (AudioDownloadManager.getDownloadManager().downloadHandlerList(pauseHandlerList)) {
                        downloadingAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case R.id.downloading_pause_all_ibtn:
                // 暂停全部
                AudioDownloadManager.getDownloadManager().pauseAllHandler();
                DownLoadConfigUtil.pauseAllDownloadMapInfo();

                if (downloadingAdapter != null) {
                    downloadingAdapter.pauseAll();
                }
                break;

            case R.id.downloading_delete_all_ibtn:
                // Deleting every unfinished download needs confirmation first.
                showDeleteAllDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示删除所有下载中的Dialog
     */
    private void showDeleteAllDialog() {
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("删除所有下载任务?")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The on-screen list is emptied through uiHandler at once, before the
                        // background deletion has run.
                        uiHandler.sendMessage(uiHandler.obtainMessage(DOWNLOADING_SUCCESS_REMOVEALL));
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Tasks are paused first, so that no download is still writing
                                // while its record and temp file are removed.
                                AudioDownloadManager.getDownloadManager().pauseAllHandler();
                                DownLoadConfigUtil.removeAllNoCompeleteMapInfoAndDbDelete();
                                DownLoadConfigUtil.clearAllTmpFile();
                            }
                        });
                        executor.shutdown();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    

    /**
     * The extra defaults to -1, which matches no case, so an intent without the "media_commad"
     * extra is ignored.
     */
    private class CommandBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("media_commad", -1);
            switch (code) {
            case MediaPlayerCommand.BEGIN_PRE_URL:
                if (downloadedAdapter != null && downloadedAdapter.getCount() != 0) {
                    // Only redraws the playing marker when the downloaded list has rows; any
                    // NullPointerException from the details dialog below is caught and printed.
                    downloadedAdapter.updatePlayingImg();
                }

                try {
                    if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
                        detailsPage.isShowRefresh();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds the callback again only once initTabContentView has created the adapters, because
        // the callback methods use downloadingAdapter without a null check.
        if (downloadingAdapter != null) {
            AudioDownloadManager.getDownloadManager().addDownLoadCallback(downLoadCallback);
        }
    }

    @Override
    public void onPause() {
        // Removed before the superclass pause, so progress updates stop reaching the list while
        // the fragment is not resumed.
        AudioDownloadManager.getDownloadManager().removeDownLoadCallback(downLoadCallback);
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The event subscription lasts from onActivityCreated to onDestroy, which is longer than
        // the download callback's resume-to-pause lifetime.
        EventService.getInstance().add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventService.getInstance().remove(this);
    }

    @Override
    public boolean onEvent(Object source, EventArgs e) {
        // Only UPDATA_NOTIFY_NEXT_PLAY_STATE is handled; the work goes through runOnUiThread
        // because it touches the adapter and the dialog, and it matches the BEGIN_PRE_URL branch
        // of the receiver.
        if (e.getType() == EventTypes.UPDATA_NOTIFY_NEXT_PLAY_STATE) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadedAdapter != null && downloadedAdapter.getCount() != 0) {
                        downloadedAdapter.updatePlayingImg();
                    }
                    try {
                        if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
                            detailsPage.isShowRefresh();
                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    }
                }
            });
        }
        return false;
    }

    /**
     * 下载接口实现
     */
    private IDownLoadCallback downLoadCallback = new IDownLoadCallback() {

        // This callback, onLoading, onFailure and the two error callbacks only redraw the
        // downloading list, so each row reads its handler's current state again.
        @Override
        public void onWaitingToDowndingMessage(String id, String audioTitle) {
            downloadingAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAdd(String id, String audioTitle, Boolean flag) {
            // Looks up the new handler by id and adds it to the adapter directly, not through
            // uiHandler; an open details dialog is then told about the addition.
            AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil
                    .getAudioFileHttpResponseHandler(id);
            if (audioFileHttpResponseHandler != null && downloadingAdapter != null) {
                downloadingAdapter.addItem(audioFileHttpResponseHandler);
            }
            try {
                if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
                    detailsPage.refreshDownloadAdd();
                }
            } catch (NullPointerException e) {
            }
        }

        @Override
        public void onLoading(String id, String audioTitle, long totalSize, long receivedBytes, long currentSpeed) {
            downloadingAdapter.notifyDataSetChanged();

        }

        @Override
        public void onSuccess(String id, String audioTitle) {
            AudioFileHttpResponseHandler audioFileHttpResponseHandler = DownLoadConfigUtil
                    .getAudioFileHttpResponseHandler(id);
            if (audioFileHttpResponseHandler != null && downloadingAdapter != null) {
                // The row is removed through uiHandler, so the list changes in DownloadHandler
                // together with the tab count.
                uiHandler.sendMessage(uiHandler.obtainMessage(DOWNLOADING_SUCCESS_REMOVEITME,
                        audioFileHttpResponseHandler));
            }
            BaseBean audio;
            // For an id containing an underscore, only the part before the first underscore is
            // looked up; for example "12_3" looks up "12".
            if (id.contains("_")) {
                audio = AudioDB.getIntences().getAudioById(id.split("_")[0]);
            } else {
                audio = AudioDB.getIntences().getAudioById(id);
            }
            // The id list blocks duplicates; the insert is also posted, so downloadedAudios
            // changes only inside DownloadHandler.
            if (audio != null && downloadedAudioIds != null && !downloadedAudioIds.contains(audio.get("id"))) {
                uiHandler.sendMessage(uiHandler.obtainMessage(DOWNLOADED_SUCCESS_ADDITME, audio));
            }
            try {
                if (HD_MainDetailsPageDialog.myDialog != null && HD_MainDetailsPageDialog.myDialog.isShowing()) {
                    detailsPage.refreshDownloadSuccess();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String id, String audioTitle, String error_msg) {
            downloadingAdapter.notifyDataSetChanged();
        }

        @Override
        public void onMd5CheckError(String id, String audioTitle, int errorCode) {
            downloadingAdapter.notifyDataSetChanged();

        }

        @Override
        public void onTTCHeaderAddErrorMessage(String id, String audioTitle) {
            downloadingAdapter.notifyDataSetChanged();

        }
    };

    /**
     * A static class holding a WeakReference, so queued messages do not keep the fragment strongly
     * reachable. It runs on the looper of the thread that constructs the fragment.
     */
    public static class DownloadHandler extends Handler {
        WeakReference<HD_MyDownloadFragment> mWeakReference;

        public DownloadHandler(HD_MyDownloadFragment pageView) {
            mWeakReference = new WeakReference<HD_MyDownloadFragment>(pageView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            HD_MyDownloadFragment pageView = mWeakReference.get();
            switch (msg.what) {

                // Replaces both downloaded lists and rebuilds the ids in the same order; with 3
                // rows, tab 0 reads "已下载（3）".
                case DOWNLOADED_SUCCESS_GETDATA:
                    pageView.refreshDownloadedView(EnumUtil.MyDownloadStatus.Success);
                    pageView.downloadedAudios.clear();
                    pageView.downloadedAudios.addAll((ArrayList<BaseBean>) msg.obj);
                    pageView.downloadedAudioIds.clear();
                    for (BaseBean bean : pageView.downloadedAudios) {
                        pageView.downloadedAudioIds.add(bean.getStr("id"));
                    }
                    pageView.downloadedAdapter.notifyDataSetChanged();
                    ((TextView)pageView.mTabhost.getTabWidget().getChildAt(0)).setText("已下载（" + pageView.downloadedAudios.size() + "）");

                    break;
                case DOWNLOADED_NULL_GETDATA:
                    pageView.refreshDownloadedView(EnumUtil.MyDownloadStatus.NoData);
                    break;
                // Inserts at index 0 in both lists to keep them aligned. The size check runs
                // before the insert, so the first row added to an empty list switches the no-data
                // view to the list.
                case DOWNLOADED_SUCCESS_ADDITME:
                    if (pageView.downloadedAudios.size() == 0) {
                        pageView.refreshDownloadedView(EnumUtil.MyDownloadStatus.Success);
                    }
                    pageView.downloadedAudios.add(0, (BaseBean) msg.obj);
                    pageView.downloadedAudioIds.add(0, ((BaseBean) msg.obj).getStr("id"));
                    pageView.downloadedAdapter.notifyDataSetChanged();
                    ((TextView)pageView.mTabhost.getTabWidget().getChildAt(0)).setText("已下载（" + pageView.downloadedAudios.size() + "）");
                    break;
                case DOWNLOADED_SUCCESS_REMOVEITME:
                    // Removal uses equals on the bean; when the last row goes, the no-data view
                    // returns and the tab title drops its count.
                    pageView.downloadedAudios.remove((BaseBean) msg.obj);
                    pageView.downloadedAudioIds.remove(((BaseBean) msg.obj).getStr("id"));
                    pageView.downloadedAdapter.notifyDataSetChanged();
                    if (pageView.downloadedAudios.size() == 0) {
                        pageView.refreshDownloadedView(EnumUtil.MyDownloadStatus.NoData);
                        ((TextView)pageView.mTabhost.getTabWidget().getChildAt(0)).setText("已下载");
                    } else {
                        ((TextView)pageView.mTabhost.getTabWidget().getChildAt(0)).setText("已下载（" + pageView.downloadedAudios.size() + "）");
                    }
                    break;

                case DOWNLOADING_NULL_GETDATA:
                    pageView.refreshDownloadingView(EnumUtil.MyDownloadStatus.NoData);
                    break;
                case DOWNLOADING_SUCCESS_GETDATA:
                    pageView.refreshDownloadingView(EnumUtil.MyDownloadStatus.Success);
                    pageView.downloadingAudios.clear();
                    // Copies the handlers into the adapter's backing list; for example 2 handlers
                    // give "下载中（2）" on tab 1.
                    pageView.downloadingAudios.addAll((ArrayList<AudioFileHttpResponseHandler>) msg.obj);
                    pageView.downloadingAdapter.notifyDataSetChanged();
                    ((TextView)pageView.mTabhost.getTabWidget().getChildAt(1)).setText("下载中（" + pageView.downloadingAudios.size() + "）");

                    break;
                case DOWNLOADING_SUCCESS_REMOVEITME:
                    // Removes by equals on the handler object that onSuccess looked up through
                    // DownLoadConfigUtil.
                    pageView.downloadingAudios.remove((AudioFileHttpResponseHandler) msg.obj);
                    pageView.downloadingAdapter.notifyDataSetChanged();
                    if (pageView.downloadingAudios.size() == 0) {
                        pageView.refreshDownloadingView(EnumUtil.MyDownloadStatus.NoData);
                        ((TextView)pageView.mTabhost.getTabWidget().getChildAt(1)).setText("下载中");
                    } else {
                        ((TextView)pageView.mTabhost.getTabWidget().getChildAt(1)).setText("下载中（" + pageView.downloadingAudios.size() + "）");
                    }
                    break;
                // Clears the list and shows the no-data view straight away; this case then falls
                // through to default, which only breaks.
                case DOWNLOADING_SUCCESS_REMOVEALL:
                    pageView.downloadingAudios.clear();
                    pageView.downloadingAdapter.notifyDataSetChanged();
                    pageView.refreshDownloadingView(EnumUtil.MyDownloadStatus.NoData);
                    ((TextView)pageView.mTabhost.getTabWidget().getChildAt(1)).setText("下载中");

                default:
                    break;
            }
        }
    }

    /**
     * Public, and passed to both adapters; the field initializer creates it when the fragment is
     * constructed, so it exists before any of the loads post to it.
     */
    public Handler uiHandler = new DownloadHandler(this);

}
