/*
 * Shows the comment area of a content item: a title that opens a popup, an edit icon, the top
 * comments and a grid of related items. onViewCreated reads CommentParams from the arguments, sets
 * up the views and asks the activity-scoped CommentListVM to load the config and top comments.
 * While the view is STARTED, two flows are collected. topCommentsFlow drives the loading and
 * failed states and decides whether commenting is enabled and whether comments are visible, while
 * uiFlow supplies the related items and comments to draw. The enabled and visible flags set from
 * the config gate later taps and the reloads triggered by EventBus. Opening the full list routes
 * to /comment/list, or to login when signed out.
 */
package com.seldatra.ilisten.comment.ui.fragment

import app.account.AccountManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.comment.R
import com.seldatra.ilisten.comment.databinding.StoryFragmentDetailCommentBinding
import com.seldatra.ilisten.comment.ui.adapter.CommentAdapter
import com.seldatra.ilisten.comment.ui.dialog.CommentPopup
import com.seldatra.ilisten.comment.vm.CommentListVM
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import com.seldatra.ilisten.content.ui.adapter.CmmStoryGridAdapter
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import event.EventBus
import grid.StoryGridConfig
import kotlinx.coroutines.launch
import model.CommentPage
import model.ContentVO
import params.CommentParams
import app.repository.Resource.ResourceStatus
import router.RouterHelper

@Route(path = "/comment/page_detail")
class DetailCommentFragment : ContentBaseFragment() {

    /**
     * Set only in onViewCreated, when the arguments carry a CommentParams under "ctt_params".
     * initViews reads it straight after, so those arguments are a precondition for this fragment.
     */
    lateinit var _params: CommentParams
    /**
     * Action codes for the more-actions dialog. Code 6 is added only when the report flag is true,
     * and showMoreActions handles 6 by opening the report page; with the flag false the array is
     * empty. It is lazy because resources need an attached fragment.
     */
    private val reportTypes: IntArray by lazy {
        val types = mutableListOf<Int>()
        if (resources.getBoolean(R.bool.ctt_cfg_support_report)) {
            types.add(6)
        }
        types.toIntArray()
    }

    private var popup: CommentPopup? = null
    /**
     * Captured in initViews before any disabled styling, so resetCommentStyle can restore the
     * title after it was grayed.
     */
    private var defaultTextColor = 0
    private var iconTint: ColorStateList? = null
    private var textTint: ColorStateList? = null

    private lateinit var binding: StoryFragmentDetailCommentBinding

    /**
     * enabled decides whether the edit icon opens the list or shows commentTip, and visible
     * decides whether comments are shown and reloads run. Both start true and return to true on a
     * FAILED result.
     */
    private var enabled = true
    private var commentTip: String = ""
    private var visible = true

    /**
     * The factory runs only when the activity holds no CommentListVM yet, so an existing instance
     * keeps its earlier params. Empty params are used when the arguments lack them.
     */
    private val viewModel by activityViewModels<CommentListVM> {
        val p = (arguments?.getSerializable("ctt_params") as? CommentParams)
            ?: CommentParams("", "", "")
        CommentListVM.Factory(p, resources.getBoolean(R.bool.cmt_cfg_support_comment_with_text))
    }

    /**
     * A Lazy holder, because the builder reads binding, which exists only after onCreateView.
     * Retrying from the failed hint reloads the config and top comments.
     */
    private var hintLayoutHolder = createHintLayout()

    private val hintLayout get() = hintLayoutHolder.value

    private fun createHintLayout() = lazy {
        HintLayout
            .Builder(binding.includedCommentList.root)
            .setListener {
                viewModel.loadConfigAndTopComments(_params, true)
            }
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoryFragmentDetailCommentBinding.inflate(inflater.wrapTheme(container, R.style.AppTheme))
        return binding.root
    }

    /**
     * Dismisses the popup and drops it so the next show builds a fresh one.
     */
    override fun onDetach() {
        togglePopup(false)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable("ctt_params") as? CommentParams)?.also {
            _params = it
        }
        // Rebuilt for each new view so the HintLayout wraps this view's list root, not the root of
        // an earlier view.
        hintLayoutHolder = createHintLayout()

        initViews()

