/*
 * Loads one story's detail and exposes it to the screen as state flows, together with derived
 * purchase options, playback status and a comment count. setStoryId starts loadDetail, which
 * fetches the detail, runs four lookups in parallel that each fill in the same detail object,
 * emits that object as success, and then builds the purchase state. The status flow is rebuilt
 * from player callbacks, since the ViewModel registers itself as a player listener for its whole
 * lifetime. storyId is shared state read by nearly every method, so setStoryId must run before the
 * loads and actions mean anything.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.android.AppContext
import com.seldatra.android.imageloader.RequestCallback
import app.player.TimerListener as PlayerListener
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.service.IFavoriteService
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.service.IParentalControlService
import com.seldatra.ilisten.service.IRecentPlayService
import com.seldatra.ilisten.service.IVipService
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.usecase.CommentCountUseCase
import com.seldatra.ilisten.story.usecase.StoryUseCase
import vo.CommentCountParams
import model.StoryDetailInfo
import model.BigDataInfo
import vo.StoryDetailMapper
import vo.StoryItem
import model.OrderInfo
import vo.OrderInfoMapper
import app.account.AccountManager
import app.repository.Resource
import common.BuyingItem
import common.BuyingButton
import common.Route
import router.RouterHelper
import imageloader.IconLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import entity.PlayRecord
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class StoryDetailVM : ViewModel(), PlayerListener {
    private var storyId = ""
    /**
     * Chapter id of the most recent play record, written as a side effect of genStatus; null until
     * a status is built or when no record exists.
     */
    internal var playRecordId: String? = null
    internal val storyIdFlow = MutableStateFlow<String?>(null)
    private val storyUseCase by lazy { StoryUseCase() }
    private val parentalControl by lazy {
        RouterHelper.findService(IParentalControlService::class.java)
    }

    internal val tabIndexFlow = MutableStateFlow(1)
    /**
     * Starts as loading, so collectors see a loading state before the first fetch finishes.
     */
    private val detailState = MutableStateFlow(Resource.loading<StoryDetailInfo>())
    private val buyingState = MutableStateFlow<BuyingState?>(null)
    private val statusState = MutableStateFlow<StatusState?>(null)
    /**
     * -1 means not yet known: emitCommentCount drops negatives and onNewComment falls back to the
     * detail's own count while this is negative.
     */
    private val commentCount = MutableStateFlow(-1)

    internal val commentCountFlow = commentCount.asStateFlow()

    internal val detailStateFlow = detailState.asStateFlow()
    internal val buyingStateFlow = buyingState.asStateFlow()
    internal val statusStateFlow = statusState.asStateFlow()

    /**
     * Purchase options for the screen; an empty contentId and contentKind mean there was no usable
     * item.
     */
    data class BuyingState(
        val contentId: String,
        val contentKind: String,
        var vipHint: Boolean = false,
        val recommendBuying: BuyingItem? = null,
        val greatBuying: BuyingItem? = null,
        val tipsBuying: BuyingItem? = null,
        val hadVipBought: BuyingItem? = null
    )

    /**
     * Playback view of this story; the var fields are changed on a copy in onStateChanged before
     * it is re-emitted.
     */
    data class StatusState(
        val contentKind: String,
        var isPlaying: Boolean,
        var isMePlaying: Boolean,
        var isMeCurrent: Boolean,
        var hasPlayRecord: Boolean,
        val terminalInfo: BigDataInfo? = null,
    )

    init {
        // Registered here and removed in onCleared, so the player stops calling into a cleared
        // ViewModel.
        PlaybackManager.addListener(this, false)
    }

    override fun onCleared() {
        PlaybackManager.removeListener(this)
        super.onCleared()
    }

    fun getBuyingStateFlow(): StateFlow<BuyingState?> = buyingStateFlow

    fun getCommentCountFlow(): StateFlow<Int> = commentCountFlow

    fun getDetailStateFlow(): StateFlow<Resource<StoryDetailInfo>> = detailStateFlow

    fun getStatusStateFlow(): StateFlow<StatusState?> = statusStateFlow

    /**
     * Returns the mutable flow itself, so callers can write the story id without going through
     * setStoryId.
     */
    fun getStoryIdFlow(): MutableStateFlow<String?> = storyIdFlow

    fun getTabIndexFlow(): MutableStateFlow<Int> = tabIndexFlow

    fun getPlayRecordId(): String? = playRecordId

    /**
     * The flow is cold: nothing runs until it is collected, and storyId is read at collection time
     * on the IO dispatcher.
     */
    fun flowFavoriteOpt(flag: Boolean): Flow<Resource<Boolean>> {
        return flow {
            if (!AccountManager.isLogin()) {
                // When not logged in, a failure with code -11 is emitted that carries the
                // requested flag as its data, and no service is called.
                emit(
                    Resource.failed(
                        -11,
                        "no-login",
                        flag
                    )
                )
            } else {
                val favoriteService = RouterHelper.getService(IFavoriteService::class.java)
                val result = if (flag) {
                    favoriteService.addFavorite(
                        storyId,
                        "A"
                    )
                } else {
                    favoriteService.removeFavorite(
                        storyId,
                        "A"
                    )
                }
                if (result.isSuccess()) {
                    // The cached detail's favorite flag is changed only on success, so a failed
                    // call leaves it unchanged.
                    detailState.value.data?.setFavorite(flag)
                }
                emit(result)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Maps charge kind and ownership to a code: kind 0 always gives 10; kind 1 gives 20 with VIP,
     * else 30 if bought, else 0; kind 2 gives 30 if bought, else 0. Example: kind 1, no VIP,
     * bought gives 30.
     */
    internal fun getBuyingCode(kind: Int, hasVip: Boolean, hasBought: Boolean): Int {
        return when (kind) {
            0 -> 10
            1 -> when {
                hasVip -> 20
                hasBought -> 30
                else -> 0
            }
            2 -> when {
                hasBought -> 30
                else -> 0
            }
            else -> 0
        }
    }

    /**
     * Builds the purchase state for an item, mixing server-provided buying items with a locally
     * built fallback.
     */
    private suspend fun genBuying(
        item: StoryItem?,
        orderInfo: OrderInfo?,
        hasVip: Boolean
    ): BuyingState {
        if (item == null) {
            return BuyingState("", "")
        }
        val itemId = item.getId() ?: return BuyingState("", "")
        // Hands the raw continuation to the callback-style order service, which resumes it with
        // the list; the result is null when the service is not found or returns no list.
        val buyingItems = RouterHelper.findService(IOrderService::class.java)?.let { service ->
            suspendCoroutineUninterceptedOrReturn<List<BuyingItem>?> { service.fetchOrders(itemId, "A", it) }
        }
        val kind = item.getContentKind() ?: ""

        // 购买信息
        var recommendBuying: BuyingItem? = null
        // Without a server list, a local recommendation is built only when hasVip is false; with a
        // list, the "recommend" entry is used and its missing charge type (-1) or empty kind is
        // filled in from the item.
        if (buyingItems == null && !hasVip) {
            recommendBuying = buildRecommendBuying(item, orderInfo)
        } else if (buyingItems != null) {
            recommendBuying = buyingItems.find { it.getStyle() == "recommend" }
            if (recommendBuying != null) {
                if (recommendBuying.getChargeType() == -1) {
                    if (item.getChargeType() != -1) {
                        recommendBuying.setChargeType(item.getChargeType())
                    }
                }
                if (recommendBuying.getContentKind() == "") {
                    val itemKind = item.getContentKind()
                    if (itemKind != null && itemKind != "") {
                        recommendBuying.setContentKind(itemKind)
                    }
                }
            }
        }

        // Whichever recommendation was chosen gets the same buy button tied to the current
        // storyId.
        if (recommendBuying != null) {
            recommendBuying.setButton(
                BuyingButton(
                    "audioinfo_buy_vip_btn",
                    storyId,
                    contentKind = "A"
                )
            )
        }

        // True only for charge type 1 when the VIP for this item's kind is active; this becomes
        // vipHint.
        val hasAuth =
            item.getChargeType() == 1 && RouterHelper.getService(IVipService::class.java)
                .getVipInfo(item.getContentKind())?.isActive == true

        val greatBuying = buyingItems?.find { it.getStyle() == "great" }
        val tipsBuying = buyingItems?.find { it.getStyle() == "buy_tips" }

        // The "has_auth" entry, when present, is given a renew button instead of a buy button.
        val hadVipBought = buyingItems?.find { it.getStyle() == "has_auth" }
        if (hadVipBought != null) {
            hadVipBought.setButton(
                BuyingButton(
                    "audioinfo_renew_vip_btn",
                    storyId,
                    contentKind = "A"
                )
            )
        }

        return BuyingState(
            itemId,
            kind,
            hasAuth,
            recommendBuying,
            greatBuying,
            tipsBuying,
            hadVipBought
        )
    }

    /**
     * Builds a fallback recommendation from the charge type: type 2 needs order info with goodsId
     * and price both above 0, type 1 always yields a VIP purchase route, and any other type yields
     * null.
     */
    internal fun buildRecommendBuying(item: StoryItem, orderInfo: OrderInfo?): BuyingItem? {
        when (item.getChargeType()) {
            2 -> {
                if (orderInfo != null && orderInfo.getGoodsId() > 0 && orderInfo.getPrice() > 0) {
                    val payURL = Route.Builder("/order/payment").putInt("id", orderInfo.getGoodsId())
                        .putString("content_kind", item.getContentKind())
                        .putString("story_id", storyId)
                        .build()
                    return BuyingItem(
                        "recommend",
                        item.getChargeType(),
                        item.getContentKind(),
                        "购买本故事",
                        payURL
                    )
                }
                return null
            }

            1 -> {
                // The title and the extra "tab" parameter both depend on whether the content kind
                // is "K".
                val title = if (item.getContentKind() == "K") {
                    "开通知识会员免费学"
                } else {
                    "开通故事会员免费听"
                }
                val url = Route.Builder("/user/vip/pur")
                if (item.getContentKind() == "K") {
                    url.putInt("tab", 1)
                }

                return BuyingItem(
                    "recommend",
                    item.getChargeType(),
                    item.getContentKind(),
                    title,
                    url.build()
                )
            }
        }
        return null
    }

    /**
     * Player checks use contentId, while the play record is looked up with this.storyId through a
     * callback service resumed via the raw continuation.
     */
    private suspend fun genStatus(contentId: String, kind: String): StatusState {
        val isPlaying = PlaybackManager.isPlaying()

        val isMePlaying: Boolean = PlaybackManager.isContentPlaying(contentId)
        val isMeCurrent: Boolean = PlaybackManager.isCurrentStory(contentId)
        val recentPlayService = RouterHelper.getService(IRecentPlayService::class.java)
        val playRecord = suspendCoroutineUninterceptedOrReturn<PlayRecord?> { recentPlayService.getRecentPlay("A", storyId, it) }
        this.playRecordId = playRecord?.chapterId
        return StatusState(kind, isPlaying, isMePlaying, isMeCurrent, playRecord != null)
    }

    private suspend fun peekStatus(kind: String): StatusState {
        // A copy is returned so that onStateChanged changes a new object; changing the current
        // value in place and emitting it would be equal to itself, and StateFlow would not notify
        // collectors.
        return statusState.value?.copy() ?: run {
            genStatus(storyId, kind)
        }
    }

    /**
     * 加载数据
     */
    fun setStoryId(storyId: String) {
        // True only when an earlier non-empty id differs from the new one, so the first call
        // passes false to the mapper.
        val storyAlreadyChange = this.storyId != "" && this.storyId != storyId
        this.storyId = storyId
        storyIdFlow.value = storyId
        // Resets the count to unknown so a count left over from the previous story is not shown.
        commentCount.value = -1
        loadDetail(true, storyAlreadyChange)
    }

    fun setTabIndex(tabIndex: Int) {
        viewModelScope.launch {
            tabIndexFlow.emit(tabIndex)
        }
    }

    /*
     * 1. force: 是否强制刷新
     */
    fun loadDetail(force: Boolean, storyAlreadyChange: Boolean = false) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val result = storyUseCase.getDetail(storyId, force, "detail")
            if (!result.isSuccess()) {
                detailState.emit(Resource.failed(result.code, result.message, null))
                return@launch
            }

            // From here on, every step fills in the same detailVO, which is published only after
            // the parallel lookups finish.
            val detailData = result.data
            val detailVO = detailData?.let { StoryDetailMapper.toDetailInfo(it, storyAlreadyChange) }
            if (detailVO == null) {
                detailState.emit(
                    Resource.failed(-11, "detailVO null", null)
                )
                return@launch
            }

            detailVO.setCoverUrl(StringUtils.resize(detailVO.getCoverUrl(), 20))
            detailVO.setThumbUrl(StringUtils.resize(detailVO.getThumbUrl(), 99))
            detailVO.setExtraInfo(detailData?.getExtraInfo())

            // 购买信息
            val vipInfo = RouterHelper.getService(IVipService::class.java).getVipInfo(detailVO.getContentKind())
            val buyCode = getBuyingCode(
                detailVO.getChargeType(),
                vipInfo?.isActive == true,
                detailData?.isBought() == true
            )
            detailVO.setBuyCode(buyCode)
            // True for buy codes 20 and 30; this value is what genBuying receives as hasVip.
            val needOrder = detailVO.getBuyCode() >= 20

            preloadImages(detailVO.getCoverUrl(), detailVO.getThumbUrl())

            // 并行加载：记录 / 家长管控 / 收藏 / 状态
            listOf(
                async {
                    val resource = storyUseCase.loadRecord(storyId)
                    // A failed record load is treated as no record, so setRecord receives null.
                    val record = if (resource.isSuccess()) resource else null
                    detailVO.setRecord(record?.data)
                },
                async {
                    // Without a parental-control service this lookup yields null and the control
                    // fields stay unset.
                    val service = parentalControl ?: return@async null
                    val control = suspendCoroutineUninterceptedOrReturn<Pair<Int, String?>?> { service.fetchControlStatus("A", storyId, it) }
                    if (control != null) {
                        detailVO.setControlType(control.first)
                        detailVO.setControlTip(control.second)
                        // Control type 1 pauses this story if it is playing, then stops the player
                        // only when it holds this story.
                        if (detailVO.getControlType() == 1) {
                            if (PlaybackManager.isContentPlaying(storyId)) {
                                PlaybackManager.pause()
                            }
                            if (PlaybackManager.isCurrentStory(storyId)) {
                                PlaybackManager.stop()
                            }
                        }
                        Unit
                    } else {
                        null
                    }
                },
                async {
                    val service = RouterHelper.getService(IFavoriteService::class.java)
                    val isFav = service.isFavorite(storyId, "A")
                    detailVO.setFavorite(isFav)
                },
                async {
                    val newStatus = genStatus(storyId, detailVO.getContentKind())
                    statusState.emit(newStatus)
                }
            ).awaitAll()

            val commentCountText = detailVO.getCommentCount()
            // Text that does not parse counts as 0: "12" gives 12, while "abc" or null gives 0.
            val commentCountValue = commentCountText?.toIntOrNull() ?: 0
            emitCommentCount(commentCountValue)
            detailState.emit(Resource.success(detailVO))

            // Runs in its own coroutine, so the exact count can arrive after the detail and
            // override the parsed one.
            loadCommentCount(storyId, detailVO.getContentKind())

            // 购买信息
            val orderInfo = detailData?.getOrderData()?.let { OrderInfoMapper.toOrderInfo(it) }

            // Buying state is built last and emitted after the detail, so it can be briefly null
            // while the detail already shows.
            val newState = genBuying(detailVO, orderInfo, needOrder)
            buyingState.emit(newState)
        }
    }

    private fun loadCommentCount(contentId: String, kind: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // Negative results from the use case are ignored, so the count from the detail stays.
            val newCount = CommentCountUseCase().execute(CommentCountParams(contentId, kind))
            if (newCount >= 0) {
                emitCommentCount(newCount)
            }
        }
    }

    fun onNewComment() {
        // If the count is still unknown, it starts from the detail's parsed text: with value -1
        // and detail text "5", 6 is emitted.
        val value = commentCount.value
        val count = if (value < 0) {
            val detail = detailState.value.data
            detail?.getCommentCount()?.toIntOrNull() ?: 0
        } else {
            value
        }
        viewModelScope.launch {
            emitCommentCount(count + 1)
        }
    }

    private suspend fun emitCommentCount(count: Int) {
        // Negative counts are dropped. Accepted ones are written into the detail object as well,
        // so it stays in step with commentCount.
        if (count < 0) return
        // Writes into whatever detail is current at the time; when none is loaded only the flow
        // changes.
        detailState.value.data?.setCommentCount(count.toString())
        commentCount.emit(count)
    }

    /**
     * chpId null and position -1 are passed on unchanged to the use case; this ViewModel gives
     * them no meaning of its own.
     */
    fun play(storyId: String = this.storyId, chpId: String? = null, position: Long = -1L) {
        viewModelScope.launch(context = Dispatchers.IO) {
            storyUseCase.play(
                storyId,
                chpId,
                position,
                autoPlay = true
            )
        }
    }

    /**
     * 预加载图片
     */
    private fun preloadImages(coverUrl: String?, thumbUrl: String?) {
        // Each URL is loaded with a callback that ignores both outcomes; a null URL is skipped.
        coverUrl?.let {
            IconLoader.load(it).into(CoverPreloadCallback(AppContext.getApplication()))
        }
        thumbUrl?.let {
            IconLoader.load(it).into(ThumbPreloadCallback(AppContext.getApplication()))
        }
    }

    private class CoverPreloadCallback(application: Application) :
        RequestCallback<Bitmap>(application) {
        override fun onReady(bitmap: Bitmap) {}
        override fun onFailed(e: Throwable?, drawable: Drawable?) {}
    }

    private class ThumbPreloadCallback(application: Application) :
        RequestCallback<Bitmap>(application) {
        override fun onReady(bitmap: Bitmap) {}
        override fun onFailed(e: Throwable?, drawable: Drawable?) {}
    }

    // player
    override fun onStart(mediaId: String, range: Int, total: Long) = onStateChanged(mediaId)

    override fun onEnd(mediaId: String, position: Long, duration: Int, reason: String?) = onStateChanged(mediaId)

    override fun onMediaChanged(newMediaId: String, oldMediaId: String?) = onStateChanged(newMediaId)

    override fun onTick(progress: Int) {}

    override fun onSkip(mediaId: String) {}

    /**
     * Every start, end or media change rebuilds the status for this story, whichever media the
     * event was about; mediaId itself is not used.
     */
    fun onStateChanged(mediaId: String) {
        viewModelScope.launch {
            val lastStatus = peekStatus(detailState.value.data?.getContentKind() ?: "")
            lastStatus.isPlaying = PlaybackManager.isPlaying()
            lastStatus.isMePlaying = PlaybackManager.isContentPlaying(storyId)
            lastStatus.isMeCurrent = PlaybackManager.isCurrentStory(storyId)
            // Playing this story implies a record exists, so hasPlayRecord is set without another
            // lookup.
            if (lastStatus.isMePlaying) {
                lastStatus.hasPlayRecord = true
            }
            statusState.emit(lastStatus)
        }
    }

    /**
     * When excludeContentId is null or empty, any playback of this story counts; otherwise only
     * that chapter does. If it is playing, the player is paused and toPlay is skipped.
     */
    fun playOrPrompt(excludeContentId: String? = null, toPlay: () -> Unit) {
        val isMeCurrent = if (excludeContentId == null || excludeContentId == "") {
            PlaybackManager.isContentPlaying(storyId)
        } else {
            PlaybackManager.isChapterPlaying(storyId, excludeContentId)
        }
        if (isMeCurrent) {
            PlaybackManager.pause()
            return
        }

        toPlay()
    }

    fun refreshIfSameContent(contentId: String) {
        // An empty contentId also refreshes, as if it matched the current story.
        if (contentId != this.storyId && contentId.isNotEmpty()) {
            return
        }
        loadDetail(true)
    }
}
