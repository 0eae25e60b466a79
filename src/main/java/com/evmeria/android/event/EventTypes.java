/*
 * Lists the event kinds used across the app and offers static helpers that each build an EventArgs
 * for one kind, attach any extra value under a fixed key, and hand it to the EventService
 * singleton through onUpdateEvent. Matching getters read those extras back from a received
 * EventArgs and return null when the args are null, so a sender helper and its getter must agree
 * on the key. Events with no helper here are built by callers directly, as GuestFeedbackManager
 * does for UPDATE_TIPS_NEWFEEDBACK.
 */
package com.evmeria.android.event;

import android.text.TextUtils;

/**
 * 加入新事件步骤： 1.定义EventTypes中的事件 2.事件标题 3.触发事件 4.监听事件
 */
public enum EventTypes
{
    // 服务器返回留言信息,有新反馈 未读
    UPDATE_TIPS_NEWFEEDBACK,
    // MyListeningAct 更新界面
    UPDATE_LISTENING_ACT,
    // DownloadManagerAct 更新下载状态
    UPDATE_DOWNLOADING_STATE,
    // DownloadedAct 更新界面,
    UPDATE_DOWNLOADED_LIST,
    // MyFavoriteAct 更新界面
    UPDATE_COLLECT_LIST,
    // NewestAct 更新数据
    UPDATE_LATEST_LIST,
    // COMMENTListAct 更新数据
    COMMENT_LIST_ACT,
    // COMMENTMainAct 更新评论数量
    COMMENT_MIAN_ACT,
    // COMMENTNotify 更新数据
    COMMENT_LIST_NOTIFY,
    // 有删除以前已下载的章节时通知
    CHAPTER_DELETE_NOTIFY,
    // 付费章节已经收听或者下载发送更新
    UPDATE_DETAIL_PAYED_LIST,
    // DetailAct 播放音频解密失败
    FAILUE_PLAY_DECRPT,
    // ListeningAct DetailAct RecommendAct 空间不足
    FAILUE_PLAY_ENOSPC,
    // 播放出错
    ERROR_PLAY,
    // 改变余额
    BALANCE_CHANGED,
    // MainCategoryFragment 语音识别 分类搜索
    CATE_VOICE_SEARCH,
    // MainCategoryFragment 改变年龄
    CATE_CHANGE_AGE,
    // AddGenderAct 改变宝贝性别
    UPDATE_BABY_GENDER,
    // SearchHotListByCAAct 从搜索界面返回到搜索按钮处开始搜索操作
    SEARCH_BACK,
    // MoreActivity 更新帮助主页的是否显示红点计数
    MAIN_MORE_POINT,
    // RecommendAct 更新同龄人在听
    UPDATE_SAMEAGEPLAY_COUNT,
    // DetailListFragment 更新底部按钮
    UPDATE_DETAIL_PAY_BTN,
    // 更新Mian页面右上角的下载信息
    UPDATE_DOWNLOAD_COUNT,
    // 已经删除文件
    FINISH_AUDIO_FILE_DELET,
    // 文件创建完成
    FINISH_AUDIO_FILE_CREATE,
    // 更新情景列表
    UPDATE_SCENE_CONTEMT_LIST,
    // 更新情景列表页面编辑按钮
    UPDATE_SCENE_CONTEMT_LIST_EDIT,
    // 更新情景模式
    UPDATE_SCENE_LIST,
    // 更新列表播放标志
    UPDATE_PLAY_MARK,
    // 应用处于后台播放状态更改下个播放按钮的更新
    UPDATA_NOTIFY_NEXT_PLAY_STATE,
    // 中途推出收藏页面 跳转到indx tab
    MAIN_GO_INDEX_TAB,
    // 停止音频播放
    MAIN_STOP_AUDIO_PLAY;
    // 提取那个音频更新下载列表
    private static final String UPDATE_DOWNLOADED_LIST_EXTRA_AUDIOID = "audio_id";
    // 播放音频 解密出错 播放id
    private static final String FAILUE_PLAY_EXTRA_PLAYID = "obj_id";
    // 创建文件
    private static final String FINISH_AUDIO_FILE_CREATE_EXTRA_FILEPATH = "filepath";
    /**
     * Holds the same key string as the create constant, so either file-path getter returns the
     * path from either file event's args.
     */
    private static final String FINISH_AUDIO_FILE_DELET_EXTRA_FILEPATH = "filepath";

    /**
     * Sends the type alone with no extras, so receivers of this event have nothing to read from
     * the args.
     */
    public static void updateEvent_UPDATA_NOTIFY_NEXT_PLAY_STATE()
    {
        final EventArgs args = new EventArgs(
                EventTypes.UPDATA_NOTIFY_NEXT_PLAY_STATE);
        EventService.getInstance().onUpdateEvent(args);
    }

    public static void updateEvent_UPDATE_COLLECT_LIST()
    {
        final EventArgs args = new EventArgs(EventTypes.UPDATE_COLLECT_LIST);
        EventService.getInstance().onUpdateEvent(args);
    }

    public static void updateEvent_UPDATE_SCENE_CONTEMT_LIST()
    {
        final EventArgs args = new EventArgs(
                EventTypes.UPDATE_SCENE_CONTEMT_LIST);
        EventService.getInstance().onUpdateEvent(args);
    }

