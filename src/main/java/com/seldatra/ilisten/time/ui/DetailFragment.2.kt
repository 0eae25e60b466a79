package com.seldatra.ilisten.time.ui

import adcallback.ADListener
import adloader.ADLoader
import adloader.ADParams
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.viewpager2.adapter.FragmentStateAdapter
import bus.AppEvents
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.imageloader.RequestCallback
import com.seldatra.ilisten.base.utils.NumberFormatter
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.applyTabStyle
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.base.utils.setOnSingleClickListener
import com.seldatra.ilisten.content.databinding.StoryAiDialogBinding
import com.seldatra.ilisten.content.ui.dialog.ContentDialog
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.service.IShareService
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentDetailBinding
import com.seldatra.ilisten.time.databinding.TimViewItemTagBinding
import com.seldatra.ilisten.time.ui.view.PeripheralProductDialog
import com.seldatra.ilisten.time.ui.view.SignDialog
import com.seldatra.ilisten.time.ui.view.TipsDialog
import com.seldatra.ilisten.time.vm.DetailVM
import com.seldatra.ilisten.widget.HDrawerLayout
import config.AppConfig
import com.seldatra.ilisten.base.utils.ImageLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.ActionParams
import model.CommentParams
import model.DetailStats
import model.LinkedTimeDetail
import model.SignedTimeDetail
import model.TargetTimeDetail
import model.TimeDetail
import model.actionDoneLabel
import model.actionLabel
import model.typeKey
import model.typeName
import router.RouteUri
import router.Router
import router.ShareTypes
import router.fragmentOf
import user.UserState
import widget.AppBarStateListener
import widget.TipListener
import kotlin.math.roundToInt

class DetailFragment : Fragment(), TabLayout.OnTabSelectedListener, TipListener {

    private lateinit var binding: TimFragmentDetailBinding
    private var scrimColor: Int? = null
    private lateinit var actionLauncher: ActivityResultLauncher<ActionParams>
    private var drawerCallback: HDrawerLayout.SwipeHost? = null

    /**
     * Computed once, on first access from bindFullDetail; later detail updates do not change the
     * ids. Id 6 depends only on a resource flag, and id 7 also needs a linked item of type 101 or
     * 220.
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
    private var objId: String = ""
    private var objType: Int = 14
    private val viewModel: DetailVM by viewModels()
    /**
     * Lazy, so the listener takes scrimTrigger as it is on first access, which is setupListeners;
     * later writes to scrimTrigger go only to collapsingToolbar.
     */
    val offsetListener: AppBarOffsetListener by lazy {
        AppBarOffsetListener().apply {
            setTriggerOffset(scrimTrigger)
        }
    }

