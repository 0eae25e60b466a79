/*
 * Shows a paged comment list that first waits for a comment configuration and then loads and draws
 * pages. The fragment reads its CommentParams from its arguments and shares two activity-scoped
 * view models built from them. CommentConfigVM decides whether comments are enabled and supplies a
 * tip, and CommentListVM publishes pages on commentListFlow. The config collector starts the first
 * list load once, tracked by initialLoaded. After that, refresh, load-more, retry, the text toggle
 * and the comment or login change events each reload the list, and every one of these is gated by
 * commentEnabled.
 */
package com.seldatra.ilisten.comment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import hint.HintLayoutController
import com.seldatra.ilisten.comment.R
import com.seldatra.ilisten.comment.databinding.StyFragmentCommentListBinding
import com.seldatra.ilisten.comment.ui.adapter.CommentAdapter
import com.seldatra.ilisten.comment.vm.CommentConfigVM
import com.seldatra.ilisten.comment.vm.CommentListVM
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import com.seldatra.ilisten.content.ui.dialog.MoreActionDialog
import kotlinx.coroutines.launch
import model.CommentPage
import event.EventBus
import app.repository.Resource
import params.CommentParams
import router.RouterHelper
import hint.RetryListener

class CommentListFragment : ContentBaseFragment() {
    private lateinit var binding: StyFragmentCommentListBinding
    private var adapter: CommentAdapter? = null
    /**
     * Guards the first load, because the config collector restarts on every resume and may deliver
     * the same success result again; without this flag each resume would reload page one.
     */
    private var initialLoaded = false
    /**
     * Starts as true, so a refresh or retry that happens before any config result still requests
     * the list.
     */
    private var commentEnabled = true

