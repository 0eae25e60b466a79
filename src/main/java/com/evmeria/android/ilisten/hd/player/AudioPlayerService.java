/*
 * Runs audio playback as an Android service that keeps one shared Player, Playlist and playback
 * status in static fields, so activities, notification buttons and the call listener all drive the
 * same state. Commands arrive as start intents carrying an int "media_commad" extra, and
 * onStartCommand dispatches them to begin, play, pause, seek, next, previous and stop routines,
 * which update the static status and broadcast the matching command locally. realBeginPlay is the
 * common load path: it resolves the current item to a local file or a network URL, checks
 * authorization and connectivity, starts the player and arms a loading timeout that can retry on
 * another host. startPlaying and resetAndPlayAll are static entry points that pick the chapter and
 * resume offset, set the playlist and then start the service.
 */
package com.evmeria.android.ilisten.hd.player;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.evmeria.android.account.permission.PermissionManager;
import com.evmeria.android.bean.AudioMarkBean;
import com.evmeria.android.bean.PlaylistMark;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.ilisten.biz.LyricBiz;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.WelcomeActivity;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.DataPreferenceUtil;
import com.evmeria.android.utils.DialogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayerService extends Service {
    /**
     * Read by playPrevious and conctrollMusicMode to pick the target, and by findMarkBeforePlay,
     * where LIST_RANDOM skips the saved-progress lookup.
     */
    public static MusicMode musicMode = MusicMode.LIST_CYCLE;//控制模式
    /**
     * Shared by every static and instance path; the timeout runner acts only while it is LOADING,
     * and the notification toggle switches only between PAUSE and PLAY.
     */
    public static Status status = Status.IDLE;//播放状态
    /**
     * Chapter id of the item being played, used as the key when progress is saved through
     * AudioMarkBean.insterChapterInfo; stop and stopLoading reset it to "".
     */
    public static String playId = "";
    /**
     * Written through the synchronized setCurrentTime; a value of 0 makes playService start a
     * fresh load instead of resuming the paused player.
     */
    public static int currentTime = 0;
    public static int totalTime = 0;
    /**
     * Compared with the seek target in seekToService to refuse seeks past the buffered point of an
     * HTTP stream.
     */
    public static int bufferTime = 0;
    public static int bufferPercent = 0;
    public static boolean isFromIstory = false;
    /**
     * Set to true once the user taps play in the mobile-network dialog, after which isContinu
     * stops asking; tapping cancel sets it back to false.
     */
    private static boolean isContinu = false;
    /**
     * Id of the latest load request; a timeout runner acts only while its own id still equals
     * this, so runners from earlier loads do nothing.
     */
    public static String loadingPlayId = "";
    public static String downloadUrl = null;
    /**
     * Resume offset written by findMarkBeforePlay, playService, reStartService and the two start
     * methods before a play begins; this class only writes it.
     */
    public static int seekDuration = 0;
    /**
     * Obtained in onCreate; its enable flag and count decide whether playback resumes after a call
     * and whether a scheduled next track plays, and stop cleans it.
     */
    public static ClockingManager clockingManager;

    PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock wifiLock;
    /**
     * True only when a call interrupted PLAY or LOADING, so the idle state resumes only playback
     * that the call itself paused.
     */
    private static boolean inCall;
    private static TelephonyManager telephonyManager;

    private static Notification musicNotification = null;
    /**
     * One player and one playlist per process, shared by the static helpers; getAudioPlayer and
     * getPlaylist create them lazily.
     */
    private static Player player;
    private static Playlist playlist;

    public static enum MusicMode {//音乐模式
        SINGLE_CYCLE, LIST_CYCLE, LIST_RANDOM
    }

    public static enum Status {//播放状态
        IDLE, PAUSE, PLAY, STOP, LOADING, STOP_LOADING
    }

    /**
     * 来电时暂停播放，通话结束后恢复播放
     * */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: //空闲
                if (inCall) {//通话结束
                    inCall = false;
                    // Resumes only when the clocking manager is disabled or still has a positive
                    // count, so a count that ran out during the call does not restart audio.
                    if (clockingManager.getCurrentCount() > 0 || !clockingManager.getEnable()) {
                        status = Status.LOADING;//恢复播放
                        playService(MyApplication.getInstances());
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: //通话中
            case TelephonyManager.CALL_STATE_RINGING: //响铃 
                // Idle, paused and stopped states are left alone, so a call ending later never
                // starts audio the user had paused.
                if (status == Status.PLAY || status == Status.LOADING) {
                    inCall = true;
                    pauseService(MyApplication.getInstances());
                }

                break;
            default:
                break;
            }
        }
    };

    /**
     * Called once the player has prepared; it marks the pending runner as loaded, and the flag is
     * set only when that runner has a positive start time.
     */
    public static void playerPreparedSuccesClearTimeOut() {
        if (loadingTimeOutRun != null)
            loadingTimeOutRun.loadSuccessClear();
    }

    /**
     * 发起preparing后,判断播放超时
     * @param icLocal 播放器播放方式，本地播放或网络播放
     * */
    private static void setLoadingTimeOut(final boolean icLocal, final long start,
            final String audioChapterId) {
        // Updated before the runner is replaced so that any older runner that still fires sees a
        // different id and returns without acting.
        loadingPlayId = audioChapterId;
        if (loadingTimeOutRun == null) {
            loadingTimeOutRun = new ValidateTimeOutRun(icLocal, start, audioChapterId);
        } else {
            // The earlier callback is removed so only one timeout is pending at a time.
            loadingTimeOutHandler.removeCallbacks(loadingTimeOutRun);
            loadingTimeOutRun = new ValidateTimeOutRun(icLocal, start, audioChapterId);
        }
        // Waits 35000 ms for local files and 20000 ms for network loads; when it fires, run()
        // measures the real elapsed seconds again against the Constant thresholds.
        loadingTimeOutHandler.postDelayed(loadingTimeOutRun, (icLocal ? 35000 : 20000));
    }

    /**
     * Handler() binds to the looper of the thread that first loads this class, so every timeout
     * runs on that thread.
     */
    private static Handler loadingTimeOutHandler = new Handler();
    /**
     *  加载超时检查,本地35s,网络20s
     **/
    public static ValidateTimeOutRun loadingTimeOutRun = null;

    /**
     * Snapshot of one load attempt: whether it was local, when it began and which chapter it was
     * for.
     */
    public static class ValidateTimeOutRun implements Runnable {
        public final boolean icLocal;
        public final long start;
        public final String audioChapterId;
        public boolean loadSuccess = false;

        public ValidateTimeOutRun(final boolean icLocal, final long start, final String audioChapterId) {
            super();
            this.icLocal = icLocal;
            this.start = start;
            this.audioChapterId = audioChapterId;
        }

        private void loadSuccessClear() {
            if (!this.loadSuccess && this.start > 0) {
                this.loadSuccess = true;
            }
        }

        @Override
        public void run() {
            // Example: chapter A starts loading, the user switches to B before 20 s pass,
            // loadingPlayId becomes B, and A's runner finds no match and does nothing.
            if (status == Status.LOADING && this.audioChapterId.equals(loadingPlayId)) {
                // Elapsed time in seconds; a start of 1,000,000 ms and a current time of 1,020,500
                // ms give 20.5.
                float difference = Long.valueOf(System.currentTimeMillis() - this.start) / 1000f;
                //本地播放超时,停止加载
                if (this.icLocal) {
                    if (difference >= Constant.TIMEOUT_PLAY_LOCAL) {
                        if (!StringUtils.isEmpty(downloadUrl)) {
                        }
                        stopLoading();
                    }
                } else {
                    if (difference >= Constant.TIMEOUT_PLAY_ONLINE) {//网络播放，有备用地址则换地址播放,否则停止加载
                        // replacePlayUrl rewrites the current item's URL to another configured
                        // host; if it did, realBeginPlay reloads the item and arms a new timeout,
                        // otherwise loading stops.
                        if (!replacePlayUrl(getPlaylist().getCurrentItem())) {
                            //没有备用播放地址
                            if (!StringUtils.isEmpty(downloadUrl)) {
                                String host;
                                try {
                                    host = new URL(downloadUrl).getHost();
                                } catch (MalformedURLException e) {
                                    host = downloadUrl
                                            .substring(downloadUrl.indexOf("//") + 2,
                                                    downloadUrl.indexOf("."));
                                }
                                if (host.contains("appshare") && !host.contains("sdcard")
                                        && host.contains("storage")) {
                                }
                            }
                            stopLoading();
                            if (NetworkUtils.isConnected(MyApplication.getInstances())) {
                            }
                        } else {//使用备用连接,继续播放
                            realBeginPlay(MyApplication.getInstances());
                        }
                    }
                }
            }
        }
    }

    public static void setPlaylist(Playlist playlist) {
        AudioPlayerService.playlist = playlist;
    }

    /**
     * Creates an empty list named "播放列表" on first use, so callers never receive null.
     */
    public static Playlist getPlaylist() {
        if (playlist == null) {
            playlist = new Playlist("播放列表", new ArrayList<BaseBean>());
        }
        return playlist;
    }

    /**
     * Synchronized on the class, the same lock used by every static synchronized method here.
     */
    public static synchronized void setCurrentTime(final int currentTime) {
        AudioPlayerService.currentTime = currentTime;
    }

    /*
     * 播放时保持WIFI连接
     */
    private void takeWifiLock() {
        // Built once and set to non-reference-counted, so a single release frees it however many
        // times acquire ran; releaseWifiLock clears the field so the next call builds a new lock.
        if (wifiLock == null) {
            WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            wifiLock = manager.createWifiLock("SwiFTP");
            wifiLock.setReferenceCounted(false);
        }
        wifiLock.acquire();
    }

    private void releaseWifiLock() {
        // Releases only a held lock, so calling it twice or before takeWifiLock is harmless.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }
    }

    private void acquireWakeLock() {
        // A partial wake lock keeps the CPU running with the screen off; it is created and
        // acquired only once, and releaseWakeLock nulls the field so it can be taken again.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) MyApplication.getInstances().getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(
                    (PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE),
                    this.getClass().getName());
            if (mWakeLock != null) {
                mWakeLock.acquire();
                mWakeLock.setReferenceCounted(false);
            }
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binders no interface; the service is controlled only through start
        // intents.
        return null;
    }

    /**解绑时停止播放服务*/
    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops playback and the service itself.
        this.stop(this);
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Drops the old reference and fetches the player again through getAudioPlayer, which returns
     * Player.getInstance().
     */
    private void initPlayer() {
        if (player != null) {
            player = null;
        }
        status = Status.IDLE;
        getAudioPlayer(MyApplication.getInstances());
    }

    @Override
    public void onCreate() {
        initPlayer();
        telephonyManager = (TelephonyManager) MyApplication.getInstances().getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state updates feed phoneStateListener until stop unregisters it with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        this.acquireWakeLock();
        this.takeWifiLock();
        clockingManager = ClockingManager.getIntences();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // When Constant.isNormalExit is false, the service logs an event, frees its locks, and
        // reStartService copies currentTime into seekDuration and starts the service again before
        // stop runs.
        if (!Constant.isNormalExit) {//服务被系统清理
            AppAgent.onEvent(this, "restart_play_service");
            releaseWakeLock();
            releaseWifiLock();
            this.reStartService(this);
            this.stop(this);
        } else {//正常退出
            // Normal exit: progress is reset, locks are freed, the notification is removed and the
            // service stops.
            setCurrentTime(0);
            releaseWakeLock();
            releaseWifiLock();
            this.stop(this);
            stopForeground(true);
            super.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                // A missing extra gives -1 and falls to default; the whole switch is wrapped so
                // any exception from a command is swallowed and the service keeps running.
                int commad = intent.getIntExtra("media_commad", -1);
                switch (commad) {
                case MediaPlayerCommand.BEGIN_PRE_URL: //开始播放
                    this.begin();
                    break;
                case MediaPlayerCommand.PLAY: //播放调用
                    this.playService(this.getApplicationContext());
                    break;
                case MediaPlayerCommand.PAUSE: //暂停
                    // Progress is saved under playId both before and after the pause, so the
                    // stored mark holds the position at the moment of pausing.
                    AudioMarkBean.insterChapterInfo(playId, currentTime);
                    boolean bool = intent
                            .getBooleanExtra("media_show_notification", true);
                    this.pauseService(MyApplication.getInstances(), bool);
                    AudioMarkBean.insterChapterInfo(playId, currentTime);
                    break;
                case MediaPlayerCommand.STOP: //播放停止
                    this.stop(this);
                    break;
                case MediaPlayerCommand.PLAY_PREVIOUS: //播放上一个
                    AudioMarkBean.insterChapterInfo(playId, currentTime);
                    this.playPrevious(MyApplication.getInstances());
                    break;
                case MediaPlayerCommand.PLAY_NEXT: //播放下一个
                    AudioMarkBean.insterChapterInfo(playId, currentTime);
                    // isSingle is passed on to PlayerController.getPlayPosition; isreduce marks a
                    // next track triggered by the clocking manager, which must consume its count.
                    boolean isSingle = intent.getBooleanExtra("media_next_is_single", false);
                    boolean isreduce = intent.getBooleanExtra("media_next_is_reduce", false);
                    this.playNext(isSingle, isreduce);
                    break;
                case MediaPlayerCommand.SEEKTO: //拖动 
                    int process = intent.getIntExtra("media_seekto", 0);
                    this.seekToService(MyApplication.getInstances(), process);
                    break;
                case MediaPlayerCommand.NOTIFYCATION: //通知栏更新
                    String name = intent.getStringExtra("media_name");
                    notification(this, name, status);
                    break;
                case MediaPlayerCommand.CANCEL_LOADING://加载途中停止播放
                    cancelLoading();
                    break;
                case MediaPlayerCommand.NOTIFY_PLAY_NEXT: //通知栏播放下一个
                    // When the app is in the background, an event is raised before moving on so
                    // listeners can update the notification play state.
                    if (!ActivityUtils.isAppOnForeground()) {
                        EventTypes.updateEvent_UPDATA_NOTIFY_NEXT_PLAY_STATE();
                    }
                    this.playNext(false, false);
                    break;
                case MediaPlayerCommand.PAUSE_OR_PLAY: //通知栏播放按纽
                    // LOADING, IDLE and other states are ignored, so the button does nothing
                    // mid-load.
                    if (status == Status.PAUSE) {
                        this.playService(MyApplication.getInstances());
                    } else if (status == Status.PLAY) {
                        this.pauseService(MyApplication.getInstances());
                    }
                    break;
                case MediaPlayerCommand.NOTIFY_EXIT: //通知栏退出
                    ActivityUtils.exitForNotification(this.getApplicationContext());
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                ;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**加载中或播放中取消，停止播放器并恢复到暂停状态*/
    private void cancelLoading() {
        // Stops the player and reports PAUSE through a local broadcast so the UI shows paused
        // instead of loading.
        if ((player != null && status == Status.LOADING) || status == Status.PLAY) {
            player.stop();
            status = Status.PAUSE;//恢复到暂停状态
            Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
            intent.putExtra("media_commad", MediaPlayerCommand.PAUSE);
            MyApplication.getInstances().sendLocalBroadcast(intent);
        }
    }

    /**真正开启软件解码，及网络连接*/
    public static void realBeginPlay(Context context) {
        // Does nothing when the playlist has no current item.
        BaseBean item = getPlaylist().getCurrentItem();
        if (item != null) {
            String playPath = AudioUtil.getPlayUrl(item);
            String name = AudioUtil.getName(item);
            BaseBean chapterBean = AudioUtil.getAudioBean(item);
            String chapterId = AudioUtil.getUniqueId(item);
            boolean icLocal = false;
            /*本地播放，修改播放路径*/
            if (AudioUtil.isLocalAudio(chapterBean) && AudioUtil.isLocalChapterId(chapterId)) {
                playPath = DownLoadConfigUtil.getPlayAudioFileByAudioChapterId(chapterId).getAbsolutePath();
                icLocal = true;
            } else {
                // Both failures return early with status and playId unchanged, so nothing starts
                // loading.
                if (!checkAuthorize(chapterBean)) {
                    return;
                }
                if (!MyApplication.getInstances().isOnline(false)) {
                    MyApplication.showToastCenter(R.string.common_nonet_check);
                    return;
                }
            }

            // State is set and BEGIN_PRE_URL broadcast before the player starts, so listeners see
            // LOADING for the new chapter id.
            playId = chapterId;
            status = Status.LOADING;
            EventService.getInstance().onUpdateEvent(
                    new EventArgs(EventTypes.COMMENT_LIST_NOTIFY));
            Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
            intent.putExtra("media_commad", MediaPlayerCommand.BEGIN_PRE_URL);
            MyApplication.getInstances().sendLocalBroadcast(intent);
            setCurrentTime(0);// 重置起始时间
            totalTime = 0;
            bufferTime = 0;

            // The third argument is the current time in milliseconds as a string; the last flag
            // comes from AudioUtil.isFreeWithAudio for the item.
            getAudioPlayer(context).playUrl(playPath, chapterId,
                    String.valueOf(System.currentTimeMillis()),
                    AudioUtil.isFreeWithAudio(item));
            PlayerController.showNotifycation(context, name);

            // The timeout is armed after playUrl with its own timestamp, and it also records
            // chapterId as loadingPlayId.
            setLoadingTimeOut(icLocal, System.currentTimeMillis(), chapterId);
            // Database writes are caught so a storage failure does not stop playback; the lyric
            // download is started last.
            try {
                AudioDB.getIntences().insertAudio(chapterBean);
                AudioDB.getIntences().setLaty(chapterId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            new LyricBiz().downloadLyric(chapterId);
        }
    }

    /**开始播放*/
    private void begin() {
        // The mark is cleared first so that a later playService does not treat an old mark as a
        // resume point.
        getPlaylist().cleanMark();//清除上次的播放记录
        realBeginPlay(MyApplication.getInstances());
    }

    /**服务状态设置为空闲,并stopSelf();*/
    private void stop(Service service) {
        // Progress is saved under playId before playId is cleared; in the other order it would be
        // stored under an empty id.
        AudioMarkBean.insterChapterInfo(playId, currentTime);
        playId = "";
        if (player != null) {
            player.stop();
        }
        service.stopForeground(true);
        Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
        intent.putExtra("media_commad", MediaPlayerCommand.STOP);
        MyApplication.getInstances().sendLocalBroadcast(intent);
        // Stops listening for calls, resets status to IDLE, cleans the clocking manager and
        // finally stops the service.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        status = Status.IDLE;
        clockingManager.clean();
        service.stopSelf();
    }

    public static void stopLoading() {
        // Unlike stop, this keeps the service and its foreground notification alive and only
        // aborts the current load, refreshing the notification with no name.
        status = Status.STOP_LOADING;
        playId = "";
        setCurrentTime(0);
        if (player != null) {
            player.stop();
        }
        Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
        intent.putExtra("media_commad", MediaPlayerCommand.STOP_LOADING);
        MyApplication.getInstances().sendLocalBroadcast(intent);
        PlayerController.showNotifycation(MyApplication.getInstances(), null);
    }

    private static void notification(Service service, String name, Status status) {
        //名称为空时取当前播放项的名称
        if (StringUtils.isEmpty(name)) {
            // An empty name falls back to the current playlist item's name.
            name = getPlaylist().getCurrentName();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(service.getPackageName(), WelcomeActivity.class.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Tapping the notification opens WelcomeActivity as a launcher intent, resetting the task
        // if needed.
        PendingIntent contentIntent = PendingIntent.getActivity(service, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteView = getRemoteView(name, status);
        musicNotification = new Notification();
        musicNotification.icon = R.drawable.icon;
        musicNotification.contentView = remoteView;

        //高版本按钮可用
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            Intent next = new Intent(service, AudioPlayerService.class).putExtra(
                    "media_commad", MediaPlayerCommand.NOTIFY_PLAY_NEXT);
            PendingIntent pendingIntent = PendingIntent.getService(service, 100, next, 0);
            remoteView.setOnClickPendingIntent(R.id.notification_next, pendingIntent);
            Intent playTwo = new Intent(service, AudioPlayerService.class).putExtra(
                    "media_commad", MediaPlayerCommand.PAUSE_OR_PLAY);
            PendingIntent pendingIntentTwo = PendingIntent.getService(service, 101, playTwo, 0);
            remoteView.setOnClickPendingIntent(R.id.notification_play_status, pendingIntentTwo);
            Intent exitThree = new Intent(service, AudioPlayerService.class).putExtra("media_commad",
                    MediaPlayerCommand.NOTIFY_EXIT);
            PendingIntent pendingIntentThree = PendingIntent.getService(service, 102, exitThree, 0);
            remoteView.setOnClickPendingIntent(R.id.notification_exit, pendingIntentThree);
            remoteView.setOnClickPendingIntent(R.id.notifycation_layout, contentIntent);
        } else {
            musicNotification.contentIntent = contentIntent;
        }
        // Marked ongoing so the user cannot swipe it away while the service is in the foreground.
        musicNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        if (!StringUtils.isEmpty(name)) {
            musicNotification.tickerText = name;
        }
        // Uses R.string.app_name as the notification id, so each call replaces the previous
        // notification instead of adding another.
        service.startForeground(R.string.app_name, musicNotification);
    }

    /*加载超时，临时替换成备用文件服务器的地址*/
    private static boolean replacePlayUrl(BaseBean videoBean) {
        // Returns true only when the bean's play URL was rewritten; a null bean, an empty
        // "fileHost" preference or an empty URL all give false.
        boolean replace = false;
        if (videoBean != null) {

            /*获取配置的文件服务器地址，动态替换用*/
            String fileHost = DataPreferenceUtil.getValue("fileHost", "");
            if (!StringUtils.isEmpty(fileHost)) {
                String url;
                if (AudioUtil.isChapter(videoBean)) {
                    url = videoBean.getStr("audio_play_url");
                } else {
                    url = videoBean.getStr("play_url");
                }
                if (!StringUtils.isEmpty(url)) {
                    // Swap counter kept on the bean itself; starting from 0, the first swap stores
                    // 2, and once a read value reaches 3 no further swap is made.
                    int time = videoBean.getInt("_replayTime");
                    if (time < 3) {
                        time += 1;
                        videoBean.set("_replayTime", time + 1);
                        String[] fileHosts = fileHost.split(",");
                        int index = 0;
                        // Finds which configured host the current URL contains; if none matches,
                        // index stays 0.
                        for (int i = 0; i < fileHosts.length; i++) {
                            if (url.contains(fileHosts[i])) {
                                index = i;
                                break;
                            }
                        }
                        // Example: hosts H0,H1,H2, URL on H1 (index 1), counter read as 0 so time
                        // is 1; the index becomes 2 % 3 = 2 and the URL moves to H2.
                        index += time;//下次即将replay的index
                        index = index % fileHosts.length;
                        Uri uri = Uri.parse(url);
                        // Each configured entry is used as the literal prefix of the new URL, and
                        // only the old URL's path is kept, so its query is not carried over.
                        String newFullUrl = fileHosts[index] + uri.getPath();
                        if (AudioUtil.isChapter(videoBean)) {
                            videoBean.set("audio_play_url", newFullUrl);
                        } else {
                            videoBean.set("play_url", newFullUrl);
                        }
                        replace = true;
                    }
                }
            }

        }
        return replace;
    }

    /**播放上一个*/
    private synchronized void playPrevious(Context context) {
        // A negative position means there is no previous item, and nothing happens.
        int nextPosition = PlayerController.getPlayPosition(context, PlayerController.PlayControlFlag.PREVIOUS,
                musicMode, false);
        if (nextPosition >= 0) {
            BaseBean nextBean = getPlaylist().getItem(nextPosition);
            findMarkBeforePlay(context, nextPosition, nextBean);
        }
    }

    /**切换前查找播放记忆，设置播放对象后开始播放*/
    private void findMarkBeforePlay(Context context, int position, BaseBean currentBean) {
        // The special branch applies only when the target is a chapter of a different audio than
        // the current item, so saved progress for that audio can be restored.
        String currentAudioId = AudioUtil.getAudioId(getPlaylist().getCurrentItem());
        if (AudioUtil.isChapter(currentBean)//current是章节，audioId不为空，且切换了audio
                && !StringUtils.isEmpty(currentAudioId)
                && !currentAudioId.equals(AudioUtil.getAudioId(currentBean))) {
            //1.若切歌后为 random模式，则不查询“记忆”
            if (musicMode != MusicMode.LIST_RANDOM) {
                //2.找出记忆中的节目和章节
                BaseBean chapterAudioBean = AudioUtil.getAudioBean(currentBean);
                // The mark holds a chapter index and an offset; a negative chapter index is
                // treated as chapter 0.
                int[] markInfo = AudioMarkBean.findChapterMark(chapterAudioBean);
                if (markInfo[0] < 0) {
                    markInfo[0] = 0;
                }
                if (chapterAudioBean != null) {
                    ArrayList<BaseBean> chapterBeanList = AudioUtil.getChapters(chapterAudioBean);
                    // The remembered chapter replaces the target only when the chapter list exists
                    // and the index is in range; otherwise the requested bean is kept.
                    if (chapterBeanList != null && chapterBeanList.size() > 0//节目的章节信息 不为0，且记忆章节存在
                            && markInfo[0] < chapterBeanList.size()) {
                        currentBean = chapterBeanList.get(markInfo[0]);
                    }
                }
                //3.判断网络，是否有权限
                if (!isContinu(context, currentBean, false)) {
                    return;
                }
                if (!checkAuthorize(currentBean)) {
                    return;
                }

                //4.设置播放和记忆 对象
                getPlaylist().setCurrentPlayBean(chapterAudioBean, markInfo[0]);

                //5.设置 起始进度
                seekDuration = markInfo[1];
            } else {
                //1.判断网络
                if (!isContinu(context, currentBean, false)) {
                    // Random mode skips both the mark lookup and the authorization check and plays
                    // the chosen position directly.
                    return;
                }
                //2.设置播放和记忆 对象
                getPlaylist().setCurrentPosition(position);
            }
        } else {
            //1.判断网络，是否有权限
            if (!isContinu(context, currentBean, false)) {
                return;
            }
            if (!checkAuthorize(currentBean)) {
                return;
            }
            getPlaylist().setCurrentPosition(position);
        }

        // begin clears the old mark and starts the load through realBeginPlay.
        this.begin();
    }

    /**播放下一个*/
    private synchronized void playNext(boolean isSingle, boolean isreduce) {
        // A manual press moves straight on; a scheduled trigger first asks the clocking manager to
        // recount, and when reCalcCount returns false playback pauses.
        if (!isreduce) {//1 手动按下一个按钮，自动跳过
            conctrollMusicMode(MyApplication.getInstances(), musicMode, isSingle);
        } else {//2 计划任务触发的下一曲
            if (clockingManager.reCalcCount()) {//2计算下一次剩余时间，且，倒数是否到全集结束
                conctrollMusicMode(MyApplication.getInstances(), musicMode, isSingle);
            } else {
                PlayerController.pausePlay(MyApplication.getInstances());
            }
        }
    }

    private void conctrollMusicMode(Context context, MusicMode musicMode, boolean isSingle) {
        // A negative position means there is no next item, and nothing happens.
        int previewPosition = PlayerController.getPlayPosition(context, PlayerController.PlayControlFlag.NEXT,
                musicMode, isSingle);
        if (previewPosition >= 0) {//!=-1
            BaseBean nextBean = getPlaylist().getItem(previewPosition);
            findMarkBeforePlay(context, previewPosition, nextBean);
        }
    }

    private void pauseService(Context context) {
        pauseService(context, true);
    }

    private void pauseService(Context context, boolean showNotification) {
        /**
         * 暂停状态给通知栏广播一下暂停状态
         **/
        status = Status.PAUSE;
        Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
        intent.putExtra("media_commad", MediaPlayerCommand.START_LOADING);
        MyApplication.getInstances().sendLocalBroadcast(intent);
        if (player != null) {
            player.pause();
        }
        // Callers pass false to pause without refreshing the notification, as with the PAUSE
        // command's "media_show_notification" extra.
        if (showNotification) {
            PlayerController.showNotifycation(MyApplication.getInstances(), null);
        }
    }

    private void playService(Context context) {
        if (player != null) {
            // Order matters: network confirmation first, then a saved mark reloads from that mark,
            // then a zero position loads afresh, and only otherwise is the paused player resumed.
            if (!isContinu(context, getPlaylist().getCurrentItem(), true)) {
                return;
            }
            PlaylistMark tempLastPlayMark = getPlaylist().getLastPlayMark();
            if (tempLastPlayMark != null) {
                seekDuration = tempLastPlayMark.getDuration();
                getPlaylist().cleanMark();
                realBeginPlay(MyApplication.getInstances());//从记录的进度开始播放
                return;
            } else if (currentTime == 0) {
                realBeginPlay(MyApplication.getInstances());
                return;
            }
            player.play();
            // If play() did not leave the player running, the item is loaded again from the start.
            if (!player.isPlaying()) {
                realBeginPlay(MyApplication.getInstances());
                return;
            }
        }
        // Also reached when player is null, in which case only status, the broadcast and the
        // notification change.
        status = Status.PLAY;
        Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
        intent.putExtra("media_commad", MediaPlayerCommand.PLAY);
        MyApplication.getInstances().sendLocalBroadcast(intent);
        PlayerController.showNotifycation(MyApplication.getInstances(), null);
    }

    private void seekToService(Context context, int seektoDuration) {
        // Nothing happens when there is no player or the duration is still 0.
        if (player == null || Player.getDuration() == 0) {
            return;
        }
        //拖到至最后  直接去下一集
        if (seektoDuration + 1500 > Player.getDuration() && Player.getDuration() != 0) {
            playNext(true, true);
        } else if (bufferTime > 0 && bufferTime < seektoDuration && player.mVideoUrlIsHttpStart()) {
            Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
            intent.putExtra("media_commad", MediaPlayerCommand.PROGRESS_UPDATE);
            intent.putExtra("media_progress_duration", Player.getDuration());
            intent.putExtra("media_progress_postion", currentTime);
            MyApplication.getInstances().sendLocalBroadcast(intent);
        } else {
            setCurrentTime(seektoDuration);
            player.seekto(seektoDuration);
        }
    }

    /**
     * Player's duration and position are read statically, but 0 is returned while this class holds
     * no player.
     */
    public static int getCurrentPosition() {
        return player != null ? Player.getCurrentPosition() : 0;
    }

    public static int getDuration() {
        return player != null ? Player.getDuration() : 0;
    }

    /**
     * The HONEYCOMB and later layout shows a pause icon while playing and a play icon otherwise;
     * the older layout has no button.
     */
    public static RemoteViews getRemoteView(String name, Status status) {
        RemoteViews remoteView = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            remoteView = new RemoteViews(MyApplication.getInstances().getPackageName(),
                    R.layout.notifycation_view_high);
            if (status == Status.PLAY) {
                remoteView.setImageViewResource(R.id.notification_play_status,
                        R.drawable.notification_pause);
            } else {
                remoteView.setImageViewResource(R.id.notification_play_status,
                        R.drawable.notification_play);
            }
        } else {
            remoteView = new RemoteViews(MyApplication.getInstances().getPackageName(),
                    R.layout.notifycation_view_low);
        }

        if (!StringUtils.isEmpty(name)) {
            remoteView.setTextViewText(R.id.nofivation_content_tv, name);
        }
        return remoteView;
    }

    /**
     * Compares the class name of every entry returned by ActivityManager.getRunningServices with
     * this service's class name.
     */
    public static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); ++i) {
            if (serviceList.get(i).service.getClassName().equals(
                    AudioPlayerService.class.getName())) {
                isRunning = true;
                break;
            }
        }
        if (isRunning) {
            return true;
        }
        return false;
    }

    /**
     * Starts the service if it is not running, so any caller that fetches the player also brings
     * the service up.
     */
    public static Player getAudioPlayer(Context context) {
        if (!isServiceRunning(context)) {
            context.startService(new Intent(context, AudioPlayerService.class));
        }
        if (player == null) {
            player = Player.getInstance();
        }
        return player;
    }

    /*
     * 检查播放权限
     */
    private static boolean checkAuthorize(BaseBean bean) {
        // Free items and an authorization result of 1 pass at once; otherwise a usable local file
        // decides the outcome.
        boolean isAudition = false;
        BaseBean videoBean = AudioUtil.getAudioBean(bean);
        int auth = PermissionManager.isAuthorized(videoBean);
        if (!AudioUtil.isFree(bean) && auth != 1) {
            String localFile = DownLoadConfigUtil.getCanUseLocalAudioFilePath(AudioUtil
                    .getUniqueId(bean));
            // A null local file path shows a payment toast and stores the audio as the temporary
            // menu bean; an empty path shows the device or user dialog; both return false.
            if (localFile == null) {//1*连网，未获得授权
                MyApplication.getInstances().setTempMenuBean(AudioUtil.getAudioBean(bean));
                MyApplication.showToastCenter(
                        R.string.auth_pay_notification);
            } else if ("".equals(localFile)) {//2.本地文件未授权
                DownLoadConfigUtil.showUnDevOrUsrAudioDialog(MyApplication.getContext(),
                        AudioUtil.getAudioBean(bean), 0);
            } else {
                // A real local path allows playback, and a result other than 2 also triggers
                // PermissionManager.getAuthorizedAndCheck for the bean.
                if (auth != 2) {
                    PermissionManager.getAuthorizedAndCheck(bean);
                }
                isAudition = true;
            }
        } else {
            isAudition = true;
        }
        return isAudition;
    }

    /**
     * 移动网络下播放非本地音频时，先弹框确认是否继续
     */
    public static boolean isContinu(Context context, BaseBean videoBean, boolean isContinu) {
        // A null bean gives false without a dialog; otherwise playback may proceed if the user
        // already agreed, the device is not on mobile data, or the audio is local.
        boolean result = false;
        if (videoBean != null) {
            if (AudioPlayerService.isContinu
                    || !NetworkUtils.isMobileConnected(context)
                    || AudioUtil.isLocalAudio(videoBean)) {
                result = true;
            } else {
                // Shows the confirmation dialog and returns false; the dialog's play button then
                // starts playback itself.
                showControllNetDialog(context, AudioUtil.getUniqueId(videoBean), isContinu);
            }
        }
        return result;
    }

    private static AlertDialog alertDialog = null;

    private static void showControllNetDialog(final Context context, final String playId,
            final boolean isContinu) {
        // A dialog still showing is dismissed first, so only one is on screen at a time.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        String title = "提示";
        String message = "您当前使用的是非WIFI网络，是否继续播放？";
        alertDialog = DialogUtils.createBuilder(context).setTitle(title).setMessage(message)
                .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AudioPlayerService.isContinu = true;
                        // When called from playService (isContinu true) the dialog resumes from a
                        // saved mark or begins; otherwise it selects the item by playId and
                        // begins.
                        if (isContinu) {//自动切歌为continue 单独为 startPlay
                            if (getPlaylist().getLastPlayMark() != null) {
                                PlayerController.continuePlay(context);
                            } else {
                                PlayerController.beginPlay(context);
                            }
                        } else {
                            if (!StringUtils.isEmpty(playId)) {
                                getPlaylist().setCurrentPosition(playId);
                                PlayerController.beginPlay(context);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int second) {
                                AudioPlayerService.isContinu = false;
                            }
                        })
                .create();
        // The TYPE_SYSTEM_ALERT window type lets the dialog appear from the service context, and
        // the status bar is collapsed so it is visible when triggered from the notification.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
        ActivityUtils.collapseStatusBar(context);
    }

    /**
     * 从当前进度重开服务
     * */
    private void reStartService(Context context) {
        // The current position becomes the start offset before PlayerController.startService is
        // called.
        seekDuration = currentTime;
        PlayerController.startService(context);
    }

    /**开启所有章节*/
    public static boolean resetAndPlayAll(Context context, String name, List<? extends BaseBean> beans, BaseBean videoBean, int chapterPosition) {
        boolean result = false;
        // The do-while(false) block lets every failed check break out early and return false.
        do {
            if (videoBean == null) {
                break;
            }
            int seekTo = 0;
            // Progress of the item playing now is saved before anything is replaced.
            AudioMarkBean.insterChapterInfo(playId, currentTime);
            ArrayList<BaseBean> chapterList = AudioUtil.getChapters(videoBean);

            if (chapterList == null) { //非章节音频
                String uniqueId = AudioUtil.getUniqueId(videoBean);
                // 1.如果收费，没有权限，
                if (!AudioUtil.isFree(videoBean)) {
                    if (PermissionManager.isAuthorized(videoBean) != 1) {
                        String localFile = DownLoadConfigUtil.getCanUseLocalAudioFilePath(uniqueId);
                        if (localFile == null) {//1*连网，未获得授权
                            break;
                        } else if ("".equals(localFile)) {//2.本地文件未授权
                            DownLoadConfigUtil.showUnDevOrUsrAudioDialog(context, videoBean, 0);
                            break;
                        }
                    }
                }
                // A local item gets the downloaded file path as its play URL; a remote one must
                // pass checkAuthorize and the online check.
                if (AudioUtil.isLocalAudio(videoBean)) {
                    videoBean.set("audio_play_url", DownLoadConfigUtil.getPlayAudioFileByAudioChapterId(uniqueId).getAbsolutePath());
                } else {
                    if (!checkAuthorize(videoBean)) {
                        break;
                    }
                    if (!MyApplication.getInstances().isOnline(false)) {
                        MyApplication.showToastCenter(R.string.common_nonet_check);
                        break;
                    }
                }
            } else {
                boolean mOnline = MyApplication.getInstances().isOnline(false);
                // With no chapter given, online playback uses the saved chapter (negative becomes
                // 0) and its offset; offline playback uses the first local chapter and keeps the
                // offset only when that chapter is the saved one.
                if (chapterPosition < 0) {
                    int[] chapterMark = AudioMarkBean.findChapterMark(videoBean);
                    if (mOnline) {
                        if (chapterMark[0] < 0) {
                            chapterPosition = 0;
                        } else {
                            chapterPosition = chapterMark[0];
                        }
                        seekTo = chapterMark[1];
                    } else {
                        chapterPosition = AudioUtil.getFirstLocalChapterPos(chapterList);
                        if (chapterPosition < 0) {
                            break;
                        }
                        if (chapterPosition == (chapterMark[0])) {
                            seekTo = chapterMark[1];
                        }
                    }
                }
                // Clamps into range; with 10 chapters a position of 12 becomes 9.
                if (chapterPosition < 0) {
                    chapterPosition = 0;
                }
                if (chapterPosition >= chapterList.size()) {
                    chapterPosition = chapterList.size() - 1;
                }
                BaseBean chapterBean = chapterList.get(chapterPosition);

                AudioUtil.isLocalAudio(videoBean);
                boolean isLocalChapter = AudioUtil.isLocalAudio(chapterBean);
                String uniqueId = AudioUtil.getUniqueId(chapterBean);
                if (isLocalChapter && AudioUtil.isLocalChapterId(uniqueId)) {
                    videoBean.set("audio_play_url", DownLoadConfigUtil.getPlayAudioFileByAudioChapterId(uniqueId).getAbsolutePath());
                } else {
                    if (!checkAuthorize(videoBean)) {
                        break;
                    }
                    // Offline playback of a non-local chapter goes ahead only when the list name
                    // is "local"; otherwise a toast is shown and it breaks.
                    if (!mOnline) {
                        if ("local".equals(name)) {

                        } else {
                            MyApplication.showToastCenter(R.string.common_nonet_check);
                            break;
                        }
                    }
                }
            }
            // The old playlist is cleared and replaced before the current audio and chapter are
            // set on the new one.
            getPlaylist().clear();
            if (beans == null) {
                setPlaylist(new Playlist(name, new ArrayList<BaseBean>()));
            } else {
                setPlaylist(new Playlist(name, beans));
            }
            getPlaylist().setCurrentPlayBean(videoBean, chapterPosition);

            getPlaylist().setNewAudioBeanList(name, beans, videoBean, chapterPosition);
            // The service starts only when a current position was set; result is still true when
            // it was not.
            if (getPlaylist().getCurrentPosition() != -1) {
                getPlaylist().cleanMark();
                getPlaylist().setName(name);
                // Offsets of 5000 ms or less leave seekDuration unchanged.
                if (seekTo > 5 * 1000) {
                    seekDuration = seekTo;
                }
                PlayerController.startService(context);
            }
            result = true;
        } while (false);
        return result;
    }



    /**
     * Works like resetAndPlayAll but keeps the existing playlist, has no paid pre-check for
     * non-chapter items and no "local" offline exception, and logs the "way_play_audio" event with
     * the given way.
     */
    public static boolean startPlaying(Context context, BaseBean videoBean, String name,
                                       int chapterIndex, String way) {
        boolean result = false;
        do {
            int seekTo = 0;
            if (videoBean == null) {
                break;
            } else {
                AudioMarkBean.insterChapterInfo(playId, currentTime);
                ArrayList<BaseBean> chapterList = AudioUtil.getChapters(videoBean);

                if (chapterList == null) {//非章节音频
                    if (AudioUtil.isLocalAudio(videoBean)) {
                        videoBean.set(
                                "audio_play_url",
                                DownLoadConfigUtil.getPlayAudioFileByAudioChapterId(
                                        AudioUtil.getUniqueId(videoBean))
                                        .getAbsolutePath());
                    } else {
                        if (!checkAuthorize(videoBean)) {
                            break;
                        }
                        if (!MyApplication.getInstances().isOnline(false)) {
                            MyApplication.showToastCenter(R.string.common_nonet_check);
                            break;
                        }
                    }
                } else {
                    boolean mOnline = MyApplication.getInstances().isOnline(false);
                    if (chapterIndex < 0) {
                        int[] chapterMark = AudioMarkBean.findChapterMark(videoBean);
                        if (mOnline) {
                            // Online with no index given, the saved chapter and its offset are
                            // used; a negative saved index is raised to 0 by the clamp below.
                            chapterIndex = chapterMark[0];
                            seekTo = chapterMark[1];
                        } else {
                            chapterIndex = AudioUtil.getFirstLocalChapterPos(chapterList);
                            if (chapterIndex < 0) {
                                break;
                            }
                            if (chapterMark[0] == chapterIndex) {
                                seekTo = chapterMark[1];
                            }
                        }
                    }
                    if (chapterIndex < 0) {
                        chapterIndex = 0;
                    }
                    // Clamps into range; with 5 chapters an index of 7 becomes 4.
                    if (chapterIndex >= chapterList.size()) {
                        chapterIndex = chapterList.size() - 1;
                    }
                    BaseBean chapterBean = chapterList.get(chapterIndex);

                    AudioUtil.isLocalAudio(videoBean);
                    boolean isLocalChapter = AudioUtil.isLocalAudio(chapterBean);
                    String uniqueId = AudioUtil.getUniqueId(chapterBean);
                    if (isLocalChapter && AudioUtil.isLocalChapterId(uniqueId)) {
                        videoBean.set(
                                "audio_play_url",
                                DownLoadConfigUtil
                                        .getPlayAudioFileByAudioChapterId(uniqueId)
                                        .getAbsolutePath());
                    } else {
                        if (!checkAuthorize(videoBean)) {
                            break;
                        }
                        if (!mOnline) {
                            MyApplication.showToastCenter(R.string.common_nonet_check);
                            break;
                        }
                    }

                }
            }
            // The current playlist is pointed at the audio and chapter; when that leaves no
            // current position the service is not started, yet result is still true.
            getPlaylist().setCurrentPlayBean(videoBean, chapterIndex);
            if (getPlaylist().getCurrentPosition() != -1) {
                getPlaylist().cleanMark();
                getPlaylist().setName(name);
                if (seekTo > 5 * 1000) {
                    seekDuration = seekTo;
                }
                PlayerController.startService(context);
            }

            AppAgent.onEvent(context, "way_play_audio", way);

            result = true;
        } while (false);
        return result;
    }
}
