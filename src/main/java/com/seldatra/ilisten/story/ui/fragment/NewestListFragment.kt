/*
 * Shows a paged, pull-to-refresh list of newest content for one content kind, styled by that kind,
 * and opens the chosen item. In onViewCreated the router injects contentKind first, then the
 * header and list are styled, the view model's state flow is collected, and the first load starts.
 * Each Resource the view model emits goes through handleState, which switches the hint layout
 * between loading, empty, failed and content and ends the refresh or load-more animation. Binding
 * and hint controller live only between onCreateView and onDestroyView.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.utils.KindResources
import com.seldatra.ilisten.base.utils.LinearRecyclerViewDivider
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryFragmentNewestListBinding
import com.seldatra.ilisten.story.ui.adapter.NewestListAdapter
import com.seldatra.ilisten.story.viewmodel.NewestListVM
import model.NewestItem as ContentItem
import paging.PagedResult
import paging.hasNoMore
import paging.isEmpty
import app.repository.Resource
import router.RouterHelper
import router.navigate
import hint.HintLayoutController
import hint.RetryListener

/**
 * 最新内容列表页
 */
class NewestListFragment : Fragment(), NewestListAdapter.OnItemClickListener {

    /**
     * Filled by ARouter.inject in onViewCreated from the "content_kind" argument that newInstance
     * stores, so it is still null before that call.
     */
    @JvmField @Autowired(name = "content_kind")
    var contentKind: String? = null

    private var _binding: StoryFragmentNewestListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * The factory runs on the first access to viewModel, which is in observeViewModel after
     * inject, so the injected kind reaches it; a null kind becomes "S".
     */
    private val viewModel: NewestListVM by viewModels {
        NewestListVM.Factory(contentKind ?: "S")
    }

    private val adapter: NewestListAdapter by lazy {
        NewestListAdapter().apply {
            setListener(this@NewestListFragment)
        }
    }

