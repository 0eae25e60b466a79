/*
 * Drives a single-item payment page. Route extras are injected into the public fields first, and
 * the goods id from them starts two view-model requests: an order preview and a payment QR
 * payload. Two lifecycle-bound collectors render their results. The preview fills the goods,
 * discount, coupon and price views, and the QR payload is drawn into a bitmap. A pay event with
 * code 0 closes the page, and the close button posts a code -1 event before finishing.
 */
package com.seldatra.ilisten.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.StatusBarUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.cornerRadius
import com.seldatra.ilisten.base.utils.request
import com.seldatra.ilisten.base.utils.placeholder
import com.seldatra.ilisten.base.utils.submit
import com.seldatra.ilisten.order.databinding.OrdActivitySinglePayBinding
import com.seldatra.ilisten.order.viewmodel.OrderVM
import com.seldatra.ilisten.service.IMessageCenter
import com.seldatra.ilisten.service.IQrService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.OrderDetail
import vo.OrderParams
import router.RouterHelper
import router.createQrBitmap
import hint.HintLayoutController
import hint.RetryListener
import event.EventBus
import app.repository.Resource.ResourceStatus
import pay.PayEvent

@Route(path = "/order/single/pay/app")
class SinglePayActivity : BaseActivity() {
    /**
     * Inflated on first access, which also calls setContentView, so the first touch of binding
     * (initToolbar, via initViews in onCreate) installs the layout.
     */
    private val binding: OrdActivitySinglePayBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OrdActivitySinglePayBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    // 外部参数
    @JvmField @Autowired(name = "goods_id")
    var goodsId: String? = null

    @JvmField @Autowired(name = "coupon_id")
    var couponId: String? = null

    @JvmField @Autowired(name = "content_id")
    var contentId: String? = null

    @JvmField @Autowired(name = "content_kind")
    var contentKind: String? = null

    @JvmField @Autowired(name = "content_type")
    var contentType: String? = null

    private val viewModel: OrderVM by viewModels()

    /**
     * Wraps clContent with loading, failed and content states; retry reruns loadOrderInfo, which
     * re-requests both the preview and the QR.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.clContent)
            .setLayoutId(com.seldatra.ilisten.base.R.layout.cmm_include_loading)
            .setFailedIcon(com.seldatra.ilisten.base.R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    loadOrderInfo()
                }
            })
            .build()
    }

    fun enableImmersive(): Boolean {
        return true
    }

    override fun setupStatusBar() {
        StatusBarUtils.immerse(this)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initViews() {
        initToolbar()
        addLayoutListener()

        binding.btnClose.setOnClickListener {
            closeWithResult()
        }
    }

    private fun loadOrderInfo() {
        // A null or empty goodsId requests nothing and shows a toast. Otherwise the same id is the
        // preview key and the QR priceId. Example: contentType "V" gives "video_PlayVideo", while
        // "A" or null gives "audio_PlayAudio".
        goodsId?.takeIf { it.isNotEmpty() }?.apply {
            viewModel.previewOrder(this)
            viewModel.generatePayQR(
                OrderParams(
                    priceId = this,
                    subType = if (contentType == "V") "video_PlayVideo" else "audio_PlayAudio",
                )
            )
        } ?: ToastUtil.show(this, R.string.cmm_wrong_param)
    }

    private fun initData() {
        // launchWhenStarted suspends collection while the activity is stopped and resumes it on
        // start.
        lifecycleScope.launchWhenStarted {
            viewModel.previewFlow.collect { rsc ->
                when (rsc.status) {
                    ResourceStatus.LOADING -> {
                        hintLayout.showLoading()
                    }
                    ResourceStatus.SUCCESS -> {
                        // A SUCCESS with null data is shown as a failure instead of empty content.
                        val data = rsc.data
                        data?.apply {
                            hintLayout.showContent()
                            bindOrder(data)
                        } ?: hintLayout.showFailed()
                    }
                    ResourceStatus.FAILED -> {
                        hintLayout.showFailed()
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.payQrFlow.collect { rsc ->
                when (rsc.status) {
                    ResourceStatus.LOADING -> {
                        binding.tvQrStatus.setText(R.string.cmm_loading)
                        binding.tvQrStatus.visibility = View.VISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        binding.tvQrStatus.visibility = View.GONE
                        // Drops the refetch listener set by an earlier FAILED, so the hidden label
                        // no longer reacts to taps.
                        binding.tvQrStatus.setOnClickListener(null)
                        // A null payload leaves the QR group in whatever state it had.
                        rsc.data?.apply {
                            fillQr(this)
                        }
                    }
                    ResourceStatus.FAILED -> {
                        binding.tvQrStatus.setText(R.string.order_pay_qr_failed)
                        binding.tvQrStatus.visibility = View.VISIBLE
                        // Tapping the failure label refetches only the QR; the order preview is
                        // not reloaded.
                        binding.tvQrStatus.setOnClickListener {
                            viewModel.refetchPayQR()
                        }
                    }
                    else -> {}
                }
            }
        }

        // 支付回调
        EventBus.events().observe(this) { event ->
            if (event.code == 0) {
                // 支付成功
                ToastUtil.showText(this, getString(R.string.pay_success))
                // Reached only for event code 0; any other code, including the -1 this page posts
                // on close, leaves the page open.
                finish()
            }
        }
    }


    /**
     * Preselects the first coupon whose id equals couponId. If there are no coupons, no couponId
     * or no match, the detail's selection is left unchanged.
     */
    private fun selectCoupon(data: OrderDetail) {
        val coupons = data.coupons
        if (coupons.isNullOrEmpty() || couponId.isNullOrEmpty()) {
            return
        }

        for (cp in coupons) {
            if (cp.id == couponId) {
                data.select(cp)
                break
            }
        }
    }

