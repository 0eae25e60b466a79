/*
 * Shows a detail screen for one item, loaded through an activity-scoped DetailVM keyed by the
 * objId and objType arguments that newInstance stores. onViewCreated binds the view, subscribes to
 * the view model's flows and app-wide events, and registers the action result launcher together
 * with outline and listeners. Only after that does it ask the view model to load. Each detail
 * emission renders the header, tags, badges, counters and theme colors taken from cover or
 * background bitmaps via Palette. The first emission also creates the three-page pager, its tabs
 * and the ad banner, while posted layout passes align buttons and tabs with the toolbar and status
 * bar.
 */
package com.seldatra.ilisten.time.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.palette.graphics.Palette
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.content.databinding.StoryAiDialogBinding
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog
import com.seldatra.ilisten.content.ui.dialog.ContentActionDialog
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentDetailBinding
import com.seldatra.ilisten.time.uc.CoverRatio
import androidx.fragment.app.activityViewModels
import kotlinx.coroutines.flow.map
import router.LoginGuard
import com.seldatra.ilisten.time.vm.DetailVM
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.repository.Resource
import adloader.ADListener
import adloader.ADLoader
import adloader.ADParams
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import bus.AppEvents
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.imageloader.RequestCallback
import com.seldatra.ilisten.base.utils.NumberFormatter
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.applyTabStyle
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.base.utils.setOnSingleClickListener
import com.seldatra.ilisten.content.ui.dialog.ContentDialog
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.service.IShareService
import com.seldatra.ilisten.time.databinding.TimViewItemTagBinding
import com.seldatra.ilisten.time.ui.view.PeripheralProductDialog
import com.seldatra.ilisten.time.ui.view.SignDialog
import com.seldatra.ilisten.time.ui.view.TipsDialog
import com.seldatra.ilisten.widget.HDrawerLayout
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.ilisten.base.utils.ImageLoader
import model.ActionParam as ActionParams
import params.CommentParams
import model.DetailStats
import model.LinkedTimeDetail
import model.ResourceTypes
import model.SignedTimeDetail
import model.TargetTimeDetail
import model.TimeDetail
import model.actionDoneLabel
import model.actionLabel
import model.typeKey
import model.typeName
import route.RouteRequest as RouteUri
import router.RouterHelper
import app.account.AccountManager
import appbar.AppBarStateChangeListener as AppBarStateListener
import widget.TipListener
import kotlin.math.roundToInt

class DetailFragment : Fragment(R.layout.tim_fragment_detail), TabLayout.OnTabSelectedListener, TipListener {

    /**
     * Assigned in onCreateView by inflating, then replaced in onViewCreated by a binding over the
     * same root view; every other member reads it, so none of them may run before onCreateView.
     */
    private lateinit var binding: TimFragmentDetailBinding

    /**
     * Resolved lazily from the hosting activity's ViewModelProvider, so the instance lives in the
     * activity's store and is shared with anything else that asks the activity for DetailVM.
     */
    private val vm: DetailVM by lazy { ViewModelProvider(requireActivity())[DetailVM::class.java] }
    /**
     * Created on first use with the shared view model; the same instance is added to the app bar
     * in initView and handed to the scrim helper in applyScrim.
     */
    private val offsetListener: OffsetListener by lazy { OffsetListener(vm) }
    /**
     * Last color passed to onScrimChanged; null until the first call, and used to skip repeated
     * work for an unchanged color.
     */
    private var curTheme: Int? = null

    /**
     * Latest detail passed to bindFullContent, read back by reloadBanner to redraw the theme.
     */
    private var boundItem: TimeDetail? = null

    // ------------------ LIFECYCLE ------------------ //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init binding
        binding = TimFragmentDetailBinding.bind(view)

