/*
 * Shows the user's balance (total, recharge part and gift part) on an asset screen. RechargeVM
 * loads the balance, and a hint layout switches between loading, content and error as the view
 * model's state flow emits. onCreate applies the routed orientation, wires the toolbar and
 * entries, subscribes to state and the event bus, and only then starts the first load. The share
 * service gets activity results passed to it and is released on destroy, when a "recharge" message
 * is also queued.
 */
package com.seldatra.ilisten.order

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.order.databinding.OrdActivityAssetsBinding
import com.seldatra.ilisten.order.viewmodel.RechargeVM
import com.seldatra.ilisten.service.IMessageCenter
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.service.IShareService
import com.seldatra.ilisten.service.ISlipService
import event.EventBus
import hint.HintLayoutController
import hint.RetryListener
import vo.Balance
import money.MoneyFormat
import app.repository.Resource
import router.RouterHelper

@Route(path = "/user/assets", extras = 1)
class AssetActivity : BaseActivity() {

    /**
     * Filled from the route extra "orientation" when injected; stays sensor landscape if the
     * caller passes none.
     */
    @JvmField
    @Autowired(name = "orientation")
    var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

    /**
     * The first access inflates the layout and calls setContentView, so any view access, including
     * building hintLayout, depends on this. initView in onCreate is that first access.
     */
    private val binding: OrdActivityAssetsBinding by lazy {
        OrdActivityAssetsBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private val rechargeVM: RechargeVM by viewModels()

    /**
     * Wraps clContent. Retry calls loadData again, and its result arrives through the state
     * collector in initViewModel.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.clContent)
            .setLayoutId(R.layout.ord_hint_loading)
            .setFailedIcon(com.seldatra.ilisten.base.R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    rechargeVM.loadData()
                }
            })
            .build()
    }

    private val shareService by lazy {
        RouterHelper.getService(IShareService::class.java)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate, using whichever value the orientation field holds at that
        // point.
        requestedOrientation = orientation

        initView()
        initViewModel()
        // Called after the collector and event observer are registered.
        rechargeVM.loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_order_assets_bar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_help -> {
                RouterHelper.navigate(this, "/contactservice/chat")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every destroy, including configuration changes, so the recharge message is queued
     * each time this screen goes away.
     */
    override fun onDestroy() {
        // 充值消息
        RouterHelper.requireService(IMessageCenter::class.java).onMessageQueued("recharge")

        // 分享服务
        shareService?.release(this)

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result to the share service when one is registered; with none, only the
        // superclass handles it.
        shareService?.onActivityResult(this, requestCode, resultCode, data)
    }

    private fun initView() {
        initToolbar()

        // 充值
        binding.btnRecharge.setOnClickListener {
            // The recharge screen's orientation follows the current screen shape. For 1920x1080, x
            // > y gives landscape. A square screen gets portrait, because equal sizes are not
            // greater.
            val screenSize = DensityUtils.getScreenSize(this)
            val orientation =
                if (screenSize.x > screenSize.y
                ) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            RouterHelper.build("/order/rchg")
                .withInt("orientation", orientation).navigation(this)
        }

        // 漫画券
        if (RouterRegistry.hasRoute("/comic/info")) {
            binding.itemTicket.visibility = View.VISIBLE
            binding.itemTicket.setOnClickListener {

            RouterHelper.build("/comic/ticket").navigation(this)
            }
        } else {
            binding.itemTicket.visibility = View.GONE
        }
        // The slip entry shows only when an ISlipService is registered. Its click calls
        // IOrderService via requireService.
        if (RouterHelper.getService(ISlipService::class.java) == null) {
            binding.itemSlip.visibility = View.GONE
        } else {
            binding.itemSlip.visibility = View.VISIBLE
            binding.itemSlip.setOnClickListener {
                val orderService = RouterHelper.requireService(IOrderService::class.java)
                orderService.closeOrderPage(it.context)
            }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initViewModel() {
        // Collection pauses while the activity is below STARTED. Statuses other than the three
        // listed are ignored.
        lifecycleScope.launchWhenStarted {
            rechargeVM.state.collect {
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> {
                        hintLayout.showLoading()
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        // The balance is updated before the content is shown. Null data leaves the
                        // balance views as they were.
                        updateBalance(it.data?.balance)
                        hintLayout.showContent()
                    }
                    Resource.ResourceStatus.FAILED -> {
                        hintLayout.showError()
                    }
                    else -> {}
                }
            }
        }
        // Each event queues the recharge message and asks the view model to refresh the balance.
        EventBus.channel().observe(this) {
            // 充值消息
            RouterHelper.requireService(IMessageCenter::class.java)
                .onMessageQueued("recharge")
            // 刷新
            rechargeVM.refreshProperty()
        }
    }

    private fun updateBalance(balance: Balance?) {
        // An early return on null leaves the container's visibility and texts unchanged.
        balance ?: return
        binding.balanceContainer.visibility = View.VISIBLE
        binding.tvBalance.text = MoneyFormat.format(balance.total)
        // Recharge and gift amounts are formatted separately and inserted into their string
        // resources; the total is shown alone.
        binding.tvRechargeBalance.text =
            getString(R.string.order_balance_recharge, MoneyFormat.format(balance.recharge))
        binding.tvGiftBalance.text =
            getString(R.string.order_balance_gift, MoneyFormat.format(balance.gift))
    }
}