    /**
     * Posts code -1 with the content type, or "NULL" when absent, before finishing, so subscribers
     * learn the payment was abandoned.
     */
    private fun closeWithResult() {
        EventBus.publisher().post(PayEvent().apply {
            code = -1
            source = contentType ?: "NULL"
        })

        finish()
    }

    /**
     * Order matters here. selectCoupon must run before bindCoupon so selectedCoupon reflects
     * couponId. bindDiscounts clears llDiscounts, so the coupon row added afterwards always sits
     * below the discount cards.
     */
    private fun bindOrder(data: OrderDetail) {
        // 默认处理优惠券
        selectCoupon(data)

        // 绑定商品信息
        bindGoodsInfo(data.goods)

        // 优惠项
        bindDiscounts(data.discounts)

        // 优惠券
        bindCoupon(data)

        // 价格信息
        bindPrice(data)

        bindExtras(data)
    }

    private fun bindGoodsInfo(info: OrderDetail.GoodsInfo?) {
        // 标题
        binding.tvGoodsTitle.text = info?.title

        // 主播介绍
        binding.tvGoodsSubtitle.text = info?.subtitle ?: ""
        // 作者
        binding.tvGoodsAuthor.text = info?.author ?: ""

        // 封面
        info?.cover?.apply {
            binding.orderConfirmGoodIconIv.request(this, 10)
                .placeholder(R.drawable.bg_cover_def)
                .cornerRadius(DensityUtils.dp2px(this@SinglePayActivity, 3f))
                .submit()
        }

        // 金额
        binding.tvGoodsPrice.text = getString(R.string.order_price, info?.price ?: "--")
    }

    /**
     * Returns silently if llDiscounts lacks either coupon view. A usable coupon shows its text,
     * else its description, else "". An unusable one shows its reduce amount. Without a coupon, a
     * count of 0 or less shows the none text, and e.g. 3 shows the count text.
     */
    private fun bindCouponStatus(count: Int, coupon: OrderDetail.Coupon?) {
        val tvDValue = binding.llDiscounts.findViewById<TextView>(R.id.discount_value) ?: return
        val tvStatus = binding.llDiscounts.findViewById<TextView>(R.id.coupon_status) ?: return

        tvStatus.visibility = View.GONE

        if (coupon != null) {
            tvStatus.setText(R.string.order_coupon_use)
            if (coupon.usable) {
                setDiscountText(
                    tvDValue,
                    coupon.text ?: coupon.description ?: "",
                    1
                )
            } else {
                setDiscountText(
                    tvDValue, getString(R.string.order_price_reduce, coupon.reduce),
                    1
                )
            }
        } else {
            val text = if (count <= 0) {
                getString(R.string.order_coupon_none)
            } else {
                getString(R.string.order_coupon_count, count.toString())
            }
            setDiscountText(tvDValue, text, -1)
        }
    }

