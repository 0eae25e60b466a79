/*
 * Shows a recharge screen that loads coin plans and an account balance through RechargeVM, lists
 * the plans in a three-column grid, and starts payment for the chosen plan. onCreate applies the
 * orientation, builds the toolbar, list and buy button, starts collecting the view model's state,
 * and then asks it to load. Each state switches the hint layout between loading, content and
 * error, and a success result fills the balance section, the plan list and the price on the buy
 * button. Tapping a plan marks it selected in the adapter, records it in the view model and
 * redraws every row. The buy button turns that selection into an OrderRequest shown in a
 * PayingDialog.
 */
package com.seldatra.ilisten.order

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.base.widget.GridSpacingItemDecoration
import com.seldatra.ilisten.order.databinding.OrdActivityRechargeBinding
import com.seldatra.ilisten.order.databinding.OrdItemRechargeLayoutBinding
import com.seldatra.ilisten.order.viewmodel.RechargeVM
import com.seldatra.ilisten.service.IMessageCenter
import com.seldatra.ilisten.service.IShareService
import app.account.AccountManager
import app.pay.PayManager
import app.pay.event.PayEvents
import paycallback.PayCallback as PayEventsHost
import event.EventBus
import app.repository.Resource
import money.MoneyFormat as PriceFormatter
import vo.Balance as BalanceVO
import vo.GoodsVO
import vo.OrderRequest
import router.RouterHelper
import hint.RetryListener

@Route(path = "/order/rchg", extras = 1)
class RechargeActivity : BaseActivity(), PayEventsHost {

    @Autowired(name = "orientation")
    @JvmField
    var requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

