/*
 * Shows one content item's detail screen. It has a collapsing toolbar, cover and tinted
 * background, a tabbed pager for info, chapters and optional comments, play and favorite buttons,
 * and an order panel. All data comes from an activity-scoped view model: onViewCreated first
 * builds the views in initViews, then starts the flow collectors in initViewModel, so the binding,
 * pager adapter and listeners already exist when the first emission rebinds them. Background
 * colors come from async image and palette callbacks that end in applyScrimColor, which remembers
 * the last color so the next change can animate from it.
 */
package com.seldatra.ilisten.story.ui.fragment

import app.account.AccountManager
import adrequest.AdRequest
import adoptions.AdOptions
import adlistener.AdBannerListener
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.viewpager2.adapter.FragmentStateAdapter
import appbar.AppBarStateChangeListener
import model.BigDataInfo
import model.StoryDetailInfo
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.NumberFormatter
import com.seldatra.ilisten.base.utils.KindResources
import com.seldatra.ilisten.base.utils.TagIcons
import com.seldatra.ilisten.content.databinding.StoryAiDialogBinding
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.service.IShareService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StyDetailFragmentContentBinding
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.ui.dialog.MoreTerminalDialog
import com.seldatra.ilisten.story.viewmodel.StoryDetailVM
import com.seldatra.ilisten.widget.HDrawerLayout
import config.FeatureFlags
import event.EventBus
import imageloader.IconLoader
import model.ContentInfo
import params.CommentParams as ContentParams
import comment.CttColorStyle
import z5.CommentChangedEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.repository.Resource
import router.RouterHelper
import router.LoginGuard

class StoryDetailFragment : ContentBaseFragment(), TabLayout.OnTabSelectedListener {

    /**
     * Scoped to the host activity, so every fragment of that activity reads and drives the same
     * detail, status, buying and comment-count state.
     */
    internal val viewModel: StoryDetailVM by activityViewModels()
    /**
     * Read once. It decides whether the pager has 3 or 2 pages, whether the comment counter is
     * shown, and whether tapping the big-data row opens comments.
     */
    private val commentEnabled: Boolean by lazy {
        FeatureFlags.isCommentEnabled()
    }

    lateinit var binding: StyDetailFragmentContentBinding
    /**
     * Set in onAttach only when the host implements the callback; used to register the pager as a
     * drawer view, and cleared in onDetach.
     */
    private var drawerListener: HDrawerLayout.Callback? = null
    /**
     * Last color passed to applyScrimColor. While it is null, the first animated change starts
     * from the default scrim color resource.
     */
    private var scrimColor: Int? = null
    /**
     * Holds the rated-content alert so onDetach can dismiss it; the alert's dismiss listener
     * resets it to null.
     */
    private var dialog: Dialog? = null
    private var storyAiDialog: BaseBindingDialog<*>? = null

    /**
     * When true, the next onResume clears it first and then asks the view model to refresh, so the
     * refresh runs once per flag.
     */
    private var needRefresh = false

    /**
     * True when the config resource forces it; otherwise true only for screens more than 1.8 times
     * wider than tall, e.g. 2400x1080 gives 2400 > 1944 (simple) while 1080x2400 does not. Lazy,
     * so it is measured once and needs an attached context on first use.
     */
    private val isSimpleUi: Boolean by lazy {
        val configForceSimpleUi = resources.getBoolean(R.bool.sty_cfg_story_detail_is_ui_simple)
        if (configForceSimpleUi) {
            true
        } else {
            val screenSize = DensityUtils.getScreenSize(requireContext())
            screenSize.x * 1F > screenSize.y * 1.8f
        }
    }

    /**
     * The simple layout uses its own toolbar height; the value feeds the top guideline and the VIP
     * hint spacing in setupToolbar.
     */
    private val toolbarHeight: Int by lazy {
        requireContext().run {
            resources.getDimensionPixelOffset(
                if (isSimpleUi) {
                    R.dimen.sty_detail_toolbar_height_simple_ui
                } else {
                    R.dimen.sty_detail_toolbar_height
                }
            )
        }
    }

    /**
     * Starts at 100 and is recomputed in setupToolbar. appBarListener is created on its first use,
     * at the start of setupToolbar, so it takes the value this field holds at that moment.
     */
    private var scrimTrigger = 100
    val appBarListener: AppBarListener by lazy {
        AppBarListener().also {
            it.setScrimThreshold(scrimTrigger)
        }
    }

    /**
     * True when the router can resolve a share service; otherwise the more dialog gets no share
     * body.
     */
    private val shareEnabled: Boolean by lazy {
        RouterHelper.service(IShareService::class.java) != null
    }

