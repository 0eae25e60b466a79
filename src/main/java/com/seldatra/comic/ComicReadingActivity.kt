/*
 * Shows one comic as a scrolling list of page images. It reads its comic id and optional chapter
 * id by ARouter injection and finishes at once when the comic id is missing. Each detail emission
 * from ComicReadingVM sets the layout up once by orientation and page mode, binds the toolbar and
 * bottom controls, then restarts a single paging job that feeds the adapter. A scroll listener
 * turns drags, settling and idle states into ComicLoadState requests to the view model. A
 * main-looper Handler delays showing buy panels, toggling system bars and showing the page-mode
 * hint, so repeated requests of one kind can replace a pending one. Buy and login-free panels are
 * fragments in frgBuy, found by tag and removed before new chapter content is applied.
 */
package com.seldatra.comic

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.SnapHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.seldatra.android.AppContext
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.comic.adpater.ComicReadingPageAdapter
import com.seldatra.comic.databinding.ComicActivityReadingBinding
import com.seldatra.comic.databinding.ComicReadHintBinding
import com.seldatra.comic.view.ComicChapterListDialog
import com.seldatra.comic.view.ComicPeripheralProductDialog
import com.seldatra.comic.view.ComicReadingSettingDialog
import com.seldatra.comic.vm.ComicActionVM
import com.seldatra.comic.vm.ComicReadingVM
import com.seldatra.comic.vm.ComicSettingVM
import com.seldatra.comic.vo.ChapterDetail
import com.seldatra.comic.vo.ChapterEntry
import com.seldatra.comic.vo.ComicInfo
import com.seldatra.comic.vo.ComicLoadState
import com.seldatra.comic.vo.ComicPageItem
import com.seldatra.comic.vo.ChapterBody
import com.seldatra.ilisten.base.BaseActivity
import config.FeatureFlags
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.widget.SwipeToRefreshLayout
import event.EventBus
import imageloader.IconLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import router.RouterHelper

/**
 * Opened through this router path; the Autowired fields below keep their default values until
 * ARouter.inject runs in onCreate.
 */
