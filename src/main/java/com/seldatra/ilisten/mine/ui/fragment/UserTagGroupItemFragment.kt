/*
 * Shows one tag group's tags in a grid inside a pull-to-refresh container and lets the user toggle
 * them into a selection shared across the activity. The group id from the arguments feeds the
 * factory of this fragment's own view model. Loads run on view creation, refresh, load-more and
 * hint-layout retry, and each passes the edit view model's current tags. Results reach the adapter
 * through uiState, which also drives loading and error hints, and through resultLiveData.
 * Selection changes in the edit view model are pushed back into the group view model.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.FragmentPocketContentLayoutBinding
import com.seldatra.ilisten.mine.ui.adapter.UserTagAdapter
import com.seldatra.ilisten.mine.viewmodel.UserTagEditVM
import com.seldatra.ilisten.mine.viewmodel.UserTagGroupItemViewModel
import kotlinx.coroutines.flow.collectLatest
import model.UserTag
import resource.ResourceHandler

@Route(path = "/mine/user/tag/group/item")
class UserTagGroupItemFragment : Fragment() {
    /**
     * Set in onViewCreated; groupViewModel is created lazily on first access, so the factory reads
     * groupId only then and must not be touched earlier.
     */
    private lateinit var groupId: String

    val groupViewModel: UserTagGroupItemViewModel by viewModels {
        UserTagGroupItemViewModel.Factory(groupId)
    }
    private val editViewModel: UserTagEditVM by activityViewModels()

    private lateinit var binding: FragmentPocketContentLayoutBinding

    private val hintLayout get() = hintLazy.value

    /**
     * Rebuilt in onCreateView so the hint layout wraps the current binding's refresh view rather
     * than one from a destroyed view.
     */
    private var hintLazy = newHintLazy()

    private fun newHintLazy() = lazy {
        HintLayout.Builder(binding.mSmartRefresh).setListener {
            groupViewModel.loadGroupUserTag(true, editViewModel.userTags)
        }.build()
    }
    /**
     * Lazy because resources are only available once the fragment is attached.
     */
    private val spaceLeftRight by lazy { resources.getDimensionPixelOffset(R.dimen.mine_user_tag_space_l_r) }
    private val spaceTopBottom by lazy { resources.getDimensionPixelOffset(R.dimen.mine_user_tag_space_t_b) }
    private val tagItemsPerLine: Int by lazy { resources.getInteger(R.integer.mine_tag_item_size_in_line) }
    /**
     * Created once per fragment instance, so it outlives view recreation.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    //分组合适内容adapter
    private lateinit var mGroupTagAdapter: UserTagAdapter

    companion object {}

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentPocketContentLayoutBinding.inflate(inflater)
        hintLazy = newHintLazy()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields an empty id; this must run before initViewModel and the first
        // load, which read groupViewModel.
        groupId = arguments?.getString("groupId") ?: ""

        initRecyclerView()

        initViewModel()

        // The initial load passes true, as refresh and retry do.
        groupViewModel.loadGroupUserTag(true, editViewModel.userTags)
    }

    private fun initRecyclerView() {
        binding.mSmartRefresh.setOnRefreshListener {
            groupViewModel.loadGroupUserTag(true, editViewModel.userTags)
        }
        binding.mSmartRefresh.setOnLoadMoreListener {
            // Load-more is the only caller that passes false.
            groupViewModel.loadGroupUserTag(false, editViewModel.userTags)
        }

        mGroupTagAdapter = UserTagAdapter(object : OnItemClickListener {
            override fun onItemClick(item: View, position: Int) {
                (item.tag as? UserTag)?.let { tag ->
                    if (tag.selected) {
                        editViewModel.delTag(tag)
                    } else {
                        // Adding is allowed only while fewer than 10 tags are selected: with 9
                        // selected the tenth is added, with 10 a toast is shown. Deselecting is
                        // never limited.
                        if (editViewModel.userTags.size < 10) {
                            editViewModel.addTag(tag)
                        } else {
                            ToastUtil.show(requireContext(), getString(R.string.mine_user_tags_max_hint))
                        }
                    }
                }
            }
        })

        binding.mContentRv.apply {

            adapter = mGroupTagAdapter
            layoutManager =
                GridLayoutManager(requireContext(), tagItemsPerLine)

            addItemDecoration(SpaceItemDecoration(spaceLeftRight, spaceTopBottom))

            isNestedScrollingEnabled = false

            setRecycledViewPool(recycledViewPool)

            // All durations are zero and change animations are off, so full rebinds after
            // selection changes appear at once.
            itemAnimator?.apply {
                addDuration = 0
                removeDuration = 0
                moveDuration = 0
                changeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }


    }

    /**
     * launchWhenResumed collects only while the view is resumed, and collectLatest drops handling
     * of an older state when a newer one arrives.
     */
    private fun initViewModel() {
        /**
         * 监听分组标签列表详情
         */
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            /** 数据加载状态 */
            groupViewModel.uiState.collectLatest {
                /** 列表数据 */
                ResourceHandler.handle(it, requireContext(), hintLayout, binding.mSmartRefresh) { _ ->
                    it.data?.items()?.let { list ->
                        mGroupTagAdapter.submitList(list)
                        // Rebinds every row after each submission, not only the changed ones.
                        mGroupTagAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        //监听底部筛选框选中内容，被动影响分组标签的选择状态
        editViewModel.tagCount.observe(viewLifecycleOwner) {
            // tagCount serves only as a change signal: its value is ignored and the whole userTags
            // list is passed.
            groupViewModel.setUserSelTag(editViewModel.userTags)
        }

        // Second update path, separate from uiState, with no loading or error handling.
        groupViewModel.resultLiveData.observe(viewLifecycleOwner) { list ->
            mGroupTagAdapter.submitList(list.items())
            mGroupTagAdapter.notifyDataSetChanged()

        }
    }
}
