/*
 * Plays audio through one shared MediaPlayer held by a lazily created singleton, taking either an
 * http(s) URL, optionally routed through a local caching proxy, or a local file that a
 * DecryptedThread decrypts first and returns through decryptedHandler. playUrl resets the player,
 * records the request (id, original URL, security tag), picks a play type and starts asynchronous
 * preparation; onPrepared then starts playback unless a pause was requested, and seeks to any
 * pending position. A self-rescheduling handler task copies position and duration into
 * AudioPlayerService and local broadcasts about once a second. onCompletion either replays a
 * stream that ended before it was fully buffered, through netRetry, or asks PlayerController to
 * advance to the next track.
 */
package com.evmeria.android.ilisten.hd.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.evmeria.android.account.security.DecryptedResult;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.ilisten.utils.player.proxy.AudioCacheConfigUtils;
import com.evmeria.android.ilisten.utils.player.proxy.MediaPlayerProxy;
import com.evmeria.android.utils.AudioUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 对播放器的业务逻辑处理
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Created on the first getInstance call and never reassigned afterwards, so every caller
     * shares one instance and one MediaPlayer.
     */
    private static Player player;
    /**
     * Null when startProxy threw in the constructor; playUrl calls startProxy again before it uses
     * the proxy.
     */
    private MediaPlayerProxy mHttpProxy;
    /**
     * Interval in milliseconds between progress polls, set to 1000 in the constructor.
     */
    private Long mUpdateDelay;
    private Context mContext;
    private String playId;
    /**
     * Kept so netRetry can fall back to the original address after a proxy or network failure.
     */
    private String orgPlayUrl;
    /**
     * Receives the outcome of a DecryptedThread started by playUrl for a local file; each callback
     * acts only if the request still matches AudioPlayerService.playId, so results for a track the
     * user has since left are dropped.
     */
    private DecryptedHandler decryptedHandler = new DecryptedHandler(new DecryptedHandler.IDecryptedHandler() {
        @Override
        public void onSuccessMessage(String playId, File playFile, DecryptedResult result) {
            // A decrypted file for a track that is no longer current is deleted instead of played.
            if (!playId.equals(AudioPlayerService.playId)) {
                playFile.delete();
            } else {
                //解密成功播放
                FileInputStream mFisMedia = null;
                try {
                    mFisMedia = new FileInputStream(playFile);
                } catch (FileNotFoundException e1) {
                    EventTypes.updateEvent_FAILUE_PLAY_DECRPT(playId);
                    e1.printStackTrace();
                    LogUtils.saveLog("\nFileInputStream_FileNotFoundException: playId:" + playId + ",playFile:" + playFile + "," + result);
                    return;
                }

                // MediaPlayer only accepts setDataSource in the idle state, so the player must be
                // stopped and reset first or setDataSource throws IllegalStateException.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();

                try {
                    mMediaPlayer.setDataSource(mFisMedia.getFD());
                    mMediaPlayer.prepareAsync();
                    // A local decrypted file counts as fully buffered, so onCompletion treats its
                    // end as a real end and skips netRetry.
                    bufferPercent = 100;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    LogUtils.saveLogTest("\nFileInputStream_FileNotFoundException: playId: " + playId + "," + result);
                    EventTypes.updateEvent_FAILUE_PLAY_DECRPT(playId);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    LogUtils.saveLogTest("\nFileInputStream_FileNotFoundException: playId: " + playId + "," + result);
                    EventTypes.updateEvent_FAILUE_PLAY_DECRPT(playId);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.saveLogTest("\nFileInputStream_FileNotFoundException: playId: " + playId + "," + result);
                    EventTypes.updateEvent_FAILUE_PLAY_DECRPT(playId);
                } finally {
                    // setDataSource(FileDescriptor) lets the caller close its stream once the call
                    // returns, so closing here does not cut off the asynchronous preparation.
                    if (mFisMedia != null) {
                        try {
                            mFisMedia.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onFailureENOSPCMessage(String playId, DecryptedResult result) {
            // A failure is reported only when both the playId and the security tag match the
            // current request; an empty id or an empty stored tag ignores the result.
            if (TextUtils.isEmpty(playId) || TextUtils.isEmpty(mAudioSecurityTag)) {
                return;
            }
            if (playId.equals(AudioPlayerService.playId) && mAudioSecurityTag.equals(result.tag)) {
                EventTypes.updateEvent_FAILUE_PLAY_ENOSPC(playId);
            }
        }

        @Override
        public void onFailureDecryptedMessage(String playId, DecryptedResult result) {
            if (TextUtils.isEmpty(playId) || TextUtils.isEmpty(mAudioSecurityTag)) {
                return;
            }
            if (playId.equals(AudioPlayerService.playId) && mAudioSecurityTag.equals(result.tag)) {
                EventTypes.updateEvent_FAILUE_PLAY_DECRPT(playId);
            }
        }
    });

    /**
     * Message what 1 (sent by onPrepared) is a no-op; any other value (the poll sends 0) syncs
     * progress, but only while the player is actually playing.
     */
    static Handler mUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                default:
                    //同步播放进度到播放器当中
                    if (mMediaPlayer.isPlaying()) {
                        final int currentTime = getCurrentPosition();
                        int duration = getDuration();
                        AudioPlayerService.totalTime = duration;
                        AudioPlayerService.setCurrentTime(currentTime);

                        // The broadcast is skipped when the duration is unknown, for example 0
                        // after getDuration's fallback also yields 0, or when the position has
                        // reached the end.
                        if (duration > 0 && currentTime < duration) {
                            //发送广播，给播放音页面
                            final Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
                            intent.putExtra("media_commad", MediaPlayerCommand.PROGRESS_UPDATE);
                            intent.putExtra("media_progress_duration", duration);
                            intent.putExtra("media_progress_postion", currentTime);
                            MyApplication.getInstances().sendLocalBroadcast(intent);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Static so the static getters and mUpdateHandler can reach it; created once in the
     * constructor.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * True after playback is started and false after pause or clearMediaPlayer; onCompletion
     * ignores completions while it is false.
     */
    private boolean mPlayingFlag = false;
    /**
     * Set by pause and cleared by play and playUrl; onPrepared reads it to decide whether to start
     * automatically.
     */
    private boolean mPauseRequested = false;

    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    public boolean isLooping() {
        return mMediaPlayer == null ? false : mMediaPlayer.isLooping();
    }

    /**
     * 是否网络播放
     */
    public boolean mVideoUrlIsHttpStart() {
        return TextUtils.isEmpty(mVideoUrl) ? false : mVideoUrl.startsWith("http://");
    }

    public static Player getInstance(Context context) {
        // There is no synchronization, and only the context from the first call is kept; contexts
        // passed later are ignored.
        if (player == null) {
            player = new Player(context);
        }
        return player;
    }

    public static Player getInstance() {
        return getInstance(MyApplication.getInstances());
    }

    private String mVideoUrl = "";
    private String mAudioSecurityTag = "";
    private int reTryTimes = 0;

    private Player(Context context) {
        mContext = context;
        mUpdateDelay = 1000L;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);

        //默认开启Proxy
        try {
            startProxy();
        } catch (Exception e) {
            mHttpProxy = null;
        }

        // The first poll runs after 200 ms and then repeats every mUpdateDelay ms; nothing here
        // removes the runnable, so polling continues for as long as the handler lives.
        mUpdateHandler.postDelayed(new Runnable() {
            public void run() {
                mUpdateHandler.sendEmptyMessage(0);
                mUpdateHandler.postDelayed(this, mUpdateDelay);
            }
        }, 200);
    }

    //通过代理启动
    private void startProxy() {
        // Idempotent: a proxy is created and started only when none exists.
        if (mHttpProxy == null) {
            mHttpProxy = new MediaPlayerProxy();
            mHttpProxy.init();
            mHttpProxy.start();
        }
    }

    public void play() {
        mPlayingFlag = true;
        mPauseRequested = false;
        if (mMediaPlayer != null && mUpdateHandler != null) {
            mMediaPlayer.start();
        }
    }

    private void clearMediaPlayer() {
        // Returns the player to the idle state so a new data source can be set, and zeroes
        // bufferPercent so a new track is not mistaken for a fully buffered one.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.reset();
        mPlayingFlag = false;
        bufferPercent = 0;
    }

    public void playUrl(final String orgPlayUrl, String playId, String tag, boolean isFree) {
        // An empty id or an empty URL returns early without touching the current playback.
        if (StringUtils.isEmpty(playId)) {
            return;
        }

        if (StringUtils.isEmpty(orgPlayUrl)) {
            return;
        }

        //初始化播放器
        clearMediaPlayer();
        mPauseRequested = false;
        //设置预备点位置
        oldCompleteCurTime = 0;

        this.playId = playId;
        Playlist.getInstance().saveCurPlayId(playId);
        this.orgPlayUrl = orgPlayUrl;
        // The start of load timing; onPrepared logs the time elapsed from here and then resets it.
        preStartTime = System.currentTimeMillis();
        //保存上次播放的标识码
        mAudioSecurityTag = tag;
        // Each new track gets a fresh allowance of MAX_NETRETRY_COUNT direct retries in netRetry.
        this.resetNetRetryCount();

        // URLUtil.isHttpUrl matches only http: addresses, so https tracks do not increment the
        // cache play counter.
        if (URLUtil.isHttpUrl(orgPlayUrl)) {//缓存次数追加
            AudioCacheConfigUtils.setPlayTimesPlus(MyApplication.getInstances(), urlEncode(orgPlayUrl));
        }
        LogUtils.d("", "orgPlayUrl:" + orgPlayUrl + " ,playId:" + playId + " ,tag:" + tag + " ,isFree:" + isFree);

        //在线播放
        if (orgPlayUrl.startsWith("http://") || orgPlayUrl.startsWith("https://")) {
            // The proxy is used only when every condition holds: free content, reTryTimes below 3,
            // cache enabled (flag 1) and Wi-Fi connected; otherwise the original URL is played
            // directly.
            if (isFree && reTryTimes < 3 && AudioCacheConfigUtils.getAudioTmpEnable(mContext) == 1 && NetworkUtils.isWifiConnected(MyApplication.getInstances())) {
                startProxy();
                //优先使用缓存
                String proxyCachePath = mHttpProxy.getProxyCachePath(orgPlayUrl);
                // An empty cache path means no local copy, so the track streams through the
                // proxy's local URL; otherwise the cached file is played directly.
                if (TextUtils.isEmpty(proxyCachePath)) {
                    String proxyStreamUrl = mHttpProxy.getProxyLocalUrl(orgPlayUrl);
                    playType = PLAYTYPE_NETCACHE_STREAM;
                    if (playerSetDataSource_AnycPre(proxyStreamUrl)) {
                        LogUtils.d("", "proxy play stream： " + proxyStreamUrl);
                    }
                } else {//播放缓存文件
                    playType = PLAYTYPE_CACHE;

                    if (playerSetDataSource_AnycPre(proxyCachePath)) {//缓存播放成功
                        //把缓存文件的缓存进度定位100%
                        bufferPercent = 100;
                        LogUtils.d("", "proxy play cachefile： " + mVideoUrl);
                    } else {//正常播放
                        playType = PLAYTYPE_NET;
                        playerSetDataSource_AnycPre(orgPlayUrl);
                    }
                }
            } else {//正常播放,不需要缓存
                playType = PLAYTYPE_NET;
                playerSetDataSource_AnycPre(orgPlayUrl);
            }
        } else {//离线播放
            // Local files are decrypted on a background thread; playback starts later in
            // decryptedHandler.onSuccessMessage.
            playType = PLAYTYPE_FILE;

            mVideoUrl = orgPlayUrl;
            (new DecryptedThread(orgPlayUrl, playId, tag, isFree, decryptedHandler)).start();
        }
    }

    /**
     * 播放异步等待
     *
     * @param playUrl
     */
    private boolean playerSetDataSource_AnycPre(String playUrl) {
        try {
            // mVideoUrl is recorded before the attempt, so it holds the URL even when
            // setDataSource fails. A true result only means preparation was queued; its outcome
            // arrives later in onPrepared or onError.
            mVideoUrl = playUrl;
            mMediaPlayer.setDataSource(playUrl);
            mMediaPlayer.prepareAsync();//异步 准备播放
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.saveLogTest("\nPlayer.playUrl " + playId + "  " + mVideoUrl + " " + e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            LogUtils.saveLogTest("\nPlayer.playUrl " + playId + "  " + mVideoUrl + " " + e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.saveLogTest("\nPlayer.playUrl " + playId + "  " + mVideoUrl + " " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.saveLogTest("\nPlayer.playUrl " + playId + "  " + mVideoUrl + " " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.saveLogTest("\nPlayer.playUrl " + playId + "  " + mVideoUrl + " " + e.getMessage());
        }
        return false;
    }

    //拖动
    public void seekto(int i) {
        if (mMediaPlayer != null) {
            // The position is in milliseconds and is passed on without range checking.
            mMediaPlayer.seekTo(i);
        }
    }

    //暂停
    public void pause() {
        // The flags are set before the null check and the call to pause, so a pause requested
        // during preparation is still honoured when onPrepared runs. If MediaPlayer.pause throws
        // IllegalStateException, for example before preparation, the status change and broadcast
        // are skipped.
        mPlayingFlag = false;
        mPauseRequested = true;
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.pause();
            AudioPlayerService.status = AudioPlayerService.Status.PAUSE;

            //发送广播，给播放音页面
            final Intent intent = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
            intent.putExtra("media_commad", MediaPlayerCommand.PAUSE);
            MyApplication.getInstances().sendLocalBroadcast(intent);

        } catch (IllegalStateException e) {
            return;
        }
    }

    public void stop() {
        // Pausing first updates the flags, status and UI broadcast; any exception from stop is
        // ignored.
        pause();
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
            }
        }
    }

    public static int getDuration() {
        int iDur = 0;
        if (mMediaPlayer != null) {
            iDur = mMediaPlayer.getDuration();
        }
        // When the player reports no duration, for example before preparation, the duration is
        // parsed from the current playlist item's total-time label instead.
        if (iDur <= 0) {
            String total_time = AudioUtil.getTotalTimeLabel(AudioPlayerService.getPlaylist().getCurrentItem());
            iDur = PlayTimeUtils.parsePlayTime(total_time);
        }

        return iDur;
    }

    public static int getCurrentPosition() {
        int iCurrentPosition = 0;
        if (mMediaPlayer != null) {
            iCurrentPosition = mMediaPlayer.getCurrentPosition();
        }
        return iCurrentPosition;
    }

    /**
     * 创建播放之后才是个ok
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // 准备好之后立即播放
        if (!mPauseRequested) {
            // Starts automatically unless pause was called between playUrl and preparation.
            mp.start();
            mPlayingFlag = true;
        }
        //跳转到快进的位置
        int preparedDuration = AudioPlayerService.seekDuration;
        // The pending seek is consumed once so it cannot apply to a later track.
        AudioPlayerService.seekDuration = 0;

        //重试前的播放位置存在oldCompleteCurTime里面
        int tempCompleteTime = oldCompleteCurTime;
        oldCompleteCurTime = 0;
        //快进优先于恢复重试前的位置。
        //如果这次预备播放点位置大于5秒，就快进。
        int dur = mp.getDuration();
        // An explicit seek wins over restoring the retry position, but only when it is over 5
        // seconds and inside the track: with seekDuration 3000 and oldCompleteCurTime 42000 on a
        // 180000 ms track, the player seeks to 42000.
        if (preparedDuration > 5000 && dur > preparedDuration) {
            seekto(preparedDuration);
        } else if (tempCompleteTime > 0 && dur > tempCompleteTime) {
            seekto(tempCompleteTime);
        }

        AudioPlayerService.playerPreparedSuccesClearTimeOut();
        LogUtils.d("", "onPrepared duration:" + dur);
        if (dur > 0) {
            // mUpdateHandler treats what 1 as a no-op.
            mUpdateHandler.sendEmptyMessage(1);
        }
        // Reports PAUSE rather than PLAY when a pause was requested during preparation.
        AudioPlayerService.status = mPauseRequested ? AudioPlayerService.Status.PAUSE : AudioPlayerService.Status.PLAY;
        AudioPlayerService.totalTime = dur;
        AudioPlayerService.loadingPlayId = "";

        //通知界面显示最大播放时间
        final Intent intent_timelength = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
        intent_timelength.putExtra("media_commad", MediaPlayerCommand.BEGIN_PLAY);
        intent_timelength.putExtra("media_progress_duration", dur);
        MyApplication.getInstances().sendLocalBroadcast(intent_timelength);

        PlayerController.showNotifycation(mContext, AudioUtil.getName(AudioPlayerService.getPlaylist().getCurrentItem()));

        // Measures the time from playUrl to prepared; preStartTime is then zeroed.
        long loadingDuring = System.currentTimeMillis() - preStartTime;
        LoadingTimeUtils.getLoadingTimeDuring(loadingDuring);

        preStartTime = 0;
    }

    //下一首
    @Override
    public void onCompletion(MediaPlayer mp) {
        int dur = mp.getDuration();
        int curTime = mp.getCurrentPosition();
        // Acts only while playback was running and the duration is in a sane range, 0 < dur <
        // 100000000 ms. Above 98% buffered counts as a real end; otherwise netRetry gets a chance
        // to replay from curTime, and the player advances only when netRetry declines. For
        // example, at 60% on a proxy stream, the track restarts directly from the original URL at
        // curTime.
        if (mPlayingFlag && dur > 0 && dur < 100000000) {
            if (bufferPercent > 98 || !netRetry(mp, curTime)) {
                mp.pause();
                //播放完毕， 清空恢复播放的位置
                oldCompleteCurTime = 0;

                // Pauses through the service, resets the shown position, then asks the service for
                // the next track, passing true for both isNextSingle and isNextReduce.
                PlayerController.pausePlay(MyApplication.getInstances());
                //确认到播放最新位置
                AudioPlayerService.setCurrentTime(0);

                PlayerController.playNext(MyApplication.getInstances(), true, true);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every case falls through to returning false, and MediaPlayer then calls onCompletion, so
        // errors go through the same retry-or-advance logic.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_IO:
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        //超时了
                        break;
                    default:
                        break;
                }
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                break;
        }
        return false;
    }

    public static final int PLAYTYPE_NET = 0;
    public static final int PLAYTYPE_FILE = 1;
    public static final int PLAYTYPE_STREAM = 2;
    public static final int PLAYTYPE_NETCACHE_STREAM = 3;
    public static final int PLAYTYPE_CACHE = 4;
    /**
     * Records how the current source was chosen; netRetry branches on it.
     */
    private int playType = PLAYTYPE_NET;

    private int netRetryCount = 0;
    /**
     * Position in milliseconds to restore after a retry; onPrepared seeks to it and then clears
     * it.
     */
    private int oldCompleteCurTime = 0;
    private long preStartTime = 0;

    private void resetNetRetryCount() {
        netRetryCount = 0;
    }

    /**
     * Together with the proxy fallback, a proxy-streamed track can restart at most twice: once
     * from proxy to direct, then once more as a direct retry.
     */
    private int MAX_NETRETRY_COUNT = 1;

    //未缓冲完就结束时，用原地址重新播放
    private boolean netRetry(MediaPlayer mp, int curTime) {
        String retryNetUrl = orgPlayUrl;
        if (TextUtils.isEmpty(retryNetUrl) || !retryNetUrl.startsWith("http://")) {//网络播放才网络重试
            return false;
        }

        //代理流播放失败，改为直接播放原地址
        if (playType == PLAYTYPE_NETCACHE_STREAM) {
            clearMediaPlayer();
            playType = PLAYTYPE_NET;

            //如果以前已经播放过，那个所有播放都需要跳到原来的进度。
            oldCompleteCurTime = curTime;
            playerSetDataSource_AnycPre(retryNetUrl);
            return true;
        } else if (playType == PLAYTYPE_NET) {
            // Direct playback is retried while netRetryCount is below MAX_NETRETRY_COUNT; after
            // that, false lets onCompletion advance.
            if (netRetryCount < MAX_NETRETRY_COUNT) {
                netRetryCount++;
                clearMediaPlayer();

                playType = PLAYTYPE_NET;

                //恢复播放
                oldCompleteCurTime = curTime;
                playerSetDataSource_AnycPre(retryNetUrl);
                return true;
            }
        }

        return false;
    }

    //加载网络的百分比，或手机缓存百分比
    private int bufferPercent = 0;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferPercent) {
        // The field is updated before the null check, so it is recorded even when no broadcast
        // follows.
        this.bufferPercent = bufferPercent;
        /** 优化要求：这里的bufferProgress是百分比，你可以将这个百分比换算成你的进度条上 */
        if (mp == null) {
            return;
        }
        final Intent iTemp_intent_buffering = new Intent("com.evmeria.android.ilisten.media.action.listening.COMMAND");
        iTemp_intent_buffering.putExtra("media_commad", MediaPlayerCommand.PROGRESS_BUFFERING);
        long buffertotaltime = getDuration();
        // Without a known duration the raw percentage is sent; otherwise it is converted to
        // milliseconds.
        if (buffertotaltime == 0) {
            iTemp_intent_buffering.putExtra("media_progress_buffering", bufferPercent);
        } else {
            AudioPlayerService.bufferPercent = bufferPercent;
            // The 1f makes the product floating point so the percentage is not lost to integer
            // division: a 200000 ms track at 45% gives 90000.
            AudioPlayerService.bufferTime = Math.round(buffertotaltime * 1f * bufferPercent / 100);
            iTemp_intent_buffering.putExtra("media_progress_buffering", AudioPlayerService.bufferTime);
        }
        MyApplication.getInstances().sendLocalBroadcast(iTemp_intent_buffering);
    }

    /**
     * URL编码，保留"/"和":"，空格编码为%20
     *
     * @param path
     * @return
     */
    public static String urlEncode(String path) {
        String tempPath = path;
        try {
            tempPath = URLEncoder.encode(path, "UTF-8");
            tempPath = tempPath.replaceAll("%2F", "/");
            tempPath = tempPath.replaceAll("%3A", ":");
            tempPath = tempPath.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tempPath;
    }
}
