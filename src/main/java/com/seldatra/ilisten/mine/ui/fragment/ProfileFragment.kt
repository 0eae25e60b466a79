/*
 * Drives a user profile screen that shows the profile header, stats, tags, top items and a side
 * panel of child fragments, and offers follow, interaction, slip-conversation, report and block
 * actions. Data flows from an activity-scoped ProfileVM keyed by userId: initViewModel collects
 * its flows and each emission rebinds the matching views, while onResume decides between a full
 * refresh and a slip-state refresh. Two app bar offset listeners drive header visibility, and the
 * scrim-state listener also toggles the toolbar menu items and the shut-up banner. The toolbar
 * menu is cached in setupToolbar, so menu updates made by bindUserInfo, applyFollowState and
 * updateSlipIcon depend on setupViews running before initViewModel. The right-hand panel holds at
 * most one visible child fragment at a time, swapped with slide animations by showChildFragment.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.account.AccountManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import appbar.AppBarStateChangeListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.seldatra.android.common.util.DateUtils
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.imageloader.RequestCallback
import com.seldatra.android.widget.flowlayout.FlowLayout
import com.seldatra.android.widget.flowlayout.TagFlowLayout
import com.seldatra.ilisten.base.utils.LottieLoader
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.ToastHelper
import com.seldatra.ilisten.base.utils.ViewAnimator
import com.seldatra.ilisten.base.utils.createDialog
import com.seldatra.ilisten.base.utils.formatCount
import com.seldatra.ilisten.base.utils.load
import com.seldatra.ilisten.base.utils.loadHead
import com.seldatra.ilisten.base.utils.setDebouncedClickListener
import com.seldatra.ilisten.base.utils.show
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFragmentProfileLayoutBinding
import com.seldatra.ilisten.mine.databinding.MineViewInteractBinding
import com.seldatra.ilisten.mine.databinding.MineViewProfileCountBinding
import com.seldatra.ilisten.mine.databinding.MineViewShutUpBinding
import com.seldatra.ilisten.mine.ui.adapter.TagAdapter
import com.seldatra.ilisten.mine.ui.adapter.UserTopAdapter
import com.seldatra.ilisten.mine.uc.ShareImageRenderer
import com.seldatra.ilisten.mine.viewmodel.ProfileVM
import com.seldatra.ilisten.service.IShareService
import com.seldatra.ilisten.service.ITimeFeedsService
import event.EventBus
import imageloader.IconLoader
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.StatItem
import model.UserTop
import model.UserInfo
import model.UserTag
import model.VipItem
import router.RouterHelper
import router.guardLogin
import router.navigateTo

/**
 * Shows either the signed-in user's own profile or another user's profile, chosen by the user id
 * argument; viewModel.isSelf() gates every self-only action.
 */
class ProfileFragment : Fragment() {
    private lateinit var binding: MineFragmentProfileLayoutBinding
    private lateinit var interactBinding: MineViewInteractBinding
    /**
     * Cached in setupToolbar and null until then; every menu item lookup goes through this
     * reference, so item changes made before setupToolbar runs are skipped.
     */
    private var menu: Menu? = null
    /**
     * Holds the last Lottie view added to the root, so a later animation or onDestroyView can
     * remove or cancel it.
     */
    private var lottieView: LottieAnimationView? = null
    private var isCollapsed: Boolean = false
    private var isExpanded: Boolean = false
    /**
     * Replaced with a new adapter on every tags emission; the tag click listener reads from
     * whichever adapter is current.
     */
    private var tagAdapter: TagAdapter? = null
    /**
     * Set once when the shut-up stub is first inflated and reused on later calls, because a
     * ViewStub can only inflate once.
     */
    private var shutUpView: View? = null

    /**
     * Falls back to the signed-in account's id when no argument was given, so a fragment built
     * without newInstance shows the user's own profile.
     */
    private val userId: String by lazy {
        arguments?.getString(KEY_USER_ID) ?: AccountManager.getUserId()
    }

    /**
     * The view model lives in the activity's store, so the factory and this userId are used only
     * when no ProfileVM exists there yet; later fragments in the same activity get the existing
     * instance.
     */
    private val viewModel by activityViewModels<ProfileVM> { ProfileVM.Factory(userId) }

    /**
     * Lazy so the inner listener, which reads menu and binding, is only built when setupToolbar
     * attaches it; the scrim threshold of 45 is passed through unchanged.
     */
    private val scrollListener: AppBarStateListener by lazy {
        AppBarStateListener().apply {
            setScrimThreshold(45)
        }
    }

    /**
     * 5 dp converted to pixels on first use; it becomes the left and right offset of each item in
     * the tops list, so adjacent items sit 10 dp apart.
     */
    private val pageMargin: Int by lazy {
        DensityUtils.dpToPx(requireContext(), 5f)
    }
    /**
     * True until the first onResume, which always does a full profile refresh.
     */
    private var firstResume = true

