/*
 * Shows a payment dialog for one OrderRequest and drives it from PayingDialogVM. onViewCreated
 * checks the request and hands it to the view model, then takes one of two paths. If requestKey is
 * non-empty, the content is hidden and payment starts at once with that value. Otherwise it shows
 * a QR code built from the view model's state, plus share, WeChat and already-paid buttons. Each
 * pay flow collects a Resource flow, switches the hint layout between loading and content, and
 * opens OrderPayingActivity on success. The dialog is registered with PayManager as a PayCallback
 * from onAttach until onDetach, and any PayDoneEvent on the bus dismisses it.
 */
package com.seldatra.ilisten.order

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.pay.ui.OrderPayingActivity
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.order.databinding.OrdDialogPayingBinding
import com.seldatra.ilisten.order.viewmodel.PayingDialogVM
import com.seldatra.ilisten.service.IMessageCenter
import com.seldatra.ilisten.service.IQrService
import com.seldatra.ilisten.service.IShareService
import config.FeatureFlags
import event.PayDoneEvent
import event.EventBus
import hint.HintLayoutController
import paycallback.PayCallback
import app.pay.PayManager
import app.repository.Resource
import router.RouterHelper
import router.generateQr
import vo.OrderRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as both the payment UI and the PayCallback that PayManager reports to, so the result
 * callbacks below can close it.
 */