    /**
     * The order follows the two config flags, 7 before 6. When both flags are off the list is
     * empty, and setupMoreButton then keeps the button hidden.
     */
    private val actionIds: IntArray by lazy {
        val ids = mutableListOf<Int>()
        // 7: add to black list, 6: report
        if (resources.getBoolean(R.bool.sty_cfg_story_black_list_entry)) {
            ids.add(7)
        }
        if (resources.getBoolean(R.bool.ctt_cfg_support_report)) {
            ids.add(6)
        }
        ids.toIntArray()
    }

    private fun setupToolbar() {
        // The listener shows or hides the toolbar title, cover and subtitle as the app bar
        // collapses and expands.
        binding.appBar.addOnOffsetChangedListener(appBarListener)

        // navigation clicks are ignored
        binding.toolbar.setNavigationOnClickListener { }
        // The older layout needs the status bar height first, so the guideline, spacer and hint
        // spacing are set in the callback. Example: toolbar 56px and status bar 24px put the
        // guideline at 80px.
        if (!FeatureFlags.isNewLayoutEnabled()) {
            ViewUtils.onStatusBarHeight(requireContext()) { statusBarHeight ->
                binding.glTop.setGuidelineBegin(toolbarHeight + statusBarHeight)
                binding.spcToolbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = statusBarHeight
                }
                binding.vipHintView.setWrapSpaceHeight(toolbarHeight + statusBarHeight)

                // The trigger is 1.25 times the screen height plus the status bar, e.g. 2000px and
                // 60px give 2560.
                scrimTrigger = Math.round(DensityUtils.getScreenSize(requireActivity()).y * 1.25F) + statusBarHeight
                binding.ctlToolbar.setScrimVisibleHeightTrigger(scrimTrigger)
            }
        } else {
            // The new layout adds no status bar height to the guideline, the hint spacing or the
            // scrim trigger.
            binding.run {
                glTop.setGuidelineBegin(toolbarHeight)
                vipHintView.setWrapSpaceHeight(toolbarHeight)
            }
            scrimTrigger = Math.round(DensityUtils.getScreenSize(requireActivity()).y * 1.25F)
            binding.ctlToolbar.setScrimVisibleHeightTrigger(scrimTrigger)
        }
    }

    /**
     * The order matters: the toolbar listener, outline and more button must be in place before
     * setupViewPager attaches the tabs and sends the first tab-selected callback.
     */
    private fun initViews() {
        setupToolbar()
        setupCornerOutline()
        setupMoreButton()
        setupViewPager()
    }

    private fun initViewModel() {
        // Each collector runs only while the view lifecycle is at least STARTED, and it is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.detailStateFlow.collect {
                // Only success with non-null data rebinds the views; failures are ignored and
                // loading states are skipped. After binding, the latest buying state, if any, is
                // applied again and the favorite click handler is reinstalled.
                it.resultState(
                    onSuccess = { vo ->
                        // toolbar
                        bindToolbar(vo)

                        // detail info
                        bindContent(vo)

                        // bg
                        applyBackground(vo)

                        // order panel
                        viewModel.buyingStateFlow.value?.let { updateOrderPanel(it) }

                        // favorite
                        setupFavorite(vo.isFav)
                    },
                    onException = {}
                )
            }
        }
        // Tab changes requested by the view model switch the page without the smooth-scroll
        // animation.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.tabIndexFlow.collect {
                binding.viewPager.setCurrentItem(it, false)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each non-null status refreshes the favorite button from the current detail data, the
            // play button, the comment counter and the big-data row, so these stay in step with
            // playback and login changes.
            viewModel.statusStateFlow.filterNotNull().collect { status ->
                // fav
                updateFavoriteButton(viewModel.detailStateFlow.value.data?.isFav == true)
                // play
                onPlayStatusChanged(status)
                // comment count
                updateCommentCount(viewModel.commentCountFlow.value)
                // bigdata
                bindBigData(status.terminalInfo)
            }
        }
        // Null buying states are dropped, so the panel keeps its last content until a real state
        // arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.buyingStateFlow.filterNotNull().collect {
                // order panel
                updateOrderPanel(it)
            }
        }
        // Comment-count emissions arrive separately from status updates, and each one updates the
        // counter the same way.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.commentCountFlow.collect {
                updateCommentCount(it)
            }
        }
    }

    /**
     * Clearing the adapter first lets the pager drop the pages of any previous adapter before the
     * new one is installed. When showComment is true the pager jumps straight to the comment page.
     */
    private fun setupViewPager(showComment: Boolean = false) {
        binding.viewPager.adapter = null
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    // Position 0 is info and 1 is chapters, both given the content kind from the
                    // arguments. Any later position is the routed comment page, or an empty
                    // Fragment when LoginGuard yields none.
                    0 -> DetailInfoFragment.newInstance(arguments?.getString("content_kind"))

                    1 -> DetailChaptersFragment.newInstance(arguments?.getString("content_kind"))

                    else -> {
                        RouterHelper.build("/comment/page_detail")
                            .withSerializable("ctt_params", getContentParams())
                            .let { LoginGuard.fragmentOf(it) } ?: Fragment()
                    }
                }
            }

            override fun getItemCount(): Int {
                // The comment page exists only when comments are enabled, so position 2 is never
                // requested otherwise.
                return if (commentEnabled) {
                    3
                } else {
                    2
                }
            }

        }

        // Titles follow the adapter positions; the title for position 2 is used only when the
        // third page exists.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.setText(R.string.sty_detail_tab_info)
                1 -> tab.setText(R.string.sty_detail_tab_chp)
                2 -> tab.setText(R.string.sty_detail_tab_cmt)
            }
            tab.view.setOnLongClickListener {
                //禁止长按Tab出Toast
                true
            }
        }.attach()
        // This fragment receives selection callbacks so it can bold the selected tab text and
        // check the matching counter.
        binding.tabLayout.addOnTabSelectedListener(this)

        // Without comments the chapter counter gets the wider share of the row (guideline at 0.75)
        // and the comment counter is hidden for good.
        if (!commentEnabled) {
            binding.glChpSize.setGuidelinePercent(0.75F)
            binding.txtCommentSize.visibility = View.GONE
        }

        if (showComment) {
            binding.viewPager.setCurrentItem(2, false)
        }

        // Only the pager is handed to the drawer host, which lets the drawer take the pager's
        // horizontal swipes into account.
        drawerListener?.setDrawerViews(arrayOf(binding.viewPager))
    }

    /**
     * The button stays hidden unless there is sharing or at least one action. Once shown, it reads
     * the detail data at click time, so a click before loading shows an error toast.
     */
    fun setupMoreButton() {
        if (!shareEnabled && actionIds.isEmpty()) {
            return
        }
        binding.btnMore.visibility = View.VISIBLE
        binding.spBtn2.visibility = View.VISIBLE
        binding.btnMore.setOnClickListener {
            showMoreActions(viewModel.detailStateFlow.value.data)
        }
    }

    fun observeEvents() {
        // Any reload event forces a fresh detail load.
        EventBus.reloadEvent.observe(viewLifecycleOwner) {
            viewModel.loadDetail(true)
        }

        // Only comment changes whose objId matches the current story id bump the comment state;
        // events of any other type or content are ignored.
        EventBus.commentChanged().observe(viewLifecycleOwner) {
            if ((it as? CommentChangedEvent)?.objId == viewModel.storyIdFlow.value) {
                viewModel.onNewComment()
            }
        }
    }

    /**
     * Only content with rateFlag 1 shows the alert. The alert runs on the fragment's own
     * lifecycle, cannot be cancelled, and finishes the activity on confirm when willFinish is set.
     */
    fun onContentRated(vo: ContentInfo, willFinish: Boolean) {
        if (vo.rateFlag != 1) {
            return
        }

        lifecycleScope.launchWhenCreated {
            // The server message is used when present; otherwise the local default string is
            // shown.
            val msg = vo.ratedMessage ?: getString(R.string.story_detail_content_rated)
            dialog = DialogUtils.create(
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.cmm_sys)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.cmm_confirm) { _, _ ->
                        if (willFinish) {
                            requireActivity().finish()
                        }
                    }
                    .setOnDismissListener {
                        dialog = null
                    }
            )
        }
    }

    /**
     * Scales the cover to 60x60 so palette generation stays cheap, then generates the palette
     * asynchronously and passes the scrim color to the callback when it is done.
     */
    fun applyPaletteScrim(coverBmp: Bitmap, callback: (scrimColor: Int) -> Unit) {
        val width = 60
        val height = 60
        val bmp = Bitmap.createScaledBitmap(coverBmp, width, height, true)
        Palette.from(bmp)
            .addFilter { color, _ ->
                // rgb 不使用颜色值两端的颜色
                val red = color shr 16 and 0xFF
                val green = color shr 8 and 0xFF
                val blue = color and 0xFF
                // Every channel must lie in 61..249, e.g. (200,100,50) passes while (255,0,0)
                // fails on red.
                red in 61..249 && green in 61..249 && blue in 61..249
            }
            .generate { palette ->
                val paletteColor = palette?.dominantSwatch
                    ?: palette?.darkVibrantSwatch
                    ?: palette?.darkMutedSwatch
                // The dominant swatch wins, then dark vibrant, then dark muted. Its HSV value is
                // forced to 0.6, e.g. (200,100,50) with value about 0.78 becomes about
                // (153,77,38). With no swatch, the default scrim color resource is used.
                val scrimColor = if (paletteColor != null) {
                    val hsv = FloatArray(3)
                    Color.colorToHSV(paletteColor.rgb, hsv)
                    hsv[2] = 0.6f
                    Color.HSVToColor(hsv)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.story_detail_scrim_color)
                }
                callback(scrimColor)
            }
    }

    /**
     * Called on every detail emission, so the click handler is replaced each time. A click
     * disables the button, requests the opposite of the current selected state, re-enables the
     * button, updates it only on success, and shows a toast in every case.
     */
    fun setupFavorite(fav: Boolean) {
        updateFavoriteButton(fav)

        binding.btnFav.setOnClickListener { view ->
            binding.btnFav.isEnabled = false
            lifecycleScope.launchWhenCreated {
                val result = viewModel.flowFavoriteOpt(!binding.btnFav.isSelected).first()
                view.isEnabled = true
                if (result.isSuccess) {
                    updateFavoriteButton(result.data == true)
                }
                showFavoriteResult(result)
            }
        }
    }

    /**
     * The label is chosen in order: pause while this story plays, then resume if there is a play
     * record, else play.
     */
    fun updatePlayButton(statusState: StoryDetailVM.StatusState) {
        binding.btnPlay.apply {
            isSelected = statusState.isMePlaying
            setText(
                when {
                    statusState.isMePlaying -> R.string.sty_detail_pause

                    statusState.hasPlayRecord -> R.string.sty_detail_resume

                    else -> R.string.sty_detail_play
                }
            )
        }

        // The tag marks that the icon and click handler are already set, so later status updates
        // change only the text and selected state.
        if ((binding.btnPlay.tag as? String) == "1") {
            // already bound
            return
        }

        binding.btnPlay.tag = "1"

        val icon = ResourcesCompat.getDrawable(
            resources,
            R.drawable.selector_ic_play_pause,
            requireActivity().theme
        )?.apply {
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size here.
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        binding.btnPlay.setCompoundDrawables(icon, null, null, null)
        binding.btnPlay.setOnClickListener {

            // Media that is not free, while logged out, sends the user to login instead of
            // starting playback.
            if (isMediaLocked()) {
                RouterHelper.navigateLogin(requireContext())
                return@setOnClickListener
            }

            viewModel.playOrPrompt(toPlay = PlayModeOpener(this))
        }
    }

    /**
     * Requests the ad with the current user id and the extra value, or an empty string when ext is
     * null. The ad view appears only after a successful load, hides on close, and routes clicks
     * through the router.
     */
    fun loadVipAd(ext: String?) {
        val adParams = AdRequest.AdRequestBuilder(this, "hd_audioinfotips")
            .options(
                AdOptions.AdOptionsBuilder()
                    .userId(AccountManager.currentUserId().toString())
                    .extra(ext ?: "").build()
            )
        adParams.into(binding.vipAD, object : AdBannerListener {
            override fun onAdLoaded() {
                binding.vipAD.visibility = View.VISIBLE
            }

            override fun onAdClose() {
                binding.vipAD.visibility = View.GONE
            }

            override fun onAdClick(uri: String) {
                RouterHelper.openUri(binding.vipAD.context, uri)
            }
        }).load()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the drawer callback is kept, so drawerListener stays null
        // for any other host.
        if (context is HDrawerLayout.Callback) {
            drawerListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StyDetailFragmentContentBinding.inflate(
            inflater.wrapTheme(
                container
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be set up before the collectors start, and the collectors before the event
        // observers.
        initViews()
        initViewModel()
        observeEvents()
    }

    /**
     * Dismisses the dialogs this fragment owns and unregisters the pager from the drawer before
     * detaching, so neither outlives the fragment.
     */
    override fun onDetach() {
        dialog?.dismiss()
        dialog = null
        drawerListener?.clearDrawerViews()

        dismissAiDialog()

        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            viewModel.refreshIfSameContent("")
        }
    }

    /**
     * Always sets both toolbar scrims directly. The background animates from the previous color,
     * or the default resource when there is none, only when animate is set on Lollipop or later;
     * otherwise it is set at once. The color is stored for the next call.
     */
    fun applyScrimColor(context: Context, @ColorInt color: Int, animate: Boolean) {
        binding.ctlToolbar.setContentScrimColor(color)
        binding.ctlToolbar.setStatusBarScrimColor(color)

        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val startColor = scrimColor ?: run {
                val defColor = R.color.story_detail_scrim_color
                ContextCompat.getColor(context, defColor)
            }
            animateBackground(binding.coord, startColor, color)
        } else {
            binding.coord.setBackgroundColor(color)
        }
        scrimColor = color
    }

    /**
     * Called on every status emission, so its listeners are replaced each time. A row with a null
     * tag triggers a reload. Otherwise, with comments enabled, it opens the comment list, or login
     * first when logged out.
     */
    fun bindBigData(info: BigDataInfo?) {
        binding.clBigData.bindData(info)
        binding.clBigData.setOnClickListener { view ->
            if (view.tag == null) {
                viewModel.loadDetail(true)
                return@setOnClickListener
            }
            if (commentEnabled) {
                if (!AccountManager.isLogin()) {
                    RouterHelper.navigateLogin(requireContext())
                } else {
                    RouterHelper.build("/comment/list")
                        .withSerializable("ctt_params", getContentParams())
                        .navigation(view.context)
                }
            }
        }
        // The more-terminal entry is wired only when its feature flag is on.
        if (FeatureFlags.isMoreTerminalEnabled()) {
            binding.clBigData.setMoreTerminalListener {
                MoreTerminalDialog(requireContext(), "styDetail", TerminalActionHandler(this)).show()
            }
        }
    }

    /**
     * With no buying items, the panel hides unless the layout is not simple, the VIP hint is on
     * and hadVipBought is known; then a single order item is bound. With any item, the order panel
     * is shown. The VIP hint is checked in every case.
     */
    private fun updateOrderPanel(state: StoryDetailVM.BuyingState) {
        if (state.recommendBuying == null && state.greatBuying == null && state.tipsBuying == null) {
            if (isSimpleUi || !state.vipHint || state.hadVipBought == null) {
                binding.bottom.visibility = View.GONE
            } else {
                RouterHelper.service(IOrderService::class.java)?.bindOrderItem(
                    binding.bottom,
                    state.hadVipBought
                ) { false }
                binding.bottom.visibility = View.VISIBLE
            }
        } else {
            // In this branch the panel is made visible even when no order service resolves.
            RouterHelper.service(IOrderService::class.java)?.also { service ->
                val recommendBuying = state.recommendBuying
                val greatBuying = state.greatBuying
                val tipsBuying = state.tipsBuying

                // 处理圆角
                tipsBuying?.setCornerRadius(cornerRadius())

                service.showOrderPanel(binding.bottom, recommendBuying, greatBuying, tipsBuying) { false }
            }
            binding.bottom.visibility = View.VISIBLE
        }
        showVipHint(state)
    }

    /**
     * bindToolbar is also called directly by the detail collector, so the toolbar is bound twice
     * per emission; both calls give the same result.
     */
    private fun bindContent(vo: ContentInfo) {
        bindToolbar(vo)

        vo.getCoverUrl()?.apply {
            ImageLoader.load(binding.ivCover, this, R.drawable.sty_bg_cover_def)
        }

        // Only StoryDetailInfo supplies a charge type; other content types pass null to the icon
        // lookup.
        binding.styTag.setImageResource(TagIcons.iconRes((vo as? StoryDetailInfo)?.chargeType))
        binding.txtTitle.text = vo.title
        binding.txtSubtitle.text = vo.subtitle

        // Builds, for example, "N plays / tagA / tagB". Without play times only the tags appear;
        // without tags the play-times text still ends with " / ".
        binding.styTags.text = buildString {
            vo.playTimes?.also {
                append(getString(R.string.sty_play_times, it))
                append(" / ")
            }
            append(vo.tags?.joinToString(" / ") ?: "")
        }

        updateChapterCount(vo.chapterCount)

        // A non-empty prompt shows both AI views, and each opens the dialog with that prompt; a
        // null or empty prompt hides both.
        vo.aiPrompt?.takeIf { it.isNotEmpty() }?.run {
            binding.styAi.visibility = View.VISIBLE
            binding.vStyAi.visibility = View.VISIBLE
            binding.vStyAi.setOnClickListener {
                showAiDialog(requireContext(), this)
            }
            binding.styAi.setOnClickListener {
                showAiDialog(requireContext(), this)
            }
        } ?: run {
            binding.vStyAi.visibility = View.GONE
            binding.styAi.visibility = View.GONE
        }
    }

    /**
     * Binds the compact toolbar views that AppBarListener shows once the header collapses.
     */
    fun bindToolbar(vo: ContentInfo) {
        binding.storyDetailToolbarTitle.text = vo.title

        ImageLoader.load(
            binding.styToolbarCover,
            vo.getCoverUrl(),
            com.seldatra.ilisten.content.R.drawable.sty_bg_cover_def
        )

        binding.toolbarSubTitle.text = buildString {
            append(getString(R.string.story_play_times, vo.playTimes))
        }
    }

    /**
     * A blurred background is used only outside the simple UI and when a background URL exists;
     * otherwise the cover is used. A missing cover URL returns early, which also leaves the tab
     * indicator color unchanged.
     */
    private fun applyBackground(vo: ContentInfo) {
        val bgUrl = vo.getBgImageUrl()
        if (!isSimpleUi && !bgUrl.isNullOrEmpty()) {
            loadBlurBackground(bgUrl, vo.getCoverUrl() ?: "")
        } else {
            loadCoverBackground(vo.getCoverUrl() ?: return)
        }

        val color = ContextCompat.getColor(
            requireContext(),
            KindResources.colorResId(vo.contentKind)
        )
        binding.tabLayout.setSelectedTabIndicatorColor(color)
    }

    /**
     * BgImageCallback receives the processed background image and also gets the cover URL.
     */
    fun loadBlurBackground(bgUrl: String, coverUrl: String) {
        IconLoader.load(processBgUrl(bgUrl))
            .into(BgImageCallback(this@StoryDetailFragment, coverUrl, requireContext()))
    }

    /**
     * The separate background image view is hidden, and the cover itself drives the theme through
     * CoverThemeCallback.
     */
    fun loadCoverBackground(coverUrl: String) {
        binding.ivBg.visibility = View.GONE
        IconLoader.load(coverUrl)
            .into(CoverThemeCallback(this@StoryDetailFragment, requireContext()))
    }

    /**
     * Drops the query string and asks for a thumbnail 40% of the screen wide, cropped from the
     * bottom to the height that ivBg's dimension ratio gives. Example: screen 1080 gives width
     * 432, and ratio "16:9" gives height 432*9/16 = 243.
     */
    fun processBgUrl(bgUrl: String): String {
        val urlBase = bgUrl.split("?").getOrNull(0) ?: return bgUrl
        val screenWidth = DensityUtils.getScreenSize(requireContext()).x
        val imgWidth = Math.round(screenWidth * 0.4F)
        val heightF = binding.ivBg.layoutParams.let {
            (it as ConstraintLayout.LayoutParams).dimensionRatio
        }.let(::parseRatio)
        val imgHeight = Math.round(imgWidth * heightF.second / heightF.first)
        return "$urlBase?imageMogr2/thumbnail/${imgWidth}x/gravity/South/crop/x$imgHeight"
    }

    /**
     * "16:9" gives (16f, 9f); a string with no colon falls back to (1f, 1f). Parts after the
     * second one are ignored.
     */
    fun parseRatio(ratio: String): Pair<Float, Float> {
        val values = ratio.takeIf {
            it.split(":").let(List<String>::size) > 1
        }?.split(":")?.let { sizes ->
            sizes[0].toFloat() to sizes[1].toFloat()
        }
        return values ?: (1f to 1f)
    }

    /**
     * Once detail data is loaded, the params carry its id and kind and a color style picked by
     * kind, with "K" using one theme color and all other kinds another. Before that, the id is
     * empty and the kind comes from the arguments, defaulting to "S".
     */
    fun getContentParams(): ContentParams {
        val vo = viewModel.detailStateFlow.value.data
        if (vo != null) {
            return ContentParams("", vo.id ?: "", vo.contentKind).apply {
                val baseColor = ContextCompat.getColor(
                    requireContext(),
                    if (vo.contentKind == "K") {
                        com.seldatra.ilisten.content.R.color.story_theme_color_knowledge
                    } else {
                        com.seldatra.ilisten.content.R.color.story_theme_color_story
                    }
                )
                applyStyle(CttColorStyle(baseColor))
            }
        }
        return ContentParams(
            "", "",
            arguments?.getString("content_kind") ?: "S"
        )
    }

    /**
     * Null detail data only shows an error toast. The share body exists only when sharing is
     * available, and its chapter id comes from whatever media is currently playing.
     */
    fun showMoreActions(vo: ContentInfo?) {
        if (vo == null) {
            ToastUtil.showRes(requireContext(), R.string.cmm_wrong_param)
            return
        }

        MoreActionDialog(
            requireActivity(),
            if (!shareEnabled) null else IShareService.ShareBody(
                vo.title ?: "",
                vo.getCoverUrl() ?: "",
                vo.getLinkUrl() ?: "",
                vo.subtitle ?: "",
                shareFrom = "detail-more",
                contentId = vo.id,
                contentItemId = PlaybackManager.currentMedia?.chapterId,
                contentType = "A"
            ),
            actionIds,
            "styDetail",
            object : MoreActionDialog.ActionListener {
                // Type 6 opens the report page with report kind 1. Type 7 goes through LoginGuard
                // and then opens the block-list page with is_series false. A null content id skips
                // both.
                override fun onActionSelected(type: Int) {
                    when (type) {
                        // report
                        6 -> {
                            vo.id?.also {
                                navigateReport(it, 1)
                            }
                        }

                        // black list
                        7 -> {
                            LoginGuard.check(
                                requireContext(), !AccountManager.isLogin()
                            ) {
                                vo.id?.also {
                                    navigateBlockList(it, vo.contentKind.orEmpty(), false)
                                }
                            }
                        }
                    }
                }
            }
        ).show()
    }

    /**
     * A favorited item shows no icon and the "faved" text. The selected state mirrors fav, and
     * setupFavorite reads it to choose the toggle direction.
     */
    fun updateFavoriteButton(fav: Boolean) {
        val drawable =
            if (fav) null else ContextCompat.getDrawable(requireContext(), R.drawable.sty_vct_ic_fav_3)
        binding.btnFav.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        binding.btnFav.setText(if (fav) R.string.sty_detail_fav_ed else R.string.sty_detail_fav)
        binding.btnFav.isSelected = fav
    }

    fun onPlayStatusChanged(state: StoryDetailVM.StatusState) {
        updatePlayButton(state)
    }

    /**
     * Reselecting re-applies bold, so the text stays bold even if it was rebuilt.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        tab.text = boldText(tab.text.toString().trim(), true)
    }

    /**
     * Tab text is trimmed and wrapped in a bold span. Tabs 1 and 2 also check their matching
     * counter view.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.text = boldText(tab.text.toString().trim(), true)

        if (tab.position == 1) {
            binding.txtChpSize.isChecked = true
        } else if (tab.position == 2) {
            binding.txtCommentSize.isChecked = true
        }
    }

    /**
     * Mirrors onTabSelected: the text goes back to normal weight and the matching counter is
     * unchecked.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.text = boldText(tab.text.toString().trim(), false)
        if (tab.position == 1) {
            binding.txtChpSize.isChecked = false
        } else if (tab.position == 2) {
            binding.txtCommentSize.isChecked = false
        }
    }

    /**
     * Null below Lollipop, which makes both setupCornerOutline and the tips corner setting skip
     * rounding.
     */
    fun cornerRadius() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        resources.getDimensionPixelSize(R.dimen.sty_detail_bg_corner)
    } else {
        null
    }

    private fun navigateReport(id: String, kind: Int) {
        RouterHelper.build("/report/submit")
            .withString("content_id", id)
            .withInt("report_kind", kind)
            .navigation(requireContext())
    }

    private fun navigateBlockList(id: String, type: String, multi: Boolean) {
        RouterHelper.build("/blkList/submit")
            .withString("content_id", id)
            .withString("content_type", type)
            .withBoolean("is_series", multi)
            .navigation(requireContext())
    }

    /**
     * The span covers the whole string; an empty string gets a zero-length span.
     */
    private fun boldText(s: String, bold: Boolean): SpannableString {
        return SpannableString(s).apply {
            setSpan(
                StyleSpan(if (bold) Typeface.BOLD else Typeface.NORMAL),
                0,
                s.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The server message wins when present. Otherwise the text joins the favorite or un-favorite
     * string, chosen by whether data is true, with the success or failure string. So failed data
     * that is not true reads as un-favorite.
     */
    private fun showFavoriteResult(it: Resource<Boolean>) {
        val result = it.data == true
        val msg = it.message ?: (getString(
            if (result) R.string.sty_fav_favorite else R.string.sty_fav_un_favorite
        ) + getString(if (it.isSuccess) R.string.sty_suc else R.string.sty_failed))
        ToastUtil.show(
            requireContext(),
            msg
        )
    }

    /**
     * Zero or negative counts hide the counter instead of showing 0.
     */
    private fun updateChapterCount(count: Int) {
        if (count > 0) {
            binding.txtChpSize.text = NumberFormatter.format(count)
            binding.txtChpSize.visibility = View.VISIBLE
        } else {
            binding.txtChpSize.visibility = View.GONE
        }
    }

    /**
     * The counter also stays hidden whenever comments are disabled, whatever the count.
     */
    private fun updateCommentCount(count: Int) {
        if (commentEnabled && count > 0) {
            binding.txtCommentSize.text = NumberFormatter.format(count)
            binding.txtCommentSize.visibility = View.VISIBLE
        } else {
            binding.txtCommentSize.visibility = View.GONE
        }
    }

    /**
     * Dismisses only a showing dialog, and always drops the reference.
     */
    private fun dismissAiDialog() {
        storyAiDialog?.also {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        storyAiDialog = null
    }

    /**
     * The new dialog is stored so dismissAiDialog can close it on detach.
     */
    private fun showAiDialog(context: Context, ai: String) {
        val dialogBinding = StoryAiDialogBinding.inflate(LayoutInflater.from(context))
        storyAiDialog = AiDialog(context, ai, dialogBinding).apply {
            show()
        }
    }

    /**
     * Does nothing when the hint flag is off. Otherwise the hint is shown for 3000, with the kind
     * "K" passed as a flag.
     */
    fun showVipHint(state: StoryDetailVM.BuyingState) {
        if (state.vipHint) {
            binding.vipHintView.show(state.contentKind == "K", 3000, this)
        }
    }

    /**
     * Logged-in users, or an unknown story id, are never locked. If the current media belongs to
     * this story, it is locked when not free. Otherwise the play record's media is looked up, and
     * it is locked only if found and not free.
     */
    fun isMediaLocked(): Boolean {
        if (AccountManager.isLogin()) return false
        val storyId = viewModel.storyIdFlow.value ?: return false

        val playingMedia = PlaybackManager.currentMedia?.run {
            // The right-hand storyId is the local value, because locals take precedence over
            // members of the run receiver; the left side is the media's own id.
            takeIf { this.storyId == storyId }
        }
        if (playingMedia != null) {
            return !playingMedia.isFree
        }

        val recordId = viewModel.playRecordId ?: return false
        val locatedMedia = PlaybackManager.findMedia(storyId, recordId)
        return locatedMedia?.isFree == false
    }

    /**
     * Animates the background color of [view] from [from] to [to].
     */
    fun animateBackground(
        view: View,
        @ColorInt from: Int,
        @ColorInt to: Int
    ) {
        // When the colors match, the background is set without animation.
        if (from == to || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundColor(from)
            return
        }
        // Animates the backgroundColor property through setBackgroundColor. ArgbEvaluatorCompat
        // blends each color channel rather than the raw integer, over 600 ms.
        ObjectAnimator.ofInt(
            view,
            "backgroundColor",
            from,
            to
        ).apply {
            duration = 600L
            setEvaluator(ArgbEvaluatorCompat())
        }.start()
    }

    fun setupCornerOutline() {
        // With no radius, the view keeps its default outline and no clipping.
        val cornerRadius = cornerRadius() ?: return
        binding.coord.run {
            outlineProvider = RoundedOutlineProvider(cornerRadius)
            clipToOutline = true
        }
    }

    /**
     * The outline is radius pixels taller than the view, so its lower corners fall outside and
     * only the top corners look rounded. Example: a 1080x800 view with radius 24 gives the rect
     * (0,0,1080,824).
     */
    class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(
                0, 0,
                (view?.width ?: 0),
                (view?.height ?: 0) + radius,
                radius.toFloat()
            )
        }
    }

    /**
     * The compact toolbar views are shown only when the bar is collapsed or its scrim is visible;
     * they are hidden when expanded and in every other state.
     */
    inner class AppBarListener : AppBarStateChangeListener() {

        override fun onStateChanged(
            appBarLayout: AppBarLayout,
            state: AppBarStateChangeListener.State
        ) {
            when (state) {
                AppBarStateChangeListener.State.EXPANDED -> {
                    binding.storyDetailToolbarTitle.visibility = View.GONE
                    binding.styToolbarCover.visibility = View.GONE
                    binding.toolbarSubTitle.visibility = View.GONE
                }

                AppBarStateChangeListener.State.COLLAPSED, AppBarStateChangeListener.State.SCRIM_SHOWN -> {
                    binding.storyDetailToolbarTitle.visibility = View.VISIBLE
                    binding.styToolbarCover.visibility = View.VISIBLE
                    binding.toolbarSubTitle.visibility = View.VISIBLE
                }

                else -> {
                    binding.storyDetailToolbarTitle.visibility = View.GONE
                    binding.styToolbarCover.visibility = View.GONE
                    binding.toolbarSubTitle.visibility = View.GONE
                }
            }
        }

    }

    companion object {

        /**
         * Null values are left out of the bundle. The child tabs and getContentParams read
         * content_kind from these arguments.
         */
        fun newInstance(contentId: String?, contentKind: String?): StoryDetailFragment {
            return StoryDetailFragment().apply {
                arguments = Bundle().apply {
                    contentId?.let {
                        putString("content_id", it)
                    }
                    contentKind?.let {
                        putString("content_kind", it)
                    }
                }
            }
        }

    }

}

/** Hands a loaded resource's data to [onSuccess] and a failed one to [onException]; loading is skipped. */
private inline fun <T> Resource<T>.resultState(onSuccess: (T) -> Unit, onException: (Resource<T>) -> Unit) {
    val value = data
    // Success with null data is neither loading nor usable, so it goes to onException, just like a
    // failure.
    if (isSuccess && value != null) onSuccess(value) else if (!isLoading) onException(this)
}
