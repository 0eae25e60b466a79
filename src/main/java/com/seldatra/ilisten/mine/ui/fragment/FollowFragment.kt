/*
 * Shows a paged list of one user's followers or followed accounts, with pull-to-refresh, load-more
 * and a per-row follow/unfollow button. The fragment arguments are read lazily and handed to the
 * FollowVM factory. onViewCreated sets up the toolbar and list, starts collecting the view model's
 * result, then asks for the first page. Each result status drives the refresh layout, the hint
 * overlay (loading, empty, failed or login prompt), the adapter's list and the count in the
 * toolbar title. A button click goes through performFollowAction, which collects the view model's
 * follow flow and rebinds one row.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.account.AccountManager
import app.repository.Resource
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.R as BaseR
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.ToastHelper
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineFollowItemFollowBinding
import com.seldatra.ilisten.mine.databinding.MineFragmentFollowBinding
import com.seldatra.ilisten.mine.viewmodel.FollowVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.FollowItem
import model.ListState
import router.RouterHelper
import hint.RetryListener
import hint.showHint
import paging.isEmpty

open class FollowFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if used
     * outside that window.
     */
    private var _binding: MineFragmentFollowBinding? = null
    private val binding: MineFragmentFollowBinding
        get() = _binding!!

    /**
     * The factory reads userIdLazy and typeLazy on the first access to viewModelLazy, so the
     * arguments must already be set by then.
     */
    private val viewModelLazy by viewModels<FollowVM> {
        FollowVM.Factory(
            userIdLazy,
            typeLazy
        )
    }

    private val userIdLazy: String by lazy {
        // Falls back to the current account's id when there are no arguments or no "user_id"
        // entry.
        arguments?.getString("user_id") ?: AccountManager.currentUserId()
    }

    private val typeLazy: Int by lazy {
        // Bundle.getInt returns 0 for a missing key, so TYPE_FOLLOWER is used only when arguments
        // itself is null.
        arguments?.getInt("type") ?: FollowItem.TYPE_FOLLOWER
    }

    private val canCloseLazy: Boolean by lazy {
        // Defaults to true both when the key is missing and when there are no arguments.
        arguments?.getBoolean("can_close", true) ?: true
    }

    // 取消关注二次确认弹框文案资源
    private val unfollowConfirmTextRes = R.string.mine_follow_unfollow_confirm

    /**
     * Declared as a var so onDestroyView can swap in a fresh lazy; the built HintLayout wraps one
     * view's refreshLayout and must not outlive that view.
     */
    private var hintLayoutHolder = lazy { createHintLayout() }

    private val hintLayoutLazy get() = hintLayoutHolder.value

    /**
     * Retry on the failed state reloads from the first page.
     */
    private fun createHintLayout() =
        HintLayout.Builder(binding.refreshLayout)
            .setLayoutId(BaseR.layout.cmm_include_loading)
            .setFailedIcon(BaseR.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    viewModelLazy.loadList(true)
                }
            })
            .build()

    companion object {
        // Always builds the following-list variant for the given user, with the close action shown
        // or hidden according to canClose.
        fun newInstance(userId: String, canClose: Boolean): FollowFragment {
            val fragment = FollowFragment()
            val bundle = Bundle()
            bundle.putString("user_id", userId)
            bundle.putInt("type", FollowItem.TYPE_FOLLOWING)
            bundle.putBoolean("can_close", canClose)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = MineFragmentFollowBinding.inflate(inflater)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Resetting here makes the next view build its own hint layout around the new
        // refreshLayout.
        hintLayoutHolder = lazy { createHintLayout() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Observation is registered before the first-page request is sent.
        loadInitialData()
    }

    private fun initViews() {
        initToolbar()
        initRecyclerView()
    }

    private fun loadInitialData() {
        observeViewModel()
        viewModelLazy.loadList(true)
    }

    private fun initRecyclerView() {
        binding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Followed rows need confirmation before unfollowing; unfollowed rows follow at once.
            adapter = FollowListAdapter { view, item ->
                if (item.isFollowed) {
                    // 已关注 -> 未关注：二次确认
                    showUnfollowConfirm {
                        performFollowAction(view, item)
                    }
                } else {
                    // 未关注 -> 已关注：直接执行
                    performFollowAction(view, item)
                }
            }
            // Only the last two spacing arguments are non-zero, each 2dp converted to pixels.
            addItemDecoration(
                SpaceItemDecoration(
                    0,
                    0,
                    DensityUtils.dp2px(requireContext(), 2f),
                    DensityUtils.dp2px(requireContext(), 2f)
                )
            )
        }

        // 配置下拉刷新
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)

            // 设置下拉刷新监听
            setOnRefreshListener {
                // loadList(true) is used for refresh and retry, and loadList(false) for load-more.
                viewModelLazy.loadList(true)
            }

            // 设置上拉加载更多监听
            setOnLoadMoreListener {
                viewModelLazy.loadList(false)
            }
        }
    }

    private fun initToolbar() {
        // Any count of 0 or less gives the bare title without a number.
        updateTitleCount(-1)

        val spcTop = binding.topSpace
        // The top spacer is visible only on API levels above Q (29).
        ViewUtils.setVisible(spcTop, Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        binding.toolbar.setPadding(0, 0, 0, 0)

        if (canCloseLazy) {
            // Menu item 0 is shown only when the fragment may close itself.
            binding.toolbar.menu.getItem(0).isVisible = true
            binding.toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.actionClose -> {
                        // Removes this fragment from its parent manager with a slide animation.
                        // The listener returns true, so every menu click counts as handled.
                        parentFragmentManager.beginTransaction().setCustomAnimations(
                            R.anim.slide_in_right, R.anim.slide_out_right
                        ).remove(this@FollowFragment).commit()
                    }
                }
                true
            }
        } else {
            binding.toolbar.menu.getItem(0).isVisible = false
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view lifecycle, so collection stops when the view stops and restarts on
            // STARTED while binding is valid.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelLazy.result.collect { res ->
                    when (res.status) {
                        Resource.ResourceStatus.LOADING -> {
                            hintLayoutLazy.showLoading()
                        }

                        Resource.ResourceStatus.SUCCESS -> {
                            binding.refreshLayout.finishRefresh()
                            // The third argument is the last-page flag, so load-more ends once the
                            // last page arrives; null data counts as not last.
                            binding.refreshLayout.finishLoadMore(
                                200,
                                true,
                                res.data?.isLastPage() ?: false
                            )
                            val isFirstPage = res.data?.isFirstPage() ?: false
                            val isEmpty = res.data?.isEmpty() ?: false
                            // The empty overlay appears only for an empty first page. Null data
                            // makes both flags false, so it goes to the content branch and submits
                            // a null list.
                            if (isFirstPage && isEmpty) {
                                hintLayoutLazy.showEmpty()
                            } else {
                                hintLayoutLazy.showContent()
                                updateTitleCount(viewModelLazy.getTotalCount())
                                val adapter = binding.list.adapter as FollowListAdapter
                                adapter.submitList(res.data?.items())
                            }
                        }

                        Resource.ResourceStatus.FAILED -> {
                            binding.refreshLayout.finishRefresh(false)
                            // Both the refresh and the load-more indicators are finished as
                            // failed, without marking the end of the data.
                            binding.refreshLayout.finishLoadMore(2000, false, false)
                            handleListState(res)
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * On a first-page failure the count is cleared and a full-screen hint replaces the list. A
     * failure on a later page keeps the items already shown.
     */
    private fun handleListState(res: Resource<ListState>) {
        val isFirstPage = res.data?.isFirstPage() ?: false
        if (isFirstPage) {
            updateTitleCount(-1)
            // 16: 未登录
            if (res.code == 16) {
                hintLayoutLazy.showHint(
                    R.drawable.wgt_hint_ic_empty,
                    getString(R.string.mine_follow_failed_no_login),
                    getString(R.string.mine_failed_no_login_desc)
                ) {
                    // The hint's action reloads if the user has logged in since, otherwise it
                    // opens the login screen.
                    if (AccountManager.isLogin()) {
                        viewModelLazy.loadList(true)
                    } else {
                        RouterHelper.toLogin(requireContext())
                    }
                }
            } else {
                hintLayoutLazy.showFailed()
            }
        } else {
            hintLayoutLazy.showContent()
        }
    }

    /**
     * onConfirm runs only from the positive button, after the dialog is dismissed; cancel just
     * dismisses it.
     */
    private fun showUnfollowConfirm(onConfirm: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(unfollowConfirmTextRes)
            .setNegativeButton(BaseR.string.cmm_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(BaseR.string.cmm_confirm) { dialog, _ ->
                dialog.dismiss()
                onConfirm.invoke()
            }
            .show()
    }

    /**
     * Runs in the fragment's lifecycleScope, not the view's, so results can arrive after the view
     * is gone; the _binding check skips them then. The button stays disabled until a SUCCESS or
     * FAILED status arrives. res.data is used as the row position to rebind, with 0 when it is
     * null.
     */
    fun performFollowAction(view: View, vo: FollowItem) {
        // 异步执行关注操作
        lifecycleScope.launch {
            view.isEnabled = false
            viewModelLazy.toFollowOrNot(vo).collectLatest { res ->
                if (_binding == null) return@collectLatest
                when (res.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        view.isEnabled = true
                        updateTitleCount(viewModelLazy.getTotalCount())
                        // 刷新列表
                        binding.list.adapter?.notifyItemChanged(res.data ?: 0)
                    }

                    Resource.ResourceStatus.FAILED -> {
                        view.isEnabled = true
                        // Uses the server message when present, else a generic failure string.
                        ToastHelper.show(
                            binding.root,
                            res.message ?: getString(R.string.mine_follow_failed),
                            gravity = Gravity.END
                        )
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * A count of 12 gives e.g. "Followers (12)", while 0 or -1 gives the title alone.
     * TYPE_FOLLOWER picks the follower title; any other type picks the following title.
     */
    fun updateTitleCount(count: Int) {
        val countString = if (count > 0) " ($count)" else ""
        binding.toolbar.title = getString(
            when (typeLazy) {
                FollowItem.TYPE_FOLLOWER -> R.string.mine_follow_title_follower
                else -> R.string.mine_follow_title_following
            }
        ) + countString
    }

    /**
     * The click callback from the fragment is passed to every view holder created.
     */
    open class FollowListAdapter(private val funFollow: (View, FollowItem) -> Unit) :
        BaseListAdapter<FollowItem>() {
        /**
         * A single view type serves every row.
         */
        private val viewType = 1

        override fun onBindViewHolder(
            holder: BaseBindingVH<out FollowItem>,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Payloads are ignored, so notifyItemChanged always rebinds the whole row.
            val item = getItem(position)

            (holder as BaseBindingVH<FollowItem>).bind2(item)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            vt: Int
        ): BaseBindingVH<FollowItem> {
            val binding = MineFollowItemFollowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return ItemVH(binding, funFollow)
        }

        override fun getItemViewType(position: Int): Int {
            return viewType
        }

        /**
         * Rebinding reassigns every view and listener, so recycled holders never keep a previous
         * item's state or callback.
         */
        inner class ItemVH(
            private val binding: MineFollowItemFollowBinding,
            private val funFollow: (View, FollowItem) -> Unit
        ) :
            BaseBindingVH<FollowItem>(binding) {
            override fun bind2(item: FollowItem) {
                // The avatar and the headwear URLs both go through getImageUrl with the same
                // second argument.
                val avatar = StringUtils.getImageUrl(item.avatarUrl, 10)
                binding.avatar.loadImage(avatar)

                val headWear = StringUtils.getImageUrl(item.headwearUrl, 10)
                binding.headWear.loadImage(headWear)

                binding.title.text = item.nickname

                updateFollowStatus(item)

                // Tapping the row opens the profile route for this item's user.
                binding.root.setOnClickListener {
                    RouterHelper.build("/mine/profile")
                        .withString("user_id", item.userId)
                        .navigation(it.context)
                }

                binding.actionButton.setOnClickListener {
                    funFollow(it, item)
                }
            }

            private fun updateFollowStatus(item: FollowItem) {
                // Label rule: followed and mutual → follow-each-other, followed only → following,
                // otherwise → not followed.
                val actionButtonTextRes = when {
                    item.isFollowed -> if (item.isMutual) {
                        R.string.mine_follow_status_follow_each_other
                    } else {
                        R.string.mine_follow_status_following
                    }

                    else -> R.string.mine_follow_status_not
                }
                binding.actionButton.setText(actionButtonTextRes)

                // The icon follows the same three-way rule as the label. setCompoundDrawables uses
                // the bounds as given, so they are set to the drawable's intrinsic size first.
                val ic = ResourcesCompat.getDrawable(
                    binding.actionButton.resources,
                    when {
                        item.isFollowed -> if (item.isMutual) {
                            R.drawable.mine_vct_ic_follow_each_other
                        } else {
                            R.drawable.mine_vct_ic_following
                        }

                        else -> R.drawable.mine_vct_ic_follow
                    }, null
                )
                if (ic != null) {
                    ic.setBounds(0, 0, ic.intrinsicWidth, ic.intrinsicHeight)
                    binding.actionButton.setCompoundDrawables(
                        ic, null, null, null
                    )
                }
                // The selected state mirrors isFollowed, so the button's styling can follow the
                // follow state.
                binding.actionButton.isSelected = item.isFollowed

                // Hidden on the row for the user's own account.
                binding.actionButton.visibility =
                    if (item.isSelf) View.GONE else View.VISIBLE
            }
        }
    }
}
