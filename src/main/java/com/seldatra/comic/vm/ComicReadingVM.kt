/*
 * Drives a comic reader screen: it loads one comic's chapter detail into a state flow, chooses the
 * starting chapter and page, serves a paged list of page items, and follows the reader's position
 * as scrolling starts, settles and stops. loadInfo must fill detailState before most queries give
 * real answers; until then they return defaults such as -1, 3 or false. The scroll callbacks move
 * currentPage and report to ReaderService, and each new page list reads currentPage to decide
 * where it opens. Screen state such as immersive mode, the chapter list, the setting dialog,
 * rating notices and scroll positions leaves through flows that the activity collects.
 */
package com.seldatra.comic.vm

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.AppContext
import com.seldatra.android.AppState
import com.seldatra.comic.uc.ReaderService
import com.seldatra.comic.uc.UcService
import com.seldatra.comic.vo.ChapterDetail
import com.seldatra.comic.vo.ChapterEntry
import com.seldatra.comic.vo.ComicLoadState
import com.seldatra.comic.vo.ComicPageItem
import com.seldatra.comic.vo.ReadingConfig
import com.seldatra.ilisten.service.IPeripheralProductService
import com.seldatra.ilisten.service.IRecentPlayService
import app.account.AccountManager
import config.FeatureFlags
import app.repository.Resource
import router.RouterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import common.ReferInfo
import entity.PlayRecord
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * comicId is fixed for the life of the instance, so a reader for another comic needs a new
 * instance built through Factory.
 */