    public static void updateEvent_UPDATE_SCENE_LIST()
    {
        final EventArgs args = new EventArgs(EventTypes.UPDATE_SCENE_LIST);
        EventService.getInstance().onUpdateEvent(args);
    }

    /**
     * Reads the literal key "audioId", which is not one of the constants above and must match the
     * one written by updateEvent_UPDATE_PLAY_MARK; the value is cast to String, so only a String
     * or null may be stored there.
     */
    public static String getUPDATE_PLAY_MARK_AudioId(EventArgs args)
    {
        return args != null ? (String) args.getExtra("audioId") : null;
    }

    public static void updateEvent_UPDATE_PLAY_MARK(String audioId)
    {
        final EventArgs args = new EventArgs(EventTypes.UPDATE_PLAY_MARK);
        args.putExtra("audioId", audioId);
        EventService.getInstance().onUpdateEvent(args);
    }

    /**
     * Serves both play-failure events, the decryption one and the no-space one, because both
     * helpers store the id under this same key.
     */
    public static String get_FAILUE_PLAY_EXTRA_PLAYID(EventArgs args)
    {
        return args != null ? (String) args.getExtra(FAILUE_PLAY_EXTRA_PLAYID)
                : null;
    }

    /**
     * Receivers can tell this apart from FAILUE_PLAY_ENOSPC only by the type, since both carry the
     * id under the same key.
     */
    public static void updateEvent_FAILUE_PLAY_DECRPT(String playId)
    {
        final EventArgs args = new EventArgs(EventTypes.FAILUE_PLAY_DECRPT);
        args.putExtra(FAILUE_PLAY_EXTRA_PLAYID, playId);
        EventService.getInstance().onUpdateEvent(args);
    }

    public static void updateEvent_FAILUE_PLAY_ENOSPC(String playId)
    {
        final EventArgs args = new EventArgs(EventTypes.FAILUE_PLAY_ENOSPC);
        args.putExtra(FAILUE_PLAY_EXTRA_PLAYID, playId);
        EventService.getInstance().onUpdateEvent(args);
    }

    public static String get_UPDATE_DOWNLOADED_LIST_EXTRA_AUDIOID(EventArgs args)
    {
        return args != null ? (String) args
                .getExtra(UPDATE_DOWNLOADED_LIST_EXTRA_AUDIOID) : null;
    }

    /**
     * Strips any suffix after the first underscore, so an id such as "123_4" is sent as "123",
     * while a null, empty or underscore-free id is stored unchanged.
     */
    public static void updateEvent_UPDATE_DOWNLOADED_LIST(String audioId)
    {
        final EventArgs args = new EventArgs(
                EventTypes.UPDATE_DOWNLOADED_LIST);
        if (!TextUtils.isEmpty(audioId) && audioId.contains("_"))
        {
            // split takes a regular expression, but the underscore has no special meaning in one,
            // so it splits on the literal character.
            args.putExtra(UPDATE_DOWNLOADED_LIST_EXTRA_AUDIOID,
                    audioId.split("_")[0]);
        }
        else
        {
            args.putExtra(UPDATE_DOWNLOADED_LIST_EXTRA_AUDIOID, audioId);
        }
        EventService.getInstance().onUpdateEvent(args);
    }

    public static String get_FINISH_AUDIO_FILE_CREATE_FilePath(EventArgs args)
    {
        return args != null ? (String) args
                .getExtra(FINISH_AUDIO_FILE_CREATE_EXTRA_FILEPATH) : null;
    }

    /**
     * The path is stored as given, including null, and get_FINISH_AUDIO_FILE_CREATE_FilePath reads
     * it back.
     */
    public static void updateEvent_FINISH_AUDIO_FILE_CREATE(String filepath)
    {
        final EventArgs args = new EventArgs(
                EventTypes.FINISH_AUDIO_FILE_CREATE);
        args.putExtra(FINISH_AUDIO_FILE_CREATE_EXTRA_FILEPATH, filepath);
        EventService.getInstance().onUpdateEvent(args);
    }

    public static String get_FINISH_AUDIO_FILE_DELET_FilePath(EventArgs args)
    {
        return args != null ? (String) args
                .getExtra(FINISH_AUDIO_FILE_DELET_EXTRA_FILEPATH) : null;
    }

    public static void updateEvent_FINISH_AUDIO_FILE_DELET(String filepath)
    {
        final EventArgs args = new EventArgs(
                EventTypes.FINISH_AUDIO_FILE_DELET);
        args.putExtra(FINISH_AUDIO_FILE_DELET_EXTRA_FILEPATH, filepath);
        EventService.getInstance().onUpdateEvent(args);
    }

    public static void updateEvent_UPDATE_DOWNLOAD_COUNT()
    {
        final EventArgs args = new EventArgs(EventTypes.UPDATE_DOWNLOAD_COUNT);
        EventService.getInstance().onUpdateEvent(args);
    }

    /**
     * Like the other no-extra helpers it sends only the type.
     */
    public static void updateMAIN_STOP_AUDIO_PLAY()
    {
        final EventArgs args = new EventArgs(EventTypes.MAIN_STOP_AUDIO_PLAY);
        EventService.getInstance().onUpdateEvent(args);
    }
}