    companion object {
        private const val KEY_USER_ID = "user_id"

        /**
         * Builds the fragment with the user id stored under KEY_USER_ID, where the lazy userId
         * reads it back.
         */
        fun newInstance(userId: String): ProfileFragment {
            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_USER_ID, userId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = MineFragmentProfileLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops a running interaction animation before the view hierarchy that holds it goes away.
        lottieView?.let { it.cancelAnimation() }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Full refresh on the first resume and on every resume of the own profile; a later resume
        // of someone else's profile only refreshes the slip state, so returning from another
        // screen does not reload the whole profile.
        if (!firstResume && !viewModel.isSelf()) {
            viewModel.refreshSlipState()
            return
        }
        firstResume = false
        viewModel.refreshProfileDefault("prfResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // UI:
        setupViews()

        // viewModel:
        initViewModel()
    }

    private fun initViewModel() {
        // Each profile emission rebinds the header, cover colour, stats, interaction stub and
        // feeds panel; launchWhenStarted suspends collection while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.profileFlow.collect { profile ->
                bindUserInfo(profile?.data?.content)
                applyCover(profile?.data?.content?.avatar)
                setStatCounts(profile?.data?.statItems)
                // Safe to repeat per emission because the stub only inflates while it still has a
                // parent.
                inflateInteractStub()
                // Called per emission; on repeats showChildFragment sees the same tag already
                // shown and does nothing.
                showFeedsFragment()
            }
        }
        // collectLatest drops work for a stale follow state when a newer one arrives, and
        // collection only runs while resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.followStateFlow.collectLatest { applyFollowState(it.data) }
        }

        // This observer is tied to the view's lifecycle, not the fragment's. Each event refreshes
        // the slip state once the fragment is resumed.
        EventBus.getInstance().observe(viewLifecycleOwner) {
            // Launched in the fragment's own scope, so the refresh waits until the fragment is
            // resumed even if the event arrives while paused.
            lifecycleScope.launchWhenResumed {
                viewModel.refreshSlipState()
            }
        }