        initData()
    }

    private fun initViews() {
        defaultTextColor = binding.includedCommentList.areaTitle.currentTextColor

        binding.includedCommentList.areaTitle.setOnClickListener {
            togglePopup(true)
        }

        binding.includedCommentList.commentEditIcon.setOnClickListener {
            onCommentClick()
        }

        // The style colour is applied before iconTint is read, so iconTint holds the style tint
        // and updateIconState(true) brings it back.
        _params.style?.color?.also { c ->
            ImageViewCompat.setImageTintList(binding.includedCommentList.commentEditIcon, ColorStateList.valueOf(c.toInt()))
        }

        textTint = TextViewCompat.getCompoundDrawableTintList(binding.includedCommentList.areaTitle)
        iconTint = ImageViewCompat.getImageTintList(binding.includedCommentList.commentEditIcon)
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The first load runs only when the params have an id.
            _params.id?.also {
                // load config & top comments
                viewModel.loadConfigAndTopComments(_params, true)
            }
        }

        // 监听数据来源请求结果(用于更新状态)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops, so hints are not drawn while the view is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topCommentsFlow.collect {
                    when (it.status) {
                        ResourceStatus.LOADING -> {
                            hintLayout.showLoading()
                        }

                        ResourceStatus.SUCCESS -> {
                            // A SUCCESS without data skips only this emission and keeps the
                            // current state.
                            val config = it.data ?: return@collect
                            updateIconState(config.iconEnabled, config.iconTip)
                            updateCommentArea(config.commentVisible, config.commentTip)
                        }

                        ResourceStatus.FAILED -> {
                            // On failure the flags go back to their defaults, so the icon opens
                            // the list again and reloads stay allowed until a config arrives.
                            enabled = true
                            visible = true
                            resetCommentStyle()
                            hintLayout.showFailed()
                        }

                        else -> {}
                    }
                }
            }
        }

        // 监听 UI 的数据结果(用于更新UI)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiFlow.collect {
                    // When comments are hidden, the warning panel set by updateCommentArea stays
                    // up, but the related grid is still refreshed.
                    it ?: return@collect
                    showStoryGrid(it.relations)
                    // 显示评论列表
                    if (visible) {
                        hintLayout.showContent()
                        showComments(it.topComments.data)
                    }
                }
            }
        }

        // 监听重新主动刷新或者加载的消息
        EventBus.reloadEvent.observe(viewLifecycleOwner) {
            // 重新加载配置
            if (visible) {
                viewModel.reload()
            }
        }

        EventBus.refreshEvent.observe(viewLifecycleOwner) {
            if (visible) {
                viewModel.reload()
            }
        }

        // 监听评论数的变更(数量)
        EventBus.countEvent.observe(viewLifecycleOwner) {
            // Reloads only for small counts. For example, a count of 2 reloads the top comments
            // and a count of 5 does not.
            if (it.count < 3 && visible) {
                viewModel.reload()
            }
        }
    }

    /**
     * Stores the tip for onCommentClick. Disabled uses a fixed gray tint, and enabled restores the
     * tint captured in initViews.
     */
    private fun updateIconState(enabled: Boolean, tip: String) {
        this.enabled = enabled
        this.commentTip = tip

        if (enabled) {
            ImageViewCompat.setImageTintList(binding.includedCommentList.commentEditIcon, iconTint)
        } else {
            // 不可用的图标颜色
            ImageViewCompat.setImageTintList(binding.includedCommentList.commentEditIcon, ColorStateList.valueOf(Color.parseColor("#D8D8D8")))
        }
    }

    /**
     * The parameter named enabled sets the visible flag. Both branches call showContent so the
     * loading hint is cleared. An empty tip falls back to the default disabled string.
     */
    private fun updateCommentArea(enabled: Boolean, tip: String) {
        this.visible = enabled

        binding.includedCommentList.root.visibility = VISIBLE

        if (enabled) {
            // 评论 tool
            resetCommentStyle()
            // 评论列表
            binding.includedCommentList.commentWarningGroup.visibility = GONE
            binding.includedCommentList.commentList.visibility = VISIBLE
            // 加载状态控制
            hintLayout.showContent()
        } else {
            // 评论 tool
            val color = Color.parseColor("#C0C0CC")
            binding.includedCommentList.areaTitle.setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(
                binding.includedCommentList.areaTitle,
                ColorStateList.valueOf(color)
            )

            // 评论列表
            binding.includedCommentList.commentList.visibility = GONE
            // 禁止外显评论列表
            binding.includedCommentList.commentWarningGroup.visibility = VISIBLE
            // 禁用的提示
            binding.includedCommentList.warningText.text = if (tip.isEmpty()) {
                getString(R.string.cmt_comment_disabled_default_tip)
            } else tip
            // 加载状态控制
            hintLayout.showContent()
        }
    }

    /**
     * Builds a new layout manager and adapter on every call instead of updating the existing ones.
     * A null page yields an empty list, total 0 and hasMore false.
     */
    fun showComments(commentPage: CommentPage?) {
        val items = commentPage?.items ?: listOf()

        binding.includedCommentList.commentWarningGroup.visibility = GONE
        binding.includedCommentList.commentList.visibility = VISIBLE

        binding.includedCommentList.commentList.layoutManager =
            LinearLayoutManager(requireActivity())
        val adapter = CommentAdapter(
            viewLifecycleOwner.lifecycle,
            true,
            listener = object : CommentAdapter.ActionListener {
                override fun onDepthHintClick() {
                    viewModel.onDepthHintClicked()
                }

                override fun onEntryClick() {
                    openCommentList()
                }

                override fun onThumbUp(
                    commentId: String,
                    thumbUp: Boolean,
                    position: Int,
                    tip: String?,
                    cbk: (Boolean, String?) -> Unit
                ) {
                    viewModel.postThumbClicked(commentId, thumbUp, null, tip) { success, toast ->
                        cbk(success, toast)
                        // viewLifecycleOwnerLiveData is null once the view is destroyed, so a late
                        // callback shows no toast. A toast appears only while the view is at least
                        // RESUMED.
                        if (!toast.isNullOrEmpty() && viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(
                                Lifecycle.State.RESUMED
                            ) == true
                        ) {
                            ToastUtil.show(requireContext(), toast)
                        }
                    }
                }

                override fun onReport(commentId: String) {
                    showMoreActions(commentId)
                }
            }
        )

        // The completion callback is left empty.
        adapter.updateList(items, commentPage?.total ?: 0, commentPage?.hasMore ?: false) {
        }
        binding.includedCommentList.commentList.adapter = adapter

        binding.includedCommentList.root.visibility = VISIBLE
    }

    /**
     * With no related items the whole group is hidden. Otherwise index 0 exists, and its cover is
     * passed to the adapter along with 4, 8dp in pixels and 19 as they stand.
     */
    private fun showStoryGrid(relations: List<ContentVO>?) {
        val items = relations

        if (!items.isNullOrEmpty()) {
            val adapter = CmmStoryGridAdapter(
                4, DensityUtils.dp2px(requireContext(), 8f),
                19,
                StoryGridConfig(),
                items[0].cover
            )
            adapter.submitList(items)
            binding.relationGrid.adapter = adapter
            binding.relationGroup.visibility = VISIBLE
        } else {
            binding.relationGroup.visibility = GONE
        }
    }

    private fun resetCommentStyle() {
        binding.includedCommentList.areaTitle.setTextColor(defaultTextColor)
        TextViewCompat.setCompoundDrawableTintList(
            binding.includedCommentList.areaTitle,
            textTint
        )
    }

    private fun togglePopup(show: Boolean) {
        if (show) {
            // The popup is created once and reused on later taps until togglePopup(false) clears
            // it.
            if (popup == null) {
                popup = CommentPopup.factory.create(requireContext())
            }
            // Anchored to the title with offsets of 22dp and -10dp converted to pixels; the 1 is
            // passed as it stands.
            popup?.showAt(
                binding.includedCommentList.areaTitle,
                DensityUtils.dp2px(requireContext(), 22f), -DensityUtils.dp2px(requireContext(), 10f),
                1
            )
        } else {
            popup?.dismiss()
            popup = null
        }
    }

    private fun showMoreActions(contentId: String) {
        MoreActionDialog(
            requireActivity(),
            actionItems = reportTypes,
            from = "comment",
            listener = object : MoreActionDialog.ActionListener {
                override fun onActionSelected(action: Int) {
                    when (action) {
                        // Action 6 opens the report form for this comment id with report_kind 7
                        // and the resource type from the params.
                        6 -> {
                            RouterHelper.route("/report/submit")
                                .withString("content_id", contentId)
                                .withInt("report_kind", 7)
                                .withString("report_res_type", _params.resType)
                                .navigation(requireActivity())
                        }
                    }
                }
            }
        ).show()
    }

    private fun onCommentClick() {
        // When disabled, shows commentTip, or the default disabled tip if it is empty, and does
        // not open the list.
        if (!this.enabled) {
            val toast = commentTip.ifEmpty { getString(R.string.cmt_comment_disabled_default_tip) }
            ToastUtil.show(requireContext(), toast)
            return
        }
        openCommentList()
    }

    private fun openCommentList() {
        // Signed-in users get the full list with the same params, and everyone else is sent to
        // login.
        if (AccountManager.isLogin()) {
            RouterHelper.route("/comment/list")
                .withSerializable("ctt_params", _params)
                .navigation(requireActivity())
        } else {
            RouterHelper.openLogin(requireContext())
        }
    }

}
