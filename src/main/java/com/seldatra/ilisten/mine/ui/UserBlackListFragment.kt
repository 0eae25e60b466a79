/*
 * Shows the user's blacklist in a refreshable, pageable list and lets the user remove entries from
 * it. The view model's state flow is collected while the view is at least STARTED, and each
 * emission goes to a new BlackListBinder together with the list, the hint layout and the refresh
 * layout. The initial load, pull-to-refresh and the retry listener all call loadList(true), and
 * load-more calls loadList(false). Tapping an item's action button opens a confirmation dialog
 * whose positive button runs the view model's cancel flow, while tapping the row opens that user's
 * profile route.
 */
package com.seldatra.ilisten.mine.ui

import app.repository.Resource
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.utils.ToastHelper
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.content.ui.BlackListBinder
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.SlidFrgBlackListBinding
import com.seldatra.ilisten.mine.databinding.SlipItemBlackListBinding
import com.seldatra.ilisten.mine.viewmodel.UserBlackVM
import refresh.RefreshLayoutEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import vo.UserBlackItem
import router.RouterHelper
import hint.HintLayoutController
import hint.RetryListener

class UserBlackListFragment : Fragment() {

    companion object {
        fun newInstance(): UserBlackListFragment {
            return UserBlackListFragment()
        }
    }

    /**
     * Set in onCreateView, so the binding getter throws a NullPointerException if it is read
     * before the view has been inflated.
     */
    private var _binding: SlidFrgBlackListBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UserBlackVM by viewModels()
    /**
     * Built lazily on first use around binding.srl, so it may only be touched once the view
     * exists; its retry calls loadList(true), the same call the initial load makes.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.srl)
            .setLayoutId(R.layout.cmm_include_loading)
            .setFailedIcon(R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    viewModel.loadList(true)
                }
            })
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SlidFrgBlackListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews runs before initData so that rcvList already has its adapter and the refresh
        // callbacks are registered before state collection and the first load begin.
        initViews()
        initData()
    }

    private fun initData() {
        initViewModel()
        viewModel.loadList(true)
    }

    private fun initViews() {
        initToolbar()
        initRecyclerView()
    }

    private fun initToolbar() {
        // The top spacer is shown only when the API level is above Q (29), which means 30 and
        // later.
        ViewUtils.setVisible(
            binding.spcTop,
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
        )

        binding.toolbar.setPadding(0, 0, 0, 0)
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
    }

    /**
     * Every menu item finishes the host activity because the item is never read, and returning
     * true marks the click as handled.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        requireActivity().finish()
        return true
    }

    private fun initRecyclerView() {
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        // The lambda receives the tapped button view and its item, and it only opens the
        // confirmation dialog; nothing is cancelled until the user confirms.
        binding.rcvList.adapter = Adapter { view, vo ->
            showCancelDialog(view, vo)
        }

        val spaceWidth = DensityUtils.dp2px(requireContext(), 2f)
        val spaceTop = DensityUtils.dp2px(requireContext(), 2f)
        binding.rcvList.addItemDecoration(
            SpaceItemDecoration(0, 0, spaceWidth, spaceTop)
        )

        binding.srl.F(true)
        binding.srl.E(true)

        binding.srl.I {
            onRefresh(it)
        }
        binding.srl.H {
            onLoadMore(it)
        }
    }

    /**
     * The event is not read; true is also what the initial load and the retry listener pass, while
     * onLoadMore passes false.
     */
    private fun onRefresh(event: RefreshLayoutEvent) {
        viewModel.loadList(true)
    }

    private fun onLoadMore(event: RefreshLayoutEvent) {
        viewModel.loadList(false)
    }

