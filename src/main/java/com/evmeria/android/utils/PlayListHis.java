/*
 * Saves and restores the player's last playlist: the current item's unique id, the playback time
 * and the list of audio ids. getPlayListHisJson builds a versioned JSON object from a Playlist,
 * getEncodeJsonStr turns it into Base64 text, and parseEncodePlayListHisStr reverses both steps
 * into an instance. recoverLastPlayList loads a saved history on a background thread. Then, on the
 * Handler's thread, it installs the history into AudioPlayerService's shared playlist as paused,
 * restores a chapter's saved position and notifies the callback.
 */
package com.evmeria.android.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evmeria.android.bean.AudioMarkBean;
import com.evmeria.android.bean.LocalBaseBean;
import com.evmeria.android.common.bean.BaseBean;
import android.util.Base64;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.PlayerController;
import com.evmeria.android.ilisten.hd.player.Playlist;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放列表历史
 */
public class PlayListHis {

    /**
     * 当前有效的播放历史bean版本
     */
    public static final int CUR_VERSION = 1;
    /**
     * Keys of the JSON object written by getPlayListHisJson and read back by parsePlayListHisStr,
     * so both sides must keep the same names.
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_PLAYLIST_ID = "_last_playlist_id";
    public static final String KEY_CURRENT_DURATION = "_last_duration";
    public static final String KEY_AUDIOID_LIST = "_last_audioid_list";

    /**
     * Format version of the saved record; parsePlayListHisStr builds instances only when it equals
     * CUR_VERSION.
     */
    public final int version;
    /** 音频章节id(或音频id) */
    public final String audioChapterId;
    /**
     * Playback time of the saved item, taken from the duration argument of getPlayListHisJson;
     * getLastPlayListHisFromPref sets it to 0.
     */
    public final int currentTime;
    /**
     * Ids of the audios in the saved playlist; instances from parsePlayListHisStr always hold a
     * non-empty list without empty ids.
     */
    public final List<String> audioIdList;

    // 以下字段为音频专用
    /** 当前播放的播放列表如果是给音频，记录当前点击播放（从音频列表或者聚合播放列表）的音频bean */
    public LocalBaseBean curPlayBean;
    /** 若播放的是音频聚合列表，记录当前点击播放的音频在聚合列表中的位置（注意与当前是单音频列表情况的audioId区分） */
    public int chapterPos;

    // 以下字段为聚合播放专用
    /** 当前正在播放的音频的收藏列表 */
    public List<? extends BaseBean> audioBeanList;
	
    public PlayListHis(int version, String audioChapterId, int currentTime, List<String> audioIdList) {
        super();
        this.version = version;
        this.audioChapterId = audioChapterId;
        this.currentTime = currentTime;
        this.audioIdList = audioIdList;
    }
    
    @Override
	public String toString() {
		return "PlayListHis [version=" + version + ", audioChapterId="
				+ audioChapterId + ", currentTime=" + currentTime
				+ ", audioIdList=" + audioIdList + "]";
	}

	/**
	 * Called by recoverLastPlayList on the Handler's thread, only after the history has been
	 * installed into the player.
	 */
	public interface IRecoverLastPlayList {
        void onSuccess();
    }

