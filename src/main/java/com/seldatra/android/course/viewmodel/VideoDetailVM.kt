/*
 * Backs a video course detail screen. loadCourseInfo fetches the detail through CourseUseCase,
 * adds VIP status, order items and share config, publishes the result through several flows, and
 * then starts the comment count, tab choice and AI description loads. The plain detail field and
 * currentVideoId are shared across the methods. Each async step in loadCourseInfo rechecks
 * currentVideoId, so a result for an older id is dropped. Chapter list updates for play progress
 * and for expand or collapse both run under courseListMutex, so they never interleave.
 */
package com.seldatra.android.course.viewmodel

import app.account.AccountManager
import androidx.annotation.IntRange
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ShareApi
import com.seldatra.android.course.usecase.CourseUseCase
import com.seldatra.ilisten.service.ICommentService
import com.seldatra.ilisten.service.IFavoriteService
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.service.IParentalControlService
import com.seldatra.ilisten.service.IRecentPlayService
import com.seldatra.ilisten.service.ISyncPlayRecordService
import com.seldatra.ilisten.service.IVipService
import com.seldatra.ilisten.service.IWorkAiDescService
import common.BuyingInfo
import common.PlayerTipsInfo
import common.PlayerTipsParams
import router.RouterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logger
import media.VideoMedia
import model.ChapterKeys
import model.ConvPage
import model.PauseDialog
import model.PauseDialogFactory
import model.ShareConfig
import model.ShareConfigMapper
import model.VideoDetail
import player.PlayerConfig
import app.repository.Resource
import response.ShareResponse
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter
import tracking.PlayerEvents

class VideoDetailVM: ViewModel() {
    private val useCase: CourseUseCase by lazy { CourseUseCase() }
    /**
     * Lazy, so the router lookup happens only on the first favorite action.
     */
    private val favoriteService: IFavoriteService by lazy { RouterHelper.service(IFavoriteService::class.java) }

    val videoId: String?
        get() = currentVideoId
    /**
     * Volatile because loadCourseInfo writes it on the caller's thread, while IO coroutines read
     * it for their stale-result checks.
     */
    @Volatile private var currentVideoId: String? =null

    /**
     * -1 means no tab has been chosen yet; decideWhichTabToBeSelected only acts while the value is
     * still negative.
     */
    val tabValue = MutableStateFlow(-1)
    /**
     * Starts as loading, then becomes success with a DetailState or failed with the use case's
     * code and message.
     */
    private val _detail = MutableStateFlow(Resource.loading<DetailState>())
    val detailState = _detail.asStateFlow()

    /**
     * replay = 1 lets a collector that subscribes after a load still receive the latest
     * VideoDetail.
     */
    private val _detailChannel = MutableSharedFlow<VideoDetail>(replay = 1)
    val detailFlow: SharedFlow<VideoDetail> = _detailChannel
    /**
     * The same object published in both flows; favorite, rating and comment count updates change
     * its fields in place.
     */
    var detail: VideoDetail? = null
    //哪些章节在列表中展示，可通过展开与收起控制
    private val _courseList = MutableStateFlow(Pair(listOf<ConvPage>(), true))
    val courseList = _courseList.asStateFlow()
    /**
     * Guards the read-modify-emit of _courseList; without it, two coroutines could read the same
     * old list and one emission would overwrite the other.
     */
    private val courseListMutex = Mutex()

    /**
     * Stays -1 until a positive count is loaded or set.
     */
    private val _commentCount = MutableStateFlow(-1)
    val commentCount = _commentCount.asStateFlow()

    /**
     * Fields are var, and several methods change them on the current value without emitting a new
     * one.
     */
    private val _uiState = MutableStateFlow(UiState(false, false, null))
    val uiState = _uiState.asStateFlow()

    /**
     * Replaced by loadWorkAiInfo with the service result, or with null when the service cannot be
     * found.
     */
    private val _workAi = MutableStateFlow<Resource<String>?>(Resource.loading())
    val workAi = _workAi.asStateFlow()

