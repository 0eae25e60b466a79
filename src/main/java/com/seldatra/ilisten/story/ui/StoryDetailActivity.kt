/*
 * Shows one story's details in a side drawer that takes up most of the screen, and finishes the
 * activity when the drawer listener reports that the drawer has settled. onCreate injects the
 * route extras and gives up at once if there is no story id. It then sizes the layout, starts
 * collecting the view model's detail state, opens the drawer and passes the id to the view model.
 * Loading and failure states drive the hint overlay. Success shows the rank label and adds
 * StoryDetailFragment only once. onNewIntent repeats the open-and-load step with a new id.
 */
package com.seldatra.ilisten.story.ui

import model.RankInfo
import model.StoryDetailInfo
import config.FeatureFlags
import event.EventBus
import event.ContentBlacklistedEvent
import app.repository.Resource.ResourceStatus
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.listener.SimpleDrawerListener
import com.seldatra.ilisten.service.IShareService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StyActivityStoryDetailBinding
import com.seldatra.ilisten.story.ui.fragment.StoryDetailFragment
import com.seldatra.ilisten.story.viewmodel.StoryDetailVM
import com.seldatra.ilisten.widget.CenterImageSpan
import com.seldatra.ilisten.widget.HDrawerLayout
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener

@Suppress("DEPRECATION")
@Route(path = "/story/detail")
class StoryDetailActivity : BaseActivity(), HDrawerLayout.Callback {
    /**
     * Filled from the "story_id" extra by ARouter injection; a null or empty value makes onCreate
     * show a toast and finish.
     */
    @Autowired(name = "story_id")
    @JvmField
    var storyId: String? = ""

    /**
     * Route tab value, remapped in initViewModel: 2 becomes view-model tab 0, and any other value
     * becomes 1.
     */
    @Autowired(name = "tab_index")
    @JvmField
    var tabIndex: Int? = 1