        // Tags and tops are rebound as soon as the view is created, without waiting for start.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.tagsFlow.collect { setTags(it?.data) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.topsFlow.collect { setTops(it?.data) }
        }
        // Slip state is only applied while resumed, which pairs with onResume's refreshSlipState
        // call for other users' profiles.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.slipState.collectLatest { updateSlipIcon(it) }
        }
    }

    private fun setupViews() {
        setupToolbar()
        bindAppBarListener()
        setupOutline()
    }

    private fun setupToolbar() {
        // This listener handles menu and banner state; bindAppBarListener adds a second,
        // independent offset listener for the top group.
        binding.appBarLayout.addOnOffsetChangedListener(scrollListener)
        binding.toolbar.setPadding(0, 0, 0, 0)
        // Cached here so later collectors can find menu items by id.
        menu = binding.toolbar.menu
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.actionEdit) {
                openEditPage()
            }
            // Every menu item click is reported as handled, including ones other than edit.
            true
        }
    }

    private fun bindAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val totalScrollRange = binding.appBarLayout.totalScrollRange
            // Offset is negative while collapsing; for a range of 300, an offset of -300 gives 1.0
            // and hides the top group, while -150 gives 0.5 and shows it. A range of 0 with offset
            // 0 gives NaN, which keeps the group visible.
            val progress = abs(offset).toFloat() / totalScrollRange

            if (progress == 1.0f && progress != 0.0f) {
                binding.topWrapGroup.visibility = View.INVISIBLE
            } else {
                binding.topWrapGroup.visibility = View.VISIBLE
            }
        })
    }

    private fun setupOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Rounds the root's outline with an 18 dp radius and clips children to it, so covers
            // and animations do not draw past the corners.
            val outlineRadius = DensityUtils.dpToPx(requireContext(), 18f).toFloat()
            binding.root.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, outlineRadius)
                }
            }
            binding.root.clipToOutline = true
        }
    }

    private fun inflateInteractStub() {
        // The interaction widget exists only on other users' profiles.
        if (viewModel.isSelf()) return
        // A ViewStub detaches itself from its parent when inflated, so this check makes repeat
        // calls a no-op.
        binding.interactStub.takeIf { it.parent != null }?.apply {
            setOnInflateListener { _, inflated ->
                val interactView = MineViewInteractBinding.bind(inflated)
                interactBinding = interactView
                val layoutParams =
                    inflated.layoutParams as ConstraintLayout.LayoutParams
                // 18 dp right and bottom margins keep the inflated widget off the corner.
                val margin = DensityUtils.dpToPx(inflated.context, 18f)
                layoutParams.setMargins(0, 0, margin, margin)
                inflated.layoutParams = layoutParams
                interactView.ivCenter.setOnClickListener {
                    if (viewModel.isRestricted()) {
                        toastMsg(getString(R.string.mine_user_not_be_allowed_to_interact))
                        return@setOnClickListener
                    }
                    // The centre button's tag stores whether the menu is open; a missing tag
                    // counts as closed, so the first tap opens it.
                    val close =
                        interactBinding.ivCenter.tag as? Boolean ?: false
                    setInteractOpen(!close)
                }
                interactView.btnInteractHug.setOnClickListener {
                    // Each action closes the menu first and then sends its interaction type, which
                    // also selects the animation played on success.
                    ViewAnimator.animateClick(interactView.btnInteractHug)
                    setInteractOpen(false)
                    toInteract(2)
                }
                // 戳一下
                interactView.btnInteractClick.setOnClickListener {
                    ViewAnimator.animateClick(interactView.btnInteractClick)
                    setInteractOpen(false)
                    toInteract(1)
                }
            }
            inflate()
        }
    }

    private fun showFeedsFragment() {
        val service = RouterHelper.service(ITimeFeedsService::class.java)
        // Feeds are shown for the own profile or when feeds are not blocked; otherwise the service
        // is asked for a blocked-type fragment labelled with the blocked string.
        val fragment = if (viewModel.isSelf() || viewModel.profile?.feedsBlocked != true) {
            service?.getFeedsFragment(userId)
        } else {
            service?.getFeedsFragmentByType(getString(R.string.mine_profile_feeds_blocked))
        }
        // If the feeds service or its fragment is unavailable, the panel falls back to the follow
        // list.
        if (fragment == null) {
            showChildFragment("frgFollow") { FollowFragment.newInstance(userId, false) }
        } else {
            showChildFragment("frgFeeds") { fragment }
        }
    }

    internal fun showChildFragment(tag: String, createFragment: () -> Fragment) {
        // Glide attaches a headless fragment with this tag to the child manager; it is excluded so
        // it is never treated as, or removed as, a panel page.
        val children = childFragmentManager.fragments.filter {
            it.tag != "com.bumptech.glide.manager"
        }
        // Only the first remaining child is compared with the requested tag.
        val currentFrg = children.firstOrNull()
        val targetFrg =
            currentFrg?.takeIf { it.tag == tag }

        // Same page already showing alone: for children [frgFeeds] and tag frgFeeds nothing
        // changes.
        if (children.size == 1 && targetFrg != null) {
            // 无动作
            return
        }
        // The requested page is first but others sit under it, so it is removed to reveal the page
        // beneath, acting like a back step.
        if (targetFrg != null) {
            removeChildFragment(targetFrg)
            return
        }
        // State loss is allowed here because flow collectors can call this after the state has
        // been saved.
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            add(binding.rightFragment.id, createFragment(), tag)
            commitAllowingStateLoss()
        }

        // With no previous page or exactly one, the new page simply stacks over it; with two or
        // more, every page captured before the add is removed after the slide-in finishes.
        if (children.size <= 1) return
        // 移除之前显示的子页面
        binding.root.postDelayed({
            // The 350 ms delay lets the slide-in animation play over the old pages, and
            // launchWhenStarted holds the removal until the fragment is started.
            lifecycleScope.launchWhenStarted {
                children.forEach { removeChildFragment(it) }
            }
        }, 350L)
    }

    internal fun removeChildFragment(fragment: Fragment) {
        // Uses plain commit, so it throws if called after the fragment's state has been saved.
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            remove(fragment)
            commit()
        }
    }

    private fun setInteractOpen(open: Boolean) {
        // Returns when the stub never inflated, as on the own profile.
        if (!this::interactBinding.isInitialized) return
        val interactView = interactBinding

        interactView.ivCenter.setImageResource(if (open) R.drawable.mine_ic_interact_close else R.drawable.mine_ic_interact_open)
        // The open flag selects the centre button's icon and width dimension; both are swapped
        // together with the circle radius below.
        val btnWidthResIds = if (open) {
            R.dimen.mine_profile_interact_btn_close_width
        } else {
            R.dimen.mine_profile_interact_btn_open_width
        }
        val btnWidthPx = resources.getDimensionPixelOffset(btnWidthResIds)
        // A radius of 0 stacks both action buttons on the centre button, which hides the menu.
        val circleRadius = if (open) {
            resources.getDimensionPixelOffset(R.dimen.mine_profile_interact_btn_circle_radius)
        } else {
            0
        }
        // Newer APIs animate the change through a ConstraintSet; older ones set the radius on
        // layout params directly, with no animation and no width change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(interactView.contentLayout)
            constraintSet.constrainWidth(interactView.ivCenter.id, btnWidthPx)

            val huggedLayoutParams = interactView.btnInteractHug.layoutParams as ConstraintLayout.LayoutParams
            // Keeps each button's existing circle angle so only its distance from the centre
            // changes.
            constraintSet.constrainCircle(
                interactView.btnInteractHug.id,
                interactView.ivCenter.id,
                circleRadius,
                huggedLayoutParams.circleAngle
            )

            val clickedLayoutParams = interactView.btnInteractClick.layoutParams as ConstraintLayout.LayoutParams
            constraintSet.constrainCircle(
                interactView.btnInteractClick.id,
                interactView.ivCenter.id,
                circleRadius,
                clickedLayoutParams.circleAngle
            )

            // beginDelayedTransition must run before applyTo so the transition records the old
            // layout and animates to the new one over 300 ms.
            AutoTransition().apply {
                duration = 300
                TransitionManager.beginDelayedTransition(interactView.contentLayout, this)
            }
            constraintSet.applyTo(interactView.contentLayout)
        } else {
            val interactHuggedLP = interactView.btnInteractHug.layoutParams as ConstraintLayout.LayoutParams
            interactHuggedLP.circleRadius = circleRadius
            interactView.btnInteractHug.layoutParams = interactHuggedLP

            val interactClickedLP = interactView.btnInteractClick.layoutParams as ConstraintLayout.LayoutParams
            interactClickedLP.circleRadius = circleRadius
            interactView.btnInteractClick.layoutParams = interactClickedLP
        }

        // Records the new state for the next toggle in the centre button's click handler.
        interactView.ivCenter.tag = open
    }

    /**
     * Tinting keeps the left panel's background shape on Lollipop and later; older versions
     * replace the background with a flat colour.
     */
    private fun setBackgroundTint(@ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.leftLayout.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            binding.leftLayout.setBackgroundColor(color)
        }
    }

    private fun setGradientBackground(@ColorInt color: Int) {
        // Two-stop vertical gradient from the fixed start colour at the top to the palette colour
        // at the bottom.
        binding.gradientView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#00000000"), color)
        )
    }

    private fun generatePalette(bitmap: Bitmap, callback: (Int) -> Unit) {
        // Scaling to 60 by 60 keeps palette generation cheap; generate runs asynchronously and
        // invokes the callback later.
        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true)
        Palette.from(resizedBitmap).generate { palette ->
            val swatch =
                palette?.dominantSwatch ?: palette?.darkVibrantSwatch ?: palette?.darkMutedSwatch
            val color = if (swatch != null) {
                val rgbColor = swatch.rgb
                val hsvColor = FloatArray(3)
                Color.colorToHSV(rgbColor, hsvColor)
                // Hue and saturation are kept while brightness is fixed, so HSV (200, 0.5, 0.9)
                // becomes (200, 0.5, 0.6) and every cover yields an equally dark background.
                hsvColor[2] = 0.6f
                Color.HSVToColor(hsvColor)
            } else {
                // Fixed fallback colour used when the palette finds no swatch.
                Color.parseColor("#515250")
            }
            callback(color)
        }
    }

    private fun showMoreActions() {
        lifecycleScope.launchWhenStarted {
            val data = viewModel.profile
            // A missing content, conversation id or share URL stops the flow with a toast before
            // any rendering.
            if (data?.content == null || data.content?.convUid.isNullOrEmpty() || data.shareUrl.isNullOrEmpty()) {
                return@launchWhenStarted toastMsg(getString(R.string.cmm_wrong_param))
            }
            // Non-null here because the check above returns on a null or empty URL.
            val shareUrl = data.shareUrl!!
            // The app bar is expanded and the share image rendered before the dialog opens, so the
            // dialog gets the image file or null.
            resetAppBarThen(shareUrl) { file ->
                showMoreDialog(data.content?.convUid, file)
            }
        }
    }

    private fun resetAppBarThen(url: String, callback: (File?) -> Unit) {
        // 1. 获取 AppBarLayout 布局参数
        val layoutParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Only the standard AppBarLayout behavior is reset; any other behavior leaves the current
        // offset in place.
        val behavior = layoutParams.behavior

        if (behavior is AppBarLayout.Behavior) {
            // Zeroes the offset directly and also expands without animation, so the snapshot taken
            // below captures the fully expanded header.
            val currentOffset = behavior.topAndBottomOffset
            if (currentOffset != 0) {
                // AppBarLayout 没有展开，需要重置为展开状态
                behavior.topAndBottomOffset = 0
                binding.appBarLayout.setExpanded(true, false)
            }
        }

        // 2. 等待Layout完成后再生成分享图
        binding.appBarLayout.postDelayed({
            val helper = ShareImageRenderer()
            helper.render(
                requireActivity(),
                binding.leftLayout,
                binding.toolbar.height
            ) { bitmap ->
                callback(helper.saveToFile(bitmap, url))
            }
        }, 300)
    }

    private fun showMoreDialog(contentId: String?, file: File?) {
        val ctx = requireActivity()
        // Without a file the dialog opens with no share body.
        val shareBody = file?.let {
            IShareService.ShareBody(shareImageFile = it, shareFrom = "profile")
        }
        val actionTypes = getReportActions()
        val listener = object : MoreActionDialog.ActionListener {
            override fun onActionSelected(action: Int) {
                // Action 6 opens the report page for the conversation id with report kind 3;
                // action 404 starts the block toggle.
                when (action) {
                    6 -> {
                        RouterHelper.route("/report/submit")
                            .withString("content_id", contentId)
                            .withInt("report_kind", 3)
                            .navigation(requireContext())
                    }

                    404 -> {
                        toBlackUser()
                    }
                }
            }

            // Action 404 gets an item built here so its title and icon reflect the current block
            // state; other actions use the dialog's default items.
            override fun createActionItem(action: Int): MoreActionDialog.ActionItem? {
                if (action == 404) {
                    return buildActionItem(action)
                }
                return super.createActionItem(action)
            }
        }

        MoreActionDialog(ctx, shareBody, actionTypes, "profile", listener).show()
    }

    private fun getReportActions(): IntArray {
        // No extra actions on the own profile or when reporting is disabled by config.
        if (viewModel.isSelf() || !resources.getBoolean(R.bool.ctt_cfg_support_report)) {
            return intArrayOf()
        }
        // The 404 block action is offered only when isInBlackList is true; otherwise only report
        // is listed.
        return if (viewModel.isInBlackList()) {
            intArrayOf(6, 404)
        } else {
            intArrayOf(6)
        }
    }

    private fun buildActionItem(action: Int): MoreActionDialog.ActionItem {
        // Title and icon follow isBlocked, so the same action reads as add or cancel.
        val title =
            if (viewModel.isBlocked()) getString(R.string.mine_user_black_cancel) else getString(R.string.mine_user_black_add)
        val icon =
            if (viewModel.isBlocked()) R.drawable.ctt_ic_block_done else R.drawable.ctt_ic_block
        return MoreActionDialog.ActionItem(
            title,
            icon,
            action
        )
    }

    private fun toBlackUser() {
        lifecycleScope.launchWhenResumed {
            // Checked again at run time because the coroutine may start after a delay.
            if (viewModel.isSelf()) return@launchWhenResumed

            // The prompt text matches the action the confirm button will take, cancel or add.
            val msg = if (viewModel.isBlocked()) {
                getString(com.seldatra.ilisten.content.R.string.ctt_user_black_cancel_tips)
            } else {
                getString(com.seldatra.ilisten.content.R.string.ctt_user_black_add_tips)
            }
            val builder = AlertDialog.Builder(requireContext())
                .setMessage(msg)
                .setPositiveButton(R.string.cmm_confirm) { _, _ ->
                    lifecycleScope.launchWhenResumed {
                        // The block toggle is collected only to trigger it; results are ignored
                        // here.
                        viewModel.triggerInUserBlackList().collect { }
                    }
                }
                .setNegativeButton(R.string.cmm_cancel) { _, _ -> }
            builder.createDialog().show(320f)
        }
    }

    private fun setStatCounts(statItems: List<StatItem>?) {
        // Titles are indexed by stat type on first build but by child position on refresh, so the
        // refresh relies on items arriving in the same order.
        val titles = resources.getStringArray(R.array.mine_arr_statis)

        val countLayout = binding.countLayout
        // Views are created only when the layout is empty; a null or empty first list adds
        // nothing, so the next call builds again, while later calls update existing children and
        // never add or remove any.
        if (countLayout.childCount == 0) {
            statItems?.forEach { data ->
                val inflater = LayoutInflater.from(requireContext())
                val itemBinding = MineViewProfileCountBinding.inflate(inflater, null, false)
                val itemView = itemBinding.root
                val title = titles.getOrNull(data.type)
                val count = formatCount(data.count)
                // Renders the count as small superscript after the title; an unknown type yields a
                // null title, which is interpolated as text.
                itemView.text = Html.fromHtml("$title <sup><small>$count</small></sup>")
                itemView.setOnClickListener {
                    openStatPage(data)
                }
                countLayout.addView(itemView)
            }
        } else {
            countLayout.children.forEachIndexed { index, view ->
                (view as? TextView)?.let {
                    val title = titles.getOrNull(index)
                    val count = statItems?.getOrNull(index)?.let { data ->
                        formatCount(data.count)
                    } ?: "0"
                    it.text = Html.fromHtml("$title <sup><small>$count</small></sup>")
                }
                statItems?.getOrNull(index)?.let { data ->
                    view.setOnClickListener {
                        openStatPage(data)
                    }
                }
            }
        }
    }

    private fun setShutUp(show: Boolean) {
        // The banner shows only when asked and the profile carries non-empty shut-up text.
        if (show && !viewModel.profile?.shutUpText.isNullOrEmpty()) {
            if (shutUpView == null) {
                shutUpView = binding.shutUpStub.inflate()
            }
            // After inflation, ViewStub visibility changes are applied to the inflated view, so
            // the stub can be toggled on every call.
            binding.shutUpStub.visibility = View.VISIBLE
            val text = shutUpView?.let {
                MineViewShutUpBinding.bind(it).secondaryText
            } ?: return
            // Falls back to the default shut-up string if the profile text became null.
            text.text = viewModel.profile?.shutUpText ?: getString(R.string.mine_shut_up)
        } else {
            binding.shutUpStub.visibility = View.GONE
        }
    }

    private fun applyFollowState(flags: Pair<Boolean, Boolean>?) {
        // Null flags are treated as the own profile, which hides the follow item.
        val isSelf = flags?.first ?: true
        if (isSelf) {
            menu?.findItem(R.id.actionFollow)?.isVisible = false
        } else {
            val isFollowed = flags?.second ?: false
            val followItem = menu?.findItem(R.id.actionFollow)
            val menuFollowText =
                followItem?.actionView?.findViewById<TextView?>(R.id.txtMenuFollow)
            val statusResId = if (isFollowed) {
                R.string.mine_follow_status_following
            } else {
                R.string.mine_follow_status_not
            }
            binding.followButton.setText(statusResId)
            menuFollowText?.setText(statusResId)
            val drawableId = if (isFollowed) {
                R.drawable.mine_vct_ic_following
            } else {
                R.drawable.mine_vct_ic_follow
            }
            // Bounds must be set because setCompoundDrawables uses them as given, unlike the
            // intrinsic-bounds variant.
            ResourcesCompat.getDrawable(resources, drawableId, null)?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                menuFollowText?.setCompoundDrawables(it, null, null, null)
            }

            // The selected state drives the followed styling on both the button and the menu text.
            binding.followButton.isSelected = isFollowed
            menuFollowText?.isSelected = isFollowed

            followItem?.isVisible = true
            // The menu text click animates the main follow button and toggles the follow state.
            menuFollowText?.setOnClickListener {
                animateFollow(binding.followButton)
            }
        }
    }

    private fun animateFollow(view: View) {
        lifecycleScope.launchWhenResumed {
            ViewAnimator.animateClick(view)
            // Requests follow when the current state is not explicitly followed; a null state
            // counts as not followed, so it sends true.
            viewModel.followOrNot(userId, viewModel.followStateFlow.value.data?.second != true).collect { }
        }
    }

    private fun setTags(tags: List<UserTag>?) {
        val flowLayout = binding.tagFlowLayout
        // A null list binds an empty adapter, which clears old tags.
        tagAdapter = TagAdapter(tags ?: emptyList(), false, true)

        flowLayout.setAdapter(tagAdapter)
        flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // A missing item returns false so the click is not consumed; tag clicks open the
                // tag editor only on the own profile but are consumed either way.
                tagAdapter?.getItem(position) ?: return false
                if (userId == AccountManager.getUserId()) {
                    RouterHelper.route("/mine/user/edit")
                        .withString("type", "tag")
                        .navigation(activity)
                }
                return true
            }
        })
    }

    private fun setTops(tops: List<UserTop>?) {
        // A fresh adapter per emission replaces old items entirely.
        val adapter = UserTopAdapter()
        adapter.submitList(tops ?: emptyList())
        binding.likeBestList.adapter = adapter
        // The decoration is added only once, since the list view is kept across emissions while
        // adapters are replaced.
        if (binding.likeBestList.itemDecorationCount == 0) {
            binding.likeBestList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = 0
                    outRect.left = pageMargin
                    outRect.right = pageMargin
                    outRect.bottom = 0
                }
            })
        }
    }

    private fun bindUserInfo(userInfo: UserInfo?) {
        val name = userInfo?.nickname
        // Without user info or nickname the whole header, including the edit and more menu items,
        // keeps its previous state.
        if (userInfo != null && name != null) {
            binding.userNameText.text = name

            // Gender 1 and 2 get their own icons; any other value gets a plain circle drawable.
            val genderDrawable = when (userInfo.gender) {
                1 -> com.seldatra.ilisten.mine.R.drawable.mine_vct_ic_boy
                2 -> com.seldatra.ilisten.mine.R.drawable.mine_vct_ic_girl
                else -> com.seldatra.ilisten.base.R.drawable.cmm_shape_circle
            }
            binding.userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderDrawable, 0)

            binding.toolbarTitle.text = userInfo.nickname
            // Join time is formatted with the pattern from resources, then placed into the join-at
            // template.
            binding.toolbarSubTitle.text = getString(
                R.string.mine_profile_join_at,
                DateUtils.format(
                    userInfo.joinTime,
                    getString(R.string.mine_profile_join_at_fmt)
                )
            )

            // The same thumbnail URL feeds both the large avatar and the collapsed toolbar avatar.
            val avatarUrl = StringUtils.thumbnailUrl(userInfo.avatar, 10)
            binding.avatarImage.load(avatarUrl, R.drawable.iv_default_header)
            binding.toolbarCoverImage.load(avatarUrl, R.drawable.iv_default_header)

            val headWearUrl = StringUtils.thumbnailUrl(userInfo.headWear, 10)
            binding.headWearImage.loadHead(headWearUrl)
            binding.toolbarHeadWearImage.loadHead(headWearUrl)

            if (userInfo.description.isNotEmpty()) {
                binding.introText.visibility = View.VISIBLE
                binding.introText.text = userInfo.description
                binding.introText.setOnClickListener {
                    // The text view's tag stores whether the intro is expanded; a null tag means
                    // collapsed, so the first tap expands it to unlimited lines.
                    if (binding.introText.tag == true) {
                        binding.introText.maxLines = 1
                        binding.introText.ellipsize = TextUtils.TruncateAt.END
                        binding.introText.tag = false
                    } else {
                        binding.introText.maxLines = Integer.MAX_VALUE
                        binding.introText.ellipsize = null
                        binding.introText.tag = true
                    }
                }
            } else {
                binding.introText.visibility = View.GONE
            }

            // Editing shows the header edit button; without it the menu edit item is hidden too,
            // and the scrim listener only shows that item for the own profile.
            if (userInfo.canEdit) {
                binding.editButton.visibility = View.VISIBLE
                binding.editButton.setImageResource(R.drawable.mine_ic_profile_edit)
                binding.editButton.setDebouncedClickListener { openEditPage() }
            } else {
                menu?.findItem(R.id.actionEdit)?.isVisible = false
                binding.editButton.visibility = View.GONE
            }
            // The more item is shown for every bound profile; its image view opens the share and
            // report dialog.
            menu?.findItem(R.id.actionMore)?.let { item ->
                item.isVisible = true
                item.actionView?.findViewById<ImageView?>(R.id.ivMore)?.let { imageView ->
                    imageView.setOnClickListener {
                        showMoreActions()
                    }
                }
            }
        }
    }

    private fun setVipIcons(vip: List<VipItem>?) {
        binding.storyVipImage.setImageResource(
            if (vip?.firstOrNull { it.kind == 1 } != null) {
                com.seldatra.ilisten.base.R.drawable.cmm_ic_vip_story
            } else {
                com.seldatra.ilisten.base.R.drawable.cmm_ic_vip_gray_story
            }
        )
        binding.knowledgeVipImage.setImageResource(
            if (vip?.firstOrNull { it.kind == 2 } != null) {
                com.seldatra.ilisten.base.R.drawable.cmm_ic_vip_knowledge
            } else {
                com.seldatra.ilisten.base.R.drawable.cmm_ic_vip_gray_knowledge
            }
        )
    }

    private fun toInteract(type: Int) {
        lifecycleScope.launchWhenStarted {
            // Each emission from the interaction flow plays the animation for this type;
            // collectLatest cancels stale handling when a new value arrives.
            viewModel.interact(type).collectLatest {
                playLottieAnimation(type)
            }
        }
    }

    fun toastMsg(msg: String) {
        // Launched in the fragment's scope so the toast is shown on the main thread, aligned to
        // the end side of the root.
        lifecycleScope.launch {
            ToastHelper.show(
                binding.root,
                msg,
                gravity = Gravity.END
            )
        }
    }

    private fun playLottieAnimation(showType: Int) {
        // Removes any previous animation so only one overlay is on screen at a time.
        removeLottieView()
        // Type 1 and 2 map to their own assets; any other type falls back to the footprint asset.
        val assetName = when (showType) {
            1 -> "lottie/userinfo_bully.json"
            2 -> "lottie/userinfo_comfort.json"
            else -> {
                "lottie/userinfo_footprint.json"
            }
        }
        // Loads asynchronously; on failure the stat counts are refreshed at once, and on success
        // they are refreshed when the animation ends.
        LottieLoader.load(assetName) { success, filePath ->
            if (success) {
                try {
                    val lottieView = LottieAnimationView(requireContext())
                    lottieView.fitsSystemWindows = true
                    lottieView.layoutParams =
                        CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                            CoordinatorLayout.LayoutParams.MATCH_PARENT)
                    // The comfort animation is cropped to fill the screen; the others are fitted
                    // inside it.
                    lottieView.scaleType = if (showType == 2) {
                        ImageView.ScaleType.CENTER_CROP
                    } else {
                        ImageView.ScaleType.FIT_CENTER
                    }
                    val imageAssetsFolder = "lottie/images/"
                    lottieView.imageAssetsFolder = imageAssetsFolder
                    lottieView.setAnimation(filePath)
                    // When playback ends the overlay is removed and counts are rebound from the
                    // latest profile, which picks up changes from the interaction.
                    lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            removeLottieView()
                            setStatCounts(viewModel.profile?.statItems)
                        }
                    })
                    lottieView.playAnimation()
                    // Added to the root after playback starts, so it overlays the whole profile.
                    binding.root.addView(lottieView)
                    this.lottieView = lottieView
                } catch (e: Throwable) {
                }
            } else {
                setStatCounts(viewModel.profile?.statItems)
            }
        }
    }

    private fun removeLottieView() {
        // Only detaches the view; the field keeps its reference, which onDestroyView later uses to
        // cancel the animation.
        lottieView?.let { binding.root.removeView(it) }
    }

    private fun updateSlipIcon(value: Int?) {
        val item = menu?.findItem(R.id.actionSlip)
        item?.let {
            // A null state hides the slip item; otherwise it is shown and selected for every value
            // except 1002.
            if (value == null) {
                item.isVisible = false
            } else {
                item.isVisible = true
                val actionView = item.actionView
                val imageView =
                    actionView?.findViewById<ImageView?>(R.id.ivMenuSlip) ?: return
                imageView.setOnClickListener {
                    openSlipConversation()
                }
                imageView.isSelected = value != 1002
            }
        }
    }

    private fun openSlipConversation() {
        // Reads the current slip state at click time; state 0 opens the conversation, 1002 shows a
        // toast, 1001 offers the privacy settings, and any other value does nothing.
        when (viewModel.slipState.value) {
            0 -> {
                // Opens nothing when the profile has no conversation id.
                viewModel.profile?.content?.convUid?.let { otherSideId ->
                    RouterHelper.route("/slip/conv")
                        .withString("conv_uid", otherSideId)
                        .navigateTo(requireContext())
                }
            }

            1002 -> {
                val message = getString(R.string.mine_conv_target_not_open)
                toastMsg(message)
            }

            1001 -> {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.mine_conv_me_not_open)
                    .setPositiveButton(R.string.mine_conv_to_open) { _, _ ->
                        RouterHelper.open(requireContext(), "/mine/setting/privacy")
                    }
                    .setNegativeButton(R.string.cmm_cancel) { _, _ -> }
                    .let {
                        it.createDialog().show(320f)
                    }
            }
        }
    }

    private fun applyCover(coverUrl: String?) {
        // A null or empty avatar skips palette loading, so the previous tint and gradient stay.
        coverUrl?.takeIf { it.isNotEmpty() }?.let {
            loadCoverPalette(it)
        }
    }

    private fun loadCoverPalette(url: String) {
        // The thumbnail bitmap feeds the palette; a failed load is ignored and leaves the current
        // colours.
        IconLoader.load(StringUtils.thumbnailUrl(url, 10))
            .into(object : RequestCallback<Bitmap>(requireContext()) {
                override fun onReady(resource: Bitmap) {
                    lifecycleScope.launch {
                        generatePalette(resource) { color ->
                            setBackgroundTint(color)
                            setGradientBackground(color)
                        }
                    }
                }

                override fun onFailed(e: Throwable?, errorDrawable: Drawable?) {}
            })
    }

    private fun openStatPage(stat: StatItem) {
        if (!viewModel.isSelf()) {
            // Uses the permission name for this type, falling back to the plain stat title, then
            // to an empty string.
            val powerName = resources.getStringArray(R.array.mine_arr_statis_permission)
                .getOrNull(stat.type) ?: resources.getStringArray(R.array.mine_arr_statis)
                .getOrNull(stat.type)
                ?: ""
            // For other users, denied stats and stats with visibility 0 only show a toast; the own
            // profile skips both checks.
            if (stat.isDenied) {
                toastMsg(getString(R.string.mine_profile_power_denied, powerName))
                return
            }
            if (stat.visibility == 0) {
                toastMsg(getString(R.string.mine_profile_power_hidden, powerName))
                return
            }
        }
        // Types 0 and 1 swap the side panel to the follow or follower list; types 2 to 4 open the
        // stat's route; any other type does nothing.
        when (stat.type) {
            0 -> {
                showChildFragment("frgFollow") { FollowFragment.newInstance(userId, true) }
            }

            1 -> {
                showChildFragment("frgFollower") { FollowerFragment.newInstance(userId) }
            }

            2, 3, 4 -> RouterHelper.open(requireContext(), stat.route)
        }
    }

    private fun openEditPage() {
        // guardLogin receives whether the user is logged out, and the block opens the profile
        // editor.
        guardLogin(requireContext(), !AccountManager.isLogin()) {
            RouterHelper.route("/mine/user/edit")
                .withString("type", "profile")
                .navigation(activity)
        }
    }

    /**
     * Inner so it can reach the fragment's menu, binding and view model as the app bar crosses its
     * expanded, collapsed and scrim states.
     */
    private inner class AppBarStateListener : AppBarStateChangeListener() {
        private var expandMenuItem: MenuItem? = null
        private var followMenuItem: MenuItem? = null

        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            // Looked up lazily because the menu may not exist when the listener is built; once
            // found, the items are cached.
            if (expandMenuItem == null) {
                expandMenuItem = menu?.findItem(R.id.actionEdit)
            }
            if (followMenuItem == null) {
                followMenuItem = menu?.findItem(R.id.actionFollow)
            }
            // EXPANDED and any unlisted state hide the brief bar and edit item and allow the
            // shut-up banner; COLLAPSED and SCRIM_SHOWN show the brief bar, hide the banner and
            // show the edit item only on the own profile.
            when (state) {
                AppBarStateChangeListener.State.EXPANDED -> {
                    binding.topBriefLayout.visibility = View.GONE
                    expandMenuItem?.isVisible = false
                    setShutUp(true)
                }

                AppBarStateChangeListener.State.COLLAPSED -> {
                    setShutUp(false)
                    binding.topBriefLayout.visibility = View.VISIBLE
                    if (viewModel.isSelf()) expandMenuItem?.isVisible = true
                }

                AppBarStateChangeListener.State.SCRIM_SHOWN -> {
                    setShutUp(false)
                    binding.topBriefLayout.visibility = View.VISIBLE
                    if (viewModel.isSelf()) expandMenuItem?.isVisible = true
                }

                else -> {
                    binding.topBriefLayout.visibility = View.GONE
                    expandMenuItem?.isVisible = false
                    setShutUp(true)
                }
            }
        }
    }
}
