/*
 * Shows a paged list of interaction records for one user, with group header rows and entry rows,
 * inside a refresh layout with a toolbar that can close the screen. The view model is created with
 * the user id, and loading starts once the view exists: the initial load, pull-to-refresh,
 * load-more and retry each call loadList, and the fragment collects the view model's result flow
 * to drive the refresh layout, the hint layout and the adapter. Loading, empty and failed states
 * are shown through a hint controller that wraps the refresh layout. The binding and the hint
 * controller exist only while the view exists and are cleared in onDestroyView.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.account.AccountManager
import app.repository.Resource
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import hint.HintLayoutController
import com.seldatra.ilisten.base.R as BaseR
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFollowItemInteractBinding
import com.seldatra.ilisten.mine.databinding.MineFollowItemInteractGroupBinding
import com.seldatra.ilisten.mine.databinding.MineFragmentInteractBinding
import com.seldatra.ilisten.mine.viewmodel.InteractVM
import model.InteractItem
import router.RouterHelper
import hint.RetryListener

class FollowInteractFragment : Fragment() {
    private var _binding: MineFragmentInteractBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    private val userId by lazy {
        // getString returns null when the arguments lack the key, so both a missing bundle and a
        // missing id fall back to the signed-in account's id.
        arguments?.getString(ARG_USER_ID) ?: AccountManager.getUserId()
    }
    private val showClose by lazy {
        // The true default applies only when there is no arguments bundle at all. A bundle without
        // the key yields false from getBoolean.
        arguments?.getBoolean(ARG_SHOW_CLOSE) ?: true
    }

    private val viewModel: InteractVM by viewModels {
        InteractVM.Factory(userId)
    }

    private var _hintLayout: HintLayoutController? = null

    /**
     * Built on first access and cached in the backing field. Because onDestroyView clears that
     * field, a recreated view gets a fresh controller bound to its own refresh layout.
     */
    private val hintLayout: HintLayoutController
        get() = _hintLayout ?: HintLayout.Builder(binding.srl)
            .setLayoutId(BaseR.layout.cmm_include_loading)
            .setFailedIcon(BaseR.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    // Retry requests with false, the same flag the load-more listener passes,
                    // while the initial load and pull-to-refresh pass true.
                    viewModel.loadList(false, showClose)
                }
            })
            .build().also { _hintLayout = it }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = MineFragmentInteractBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both fields are cleared together so that a later access rebuilds the hint controller
        // against the next binding rather than a detached view.
        _hintLayout = null
        _binding = null
    }

    private fun initView() {
        initToolbar()
        initRecyclerView()
    }

    private fun initData() {
        // Collection starts before the first load request, so the LOADING state from that request
        // reaches the hint layout.
        initViewModel()

        //读取数据
        viewModel.loadList(true, showClose)
    }

    private fun initToolbar() {
        // Any value of 0 or below shows the bare title until a successful load supplies a total.
        updateTitle(-1)

        // The top spacer is shown only on API levels above Q, meaning 30 and up.
        ViewUtils.setVisible(binding.spcTop, Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)

        binding.toolbar.setPadding(0, 0, 0, 0)
        // 关闭按钮
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.actionClose) {
                // The fragment removes itself from its parent manager with a slide-out animation
                // instead of popping the back stack.
                parentFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                    .remove(this@FollowInteractFragment)
                    .commit()
            }
            // Returning true consumes every menu click, including items other than the close
            // action.
            true
        }
        val menu = binding.toolbar.menu
        if (showClose) {
            menu.findItem(R.id.actionClose)?.isVisible = true
        } else {
            menu.findItem(R.id.actionClose)?.isVisible = false
        }
    }

    private fun initRecyclerView() {
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvList.adapter = ListAdapter { view, item ->
            lifecycleScope.launchWhenResumed {
                view.isEnabled = false
            }
        }
        // Both gaps are 5 dp converted to pixels for the current screen density.
        val otherSpace = DensityUtils.dp2px(requireContext(), 5f)
        val listSpace = DensityUtils.dp2px(requireContext(), 5f)
        binding.rcvList.addItemDecoration(SpaceItemDecoration(0, 0, otherSpace, listSpace))
        // With no item animator, resubmitted lists update without change animations.
        binding.rcvList.itemAnimator = null

        //refresh
        binding.srl.setEnableRefresh(true)
        binding.srl.setEnableLoadMore(true)
        binding.srl.setOnRefreshListener {
            viewModel.loadList(true, showClose)
        }
        binding.srl.setOnLoadMoreListener {
            viewModel.loadList(false, showClose)
        }
    }

    private fun initViewModel() {
        // The collection is scoped to the view lifecycle. It pauses below STARTED and is cancelled
        // when the view is destroyed, so binding is not read after it has been cleared.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.result.collect {
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> {
                        hintLayout.showLoading()
                    }

                    Resource.ResourceStatus.SUCCESS -> {
                        binding.srl.finishRefresh()
                        // The third argument marks that there is no more data, and it is true only
                        // when the page data reports isNoMore. It is false when data is null.
                        binding.srl.finishLoadMore(200, true, (it.data?.isNoMore == true))

                        // 空状态处理
                        if (it.data?.isFirstPage() == true && it.data?.isEmpty() == true) {
                            hintLayout.showEmpty()
                            return@collect
                        }
                        hintLayout.showContent()

                        // For example, a total of 12 sets the title to the base string followed by
                        // " (12)". A null data object passes -1, which gives the bare title.
                        updateTitle(it.data?.total() ?: -1)

                        (binding.rcvList.adapter as ListAdapter).submitList(it.data?.list())
                    }

                    Resource.ResourceStatus.FAILED, Resource.ResourceStatus.ERROR -> {
                        binding.srl.finishRefresh(false)
                        // On failure, load-more closes after 2000 ms and stays available for
                        // another attempt.
                        binding.srl.finishLoadMore(2000, false, false)

                        // A failure on the first page shows the failed hint with its retry action.
                        // A failure on a later page keeps the rows that are already loaded
                        // visible.
                        if (it.data?.isFirstPage() == true) {
                            hintLayout.showFailed()
                            return@collect
                        }
                        hintLayout.showContent()
                    }
                }
            }
        }
    }

    private fun updateTitle(total: Int) {
        binding.toolbar.title = getString(R.string.mine_follow_title_interact) +
                if (total > 0) " ($total)" else ""
    }

    open class ListAdapter(
        private val funFollow: (View, InteractItem) -> Unit,
    ) : BaseListAdapter<InteractItem>() {
        private var groupViewType = 0
        private val itemViewType = 1
        override fun getItemViewType(position: Int): Int {
            // Items whose type is 0 are rendered as group headers. Every other type, including
            // unknown values, uses the entry layout.
            if (getItem(position).type() == 0) {
                return groupViewType
            }
            return itemViewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<InteractItem> {
            if (viewType == groupViewType) {
                return GroupVH(
                    MineFollowItemInteractGroupBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            return ItemVH(
                MineFollowItemInteractBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: BaseBindingVH<out InteractItem>,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Payloads are ignored, so a partial-update notification rebinds the whole row through
            // the two-argument overload.
            onBindViewHolder(holder, position)
        }


        inner class GroupVH(
            private val binding: MineFollowItemInteractGroupBinding
        ) : BaseBindingVH<InteractItem>(binding) {

            override fun bind(item: InteractItem) {
                binding.text.text = item.groupTitle()
            }
        }

        inner class ItemVH(
            private val binding: MineFollowItemInteractBinding
        ) : BaseBindingVH<InteractItem>(binding) {

            override fun bind(item: InteractItem) {
                //base info
                loadImage(binding.avatar, StringUtils.resizeUrl(item.avatar(), 10))
                loadImage(binding.headWear, StringUtils.resizeUrl(item.headWear(), 10))

                //desc
                binding.background.let {
                    // Types 1 to 3 each map to their own badge drawable. Any other type passes 0,
                    // which clears the image so that a recycled row does not keep a previous
                    // badge.
                    val bgRes = when (item.type()) {
                        1 -> R.drawable.mine_ic_interact_type_1
                        2 -> R.drawable.mine_ic_interact_type_2
                        3 -> R.drawable.mine_ic_interact_type_3
                        else -> 0
                    }
                    it.setImageResource(bgRes)
                }
                binding.title.text = item.title()
                // The subtitle is the name, a space, then the item's own action text when that
                // text is non-empty. Otherwise it uses a per-type string, with a generic fallback
                // for types outside 1 to 3.
                binding.subTitle.text = "${item.name()} " + (item.actionText().let {
                    if (it.isNullOrEmpty() == false) {
                        return@let it
                    }
                    itemView.context.getString(
                        when (item.type()) {
                            1 -> R.string.mine_interact_action_1
                            2 -> R.string.mine_interact_action_2
                            3 -> R.string.mine_interact_action_3
                            else -> R.string.mine_interact_action_unknown
                        }
                    )
                })

                //jump to profile
                binding.root.setOnClickListener {
                    // Tapping a row opens the profile route for that row's user.
                    RouterHelper.build("/mine/profile")
                        .withString("user_id", item.userId())
                        .navigation(it.context)
                }
            }
        }
    }

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_SHOW_CLOSE = "showClose"
        fun newInstance(
            userId: String,
            showClose: Boolean,
        ): FollowInteractFragment {
            val fragment = FollowInteractFragment()
            // These keys are read lazily by userId and showClose the first time the fragment uses
            // those values.
            fragment.arguments = Bundle().apply {
                putString(ARG_USER_ID, userId)
                putBoolean(ARG_SHOW_CLOSE, showClose)
            }
            return fragment
        }
    }
}