    /**
     * Base64 text of the object's JSON form, or null for a null object or when encoding throws;
     * getDecodeJsonStr reverses it.
     */
    public static String getEncodeJsonStr(JSONObject json) {

        if (json != null) {
            try {
                return Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 从SharedPreferences中获取上次退出时播放内容历史记录
     * @return 若未存在返回null 否则返回
     */
    public static PlayListHis getLastPlayListHisFromPref() {
        String playListId = Playlist.getPlayListHisId();
        List<String> audioIdList = Playlist.getPlayListHisAudioIdList();
        // The time field starts at 0 here; the record is then passed to AudioDB, and its return
        // value, not this object, is the result.
        PlayListHis playerListHis = new PlayListHis(PlayListHis.CUR_VERSION, playListId, 0, audioIdList);
        LogUtils.i("getLastPlayListHisFromPref", "audioChapterId:" + playListId + "audioIdList:" + audioIdList);
        playerListHis = AudioDB.getIntences().setPlayListHisBean(playerListHis);
        return playerListHis;
    }

    public static void recoverLastPlayList(final IRecoverLastPlayList callback) {
        // new Handler() binds to the Looper of the thread that calls recoverLastPlayList, so the
        // installing code below runs there, not on the loader thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                PlayListHis playListHis = (PlayListHis) msg.obj;
                // Installs the history only if the player is idle with an empty playlist, so
                // playback started while the loader thread ran is not replaced.
                if (playListHis != null && (AudioPlayerService.status == AudioPlayerService.Status.IDLE) && AudioPlayerService.getPlaylist().isEmpty()) {
                    AudioPlayerService.getPlaylist().setNewPlayList(playListHis);
                    // The current item after setNewPlayList becomes playId, and the status is set
                    // to PAUSE so the item is loaded as paused.
                    BaseBean bd = AudioPlayerService.getPlaylist().getCurrentItem();
                    AudioPlayerService.playId = AudioUtil.getUniqueId(bd);
                    AudioPlayerService.status = AudioPlayerService.Status.PAUSE;

                    // For chapter items, the saved mark for the audio is looked up. Its position
                    // becomes seekDuration only when the mark's audio and chapter ids form the
                    // same unique id as playId, that is, when the mark belongs to the chapter
                    // being restored.
                    if (AudioUtil.isChapter(bd)) {
                        String bdAudioId = AudioUtil.getAudioId(bd);
                        if (!StringUtils.isEmpty(bdAudioId)) {
                            AudioMarkBean audioMarkBean = AudioMarkBean.getChapterPosition(bdAudioId);
                            if (audioMarkBean != null) {
                                String uniqueId = AudioUtil.getUniqueId(audioMarkBean.getAudioId(),audioMarkBean.getChapterId());
                                if (!TextUtils.isEmpty(uniqueId)) {
                                    if (uniqueId.equals(AudioPlayerService.playId)) {
                                        AudioPlayerService.seekDuration = audioMarkBean.getPosition();
                                    }
                                }
                            }
                        }
                    }
                    PlayerController.pausePlay(MyApplication.getInstances(),false);

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        };
        // Loading reads preferences and the database, so it runs off the calling thread; when the
        // loaded history is null nothing is sent and the callback never fires.
        new Thread() {
            @Override
            public void run() {
                PlayListHis playerListHis = PlayListHis.getLastPlayListHisFromPref();
                if (playerListHis != null) {
                    Message msg = new Message();
                    msg.obj = playerListHis;
                    handler.sendMessage(msg);
                }
            }

        }.start();

    }

    /**
     * Decodes Base64 text and reads the bytes as UTF-8; null or empty input gives null.
     */
    public static String getDecodeJsonStr(String encodeStr) {
        if (!TextUtils.isEmpty(encodeStr)) {
            try {
                return new String(Base64.decode(encodeStr,Base64.DEFAULT),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取当前播放播放音频记录
     */
    public static JSONObject getCurPlayListHisJson() {
        // Uses the player's shared playlist and its currentTime as the saved duration.
        return getPlayListHisJson(AudioPlayerService.getPlaylist(), AudioPlayerService.currentTime);
    }
    /**
     * 获取传递的列表的播放音频记录
     * @param playlist
     * @param duration
     */
    public static JSONObject getPlayListHisJson(Playlist playlist, int duration) {
        LogUtils.i("getPlayListHisJson", "in");
        // Returns null for a null or empty playlist, a null current item, an empty unique id, an
        // empty id list or a JSONException.
        if (playlist != null && !playlist.isEmpty()) {

            BaseBean bean = playlist.getCurrentItem();
            JSONObject jsonObject = null;
            if (bean != null) {
                String curPlayId = AudioUtil.getUniqueId(bean);
                if (!TextUtils.isEmpty(curPlayId)) {
                    // The id list is read from Playlist.getInstance(), while the current item
                    // comes from the playlist argument.
                    List<String> audioIdList = Playlist.getInstance().getAudioIdList();
                    if (audioIdList != null && !audioIdList.isEmpty()) {
                        jsonObject = new JSONObject();
                        JSONArray audioIdJsonArray = new JSONArray();
                        try {
                            jsonObject.put(KEY_VERSION, CUR_VERSION);
                            jsonObject.put(KEY_PLAYLIST_ID, curPlayId);
                            jsonObject.put(KEY_CURRENT_DURATION, duration);
                            for (int i = 0; i < audioIdList.size(); i++) {
                                audioIdJsonArray.put(i, audioIdList.get(i));
                            }
                            jsonObject.put(KEY_AUDIOID_LIST, audioIdJsonArray);
                            LogUtils.i("getPlayListHisJson", "jsonObject" + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = null;
                        }
                    }
                }
            }
            return jsonObject;
        }
        return null;
    }

    /**
     * Base64-decodes the text and parses the result, reversing getEncodeJsonStr and
     * getPlayListHisJson; empty or unparseable text ends as null.
     */
    public static PlayListHis parseEncodePlayListHisStr(String encodePlayListStr) {

        String playListStr = getDecodeJsonStr(encodePlayListStr);
        return parsePlayListHisStr(playListStr);
    }
    public static PlayListHis parsePlayListHisStr(String playListStr) {

        if (!TextUtils.isEmpty(playListStr)) {
            try {
                JSONObject jsonObject = new JSONObject(playListStr);
                // optInt yields 0 when the key is missing, so records without a version, or from
                // another version, are rejected.
                int version = jsonObject.optInt(KEY_VERSION);
                if (version == CUR_VERSION) {
                    String playListId = jsonObject.optString(PlayListHis.KEY_PLAYLIST_ID);
                    if (!TextUtils.isEmpty(playListId)) {
                        int duration = jsonObject.optInt(PlayListHis.KEY_CURRENT_DURATION);
                        JSONArray jsonArray = jsonObject.optJSONArray(KEY_AUDIOID_LIST);
                        if(jsonArray != null) {
                            List<String> audioIdList = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); ++i) {

                                String audioId = jsonArray.getString(i);
                                // Empty ids are dropped, so a saved list such as ["a", ""]
                                // restores as ["a"]; if none remain the method returns null.
                                if (!TextUtils.isEmpty(audioId)) {
                                    audioIdList.add(audioId);
                                }
                            }
                            if (!audioIdList.isEmpty()) {
                                return new PlayListHis(version, playListId, duration, audioIdList);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
