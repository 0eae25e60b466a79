/*
 * Backs a video course screen through LiveData chains. Setting videoId through loadCourse starts
 * both the course-info load and the buy-config load, and writing sourceRequest starts a separate
 * course reload. Each course-info resource is passed through an emitter that gets this ViewModel.
 * onAction turns UI actions into a share event or a favorite request code, and favoriteResult maps
 * that code and the favorite service's state into a status, code and message. updatePlayList turns
 * a PlayerState into chapter and track groups and writes them into the shared VideoPlayerManager
 * items and play list.
 */
package com.seldatra.android.course.viewmodel

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.AppInfo
import app.repository.Resource
import app.viewmodel.transform.SingleEvent
import app.player.config.PlayerButtons
import app.player.config.PlayerState
import app.player.config.CourseInfo
import app.course.play.ChapterInfo
import app.course.play.TrackGroup
import app.course.play.VideoPlayerManager
import app.course.projection.CourseInfoRefreshEmitter
import app.course.projection.CourseInfoSwitchEmitter
import app.course.projection.ShareInfoLoader
import app.video.media.VideoMedia
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.course.R
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.ilisten.service.IVideoFavoriteService
import com.seldatra.ilisten.service.IVideoPlayRecordService
import app.util.CommonUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class VideoCourseInfoVM(application: Application): AndroidViewModel(application) {

    var courseInfo: PlayerState? = null
    var autoPlay: Boolean = false

    /**
     * Looked up through ARouter and may be null, so callers have to check before use.
     */
    val playRecordService : IVideoPlayRecordService? =
        ARouter.getInstance().navigation(IVideoPlayRecordService::class.java)
    /**
     * May be null, and favoriteResult reports a null service as failure code -13 instead of
     * calling it.
     */
    val favoriteService : IVideoFavoriteService? =
        ARouter.getInstance().navigation(IVideoFavoriteService::class.java)

    /**
     * Both courseResource and buyConfigResource switch on this, so each new value restarts both
     * loads and drops the previous video's sources.
     */
    val videoId: MutableLiveData<String> = MutableLiveData()

    // 媒体信息
    val courseResource: LiveData<Resource<PlayerState>>
    // 播放配置
    val buyConfigResource: LiveData<Resource<PlayerButtons>>

    /**
     * first is the course id passed to getCourseInfo, and the whole pair goes to
     * CourseInfoRefreshEmitter.
     */
    val sourceRequest: MutableLiveData<Pair<String, String>> = MutableLiveData()
    val sourceResource: LiveData<Resource<PlayerState>>

    val favoriteRequest: MutableLiveData<Pair<String, Int>> = MutableLiveData()
    /**
     * Holds the status, then a numeric code (the service state, or an offset error code), then a
     * user-facing message.
     */
    val favoriteResult: LiveData<Triple<Resource.ResourceStatus, Int, String>>

    // 分享
    val shareResult: MutableLiveData<SingleEvent<CourseInfo?>> = MutableLiveData()

    /**
     * videoId is written before autoPlay, so anything that reacts synchronously to the videoId
     * change still sees the previous autoPlay value.
     */
    fun loadCourse(courseId: String, autoPlay: Boolean) {
        videoId.value = courseId
        this.autoPlay = autoPlay
    }

    init {
        // Each repository resource is wrapped in a liveData builder so CourseInfoSwitchEmitter can
        // emit asynchronously, with the video id and this ViewModel as context.
        courseResource = videoId.switchMap { vid ->
            val ret = CourseRepo.getCourseInfo(
                vid
            )
            ret.switchMap { resource ->
                liveData { CourseInfoSwitchEmitter(resource, vid, this@VideoCourseInfoVM).emit(this) }
            }
        }

        // toInt throws NumberFormatException for a non-numeric id, including an empty one.
        buyConfigResource = videoId.switchMap { vid ->
            CourseRepo.getBuyConfig(vid.toInt())
        }

        // Same chain as courseResource, but driven by sourceRequest and finished by
        // CourseInfoRefreshEmitter, which also gets the full request pair.
        sourceResource = sourceRequest.switchMap { request ->
            val ret = CourseRepo.getCourseInfo(
                request.first
            )
            ret.switchMap { resource ->
                liveData { CourseInfoRefreshEmitter(resource, request, this@VideoCourseInfoVM).emit(this) }
            }
        }

        favoriteResult = favoriteRequest.switchMap { request ->
            if (request.second < 0) {
                MutableLiveData(
                    Triple(
                        Resource.ResourceStatus.FAILED, request.second - 10,
                        buildResultMessage(request.second, true)
                    )
                )
            } else if (favoriteService == null) {
                // Code -3 is not in buildResultMessage's table, so the message is the generic
                // inner-error text.
                MutableLiveData(
                    Triple(
                        Resource.ResourceStatus.FAILED, -13,
                        buildResultMessage(-3, true)
                    )
                )
            } else {
                // Request code 1 calls isFavorite, and any other non-negative code (0 from
                // onAction) calls remove.
                val state: LiveData<Int> = if (request.second != 1) {
                    favoriteService!!.remove(request.first)
                } else {
                    favoriteService!!.isFavorite(request.first)
                }
                // Service state 0 maps to LOADING with an empty message, 1 to SUCCESS, and
                // anything else to FAILED. The message comes from the request code, so request 1
                // with state 1 gives the favorite text plus the success suffix.
                state.map { t ->
                    when (t) {
                        0 -> Triple(
                            Resource.ResourceStatus.LOADING,
                            t, ""
                        )
                        1 -> Triple(
                            Resource.ResourceStatus.SUCCESS, t,
                            buildResultMessage(request.second, true)
                        )
                        else -> Triple(
                            Resource.ResourceStatus.FAILED, t,
                            buildResultMessage(request.second, false)
                        )
                    }
                }
            }
        }
    }

    /**
     * Picks a string by code. Negative codes return the error text alone, while 0 and 1 get a
     * success or failure suffix. Codes above 1 fall to the inner-error text but still get a
     * suffix.
     */
    fun buildResultMessage(code: Int, isSuc: Boolean): String {
        val res =
            AppInfo.getApplication().getString(
                when (code) {
                    0 -> R.string.cos_fav_un_favorite
                    1 -> R.string.cos_fav_favorite
                    -1 -> R.string.cos_err_no_login
                    -2 -> R.string.cos_err_info_null
                    else -> R.string.cos_err_inner
                }
            )
        if (code < 0) {
            return res
        }
        return res + AppInfo.getApplication().getString(
            if (isSuc) R.string.cos_suc else R.string.cos_failed
        )
    }

    /**
     * Actions other than "share" and "favorite" are ignored.
     */
    fun onAction(action: String, params: Any?) {
        when (action) {
            "share" -> {
                // The mutable holder is handed to ShareInfoLoader, so the loader works on the same
                // reference this method checked.
                val program = Ref.ObjectRef<CourseInfo?>()
                program.element = courseResource.value?.data?.media
                if (program.element != null) {
                    shareResult.value = SingleEvent(program.element!!)
                } else {
                    // Runs in viewModelScope, so the load is cancelled when the ViewModel is
                    // cleared.
                    viewModelScope.launch { ShareInfoLoader(this@VideoCourseInfoVM, program).load() }
                }
            }
            "favorite" -> {
                // Empty when no course has been loaded, which gives code -2 below if the user is
                // logged in.
                val vid: String = videoId.value.orEmpty()
                // 1 收藏，0 取消收藏；-1 未登录，-2 视频id为空
                var ret = if (params as? Boolean == true) 1 else 0
                // The login check wins over the empty-id check, so a logged-out user always gets
                // -1.
                if (!SettingsAccessor.isLoggedIn()) {
                    ret = -1
                } else if (vid.isEmpty()) {
                    ret = -2
                }
                // A new Pair is set each time, so repeating the same action retriggers
                // favoriteResult.
                favoriteRequest.value = Pair(vid, ret)
            }
        }
    }

    /**
     * Rebuilds VideoPlayerManager's single group and its play list from state. A null state leaves
     * the player unchanged.
     */
    fun updatePlayList(
        state: PlayerState?,
        currentQuality: Int? = null,
        currentChapter: String? = null,
        currentProg: String? = null
    ) {
        if (state == null) {
            return
        }
        val mediaList: MutableList<VideoMedia> = ArrayList()
        var currentList: ChapterInfo? = null
        var isMatch = false
        val media = state.media
        // Without media, currentList stays null and the player is left untouched.
        if (media != null) {
            currentList = ChapterInfo(
                media.videoId.orEmpty(),
                media.name.orEmpty(),
                media.cover.orEmpty(),
                state.startMode
            )
            currentList.items = ArrayList()
            for (info in state.programs) {
                // Only programs whose sequence is 1 become track groups.
                if (info.sequence != 1) {
                    continue
                }
                val program = TrackGroup()
                // Keyed by height, so two definitions with the same height keep only the last one.
                // When several are selected, the last selected becomes current.
                val qMap = ArrayMap<Int, VideoMedia>()
                val definitions = info.definitions
                if (definitions != null) {
                    for (def in definitions) {
                        val videoMedia = VideoMedia()
                        // This id format matches the joinKey(currentChapter, currentProg) lookup
                        // used later to restore the selection.
                        videoMedia.id = CommonUtils.joinKey(info.summary, info.subtitle)
                        videoMedia.quality = def.height
                        videoMedia.thumb = media.cover
                        videoMedia.title = info.cover
                        videoMedia.url = def.name
                        if (def.selected) {
                            program.current = videoMedia
                        }
                        qMap[def.height] = videoMedia
                        program.name = info.subtitle.orEmpty()
                    }
                }
                program.items = qMap
                currentList.items.add(program)
            }
        }
        if (currentList != null) {
            val list = arrayListOf(currentList)
            // Clearing before addAll leaves exactly one group in the manager.
            VideoPlayerManager.items.clear()
            VideoPlayerManager.items.addAll(list)
            for (group in list) {
                for (info in group.items) {
                    // Without a requested quality, each track group's current media is used, and
                    // groups with no current are skipped.
                    if (currentQuality == null) {
                        if (info.current != null) {
                            mediaList.add(info.current!!)
                        }
                        continue
                    }
                    val qualities = info.items
                    if (qualities.isNullOrEmpty()) {
                        continue
                    }
                    // The requested quality is preferred, with a fallback to the selected media.
                    // For example, 720 against heights {480, 1080} falls back to current.
                    if (qualities.containsKey(currentQuality) && qualities[currentQuality] != null) {
                        mediaList.add(qualities[currentQuality]!!)
                    } else if (info.current != null) {
                        mediaList.add(info.current!!)
                    }
                }
                // Overwritten per group, so it reflects the last group (the only one here).
                isMatch = VideoPlayerManager.isCurrentMedia(group.title.orEmpty())
            }
            // When the manager already shows this chapter, the previously current id is restored
            // after the list is replaced. Otherwise the given chapter and program key is selected.
            if (isMatch) {
                val curId = VideoPlayerManager.playList.current?.id
                VideoPlayerManager.playList.setItems(mediaList)
                if (curId != null) {
                    VideoPlayerManager.playList.setCurrentById(curId)
                }
            } else {
                VideoPlayerManager.playList.setItems(mediaList)
                if (!currentChapter.isNullOrEmpty() && !currentProg.isNullOrEmpty()) {
                    VideoPlayerManager.playList.setCurrentById(
                        CommonUtils.joinKey(currentChapter, currentProg)
                    )
                }
            }
        }
    }
}