    /**
     * Filled by ensureShareConfig and loadCourseInfo; cleared whenever loadCourseInfo receives a
     * different id.
     */
    private var shareConfig: ShareConfig? = null

    // Tab 1 when the course is purchased or was played recently, otherwise tab 0
    private suspend fun decideWhichTabToBeSelected(videoId: String, checkedId: Int) {
        // Only the first decision counts, so later loads, including refreshCourseInfo, keep a tab
        // that is already set.
        if (tabValue.value >= 0) return

        // An explicit id wins; for example, checkedId 2 emits 2 without looking at the detail.
        if (checkedId >= 0) {
            tabValue.emit(checkedId)
            return
        }

        // Without a loaded detail whose status is 0, nothing is emitted and tabValue stays -1.
        val detail = detail?.takeIf { it.status == 0 } ?: return
        val checkedTab = if (detail.isPurchased) {
            1
        } else {
            val recentPlayService = RouterHelper.service(IRecentPlayService::class.java)
            val isRecentPlay = recentPlayService.getRecentPlayItem("V", videoId) != null
            if (isRecentPlay) {
                1
            } else {
                0
            }
        }
        tabValue.emit(checkedTab)
    }

    suspend fun ensureShareConfig(): ShareConfig? {
        shareConfig?.let {
            return it
        }
        // Prefers the album id and falls back to the video id; a null result is not cached, so the
        // next call tries again.
        val albumId = detail?.album?.albumId ?: currentVideoId ?: return null
        shareConfig = loadShareConfig(albumId)
        return shareConfig
    }

    /**
     * Emits exactly one pair: (-1, null) without an id, the parental control pair when the service
     * returns one, otherwise (1, null).
     */
    fun flowContextRated(): Flow<Pair<Int, String?>> = flow {
        val videoId = videoId
        if (videoId.isNullOrEmpty()) {
            emit(Pair(-1, null))
            return@flow
        }

        val checkSv = RouterHelper.serviceOrNull(IParentalControlService::class.java)
        if (checkSv != null) {
            val target = checkSv.fetchControlStatus("V", videoId)
            if (target != null) {
                // Writes the rating onto the detail held by the current state, so readers of that
                // state see it without a new emission.
                _detail.value.data?.detail?.apply {
                    this.rating = target.first
                    this.ratingText = target.second
                }
                emit(target)
                return@flow
            }
        }

        emit(Pair(1, null))
    }.flowOn(Dispatchers.IO)

    /**
     * Cold flow with no flowOn, so the service call runs on the collector's dispatcher; it emits
     * exactly one Resource.
     */
    fun flowFavoriteAction(isFav: Boolean): Flow<Resource<Boolean>> = flow {
        if (!AccountManager.isLogin()) {
            // The failure carries isFav as data, so the caller can tell which action failed.
            emit(Resource.failed(-11, "NO LOGIN", isFav))
            return@flow
        }

        val videoId = videoId
        if (videoId.isNullOrEmpty()) {
            emit(Resource.failed(-12, "NULL", isFav))
            return@flow
        }
        val data = if (isFav) {
            favoriteService.addFavorite(videoId, "V")
        } else {
            favoriteService.removeFavorite(videoId, "V")
        }

        // The cached detail is patched only on success; the count is clamped, so removing at 0
        // gives -1, which becomes 0, and adding at 5 gives 6.
        if (data.isSuccess) {
            detail?.apply {
                this.isFavorite = isFav
                this.album?.apply {
                    this.favoriteCount = (this.favoriteCount + if (isFav) 1 else -1).coerceAtLeast(0)
                }
            }
        }
        emit(data)
    }

