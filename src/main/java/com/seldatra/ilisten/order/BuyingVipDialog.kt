/*
 * Shows a dialog offering a VIP purchase for one piece of content. The dialog reads the content
 * and a voice flag from its arguments, starts collecting the view model's config flow, then asks
 * the view model to load that config. A config with data reveals the content group, loads the
 * banner ad, binds the two buttons and may play a voice clip. Each button click routes away and
 * dismisses the dialog, and every dismissal stops the player.
 */
package com.seldatra.ilisten.order

import app.account.AccountManager
import adcallback.AdListener
import adconfig.AdOptions.AdOptionsBuilder
import adload.AdLoader
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.player.PlayerManager
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.order.databinding.OrdDialogBuyingVipBinding
import com.seldatra.ilisten.order.viewmodel.BuyDialogVM
import com.seldatra.ilisten.service.IOrderService
import hint.HintLayoutController
import kotlinx.coroutines.launch
import model.BuyConfig
import app.repository.Resource.ResourceStatus
import router.ConvPage
import router.RouterHelper

class BuyingVipDialog : BaseDialogFragment() {

    companion object {
        /**
         * Build the dialog only through this method, because initView reads both arguments back
         * under these exact keys.
         */
        fun newInstance(content: ConvPage, hasVoice: Boolean): BuyingVipDialog {
            return BuyingVipDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("content", content)
                    putBoolean("has_voice", hasVoice)
                }
            }
        }
    }

    private val binding by lazy {
        OrdDialogBuyingVipBinding.inflate(LayoutInflater.from(context))
    }

    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.root).build()
    }

    private val viewModel: BuyDialogVM by viewModels()

    private lateinit var content: ConvPage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun initView(view: View) {
        // If the content argument is missing, initView returns here, so no listener is set,
        // nothing is collected and no config is requested.
        content = arguments?.getSerializable("content") as? ConvPage ?: return
        // This is nullable because arguments may be null, so only an explicit true enables voice
        // below.
        val hasVoice = arguments?.getBoolean("has_voice")

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        //订阅 Buy Dialog 数据
        lifecycleScope.launch {
            // Collection starts before loadBuyConfig is called at the end of initView.
            viewModel.configFlow.collect { res ->
                when (res.status) {
                    ResourceStatus.LOADING -> {
                        hintLayout.showLoading()
                    }
                    // A FAILED result that still carries data is shown the same way as SUCCESS,
                    // and only a result with null data counts as a failure.
                    ResourceStatus.SUCCESS, ResourceStatus.FAILED -> {
                        hintLayout.hide()
                        res.data?.also { config ->
                            binding.contentGroup.isVisible = true

                            lifecycleScope.launchWhenCreated {
                                loadAd(config.adId)
                                bindButtons(config)
                                // Voice plays only when the caller passed true and the config also
                                // enables it.
                                if (hasVoice == true && config.voiceEnabled) {
                                    playVoice(config.voiceUrl)
                                }
                            }
                        } ?: run {
                            // With no config data there is nothing to show, so the user gets a
                            // toast and the dialog closes.
                            ToastUtil.show(requireContext(), R.string.ord_buying_load_failed)
                            dismiss()
                        }
                    }
                    else -> {}
                }
            }
        }
        viewModel.loadBuyConfig(content)
    }

    private fun bindButtons(config: BuyConfig?) {
        if (config == null) return
        // A button is shown only when its text and url are both non-empty, so {text "Go", url ""}
        // hides it.
        val vipButton = config.vipButton?.takeIf { it.text.isNotEmpty() && it.url.isNotEmpty() }
        if (vipButton != null) {
            binding.btnVip.text = vipButton.text
            binding.btnVip.setOnClickListener { v ->
                onVipClick(vipButton, v)
            }
            binding.btnVip.isVisible = true
            // Only the VIP button receives applyStyle, and the great button keeps its layout
            // style.
            applyStyle(binding.btnVip)
        } else {
            binding.btnVip.isVisible = false
        }

        val greatButton = config.greatButton?.takeIf { it.text.isNotEmpty() && it.url.isNotEmpty() }
        if (greatButton != null) {
            binding.greatButton.text = greatButton.text
            binding.greatButton.setOnClickListener { v ->
                onGreatClick(greatButton, v)
            }
            binding.greatButton.isVisible = true
        } else {
            binding.greatButton.isVisible = false
        }
    }

    private fun onVipClick(
        button: BuyConfig.ButtonInfo,
        view: View
    ) {
        // If no order service is found, no order is created, but the dialog is still dismissed.
        val orderService = RouterHelper.findService(IOrderService::class.java)
        orderService?.createOrder(
            view.context,
            button.url,
            content.orderPage
        )
        dismiss()
    }

    private fun onGreatClick(
        button: BuyConfig.ButtonInfo,
        view: View
    ) {
        RouterHelper.open(view.context, button.url)
        dismiss()
    }

    /**
     * 加载广告
     */
    private fun loadAd(adId: String?) {
        // A null adId makes the elvis return exit loadAd before build or start, so no ad is
        // loaded.
        AdLoader()
            .setView(binding.adBanner)
            .load(
                AdOptionsBuilder()
                    .setUserId(AccountManager.uid())
                    .setPlacement(adId ?: return)
                    .apply {
                        // The content id is sent under a key picked from content.type: "V" gives
                        // video_id, "C" gives comic_id, and any other type, such as "A", gives
                        // audio_id.
                        param(
                            when (content.type) {
                                "V" -> "video_id"
                                "C" -> "comic_id"
                                else -> "audio_id"
                            }, content.id
                        )
                    }
                    .build()
            )
            .bindLifecycle(this)
            .listener(object : AdListener {
                override fun onNavigate(path: String) {
                    RouterHelper.open(requireContext(), path)
                }
            })
            .start()
    }

    private fun playVoice(url: String?) {
        // Any current playback is stopped first, even when url is null and the function returns
        // before play.
        PlayerManager.stop()
        PlayerManager.play(
            url ?: return,
            scene = 3
        )
    }

    fun showIn(activity: FragmentActivity) {
        super.show(activity.supportFragmentManager, "order_buying_vip_dialog")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The player is stopped on every dismissal, whether from a button, the close button or a
        // failed load, so the voice clip does not continue after the dialog closes.
        PlayerManager.stop()
        super.onDismiss(dialog)
    }
}