    companion object {
        /**
         * Stores params under "ctt_params", the key that both view model factories and
         * onViewCreated read back. Null params is accepted, and the factories then fall back to a
         * CommentParams of three empty strings.
         */
        fun newInstance(params: CommentParams?): CommentListFragment {
            return CommentListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ctt_params", params)
                }
            }
        }
    }

    /**
     * Assigned only in onViewCreated, and only when the argument really is a CommentParams.
     * showMoreActions reads it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _params: CommentParams

    /**
     * Lazy because resources need an attached context. The list holds the report action 6 only
     * when the report flag is on; otherwise the dialog gets an empty array.
     */
    private val reportKinds by lazy {
        arrayListOf<Int>().apply {
            if (resources.getBoolean(R.bool.ctt_cfg_support_report)) {
                // 举报
                add(6)
            }
        }.toIntArray()
    }

    /**
     * The model is scoped to the activity, so the factory runs only when the model is first
     * created there. Later fragments in the same activity reuse it with the params it was first
     * built with.
     */
    private val listViewModel by activityViewModels<CommentListVM> {
        CommentListVM.Factory(
            arguments?.getSerializable("ctt_params") as? CommentParams ?: CommentParams("", "", ""),
            resources.getBoolean(R.bool.cmt_cfg_support_comment_with_text)
        )
    }
    private val configViewModel by activityViewModels<CommentConfigVM> {
        CommentConfigVM.Factory(
            arguments?.getSerializable("ctt_params") as? CommentParams ?: CommentParams("", "", "")
        )
    }

    private lateinit var hintLayout: HintLayoutController

    /**
     * The hint covers the comment container. Retry reloads from the first page, but only while
     * comments are enabled.
     */
    private fun buildHintLayout(): HintLayoutController {
        return HintLayout.Builder(binding.commentContentContainer)
            .setListener(
                object : RetryListener {
                    override fun onRetry() {
                        if (commentEnabled) {
                            listViewModel.loadList(true)
                        }
                    }
                }
            )
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StyFragmentCommentListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before observeEvents, because both collectors call hideHint and showFailed on it.
        hintLayout = buildHintLayout()

        arguments?.getSerializable("ctt_params")?.let {
            if (it is CommentParams) {
                _params = it
            }
        }

        // setupViews must run first, so the adapter and refresh layout exist when the first
        // results arrive.
        setupViews()
        observeEvents()
    }

    private fun setupViews() {
        binding.commentListTitle.visibility = View.VISIBLE
        setupRecyclerView()
        bindCommentToggle()
    }

    private fun observeEvents() {
        initViewModel()
        // Both observers are tied to the view lifecycle and reload from the first page, since a
        // new comment or a login change can alter every visible row.
        EventBus.commentChanged().observe(viewLifecycleOwner) {
            if (commentEnabled) {
                listViewModel.loadList(true)
            }
        }
        EventBus.loginChanged().observe(viewLifecycleOwner) {
            if (commentEnabled) {
                listViewModel.loadList(true)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // 创建评论适配器
        adapter = CommentAdapter(
            lifecycle,
            listener = object : CommentAdapter.ActionListener {
                override fun onReport(commentId: String) {
                    showMoreActions(commentId)
                }

                override fun onThumbUp(
                    commentId: String,
                    thumb: Boolean,
                    sourceType: Int,
                    scene: String?,
                    cbk: (Boolean, String?) -> Unit
                ) {
                    // The adapter callback runs first, so the row updates even when no toast can
                    // be shown.
                    listViewModel.postThumbClicked(commentId, thumb, sourceType, scene) { success, msg ->
                        cbk(success, msg)
                        if (!msg.isNullOrEmpty()) {
                            // The result can arrive after the view is gone or paused. The value is
                            // then null or below RESUMED, and the toast is skipped, which avoids
                            // calling requireContext on a detached fragment.
                            viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.let {
                                if (it.isAtLeast(Lifecycle.State.RESUMED)) {
                                    ToastUtil.show(requireContext(), msg)
                                }
                            }
                        }
                    }
                }

                override fun onDepthHintClick() {
                    listViewModel.onDepthHintClicked()
                }
            }
        )
        binding.recyclerView.adapter = adapter

        // 设置刷新和加载更多
        binding.refreshLayout.setOnRefreshListener {
            if (commentEnabled) {
                listViewModel.loadList(true)
            } else {
                // Refreshing must still be finished while comments are disabled, or the spinner
                // would stay visible.
                binding.refreshLayout.finishRefresh()
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            if (commentEnabled) {
                listViewModel.loadList(false)
            } else {
                // While comments are disabled, load-more is closed as "no more data" instead of
                // making a request.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun bindCommentToggle() {
        if (resources.getBoolean(R.bool.cmt_cfg_support_comment_with_text)) {
            binding.hasContentBox.visibility = View.VISIBLE
            // The checked state is set before the listener is attached, so restoring it from
            // forceRefresh does not trigger refreshList.
            binding.hasContentBox.isChecked = listViewModel.forceRefresh == true
            binding.hasContentBox.setOnCheckedChangeListener { _, isChecked ->
                listViewModel.refreshList(isChecked)
                // The list content is replaced, so the view jumps back to the top.
                binding.recyclerView.scrollToPosition(0)
            }
        } else {
            binding.hasContentBox.visibility = View.GONE
        }
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on pause and restarted on resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                configViewModel.state.collect { res ->
                    if (res.status == Resource.ResourceStatus.SUCCESS) {
                        hintLayout.hideHint()
                        // A success without data hides the hint but leaves the enabled state and
                        // the load flag unchanged.
                        val config = res.data ?: return@collect
                        updateCommentState(config.isEnabled(), config.tip())
                        if (commentEnabled && !initialLoaded) {
                            initialLoaded = true
                            listViewModel.loadList(true)
                        }
                    }
                }
            }
        }

        // Unlike the block above, this collector is suspended while not resumed, not restarted, so
        // results that arrive meanwhile are delivered on resume.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            listViewModel.commentListFlow.collect { res ->
                when (res.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        binding.refreshLayout.finishRefresh()
                        // Load-more stays on only when hasMore is true; null data switches it off.
                        binding.refreshLayout.setEnableLoadMore(res.data?.hasMore() == true)
                        binding.refreshLayout.finishLoadMore()
                        if (commentEnabled) {
                            // Null data is drawn as an empty CommentPage, which clears the list.
                            showComments(res.data ?: CommentPage())
                        }
                    }

                    Resource.ResourceStatus.FAILED -> {
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()
                        if (commentEnabled) {
                            // With no rows shown, the failed hint offers a retry. With rows
                            // already shown, they are kept and only a toast reports the error.
                            if (adapter?.currentList?.isEmpty() == true) {
                                hintLayout.showFailed()
                            } else {
                                hintLayout.hideHint()
                            }
                            ToastUtil.show(requireContext(), res.message)
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * For example, enabled=false with text "" hides the list and shows the default disabled tip.
     * enabled=true hides the warning and shows the list.
     */
    private fun updateCommentState(enabled: Boolean, text: String) {
        commentEnabled = enabled
        // The text-only toggle needs both the enabled state and the resource flag.
        binding.hasContentBox.visibility = if (enabled && resources.getBoolean(R.bool.cmt_cfg_support_comment_with_text)) View.VISIBLE else View.GONE
        if (enabled) {
            binding.commentWarningGroup.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            binding.commentListLayout.visibility = View.VISIBLE
            return
        }

        binding.commentListLayout.visibility = View.GONE
        binding.refreshLayout.visibility = View.GONE
        binding.commentWarningGroup.visibility = View.VISIBLE
        binding.commentWarningText.text = text.ifEmpty {
            getString(R.string.cmt_comment_disabled_default_tip)
        }
    }

    private fun bindStatistics(vo: CommentPage) {
        binding.commentListLayout.visibility = View.VISIBLE
        binding.commentRateText.text = vo.rateText()
        // The stat string is formatted with the comment count followed by the total count.
        binding.detailCommentCountText.text = getString(
            R.string.story_comment_stat,
            vo.commentCount(),
            vo.totalCount()
        )
    }

    /**
     * Restores the enabled layout first, because a result may arrive after the warning was shown.
     */
    fun showComments(vo: CommentPage) {
        binding.commentWarningGroup.visibility = View.GONE
        binding.refreshLayout.visibility = View.VISIBLE
        binding.commentListLayout.visibility = View.VISIBLE
        // 更新统计信息
        bindStatistics(vo)
        // 更新评论列表
        adapter?.updateList(vo.items(), vo.totalCount(), vo.showMore()) {
            // Runs after the adapter applies the update. Only a top page scrolls to position 0, so
            // appended pages keep the reader's position.
            if (vo.isTop()) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * Only action 6 is handled: it opens the report screen for the comment with report_kind 7 and
     * the resource type from _params. Any other action does nothing.
     */
    private fun showMoreActions(commentId: String) {
        val dialog = MoreActionDialog(
            requireActivity(),
            actionItems = reportKinds,
            from = "comment",
            listener = object : MoreActionDialog.ActionListener {
                override fun onActionSelected(action: Int) {
                    when (action) {
                        6 -> RouterHelper.build("/report/submit")
                            .withString("content_id", commentId)
                            .withInt("report_kind", 7)
                            .withString("report_res_type", _params.resType())
                            .navigation(requireActivity())
                    }
                }
            }
        )
        dialog.show()
    }
}
