/*
 * Lists VIP plans for the kind in the "content_kind" extra and shows a QR code to pay the chosen
 * plan, closing after a success event. onCreate wires the tab group, the list, and three lifecycle
 * collectors on OrderVM: the plans, the chosen plan, and the pay QR. The plans flow and the QR
 * flow both drive the single txtQRHint view, which shows loading, or a failure text whose tap
 * retries the matching request. A row tap goes to onGoodsSelected, and the list redraws each row's
 * radio from the plan's selected flag.
 */
package com.seldatra.ilisten.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.order.databinding.OrdActivityVipPayBinding
import com.seldatra.ilisten.order.databinding.OrdItemVipGoodsBinding
import com.seldatra.ilisten.order.viewmodel.OrderVM
import com.seldatra.ilisten.service.IQrService
import app.repository.Resource.ResourceStatus
import event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.RouterHelper
import router.createQrBitmap
import vo.GoodsVO

/**
 * The VIP pay screen of the app: the VIP plans of a kind (tab story "S" / knowledge "K"), the
 * chosen plan and the QR code that pays it; a paid result closes the screen.
 */
@Route(path = "/order/vip/pay/app")
class VipPayActivity : BaseActivity() {
    /**
     * The first access inflates the layout and sets it as content, so the setSupportActionBar call
     * in onCreate is where the screen gets its layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OrdActivityVipPayBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    private val viewModel: OrderVM by viewModels()

    private val adapter = GoodsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.rcvList.layoutManager = LinearLayoutManager(this)
        binding.rcvList.adapter = adapter

        // A missing extra means "S"; any value other than "K" also selects the story tab.
        val kind = intent.getStringExtra("content_kind") ?: "S"
        // The tab is checked before the listener is attached, so this initial check loads nothing;
        // the explicit load at the end of onCreate does.
        binding.clRadioGroup.check(if (kind == "K") R.id.tabKng else R.id.tabStory)
        binding.clRadioGroup.setOnCheckedChangeListener { _, id ->
            viewModel.loadGoodsList(if (id == R.id.tabKng) "K" else "S")
        }

        collectGoods()
        collectQr()
        // Only an event with code 0 counts as paid: it toasts and closes. Other codes are ignored.
        EventBus.events().observe(this) { event ->
            if (event.code == 0) {
                ToastUtil.showText(this, getString(R.string.pay_success))
                finish()
            }
        }

        // Requested after the collectors and listeners are in place, so the result reaches them.
        viewModel.loadGoodsList(kind)
    }

    private fun collectGoods() {
        // launchWhenStarted suspends collecting while the screen is stopped and resumes it when
        // the screen starts again.
        lifecycleScope.launchWhenStarted {
            viewModel.goodsListFlow.collect { rsc ->
                when (rsc.status) {
                    ResourceStatus.SUCCESS -> adapter.submitList(rsc.data)
                    // A failed plan load takes over the QR hint, and tapping it refetches the
                    // plans.
                    ResourceStatus.FAILED, ResourceStatus.ERROR -> showQrHint(R.string.order_pay_qr_failed) {
                        viewModel.refetchGoodList()
                    }
                    else -> showQrHint(R.string.cmm_loading, null)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.selectedGoodsState.collect { goods ->
                binding.txtGoodsDesc.text = goods?.title() ?: ""
                // With no plan chosen, the description and price are cleared.
                binding.txtPayFor.text = goods?.price?.let { getString(R.string.order_price, it) } ?: ""
                // Rebinds every row so each radio button follows the new selected flags.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun collectQr() {
        lifecycleScope.launchWhenStarted {
            viewModel.payQrFlow.collect { rsc ->
                when (rsc.status) {
                    ResourceStatus.SUCCESS -> {
                        binding.txtQRHint.visibility = View.GONE
                        // Clears the retry left by an earlier failure, so the hidden hint can't
                        // trigger a refetch.
                        binding.txtQRHint.setOnClickListener(null)
                        // A success with null data keeps whatever QR image was shown before.
                        rsc.data?.let { fillQr(it) }
                    }
                    ResourceStatus.FAILED, ResourceStatus.ERROR -> showQrHint(R.string.order_pay_qr_failed) {
                        viewModel.refetchPayQR()
                    }
                    // A pay code is asked for a chosen plan only; before that the hint shows the plans' state.
                    else -> if (viewModel.selectedGoodsState.value != null) showQrHint(R.string.cmm_loading, null)
                }
            }
        }
    }

    private fun showQrHint(text: Int, retry: (() -> Unit)?) {
        binding.txtQRHint.setText(text)
        binding.txtQRHint.visibility = View.VISIBLE
        // A null retry also removes any earlier listener, so a loading hint does nothing when
        // tapped.
        binding.txtQRHint.setOnClickListener(retry?.let { r -> View.OnClickListener { r() } })
    }

    private fun fillQr(content: String) {
        // The bitmap is built on the IO dispatcher at 120 dp converted to pixels, then set on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val qr = RouterHelper.getService(IQrService::class.java)
                .createQrBitmap(content, DensityUtils.dp2px(this@VipPayActivity, 120f), "1")
            withContext(Dispatchers.Main) {
                binding.ivQR.setImageBitmap(qr)
            }
        }
    }

    inner class GoodsAdapter : BaseListAdapter<GoodsVO>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<GoodsVO> =
            GoodsVH(OrdItemVipGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class GoodsVH(private val item: OrdItemVipGoodsBinding) : BaseBindingVH<GoodsVO>(item) {
        override fun bind2(vo: GoodsVO) {
            item.txtName.text = vo.title()
            item.txtPrice.text = vo.price
            item.txtOrgPrice.text = vo.subtitle
            item.txtTag.text = vo.badge
            // Rows without a badge hide the tag instead of showing an empty one.
            item.txtTag.visibility = if (vo.badge.isNullOrEmpty()) View.GONE else View.VISIBLE
            item.txtDesc.text = vo.sells()
            item.rbItem.isChecked = vo.selected
            // Selection goes through the view model; the radio button changes only when the
            // chosen-plan flow triggers a redraw.
            item.root.setOnClickListener { viewModel.onGoodsSelected(vo) }
        }
    }
}