    private var _hintLayout: HintLayoutController? = null
    /**
     * Built on first use around the refresh layout and cached; onDestroyView clears the cache so a
     * recreated view gets a controller wrapping its new layout.
     */
    private val hintLayout: HintLayoutController
        get() = _hintLayout ?: HintLayout.Builder(binding.srl)
            .setLayoutId(com.seldatra.ilisten.base.R.layout.cmm_include_loading)
            .setFailedIcon(com.seldatra.ilisten.base.R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                // Retry from the failed or empty page runs the same load as pull-to-refresh.
                override fun onRetry() {
                    viewModel.loadNewestList(true)
                }
            })
            .build().also { _hintLayout = it }

    companion object {
        fun newInstance(contentKind: String): NewestListFragment {
            return NewestListFragment().apply {
                arguments = Bundle().apply {
                    putString("content_kind", contentKind)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StoryFragmentNewestListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before applyKindStyle and observeViewModel, which read contentKind and create
        // the view model.
        ARouter.getInstance().inject(this)

        applyKindStyle()
        observeViewModel()
        loadData()
    }

    override fun onDestroyView() {
        _binding = null
        _hintLayout = null
        super.onDestroyView()
    }

    private fun applyKindStyle() {
        val kind = contentKind

        // 设置背景
        val bgRes = when (kind) {
            "S" -> R.drawable.sty_bg_newest_story
            "B" -> R.drawable.sty_bg_newest_ebook
            "W" -> R.drawable.sty_bg_newest_article
            "C" -> R.drawable.sty_bg_newest_comic
            "K" -> R.drawable.sty_bg_newest_knowledge
            "M" -> R.drawable.sty_bg_newest_music
            else -> R.drawable.sty_bg_newest_story
        }
        // Any kind outside the six listed, including null, falls back to the story background, and
        // likewise the story title below.
        binding.root.setBackgroundResource(bgRes)

        // 设置标题
        val titleRes = when (kind) {
            "S" -> R.string.story_kind_story
            "B" -> R.string.story_kind_ebook
            "W" -> R.string.story_kind_article
            "C" -> R.string.story_kind_comic
            "K" -> R.string.story_kind_knowledge
            "M" -> R.string.story_kind_music
            else -> R.string.story_kind_story
        }
        binding.txtTitle.setText(titleRes)
        binding.txtTitle.setTextColor(kindColor())

        // RecyclerView
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter

        val color = Color.parseColor("#FFFFFFFF")
        val dp10 = DensityUtils.dpToPx(requireContext(), 10f)
        // Positions whose view type is 0 get no divider.
        binding.recyclerView.addItemDecoration(
            LinearRecyclerViewDivider(
                requireContext(),
                color = color,
                padding = arrayOf(0, dp10, 0, dp10),
                skipCondition = { position ->
                    binding.recyclerView.adapter?.getItemViewType(position) == 0
                }
            )
        )

        with(binding) {
            // Refresh passes true and load-more passes false to the same loader.
            srl.setOnRefreshListener { viewModel.loadNewestList(true) }
            srl.setOnLoadMoreListener { viewModel.loadNewestList(false) }
        }
    }

    private fun kindColor(): Int {
        return ContextCompat.getColor(
            requireContext(),
            KindResources.colorResId(contentKind)
        )
    }

    private fun observeViewModel() {
        // The collection is tied to the view's lifecycle, so it ends with the view and cannot
        // touch a cleared binding.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state.collect { handleState(it) }
        }
    }

    private fun loadData() {
        viewModel.loadNewestList()
    }

    private fun handleState(resource: Resource<PagedResult<ContentItem>>) {
        when (resource.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // On an empty result the adapter is not resubmitted, so only the empty page is
                // shown.
                if (resource.data.isEmpty()) {
                    hintLayout.showEmpty()
                } else {
                    hintLayout.showContent()
                    val list: List<ContentItem> = resource.data?.items().orEmpty()
                    adapter.submitList(list)
                }
                with(binding) {
                    // Refresh and load-more are both finished on every success, since the same
                    // state arrives whichever gesture started the load.
                    srl.finishRefresh()
                    // When the pager reports no more pages, load-more is switched off until the
                    // next refresh.
                    if (resource.data.hasNoMore()) {
                        srl.finishLoadMoreWithNoMoreData()
                    } else {
                        srl.finishLoadMore()
                    }
                }

            }
            Resource.ResourceStatus.FAILED -> {
                // With nothing loaded the full failed page with retry is shown; with items already
                // listed they stay visible and only a toast reports the message.
                if (adapter.itemCount <= 0) {
                    hintLayout.showFailed()
                } else {
                    hintLayout.showContent()
                    ToastUtil.show(requireContext(), resource.message)
                }
                with(binding) {
                    srl.finishRefresh()
                    srl.finishLoadMore()
                }
            }
            Resource.ResourceStatus.LOADING -> {
                // The loading page appears only when the list is empty, so a refresh or load-more
                // over existing items keeps them on screen.
                if (adapter.itemCount <= 0) {
                    hintLayout.showLoading()
                }
            }
            else -> {}
        }
    }

    // 列表项点击
    override fun onItemClick(item: ContentItem) {
        // 跳转
        item.jumpUrl?.takeIf { it.isNotEmpty() }?.let { jumpUrl ->
            RouterHelper.jump(requireActivity(), jumpUrl)
            // A non-empty jump URL wins over the kind-based routes below.
            return
        }
        // 根据内容类型跳转
        val contentId = item.id ?: return
        // Item kinds outside A, B, V, W and C do nothing on click; note story items use "A" here
        // while the page kind for stories is "S".
        when (item.kind) {
            "A" -> {
                RouterHelper.build("/story/detail")
                    .withString("story_id", contentId)
                    .navigate(requireContext())
            }
            "B" -> {
                RouterHelper.build("/ebook/info")
                    .withString("ebook_id", contentId)
                    .navigate(requireContext())
            }
            "V" -> {
                RouterHelper.build("/course/video/info")
                    .withString("video_id", contentId)
                    .navigate(requireContext())
            }
            "W" -> {
                RouterHelper.build("/story/article/info")
                    .withString("article_id", contentId)
                    .navigate(requireContext())
            }
            "C" -> {
                RouterHelper.build("/comic/info")
                    .withString("comic_id", contentId)
                    .navigate(requireContext())
            }
        }
    }
}