class PayingDialog : BaseDialogFragment(), PayCallback {
    companion object {
        /**
         * The request is stored under "goods_id", the same key onViewCreated reads back, so the
         * two keys must stay equal.
         */
        fun newInstance(buyVO: OrderRequest): PayingDialog {
            return PayingDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("goods_id", buyVO)
                }
            }
        }
    }

    /**
     * Inflated without a parent from the fragment's context, so first access needs an attached
     * fragment; onCreateView just returns this root.
     */
    private val binding: OrdDialogPayingBinding by lazy {
        OrdDialogPayingBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Wraps the binding root; the pay flows switch it between showLoading and showContent while
     * requests run.
     */
    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.root).build()
    }

    private val viewModel: PayingDialogVM by viewModels()

    private val messageCenter: IMessageCenter by lazy {
        RouterHelper.getService(IMessageCenter::class.java)
    }

    /**
     * May be null; in that case bindButtons hides the share button and payByWx stops with a toast.
     */
    private val shareService: IShareService? by lazy {
        RouterHelper.getServiceOrNull(IShareService::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View) {
        // A missing or invalid request shows a toast and closes the dialog before any listener or
        // view-model setup runs.
        val req = arguments?.getSerializable("goods_id") as? OrderRequest
        if (req == null || !req.isValid()) {
            ToastUtil.show(requireContext(), R.string.cmm_wrong_param)
            dismiss()
            return
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // Registers the PayDoneEvent observer and stores the request before either branch below,
        // so both paths get them.
        initViewModel(req)

        val pm = viewModel.requestKey()
        // With a non-empty key the QR interface is skipped entirely: buttons are never bound and
        // state is never collected. A null or empty key falls through to the normal path.
        if (!pm.isNullOrEmpty()) {
            hideContentViews()
            payWithSavedMethod()
            return
        }
        bindButtons()
        initVMOfNormal()
    }

    /**
     * Dismisses only in the key path; in the normal path the dialog stays open so the user can
     * scan or pick another way.
     */
    override fun checkPayFinished() {
        if (viewModel.hasRequestKey()) {
            hintLayout.showContent()
            dismiss()
        }
    }

    override fun onCancelled(message: String?) {
        dismiss()
    }

    /**
     * Lets other observers of the same event key know the user reported payment, then closes this
     * dialog directly.
     */
    private fun publishAndDismiss() {
        EventBus.get<PayDoneEvent>("event.PayDoneEvent")
            .post(PayDoneEvent())
        dismiss()
    }

    /**
     * The observer is tied to this fragment's lifecycle, so a PayDoneEvent posted from anywhere
     * closes the dialog while it is alive.
     */
    fun initViewModel(buyVO: OrderRequest) {
        EventBus.get<PayDoneEvent>("event.PayDoneEvent")
            .observe(this) { _: PayDoneEvent ->
                dismiss()
            }

        viewModel.setRequest(buyVO)
    }

    fun initVMOfNormal() {
        // The collector is launched before reload is called below, and it lives as long as the
        // fragment's lifecycle scope.
        lifecycleScope.launch {
            viewModel.state
                .collect { prepay ->
                    when (prepay.status) {
                        Resource.ResourceStatus.LOADING -> {
                            binding.txtQRHint.setText(R.string.cmm_loading)
                            binding.txtQRHint.isVisible = true
                        }

                        Resource.ResourceStatus.SUCCESS -> {
                            binding.txtQRHint.isVisible = false
                            // Clears the retry listener that a FAILED emission may have set.
                            binding.txtQRHint.setOnClickListener(null)
                            // Null data or a null URL leaves the QR image unset without any
                            // message.
                            prepay.data?.getQrUrl()?.let { url ->
                                fillQr(url)
                            }
                        }

                        Resource.ResourceStatus.FAILED -> {
                            binding.txtQRHint.setText(R.string.order_pay_qr_failed)
                            binding.txtQRHint.isVisible = true
                            // Tapping the failure hint retries through refresh.
                            binding.txtQRHint.setOnClickListener {
                                viewModel.refresh()
                            }
                        }

                        else -> {}
                    }
                }
        }
        viewModel.reload()

    }

    /**
     * Returns silently if the key is null; it is only reached after onViewCreated found a
     * non-empty key.
     */
    fun payWithSavedMethod() {
        val pm = viewModel.requestKey() ?: return
        payByPayMethod(pm)
    }

    private fun bindButtons() {
        binding.btnPayAlready.setOnClickListener {
            publishAndDismiss()
        }

        if (shareService != null) {
            binding.btnShare.setOnClickListener {
                payByOther()
            }
        } else {
            binding.btnShare.isVisible = false
        }

        // When WeChat pay is off, txtWay1 becomes invisible and still keeps its space, while
        // clRight is set to GONE and takes no space.
        if (FeatureFlags.isWxPayEnabled()) {
            binding.btnWxPay.setOnClickListener {
                payByWx()
            }
        } else {
            binding.txtWay1.text = ""
            binding.txtWay1.isInvisible = true
            binding.clRight.isVisible = false
        }
    }

    /**
     * Invisible rather than gone, so the dialog keeps its size while only the hint layout shows
     * progress.
     */
    fun hideContentViews() {
        binding.dlgContent.isInvisible = true
        binding.btnClose.isInvisible = true
    }

    fun payByOther() {
        // launchWhenResumed suspends the collection while the fragment is below RESUMED, for
        // example while another activity covers it.
        lifecycleScope.launchWhenResumed {
            viewModel.payByOther()
                .collect { res ->
                    when (res.status) {
                        Resource.ResourceStatus.LOADING -> {
                            hintLayout.showLoading()
                        }

                        Resource.ResourceStatus.SUCCESS -> {
                            hintLayout.showContent()
                            // The service is looked up again here. If it is absent nothing is
                            // shared, and if res.data is null, return@collect skips this emission
                            // with the content already shown.
                            RouterHelper.getServiceOrNull(IShareService::class.java)?.let { service ->
                                service.share(
                                    requireActivity(),
                                    4,
                                    IShareService.ShareBody(
                                        getString(R.string.order_pay_share_title),
                                        "",
                                        res.data ?: return@collect,
                                        getString(R.string.order_pay_share_desc),
                                        shareFrom = ""
                                    )
                                )
                            }
                        }

                        Resource.ResourceStatus.FAILED -> {
                            hintLayout.showContent()
                            ToastUtil.showText(
                                requireContext(),
                                res.message ?: getString(R.string.order_pay_failed)
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * pm is passed to viewModel.pay unchanged; on success the result data is handed to
     * OrderPayingActivity.
     */
    fun payByPayMethod(pm: String) {
        lifecycleScope.launchWhenResumed {
            viewModel.pay(pm)
                .collect { res ->
                    when (res.status) {
                        Resource.ResourceStatus.LOADING -> {
                            hintLayout.showLoading()
                        }

                        Resource.ResourceStatus.SUCCESS -> {
                            // In the key path the dialog closes as payment launches; in the normal
                            // path it stays under the pay activity.
                            if (viewModel.hasRequestKey()) {
                                dismiss()
                            }
                            // 唤起支付
                            OrderPayingActivity.start(
                                requireContext(),
                                res.data?.apply {
                                    // The toast-result flag comes from a boolean resource and is
                                    // applied only when data is non-null; null data is passed on
                                    // as is.
                                    setToastResult(resources.getBoolean(R.bool.g_cfg_order_pay_channel_param_toast_result))
                                }
                            )
                        }

                        Resource.ResourceStatus.FAILED -> {
                            hintLayout.showContent()
                            // 支付失败
                            ToastUtil.show(requireContext(), R.string.order_pay_failed)
                            // Failure goes through onPayFinished, so the key path closes the
                            // hidden dialog just as a real pay callback would.
                            onPayFinished(res.code.toString(), res.message)
                        }

                        else -> {}
                    }
                }
        }
    }

    fun payByWx() {
        lifecycleScope.launchWhenResumed {
            // 微信支付是否可用
            if (shareService == null) {
                ToastUtil.show(requireContext(), R.string.pay_err_wx_no_support)
                return@launchWhenResumed
            }
            if (!shareService!!.isWeChatInstalled(requireContext())) {
                ToastUtil.show(requireContext(), R.string.pay_err_wx_no_support)
                return@launchWhenResumed
            }
            viewModel.payWeixin()
                .collect { res ->
                    when (res.status) {
                        Resource.ResourceStatus.LOADING -> {
                            hintLayout.showLoading()
                        }

                        Resource.ResourceStatus.SUCCESS -> {
                            hintLayout.showContent()
                            // 唤起支付
                            OrderPayingActivity.start(
                                requireContext(),
                                res.data
                            )
                        }

                        Resource.ResourceStatus.FAILED -> {
                            hintLayout.showContent()
                            // 支付失败
                            ToastUtil.showText(
                                requireContext(),
                                res.message ?: getString(R.string.order_pay_failed)
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Same rule as checkPayFinished: only the key path closes on a pay result.
     */
    override fun onPayFinished(code: String?, message: String?) {
        if (viewModel.hasRequestKey()) {
            hintLayout.showContent()
            dismiss()
        }
    }

    /**
     * Shows the dialog with the fixed tag "order_paying_dialog" in the activity's support fragment
     * manager.
     */
    fun showIn(activity: FragmentActivity) {
        show(activity.supportFragmentManager, "order_paying_dialog")
    }

    /**
     * Paired with the unregister in onDetach, so this instance is a registered callback only while
     * attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // 注册支付回调
        PayManager.getInstance()
            .register(this)
    }

    override fun onDetach() {
        // 取消支付回调
        PayManager.getInstance()
            .unregister(this)

        super.onDetach()
    }

    /**
     * Only in the normal path, the message center is told "payDlg" on pause, with the matching
     * call on resume.
     */
    override fun onPause() {
        super.onPause()
        if (!viewModel.hasRequestKey()) {
            messageCenter.onMessageQueued("payDlg")
        }
    }

    override fun onResume() {
        super.onResume()
        if (!viewModel.hasRequestKey()) {
            messageCenter.onMessageUpdated("payDlg")
        }
    }

    private fun fillQr(url: String) {
        // The QR bitmap is built on Dispatchers.Default, with the logo width converted from 84 dp
        // to pixels. The image views are then updated back on the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            // 生成二维码
            val logoWidth = DensityUtils.dp2px(requireContext(), 84f)
            val logoBitmap = RouterHelper.getService(IQrService::class.java)
                .generateQr(
                    url,
                    logoWidth,
                    logo = "1"
                )
            withContext(Dispatchers.Main) {
                binding.ivQR.setImageBitmap(logoBitmap)
                binding.ivLogo.isVisible = true
            }
        }
    }
}
