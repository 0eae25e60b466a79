/*
 * Backs the now-playing screen. A story id drives LiveData chains for story detail, purchase
 * config, the favorite record and the play queue, while player callbacks and UI actions update the
 * mode, timer, progress, error and tip streams. The view model registers with PlayerManager in
 * init and unregisters in onCleared, because PlayerManager keeps a reference to it until then. A
 * media change extracts an album id and re-reads storyId from the current media, which re-runs
 * every storyId-driven chain. UI commands arrive as strings through handleAction, and favorite
 * requests go through favoriteRequest and return as status, code and message triples in
 * favoriteState.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.AppInfo
import app.cache.model.Favorite
import app.common.log.AppLog
import app.player.PlayerCallback as PlaybackListener
import app.player.SetPlayModeAction
import app.player.BaseTimer
import app.player.CountDownPlayTimer
import app.player.ListenerWrapper
import app.player.PlayerController
import app.player.playback.PlayClockListener
import app.player.TimerListener
import app.player.format.TimeFormatter
import app.player.playback.PlayerManager
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import app.settings.SettingsAccessor
import app.stat.event.EventBuilder
import app.story.model.PlayQueue
import app.story.model.PlayerButtons
import app.story.model.StoryMeta
import app.story.model.StoryPageState
import app.viewmodel.transform.SingleEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.ICacheService
import com.seldatra.ilisten.service.IFavoriteService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import kotlinx.coroutines.launch

class PlayingVM(application: Application) : AndroidViewModel(application),
    TimerListener, PlaybackListener {
    // 播放模式
    private val playModeIds = intArrayOf(
        12,
        11,
        20
    )
    private val playModeIcons = intArrayOf(
        R.drawable.sty_vct_ic_mode_normal,
        R.drawable.sty_vct_ic_mode_single,
        R.drawable.sty_vct_ic_mode_random
    )
    /**
     * This is the position in both mode arrays, kept between 0 and size - 1 by the fallback in
     * init and the modulo in handleAction.
     */
    private var modeIndex = 0

    ///// 请求 /////

    val storyId = MutableLiveData<String>()

    @Suppress("unused")
    val storyData: LiveData<Resource<StoryPageState>> = storyId.switchMap {
        // The detail is fetched without refresh, and switchMap drops the previous story's stream
        // whenever storyId changes.
        StoryRepo.getStoryDetail(it, false).map { r ->
            val vo = r.data?.let { raw ->
                StoryPageState().apply {
                    story = raw.story?.toDetailVO()
                    raw.chapters?.forEach {
                        this.chapters.add(it.toItemVO())
                    }
                    // When the current media has a chapter id, the matching entry is looked up,
                    // and chapter stays null if nothing matches; with no current chapter id, the
                    // first chapter is used.
                    if (this.chapters.isNotEmpty()) {
                        val curChapterId = PlayerManager.getCurrentMedia()?.chapterId
                        chapter = if (curChapterId != null) {
                            this.chapters.find { i ->
                                i.title == curChapterId
                            }
                        } else {
                            this.chapters.first()
                        }
                    }
                }
            }
            // Status, code and message are carried over unchanged, so loading and failed results
            // still reach observers, with null data.
            Resource(r.status, vo, r.code, r.message)
        }
    }

    @Suppress("unused")
    val storyInfoData: LiveData<Resource<PlayerButtons>> = storyId.switchMap {
        // toInt requires storyId to be a numeric string.
        StoryRepo.getBuyConfig(it.toInt(), resType = "audio")
    }

    ///// 当前内容 /////

    val albumId = MutableLiveData<String>()
    @Suppress("unused")
    val contentData: LiveData<Favorite> = storyId.switchMap {
        liveData {
            // When favoriteService is null, nothing is emitted and observers receive no value.
            favoriteService?.getFavorite(it)?.let { favorite -> emitSource(favorite) }
        }
    }

    ///// 收藏/取消收藏操作 /////

    val favoriteFlag = MutableLiveData<Boolean>()
    private val favoriteRequest =
        MutableLiveData<Pair<String, Int>>() // [storyId, 1 favorite / 0 un-favorite / negative error]
    val favoriteState: LiveData<Triple<ResourceStatus, Int, String>> = favoriteRequest.switchMap {
        val code = it.second
        // Request-side errors fail at once without calling the service: -1 becomes -11 and -2
        // becomes -12, and the message is built from the original code.
        if (code < 0) {
            MutableLiveData(
                Triple(
                    ResourceStatus.FAILED,
                    code - 10,
                    buildFavoriteMessage(code, true)
                )
            )
        } else if (favoriteService == null) {
            // -3 has no entry in buildFavoriteMessage, so the message falls back to the
            // internal-error text.
            MutableLiveData(
                Triple(
                    ResourceStatus.FAILED,
                    -13,
                    buildFavoriteMessage(-3, true)
                )
            )
        } else {
            // Any non-negative code other than 1 is handled as a removal, and each Int the service
            // emits is turned into a state by FavoriteStateMapper.
            val remove = code != 1
            val src: LiveData<Int> = if (remove) {
                favoriteService!!.remove(it.first)
            } else {
                favoriteService!!.countFavorites(it.first)
            }
            src.map(FavoriteStateMapper(it, this))
        }
    }

    ///// 播放器功能 /////

    private var cacheService = ARouter.getInstance().navigation(ICacheService::class.java)
    /**
     * This is initialized before the init block runs; the switchMap lambdas above read it only
     * when their sources emit, after construction.
     */
    private var favoriteService = ARouter.getInstance().navigation(IFavoriteService::class.java)

    // 播放模式
    val playModeState = MutableLiveData<Triple<Int, Int, String>>()
    /**
     * Publishes the mode id, its icon and its localized name as one value, and sets it directly,
     * so the call belongs on the main thread.
     */
    private fun refreshModeState() {
        val mode = playModeIds[modeIndex]
        val icon = playModeIcons[modeIndex]
        val name = modeName(mode)
        playModeState.value = Triple(mode, icon, name)
    }

    // 定时器
    val sleepTimerData = MutableLiveData<Int>()

    // 播放进度
    val playProgress = MutableLiveData<Int>()
    val lastPosition = MutableLiveData<Long>()

    /**
     * Holds the player error code and a localized message, which is null for codes without local
     * text.
     */
    val playError = MutableLiveData<Pair<Int, String?>>()

    /**
     * Holds whatever the current player's mode() returns, or null when no player is set.
     */
    val sleepTimerMode = MutableLiveData<Pair<Int, Int>>()

    // 播放控制提示
    val tipMessage = MutableLiveData<String?>()

    //// 额外的功能操作 ///

    val shareEvent = MutableLiveData<SingleEvent<StoryMeta?>?>()

    /**
     * Makes the same detail request as storyData, but with refresh set, and converts the result
     * into a play queue.
     */
    val playListData: LiveData<Resource<PlayQueue>> = storyId.switchMap {
        StoryRepo.getStoryDetail(it, true).map { res ->
            val qs = res.data?.toChapterVO()
            Resource(res.status, qs, res.code, res.message)
        }
    }

    init {
        // default
        val curMode = PlayerManager.playerControl.playList.getPlayMode()
        // indexOf returns -1 for a mode that is not in playModeIds, and that falls back to index
        // 0.
        modeIndex = playModeIds.indexOf(curMode).let {
            if (it < 0) 0 else it
        }
        refreshModeState()

        // listen to player event
        PlayerManager.addListener(this, true)
        // The view model is registered in two places, and onCleared removes both; leaving either
        // out would keep it referenced after the screen is gone.
        PlayerManager.extraListeners.add(this)
    }

    override fun onCleared() {
        // stop listen player event
        PlayerManager.removeListener(this)
        PlayerManager.extraListeners.remove(this)
        super.onCleared()
    }

    override fun onMediaChanged(newMediaId: String, oldMediaId: String?) {
        // The album id is the second underscore-separated part of the media id: "x_42_7" gives
        // "42", and an id with no underscore gives an empty string.
        albumId.value = newMediaId.split("_").getOrNull(1) ?: ""

        refreshStoryId()
    }

    override fun onStart(mediaId: String, progress: Int, time: Long) {
        // postValue may be called off the main thread; the other callbacks assign value directly.
        playProgress.postValue(progress)
    }

    override fun onSkip(mediaId: String) {
    }

    override fun onCancel() {
        tipMessage.value = null
    }

    override fun onEnd(mediaId: String, time: Long, code: Int, message: String?) {
        // Only these three codes have local text. For example, -202 gives the network-error string
        // followed by "[-202]", and any other code gives a null message.
        val localMsgId = when (code) {
            -502, -501 -> R.string.str_play_err_inner
            -202 -> R.string.str_play_err_network
            else -> 0
        }
        val localMsg = if (localMsgId > 0) AppInfo.application.getString(localMsgId) + "[${code}]" else null
        playError.value = Pair(code, localMsg)

        AppLog.warn("player", "onPlayError, $mediaId, $code, $message")

        // req log
        AppLog.warn("player", "url=${PlayerManager.getCurrentMedia()?.extra}")
        // Only codes below -102 are traced, so -202, -501 and -502 are traced and -102 is not.
        if (code < -102) {
            val trace = "PLAYER-ERROR$mediaId, $code, $message -- url=${PlayerManager.getCurrentMedia()?.extra}"
            AppLog.logger?.trace(trace)
        }
    }

    override fun onTick(seconds: Int) {
    }

    override fun onProgress(progress: Int) {
        tipMessage.value = null
    }

    override fun onRangeUpdate(key: Int, i: Int) {
        // Key 1 shows i as a formatted time, key 2 shows i through the chapter tip string, and any
        // other key clears the tip.
        tipMessage.value = when (key) {
            1 -> TimeFormatter.format(i)
            2 -> AppInfo.application.getString(R.string.str_play_clock_chp_tips, i)
            else -> null
        }
    }

    // 定时：0 不定时，1 按毫秒倒计时，2 按集数；到时由 PlayClockListener 暂停并提示
    fun timing(mode: Int, value: Int) {
        val client = PlayerManager.playerControl
        // The client's current timer is released before the new one replaces it as client.player.
        client.release()
        val timer: PlayerController = when (mode) {
            1 -> object : CountDownPlayTimer(value) {}
            // Only the episode-count timer is also added to client.callbacks; the countdown and
            // idle controllers are not.
            2 -> object : BaseTimer(value) {}.also { client.callbacks.add(it) }
            else -> PlayerController.idleController
        }
        // The listener is attached and the timer installed as client.player before start is
        // called.
        timer.setListener(ListenerWrapper(client, PlayClockListener()))
        client.player = timer
        timer.start()
    }

    internal fun refreshStoryId() {
        // Without a current media or story id, storyId keeps its previous value and the request
        // chains do not re-run.
        PlayerManager.getCurrentMedia()?.storyId?.let {
            storyId.value = it
        }
    }

    /**
     * Negative codes return only the error text, while 0 and 1 append a success or failure suffix;
     * code 1 with ok true gives the favorite text plus the success text.
     */
    private fun buildFavoriteMessage(code: Int, ok: Boolean): String {
        val prefix = AppInfo.application.getString(when (code) {
            -1 -> R.string.sty_err_no_login
            -2 -> R.string.sty_err_info_null
            1 -> R.string.sty_fav_favorite
            0 -> R.string.sty_fav_un_favorite
            else -> R.string.sty_err_inner
        })
        return if (code < 0) {
            prefix
        } else (prefix + AppInfo.application.getString(
            if (ok) {
                R.string.sty_suc
            } else {
                R.string.sty_failed
            }
        ))
    }

    /**
     * Turns each Int from the favorite service into a UI state, building the message from the
     * request's own code rather than from the result.
     */
    private class FavoriteStateMapper(
        private val request: Pair<String, Int>,
        private val owner: PlayingVM
    ) : (Int) -> Triple<ResourceStatus, Int, String> {
        override fun invoke(result: Int): Triple<ResourceStatus, Int, String> {
            // A result of 0 is reported as loading, 1 as success, and any other value as failure.
            return when (result) {
                0 -> Triple(ResourceStatus.LOADING, result, "")
                1 -> Triple(
                    ResourceStatus.SUCCESS,
                    result,
                    owner.buildFavoriteMessage(request.second, true)
                )
                else -> Triple(ResourceStatus.FAILED, result, owner.buildFavoriteMessage(request.second, false))
            }
        }
    }

    /**
     * Unknown mode ids fall back to the normal-mode name.
     */
    private fun modeName(mode: Int): String {
        return AppInfo.application.getString(
            when (mode) {
                12 -> R.string.sty_play_mode_repeat_all
                11 -> R.string.sty_play_mode_single
                20 -> R.string.sty_play_mode_random
                else -> R.string.sty_play_mode_normal
            }
        )
    }

    fun handleAction(action: String, data: Any?) {
        when (action) {
            "mode" -> {
                // The index cycles 0, 1, 2 and back to 0.
                modeIndex += 1
                modeIndex %= playModeIds.size
                refreshModeState()
                val newMode = playModeIds[modeIndex]
                val modeName = modeName(newMode)

                // SetPlayModeAction
                val playerControl = PlayerManager.playerControl
                val task = SetPlayModeAction(playerControl, newMode)
                // When the player is not connected, the new mode is only shown in the UI and not
                // applied to the player.
                if (playerControl.isConnected) {
                    task.invoke()
                }

                // upload
                PlayerManager.getCurrentMedia()?.let {
                    // The event is sent only when there is a current media, and missing story or
                    // chapter ids are sent as empty strings.
                    val eb = EventBuilder(AppInfo.application, "play_mode", "1", null)
                    eb.put("obj_id", it.storyId ?: "")
                    eb.put("ext1", it.chapterId ?: "")
                    eb.put("refer", "audio_playing")
                    eb.put("tag", modeName)
                    eb.send()
                }
            }
            "clock" -> {
                // update ui
                sleepTimerMode.value = PlayerManager.playerControl.player?.mode()
            }
            "share" -> {
                // The loaded detail is used when available; otherwise the story is fetched by id
                // in viewModelScope, and nothing is emitted if that fetch returns null.
                var story = storyData.value?.data?.story
                story?.let {
                    shareEvent.value = SingleEvent(it)
                } ?: viewModelScope.launch {
                    story = StoryRepo.getStoryById(storyId.value ?: "")?.toDetailVO()
                    story?.let { shareEvent.value = SingleEvent(it) }
                }
            }
            "favorite" -> {
                val id = storyId.value ?: ""
                // Only data equal to true requests a favorite; false, null or any other value
                // requests removal.
                val favorite = data == true
                // Login is checked before the id, so a logged-out user gets -1 even when the id is
                // empty.
                val error = when {
                    !SettingsAccessor.isLoggedIn() -> -1
                    id.isEmpty() -> -2
                    else -> 0
                }
                favoriteRequest.value = Pair(
                    id,
                    if (error != 0) {
                        error
                    } else {
                        if (favorite) 1 else 0
                    }
                )
            }
        }
    }
}