class ComicReadingVM(val comicId: String) : ViewModel() {
    /**
     * The constructor takes an argument, so ViewModelProvider needs this factory; it returns
     * ComicReadingVM whatever modelClass asks for, hence the unchecked cast.
     */
    class Factory(private val comicId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComicReadingVM(comicId) as T
        }
    }

    private val ucService: UcService by lazy { UcService() }
    private val readerService: ReaderService by lazy {
        // The lambda reads detailState each time it is called, so the service sees the detail as
        // it is at that moment rather than at construction.
        ReaderService { detailState.value?.data }
    }

    /**
     * The reader's focus page: loadInfo sets it only while it is null, and the scroll callbacks,
     * gotoChapter and jumpToChapter overwrite it; chapters, loadPagesAtChapter and orderParam read
     * it.
     */
    private var currentPage: ComicPageItem? = null
    var loaded = false
        private set

    /**
     * -1 means the detail has not loaded yet.
     */
    val chapterCount: Int
        get() = detailState.value?.data?.chapterCount ?: -1

    /**
     * Before the detail loads this defaults to 3, the mode canScroll treats as vertical reading.
     */
    val readingMode: Int
        get() = detailState.value?.data?.info?.readingMode ?: 3

    /**
     * Starts as loading and is replaced whole by each loadInfo result, failed or not.
     */
    private val detailState = MutableStateFlow<Resource<ChapterDetail?>>(Resource.loading())
    fun detailFlow() = detailState.asStateFlow()

    // 章节列表副本，并标记当前阅读章节
    val chapters: List<ChapterEntry>
        get() {
            // Each entry is copied before isCurrent is set, so the flag is marked on the copies;
            // with currentPage in chapter c2, only the copy whose id is c2 gets true.
            val originalChapters = detailState.value?.data?.chapters ?: return emptyList()
            return originalChapters.map {
                val newChapter = it.copy()
                newChapter.isCurrent = it.id == currentPage?.chapterId
                newChapter
            }
        }

    /**
     * The timestamp makes each event a distinct value, so a repeated action still passes
     * StateFlow's equality check and reaches collectors.
     */
    val immersiveEvent = MutableStateFlow<Pair<Int, Long>?>(null)
    val pageIndexFlow = MutableStateFlow(-1)

    val scrollOption = MutableStateFlow<ComicLoadState?>(null)

    /**
     * Writes each visible page's needUnlock into the matching chapter entry in place, without
     * emitting a new detailState value; when several pages share a chapter, the last one decides.
     */
    private fun unlockChapters(pages: List<ComicPageItem>) {
        pages.forEach { page ->
            detailState.value?.data?.chapters?.find { it.id == page.chapterId }?.locked = page.needUnlock
        }
    }

    /**
     * These four hold the latest values from updateScrollInfo and stay -1 until its first call;
     * config and the scroll callbacks read them.
     */
    private var firstVisibleIndex = -1
    private var lastVisibleIndex = -1
    private var scrollState = -1
    private var scrollOffset = -1

    fun updateScrollInfo(firstVisibleIndex: Int, lastVisibleIndex: Int, scrollState: Int, scrollOffset: Int) {
        this.firstVisibleIndex = firstVisibleIndex
        this.lastVisibleIndex = lastVisibleIndex
        this.scrollState = scrollState
        this.scrollOffset = scrollOffset
    }

    // 沉浸模式
    private val immersiveModeState = MutableStateFlow(true)
    val immersiveMode = immersiveModeState.asStateFlow()
    val readingModeState = MutableStateFlow(-1)
    /**
     * Entering immersive mode resets readingModeState to -1; leaving it publishes the detail's
     * reading mode, but only in page mode.
     */
    private fun setImmersiveMode(success: Boolean) {
        if (success) {
            immersiveModeState.value = true
            clearReadingMode()
        } else {
            immersiveModeState.value = false
            if (isPageMode()) {
                detailState.value?.data?.info?.run {
                    readingModeState.value = this.readingMode
                }
            }
        }
    }

    /**
     * False until a detail with info has loaded.
     */
    fun isVipChapter(): Boolean {
        val chapterInfo = detailState.value?.data?.info ?: return false
        return chapterInfo.isVip
    }

    /**
     * Maps the reading mode to the movement counted as forward: mode 3 needs dy > 0, mode 1 needs
     * dx < 0, mode 2 needs dx > 0; for example mode 1 with dx = -20 gives true. Before load the
     * mode is null and the else branch accepts either positive delta.
     */
    fun canScroll(dx: Int, dy: Int): Boolean {
        return when (detailState.value?.data?.info?.readingMode) {
            3 -> dy > 0
            1 -> dx < 0
            2 -> dx > 0
            else -> dy > 0 || dx > 0
        }
    }

    /**
     * The tip shows at any scroll state when the flag says so, otherwise only while the list is
     * idle.
     */
    fun canShowUnlockTip(): Boolean {
        return FeatureFlags.isUnlockTipAlwaysShown() || isScrollIdle()
    }

    fun isScrollIdle(): Boolean {
        // scrollState is -1 before the first updateScrollInfo, so this is false until then.
        return scrollState == RecyclerView.SCROLL_STATE_IDLE
    }

    // 当前阅读章节是否为VIP章节
    fun isVipReadable(): Boolean {
        val chapterInfo = detailState.value?.data?.info ?: return false
        return chapterInfo.isVip
    }

    /**
     * VIP chapters are neither page mode nor scroll mode, and both checks are false before load; a
     * non-VIP chapter with mode 2 is page mode, with mode 3 scroll mode.
     */
    fun isPageMode(): Boolean {
        val thisInfo = detailState.value?.data?.info ?: return false
        return !thisInfo.isVip &&
                (thisInfo.readingMode == 2 ||
                        thisInfo.readingMode == 1)
    }

    fun isScrollMode(): Boolean {
        val thisInfo = detailState.value?.data?.info ?: return false
        return !thisInfo.isVip &&
                (thisInfo.readingMode != 2 &&
                        thisInfo.readingMode != 1)
    }

    /**
     * Only a result with data counts as loaded, so after a failed load with null data this loads
     * again.
     */
    fun ensureInfoLoaded(showChapterFirst: Boolean) {
        // 已加载过漫画信息，直接返回
        if (detailState.value?.data != null) return
        loadInfo(callback = {
            if (showChapterFirst) {
                immersiveEvent.tryEmit(Pair(1, SystemClock.elapsedRealtime()))
            }
        })
    }

    fun loadInfo(callback: ((Boolean)->Unit)? = null) {
        // Runs on Main: fetch the detail, fill in the ownership flag, publish it, then pick the
        // start position and the immersive state before the callback runs.
        viewModelScope.launch(Dispatchers.Main) {
            val result = ucService.loadDetail(comicId)
            if (result.isSuccess) {
                // 购买状态补充
                result.data?.run detail@{
                    this.info?.productId?.run {
                        // Hands the coroutine's continuation to checkProductOwned and waits for
                        // its answer; a null answer or a missing service counts as not owned, and
                        // a null productType is sent as an empty string.
                        val ok = RouterHelper.findService(IPeripheralProductService::class.java)
                            ?.let { svc -> suspendCoroutineUninterceptedOrReturn<Boolean?> { svc.checkProductOwned(this, this@detail.info?.productType ?: "", it) } } ?: false
                        this@detail.markOwned(ok)
                    }
                }
            }
            // Emitted only after markOwned, so collectors see the ownership flag set; failed
            // results are emitted too.
            detailState.emit(result)

            // Immersive mode starts on only when the detail carries a non-empty sequenceText,
            // unless the history below decides otherwise.
            var userImmersive = false

            result.data?.sequenceText?.run {
                if (this.isNotEmpty()) {
                    userImmersive = true
                }
            }

            // The start position is chosen only on the first load; later reloads keep the page the
            // reader is on.
            if (currentPage == null) {
                result.data?.run {
                    var chapterId = this.chapterId ?: ""
                    var pageId = this.readPage

                    // 历史记录
                    if (!AccountManager.isLoggedIn()) {
                        suspendCoroutineUninterceptedOrReturn<PlayRecord?> { RouterHelper.getService(IRecentPlayService::class.java).getRecentPlay(
                            "C", comicId, it) }?.run {
                            // 调整到历史章节
                            chapterId = this.chapterId ?: ""
                            pageId = this.position.toInt()
                            userImmersive = pageId > 0
                        }
                    }

                    // With no chapter id, reading starts at page 1 of the first chapter; with no
                    // chapters at all the id stays empty.
                    if (chapterId.isEmpty()) {
                        // 无记录时从第一章开始
                        chapterId = this.chapters?.firstOrNull()?.id ?: ""
                        pageId = 1
                    }

                    this@ComicReadingVM.currentPage = ComicPageItem(comicId, chapterId, isVip = this.info?.isVip ?: false, pageIndex = pageId)
                }
            }
            // The callback runs last, so callers see detailState, currentPage and the immersive
            // mode already set.
            setImmersiveMode(userImmersive)
            callback?.invoke(result.isSuccess)
        }
    }

    // ------ 分页相关 start ------

    // 加载后的图片清单
    fun loadPagesAtChapter(opt: ComicLoadState): Flow<PagePagingData> {
        // The new list is placed around the chapter of currentPage, read once when the pager is
        // built.
        val chapterId = currentPage?.chapterId

        val chaptersAll = detailState.value?.data?.chapters ?: emptyList()
        val ids = ucService.pageIdsFor(chapterId, chaptersAll)
        val pagingConfig = PagingConfig(pageSize = 1, prefetchDistance = 1, enablePlaceholders = true)
        // The initial key is the position of ids.first within ids.second plus one: at index 2 it
        // is 3, and an id not found gives -1 + 1 = 0.
        val initialIndex = ids.second.indexOf(ids.first) + 1
        // cachedIn keeps the loaded PagingData in viewModelScope, so collecting again does not
        // restart loading from scratch.
        val rawFlow = Pager(
            pagingConfig, initialIndex
        ) {
            // The paging source reaches this view model only through this adapter, and each of its
            // members reads live view model state.
            ComicReadingPagingSource(comicId, object : ComicReadingPagingSource.ReadingService {
                override val pageIds: List<String>
                    get() = ids.second

                // Progress is stored in the chapter entry in place; an unknown chapter id is
                // ignored.
                override fun recordProgress(chapterId: String, pageId: Int, offset: Int) {
                    val focusChapter =
                        detailState.value?.data?.chapters?.find { it.id == chapterId }
                    // 存储当前阅读位置
                    focusChapter?.readPage = pageId
                    focusChapter?.readOffset = offset
                }

                // Built fresh on every read, so the source sees the current scroll info and screen
                // width rather than the values when the pager was made.
                override val config: ReadingConfig
                    get() {
                        return ReadingConfig(
                            canShowUnlockTip(),
                            isScrollIdle(),
                            isVipChapter(),
                            firstVisibleIndex,
                            lastVisibleIndex,
                            scrollOffset,
                            AppState.screenWidth(AppContext.get())
                        )
                    }

                override fun getPageInfo(chapterId: String): ChapterEntry? {
                    val chapterInfo = detailState.value?.data?.chapters?.find {
                        it.id == chapterId
                    }
                    return chapterInfo
                }

            })
        }.flow.cachedIn(viewModelScope)

        // 包装原流：为每份数据附带滚动目标
        return object : Flow<PagePagingData> {
            // currentPage is read at each emission, not when the wrapper is made, so a page
            // focused later becomes the target; with no current page the target is null.
            override suspend fun collect(collector: FlowCollector<PagePagingData>) {
                rawFlow
                    .collect { data ->
                        val scrollToPage = currentPage?.let {
                            ScrollTarget(comicId, it.chapterId, it.pageIndex, opt)
                        }
                        collector.emit(PagePagingData(data, scrollToPage))
                    }
            }
        }
    }

    fun notifyReaderPosition() {
        // Passes the last scroll state reported by updateScrollInfo.
        readerService.notifyPosition(scrollState)
    }

    fun markLoaded() {
        loaded = true
    }

    fun clearReadingMode() {
        readingModeState.tryEmit(-1)
    }

    /**
     * In unlock mode the lock flags are refreshed first; the focus page is the first visible page
     * when scrolling back, otherwise the last, so with visible pages p5 and p6 a scroll back
     * focuses p5. The index is set from scrollState before each of the two reports.
     */
    fun onScrollIdle(visiblePages: List<ComicPageItem>, opt: ComicLoadState) {
        // 可见页清单可能为空，需要过滤
        if (visiblePages.isEmpty()) return

        viewModelScope.launch(Dispatchers.Main) {
            when (opt.mode) {
                ComicLoadState.unlock() -> {
                    unlockChapters(visiblePages)
                }
            }

            val focusPage = if (opt.mode == ComicLoadState.scrollBack()) {
                visiblePages.firstOrNull()
            } else {
                visiblePages.lastOrNull()
            }
            if (focusPage != null) {
                currentPage = focusPage
                readerService.focusPage(focusPage)
            }
            opt.setIndex(scrollState)
            readerService.reportScroll(visiblePages, opt)
            opt.setIndex(scrollState)
            readerService.reportIdle(visiblePages, opt)
        }
    }

    /**
     * Unlike onScrollIdle, the last visible page always becomes current and only the scroll report
     * is sent.
     */
    fun onScrollSettling(visiblePages: List<ComicPageItem>, opt: ComicLoadState) {
        // 可见页清单可能为空，需要过滤
        if (visiblePages.isEmpty()) return

        viewModelScope.launch(Dispatchers.Main) {
            visiblePages.lastOrNull()?.run {
                currentPage = this
            }
            opt.setIndex(scrollState)
            readerService.reportScroll(visiblePages, opt)
        }
    }

    fun onScrollStart(visiblePages: List<ComicPageItem>, opt: ComicLoadState) {
        // 可见页清单可能为空，需要过滤
        if (visiblePages.isEmpty()) return

        // Runs on Default and leaves currentPage alone; only the scroll report is sent.
        viewModelScope.launch(Dispatchers.Default) {
            opt.setIndex(scrollState)
            readerService.reportScroll(visiblePages, opt)
        }
    }

    /**
     * Pairs one list with where the view should scroll once it is shown.
     */
    data class PagePagingData(
        val pagingData: PagingData<ComicPageItem>,
        val willScrollToPage: ScrollTarget?,
    )

    data class ScrollTarget(
        private val comicId: String,
        val chapterId: String,
        val pageIndex: Int,
        val opt: ComicLoadState
    ) {
        /**
         * opt is left out, so with comic c1, chapter ch3 and page 4 this gives "c1-ch3-4".
         */
        override fun toString(): String {
            return "$comicId-$chapterId-$pageIndex"
        }
    }

    // ------ 分页相关 end ------

    // ------ 章节切换相关 start ------
    fun scrollToPage(targetPage: ComicPageItem, opt: ComicLoadState) {
        // The target is treated as the only visible page, so it becomes currentPage and is
        // reported through the idle path.
        onScrollIdle(listOf(targetPage), opt)
    }

    fun reloadInfo() {
        // currentPage is already set by then, so a reload refreshes the detail without moving the
        // reader.
        viewModelScope.launch(Dispatchers.Main) {
            loadInfo()
        }
    }

    fun gotoChapter(chapterId: String, pageIndex: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // isVipChapter reads the currently loaded detail's info.
            this@ComicReadingVM.currentPage = ComicPageItem(
                comicId, chapterId, isVipChapter(), pageIndex = pageIndex
            )
            this@ComicReadingVM.scrollOption.emit(ComicLoadState(ComicLoadState.initial()))

        }
    }

    // 切换沉浸模式：未指定状态时取反，可延迟执行
    fun triggerImmersiveMode(success: Boolean? = null, delayMillis: Long = 0) {
        // With success null the state is flipped after the delay, reading it only then: true with
        // 300 ms becomes false 300 ms later.
        viewModelScope.launch(Dispatchers.Default) {
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            val switchState = success ?: !(immersiveModeState.value)
            immersiveModeState.emit(switchState)
        }
    }

    fun emitImmersiveEvent(action: Int) {
        // The timestamp lets the same action fire twice through the StateFlow.
        immersiveEvent.tryEmit(Pair(action, SystemClock.elapsedRealtime()))
    }

    fun setPageIndex(pageId: Int) {
        pageIndexFlow.tryEmit(pageId)
    }

    // ------ 章节切换相关 end ------

    // ------ 阅读页面 (ComicReadingActivity) start ------
    private val ratingState = MutableSharedFlow<Pair<Int, String?>>()
    private val settingDialogState = MutableStateFlow(false)
    /**
     * extraBufferCapacity 1 lets tryEmit succeed without suspending while a collector is busy;
     * with no collector the value is dropped, as there is no replay.
     */
    private val scrollState2 = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    /**
     * Each change restarts pagesFlow through flatMapLatest; starting at 0 makes the first
     * collection load at once.
     */
    private val pageRequests = MutableStateFlow(0)
    private var screenSize = Pair(0, 0)
    private var screenOrientation = 1
    private var maxPageWidth = 0
    private var forward: Boolean? = null
    /**
     * Set only by dismissHint and never reset here.
     */
    var hintDismissed = false
        private set

    /** Loads the reading detail; with showChapterList the chapter list opens once it is there. */
    fun loadDetail(showChapterList: Boolean) {
        // On failure with CODE_RATED the server message goes to ratingState; action 1 opens the
        // chapter list only after a successful load.
        loadInfo { ok ->
            if (ok && showChapterList) {
                emitImmersiveEvent(1)
            }
            if (!ok) {
                // 内容受限
                detailState.value.takeIf { it.code == CODE_RATED }?.let {
                    // Launched on its own because emit suspends until every collector has taken
                    // the value; with no collector it is dropped.
                    viewModelScope.launch { ratingState.emit(Pair(1, it.message)) }
                }
            }
        }
    }

    fun ratingFlow(): Flow<Pair<Int, String?>> = ratingState

    /** true hides the toolbar and the system bars (immersive reading), false shows them. */
    fun systemUiFlow(): Flow<Boolean> = immersiveMode

    fun settingDialogFlow(): Flow<Boolean> = settingDialogState

    /** The chapter list opens on action 1 and closes on any other. */
    fun chapterListFlow(): Flow<Boolean> = immersiveEvent.filterNotNull().map { it.first == 1 }

    /** List positions to scroll to. */
    fun scrollFlow(): Flow<Int> = scrollState2

    /** The pages from where the reader is; a new list starts on each jump or reload. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun pagesFlow(opt: ComicLoadState): Flow<PagingData<ComicPageItem>> =
        pageRequests.flatMapLatest { loadPagesAtChapter(opt) }.map { it.pagingData }

    /** Loads the pages again from where the reader is (after a login or an unlock). */
    fun requestPages() {
        // Incrementing, say 0 to 1, makes flatMapLatest cancel the old page flow and build a new
        // one from currentPage.
        pageRequests.value = pageRequests.value + 1
    }

    /** The direction the reader scrolls in. */
    fun requestPages(forward: Boolean) {
        // Only records the direction; it does not trigger a load.
        this.forward = forward
    }

    fun jumpToChapter(chapterId: String, pageIndex: Int) {
        // Page numbers of 0 or below become 1, so -3 opens page 1; the new list is then requested
        // and the view scrolled to position 0.
        currentPage = ComicPageItem(comicId, chapterId, isVipChapter(), pageIndex = if (pageIndex > 0) pageIndex else 1)
        requestPages()
        scrollState2.tryEmit(0)
    }

    /**
     * Stores the screen geometry the activity reports.
     */
    fun setupScreen(width: Int, height: Int, orientation: Int, maxPageWidth: Int) {
        this.screenSize = Pair(width, height)
        this.screenOrientation = orientation
        this.maxPageWidth = maxPageWidth
    }

    /**
     * False until the detail has comic data.
     */
    fun isLandscapeMode(): Boolean = detailState.value.data?.comic?.isLandscape ?: false

    fun isImmersive(): Boolean = FeatureFlags.isStatusBarHidden()

    fun isPageNumVisible(): Boolean = isPageMode()

    fun isAutoBuy(): Boolean = detailState.value.data?.setting?.autoBuy ?: false

    /**
     * Same rule as canScroll.
     */
    fun isForward(dx: Int, dy: Int): Boolean = canScroll(dx, dy)

    fun isLightTheme(): Boolean = detailState.value.data?.comic?.isLightTheme ?: false

    fun followSystemTheme(): Boolean = detailState.value.data?.comic?.followSystemTheme ?: false

    /**
     * 3 until the detail loads.
     */
    fun pageMode(): Int = readingMode

    fun dismissHint() {
        hintDismissed = true
    }

    /** 1 opens the chapter list. */
    fun onActionClick(type: Int) {
        emitImmersiveEvent(type)
    }

    /** 1 opens the setting dialog, 0 closes it. */
    fun onSettingClick(type: Int) {
        // Any type other than 1 closes the dialog.
        settingDialogState.value = type == 1
    }

    /** The buy panel sits above the reading tools: the bars show with it. */
    fun onBuyPanelShown() {
        // false leaves immersive mode, so the bars show with the buy panel.
        triggerImmersiveMode(false)
    }

    fun onExit() {
        // Reports the position with the last known scroll state.
        notifyReaderPosition()
    }

    fun orderParam(): ReferInfo? {
        // Null until a start position or a scroll has set currentPage.
        val page = currentPage ?: return null
        return ReferInfo("comic_reading", comicId, "C", chapterId = page.chapterId)
    }

    companion object {
        /** The server refuses the detail of a comic the reader may not see. */
        const val CODE_RATED = 403
    }
    // ------ 阅读页面 end ------
}
