/*
 * Shows a paged list of balance-change records inside a swipe-refresh layout, with loading handled
 * by BalanceConsumeVM and the screen redrawn from its state flow. onCreate sets up the toolbar and
 * list, starts collecting state, then asks for a first load. Pull-to-refresh passes true, while
 * load-more and retry pass false. renderState turns each LOADING, SUCCESS or FAILED resource into
 * calls on the hint layout, the adapter and the refresh layout's finish methods.
 */
package com.seldatra.ilisten.order

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.LinearRecyclerViewDivider
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.order.databinding.OrdActivityConsumeBinding
import com.seldatra.ilisten.order.databinding.OrdItemBalanceConsumeLayoutBinding
import com.seldatra.ilisten.order.viewmodel.BalanceConsumeVM
import paging.PagedResult
import paging.hasNoMore
import paging.isEmpty
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import com.seldatra.ilisten.order.model.BalanceConsumeItem
import hint.RetryListener

@Route(path = "/order/consume")
class BalanceConsumeActivity : BaseActivity() {
    /**
     * The first read inflates the layout and installs it as the content view. initToolbar is the
     * first caller, so it is what actually sets the screen's content.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OrdActivityConsumeBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Wraps the swipe-refresh layout. Its retry button requests the next load with false, the same
     * flag load-more uses.
     */
    private val hintLayout by lazy {
        HintLayout.Builder(binding.srl)
            .setLayoutId(com.seldatra.ilisten.base.R.layout.cmm_include_loading)
            .setFailedIcon(com.seldatra.ilisten.base.R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    viewModel.load(false)
                }
            })
            .build()
    }

    private val viewModel: BalanceConsumeVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initViewModel()
        viewModel.load(true)
    }

    fun initViews() {
        initToolbar()
        initRecyclerView()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun initViewModel() {
        // launchWhenStarted suspends collection while the activity is below STARTED, so rendering
        // only runs while the screen is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                renderState(it)
            }
        }
    }

    fun initRecyclerView() {
        binding.recyclerView.adapter = BalanceConsumeAdapter()
        binding.recyclerView.addItemDecoration(LinearRecyclerViewDivider(this))

        binding.srl.setOnRefreshListener {
            viewModel.load(true)
        }
        binding.srl.setOnLoadMoreListener {
            viewModel.load(false)
        }
    }

    private fun renderState(resource: Resource<PagedResult<BalanceConsumeItem>>) {
        when (resource.status) {
            ResourceStatus.LOADING -> {
                // The full-screen loader appears only when nothing has loaded yet. The no-more
                // flag is reset here so load-more works again after an earlier page reached the
                // end.
                if (resource.data.isEmpty()) {
                    binding.srl.resetNoMoreData()
                    hintLayout.showLoading()
                }
            }
            ResourceStatus.SUCCESS -> {
                // Empty data shows the empty hint and leaves the adapter untouched. Otherwise the
                // whole item list is submitted, falling back to an empty list if the page is null.
                if (resource.data.isEmpty()) {
                    hintLayout.showEmpty()
                } else {
                    hintLayout.showContent()
                    (binding.recyclerView.adapter as BalanceConsumeAdapter).submitList(resource.data?.items() ?: emptyList())
                }

                // Refresh is finished in both branches. When nothing more remains, load-more is
                // locked in its no-more state until the reset in the LOADING branch.
                if (!resource.data.hasNoMore()) {
                    binding.srl.finishRefresh()
                    binding.srl.finishLoadMore()
                } else {
                    binding.srl.finishRefresh()
                    binding.srl.finishLoadMoreWithNoMoreData()
                }
            }
            ResourceStatus.FAILED -> {
                // This checks the adapter's current list, not the failed resource. Rows already on
                // screen stay visible, and a toast reports the failure instead.
                if ((binding.recyclerView.adapter as BalanceConsumeAdapter).currentList.isEmpty()) {
                    hintLayout.showFailed()
                } else {
                    hintLayout.showContent()
                    ToastUtil.showToast(this, R.string.cmm_load_failed_retry)
                }
                binding.srl.finishRefresh()
                // Passing false ends the load-more spinner as an unsuccessful load.
                binding.srl.finishLoadMore(false)
            }
            else -> Unit
        }
    }

    class BalanceConsumeAdapter : BaseListAdapter<BalanceConsumeItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<BalanceConsumeItem> {
            return ViewHolder(parent)
        }

        inner class ViewHolder(parent: ViewGroup) :
            BaseBindingVH3<BalanceConsumeItem, OrdItemBalanceConsumeLayoutBinding>(parent, OrdItemBalanceConsumeLayoutBinding::inflate) {
            override fun bind2(item: BalanceConsumeItem) {
                viewBinding.tvTitle.text = item.changeReason
                viewBinding.tvAmount.text = item.changeStr
                viewBinding.tvBalance.text = itemView.context.getString(R.string.order_balance_balance, item.balanceStr)
                viewBinding.tvTime.text = item.createTime
                // Selected for zero or positive change, so a selector can style gains apart from
                // spending; a change of -5 leaves it unselected.
                viewBinding.tvAmount.isSelected = item.change >= 0
            }
        }
    }
}