    /**
     * The first access inflates the layout and also calls setContentView, so whichever code
     * touches binding first attaches the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        StyActivityStoryDetailBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    private val viewModel by viewModels<StoryDetailVM>()

    /**
     * Builds the hint overlay on the frgDetail container; the retry button calls loadDetail(true)
     * on the view model.
     */
    private val hintController by lazy<HintLayoutController> {
        HintLayout.Builder(binding.frgDetail)
            .setLayoutId(R.layout.sty_include_loading)
            .setFailedIcon(R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    viewModel.loadDetail(true)
                }
            })
            .build()
    }

    private val shareService: IShareService? by lazy {
        RouterHelper.getService(IShareService::class.java)
    }

    override fun setDrawerViews(drawerViews: Array<View>) {
        binding.drawerLayout.setDrawerViews(drawerViews)
    }

    override fun clearDrawerViews() {
        binding.drawerLayout.clearDrawerViews()
    }

    override fun isDrawerEnabled(): Boolean? {
        return true
    }

    /**
     * The fade transition is requested after super.finish so that it replaces the default exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before storyId is read; otherwise the field still holds its default "" and the
        // check below would always fail.
        ARouter.getInstance().inject(this)

        if (storyId.isNullOrEmpty()) {
            ToastUtil.show(this, R.string.cmm_prams_error)
            finish()
            return
        }

        initLayout()
        initViewModel()
        loadStory()
    }

    override fun onDestroy() {
        // The share service is released before super.onDestroy, while the activity is still valid.
        shareService?.release(this)
        super.onDestroy()
    }

    /**
     * 显示排行信息
     */
    private fun buildRankLabel(rankInfo: RankInfo): CharSequence {
        // With title "Hot" and number 3 this gives "Hot\nNo. 3"; with no number it is the title
        // alone, which may be null, hence the orEmpty below.
        var rankText = if (rankInfo.number == null) {
            rankInfo.title
        } else {
            "${rankInfo.title}\nNo. ${rankInfo.number}"
        }
        rankText = rankText.orEmpty()

        var labelText: CharSequence = SpannableString(rankText)
        // With the flag off, the label is the plain text with no arrow; if the drawable is
        // missing, the literal placeholder text stays visible.
        if (FeatureFlags.isRankEnabled()) {
            // The five-character placeholder "[[>]]" is later covered by the icon span. For "Hot",
            // start = 4 and the span runs to 9, which is the end of arrowText.
            val arrowText = "$rankText [[>]]"
            val spanText = SpannableString(arrowText)
            // 图标 ">"
            ResourcesCompat.getDrawable(
                resources, R.drawable.cmm_vct_ic_arr_next, theme
            )?.let { icon ->
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)

                //跟随文本着色
                if (Build.VERSION.SDK_INT >= 21) {
                    // The icon is tinted with txtRank's own color list; showRank sets isSelected
                    // before calling this method, so the selected state is already known here.
                    binding.txtRank.textColors?.let { cl ->
                        if (binding.txtRank.isSelected) {
                            // The drawable's state is set to selected so that the tint list
                            // resolves to its selected color.
                            icon.setState(intArrayOf(android.R.attr.state_selected))
                        }
                        icon.setTintList(cl)
                    }
                }

                val start = rankText.length + 1
                val span = CenterImageSpan(icon)
                spanText.setSpan(span, start, start + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            labelText = spanText
        }

        return labelText
    }

    private fun initLayout() {
        // For example, a 1080 px wide screen gives an 864 px detail area, and the drawer container
        // is 864 px plus 77 dp.
        val screen = DensityUtils.getScreenSize(this)
        val ratio = 0.8f
        val width = (screen.x * ratio).toInt()
        binding.frgDetailArea.layoutParams = binding.frgDetailArea.layoutParams.apply {
            this.width = width
        }
        binding.drawerContainer.layoutParams = binding.drawerContainer.layoutParams.apply {
            this.width = width + DensityUtils.dp2px(this@StoryDetailActivity, 77f)
        }

        binding.drawerLayout.addDrawerListener(object : SimpleDrawerListener() {
            // Any settle of the drawer ends the activity, so closing the drawer is how the screen
            // is dismissed.
            override fun onDrawerSettled(drawerView: View) {
                finish()
            }
        })

        // Tapping the rank area closes the drawers, which leads to finish through the listener
        // above.
        binding.clRankArea.setOnClickListener {
            binding.drawerLayout.closeDrawers()
        }
    }

    private fun initViewModel() {
        // setup param events
        tabIndex?.let {
            val tab = when(it) {
                2 -> 0
                else -> 1
            }
            viewModel.setTabIndex(tab)
        }

        // Collection starts once the activity is resumed and is suspended whenever the activity
        // drops below the resumed state.
        lifecycleScope.launchWhenResumed {
            viewModel.detailStateFlow.collect {
                when(it.status) {
                    ResourceStatus.LOADING -> hintController.showLoading()
                    // Null data is passed through unchanged; onDetailLoaded and showRank handle
                    // the missing fields.
                    ResourceStatus.SUCCESS -> onDetailLoaded(it.data)
                    else -> hintController.showFailed()
                }
            }
        }

        // A blacklist event asks the view model to reload only if the event's content id matches
        // the current story.
        EventBus.getInstance().observe(this) { event ->
            if (event is ContentBlacklistedEvent) viewModel.refreshIfSameContent(event.contentId)
        }
    }

    private fun loadStory() {
        // The drawer is opened before the id is set, so it becomes visible while the hint overlay
        // shows loading.
        binding.drawerLayout.openDrawer(binding.drawerContainer)

        // A null id returns here without loading, even though the drawer is already open.
        viewModel.setStoryId(storyId ?: return)
    }

    private fun onDetailLoaded(info: StoryDetailInfo?) {
        showRank(info?.rank, info?.type)

        hintController.hideHint()

        val tag = "frgStyDetail"
        // The fragment is added only once, found by its tag. Later successes, such as after
        // onNewIntent, refresh the rank label but keep the existing fragment.
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val transaction = supportFragmentManager.beginTransaction()

            transaction
                .replace(
                    R.id.frgDetail,
                    StoryDetailFragment.newInstance(info?.id, info?.type),
                    tag
                )
                .commitAllowingStateLoss()
        }
    }

    private fun showRank(rankInfo: RankInfo?, type: String?) {
        // INVISIBLE hides the label but keeps its space in the layout.
        if (rankInfo == null) {
            binding.txtRank.visibility = View.INVISIBLE
            return
        }

        // Type "K" puts the label into its selected state, which the background selector and the
        // icon tint both read.
        binding.txtRank.isSelected = "K" == type
        binding.txtRank.setBackgroundResource(R.drawable.ctt_selector_bg_rank)
        binding.txtRank.text = buildRankLabel(rankInfo)
        if (FeatureFlags.isRankEnabled()) {
            // The click handler is attached only when the rank feature flag is on; if rankInfo has
            // no link, a tap does nothing.
            binding.txtRank.setOnClickListener {
                val link = rankInfo.link ?: return@setOnClickListener
                RouterHelper.openPage(this, link)
            }
        }

        // Below API 19 the label is shown at once, without animation.
        if (Build.VERSION.SDK_INT < 19) {
            binding.txtRank.visibility = View.VISIBLE
            return
        }

        // 按动画显示
        val cs = ConstraintSet()
        // Copies the current constraints of clRankArea and then changes txtRank's left connection
        // and margin.
        cs.clone(binding.clRankArea)
        cs.connect(R.id.txtRank, ConstraintSet.LEFT, ConstraintSet.UNSET, ConstraintSet.LEFT)
        cs.setMargin(R.id.txtRank, ConstraintSet.LEFT, 0)

        val transition = AutoTransition()
        transition.duration = 400
        // This must be called before applyTo so that the constraint change animates over 400 ms
        // instead of jumping.
        TransitionManager.beginDelayedTransition(binding.clRankArea, transition)

        cs.applyTo(binding.clRankArea)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any exception from the share service's result handling is caught and dropped.
        try {
            shareService?.onActivityResult(this, requestCode, resultCode, data)
        } catch (ignore: Throwable) {
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Only story_id is read again; tab_index from the new intent is ignored.
            val contentId = it.getStringExtra("story_id")
            if (contentId != null) {
                this.storyId = contentId
                loadStory()
            }
        }
    }
}