    /**
     * Inflating also calls setContentView, so the first access (the toolbar in setupToolbar) is
     * what attaches the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OrdActivityRechargeBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    private val viewModel: RechargeVM by viewModels()

    /**
     * Wraps clContent; retry calls loadData again, and the result reaches the screen through the
     * same state collector.
     */
    private val hintLayout by lazy {
        HintLayout.Builder(binding.clContent)
            .setLayoutId(R.layout.ord_hint_loading)
            .setFailedIcon(com.seldatra.ilisten.base.R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    viewModel.loadData()
                }
            })
            .build()
    }

    /**
     * May be null, so every use goes through a safe call.
     */
    private val shareService by lazy {
        RouterHelper.getServiceOrNull(IShareService::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set orientation
        setRequestedOrientation(requestedOrientation)

        // initContent must run first because submitPlans reads the adapter back from the
        // RecyclerView and casts it.
        initContent()
        initViewModel()

        viewModel.loadData()
    }


    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun initViewModel() {
        // The collector only runs while the activity is at least started and suspends when it
        // stops.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { rs ->
                when (rs.status) {
                    Resource.ResourceStatus.LOADING -> {
                        hintLayout.showLoading()
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        // Each render helper returns early on null, so a missing balance or
                        // selection leaves those views unchanged while the plan list is still
                        // submitted.
                        renderBalance(rs.data?.balance)
                        submitPlans(rs.data?.goods)
                        renderPrice(viewModel.selectedItem)
                        hintLayout.showContent()
                    }
                    // FAILED and ERROR are treated the same and show the error view, whose retry
                    // reloads.
                    Resource.ResourceStatus.FAILED, Resource.ResourceStatus.ERROR -> {
                        hintLayout.showError()
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }

        // Any event delivered here notifies the message center and refreshes property data; the
        // event payload itself is ignored.
        EventBus.getInstance().observe(this) {
            RouterHelper.getService(IMessageCenter::class.java).onMessageQueued("recharge")
            viewModel.refreshProperty()
        }

        // Paired with the unregister call in onDestroy.
        PayManager.getInstance().register(this)
    }


    private fun initContent() {
        setupToolbar()

        //充值列表
        val adapter = Adapter(onItemClickListener = { item ->
            viewModel.select(item)
            renderPrice(item)
            //更新选中状态
            binding.recyclerView.post {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        })
        binding.recyclerView.adapter = adapter
        // Three columns, with 6 dp converted to pixels for both spacing arguments.
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtils.dp2px(this, 6f),
                false,
                DensityUtils.dp2px(this, 6f)
            )
        )

        // 支付按钮
        binding.buyButton.setOnClickListener {
            // Does nothing until a plan has been selected.
            viewModel.selectedItem?.let {
                // forceNew comes from a boolean resource, and the pay channel from a string
                // resource is set after construction.
                val order = OrderRequest(
                    it.id,
                    it.coins,
                    it.productType,
                    forceNew = resources.getBoolean(R.bool.g_cfg_order_pay_channel_param_force_new)
                )
                order.payChannel = getString(R.string.g_cfg_order_pay_channel)

                val dialog = PayingDialog.newInstance(order)
                dialog.showIn(this)
            }
        }
    }

    /**
     * The balance section is made visible only once balance data arrives, and all three amounts
     * pass through PriceFormatter before filling the string templates.
     */
    private fun renderBalance(data: BalanceVO?) {
        if (data == null) return
        binding.balanceLayout.visibility = View.VISIBLE

        binding.balanceText.text = PriceFormatter.format(data.total)
        binding.balanceRechargeText.text = getString(
            R.string.order_balance_recharge,
            PriceFormatter.format(data.recharge)
        )
        binding.balanceGiftText.text = getString(
            R.string.order_balance_gift,
            PriceFormatter.format(data.gift)
        )
    }

    /**
     * The price is inserted into the resource pattern with String.format, and the button is shown
     * only once a plan exists.
     */
    private fun renderPrice(item: GoodsVO?) {
        if (item == null) return
        binding.buyButton.visibility = View.VISIBLE
        val pattern = getString(R.string.order_confirm_pay_price)
        binding.buyButton.text = String.format(pattern, item.price)
    }

    /**
     * A null list is passed straight to submitList.
     */
    private fun submitPlans(list: List<GoodsVO>?) {
        val adapter = binding.recyclerView.adapter as Adapter
        adapter.submitList(list)
    }

    /**
     * Subscribes to PayEvents; unregisterEvents removes the same subscription.
     */
    override fun registerEvents() {
        PayEvents.register(this)
    }

    override fun unregisterEvents() {
        PayEvents.unregister(this)
    }

    /**
     * Unregisters from PayManager, notifies the message center and releases the share service
     * before the base teardown.
     */
    override fun onDestroy() {
        PayManager.getInstance().unregister(this)
        RouterHelper.getService(IMessageCenter::class.java).onMessageQueued("recharge")
        shareService?.release(this)
        super.onDestroy()
    }

    override fun onPayFinished(channel: String?, result: String?) {
    }

    override fun checkPayFinished() {
    }

    /**
     * A cancelled payment is reported to the message center under the "recharge" key.
     */
    override fun onCancelled(order: String?) {
        RouterHelper.getService(IMessageCenter::class.java).onMessageUpdated("recharge")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the share service only when it exists.
        shareService?.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_order_balance_bar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, help opens the chat route, and detail opens the consume route
        // only for a logged-in user, otherwise the default route; every case then returns the base
        // result.
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_help -> RouterHelper.open(
                this,
                "/contactservice/chat"
            )
            R.id.action_detail -> {
                if (AccountManager.isLoggedIn()) {
                    RouterHelper.navigate(this, "/order/consume")
                } else {
                    RouterHelper.navigateDefault(this)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inner so that view holders can reach markSelected and the activity's click callback.
     */
    inner class Adapter(
        private val onItemClickListener: (item: GoodsVO) -> Unit
    ) : BaseListAdapter<GoodsVO>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<GoodsVO> {
            val binding =
                OrdItemRechargeLayoutBinding.inflate(LayoutInflater.from(parent.context))
            return BalanceViewHolder(binding)
        }

        /**
         * Compares ids across the current list: with ids 1, 2, 3 and a click on 2, only 2 ends up
         * selected, and duplicate ids would all be selected.
         */
        private fun markSelected(item: GoodsVO) {
            for (planItem in currentList) {
                planItem.selected = item.id == planItem.id
            }
        }

        inner class BalanceViewHolder(
            private val binding: OrdItemRechargeLayoutBinding
        ) : BaseBindingVH<GoodsVO>(binding) {
            /**
             * The badge and subtitle are hidden when null or empty, and the selected flag drives
             * both the text selection state and the radio button.
             */
            override fun bind2(vo: GoodsVO) {
                binding.txtRecommendTag.text = vo.badge
                binding.txtRecommendTag.visibility = if (vo.badge.isNullOrEmpty()) View.GONE else View.VISIBLE

                binding.txtPrice.text = vo.coins.toString()
                binding.txtGiftTag.setText(R.string.order_recharge_coin_unit)
                binding.txtDesc.text = vo.subtitle
                binding.txtDesc.visibility =
                    if (vo.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

                binding.txtPrice.isSelected = vo.selected
                binding.txtGiftTag.isSelected = vo.selected
                binding.txtDesc.isSelected = vo.selected
                binding.rbItem.isChecked = vo.selected

                // The listener is reinstalled on every bind and captures this row's plan; the
                // selection is marked before the outer callback runs.
                binding.root.setOnClickListener {
                    markSelected(vo)
                    onItemClickListener.invoke(vo)
                }
            }
        }

    }
}