    private var scrimTrigger: Int = 100
    private val actionFragmentTag = "tagActionFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TimFragmentDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActivityResult()
        initData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HDrawerLayout.SwipeHost) {
            drawerCallback = context
        }
    }

    override fun onDetach() {
        // Releases the views added to drawerCallback in setupPager.
        drawerCallback?.unlockViews()
        super.onDetach()
    }

    private fun initData() {
        initViewModel()

        val objId = arguments?.getString("objId") ?: return
        this.objId = objId
        // Bundle.getInt returns 0 for a missing key, so the elvis only catches null arguments, and
        // a missing "objType" gives 0 rather than 14.
        val objType = arguments?.getInt("objType") ?: return
        this.objType = objType
        // launchWhenStarted suspends the load until the fragment is at least STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.load(this@DetailFragment.objId, this@DetailFragment.objType)
        }
    }

    private fun initViewModel() {
        lifecycleScope.launchWhenStarted {
            viewModel.detailState.collect { resource ->
                val detail = resource.data ?: return@collect
                bindFullDetail(detail)
                setupBannerView()
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.commentCount.collect {
                updateCommentCount(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.detailChanged.collectLatest {
                bindData(it)
            }
        }
        lifecycleScope.launch {
            viewModel.bottomState.flowWithLifecycle(lifecycle).collectLatest {
                bindBottomBar(it.data)
                showTipIfNeededOf(it.data)
            }
        }
        AppEvents.contentChanged().observe(this) {
            if (it.scope == "time") viewModel.refresh()
        }
        AppEvents.contentUpdated().observe(this) {
            if (it.scope == "time") viewModel.onContentUpdated(it.payload)
        }
        // Only order statuses 0 and -1 reset the bottom area; every other status leaves the
        // current bottom views and action fragment as they are.
        AppEvents.orderResult().observe(this) {
            if (it.status != 0 && it.status != -1) {
                return@observe
            }
            // commitAllowingStateLoss lets the removal run even after state was saved, but then
            // the removal is not kept in saved state.
            childFragmentManager.findFragmentByTag(actionFragmentTag)?.also { f ->
                childFragmentManager.beginTransaction().remove(f)
                    .commitAllowingStateLoss()
            }
            clearBottomArea()
            viewModel.refreshBottom()
        }
        // Login changes drop the action fragment and the bottom bar the same way a finished order
        // does, then refetch the bottom state.
        AppEvents.userChanged().observe(this) {
            childFragmentManager.findFragmentByTag(actionFragmentTag)?.also { f ->
                childFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
            }
            clearBottomArea()
            viewModel.refreshBottom()
        }
    }

    private fun setupListeners() {
        binding.appBar.addOnOffsetChangedListener(offsetListener)

        binding.toolbar.setNavigationOnClickListener {
        }
        if (!AppConfig.isStatusBarInsetDisabled()) {
            setupScrollListener()
        } else {
            // Without status-bar insets the trigger is 1.25 action bars. For example, a 168px bar
            // gives 210.
            this.scrimTrigger = (ViewUtils.getActionBarHeight(requireActivity()) * 1.25f).roundToInt()
            binding.collapsingToolbar.scrimVisibleHeightTrigger = this.scrimTrigger
        }
        binding.btnAction.setOnClickListener {
            onActionClick()
        }
        binding.btnFav.setOnClickListener {
            onFavClick()
        }
    }

    private fun setupActivityResult() {
        // A result of 200 marks the action as done, 100 marks it as not done, and any other result
        // is ignored with no refresh.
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
        // Views stay hidden until the first detail arrives; bindFullDetail makes them visible
        // again.
        setViewsVisibility(View.GONE)
        setupOutline()
        setupListeners()
    }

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

        scheduleAdjust()
    }

    fun setupScrollListener() {
        // Waits for the status bar height, then shifts the top area below it
        ViewUtils.getStatusBarHeight(requireContext()) { viewHeight ->
            if (!isAdded || activity == null) return@getStatusBarHeight
            val topViewHeight = resources.getDimensionPixelOffset(R.dimen.tim_time_detail_top_height)

            // The guideline sits below both the fixed top area and the status bar. For example,
            // 200px plus 72px begins at 272.
            binding.guideTop.setGuidelineBegin(topViewHeight + viewHeight)

            var params = binding.vStatusBar.layoutParams as ConstraintLayout.LayoutParams
            params.height = viewHeight
            binding.vStatusBar.layoutParams = params

            params = binding.btnMore.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(params.leftMargin, viewHeight, params.rightMargin, params.bottomMargin)
            binding.btnMore.layoutParams = params

            layoutTopMargins()

            params = binding.areaTab.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(params.leftMargin, viewHeight, params.rightMargin, params.bottomMargin)
            binding.areaTab.layoutParams = params
            scheduleAdjust()

            // scrimVisibleHeightTrigger
            this.scrimTrigger = (ViewUtils.getActionBarHeight(requireActivity()) * 1.25f).roundToInt() + viewHeight
            binding.collapsingToolbar.scrimVisibleHeightTrigger = this.scrimTrigger
        }
    }

    fun setupPager() {
        binding.viewpager.adapter = MyPagerAdapter(objId, objType)

        val callback = drawerCallback ?: return
        callback.addInterceptViews(binding.viewpager)
    }

    // ===== UI state bind =====

    fun bindData(detail: TimeDetail) {
        bindTopAction(detail)
        bindCommentsMeta(detail.stats)

        detail.stats?.let {
            updateCount(it.actionCount)
        }
    }

    fun bindTopAction(detail: TimeDetail) {
        if (detail.hasPeripheral) {
            binding.btnPeripheral.setOnClickListener {
                showPeripheralProductDialog()
            }
            binding.btnPeripheral.visibility = View.VISIBLE
        } else {
            binding.btnPeripheral.visibility = View.GONE
        }
        layoutTopMargins()
        binding.txtTopType.text = detail.typeLabel?.takeIf { it.isNotEmpty() } ?: typeName(detail.type)
        binding.txtToolbarTitle.text = detail.title

        // Scores of 0 or below count as no score. toInt truncates, so 8.7 shows progress 8 but
        // text "8.7".
        val score = detail.stats?.score?.takeIf { it > 0f }
        if (score != null) {
            binding.pbScore.progress = score.toInt()
            binding.txtScore.text = score.toString()
            binding.pbScore.visibility = View.VISIBLE
            binding.txtScore.visibility = View.VISIBLE
            binding.txtCommentDesc.text = ""
        } else {
            binding.pbScore.visibility = View.GONE
            binding.txtScore.visibility = View.GONE
            binding.txtCommentDesc.text = getString(R.string.tim_detail_comment_empty)
        }
        val actionCount = detail.stats?.actionCount?.takeIf { it > 0 }
        val actionText = if (actionCount != null) {
            getString(R.string.tim_detail_action_str, actionCount, actionLabel(requireContext(), detail.type))
        } else {
            ""
        }
        // txtCommentDesc was just set to "" or to the empty-comment string, so the result may
        // start with a space. For example, with a score and an action count it becomes " <action
        // text>".
        binding.txtCommentDesc.text = binding.txtCommentDesc.text.toString() + " " + actionText
    }

    fun bindHeader(detail: TimeDetail) {
        ImageLoader.load(StringUtils.thumbnailUrl(detail.coverUrl, 10))
            .listen(object : RequestCallback<Bitmap>(requireContext()) {
                override fun onReady(data: Bitmap?) {
                    data?.let {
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
            if (detail is LinkedTimeDetail) {
                bindSubtitleTip(detail)
            }
            binding.txtSubtitle.maxLines = if (detail.type == 4) 2 else 1
        } else {
            binding.txtSubtitle.visibility = View.GONE
        }
        bindTags(detail)
    }

    fun bindFullDetail(detail: TimeDetail) {
        setViewsVisibility(View.VISIBLE)
        // The pager adapter must be set before setupTabs, because TabLayoutMediator.attach throws
        // when the ViewPager2 has no adapter.
        setupPager()
        setupTabs()
        bindBackground(detail)
        bindHeader(detail)
        bindCommentsMeta(detail.stats)
        bindTopAction(detail)
        bindLinkView(detail)
        updateActionState(detail.type, detail.isAction)
        updateFavButton(detail.isFavorite)
        updateCount(detail.stats?.actionCount ?: 0)
        // The tag check keeps repeated detail emissions from stacking a second action fragment
        // into clBottom.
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
        binding.flexTags.removeAllViews()
        val space = DensityUtils.dp2px(requireContext(), 3f)
        detail.tags?.forEach { name ->
            val tv = TimViewItemTagBinding.inflate(LayoutInflater.from(requireContext()), null, false)
                .root
            tv.text = name
            binding.flexTags.addView(tv)
            // The tag is inflated with no parent, so it gets FlexboxLayout.LayoutParams only from
            // addView. The cast must come after addView.
            val params = tv.layoutParams as FlexboxLayout.LayoutParams
            params.setMargins(0, 0, space, space)
            tv.layoutParams = params
        }
        // Null and empty tag lists both hide the container, after the old tags have already been
        // removed.
        binding.flexTags.visibility = if (detail.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun bindSign(detail: TimeDetail) {
        if (detail is SignedTimeDetail && !detail.signUrl.isNullOrEmpty()) {
            binding.clSign.visibility = View.VISIBLE
            binding.ivSign.loadImage(
                StringUtils.thumbnailUrl(detail.signUrl, 10),
                R.drawable.tim_shape_cover_default
            )
            binding.clSign.setOnClickListener {
                showSignDialog()
            }
            return
        }
        binding.clSign.visibility = View.GONE
    }

    fun bindSubtitleTip(series: LinkedTimeDetail) {
        if (!series.hasTips) {
            return
        }
        binding.txtSubtitle.setDrawable(false, R.drawable.tim_vct_ic_tips)
        binding.txtSubtitle.setOnClickListener {
            showTipsDialog()
        }
    }

    // ===== AI dialog =====

    private var aiDialog: ContentDialog? = null

    fun bindLinkView(detail: TimeDetail?) {
        val link = detail?.aiLink?.takeIf { it.isNotEmpty() }
        if (link != null) {
            binding.btnAi.setOnClickListener {
                showStoryAiDialog(requireContext(), link)
            }
            binding.btnAi.visibility = View.VISIBLE
        } else {
            // With no link, the listener is cleared so an older link cannot open.
            binding.btnAi.setOnClickListener(null)
            binding.btnAi.visibility = View.GONE
        }
    }

    private fun showStoryAiDialog(context: Context, url: String) {
        val dialogBinding = StoryAiDialogBinding.inflate(LayoutInflater.from(context))
        aiDialog = object : ContentDialog(context, dialogBinding.root) {
            init {
                dialogBinding.webView.loadUrl(url)
            }
        }.apply {
            show()
        }
    }

    // ===== functions =====

    fun updateActionState(actionStatus: Int, isAction: Boolean) {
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
        if (UserState.isLogin()) {
            val launcher = actionLauncher
            // 添加跳转参数
            val param = viewModel.actionParams()
            if (param != null) {
                param.themeColor = scrimColor
                launcher.launch(param)
            }
        } else {
            Router.login(requireContext())
            val actionStatus = viewModel.actionType()
            updateActionState(actionStatus, binding.btnAction.isSelected)
        }
    }

    fun onFavClick() {
        if (UserState.isLogin()) {
            // 变更收藏/取消收藏
            triggerFavoriteChanged()
        } else {
            Router.login(requireContext())
            updateFavButton(binding.btnFav.isSelected)
        }
    }

    fun updateFavButton(isFavorite: Boolean) {
        binding.btnFav.setDrawable(isFavorite, R.drawable.tim_vct_ic_fav_3)
        binding.btnFav.isSelected = isFavorite
        binding.btnFav.setText(if (isFavorite) R.string.tim_detail_fav_ed else R.string.tim_detail_fav)
    }

    private fun triggerFavoriteChanged() {
        // The button stays disabled until the toggle reports back, so a second tap cannot send a
        // second request. The target state is the opposite of the current selection.
        binding.btnFav.isEnabled = false
        lifecycleScope.launchWhenStarted {
            val isFavorite = !binding.btnFav.isSelected
            viewModel.toggleFavorite(isFavorite).collect { success ->
                binding.btnFav.isEnabled = true
                // On failure the button keeps its old state, and only the toast reports the
                // failure.
                if (success) {
                    updateFavButton(isFavorite)
                }
                showFavResultToast(isFavorite, success)
            }
        }
    }

    fun showFavResultToast(isFavorite: Boolean, success: Boolean) {
        val text = (if (isFavorite) getString(R.string.sty_fav_favorite) else getString(R.string.sty_fav_un_favorite)) +
                (if (success) getString(R.string.sty_suc) else getString(R.string.sty_failed))
        ToastUtil.showText(requireContext(), text)
    }

    /**
     * The drawable is shown only when not selected; selecting clears the start drawable.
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
        val detail = viewModel.detailState.value.data
        if (detail == null) {
            ToastUtil.show(requireContext(), R.string.cmm_prams_error)
            return
        }
        val ctx = requireActivity()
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
            { actionId: Int ->
                if (actionId == 7) {
                    val linked = (detail as? LinkedTimeDetail)?.linked
                    if (linked != null) {
                        openBlacklistSubmit(linked.id ?: "", typeKey(linked.type), false)
                    }
                }
            }
        )
        moreDlg.show()
    }

    private fun openBlacklistSubmit(contentId: String, contentType: String, isSeries: Boolean) {
        Router.build("/blkList/submit")
            .withString("content_id", contentId)
            .withString("content_type", contentType)
            .withBoolean("is_series", isSeries)
            .navigation(requireContext())
    }

    /**
     * Share text comes from content's shareData, while id and type come from detail. With no
     * shareData, null is returned and the dialog still opens.
     */
    fun buildShareInfo(content: TimeDetail, detail: TimeDetail?): IShareService.ShareParams? {
        val share = content.shareData ?: return null
        val type = typeKey(detail?.type)
        return IShareService.ShareParams(
            title = share.title ?: "",
            content = share.content ?: "",
            imgUrl = share.imgUrl ?: "",
            link = share.link ?: "",
            source = "timeDetail_$type",
            contentId = detail?.id,
            contentType = ShareTypes.fromType(type),
        )
    }

    // ===== UI helpers =====

    fun bindBackground(detail: TimeDetail) {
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
            .listen(object : RequestCallback<Bitmap>(requireContext()) {
                override fun onReady(data: Bitmap?) {
                    data?.let {
                        lifecycleScope.launchWhenStarted {
                            binding.ivBlurBg.visibility = View.VISIBLE
                            binding.ivBlurBg.setImageBitmap(it)
                            extractPalette(it) { color ->
                                applyScrimColor(color, true)
                            }
                        }
                    }
                }

                // A failed background load falls back to the blurred cover, which is "" when
                // coverUrl is null.
                override fun onFailed(e: Throwable?, errorDrawable: Drawable?) {
                    loadBackgroundBlur(fallbackUrl)
                }
            })
    }

    private fun extractPalette(bitmap: Bitmap, callback: (Int) -> Unit) {
        // Palette works on a 60x60 copy to keep extraction cheap.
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

                val finalColor: Int
                if (dominantSwatch != null) {
                    // 使用主色调，但进行HSV调整
                    val color = dominantSwatch.rgb
                    val hsv = FloatArray(3)
                    Color.colorToHSV(color, hsv)
                    // Keeps hue and saturation but fixes brightness at 0.6 for every swatch.
                    // Without a swatch the resource color is used.
                    hsv[2] = 0.6f  // 设置适当的亮度
                    finalColor = Color.HSVToColor(hsv)
                } else {
                    // 使用默认颜色
                    finalColor = ContextCompat.getColor(requireContext(), R.color.tim_detail_scrim_color)
                }
                callback.invoke(finalColor)
            }
    }

    fun onCoverColorExtracted(@ColorInt color: Int) {
    }

    /**
     * On Lollipop and later the background is tinted, so its shape and outline stay. Older
     * versions get a flat color. scrimColor stays null until an extraction finishes and is passed
     * to the action page as themeColor.
     */
    fun applyScrimColor(@ColorInt color: Int, fromCover: Boolean) {
        binding.collapsingToolbar.setContentScrimColor(color)
        binding.collapsingToolbar.setStatusBarScrimColor(color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.clHeader.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            binding.clHeader.setBackgroundColor(color)
        }
        scrimColor = color
    }

    private fun setupOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val radius = DensityUtils.dp2px(requireContext(), 18f).toFloat()
            binding.clHeader.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    // The outline is read at draw time, so it follows the header's current size,
                    // with corners of 18dp.
                    outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, radius)
                }
            }
            binding.clHeader.clipToOutline = true
        }
    }

    private fun loadBackgroundBlur(url: String) {
        // Hidden until the new bitmap arrives, so no earlier image stays visible while loading.
        binding.ivBlurBg.visibility = View.GONE
        val newUrl = StringUtils.thumbnailUrl(url, 10)
        ImageLoader.load(newUrl).listen(object : RequestCallback<Bitmap>(requireContext()) {
            override fun onReady(data: Bitmap?) {
                data?.let {
                    lifecycleScope.launchWhenStarted {
                        binding.ivBlurBg.visibility = View.VISIBLE
                        binding.ivBlurBg.setImageBitmap(it)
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
     * The 3 pages must match the 3 tab titles in setupTabs by position.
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
                        Router.postcard("/comment/page_detail")
                            .withSerializable("ctt_params", buildCommentParams(objId, objType))
                    return fragmentOf(postcard)
                }
                else -> return DetailInfoFragment()
            }
        }
    }

    // ===== Comment =====

    fun buildCommentParams(objId: String, objType: Int): CommentParams {
        // Reads detailState when the comment page is created. Only linked types 101 and 220 add
        // the related id and type.
        val param = CommentParams(objId, objType)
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
        binding.clBigData.setData(stats)
    }

    private fun updateCommentCount(commentCount: Int) {
        if (commentCount > 0) {
            binding.txtCommentCount.text = NumberFormatter.format(commentCount)
            binding.txtCommentCount.visibility = View.VISIBLE
        } else {
            binding.txtCommentCount.visibility = View.GONE
        }
    }

    fun updateCount(count: Int) {
        if (count > 0) {
            binding.txtActionCount.text = NumberFormatter.format(count)
            binding.txtActionCount.visibility = View.VISIBLE
        } else {
            binding.txtActionCount.visibility = View.GONE
        }
    }

    // ===== Bottom area =====

    fun bindBottomBar(state: DetailVM.BottomState?) {
        when (state?.type) {
            DetailVM.BottomState.Type.BUYING_BAR -> {
                clearBottomArea()
                Router.service(IOrderService::class.java)
                    .showBuyingBar(binding.clBottom, state.productId, state.productType, state.productExtra)
                binding.clBottom.visibility = View.VISIBLE
            }
            DetailVM.BottomState.Type.PLAY_NOW -> {
                // A missing id returns before clearBottomArea, so the previous bottom content
                // stays.
                val storyId = state.storyId ?: return
                clearBottomArea()
                setActionText(R.string.tim_detail_play_now, R.drawable.tim_shape_bg_detail_play_now)
                binding.btnBottomAction.visibility = View.VISIBLE
                binding.btnBottomAction.setOnClickListener {
                    Router.build("/story/prepare").withString("storyId", storyId).navigation(requireContext())
                }
                binding.clBottom.visibility = View.VISIBLE
            }
            DetailVM.BottomState.Type.START_DICTATION -> {
                val dbookId = state.dbookId ?: return
                clearBottomArea()
                setActionText(R.string.tim_detail_start_dictation, R.drawable.bg_round_solid_green)
                binding.btnBottomAction.visibility = View.VISIBLE
                binding.btnBottomAction.setOnClickListener {
                    Router.open(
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

    fun clearBottomArea() {
        binding.btnBottomAction.visibility = View.GONE
        val vg = binding.clBottom
        // Removes only views with no id, so views with layout ids stay. toList copies the children
        // first, so removal does not change the sequence while it is being walked.
        vg.children.filter { v -> v.id == View.NO_ID }.toList().forEach { v ->
            binding.clBottom.removeView(v)
        }
        Router.service(IOrderService::class.java).resetBuyingBar(binding.clBottom)
    }

    fun addActionFragment(detail: TimeDetail) {
        val linkedDetail = detail as? LinkedTimeDetail
        // Linked type 113 never gets an action fragment.
        if (linkedDetail?.linked?.type == 113) {
            return
        }
        val related = linkedDetail?.linked ?: (detail as? TargetTimeDetail)?.target ?: return
        val relatedId = related.id?.takeIf { !it.isBlank() }?.trim() ?: return
        val type = typeKey(detail.type).takeIf { it.isNotEmpty() } ?: return
        val relatedType = typeKey(related.type).takeIf { it.isNotEmpty() } ?: return
        // The route joins both type keys. For example, keys "a" and "b" give "/a_b/detail/action".
        // A blank id, an empty key or a non-Fragment result adds nothing.
        val fragment = Router.postcard("/" + type + "_" + relatedType + "/detail/action")
            .withString("obj_id", relatedId)
            .navigation(requireContext()) as? Fragment ?: return
        binding.clBottom.visibility = View.VISIBLE
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(binding.clBottom.id, fragment, actionFragmentTag)
        transaction.commitAllowingStateLoss()
    }

    fun showTipIfNeededOf(state: DetailVM.BottomState?) {
        if (state != null && state.showTip) {
            // A tip is shown only when the bottom state asks for one; vipType "K" selects a
            // different tip style.
            binding.vTip.show(state.vipType == "K", 3000, this)
        }
    }

    // ===== Dialogs =====

    private fun showPeripheralProductDialog() {
        // Reuses a dialog already attached under its tag, so repeated taps do not stack copies.
        val dialog = childFragmentManager.findFragmentByTag(PeripheralProductDialog.dialogTag) as? PeripheralProductDialog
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
        val builder = ADLoader.Builder(this, "hd_expResInfoMid")
        val targetParams = ADParams()
        targetParams.setAge(UserState.ageRange().first.toString())
        targetParams["obj_type"] = typeKey(objType)
        targetParams["obj_id"] = objId
        val withTarget = builder.withTargetParams(targetParams)
        // Target and extra params carry the same obj_type and obj_id.
        val extraParams: MutableMap<String, String> = ADParams()
        extraParams["obj_type"] = typeKey(objType)
        extraParams["obj_id"] = objId
        withTarget.withExtraParams(extraParams)
            .bind(binding.customBannerView, object : ADListener {
                override fun onAdShow() {
                    binding.customBannerView.visibility = View.VISIBLE
                }

                override fun onAdClick(uri: String) {
                    Router.openUri(requireActivity(), uri)
                }

                override fun onAdClose() {
                    binding.customBannerView.visibility = View.GONE
                }
            })
            .load()
    }

    fun bindVipBadge(detail: TimeDetail) {
        // chargeType 1 picks the badge by vipType, 2 shows the paid icon, and anything else hides
        // the badge.
        when (detail.chargeType) {
            1 -> {
                binding.ivVipBadge.visibility = View.VISIBLE
                val iconRes = when (detail.vipType) {
                    "K" -> R.drawable.comm_ic_vip_knowledge
                    "S" -> R.drawable.comm_ic_vip_story
                    else -> R.drawable.ic_audio_tag_vip
                }
                ImageLoader.loadRes(iconRes).into(binding.ivVipBadge)
            }
            2 -> {
                binding.ivVipBadge.visibility = View.VISIBLE
                ImageLoader.loadRes(R.drawable.comm_ic_paid).into(binding.ivVipBadge)
            }
            else -> {
                binding.ivVipBadge.visibility = View.GONE
            }
        }
    }

    fun setViewsVisibility(visibility: Int) {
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

    /**
     * Posted so tab views exist and are measured before adjustTopType reads their positions.
     */
    fun scheduleAdjust() {
        binding.tabLayout.post {
            adjustTopType()
        }
    }

    /**
     * Shifts areaTab so the first tab's text top lines up with txtTopType's text top. For example,
     * a title top of 40 and a tab top of 52 give -12, so a 20px margin becomes 8. The margin is
     * never negative.
     */
    private fun adjustTopType() {
        if (!isAdded || activity == null) {
            return
        }
        // Height 0 means the view is not laid out yet, so positions would be meaningless.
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

    /**
     * Posted so the toolbar and buttons are measured first. Both btnMore and btnPeripheral get the
     * same top margin.
     */
    fun layoutTopMargins() {
        binding.toolbar.post {
            if (!isAdded || activity == null || binding.toolbar.height <= 0) {
                return@post
            }
            val rootLocation = IntArray(2)
            val toolbarLocation = IntArray(2)
            binding.root.getLocationInWindow(rootLocation)
            binding.toolbar.getLocationInWindow(toolbarLocation)
            // Prefers the measured height, then a fixed layout height, then 38dp.
            val buttonHeight = when {
                binding.btnMore.height > 0 -> binding.btnMore.height
                binding.btnMore.layoutParams.height > 0 -> binding.btnMore.layoutParams.height
                else -> DensityUtils.dp2px(requireContext(), 38f)
            }
            // Vertically center the buttons on the toolbar
            val topMargin = ((toolbarLocation[1] - rootLocation[1]).toFloat() +
                    binding.toolbar.height / 2f - buttonHeight / 2f).roundToInt()
            val moreParams = binding.btnMore.layoutParams as? ConstraintLayout.LayoutParams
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
     * fontMetricsInt.top is negative, so baseline + top is the top of the first line inside the
     * view. Adding the view's window y minus the root's y gives the offset from the root.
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
     * The TabLayout's first child holds the tab views. The first TextView found in the first tab
     * stands for all tab text.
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
        binding.btnBottomAction.setText(textRes)
        binding.btnBottomAction.setBackgroundResource(bgRes)
    }

    private fun buildTabText(text: String, bold: Boolean): SpannableString {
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
        // Text is trimmed and re-wrapped in a span, so the style replaces the old one instead of
        // stacking on it. Positions 1 and 2 match the action and comment count views.
        val text = tab.text.toString().trim()
        tab.text = buildTabText(text, true)
        binding.txtActionCount.isChecked = tab.position == 1
        binding.txtCommentCount.isChecked = tab.position == 2
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.text = buildTabText(tab.text.toString().trim(), false)
        if (tab.position == 2) {
            binding.txtCommentCount.isChecked = false
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        tab.text = buildTabText(tab.text.toString().trim(), true)
    }

    inner class AppBarOffsetListener : AppBarStateListener() {
        /**
         * GONE by default, so txtTopType stays hidden when expanded until setExpandedVisibility
         * changes it.
         */
        private var expandedVisibility = View.GONE

        override fun onStateChanged(appBar: AppBarLayout, state: AppBarStateListener.State) {
            when (state) {
                AppBarStateListener.State.EXPANDED -> {
                    binding.txtTopType.visibility = expandedVisibility
                    binding.clToolbarInfo.visibility = View.GONE
                }
                AppBarStateListener.State.COLLAPSED, AppBarStateListener.State.SCRIM_SHOWN -> {
                    binding.txtTopType.visibility = View.GONE
                    binding.clToolbarInfo.visibility = View.VISIBLE
                }
                else -> {
                    binding.txtTopType.visibility = View.GONE
                    binding.clToolbarInfo.visibility = View.GONE
                }
            }
        }

        fun setExpandedVisibility(visibility: Int) {
            expandedVisibility = visibility
        }
    }

    companion object {
        fun newInstance(objId: String, objType: Int): DetailFragment {
            val fragment = DetailFragment()
            val bundle = Bundle()
            // Keys must match the ones initData reads.
            bundle.putString("objId", objId)
            bundle.putInt("objType", objType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