@Route(path = "/comic/reading")
class ComicReadingActivity : BaseActivity(), ComicBuyingFragment.BuyPanelListener,
    ChapterLoginFreeFragment.Listener, ComicChapterListDialog.ChapterSelectListener {
    /**
     * Required: onCreate finishes the activity when it is null or empty, and later code uses it
     * with !!, so it must be checked before readingVM or the adapter is first used.
     */
    @JvmField
    @Autowired(name = "comic_id")
    var comicId: String? = null

    /** 指定进入阅读的章节 */
    @JvmField
    @Autowired(name = "chapter_id")
    var chapterId: String? = null

    /**
     * Passed to readingVM.loadDetail on creation only; detail reloads triggered by EventBus pass
     * false.
     */
    @JvmField
    @Autowired(name = "show_chp_list")
    var showChapterList: Boolean = false

    /**
     * When true, the info menu action goes back with the back dispatcher instead of opening the
     * info route, as openComicInfo shows.
     */
    @JvmField
    @Autowired(name = "_from_detail")
    var fromDetail: Boolean = false
    /**
     * Assigned in initContent; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: ComicActivityReadingBinding

    /**
     * Replaced on each showSettingDialog call and cleared by dismissSettingDialog.
     */
    private var settingDialog: ComicReadingSettingDialog? = null
    /**
     * Holds the alert built by onContentRated; its dismiss listener clears the field only while it
     * still points to that same dialog.
     */
    private var buyDialog: Dialog? = null

    /**
     * Inflated from stubHint the first time showPageHint needs it, then reused for later hints.
     */
    private var hintView: View? = null

    /**
     * Message codes handled by uiHandler; MSG_PAGE_BUY and MSG_LOGIN_FREE are removed before each
     * new send, so only the newest pending one of those two runs.
     */
    private val MSG_PAGE_BUY = 1
    private val MSG_LOGIN_FREE = 2
    private val MSG_PAGE_MODE = 3

    /** 是否在创建页面时检测当前账号是否在漫画的黑名单 */
    @JvmField
    @Autowired(name = "_check_blackList")
    var checkBlackList = true

    /**
     * The factory dereferences comicId, so the first access must come after the null check in
     * onCreate; initVM is the first place that reads it.
     */
    private val readingVM by viewModels<ComicReadingVM> {
        ComicReadingVM.Factory(comicId!!)
    }
    private val settingVM by viewModels<ComicSettingVM>()
    private val actionVM by viewModels<ComicActionVM>()

    /**
     * Cast on first access, which is only valid after initRecyclerView has set the adapter; its
     * constructor callback reaches this same adapter.
     */
    private val pageAdapter by lazy { binding.rcvList.adapter as ComicReadingPageAdapter }
    /**
     * Resolved once, on first access, from the manager attached to rcvList at that moment.
     */
    private val pageLayoutManager by lazy { binding.rcvList.layoutManager as LinearLayoutManager }

    /** 滚动方向变化时是否请求内容 */
    private var scrollEnabled = true

    /**
     * Value that showDelayMs is set back to when the payment snackbar is dismissed.
     */
    private var hideDelayMs: Long = 1500

    /**
     * Set to 3200 while the payment snackbar shows and restored from hideDelayMs on its dismissal.
     */
    private var showDelayMs: Long = 1500


    /**
     * Runs on the main thread; every branch returns false, so the Handler's own handleMessage,
     * empty for a plain Handler, is also called.
     */
    private val uiHandler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == MSG_PAGE_BUY) {
                // arg1 is 1 to show a panel for the page item in obj and 0 to remove the panels,
                // as set by applySystemUiVisibility.
                if (msg.arg1 == 1) {
                    // The safe cast drops a message whose obj is not a ComicPageItem instead of
                    // throwing.
                    val pageItem = msg.obj as? ComicPageItem ?: return@Handler false
                    showPageBuy(pageItem)
                } else {
                    removeFragments()
                }
            }else if (msg.what == MSG_LOGIN_FREE) {
                // obj is the Boolean emitted by systemUiFlow; true hides toolbar and system bars.
                val flag = msg.obj as? Boolean ?: return@Handler false
                applySystemBars(flag)
            }else if (msg.what == MSG_PAGE_MODE) {
                // obj is the pageMode that refreshPages posts after submitting pages.
                val mode = msg.obj as? Int ?: return@Handler false
                showPageHint(mode)
            }
            false
        }
    }

    /**
     * Set on the first detail, so orientation, layout manager and snap helper are configured once;
     * later detail emissions skip setupLayout.
     */
    private var layoutApplied: Boolean = false

    /**
     * The current pages collection; refreshPages cancels it before starting another, so one stream
     * feeds the adapter at a time.
     */
    private var pagesJob: Job? = null


    /**
     * Injection must come before the comicId check, and initContent must set binding and the
     * adapter before initVM's collectors and loadDetail results can touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        // An empty or null id shows a parameter-error toast and finishes without building views.
        if (comicId.isNullOrEmpty()) {
            ToastUtil.show(this, com.seldatra.ilisten.base.R.string.cmm_wrong_param)
            finish()
            return
        }

        // 页面初始化
        initContent()

        // 初始化ViewModel
        initVM()

        // Defaults to true, so the rating check runs unless the caller passes false.
        if (checkBlackList) {
            checkBlackList()
        }

        // 加载详情
        readingVM.loadDetail(showChapterList)
    }

    /**
     * The inflated menu holds the R.id.action item handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.comic_menu_reading, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only R.id.action opens the comic info; every item still goes to super for the result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action) {
            openComicInfo()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closes both dialogs and the panel fragments; panel removal uses commitAllowingStateLoss, so
     * it does not throw after state is saved. Then the icon loader memory cache is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissChapterListDialog()
        dismissSettingDialog()
        removeFragments()
        dismissBuyDialog()
        IconLoader.clearMemory(AppContext.get())
    }

    /**
     * binding must be inflated and set as content first, since the toolbar, list and refresh setup
     * below all read it.
     */
    private fun initContent() {
        // 初始化视图
        binding = ComicActivityReadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // FLAG_SECURE keeps the window from screenshots and from non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // 初始化返回键
        initBackPress()

        // 初始化透明的状态栏
        StatusBarUtils.setTranslucent(this)
        /// 顶栏
        initToolbar()
        // 阅读列表
        initRecyclerView()
        // 刷新UI组件
        initRefreshLayout()
    }

    /**
     * Each flow is collected in its own coroutine; launchWhenStarted suspends collection while the
     * activity is below STARTED, and the scroll flow waits for RESUMED.
     */
    private fun initVM() {
        lifecycleScope.launchWhenStarted {
            // 详情加载结果
            readingVM.detailFlow().collect {
                // data may be null; applyDetail returns early in that case.
                applyDetail(it.data)
            }
        }
        lifecycleScope.launchWhenStarted {
            readingVM.ratingFlow().collectLatest { event ->
                onContentRated(event, false)
            }
        }
        lifecycleScope.launchWhenStarted {
            readingVM.systemUiFlow().collectLatest {
                // Any pending visibility message is dropped, so only the newest value is applied.
                uiHandler.removeMessages(MSG_LOGIN_FREE)
                Message.obtain(uiHandler, MSG_LOGIN_FREE, it).sendToTarget()
            }
        }
        lifecycleScope.launchWhenStarted {
            readingVM.settingDialogFlow().collect {
                if (it) showSettingDialog() else dismissSettingDialog()
            }
        }
        lifecycleScope.launchWhenStarted {
            readingVM.chapterListFlow().collectLatest {
                if (it) showChapterListDialog() else dismissChapterListDialog()
            }
        }
        // 内容变化请求滑动
        lifecycleScope.launchWhenResumed {
            // collectLatest drops an unfinished scroll when a newer position arrives; positions
            // are applied with offset 0.
            readingVM.scrollFlow().collectLatest {
                scrollToPosition2(it)
            }
        }
        // Each login change launches a coroutine that re-requests pages once the activity is
        // resumed.
        EventBus.loginChanged().observe(this) {
            lifecycleScope.launchWhenResumed { readingVM.requestPages() }
        }
        // Each event reloads the detail without opening the chapter list; applyDetail then skips
        // setupLayout via layoutApplied but still restarts the pages job.
        EventBus.events().observe(this) {
            lifecycleScope.launchWhenResumed { readingVM.loadDetail(false) }
        }
    }

    /**
     * 根据漫画配置设置布局(只执行一次)
     */
    private fun setupLayout(force: Boolean, orientation: Int) {
        // Guard that makes the body run once per activity instance.
        if (layoutApplied) return
        layoutApplied = true

        // 根据横竖屏 调整展示
        requestedOrientation = if(force) {
            // force locks the screen to sensor landscape; otherwise the system chooses the
            // orientation.
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        // 页面的最大宽度
        val size = DensityUtils.getScreenSize(this)
        // The view model gets width, height, an orientation code of 0 when width is at least
        // height and 1 otherwise, and the maximum page width in pixels.
        readingVM.setupScreen(
            size.x, size.y,
            getScreenOrientation(), resources.getDimensionPixelSize(R.dimen.comic_reading_page_max_width)
        )

        // Landscape mode from the view model overrides pageMode: the list becomes horizontal
        // without a snap helper, so pages scroll freely.
        val continuous = readingVM.isLandscapeMode()
        // 列表展示方式
        if(continuous) {
            val manager = binding.rcvList.layoutManager as LinearLayoutManager
            manager.orientation = RecyclerView.HORIZONTAL
            // Horizontal layouts use direction 5 with left and right load views; the vertical case
            // below uses 10 with top and bottom views.
            binding.srl.setDirection(5)
            binding.srl.setLeftView(R.layout.comic_list_load_right)
            binding.srl.setRightView(R.layout.comic_list_load_right)
        }else {
            // orientation is detail.comic.pageMode: 2 pages horizontally one page per fling, 1
            // does the same with reversed layout, and any other value gives a vertical strip.
            when(orientation) {
                2 -> {
                    val manager = binding.rcvList.layoutManager as LinearLayoutManager
                    manager.orientation = RecyclerView.HORIZONTAL
                    // PagerSnapHelper settles each fling on a single page.
                    val snapHelper: SnapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(binding.rcvList)
                    binding.srl.setDirection(5)
                    binding.srl.setLeftView(R.layout.comic_list_load_right)
                    binding.srl.setRightView(R.layout.comic_list_load_right)
                }
                1 -> {
                    // A new manager with reverseLayout true lays item 0 out at the right edge, so
                    // reading moves right to left.
                    val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
                    binding.rcvList.layoutManager = manager
                    val snapHelper: SnapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(binding.rcvList)
                    binding.srl.setDirection(5)
                    binding.srl.setLeftView(R.layout.comic_list_load_right)
                    binding.srl.setRightView(R.layout.comic_list_load_right)
                }
                else -> {
                    val manager = binding.rcvList.layoutManager as LinearLayoutManager
                    manager.orientation = RecyclerView.VERTICAL
                    binding.srl.setDirection(10)
                    binding.srl.setTopView(R.layout.comic_list_load_bottom)
                    binding.srl.setBottomView(R.layout.comic_list_load_bottom)
                }
            }
        }

        // The quick area fits system windows only outside immersive mode, where the bars are
        // visible.
        binding.quickArea.setFitsSystemWindows(!readingVM.isImmersive())

        // 全屏及系统栏设置
        applyFullScreen()
    }

    /**
     * 配置响应系统UI区域变化
     */
    @SuppressLint("Deprecation")
    private fun initToolbar() {
        // Before Lollipop the toolbar is padded by the status bar height; from Lollipop on the
        // decor view gets an insets listener that passes insets through unchanged until
        // applyFullScreen replaces it.
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                return@setOnApplyWindowInsetsListener applyInsetsPassthrough(v, insets)
            }
        } else {
            binding.toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        }

        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates into it.
        setSupportActionBar(binding.toolbar)
        // 退出页面
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * Returns the insets untouched and changes no padding; applyFullScreen swaps in
     * applyInsetsWithPadding outside immersive mode.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun applyInsetsPassthrough(v: View, insets: WindowInsets): WindowInsets {
        return insets
    }

    /**
     * 监听系统UI区域变化，调整顶部Toolbar和底部区域
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun applyInsetsWithPadding(v: View, insets: WindowInsets): WindowInsets {
        // 顶部
        binding.toolbar.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        // 底部
        settingVM.setSelected(insets.stableInsetBottom)
        // The insets are returned, not consumed, so child views still receive them.
        return insets
    }

    /**
     * 设置阅读界面相关内容
     */
    private fun initRecyclerView() {
        // Starts as a vertical list; setupLayout later changes the orientation or installs another
        // manager.
        binding.rcvList.layoutManager = LinearLayoutManager(this)

        // The first callback asks the view model to switch immersive mode; the second reloads the
        // adapter through pageAdapter.refresh.
        val adapter = ComicReadingPageAdapter(
            this, comicId!!,
            { readingVM.triggerImmersiveMode() },
            { pageAdapter.refresh() }
        )
        // After each page update, the page label shows the first visible item when page numbers
        // are enabled.
        adapter.addOnPagesUpdatedListener {
            if (readingVM.isPageNumVisible()) {
                showPageModeLabel(visibleItems.getOrNull(0))
            }
        }
        binding.rcvList.adapter = adapter

        // All durations are 0 and change animations are off, so rebound pages swap content without
        // animation; the cast expects the default SimpleItemAnimator.
        val animator = binding.rcvList.itemAnimator
        if (animator != null) {
            animator.addDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            animator.removeDuration = 0
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        val list = binding.rcvList
        // Turns scroll states into load requests: a drag calls requestNextPages once, settling
        // calls requestSettlingPages and idle calls requestPreviousPages.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isUserScrolling = false
            // Last direction reported by isForward; null before the first one, and the states
            // below then count as backward.
            private var continuousType : Boolean? = null
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Marks the drag so the next onScrolled makes a single onScrollStart request.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isUserScrolling = true
                        if(readingVM.isPageNumVisible()) {
                            showPageModeLabel(visibleItems.getOrNull(0))
                        }
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        // Example: continuousType null or false gives a backward state, true gives
                        // a forward one, each tagged with SCROLL_STATE_SETTLING.
                        val state = ComicLoadState(if (continuousType==true) ComicLoadState.forward() else ComicLoadState.backward())
                        state.scrollState = newState
                        requestSettlingPages(state)
                    }
                    // Idle asks the view model about visible pages, then refreshes the page label.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val state = ComicLoadState(if (continuousType==true) ComicLoadState.forward() else ComicLoadState.backward())
                        state.scrollState = newState
                        requestPreviousPages(state)
                        if(readingVM.isPageNumVisible()) {
                            showPageModeLabel(visibleItems.getOrNull(0))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Apart from the first scroll of a drag, only a change of scroll direction triggers
                // a request. Repeated onScrolled calls in the same direction are ignored until the
                // direction flips.
                var continuousChange: Boolean? = readingVM.isForward(dx, dy)
                // isUserScrolling is set by a drag and consumed by the first scroll after it, so
                // onScrollStart runs once per drag.
                if (isUserScrolling) {
                    isUserScrolling = false
                    // When isForward returns null the last known direction is used; if both are
                    // null the state is backward.
                    val state = ComicLoadState(if ((continuousChange ?: continuousType)==true) ComicLoadState.forward() else ComicLoadState.backward())
                    state.scrollState = RecyclerView.SCROLL_STATE_DRAGGING
                    requestNextPages(state)
                }
                // Example: two forward onScrolled calls in a row: the first sets continuousType to
                // true and requests pages, the second matches it, becomes null and requests
                // nothing.
                if(continuousChange == continuousType){
                    continuousChange = null
                }
                if(continuousChange != null) {
                    continuousType = continuousChange
                    if (scrollEnabled) {
                        // In landscape mode pages are always requested forward, whatever the
                        // direction.
                        readingVM.requestPages(if(readingVM.isLandscapeMode()) true else continuousChange)
                    }
                    scrollEnabled = true
                }
            }
        })
        // Raises the maximum fling speed to 8000 pixels per second through setFlingVelocity.
        setFlingVelocity(list, 8000)
    }

    /**
     * 修改RecyclerView滑动速度
     */
    private fun setFlingVelocity(recyclerView: RecyclerView, velocity: Int) {
        // Reads the private mMaxFlingVelocity field by reflection; any failure, including the
        // field not being declared on the runtime class, is printed and the default speed stays.
        try {
            val field =  recyclerView::class.java.getDeclaredField("mMaxFlingVelocity")
            field.isAccessible = true
            field.set(recyclerView,velocity)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 返回键处理
     */
    private fun initBackPress() {
        // 返回
        onBackPressedDispatcher.addCallback(this) {
            // 退出阅读
            readingVM.onExit()
            // The callback disables itself before dispatching again, so the second dispatch
            // reaches the default back handling instead of this callback.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * 配置刷新组件
     */
    private fun initRefreshLayout() {
        // Pulls of type 1 or 2 check the first visible page, 4 or 8 the last, through
        // scrollToNextPage; other types do nothing.
        binding.srl.setOnRefreshCallback(object: SwipeToRefreshLayout.OnRefreshCallback {
            override fun onRefresh(type: Int) {
                when(type) {
                    1, 2 -> {
                        scrollToNextPage(false)
                    }
                    4, 8 -> {
                        scrollToNextPage(true)
                    }
                    else -> {}
                }
                // finishRefresh(0) ends the pull at once, so no refresh state stays on screen.
                binding.srl.finishRefresh(0)
            }
        })
    }

    /**
     * Offset 0 puts the item at the start edge of the list.
     */
    private fun scrollToPosition2(position: Int) {
        (binding.rcvList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Scrolls nothing: it takes the last (left true) or first visible page, asks for its panel if
     * that page is locked, and otherwise schedules removing the panels.
     */
    fun scrollToNextPage(left: Boolean) {
        if(left) {
            val last = findLastVisibleItem()
            if(last != null) {
                applySystemUiVisibility(true, last)
            }else {
                applySystemUiVisibility(false, null)
            }
        }else {
            val first = findPrevVisibleItem()
            if(first != null) {
                applySystemUiVisibility(true, first)
            }else {
                applySystemUiVisibility(false, null)
            }
        }
    }

    /**
     * 应用系统 Insets 设置
     */
    private fun applyFullScreen() {
        // 沉浸式
        if(readingVM.isImmersive()) {
            // Immersive mode hides the system bars, reports 0 to settingVM.setSelected and keeps
            // the passthrough insets listener.
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            settingVM.setSelected(0)
            return
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Outside immersive mode on Lollipop and later, the listener pads the toolbar by the
            // top inset and reports the bottom stable inset.
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                return@setOnApplyWindowInsetsListener applyInsetsWithPadding(v, insets)
            }
            return
        }

        // Before Lollipop the toolbar is padded by the status bar height.
        binding.toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
    }

    /**
     * 显示设置Dialog
     */
    fun showSettingDialog() {
        // A new dialog is built on each call; setting changes go to settingVM and clicks to
        // readingVM.onSettingClick.
        settingDialog =
            ComicReadingSettingDialog(this, readingVM.isImmersive(), { setting-> settingVM.changeSetting(setting) },{ type-> readingVM.onSettingClick(type)})
        // The current setting is bound before the dialog is shown.
        settingDialog?.apply { bind(settingVM.getSetting()); show() }
    }

    /**
     * 异步加载并显示
     */
    fun refreshPages(opt: ComicLoadState, pageMode: Int) {
        // Cancelling first keeps an older stream from submitting pages after the new one starts.
        pagesJob?.cancel()
        pagesJob = lifecycleScope.launchWhenStarted {
            // Each emission is submitted to the adapter, and after submitData returns the page
            // mode is posted for the hint.
            readingVM.pagesFlow(opt).collectLatest {
                pageAdapter.submitData(it)
                Message.obtain(uiHandler, MSG_PAGE_MODE, pageMode).sendToTarget()
            }
        }
    }

    /**
     * 根据屏幕宽高判断横竖屏
     */
    private fun getScreenOrientation(): Int {
        val size = DensityUtils.getScreenSize(this)
        // Example: 1080 by 2400 gives 1; a square screen counts as 0 because of the >= test.
        return if(size.x >= size.y) {
            0
        }else {
            1
        }
    }


    /// 章节列表
    /**
     * 显示当前漫画的章节列表
     */
    fun showChapterListDialog() {
        // An existing dialog under the tag is reused. The goods banner asks by the comic's id and
        // type key.
        val dialog = supportFragmentManager.findFragmentByTag(ComicChapterListDialog.dialogTag)
                as? ComicChapterListDialog ?: ComicChapterListDialog.newInstance(comicId!!,
            comicId!!,
            "comic",
            readingVM.isImmersive())
        // A dialog already added is not shown again, so repeated true emissions do not stack
        // dialogs.
        if (!dialog.isAdded) {
            dialog.showDialog(supportFragmentManager)
        }
    }

    /**
     * 取消章节列表Dialog
     */
    fun dismissChapterListDialog() {
        // Dismisses only when the dialog is added, per dismissIfAdded.
        ComicChapterListDialog.dismissIfAdded(supportFragmentManager)
    }

    /**
     * 章节选择事件处理
     */
    override fun onChapterSelected(vo: ChapterEntry) {
        // Open panels are removed, then the view model jumps to the chapter with page argument 1.
        removeFragments()
        readingVM.jumpToChapter(vo.id, 1)
        // For a chapter not bought, a ComicPageItem for that chapter marked not unlocked is
        // passed, so applySystemUiVisibility can schedule its panel.
        if(!vo.isBought) {
            comicId?.let {
                applySystemUiVisibility(true, ComicPageItem(it, vo.id, readingVM.isLandscapeMode(), 1, isUnlocked = false))
            }
        }
    }

    // 打开订单服务
    private fun showOrderService() {
        //获取 订单服务
        val orderService = RouterHelper.getService(IOrderService::class.java)
        if (orderService != null) {
            // A null order parameter opens nothing and shows no toast; only a missing service
            // shows the not-supported toast.
            val orderParam = readingVM.orderParam() ?: return
            orderService.openOrderPage(this, orderParam, "C", true)
        } else {
            ToastUtil.show(this, R.string.cmm_not_support)
        }
    }

    /**
     * Collects once the activity is created, earlier than the STARTED collectors; willFinish true
     * makes confirming the alert close the page.
     */
    fun checkBlackList(){
        lifecycleScope.launchWhenCreated {
            actionVM.flowContextRated(comicId).collect {
                onContentRated(it, true)
            }
        }
    }

    /**
     * Panels are removed before the login screen is opened.
     */
    override fun onLogin() {
        removeFragments()
        RouterHelper.toLogin(this)
    }
    /// 购买相关
    override fun onReload() {
        // Reloading pages lets the adapter pick up the changed chapter state.
        readingVM.requestPages()
    }

    override fun onUnlocked() {
        readingVM.requestPages()
    }
    override fun onCancel() {
        removeFragments()
    }

    override fun onPayResult(
        success: Boolean,
        code: Int,
        msg: String?
    ) {
        // On success only codes 0, 1004 and 1005 show a snackbar, with msg replacing the default
        // text; any other code shows nothing.
        if (success){
            lifecycleScope.launch {
                val text = when(code) {
                    0 -> msg ?: getString(R.string.comic_buy_auto_suc)
                    1004 -> msg ?: getString(R.string.comic_buy_auto_failed_yue)
                    1005 -> msg ?: getString(R.string.comic_buy_auto_failed)
                    else -> return@launch
                }
                // The snackbar shows for 3000 ms while showDelayMs is 3200 ms; the dismiss
                // callback below sets it back.
                val count = 3200
                val duration = 3000
                showDelayMs = count.toLong()
                val snackBar = Snackbar.make(binding.root, text, duration)
                    .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                val layout = (snackBar.view)
                layout.setBackgroundResource(R.drawable.comic_shape_bg_toast)
                val message = layout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                // Code 0 uses the success icon; 1004 and 1005 use the failure icon.
                val icon = ResourcesCompat.getDrawable(resources, if(code == 0) R.drawable.comic_ic_buy_suc else R.drawable.comic_ic_buy_fail, null)
                if (icon != null) {
                    // Bounds must be set because setCompoundDrawables draws with the drawable's
                    // own bounds.
                    icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    message.setCompoundDrawables(icon, null, null, null)
                    message.compoundDrawablePadding = DensityUtils.dp2px(this@ComicReadingActivity, 10f)
                }
                snackBar.setTextColor(Color.WHITE)
                snackBar.setAction(R.string.comic_buy_auto_setting){ readingVM.onSettingClick(1) }.setActionTextColor(
                    Color.parseColor("#FFFEB800")
                )
                // New params keep the snackbar's width and height, then set a 320 dp width and
                // center gravity.
                val params = FrameLayout.LayoutParams(
                    snackBar.view.layoutParams.width,
                    snackBar.view.layoutParams.height
                )
                val contentWidth = DensityUtils.dp2px(snackBar.view.context, 320f)
                params.width = contentWidth
                params.gravity = Gravity.CENTER
                snackBar.view.layoutParams = params
                // Dismissal, by timeout, action or swipe, restores showDelayMs from hideDelayMs.
                snackBar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>(){
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        showDelayMs = hideDelayMs
                    }
                })
                snackBar.show()
            }
        }else{
            // On failure each code picks its own default toast string; 1001 and 1003 share one,
            // and msg replaces the default when present.
            when(code){
                0 -> {
                    ToastUtil.showText(this, msg ?: getString(R.string.comic_buy_suc)) // 购买成功
                }
                1001, 1003 -> {
                    ToastUtil.showText(this, msg ?: getString(R.string.comic_buy_failed_already))
                }
                1004 -> {
                    ToastUtil.showText(this, msg ?: getString(R.string.comic_buy_failed_yue))
                }

                else -> {
                    ToastUtil.showText(this, msg ?: getString(R.string.comic_buy_failed))
                }
            }
        }
    }

    /**
     * 内容受限时提示，可选择确认后关闭页面
     */
    fun onContentRated(vo: Pair<Int, String?>, willFinish: Boolean) {
        // Only a first value of 1 shows the alert; any other value is ignored.
        if (vo.first == 1) {
            lifecycleScope.launchWhenStarted {
                // While a dialog is showing, only one that closes the page replaces it.
                if (buyDialog?.isShowing == true && !willFinish) return@launchWhenStarted
                // The old dialog is closed before the field is replaced, so only one alert is
                // open.
                dismissBuyDialog()
                buyDialog = AlertDialog.Builder(this@ComicReadingActivity)
                    .setTitle(R.string.cmm_sys)
                    .setMessage(vo.second ?: getString(R.string.comic_detail_content_rated))
                    .setCancelable(false)
                    .setPositiveButton(com.seldatra.ilisten.base.R.string.cmm_confirm) { _, _ ->
                        if (willFinish) {
                            // The alert cannot be cancelled, so confirming is the only way out; it
                            // finishes the page only for the blacklist check.
                            finish()
                        }
                    }
                    .setOnDismissListener { if (buyDialog === it) buyDialog = null }
                    .show()
            }
        }
    }

    /// 处理异步请求的事件
    /**
     * 处理详情加载结果
     */
    fun applyDetail(detail: ChapterDetail?) {
        // Detail results with no data are ignored.
        if (detail == null) {
            return
        }
        // With page numbers visible the status bar uses dark text.
        if (readingVM.isPageNumVisible()) {
            StatusBarUtils.setDarkText(this)
        }
        if (readingVM.isLightTheme()) {
            binding.root.setBackgroundColor(Color.WHITE)
        }
        // White background applies in light theme, or when following the system theme outside
        // night mode.
        if (readingVM.followSystemTheme() && !FeatureFlags.isNightMode(this)) {
            binding.root.setBackgroundColor(Color.WHITE)
        }
        // Layout setup runs before applyChapterDetail, so the list's layout manager is set before
        // the first pages are submitted.
        setupLayout(detail.comic.isLandscape, detail.comic.pageMode)
        applyChapterDetail(detail)
    }

    /**
     * 处理章节详情加载的结果
     */
    @SuppressLint("InflateParams")
    fun applyChapterDetail(detail: ChapterDetail) {
        // Panels for the previous content are removed before the new detail is bound.
        removeFragments()
        // 漫画信息
        bindComicInfo(detail.comic)
        // 当前章节信息
        bindBottomControls(detail.setting, detail.hasPeripheral)

        // 如果指定了章节就先获取章节信息
        if(!chapterId.isNullOrEmpty()) {
            // The chapter id is consumed once and cleared, so later detail reloads do not jump
            // back to it.
            readingVM.jumpToChapter(chapterId!!, -1)
            chapterId = null
            refreshPages(ComicLoadState(ComicLoadState.initial()), detail.comic.pageMode)
        }else {
            // 刷新列表
            val pageModel = detail.comic.pageMode
            refreshPages(ComicLoadState(ComicLoadState.initial()), pageModel)
        }
    }

    /**
     * 显示头部信息
     */
    @SuppressLint("SetTextI18n")
    fun bindComicInfo(comic: ComicInfo) {
        // 显示头部信息
        ImageLoader.load(binding.toolbarCover, StringUtils.imageUrl(comic.coverUrl, 10), com.seldatra.ilisten.base.R.drawable.cmm_shape_bg_default)
        binding.toolbarTitle.text = comic.title
        // 评分
        comic.score.takeIf { it > 0 }?.let {
            binding.toolbarRate.progress = it.toInt()
            binding.toolbarRateText.text = it.toString()
            binding.toolbarRate.visibility = View.VISIBLE
            binding.toolbarRateText.visibility = View.VISIBLE
            binding.toolbarActionText.text = ""
        } ?: run {
            // 评论
            binding.toolbarRate.visibility = View.GONE
            binding.toolbarRateText.visibility = View.GONE
            binding.toolbarActionText.text = getString(R.string.comic_detail_comment_empty)
        }
        // Read count above 0 is appended after a space; example: score 0 and read count 0 give the
        // empty-comment text followed by one trailing space.
        binding.toolbarActionText.text = "${binding.toolbarActionText.text} ${comic.readCount.takeIf { it > 0 }?.let { getString(R.string.comic_detail_action_str, it) }.orEmpty()}"
    }

    /**
     * 底部操作区
     */
    fun bindBottomControls(setting: ChapterBody, hasPeripheral: Boolean) {
        // Listeners are attached again on each detail, replacing earlier ones.
        settingVM.setSetting(setting)
        binding.btnCatalog.setOnClickListener { readingVM.onActionClick(1) }
        // The goods group is shown only when the detail reports peripherals.
        if (hasPeripheral) {
            binding.grpGoods.visibility = View.VISIBLE
            binding.btnGoods.setOnClickListener { showPeripheralDialog() }
        } else {
            binding.grpGoods.visibility = View.GONE
        }
        binding.btnSetting.setOnClickListener { readingVM.onSettingClick(1) }
    }

    /**
     * 延迟处理购买面板的显示或移除
     */
    @Suppress("DEPRECATION")
    @SuppressLint("SwitchIntDef")
    fun applySystemUiVisibility(systemUiVisibility: Boolean, item: ComicPageItem?) {
        // Showing is skipped when the item or its chapter id is null or a panel for that chapter
        // is already present; in order mode 1 a chapter with payType 2 opens the order page
        // instead.
        if (systemUiVisibility) {
            readingVM.detailFlow().value.data?.takeIf { it.orderMode == 1 }?.apply {
                // return leaves applySystemUiVisibility, not only the apply block.
                val chpId = item?.chapterId ?: return
                if (isPaidChapter(chpId)) {
                    showOrderService()
                    return
                }
            }

            if (item != null) {
                val chapterId = item.chapterId ?: return
                if (hasBuyFragment(chapterId)) return
            } else return
        }
        // Any pending show or hide is dropped, so within 200 ms the last call wins.
        uiHandler.removeMessages(MSG_PAGE_BUY)
        val msg = Message.obtain()
        msg.what = MSG_PAGE_BUY
        msg.arg1 = if (systemUiVisibility) 1 else 0
        msg.obj = item
        uiHandler.sendMessageDelayed(msg, 200)
    }

    /**
     * Chapters with payType 4 get the login-free panel; all others get the buy panel.
     */
    fun showPageBuy(item: ComicPageItem) {
        if (isFreeOrPaidChapter(item.chapterId)) {
            showLoginFreeFragment(item)
        } else  {
            showBuyFragment(item)
        }
    }
    /// 登录免费章节
    fun showLoginFreeFragment(item: ComicPageItem){
        // When FeatureFlags.isAvailable is false no panel is shown.
        if(!FeatureFlags.isAvailable(this)) {
            return
        }
        binding.frgBuy.visibility = View.VISIBLE

        // The tag frgComicLoginFree is what removeFragments and hasBuyFragment look up.
        val panel = ChapterLoginFreeFragment.newInstance(item.chapterId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frgBuy, panel, "frgComicLoginFree")
            .commitAllowingStateLoss()
    }

    /// 收费章节 购买面板
    fun showBuyFragment(item: ComicPageItem) {
        if(!FeatureFlags.isAvailable(this)) {
            return
        }

        binding.frgBuy.visibility = View.VISIBLE

        // 显示Fragment
        val panel = ComicBuyingFragment.newInstance(item.comicId,
            item.chapterId, !readingVM.isAutoBuy())

        // The third newInstance argument is the negation of isAutoBuy; replace drops any panel
        // already in frgBuy.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frgBuy, panel, ComicBuyingFragment.FRAGMENT_TAG)
        // The view model is told of the panel before the transaction is committed.
        readingVM.onBuyPanelShown()
        transaction.commitAllowingStateLoss()
    }

    /**
     * 获取当前可见的条目列表
     */
    protected val visibleItems: List<ComicPageItem>
        get() {
            // Returns the adapter snapshot between the first and last visible positions, nulls
            // removed.
            val manager = binding.rcvList.layoutManager
            if(manager !is LinearLayoutManager) {
                return  emptyList()
            }
            val adapter = binding.rcvList.adapter as ComicReadingPageAdapter
            val items = adapter.snapshot()
            if(items.isEmpty()) {
                return emptyList()
            }
            // 当前的显示内容
            val start = manager.findFirstVisibleItemPosition()
            val end = manager.findLastVisibleItemPosition()
            if(start < 0 || end < 0) {
                return emptyList()
            }
            if(start < items.size) {
                // Example: snapshot size 10, first 3, last 5 gives indexes 3 to 5; the end is
                // clamped to the size, and a start at or past the size gives an empty list.
                val datas = items.subList(start, minOf(end + 1, items.size))
                return datas.filterNotNull()
            }
            return emptyList()
        }

    /**
     * 查找当前页面第一个可见且未解锁的条目
     */
    fun findPrevVisibleItem() : ComicPageItem? {
        // Null when no position is visible (-1 makes getOrNull null) or when the first visible
        // page is unlocked.
        return pageAdapter.snapshot().items.getOrNull(pageLayoutManager.findFirstVisibleItemPosition())
            ?.let { if(!it.isUnlocked) it else null }
    }

    /**
     * 查找当前页面最后一个可见且未解锁的条目
     */
    fun findLastVisibleItem() : ComicPageItem? {
        // Same rule as findPrevVisibleItem, using the last visible position.
        return pageAdapter.snapshot().items.getOrNull(pageLayoutManager.findLastVisibleItemPosition())
            ?.let { if(!it.isUnlocked) it else null }
    }

    fun requestPreviousPages(state: ComicLoadState) {
        // Exceptions from the view model are printed, so a failing request does not crash the
        // scroll callback.
        runCatching {
            readingVM.onScrollIdle(visibleItems, state)
        }.exceptionOrNull()?.printStackTrace()
    }

    fun requestSettlingPages(state: ComicLoadState) {
        runCatching {
            readingVM.onScrollSettling(visibleItems, state)
        }.exceptionOrNull()?.printStackTrace()
    }

    fun requestNextPages(state: ComicLoadState) {
        runCatching {
            readingVM.onScrollStart(visibleItems, state)
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * 卸载页面上的购买及登录免费面板
     */
    protected fun removeFragments() {
        // When FeatureFlags.isAvailable is false no panel is removed.
        if(!FeatureFlags.isAvailable(this)) {
            return
        }
        // 移除购买页面
        supportFragmentManager.findFragmentByTag(ComicBuyingFragment.FRAGMENT_TAG)?.also {
            // Only an added fragment is removed; the commit allows state loss, so this also works
            // after state is saved.
            if(it.isAdded) {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }

        // 移除登录免费页面
        supportFragmentManager.findFragmentByTag("frgComicLoginFree")?.also {
            if(it.isAdded) {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    /**
     * 关闭提示对话框
     */
    protected fun dismissBuyDialog() {
        // The reference is cleared whether or not the dialog was showing.
        buyDialog?.apply {
            if(this.isShowing) {
                this.dismiss()
            }
        }
        buyDialog = null
    }

    protected fun dismissSettingDialog() {
        settingDialog?.apply {
            if(this.isShowing) {
                this.dismiss()
            }
        }
        settingDialog = null
    }

    /**
     * 是否已显示该章节的购买或登录免费面板
     */
    private fun hasBuyFragment(chpId: String) : Boolean {
        // True when the buy panel's CHAPTER_ID_KEY argument or the login-free panel's chp_id
        // argument equals chpId; the buy panel is checked first.
        val fragment = (supportFragmentManager.findFragmentByTag(ComicBuyingFragment.FRAGMENT_TAG)?.let {
            if (it.arguments?.getString(ComicBuyingFragment.CHAPTER_ID_KEY) == chpId) it else null
        }?:supportFragmentManager.findFragmentByTag("frgComicLoginFree")?.let { if (it.arguments?.getString("chp_id")== chpId) it else null })?: return false
        return true
    }

    /**
     *  是否为登录免费章节
     */
    @Suppress("DEPRECATION")
    private fun isFreeOrPaidChapter(chpId: String?) : Boolean {
        // Looks the chapter up in the current detail's chapter list; a missing detail, list or
        // chapter gives false.
        val freeChp =
            readingVM.detailFlow().value.data?.let {
            it.chapters?.firstOrNull { chapter -> chapter.id == chpId }
        }

        // Only payType 4 counts as a login-free chapter.
        return (freeChp?.payType == 4)
    }
    /**
     * 是否为收费章节
     */
    @Suppress("DEPRECATION")
    private fun isPaidChapter(chpId: String) : Boolean {
        val freeOrPaidChp=
            readingVM.detailFlow().value.data?.let {
                it.chapters?.firstOrNull { chapter -> chapter.id == chpId }
            }
        // Only payType 2 counts; a missing chapter gives false.
        return freeOrPaidChp?.payType == 2
    }

    override fun onClose() {
        // Closing the panel removes both panel fragments.
        removeFragments()
    }

    /**
     * 控制Toolbar及系统栏的显隐
     */
    @Synchronized
    private fun applySystemBars(hide: Boolean) {
        // The toolbar follows hide directly, while system bars show only when hide is false and
        // the status bar flag is off; example: hide false with the flag on shows the toolbar and
        // hides the bars.
        applyToolbarVisibility(!hide)
        applySystemBarsVisibility(!FeatureFlags.isStatusBarHidden() && !hide)
    }
    /**
     * 控制系统状态栏和导航栏的显隐
     */
    fun applySystemBarsVisibility(systemUiVisibility: Boolean) {
        if(systemUiVisibility){
            WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
        }else {
            // Before the bars are hidden, content may extend into the cutout; hidden bars come
            // back briefly on swipe.
            applyDisplayCutout()
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        }
    }
    /**
     * 控制Toolbar的显隐
     * @param visible 是否显示
     */
    @Suppress("DEPRECATION")
    protected fun applyToolbarVisibility(visible: Boolean) {
        // Toolbar, its background and the quick area change visibility together.
        if(visible) {
            binding.toolbar.visibility = View.VISIBLE
            binding.toolbarBg.visibility = View.VISIBLE
            binding.quickArea.visibility = View.VISIBLE
        }else {
            binding.toolbar.visibility = View.GONE
            binding.toolbarBg.visibility = View.GONE
            binding.quickArea.visibility = View.GONE
        }
    }
    /**
     *  显示当前页码
     */
    protected fun showPageModeLabel(item: ComicPageItem?) {
        // Nothing shows without a page item or with empty page text; the second label appears only
        // for wide, split pages that are not full pages, in reading mode 1 or 2.
        if(item != null && item.pageNumText.isNotEmpty()) {
            binding.tvPageNum.visibility = View.VISIBLE
            binding.tvPageNum.setBackgroundResource(R.drawable.comic_shape_reading_page_num_bg)
            binding.tvPageNum.text = item.pageNumText
            if(!item.isFullPage && item.isWide && item.isSplit) {
                val readingMode = readingVM.pageMode()
                if(readingMode == 1 || readingMode == 2){
                    binding.tvPageEnd.visibility = View.VISIBLE
                    binding.tvPageEnd.setBackgroundResource(R.drawable.comic_shape_reading_page_num_bg)

                    // The end text has priority; otherwise mode 2 shows the left-split text and
                    // mode 1 the right-split text.
                    binding.tvPageEnd.text = if(item.isEnd){
                        getString(R.string.comic_read_page_list_end)}
                    else if (readingVM.pageMode() == 2)
                        getString(R.string.comic_read_page_list_split_left)
                    else
                        getString(R.string.comic_read_page_list_split_right)
                }else {
                    binding.tvPageEnd.visibility = View.GONE
                    binding.tvPageEnd.background = null
                }
            }else{
                binding.tvPageEnd.visibility = View.GONE
                binding.tvPageEnd.background = null
            }
        }else {
            binding.tvPageNum.visibility = View.GONE
            binding.tvPageNum.background = null
            binding.tvPageEnd.visibility = View.GONE
            binding.tvPageEnd.background = null
        }
    }
    /**
     * 应用Cutout配置
     */
    protected fun applyDisplayCutout() {
        // API大于或等于28时，应用Cutout配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are changed and assigned back, since the window applies new
            // attributes only on assignment.
            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }
    }

    /**
     * 显示翻页方式提示, -1 时移除
     */
    fun showPageHint(mode: Int) {
        // -1 removes the hint view from the root and returns.
        if(mode == -1) {
            hintView?.let {
                binding.root.removeView(it)
            }
            return
        }

        // get or create hint view
        if(hintView == null) {
            // ViewStub inflation replaces the stub in its parent, so it happens only while
            // hintView is null.
            hintView = binding.stubHint.inflate()
        }
        hintView?.also {
            val viewBinding = ComicReadHintBinding.bind(it)
            // Mode 2 puts the right-hand icon and text on top; any other mode uses the left-hand
            // ones.
            viewBinding.tvHint.setCompoundDrawables(null,
                ContextCompat.getDrawable(this,
                    if(mode == 2)
                        R.drawable.comic_ic_reading_hint_right
                    else
                        R.drawable.comic_ic_reading_hint_left
                )?.apply {
                    //设置边界，没有设置不显示图片
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }, null, null
            )
            viewBinding.tvHint.setText(if(mode == 2)
                R.string.comic_reading_page_mode_hint_right
            else
                R.string.comic_reading_page_mode_hint_left
            )

            // The button tells the view model the hint was dismissed, then removes the view.
            viewBinding.btnHint.setOnClickListener { readingVM.dismissHint(); showPageHint(-1) }
        }
    }

    fun openComicInfo() {
        // Opened from the detail page, the info action returns there instead of opening a new info
        // page.
        if (fromDetail) {
            onBackPressedDispatcher.onBackPressed()
            return
        }
        RouterHelper.build("/comic/info").withString("comic_id", comicId).navigation(this)
    }

    fun showPeripheralDialog() {
        // An existing dialog is reused. The goods are asked for by the comic's id and type key; without an id, nothing is shown.
        val dialog = (supportFragmentManager.findFragmentByTag(ComicPeripheralProductDialog.TAG)
                as? ComicPeripheralProductDialog) ?: ComicPeripheralProductDialog.newInstance(
            comicId ?: return,
            "comic",
            readingVM.isImmersive())
        // A dialog already added is not shown a second time.
        if (!dialog.isAdded) {
            dialog.showDialog(supportFragmentManager)
        }
    }
}