    private fun bindCoupon(data: OrderDetail) {
        val coupons = data.coupons
        // With no coupons or no selection, no coupon row is added at all.
        if (coupons.isNullOrEmpty()) {
            return
        }
        if (data.selectedCoupon == null) {
            return
        }

        var tvCouponStatus =
            binding.llDiscounts.findViewById<TextView?>(R.id.coupon_status)
        // The row is added only when absent; because bindDiscounts removes all children first, it
        // is re-added on every bind.
        if (tvCouponStatus == null) {
            addCouponView()
        }

        bindCouponStatus(data.coupons?.size ?: 0, data.selectedCoupon)
    }

    // 优惠项
    private fun bindDiscounts(discounts: List<OrderDetail.Discount>?) {
        // Clearing first keeps a retry or repeated preview from stacking duplicate cards.
        binding.llDiscounts.removeAllViews()

        if (discounts.isNullOrEmpty()) {
            return
        }

        for (discount in discounts) {
            val card = layoutInflater.inflate(
                R.layout.order_confirm_discount_item, binding.llDiscounts, false
            )

            val tvdName = card.findViewById<TextView>(R.id.tv_elaborate_story_discount_name)
            tvdName.text = discount.name
            val tvdValue = card.findViewById<TextView>(R.id.tv_elaborate_story_discount_price)
            setDiscountText(
                tvdValue,
                getString(R.string.order_price_reduce, discount.reduce),
                1
            )

            binding.llDiscounts.addView(card)
        }
    }

    /**
     * Maps the state to view flags: -1 gives disabled and unselected, 1 gives disabled and
     * selected, and any other value gives enabled and selected.
     */
    private fun setDiscountText(view: TextView, text: String, selectedState: Int) {
        view.text = text
        when (selectedState) {
            -1 -> {
                view.isEnabled = false
                view.isSelected = false
            }
            1 -> {
                view.isEnabled = false
                view.isSelected = true
            }
            else -> {
                view.isEnabled = true
                view.isSelected = true
            }
        }
    }

    private fun bindPrice(data: OrderDetail) {
        // A null price is shown as "0.00", whereas the goods price falls back to "--".
        binding.tvTotalPrice.text = getString(R.string.order_price, (data.price ?: "0.00"))
    }

    private fun bindExtras(data: OrderDetail) {

    }

    private fun fillQr(content: String) {
        // The bitmap is built on the IO dispatcher at 84dp converted to pixels. Only the view
        // updates switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val service = RouterHelper.getService(IQrService::class.java)
            val qrBitmap = service.createQrBitmap(
                content, DensityUtils.dp2px(this@SinglePayActivity, 84f), "1"
            )
            withContext(Dispatchers.Main) {
                binding.ivQr.setImageBitmap(qrBitmap)
                binding.qrGroup.visibility = View.VISIBLE
            }
        }
    }

    private fun onRetry() {
    }

    /**
     * -1 means not yet decided; the layout listener acts only while it is -1.
     */
    private var scrollState = -1//0-滚动到底，1-没有到底

    private fun addCouponView() {
        val item = layoutInflater.inflate(
            R.layout.order_confirm_coupon_item, binding.llDiscounts, false
        ) as ConstraintLayout

        item.setOnClickListener {
            onRetry()
        }

        binding.llDiscounts.addView(item)
    }

    private fun addLayoutListener() {
        // Fires on every layout pass until scrollState leaves -1. When the scroll child is taller
        // than the viewport, the tail divider and space are hidden and the state is fixed at 1.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (scrollState != -1) {
                return@addOnGlobalLayoutListener
            }
            val mChildView = binding.scrollView.getChildAt(0)
            val mScrollViewMeasuredHeight = binding.scrollView.height

            if (mScrollViewMeasuredHeight < mChildView.measuredHeight) {
                binding.tailDivider.visibility = View.GONE
                binding.tailSpace.visibility = View.GONE
                scrollState = 1
            } else if (scrollState != -1) {
                binding.tailDivider.visibility = View.VISIBLE
                binding.tailSpace.visibility = View.VISIBLE
                scrollState = 0
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede loadOrderInfo, since goodsId and contentType are filled from the intent
        // extras here.
        ARouter.getInstance().inject(this)

        initViews()
        initData()

        loadOrderInfo()
    }

    override fun onDestroy() {
        // Reports the "single-pay" key to the message center as the page goes away; onResume
        // reports an update under the same key.
        RouterHelper.getService(IMessageCenter::class.java).onMessageQueued("single-pay")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        RouterHelper.getService(IMessageCenter::class.java).onMessageUpdated("single-pay")
    }
}
