/*
 * Shows a list of blocked users, each with a button to unblock that user and a tap that opens
 * their profile. onViewCreated sets up the toolbar and RecyclerView first, then starts collecting
 * the view model's state and requests the first load with true. Each emitted state goes to a new
 * ListStateHandler, together with the list, the hint layout and the refresh layout.
 * Pull-to-refresh and retry also pass true, while load-more passes false. The adapter's button
 * callback calls cancelBlackUser and keeps the button disabled until a SUCCESS or FAILED resource
 * arrives.
 */
package com.seldatra.slip

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.DensityUtils as DisplayUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageUrlUtils
import com.seldatra.ilisten.base.utils.SnackbarUtils
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.content.ui.ListStateHandler
import com.seldatra.ilisten.mine.databinding.SlidFrgBlackListBinding
import com.seldatra.ilisten.mine.databinding.SlipItemBlackListBinding
import com.seldatra.slip.vm.UserBlackVM
import hint.HintLayoutController
import hint.RetryListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.seldatra.slip.model.BlackUserVO
import app.repository.Resource
import router.RouterHelper

class UserBlackListFragment : Fragment() {

    private var _binding: SlidFrgBlackListBinding? = null
    /**
     * Non-null access to _binding; reading it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel: UserBlackVM by viewModels()
    /**
     * Built lazily on binding.refreshLayout, so the first access must come after the view is inflated.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout
            .Builder(binding.refreshLayout)
            .setLayoutId(R.layout.cmm_include_loading)
            .setEmptyIcon(R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    viewModel.loadList(true)
                }
            })
            .build()
    }

    companion object {
        fun newInstance() = UserBlackListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the returned root becomes the fragment's view.
        _binding = SlidFrgBlackListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // initViews runs first so the adapter and refresh listeners exist before any state is
        // collected or any load is requested.
        loadData()
    }

    private fun initViews() {
        initToolbar()
        initRecyclerView()
    }

    private fun loadData() {
        // Collection is launched before the first loadList call, so states produced by that call
        // reach the handler.
        initViewModel()

        viewModel.loadList(true)
    }

    private fun initToolbar() {
        // topSpace is shown only when SDK_INT is 30 or higher, and hidden on 29 and below.
        ViewUtils.setVisible(binding.topSpace, Build.VERSION.SDK_INT > 29)
        binding.toolbar.setPadding(0, 0, 0, 0)
        // Every menu item click finishes the host activity, whichever item was tapped.
        binding.toolbar.setOnMenuItemClickListener {
            requireActivity().finish()
            true
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Each tap launches a coroutine that runs only while the fragment is resumed. The
            // tapped button stays disabled until a SUCCESS or FAILED status arrives. Any other
            // status leaves it disabled. On FAILED, the snackbar shows the resource message, or
            // the network-failed string when the message is null.
            adapter = Adapter { v, model ->
                lifecycleScope.launchWhenResumed {
                    v.isEnabled = false
                    viewModel.cancelBlackUser(model.userId).collectLatest {
                        when (it.status) {
                            Resource.ResourceStatus.SUCCESS -> {
                                v.isEnabled = true
                            }
                            Resource.ResourceStatus.FAILED -> {
                                v.isEnabled = true
                                SnackbarUtils.show(binding.root, it.message ?: getString(R.string.cmm_network_failed))
                            }
                            else -> {} //do nothing
                        }
                    }
                }
            }
            // The last two spacing values are 2dp each, converted to pixels, and the first two are
            // zero.
            addItemDecoration(
                SpaceItemDecoration(
                    0, 0,
                    DisplayUtils.dp2px(requireContext(), 2f),
                    DisplayUtils.dp2px(requireContext(), 2f)
                )
            )
        }
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            // Passes true, as the first load and the retry do; the load-more callback below passes false.
            viewModel.loadList(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadList(false)
        }
    }

    private fun initViewModel() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the lifecycle falls below STARTED and
            // restarts when it returns. collectLatest drops the handling of a state once a newer
            // one arrives.
            viewModel.state
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    ListStateHandler(binding.recyclerView, hintLayout, binding.refreshLayout).handle(it)
                }
        }
    }

    /**
     * DiffUtil treats two rows as the same item when their userId matches, and redraws a row only
     * when the old and new objects are not equal.
     */
    open class Adapter(private val funBlack: (View, BlackUserVO) -> Unit) : ListAdapter<BlackUserVO, BaseBindingVH<BlackUserVO>>(
        object : DiffUtil.ItemCallback<BlackUserVO>() {
            override fun areItemsTheSame(oldItem: BlackUserVO, newItem: BlackUserVO) = oldItem.userId == newItem.userId
            override fun areContentsTheSame(oldItem: BlackUserVO, newItem: BlackUserVO) = oldItem == newItem
        }
    ) {

        // Declared inner so the click listener can call the adapter's getItem.
        inner class ItemVH(
            private val binding: SlipItemBlackListBinding,
            private val funFollow: (View, BlackUserVO) -> Unit
        ) : BaseBindingVH<BlackUserVO>(binding) {
            init {
                binding.actionButton.setOnClickListener {
                    // The listener is set once per holder, so it reads the item at the current
                    // adapter position on each tap instead of capturing one item at creation.
                    val position = adapterPosition
                    // adapterPosition is NO_POSITION while the holder is being removed or is not
                    // laid out yet, so such taps are ignored.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    funFollow.invoke(it, getItem(position))
                }
            }

            /**
             * Both image URLs come from ImageUrlUtils.getUrl with the same second argument of 10.
             * The root click listener is replaced on every bind, so it always carries the userId
             * of the item bound last.
             */
            override fun bind(item: BlackUserVO) {
                //head
                ImageUrlUtils.getUrl(item.avatar, 10).let { url ->
                    binding.avatarImage.loadImage(url)
                }
                ImageUrlUtils.getUrl(item.headWear, 10).let { url ->
                    binding.headWearImage.loadImage(url)
                }
                //name
                binding.titleText.text = item.nickname
                //click
                binding.root.setOnClickListener { v ->
                    RouterHelper.build("/mine/profile")
                        .withString("user_id", item.userId)
                        .navigation(v.context)
                }
            }
        }

        // Every holder receives the adapter's funBlack as its funFollow callback.
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ) = ItemVH(
            SlipItemBlackListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), funBlack
        )

        // Binds the holder to the item currently stored at this position in the submitted list.
        override fun onBindViewHolder(
            holder: BaseBindingVH<BlackUserVO>,
            position: Int
        ) = holder.bind(getItem(position))

    }
}