        // Flows are collected and the result launcher, outline and listeners are set up before
        // initData starts the load, so the first emissions already find their collectors and views
        // in place.
        initView()
        initViewModel()
        setupActivityResult()
        initData()
    }

    private fun initView() {
        // Keeps the shared toggleStarBtn flag and the scrolled-to-top state in step with app bar
        // offsets.
        binding.appBar.addOnOffsetChangedListener(offsetListener)

        // summary
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts whenever the view reaches STARTED and is cancelled below it, so
            // the title shows the newest detail after returning to the screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.detailState.collectLatest { resSummary ->
                    if (resSummary.status == Resource.ResourceStatus.SUCCESS) {
                        // A success without data only ends this emission; collectLatest keeps
                        // waiting for the next one.
                        val data = resSummary.data ?: return@collectLatest
                        bindDetail(data)
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        // data
        viewLifecycleOwner.lifecycleScope.launch {
            // UiStateCollector handles every status of the same detail flow; this collection lasts
            // for the whole view lifecycle, not only while started.
            vm.detailState.collect(UiStateCollector(this@DetailFragment))
        }
        // tabPosition
        viewLifecycleOwner.lifecycleScope.launch {
            // TabPositionCollector drops negative positions and jumps the pager to the others
            // without animation.
            vm.tabPosition.collect(TabPositionCollector(this@DetailFragment))
        }
        //tab
        viewLifecycleOwner.lifecycleScope.launch {
            // Switches between the comment counter and the action counter depending on whether the
            // selected tab is the pager's last page.
            vm.curTab.collectLatest { index ->
                updateCommentCountOf(index)
            }
        }
        // action state
        viewLifecycleOwner.lifecycleScope.launch {
            vm.actionState.collectLatest { state ->
                if (state != null) {
                    when (state.status) {
                        Resource.ResourceStatus.SUCCESS -> {
                            // Only successful action results reach the tip and button updates;
                            // loading and failure states leave the buttons as they are.
                            showTipIfNeededOf(state.data)
                            updateActionStateOf(state.data)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
        // launchWhenStarted suspends this collector while the fragment is below STARTED instead of
        // cancelling it.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.detailState.collect { resource ->
                val detail = resource.data ?: return@collect
                // Checked before bindFullDetail, which creates the adapter on its first call, so
                // the banner is set up once per view.
                val firstBind = binding.viewpager.adapter == null
                bindFullDetail(detail)
                if (firstBind) {
                    setupBannerView()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Shows a positive comment count and hides the counter otherwise.
            viewModel.commentCount.collect {
                updateCommentCount(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // bindData refreshes only the toolbar actions, stats panel and action count for each
            // change, without rebuilding the header or pager.
            viewModel.detailChanged.collectLatest {
                bindData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle uses the fragment's own lifecycle here, not the view's.
            viewModel.bottomState.flowWithLifecycle(lifecycle).collectLatest {
                bindBottomBar(it.data)
                showTipIfNeededOf(it.data)
            }
        }
        AppEvents.contentChanged().observe(viewLifecycleOwner) {
            // Only events whose scope is "time" reach this screen's view model.
            if (it.scope == "time") viewModel.refresh()
        }
        AppEvents.contentUpdated().observe(viewLifecycleOwner) {
            if (it.scope == "time") viewModel.onContentUpdated(it.payload)
        }
        AppEvents.orderResult().observe(viewLifecycleOwner) {
            // Result codes other than 0 and -1 are ignored; for those two the action fragment is
            // dropped and the bottom area is rebuilt from a fresh bottom state.
            if (it.code != 0 && it.code != -1) {
                return@observe
            }
            // commitAllowingStateLoss lets the removal go through even after state was saved;
            // bindFullDetail adds an action fragment again only when none is found under the tag.
            childFragmentManager.findFragmentByTag(actionFragmentTag)?.also { f ->
                childFragmentManager.beginTransaction().remove(f)
                    .commitAllowingStateLoss()
            }
            clearBottomArea()
            viewModel.refreshBottom()
        }
        // A user change clears the bottom area the same way as an accepted order result, without
        // checking any code.
        AppEvents.userChanged().observe(viewLifecycleOwner) {
            childFragmentManager.findFragmentByTag(actionFragmentTag)?.also { f ->
                childFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
            }
            clearBottomArea()
            viewModel.refreshBottom()
        }
    }

    /**
     * With the pager's three pages, index 2 shows the comment counter and 0 or 1 show the action
     * counter; before an adapter exists the count is 0, so the comparison is against -1.
     */
    private fun updateCommentCountOf(index: Int) {
        val count = binding.viewpager.adapter?.itemCount ?: 0
        if (index == (count - 1)) {
            //内容显示
            binding.txtCommentSize.visibility = View.VISIBLE
            binding.txtActionSize.visibility = View.GONE
        } else {
            //内容显示
            binding.txtCommentSize.visibility = View.GONE
            binding.txtActionSize.visibility = View.VISIBLE
        }
    }

    // Play buttons are only usable once the content is loaded
    private fun updatePlayStateOf(vo: TimeDetail?) {
        binding.btnAction.isEnabled = vo != null
        binding.btnPlayNowBottom.isEnabled = vo != null
    }

    /**
     * Pushes the same action data to both play buttons and the more button.
     */
    private fun updateActionStateOf(data: DetailVM.Data?) {
        binding.btnAction.updateState(data)
        binding.btnPlayNowBottom.updateState(data)
        binding.btnMore.updateState(data)
    }

    /**
     * A null or empty subtitle hides the subtitle view; only the title texts are touched here.
     */
    private fun bindDetail(entity: TimeDetail) {
        binding.txtTitle.text = entity.title
        binding.txtSubtitle.text = entity.subtitle
        binding.txtSubtitle.visibility = if ((entity.subtitle ?: "").isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Stores the item for reloadBanner, enables the play buttons and picks how the collapsing
     * toolbar is colored from extra.theme, where a missing extra counts as 0.
     */
    private fun bindFullContent(item: TimeDetail) {
        //缓存一个
        boundItem = item

        updatePlayStateOf(item)

        //title and desc
        binding.txtTitle.text = item.title
        binding.txtSubtitle.text = item.subtitle

        val theme = item.extra?.theme ?: 0

        //Handle showBg
        when (theme) {
            0 -> {
                //取封面色
                renderThemeByCover(item.coverUrl)
            }
            -2 -> {
                //黑底封面图
                renderThemeByBgImage(item.coverUrl)
            }
            -1 -> {
                //透明底
                applyScrim(0, false)
            }
            else -> {
                // Any other value is used directly as a color: the scrim is applied as finished,
                // and the title and status bar text follow its darkness.
                applyScrim(theme, true)
                onScrimChanged(theme)
            }
        }

        // cover
        renderInfo(item)
    }

    private fun showTipIfNeededOf(data: DetailVM.Data?) {
        // Shows the toast only when the loaded detail requires VIP; null data shows nothing.
        if (data?.detail?.needVip == true) {
            ToastUtil.show(requireContext(), "需要到会员中心开通，当前版本暂不支持")
        }
    }

    private fun reloadBanner() {
        // Does nothing until bindFullContent has stored an item.
        val item = boundItem ?: return
        val theme = item.extra?.theme ?: 0
        // Theme 0 is redrawn here from the cover's dominant color; -1 and explicit colors keep
        // the scrim set by bindFullContent.
        if (theme == -2) {
            renderThemeByBgImage(item.coverUrl)
        } else if (theme == 0) {
            renderThemeByCover(item.coverUrl)
        }
    }

    /**
     * Delegates to ToolbarLayoutUtils with the views and foreground colors it needs plus
     * offsetListener; done is true for an explicit theme or a Palette result and false for the
     * transparent case and pixel-sampled colors.
     */
    private fun applyScrim(color: Int, done: Boolean) {
        ToolbarLayoutUtils.setBackgroundColor(
            color,
            binding.ctlToolbar,
            ToolbarScrimParam(
                statusBarBg = binding.glCover,
                colorFgWhite = resources.getColor(R.color.color_fg_white, null),
                colorFgNormal = resources.getColor(R.color.color_fg_normal, null),
                bgImg = binding.ivBg,
                offsetListener = offsetListener
            ),
            done
        )
    }

    private fun onScrimChanged(color: Int) {
        // Repeating the current color returns early, so ImmersionBar is only reinitialized when
        // the color changes.
        if (curTheme != null && curTheme == color) {
            return
        }
        curTheme = color
        // Dark colors get a white collapsed title, light status bar icons and become the play
        // button accent; light colors get the normal foreground, dark status bar icons and a white
        // accent.
        if (isDarkColor(color)) {
            binding.ctlToolbar.setCollapsedTitleTextColor(resources.getColor(R.color.color_fg_white, null))
            ImmersionBar.with(this).statusBarDarkFont(false).init()
            binding.btnPlayNowBottom.accColor = color
        } else {
            binding.ctlToolbar.setCollapsedTitleTextColor(resources.getColor(R.color.color_fg_normal, null))
            ImmersionBar.with(this).statusBarDarkFont(true).init()
            binding.btnPlayNowBottom.accColor = resources.getColor(R.color.color_fg_white, null)
        }
    }

    private fun renderInfo(vo: TimeDetail) {
        // UI work runs in a coroutine launched in lifecycleScope, so it does not run once the
        // fragment is destroyed.
        processCover(vo.coverUrl) { res ->
            lifecycleScope.launch {
                // A failed load shows the default cover shape in both image views.
                if (res == null) {
                    binding.ivCover.setImageResource(R.drawable.tim_shape_cover_default)
                    binding.toolbarCover.setImageResource(R.drawable.tim_shape_cover_default)
                } else {
                    binding.ivCover.setImageBitmap(res)
                    binding.toolbarCover.setImageBitmap(res)
                }
                // The header cover uses CoverRatio with the bitmap size only for games, while the
                // toolbar thumbnail gets the ratio without any bitmap size.
                val coverRatio = CoverRatio()
                val params = binding.ivCover.layoutParams as ConstraintLayout.LayoutParams
                // a game keeps the bitmap's own aspect ratio
                params.dimensionRatio = coverRatio.ratio(
                    vo.type,
                    if (vo.type == ResourceTypes.GAME) res?.width else null,
                    if (vo.type == ResourceTypes.GAME) res?.height else null
                )
                (binding.toolbarCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    coverRatio.ratio(vo.type, null, null)
            }
        }
    }

    /**
     * Shows the cover bitmap as a full background and hides the type label and cover; if the
     * bitmap fails to load it falls back to renderThemeByCover.
     */
    private fun renderThemeByBgImage(cover: String?) {
        processCover(cover) { res ->
            lifecycleScope.launch {
                res?.let { bmp ->
                    binding.ivBg.setImageBitmap(bmp)
                    binding.ivBg.visibility = View.VISIBLE
                    binding.txtTopType.visibility = View.GONE
                    offsetListener.setCoverVisibility(View.GONE)

                    // theme color is taken from the bottom-right pixel
                    val color = bmp.getPixel(bmp.width - 1, bmp.height - 1)
                    applyScrim(color, false)
                    onScrimChanged(color)
                } ?: renderThemeByCover(cover)
            }
        }
    }

    /**
     * A failed load leaves the theme unchanged, and an empty url returns from processCover without
     * any callback.
     */
    private fun renderThemeByCover(cover: String?) {
        processCover(cover) { res ->
            lifecycleScope.launch {
                if (res != null) {
                    binding.txtTopType.visibility = View.VISIBLE
                    offsetListener.setCoverVisibility(View.VISIBLE)
                    extractThemeColor(res) { color ->
                        applyScrim(color, true)
                        onScrimChanged(color)
                    }
                }
            }
        }
    }

    /**
     * Palette generates asynchronously; a null palette or a missing dominant swatch passes 0 to
     * the callback, which callers then apply as the color.
     */
    private fun extractThemeColor(bitmap: Bitmap, callback: (Int) -> Unit) {
        Palette.from(bitmap).generate { palette ->
            callback(palette?.getDominantColor(0) ?: 0)
        }
    }

    private fun blockContent(contentId: String, contentType: String, selected: Boolean) {
        // openBlacklist's result is observed for the view's lifetime; results other than success
        // show nothing.
        vm.openBlacklist(contentId, contentType, selected).observe(viewLifecycleOwner) { r ->
            if (r.status == Resource.ResourceStatus.SUCCESS) {
                var msg: String? = if (selected) "选择的内容会出现在你的推荐内容中~" else "屏蔽成功，你之后看到的推荐内容中将会减少hta2"
                // A non-empty server message replaces the default text chosen by selected.
                if (r.message != null && r.message!!.length > 0) {
                    msg = r.message
                }
                ToastUtil.show(requireContext(), msg, 1)
            }
        }
    }

    /**
     * Returns false without making a request for a null or empty url, so callers get no callback
     * in that case; otherwise success passes the bitmap and failure passes null.
     */
    private fun processCover(url: String?, callback: (Bitmap?) -> Unit): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        ImageLoader.load(url).into(object : RequestCallback<Bitmap>(requireContext()) {
            override fun onReady(resource: Bitmap?) = callback(resource)
            override fun onFailed(e: Throwable?, errorDrawable: Drawable?) = callback(null)
        })

        return true
    }


    //App bar拖动监听
    private class OffsetListener internal constructor(private val vm: DetailVM) : AppBarLayout.OnOffsetChangedListener {
        var lastOffset = 0
        val SCROLL_TOP: Int = 0
        internal var activityScrolledTop //判断是否顶部
                = false

        private var coverVisibility = View.VISIBLE

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            //向下为加；
            val scrollRange = appBarLayout.totalScrollRange
            // toggleStarBtn turns off only at full collapse and back on only at full expansion, so
            // offsets in between keep the last value; with a range of 300, -300 clears it and 0
            // sets it.
            if (vm.toggleStarBtn) {
                if (verticalOffset <= -scrollRange) {
                    vm.toggleStarBtn = false
                }
            } else {
                if (verticalOffset == 0) {
                    vm.toggleStarBtn = true
                }
            }

            //判断滚动方向
            if (lastOffset == verticalOffset) {
                // Repeated offsets return before the top check.
                return
            } else {
                lastOffset = verticalOffset
            }

            // 判断 顶部
            val newScrolledTop = verticalOffset == SCROLL_TOP
            if (activityScrolledTop != newScrolledTop) {
                activityScrolledTop = newScrolledTop
            }
        }

        /**
         * Stores the requested cover visibility; the background-image path sets GONE and the
         * cover-color path sets VISIBLE.
         */
        fun setCoverVisibility(visibility: Int) {
            coverVisibility = visibility
        }
    }

    /**
     * Forwards a content selection from ContentActionDialog to blockContent; cancelling does
     * nothing.
     */
    private class ContentSelectListener(private val fragment: DetailFragment) : ContentActionDialog.Listener {
        override fun onContentSelected(
            contentId: String,
            contentType: String,
            selected: Boolean
        ) {
            fragment.blockContent(contentId, contentType, selected)
        }

        override fun onCancel() {

        }
    }

    /**
     * Fills the dialog text with the given content and dismisses on the close button.
     */
    private class AiStoryDialog internal constructor(context: Context?, content: String, binding: StoryAiDialogBinding?) :
        BaseBindingDialog<StoryAiDialogBinding>(
            context!!,
            binding!!
        ) {
        internal val content = content

        override fun fillDialog(dialog: AlertDialog, binding: StoryAiDialogBinding) {
            val bd = binding as StoryAiDialogBinding
            bd.txtContent?.text = content
            bd.btnTipsClose?.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Gives views a rounded-rectangle outline with the given corner radius.
     */
    private class RoundOutlineProvider internal constructor(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width * 2, view.height + 2, radius)
        }
    }

    private class TabPositionCollector(private val fragment: DetailFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Negative values are dropped, so only non-negative indexes move the pager.
            if (value < 0) return
            fragment.binding.viewpager.setCurrentItem(value, false)
        }
    }

    /**
     * Maps each detail resource to the UI: loading and failure disable the play buttons, failure
     * also toasts the server message or a network error string, and success binds the content and
     * redraws the theme.
     */
    private class UiStateCollector(private val fragment: DetailFragment) : FlowCollector<Resource<TimeDetail>> {
        override suspend fun emit(value: Resource<TimeDetail>) {
            when (value.status) {
                Resource.ResourceStatus.LOADING -> {
                    fragment.updatePlayStateOf(null)
                }
                Resource.ResourceStatus.SUCCESS -> {
                    value.data?.also {
                        fragment.bindFullContent(it)
                    }

                    // Runs even when success carries no data; reloadBanner then uses the
                    // previously bound item, if there is one.
                    fragment.reloadBanner()
                }
                Resource.ResourceStatus.FAILED -> {
                    fragment.updatePlayStateOf(null)
                    ToastUtil.show(
                        fragment.requireContext(),
                        value.message ?: fragment.getString(R.string.cmm_network_failed)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Returns true for every view except the bottom play-now button, for use as a filter over
     * views.
     */
    private object PlayNowButtonFilter : (View) -> Boolean {
        override fun invoke(it: View): Boolean {
            return it.id != R.id.btnPlayNowBottom
        }
    }


    /**
     * Last color set by applyScrimColor; passed to the action screen as its theme color, or 0
     * before any color is known.
     */
    private var scrimColor: Int? = null
    /**
     * Registered in setupActivityResult during onViewCreated, before the action button gets its
     * click listener.
     */
    private lateinit var actionLauncher: ActivityResultLauncher<ActionParams>
    /**
     * Set in onAttach only when the host implements SwipeHost; used to lock the pager against the
     * drawer's swipe and to unlock it on detach.
     */
    private var drawerCallback: HDrawerLayout.SwipeHost? = null

    /**
     * Computed once, on first access in bindFullDetail, from resource flags and the detail the
     * view model holds at that moment; later detail changes do not recompute it. Action 6 depends
     * on one flag, and action 7 needs a linked item of type 101 or 220 plus another flag.
     */
    private val moreActionIds: IntArray by lazy {
        val ids = ArrayList<Int>()
        if (resources.getBoolean(R.bool.ctt_cfg_support_report)) {
            ids.add(6)
        }
        val detail = viewModel.detailState.value.data
        if (detail is LinkedTimeDetail) {
            val linked = detail.linked
            if (linked != null) {
                val type = linked.type
                if ((type == 101 || type == 220) && resources.getBoolean(R.bool.ctt_cfg_comic_black_list_entry)) {
                    ids.add(7)
                }
            }
        }
        ids.toIntArray()
    }
    /**
     * Defaults used until initData reads the arguments; objId and objType feed the pager,
     * comments, ads and dialogs.
     */
    private var objId: String = ""
    private var objType: Int = 14
    /**
     * Looked up through activityViewModels in the same activity store that vm uses through
     * ViewModelProvider.
     */
    private val viewModel: DetailVM by activityViewModels()
    /**
     * Lazy, so the listener takes scrimTrigger as it is on first access, which is setupListeners;
     * later writes to scrimTrigger also update its threshold.
     */
    val appBarOffsetListener: AppBarOffsetListener by lazy {
        AppBarOffsetListener().apply {
            setScrimThreshold(scrimTrigger)
        }
    }

    /**
     * Height at which the collapsing toolbar shows its scrim; starts at 100 pixels and is
     * recomputed in setupListeners or setupScrollListener.
     */
    private var scrimTrigger: Int = 100
    /**
     * Tag for the bottom action fragment, looked up before adding so that only one is attached.
     */
    private val actionFragmentTag = "tagActionFragment"

    /**
     * Inflates without a parent, and the returned root becomes the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TimFragmentDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HDrawerLayout.SwipeHost) {
            drawerCallback = context
        }
    }

    override fun onDetach() {
        // Releases the views locked by setupPager before the host reference goes away.
        drawerCallback?.unlockViews()
        super.onDetach()
    }

    /**
     * Returns without loading when there are no arguments or no objId; with a bundle present,
     * getInt yields 0 for a missing objType. The load starts once the fragment is STARTED.
     */
    private fun initData() {
        val objId = arguments?.getString("objId") ?: return
        this.objId = objId
        val objType = arguments?.getInt("objType") ?: return
        this.objType = objType
        lifecycleScope.launchWhenStarted {
            viewModel.load(this@DetailFragment.objId, this@DetailFragment.objType)
        }
    }

    /**
     * Adds the scrim-state listener, then sets the scrim trigger: with status bar insets enabled
     * it waits for the inset height in setupScrollListener, otherwise it uses 1.25 action bar
     * heights rounded, so 56 gives 70.
     */
    private fun setupListeners() {
        binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)

        // Navigation clicks are consumed with no action.
        binding.toolbar.setNavigationOnClickListener {
        }
        if (!AppConfig.isStatusBarInsetDisabled()) {
            setupScrollListener()
        } else {
            this.scrimTrigger = (ViewUtils.getActionBarHeight(requireActivity()) * 1.25f).roundToInt()
            binding.ctlToolbar.scrimVisibleHeightTrigger = this.scrimTrigger
            appBarOffsetListener.setScrimThreshold(this.scrimTrigger)
        }
        binding.btnAction.setOnClickListener {
            onActionClick()
        }
        binding.btnFav.setOnClickListener {
            onFavClick()
        }
    }

    private fun setupActivityResult() {
        // A result of 200 marks the action as done and 100 as not done; any other result returns
        // without updating or refreshing, and the refresh waits until the fragment is resumed.
        actionLauncher = registerForActivityResult(DetailActivity.MyActivityResultContract()) {
            val actionStatus = viewModel.actionType()
            val targetIsAction = when (it) {
                200 -> true
                100 -> false
                else -> return@registerForActivityResult
            }
            updateActionState(actionStatus, targetIsAction)
            lifecycleScope.launchWhenResumed {
                viewModel.refresh()
            }
        }
        // Content views stay hidden until bindFullDetail shows them with the first detail.
        setViewsVisibility(View.GONE)
        setupOutline()
        setupListeners()
    }

    /**
     * Tab texts come from the position: 0 brief, 1 an action label chosen by objType, 2 comments.
     * TabLayoutMediator needs an adapter on attach, so setupPager must run first.
     */
    fun setupTabs() {
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, pos ->
            when (pos) {
                0 -> tab.setText(R.string.tim_detail_tab_brief)
                1 -> tab.text = actionLabel(requireContext(), objType)
                2 -> tab.setText(R.string.tim_detail_tab_comment)
            }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(this)
        binding.tabLayout.applyTabStyle(requireContext())

        // Realigns the tab area with the type label once the tabs are laid out.
        scheduleAdjust()
    }

    /**
     * Shifts the top guideline, toolbar spacer, more button and tab area down by the status bar
     * height; the scrim trigger adds that height too, so a 56 px action bar and a 24 px status bar
     * give 70 + 24 = 94.
     */
    fun setupScrollListener() {
        // Waits for the status bar height, then shifts the top area below it
        ViewUtils.fetchStatusBarHeight(requireContext()) { viewHeight ->
            if (!isAdded || activity == null) return@fetchStatusBarHeight
            // The guideline sits at the fixed top height plus the status bar height.
            val topViewHeight = resources.getDimensionPixelOffset(R.dimen.tim_time_detail_top_height)

            binding.glTop.setGuidelineBegin(topViewHeight + viewHeight)

            var params = binding.spcToolbar.layoutParams as ConstraintLayout.LayoutParams
            params.height = viewHeight
            binding.spcToolbar.layoutParams = params

            params = binding.btnMore.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(params.leftMargin, viewHeight, params.rightMargin, params.bottomMargin)
            binding.btnMore.layoutParams = params

            // Recenters the more and peripheral buttons on the toolbar after the top area moved.
            layoutTopMargins()

            params = binding.areaTab.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(params.leftMargin, viewHeight, params.rightMargin, params.bottomMargin)
            binding.areaTab.layoutParams = params
            scheduleAdjust()

            // scrimVisibleHeightTrigger
            this.scrimTrigger = (ViewUtils.getActionBarHeight(requireActivity()) * 1.25f).roundToInt() + viewHeight
            binding.ctlToolbar.scrimVisibleHeightTrigger = this.scrimTrigger
            appBarOffsetListener.setScrimThreshold(this.scrimTrigger)
        }
    }

    fun setupPager() {
        // Pages are built from objId and objType as they stand when the first detail arrives.
        binding.viewpager.adapter = MyPagerAdapter(objId, objType)

        // Without a SwipeHost host the pager stays unlocked.
        val callback = drawerCallback ?: return
        callback.lockViews(arrayOf(binding.viewpager))
    }

    // ===== UI state bind =====

    fun bindData(detail: TimeDetail) {
        // Applies a detail change without rebuilding the header or pager.
        bindTopAction(detail)
        bindCommentsMeta(detail.stats)

        // Null stats leave the action counter as it was.
        detail.stats?.let {
            updateCount(it.actionCount)
        }
    }

    /**
     * Fills the collapsed toolbar area: peripheral button, type label, title, rating and action
     * count.
     */
    fun bindTopAction(detail: TimeDetail) {
        // The peripheral button is shown and opens its dialog only when the detail has
        // peripherals; the buttons are recentered afterwards because its visibility may have
        // changed.
        if (detail.hasPeripheral) {
            binding.btnPeripheral.setOnClickListener {
                showPeripheralProductDialog()
            }
            binding.btnPeripheral.visibility = View.VISIBLE
        } else {
            binding.btnPeripheral.visibility = View.GONE
        }
        layoutTopMargins()
        // An empty or missing typeLabel falls back to a name derived from the type.
        binding.txtTopType.text = detail.typeLabel?.takeIf { it.isNotEmpty() } ?: typeName(detail.type)
        binding.toolbarTitle.text = detail.title

        // Only a positive score shows the rating bar and text; the bar gets the integer part, so
        // 4.7 shows 4 on the bar while the text reads 4.7.
        val score = detail.stats?.score?.takeIf { it > 0f }
        if (score != null) {
            binding.toolbarRate.progress = score.toInt()
            binding.toolbarRateText.text = score.toString()
            binding.toolbarRate.visibility = View.VISIBLE
            binding.toolbarRateText.visibility = View.VISIBLE
            binding.toolbarActionText.text = ""
        } else {
            binding.toolbarRate.visibility = View.GONE
            binding.toolbarRateText.visibility = View.GONE
            // Without a score, the action text starts with the empty-comment string.
            binding.toolbarActionText.text = getString(R.string.tim_detail_comment_empty)
        }
        val actionCount = detail.stats?.actionCount?.takeIf { it > 0 }
        val actionText = if (actionCount != null) {
            getString(R.string.tim_detail_action_str, actionCount, actionLabel(requireContext(), detail.type))
        } else {
            ""
        }
        // The action count is appended after a space; with no count the text ends in a single
        // space.
        binding.toolbarActionText.text = binding.toolbarActionText.text.toString() + " " + actionText
    }

    fun bindHeader(detail: TimeDetail) {
        // The cover is requested through StringUtils.thumbnailUrl with 10, and its palette color
        // goes to onCoverColorExtracted.
        ImageLoader.load(StringUtils.thumbnailUrl(detail.coverUrl, 10))
            .into(object : RequestCallback<Bitmap>(requireContext()) {
                override fun onReady(data: Bitmap?) {
                    data?.let {
                        // Bitmap handling waits until the fragment is started; extractPalette
                        // scales and filters the colors.
                        lifecycleScope.launchWhenStarted {
                            binding.ivCover.setImageBitmap(it)
                            extractPalette(it) { color ->
                                onCoverColorExtracted(color)
                            }
                        }
                    }
                }

                override fun onFailed(e: Throwable?, errorDrawable: Drawable?) {
                }
            })
        bindVipBadge(detail)
        bindSign(detail)
        binding.txtTitle.text = detail.title
        val subtitle = detail.subtitle
        if (!subtitle.isNullOrEmpty()) {
            binding.txtSubtitle.text = detail.subtitle
            binding.txtSubtitle.visibility = View.VISIBLE
            // The tip icon applies only to linked details, and bindSubtitleTip also requires
            // hasTips.
            if (detail is LinkedTimeDetail) {
                bindSubtitleTip(detail)
            }
            // Type 4 allows two subtitle lines, other types one.
            binding.txtSubtitle.maxLines = if (detail.type == 4) 2 else 1
        } else {
            binding.txtSubtitle.visibility = View.GONE
        }
        bindTags(detail)
    }

    /**
     * Renders a full detail: shows the hidden views, creates pager and tabs on the first call,
     * then binds background, header, stats, toolbar, AI link, buttons and counters. The action
     * fragment is added only while none exists under its tag, and the more button appears only
     * when moreActionIds is not empty.
     */
    fun bindFullDetail(detail: TimeDetail) {
        setViewsVisibility(View.VISIBLE)
        if (binding.viewpager.adapter == null) {
            setupPager()
            setupTabs()
        }
        bindBackground(detail)
        bindHeader(detail)
        bindCommentsMeta(detail.stats)
        bindTopAction(detail)
        bindLinkView(detail)
        updateActionState(detail.type, detail.isAction)
        updateFavButton(detail.isFavorite)
        updateCount(detail.stats?.actionCount ?: 0)
        if (childFragmentManager.findFragmentByTag(actionFragmentTag) == null) {
            addActionFragment(detail)
        }
        if (moreActionIds.isNotEmpty()) {
            binding.btnMore.visibility = View.VISIBLE
            binding.btnMore.setOnSingleClickListener {
                shareContent()
            }
            layoutTopMargins()
        }
    }

    fun bindTags(detail: TimeDetail) {
        // Clears and rebuilds the tag chips on every bind, so repeated binds do not duplicate
        // them; each chip gets 3 dp right and bottom margins, and null or empty tags hide the
        // container.
        binding.fblTags.removeAllViews()
        val space = DensityUtils.dp2px(requireContext(), 3f)
        detail.tags?.forEach { name ->
            val tv = TimViewItemTagBinding.inflate(LayoutInflater.from(requireContext()), null, false)
                .root
            tv.text = name
            binding.fblTags.addView(tv)
            // The inflated chip has no layout params until addView supplies them, which is why
            // margins are set after adding.
            val params = tv.layoutParams as FlexboxLayout.LayoutParams
            params.setMargins(0, 0, space, space)
            tv.layoutParams = params
        }
        binding.fblTags.visibility = if (detail.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun bindSign(detail: TimeDetail) {
        // Only signed details with a non-empty sign url show the sign row; every other case hides
        // it.
        if (detail is SignedTimeDetail && !detail.signUrl.isNullOrEmpty()) {
            binding.llSign.visibility = View.VISIBLE
            binding.ivSign.loadImage(
                StringUtils.thumbnailUrl(detail.signUrl, 10),
                R.drawable.tim_shape_cover_default
            )
            binding.llSign.setOnClickListener {
                showSignDialog()
            }
            return
        }
        binding.llSign.visibility = View.GONE
    }

    fun bindSubtitleTip(series: LinkedTimeDetail) {
        // Returns without any change when hasTips is false.
        if (!series.hasTips) {
            return
        }
        // Passing selected as false to setDrawable shows the icon; true would clear it.
        binding.txtSubtitle.setDrawable(false, R.drawable.tim_vct_ic_tips)
        binding.txtSubtitle.setOnClickListener {
            showTipsDialog()
        }
    }

    // ===== AI dialog =====

    private var aiDialog: ContentDialog? = null

    fun bindLinkView(detail: TimeDetail?) {
        // A non-empty aiLink makes the AI entry visible and clickable; otherwise the listener is
        // removed and the entry hidden.
        val link = detail?.aiLink?.takeIf { it.isNotEmpty() }
        if (link != null) {
            binding.styAi.setOnClickListener {
                showStoryAiDialog(requireContext(), link)
            }
            binding.styAi.visibility = View.VISIBLE
        } else {
            binding.styAi.setOnClickListener(null)
            binding.styAi.visibility = View.GONE
        }
    }

    private fun showStoryAiDialog(context: Context, url: String) {
        val dialogBinding = StoryAiDialogBinding.inflate(LayoutInflater.from(context))
        // Stored in aiDialog, replacing any earlier reference; the text is the view model's aiDesc
        // data when present, else the link itself.
        aiDialog = object : ContentDialog(context, dialogBinding.root) {
            init {
                dialogBinding.txtContent.text = viewModel.aiDesc.value?.data ?: url
            }
        }.apply {
            show()
        }
    }

    // ===== functions =====

    fun updateActionState(actionStatus: Int, isAction: Boolean) {
        // Selected state records whether the action is done; the label comes from actionDoneLabel
        // or actionLabel for actionStatus, and the icon shows only while the action is not done.
        val actionBtn = binding.btnAction
        actionBtn.setDrawable(isAction, R.drawable.tim_vct_ic_done)
        actionBtn.isSelected = isAction
        binding.btnAction.text = if (isAction) {
            actionDoneLabel(requireContext(), actionStatus)
        } else {
            actionLabel(requireContext(), actionStatus)
        }
    }

    fun onActionClick() {
        // Logged-in users launch the action screen with the view model's params and the current
        // scrim color; a null param does nothing.
        if (AccountManager.isLogin()) {
            val launcher = actionLauncher
            // 添加跳转参数
            val param = viewModel.actionParams()
            if (param != null) {
                param.themeColor = scrimColor ?: 0
                launcher.launch(param)
            }
        } else {
            // Logged-out users are sent to login, and the button is redrawn from its current
            // selected state.
            RouterHelper.login(requireContext())
            val actionStatus = viewModel.actionType()
            updateActionState(actionStatus, binding.btnAction.isSelected)
        }
    }

    fun onFavClick() {
        if (AccountManager.isLogin()) {
            // 变更收藏/取消收藏
            triggerFavoriteChanged()
        } else {
            // Sends the user to login and redraws the favorite button unchanged.
            RouterHelper.login(requireContext())
            updateFavButton(binding.btnFav.isSelected)
        }
    }

    fun updateFavButton(isFavorite: Boolean) {
        // The favorite icon shows only while the item is not a favorite.
        binding.btnFav.setDrawable(isFavorite, R.drawable.tim_vct_ic_fav_3)
        binding.btnFav.isSelected = isFavorite
        binding.btnFav.setText(if (isFavorite) R.string.tim_detail_fav_ed else R.string.tim_detail_fav)
    }

    private fun triggerFavoriteChanged() {
        // The button stays disabled until the flow emits, which blocks a second request meanwhile;
        // the target state is the opposite of the current selection.
        binding.btnFav.isEnabled = false
        lifecycleScope.launchWhenStarted {
            val isFavorite = !binding.btnFav.isSelected
            // Each emission re-enables the button; only success flips it, while the toast reports
            // both outcomes.
            viewModel.flowFavorite(isFavorite).map { it.isSuccess }.collect { success ->
                binding.btnFav.isEnabled = true
                if (success) {
                    updateFavButton(isFavorite)
                }
                showFavResultToast(isFavorite, success)
            }
        }
    }

    fun showFavResultToast(isFavorite: Boolean, success: Boolean) {
        // Joins the favorite or unfavorite string with the success or failure string.
        val text = (if (isFavorite) getString(R.string.sty_fav_favorite) else getString(R.string.sty_fav_un_favorite)) +
                (if (success) getString(R.string.sty_suc) else getString(R.string.sty_failed))
        ToastUtil.showText(requireContext(), text)
    }

    /**
     * Sets or clears the start compound drawable: selected true clears it, false loads drawableRes
     * and tints it when a tint is given.
     */
    fun TextView.setDrawable(selected: Boolean, @DrawableRes drawableRes: Int, tint: Int? = null) {
        val drawable = if (!selected) {
            ContextCompat.getDrawable(requireContext(), drawableRes)?.also {
                if (tint != null) {
                    DrawableCompat.setTint(it, tint)
                }
            }
        } else {
            null
        }
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    // ===== share =====

    private fun shareContent() {
        // Uses the current detail value; without one it toasts a parameter error and returns.
        val detail = viewModel.detailState.value.data
        if (detail == null) {
            ToastUtil.show(requireContext(), R.string.cmm_prams_error)
            return
        }
        val ctx = requireActivity()
        // Share info is built only for linked or target details; any other detail passes null.
        val shareInfo = when (detail) {
            is LinkedTimeDetail -> buildShareInfo(detail, detail.linked)
            is TargetTimeDetail -> buildShareInfo(detail, detail.target)
            else -> null
        }
        val moreDlg = MoreActionDialog(
            ctx,
            shareInfo,
            moreActionIds,
            "timeDetail",
            object : MoreActionDialog.ActionListener { override fun onActionSelected(actionId: Int) {
                // Action 7 opens the blacklist submit page for the linked item, using an empty id
                // when it has none; other action ids are not handled here.
                if (actionId == 7) {
                    val linked = (detail as? LinkedTimeDetail)?.linked
                    if (linked != null) {
                        openBlacklistSubmit(linked.id ?: "", typeKey(linked.type), false)
                    }
                }
            } }
        )
        moreDlg.show()
    }

    private fun openBlacklistSubmit(contentId: String, contentType: String, isSeries: Boolean) {
        // Routes to the blacklist submit page with the content id, type key and series flag.
        RouterHelper.build("/blkList/submit")
            .withString("content_id", contentId)
            .withString("content_type", contentType)
            .withBoolean("is_series", isSeries)
            .navigation(requireContext())
    }

    fun buildShareInfo(content: TimeDetail, detail: TimeDetail?): IShareService.ShareBody? {
        // Returns null when content has no shareData; missing fields become empty strings, and the
        // type key and id come from the related detail, so a null detail gives typeKey(null) and a
        // null id.
        val share = content.shareData ?: return null
        val type = typeKey(detail?.type)
        return IShareService.ShareBody(
            shareTitle = share.title ?: "",
            shareDescription = share.content ?: "",
            shareIconUrl = share.imgUrl ?: "",
            shareLinkUrl = share.link ?: "",
            shareFrom = "timeDetail_$type",
            contentId = detail?.id,
            contentType = type,
        )
    }

    // ===== UI helpers =====

    fun bindBackground(detail: TimeDetail) {
        // A non-empty background url is loaded as a cropped image that falls back to the blurred
        // cover; otherwise the cover is blurred directly, and a null cover leaves the background
        // untouched.
        val background = detail.backgroundUrl?.takeIf { it.isNotEmpty() }
        if (background != null) {
            loadCoverImage(background, detail.coverUrl ?: "")
        } else {
            detail.coverUrl?.let {
                loadBackgroundBlur(it)
            }
        }
    }

    private fun loadCoverImage(url: String, fallbackUrl: String) {
        ImageLoader.load(StringUtils.appendQuery(url, "?imageMogr2/thumbnail/750x/gravity/South/crop/x313"))
            .into(object : RequestCallback<Bitmap>(requireContext()) {
                override fun onReady(data: Bitmap?) {
                    data?.let {
                        lifecycleScope.launchWhenStarted {
                            binding.ivBg.visibility = View.VISIBLE
                            binding.ivBg.setImageBitmap(it)
                            // The palette color becomes the scrim color.
                            extractPalette(it) { color ->
                                applyScrimColor(color, true)
                            }
                        }
                    }
                }

                override fun onFailed(e: Throwable?, errorDrawable: Drawable?) {
                    // A failed background falls back to the blurred cover, whose url may be empty.
                    loadBackgroundBlur(fallbackUrl)
                }
            })
    }

    /**
     * Scales to 60x60 first, so Palette works on 3600 pixels, and filters out colors with any
     * channel at 60 or below or at 250 or above.
     */
    private fun extractPalette(bitmap: Bitmap, callback: (Int) -> Unit) {
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true)
        Palette.from(scaledBitmap)
            .addFilter { rgb: Int, _: FloatArray ->  // 排除过亮或过暗的颜色
                val red = rgb shr 16 and 0xFF
                val green = rgb shr 8 and 0xFF
                val blue = rgb and 0xFF
                // 排除接近白色或接近黑色
                red in 61..249 && blue in 61..249 && green in 61..249
            }
            .generate { palette ->
                val dominantSwatch = palette?.dominantSwatch
                    ?: palette?.darkVibrantSwatch
                    ?: palette?.darkMutedSwatch

                // Swatches are tried in order: dominant, dark vibrant, dark muted. Hue and
                // saturation are kept and value is forced to 0.6, so (200, 100, 100) becomes about
                // (153, 77, 77); with no swatch the default scrim resource color is used.
                val finalColor: Int
                if (dominantSwatch != null) {
                    // 使用主色调，但进行HSV调整
                    val color = dominantSwatch.rgb
                    val hsv = FloatArray(3)
                    Color.colorToHSV(color, hsv)
                    hsv[2] = 0.6f  // 设置适当的亮度
                    finalColor = Color.HSVToColor(hsv)
                } else {
                    // 使用默认颜色
                    finalColor = ContextCompat.getColor(requireContext(), R.color.tim_detail_scrim_color)
                }
                // Runs from Palette's asynchronous generate callback.
                callback.invoke(finalColor)
            }
    }

    fun onCoverColorExtracted(@ColorInt color: Int) {
    }

    /**
     * Colors the collapsing toolbar's content and status bar scrims and the brief card, and
     * remembers the color for onActionClick.
     */
    fun applyScrimColor(@ColorInt color: Int, fromCover: Boolean) {
        binding.ctlToolbar.setContentScrimColor(color)
        binding.ctlToolbar.setStatusBarScrimColor(color)
        // From API 21 on, tinting keeps the card's background drawable and only changes its color;
        // earlier versions replace the background with a plain color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.clTopBrief.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            binding.clTopBrief.setBackgroundColor(color)
        }
        scrimColor = color
    }

    /**
     * Clips the brief card to an 18 dp rounded rectangle of its own size on API 21 and later.
     */
    private fun setupOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val radius = DensityUtils.dp2px(requireContext(), 18f).toFloat()
            binding.clTopBrief.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, radius)
                }
            }
            binding.clTopBrief.clipToOutline = true
        }
    }

    /**
     * Hides the background until the thumbnail arrives; a failed load leaves it hidden.
     */
    private fun loadBackgroundBlur(url: String) {
        binding.ivBg.visibility = View.GONE
        val newUrl = StringUtils.thumbnailUrl(url, 10)
        ImageLoader.load(newUrl).into(object : RequestCallback<Bitmap>(requireContext()) {
            override fun onReady(data: Bitmap?) {
                data?.let {
                    lifecycleScope.launchWhenStarted {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setImageBitmap(it)
                        extractPalette(it) { color ->
                            applyScrimColor(color, false)
                        }
                    }
                }
            }

            override fun onFailed(e: Throwable?, errorDrawable: Drawable?) {
            }
        })
    }

    /**
     * Always three pages: brief info, the action list for objId and objType, and a comment page
     * built through the router behind LoginGuard. Unknown positions fall back to the info page,
     * and this count is why updateCommentCountOf treats the last index as comments.
     */
    inner class MyPagerAdapter(val objId: String, val objType: Int) :
        FragmentStateAdapter(this@DetailFragment) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> return DetailInfoFragment()
                1 -> return DetailActionFragment.newInstance(objId, objType)
                2 -> {
                    val postcard =
                        RouterHelper.postcard("/comment/page_detail")
                            .withSerializable("ctt_params", buildCommentParams(objId, objType))
                    // A null result from the guard throws here.
                    return LoginGuard.fragmentOf(postcard)!!
                }
                else -> return DetailInfoFragment()
            }
        }
    }

    // ===== Comment =====

    fun buildCommentParams(objId: String, objType: Int): CommentParams {
        // Linked items of type 101 or 220 also carry the linked id and that type as a string; the
        // detail is read when the page is created.
        val param = CommentParams("time", objId, typeKey(objType))
        val detail = viewModel.detailState.value.data
        if (detail is LinkedTimeDetail) {
            if (detail.linked?.type == 101 || detail.linked?.type == 220) {
                param.relatedId = detail.linked?.id
                param.relatedType = if (detail.linked?.type == 101) "101" else "220"
            }
        }
        return param
    }

    fun bindCommentsMeta(stats: DetailStats?) {
        // Hands the stats, possibly null, to the stats view.
        binding.clBigData.bindData(stats)
    }

    private fun updateCommentCount(commentCount: Int) {
        // Zero or negative counts hide the counter; positive counts are formatted by
        // NumberFormatter.
        if (commentCount > 0) {
            binding.txtCommentSize.text = NumberFormatter.format(commentCount)
            binding.txtCommentSize.visibility = View.VISIBLE
        } else {
            binding.txtCommentSize.visibility = View.GONE
        }
    }

    fun updateCount(count: Int) {
        // Same rule as the comment counter, applied to the action counter.
        if (count > 0) {
            binding.txtActionSize.text = NumberFormatter.format(count)
            binding.txtActionSize.visibility = View.VISIBLE
        } else {
            binding.txtActionSize.visibility = View.GONE
        }
    }

    // ===== Bottom area =====

    fun bindBottomBar(state: DetailVM.BottomState?) {
        // Each branch clears the bottom area first, but PLAY_NOW and START_DICTATION return before
        // clearing when their id is missing, and a null or other type changes nothing.
        when (state?.type) {
            DetailVM.BottomState.Type.BUYING_BAR -> {
                clearBottomArea()
                // The order service, when one is registered, binds its own view into clBottom.
                RouterHelper.serviceOrNull(IOrderService::class.java)
                    ?.bindOrderView(binding.clBottom)
                binding.clBottom.visibility = View.VISIBLE
            }
            DetailVM.BottomState.Type.PLAY_NOW -> {
                val storyId = state.storyId ?: return
                clearBottomArea()
                setActionText(R.string.tim_detail_play_now, R.drawable.tim_shape_bg_detail_play_now)
                binding.btnPlayNowBottom.visibility = View.VISIBLE
                // The click routes to the story preparation page with the captured storyId.
                binding.btnPlayNowBottom.setOnClickListener {
                    RouterHelper.build("/story/prepare").withString("storyId", storyId).navigation(requireContext())
                }
                binding.clBottom.visibility = View.VISIBLE
            }
            DetailVM.BottomState.Type.START_DICTATION -> {
                val dbookId = state.dbookId ?: return
                clearBottomArea()
                setActionText(R.string.tim_detail_start_dictation, R.drawable.bg_round_solid_green)
                binding.btnPlayNowBottom.visibility = View.VISIBLE
                binding.btnPlayNowBottom.setOnClickListener {
                    // The click opens the dictation route with the captured dbookId as its id
                    // parameter.
                    RouterHelper.open(
                        requireContext(),
                        RouteUri.Builder("/dbook/dictate").param("id", dbookId).build()
                    )
                }
                binding.clBottom.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Hides the play button and removes only children of clBottom that have NO_ID, leaving every
     * view that has an id.
     */
    fun clearBottomArea() {
        binding.btnPlayNowBottom.visibility = View.GONE
        val vg = binding.clBottom
        // toList copies the matches before removal, so removing views does not disturb the
        // iteration over children.
        vg.children.filter { v -> v.id == View.NO_ID }.toList().forEach { v ->
            binding.clBottom.removeView(v)
        }
    }

    /**
     * Skipped for linked type 113, or when there is no linked or target item, no non-blank id, or
     * an empty type key. Type keys "a" and "b" build the route "/a_b/detail/action".
     */
    fun addActionFragment(detail: TimeDetail) {
        val linkedDetail = detail as? LinkedTimeDetail
        if (linkedDetail?.linked?.type == 113) {
            return
        }
        val related = linkedDetail?.linked ?: (detail as? TargetTimeDetail)?.target ?: return
        // Blank ids stop here; others are trimmed, so " 12 " becomes "12".
        val relatedId = related.id?.takeIf { !it.isBlank() }?.trim() ?: return
        val type = typeKey(detail.type).takeIf { it.isNotEmpty() } ?: return
        val relatedType = typeKey(related.type).takeIf { it.isNotEmpty() } ?: return
        val fragment = RouterHelper.postcard("/" + type + "_" + relatedType + "/detail/action")
            .withString("obj_id", relatedId)
            .navigation(requireContext()) as? Fragment ?: return
        binding.clBottom.visibility = View.VISIBLE
        val transaction = childFragmentManager.beginTransaction()
        // replace swaps out any fragment already in clBottom and registers the new one under
        // actionFragmentTag.
        transaction.replace(binding.clBottom.id, fragment, actionFragmentTag)
        transaction.commitAllowingStateLoss()
    }

    fun showTipIfNeededOf(state: DetailVM.BottomState?) {
        // Shows the hint for 3000 ms when the state asks for it; vipType "K" selects one variant,
        // and this fragment acts as the TipListener.
        if (state != null && state.showTip) {
            binding.vipHintView.show(state.vipType == "K", 3000, this)
        }
    }

    // ===== Dialogs =====

    private fun showPeripheralProductDialog() {
        // Reuses a dialog already registered under its tag or creates one, and shows it only when
        // not yet added, so repeated taps do not stack dialogs.
        val dialog = childFragmentManager.findFragmentByTag(PeripheralProductDialog.getTagName()) as? PeripheralProductDialog
            ?: PeripheralProductDialog.newInstance(objId, typeKey(objType), true)
        if (!dialog.isAdded) {
            dialog.showDialog(childFragmentManager)
        }
    }

    fun showTipsDialog() {
        TipsDialog(requireContext()).show()
    }

    fun showSignDialog() {
        SignDialog(requireContext()).show()
    }

    fun setupBannerView() {
        // Binds an ad slot to customBannerView, with the user's age and the object's type and id
        // as targeting and extra parameters; the view appears on show, hides on close, and clicks
        // open the ad uri.
        val builder = ADLoader.Builder(this, "hd_expResInfoMid")
        val targetParams = ADParams()
        targetParams.setAge(AccountManager.age().toString())
        targetParams["obj_type"] = typeKey(objType)
        targetParams["obj_id"] = objId
        val withTarget = builder.withTargetParams(targetParams)
        val extraParams: MutableMap<String, String> = ADParams()
        extraParams["obj_type"] = typeKey(objType)
        extraParams["obj_id"] = objId
        withTarget.withExtraParams(extraParams)
            .bind(binding.customBannerView, object : ADListener {
                override fun onAdShow() {
                    binding.customBannerView.visibility = View.VISIBLE
                }

                override fun onAdClick(uri: String) {
                    RouterHelper.openUri(requireActivity(), uri)
                }

                override fun onAdClose() {
                    binding.customBannerView.visibility = View.GONE
                }
            })
            .load()
    }

    fun bindVipBadge(detail: TimeDetail) {
        // chargeType 1 shows a VIP icon chosen by vipType, 2 shows a paid icon, and any other
        // value hides the badge.
        when (detail.chargeType) {
            1 -> {
                binding.buyTag.visibility = View.VISIBLE
                val iconRes = when (detail.vipType) {
                    "K" -> R.drawable.comm_ic_vip_knowledge
                    "S" -> R.drawable.comm_ic_vip_story
                    else -> R.drawable.ic_audio_tag_vip
                }
                ImageLoader.loadRes(iconRes).into(binding.buyTag)
            }
            2 -> {
                binding.buyTag.visibility = View.VISIBLE
                ImageLoader.loadRes(R.drawable.comm_ic_paid).into(binding.buyTag)
            }
            else -> {
                binding.buyTag.visibility = View.GONE
            }
        }
    }

    fun setViewsVisibility(visibility: Int) {
        // Toggles the main content views together; called with GONE before loading and with
        // VISIBLE on each full bind.
        val views = arrayOf<View>(
            binding.ivCover,
            binding.btnAction,
            binding.btnFav,
            binding.clBigData,
            binding.areaTab,
            binding.viewpager
        )
        for (v in views) {
            v.visibility = visibility
        }
    }

    fun scheduleAdjust() {
        // Posting to tabLayout defers the adjustment until after the pending layout pass, when
        // heights and positions are known.
        binding.tabLayout.post {
            adjustTopType()
        }
    }

    /**
     * Moves the tab area so that the first tab text's glyph top lines up with the type label's
     * glyph top, both measured from the root's window position. If the label sits at 40 and the
     * tab text at 55, adjustHeight is -15 and the top margin shrinks by 15, never below 0.
     */
    private fun adjustTopType() {
        if (!isAdded || activity == null) {
            return
        }
        // A zero height means the label is not laid out or is hidden, so its position would be
        // meaningless.
        if (binding.txtTopType.height <= 0) {
            return
        }
        // 获取text第一个文字行的top
        val textView = findFirstTextView() ?: return
        val location = IntArray(2)
        binding.root.getLocationInWindow(location)
        val titleOffset = calcTextOffset(binding.txtTopType, location[1])
        val contentOffset = calcTextOffset(textView, location[1])
        val adjustHeight = titleOffset - contentOffset
        if (adjustHeight != 0) {
            val params = binding.areaTab.layoutParams as? ConstraintLayout.LayoutParams ?: return
            val newTopMargin = (params.topMargin + adjustHeight).coerceAtLeast(0)
            if (newTopMargin != params.topMargin) {
                params.topMargin = newTopMargin
                binding.areaTab.layoutParams = params
            }
        }
    }

    fun layoutTopMargins() {
        // Posted to the toolbar so that its height and window position are final; skipped if the
        // fragment is detached or the toolbar is not laid out.
        binding.toolbar.post {
            if (!isAdded || activity == null || binding.toolbar.height <= 0) {
                return@post
            }
            val rootLocation = IntArray(2)
            val toolbarLocation = IntArray(2)
            binding.root.getLocationInWindow(rootLocation)
            binding.toolbar.getLocationInWindow(toolbarLocation)
            // Button height comes from the measured view, else its fixed layout height, else 38
            // dp.
            val buttonHeight = when {
                binding.btnMore.height > 0 -> binding.btnMore.height
                binding.btnMore.layoutParams.height > 0 -> binding.btnMore.layoutParams.height
                else -> DensityUtils.dp2px(requireContext(), 38f)
            }
            // Vertically center the buttons on the toolbar
            val topMargin = ((toolbarLocation[1] - rootLocation[1]).toFloat() +
                    binding.toolbar.height / 2f - buttonHeight / 2f).roundToInt()
            // With the toolbar 24 px below the root, 56 px tall and a 38 px button, the margin is
            // 24 + 28 - 19 = 33.
            val moreParams = binding.btnMore.layoutParams as? ConstraintLayout.LayoutParams
            // Layout params are reassigned only when the margin changes, which avoids needless
            // layout requests.
            if (moreParams != null && moreParams.topMargin != topMargin) {
                moreParams.setMargins(moreParams.leftMargin, topMargin, moreParams.rightMargin, moreParams.bottomMargin)
                binding.btnMore.layoutParams = moreParams
            }
            val peripheralParams = binding.btnPeripheral.layoutParams as? ConstraintLayout.LayoutParams
            if (peripheralParams != null && peripheralParams.topMargin != topMargin) {
                peripheralParams.setMargins(
                    peripheralParams.leftMargin,
                    topMargin,
                    peripheralParams.rightMargin,
                    peripheralParams.bottomMargin
                )
                binding.btnPeripheral.layoutParams = peripheralParams
            }
        }
    }

    /**
     * Returns the window y of the text's glyph top relative to originOffsetTop: view top plus
     * baseline plus the font's negative top metric. A view at 200 with baseline 30 and top -28,
     * against an origin of 50, gives 200 - 50 + 2 = 152.
     */
    fun calcTextOffset(v: TextView, originOffsetTop: Int): Int {
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val baseline = v.baseline
        val textMetrics = v.paint.fontMetricsInt
        val textTop = baseline + textMetrics.top
        return location[1] - originOffsetTop + textTop
    }

    /**
     * Searches only the first child of tabLayout, depth-first, and returns the first TextView
     * found or null.
     */
    fun findFirstTextView(): TextView? {
        val firstTabView = binding.tabLayout.getChildAt(0)
        if (firstTabView is ViewGroup) {
            for (i in 0 until firstTabView.childCount) {
                val childView = firstTabView.getChildAt(i)
                // 递归查找第一个TextView
                val textView = findTextViewRecursive(childView)
                if (textView != null) {
                    return textView
                }
            }
        }
        return null
    }

    /**
     * Returns the view itself if it is a TextView, else the first match among its descendants in
     * child order.
     */
    fun findTextViewRecursive(view: View): TextView? {
        if (view is TextView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val textView = findTextViewRecursive(child)
                if (textView != null) {
                    return textView
                }
            }
        }
        return null
    }

    // ===== utils =====

    fun setActionText(@StringRes textRes: Int, @DrawableRes bgRes: Int) {
        // Only the bottom play button is styled here.
        binding.btnPlayNowBottom.setText(textRes)
        binding.btnPlayNowBottom.setBackgroundResource(bgRes)
    }

    private fun buildTabText(text: String, bold: Boolean): SpannableString {
        // Covers the whole text with a bold or normal style span.
        val span = SpannableString(text)
        span.setSpan(
            StyleSpan(if (bold) Typeface.BOLD else Typeface.NORMAL),
            0,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return span
    }

    // ===== Tabs =====

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Rebuilding the span from the plain string drops earlier spans before bold is applied.
        val text = tab.text.toString().trim()
        tab.text = buildTabText(text, true)
        // Position 1 checks the action counter and 2 the comment counter, so each counter is
        // highlighted with its tab.
        binding.txtActionSize.isChecked = tab.position == 1
        binding.txtCommentSize.isChecked = tab.position == 2
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.text = buildTabText(tab.text.toString().trim(), false)
        // Only the comment counter is unchecked here; the action counter is reset by the next
        // onTabSelected.
        if (tab.position == 2) {
            binding.txtCommentSize.isChecked = false
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        tab.text = buildTabText(tab.text.toString().trim(), true)
    }

    /**
     * Drives the type label and spRight from the app bar state: expanded shows the label according
     * to expandedVisibility, collapsed or scrim-shown shows spRight, and any other state hides
     * both.
     */
    inner class AppBarOffsetListener : AppBarStateListener() {
        /**
         * Starts as GONE, so the label stays hidden when expanded until setExpandedVisibility
         * changes it.
         */
        private var expandedVisibility = View.GONE

        override fun onStateChanged(appBar: AppBarLayout, state: AppBarStateListener.State) {
            when (state) {
                AppBarStateListener.State.EXPANDED -> {
                    binding.txtTopType.visibility = expandedVisibility
                    binding.spRight.visibility = View.GONE
                }
                AppBarStateListener.State.COLLAPSED, AppBarStateListener.State.SCRIM_SHOWN -> {
                    binding.txtTopType.visibility = View.GONE
                    binding.spRight.visibility = View.VISIBLE
                }
                else -> {
                    binding.txtTopType.visibility = View.GONE
                    binding.spRight.visibility = View.GONE
                }
            }
        }

        fun setExpandedVisibility(visibility: Int) {
            expandedVisibility = visibility
        }
    }

    companion object {
        /**
         * Stores objId and objType in the arguments that initData reads.
         */
        fun newInstance(objId: String, objType: Int): DetailFragment {
            val fragment = DetailFragment()
            val bundle = Bundle()
            bundle.putString("objId", objId)
            bundle.putInt("objType", objType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