    private fun loadCommentCount(objId: String, contentType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val commentPath = "/comment/service"
            // The service is looked up by path; if navigation yields no ICommentService, the load
            // ends silently.
            val commentService = ServiceRouter.getInstance().build(commentPath).navigation() as? ICommentService ?: return@launch
            val countRes = commentService.getCommentCount(objId, contentType)
            // Only a successful result with a count above 0 updates; zero, null data or failure
            // keep the previous value, which may still be -1.
            val countIfChanged = countRes?.takeIf {
                it.isSuccess && (it.data ?: -1) > 0
            }
            countIfChanged?.data?.let {
                updateCommentCount(it)
            }
        }
    }

    fun dealChapterProgress(playState: Int, curVideo: VideoMedia?) {
        viewModelScope.launch(Dispatchers.IO) { courseListMutex.withLock {
            // A null video ends the coroutine before any change or emission.
            curVideo ?: return@launch
            val mediaKey = PlayerEvents.mediaKey(curVideo) ?: return@launch
            val openTrail = PlayerConfig.trialEnabled()

            // Reads the visible rows, including any expanded child rows, and works on the result
            // of copyPage for each.
            val curList = _courseList.value.first
            val resultList = curList.toMutableList().map {
                val curChapter = it.copyPage()

                // For the chapter being played, progress takes the live playPosition only when
                // playState is 4 or 5. Other chapters take their stored playPosition, truncated by
                // toInt, so 120.9 becomes 120.
                val progressVideoData = PlayerConfig.catalog()?.find(ChapterKeys.of(curChapter))
                if (progressVideoData != null) {
                    val progressVideoKey = PlayerEvents.mediaKey(progressVideoData)
                    if (progressVideoKey == mediaKey) {
                        if (playState == 4 || playState == 5) {
                            curChapter.progress = curVideo.playPosition.toInt()
                        }
                    } else {
                        curChapter.progress = progressVideoData.playPosition.toInt()
                    }
                }
                // isPlaying needs an equal mediaId and playState 5, while isCurrent only needs
                // mediaId to contain the key, so a chapter can be current without playing.
                curChapter.isPlaying = curChapter.mediaId == mediaKey && playState == 5
                curChapter.isCurrent = curChapter.mediaId.contains(mediaKey)
                curChapter.playable = curChapter.isVip && openTrail
                curChapter.showFree = curChapter.isFree

                val subChapters = it.children
                // Children get the same rules, one level deep.
                if (!subChapters.isNullOrEmpty()) {
                    curChapter.children = subChapters.map { sub ->
                        val curChild = sub.copyPage()
                        val progressFileData = PlayerConfig.catalog()?.find(ChapterKeys.of(curChild))
                        if (progressFileData != null) {
                            val progressFileKey = PlayerEvents.mediaKey(progressFileData)
                            if (progressFileKey == mediaKey) {
                                if (playState == 4 || playState == 5) {
                                    curChild.progress = curVideo.playPosition.toInt()
                                }
                            } else {
                                curChild.progress = progressFileData.playPosition.toInt()
                            }
                        }

                        curChild.isPlaying = curChild.mediaId == mediaKey && playState == 5
                        curChild.isCurrent = curChild.mediaId.contains(mediaKey)
                        curChild.playable = curChild.isVip && openTrail
                        curChild.showFree = curChild.isFree
                        return@map curChild
                    }.toMutableList()
                }
                return@map curChapter
            }

            _courseList.emit(Pair(resultList, true))
        } }
    }

    fun loadCourseInfo(videoId: String, checkedId: Int) {
        // True only when an earlier non-empty id differs from this one; the first load gives
        // false.
        val isChangeId = currentVideoId.isNullOrEmpty().not() && currentVideoId != videoId
        if (currentVideoId != videoId) {
            // The cached share config belongs to the previous id.
            shareConfig = null
        }
        currentVideoId = videoId
        viewModelScope.launch(Dispatchers.IO) {
            val res = useCase.loadDetail(videoId)
            // If loadCourseInfo was called for another id meanwhile, this coroutine returns, which
            // also skips the comment, tab and AI loads below for this id.
            if (videoId != currentVideoId) return@launch
            val data = res.data
            if (data != null && res.isSuccess) {
                val videoId = videoId
                // VIP validity is checked only when payType is 1; any other pay type gives false.
                val isVipOK = if (data.payType == 1) {
                    val vipService = RouterHelper.service(IVipService::class.java)
                    val vipInfo = vipService.getVipInfo(data.contentId)
                    vipInfo != null && vipInfo.isValid()
                } else {
                    false
                }

                // The order service is optional; without it, buyingItems is null.
                val contentServiceITF = RouterHelper.serviceOrNull(IOrderService::class.java)
                val buyingItems = contentServiceITF?.fetchOrders(videoId, "V")
                data.buyingItems = buyingItems

                // True when the already published state holds this same id, as when
                // refreshCourseInfo reloads.
                val isLoadAgain = _detail.value.data?.detail?.id == videoId

                // This value fills the recomBuying slot of DetailState; the playerTips slot gets
                // null.
                val playerTips = useCase.buildBuyingInfo(data, buyingItems)

                val greatBuyingInfo = buyingItems?.firstOrNull { it.type == "great" }
                val tipsBuyingInfo = buyingItems?.firstOrNull { it.type == "buy_tips" }
                val state = DetailState(
                    data, isChangeId, isLoadAgain, isVipOK, null, playerTips, greatBuyingInfo, tipsBuyingInfo
                )
                // Checked again because the VIP and order calls above may have suspended while the
                // id changed.
                if (videoId != currentVideoId) return@launch
                // The field is set before both flows emit, so collectors of either flow can read
                // detail.
                detail = state.detail
                _detailChannel.emit(state.detail)
                _detail.emit(Resource.success(state))
                // Loaded by video id and checked once more after this suspension before it is
                // cached.
                val loadedShareConfig = loadShareConfig(videoId)
                if (videoId != currentVideoId) return@launch
                shareConfig = loadedShareConfig
                // Replaces the visible rows with data.chapters.
                _courseList.emit(Pair(data.chapters, true))
            } else {
                // On failure, the detail field, share config and chapter list keep their earlier
                // values.
                _detail.emit(Resource.failed(res.code, res.message, null))
            }
            // Runs after both success and failure, but not after a stale return.
            loadCommentCount(videoId, "video")
            decideWhichTabToBeSelected(videoId, checkedId)
            loadWorkAiInfo("V", videoId)
        }
    }

    fun buildPlayerTips(): PlayerTipsInfo? {
        // Returns null when there is no album or album id.
        val album = detail?.album ?: return null
        val albumId = album.albumId ?: return null

        val tips = PlayerTipsInfo(
            albumId, "V",
            album.title, album.typeCode
        )

        // The scene depends on the last player event; any other event gives an empty scene.
        val scene = when(PlayerEvents.currentEvent()) {
            "detail_chapter_clicked" -> "videoinfo_lock_chapter_alert" //点试听-章节-弹框
            "chapter_clicked" -> "videoplay_lock_chapter_alert"          //播放中-章节-弹框
            "detail_auto_next" -> "videoinfo_trail_end_alert"          //点试听-播完试听-弹框
            "auto_next" -> "videoplay_trail_end_alert"                 //播放中-播完试听-弹框
            else -> ""
        }
        val params = PlayerTipsParams(
            scene,
            album.albumId, null, "V",
            album.title
        )
        tips.setParams(params)
        return tips
    }

    /**
     * Returns null for an empty id, an unsuccessful response, a missing share config, or any
     * exception, which runCatching catches.
     */
    private suspend fun loadShareConfig(videoId: String): ShareConfig? {
        if (videoId.isEmpty()) return null
        return withContext(Dispatchers.IO) {
            runCatching {
                ShareApi().fetchShareConfig(videoId, "V").takeIf { result ->
                    result.isSuccess()
                }?.getData<ShareResponse>()?.shareConfig?.let {
                    ShareConfigMapper.map(it)
                }
            }.getOrNull()
        }
    }

    private fun loadWorkAiInfo(contentTypes: String, workId: String) {
        // Runs independently of the other loads; its result, even null, overwrites _workAi.
        viewModelScope.launch(Dispatchers.IO) {
            val workPath = "/work/ai/impl"
            val apiService = ServiceRouter.getInstance().build(workPath).navigation() as? IWorkAiDescService
            val aiWorkInfo = apiService?.fetchAiDesc(workId, contentTypes)
            _workAi.emit(aiWorkInfo)
        }
    }

    fun onPlayingFullscreenChanged(isFullScreen: Boolean, showGuide: Boolean) {
        // Entering full screen keeps any existing pause dialog, and leaving full screen clears it.
        viewModelScope.launch {
            val pauseDialog = if (isFullScreen) {
                uiState.value.pauseDialog
            } else {
                null
            }
            _uiState.emit(UiState(isFullScreen, showGuide, pauseDialog))
        }
    }

    fun onPlayingPaused(videoId: String, chapterId: String?) {
        // Outside full screen, only the dialog field of the current state object is cleared; no
        // new state is emitted.
        if (uiState.value.playingFullScreen) {
            viewModelScope.launch(Dispatchers.IO) {
                val isFullScreen = uiState.value.playingFullScreen
                val showGuide = uiState.value.showFullScreenUserGuide
                // Needs a "paused_dialog" buying item, otherwise a null dialog is emitted. A
                // missing album or chapterId returns from the coroutine without emitting.
                val pauseDialog = detail?.buyingItems?.firstOrNull { it.type == "paused_dialog" }?.let {
                    val album = detail?.album ?: return@launch
                    val curChapter = chapterId ?: return@launch
                    PauseDialogFactory.create(it, album, curChapter)
                }
                _uiState.emit(UiState(isFullScreen, showGuide, pauseDialog))
            }
        } else {
            uiState.value.pauseDialog = null
        }
    }

    fun dismissPauseDialog() {
        uiState.value.pauseDialog = null
    }

    fun setQuality(newVal: Int) {
        // With no detail, the call is logged and ignored; the same quality does nothing; otherwise
        // the quality is saved first and then applied.
        val vo = detail
        if (vo == null) {
            Logger.log("VIDEO", "setQuality, BUT vo be null")
            return
        }
        if (vo.quality == newVal) {
            return
        }
        useCase.saveQuality(vo, newVal)
        useCase.applyQuality(newVal)
    }

    fun dismissFullScreenUserGuide() {
        uiState.value.showFullScreenUserGuide = false
    }

    fun setTabValue(checkedId: Int?) {
        // A null id is ignored.
        checkedId?.let {
            viewModelScope.launch {
                tabValue.emit(it)
            }
        }
    }

    fun refreshCourseInfo(contentId: String) {
        // A matching or empty contentId reloads the current video with the current tab; any other
        // id is ignored, and nothing happens without a current id.
        if (contentId != currentVideoId && contentId.isNotEmpty()) {
            return
        }
        loadCourseInfo(currentVideoId ?: return, tabValue.value)
    }

    private fun updateCommentCount(count: Int) {
        // Set at once, as the detail is, so quick updates cannot land out of order.
        detail?.commentCount = count
        _commentCount.value = count
    }

    fun incrementCommentCount() {
        // Counts from the detail's field, not the flow; without a detail it starts from 0, so the
        // first increment gives 1.
        val curCount = detail?.commentCount ?: 0
        updateCommentCount(curCount + 1)
    }

    fun syncPlayRecord() {
        // Does nothing when the sync service is absent.
        RouterHelper.serviceOrNull(ISyncPlayRecordService::class.java)?.syncRecords()
    }

    /**
     * position must be below the list size; only emptiness is checked. It collapses only when the
     * item is expanded and the flag is true, expands only when it is collapsed and the flag is
     * false, and does nothing in the other cases.
     */
    fun expandOrCollapseList(@IntRange(from = 0) position: Int, isChangeChildCollapseOrExpand: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { courseListMutex.withLock {
            val list = _courseList.value.first.toMutableList()
            if (list.isEmpty()) return@launch

            val mutableList = mutableListOf<ConvPage>()
            mutableList.addAll(list)

            // The row object is shared with the current list, so isExpanded changes on it
            // directly.
            val item = list[position]
            if (item.isExpanded && isChangeChildCollapseOrExpand) {
                item.isExpanded = false
                val children = item.children
                if (children.isNullOrEmpty()) return@launch
                // Removes every row whose diffId matches one of the children.
                mutableList.removeAll { children.map { it.diffId }.contains(it.diffId) }
                _courseList.emit(Pair(mutableList, false))
                return@launch
            }

            if (item.isExpanded.not() && !isChangeChildCollapseOrExpand) {
                item.isExpanded = true
                val children = item.children
                if (children.isNullOrEmpty()) return@launch
                // Children go right after their parent: expanding A with children c1 and c2 in [A,
                // B] gives [A, c1, c2, B].
                mutableList.addAll(position + 1, children)
                _courseList.emit(Pair(mutableList, false))
                return@launch
            }
        } }
    }

    /**
     * Equality is field by field, and StateFlow drops a value equal to its current one, so this
     * decides whether collectors of detailState see a new state.
     */
    class DetailState(
        val detail: VideoDetail,
        val alreadyChange: Boolean,
        val isLoadAgain: Boolean,
        var vipHint: Boolean,

        val playerTips: BuyingInfo?,
        val recomBuying: BuyingInfo?,
        val greatBuying: BuyingInfo?,
        val tipsBuying: BuyingInfo?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetailState) return false

            if (detail != other.detail) return false
            if (alreadyChange != other.alreadyChange) return false
            if (isLoadAgain != other.isLoadAgain) return false
            if (vipHint != other.vipHint) return false
            if (playerTips != other.playerTips) return false
            if (recomBuying != other.recomBuying) return false
            if (greatBuying != other.greatBuying) return false
            if (tipsBuying != other.tipsBuying) return false

            return true
        }

        /**
         * Matches equals, combining fields with multiplier 31 and counting a null field as 0.
         */
        override fun hashCode(): Int {
            var result = detail.hashCode()
            result = 31 * result + alreadyChange.hashCode()
            result = 31 * result + isLoadAgain.hashCode()
            result = 31 * result + vipHint.hashCode()
            result = 31 * result + (playerTips?.hashCode() ?: 0)
            result = 31 * result + (recomBuying?.hashCode() ?: 0)
            result = 31 * result + (greatBuying?.hashCode() ?: 0)
            result = 31 * result + (tipsBuying?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DetailState(detail=$detail, alreadyChange=$alreadyChange, isLoadAgain=$isLoadAgain, vipHint=$vipHint, playerTips=$playerTips, recomBuying=$recomBuying, greatBuying=$greatBuying, tipsBuying=$tipsBuying)"
        }
    }

    /**
     * Field-by-field equality decides whether an emitted UiState reaches collectors of _uiState.
     */
    class UiState(
        var playingFullScreen: Boolean,
        var showFullScreenUserGuide: Boolean,
        var pauseDialog: PauseDialog?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UiState) return false

            if (playingFullScreen != other.playingFullScreen) return false
            if (showFullScreenUserGuide != other.showFullScreenUserGuide) return false
            if (pauseDialog != other.pauseDialog) return false

            return true
        }

        override fun hashCode(): Int {
            var result = playingFullScreen.hashCode()
            result = 31 * result + showFullScreenUserGuide.hashCode()
            result = 31 * result + (pauseDialog?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UIState(isPlayingInFullScreen=$playingFullScreen, showFullScreenUserGuide=$showFullScreenUserGuide, pauseDialog=$pauseDialog)"
        }
    }
}