    private fun initViewModel() {
        // flowWithLifecycle stops collecting when the lifecycle falls below STARTED and starts
        // again when it returns. collectLatest cancels a bind that is still running if a newer
        // state arrives.
        lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle)
                .collectLatest {
                    BlackListBinder(
                        binding.rcvList,
                        hintLayout,
                        binding.srl
                    ).bind(it)
                }
        }
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog; the width of 320f is
     * handed to DialogUtils.setWidth.
     */
    private fun showCancelDialog(view: View, vo: UserBlackItem) {
        // 取消黑名单确认
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(com.seldatra.ilisten.content.R.string.ctt_user_black_cancel_tips)
            .setPositiveButton(R.string.cmm_confirm) { _, _ ->
                // 取消黑名单
                cancelBlackUser(view, vo)
            }
            .setNegativeButton(R.string.cmm_cancel, null)
        val ad = DialogUtils.show(builder)
        DialogUtils.setWidth(ad, 320f)
    }

    private fun cancelBlackUser(view: View, vo: UserBlackItem) {
        // launchWhenResumed suspends this block while the fragment is not resumed. The button
        // stays disabled from the tap until a SUCCESS or FAILED status arrives, which blocks
        // repeated requests; any other status leaves it disabled.
        lifecycleScope.launchWhenResumed {
            view.isEnabled = false
            viewModel.cancelBlackUser(vo.userId).collectLatest {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        view.isEnabled = true
                    }
                    Resource.ResourceStatus.FAILED -> {
                        view.isEnabled = true
                        // The server message is shown if there is one, otherwise the generic
                        // network-failure string.
                        ToastHelper.show(
                            binding.root,
                            it.message ?: getString(R.string.cmm_network_failed)
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * DiffUtil treats two entries as the same row when their userId matches and redraws that row
     * only when the items are unequal by equals.
     */
    class Adapter(
        val funBlack: (View, UserBlackItem) -> Unit
    ) : ListAdapter<UserBlackItem, BaseBindingVH<UserBlackItem>>(object :
        DiffUtil.ItemCallback<UserBlackItem>() {
        override fun areItemsTheSame(
            oldItem: UserBlackItem,
            newItem: UserBlackItem
        ): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: UserBlackItem,
            newItem: UserBlackItem
        ): Boolean {
            return oldItem == newItem
        }
    }) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<UserBlackItem> {
            val binding = SlipItemBlackListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ItemVH(binding, funBlack)
        }

        override fun onBindViewHolder(
            holder: BaseBindingVH<UserBlackItem>,
            position: Int
        ) {
            val vo = getItem(position)
            holder.bind2(vo)
        }

        // The click listener is set once per holder, so the item is looked up at click time from
        // adapterPosition rather than captured at bind time; a recycled holder therefore reports
        // the item it currently shows.
        inner class ItemVH(
            val binding: SlipItemBlackListBinding,
            private val funFollow: (View, UserBlackItem) -> Unit
        ) : BaseBindingVH<UserBlackItem>(binding) {
            init {
                binding.actionButton.setOnClickListener {
                    onItemClick(it)
                }
            }

            private fun onItemClick(view: View) {
                val position = adapterPosition
                // NO_POSITION is returned while the holder is being removed or is waiting for
                // layout, and in that case the click is dropped.
                if (position == RecyclerView.NO_POSITION) return
                val item = getItem(position)
                funFollow.invoke(view, item)
            }

            private fun openProfile(vo: UserBlackItem, view: View) {
                RouterHelper.build("/mine/profile")
                    .withString("user_id", vo.userId)
                    .navigation(view.context)
            }

            /**
             * The root click listener is replaced on every bind so that it captures the current
             * item; it routes to /mine/profile with that item's userId as user_id.
             */
            override fun bind2(item: UserBlackItem) {
                val smallAvatarUrl = StringUtils.resizeImageUrl(item.avatar, 10)
                ImageLoader.load(binding.ivAvatar, smallAvatarUrl)
                val smallHeadWearUrl = StringUtils.resizeImageUrl(item.headWear, 10)
                ImageLoader.load(binding.ivHeadWear, smallHeadWearUrl)
                binding.titleText.text = item.nickname

                binding.root.setOnClickListener {
                    // 跳转至用户主页
                    openProfile(item, it)
                }
            }

        }

    }
}
