/*
 * Shows a purchase-prompt dialog for a conversation page, with an optional spoken message. The
 * newInstance factory stores the page and a voice flag in the fragment arguments, and
 * onViewCreated reads them back. It then collects the view model's config flow and asks the view
 * model to load the config for that page. While loading, a spinner shows; once data arrives,
 * showResource fills in the title and button and playVoice may speak a text. Playback is stopped
 * on every dismissal.
 */
package com.seldatra.ilisten.order

import android.content.DialogInterface
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.player.SoundPlayer
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.order.databinding.OrdDialogBuyingGreatBinding
import com.seldatra.ilisten.order.viewmodel.BuyDialogVM
import app.repository.Resource
import model.BuyConfig
import common.ConvPage
import router.RouterHelper
import hint.HintLayoutController
import kotlinx.coroutines.launch

class BuyingGreatDialog : BaseDialogFragment() {

    private val viewModel by viewModels<BuyDialogVM>()

    private val binding: OrdDialogBuyingGreatBinding by lazy {
        OrdDialogBuyingGreatBinding.inflate(LayoutInflater.from(context))
    }

    private val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.root).build()
    }

    private lateinit var content: ConvPage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View) {
        // If the arguments hold no ConvPage, this returns before the close listener, the collector
        // and the load call are set up, so the dialog stays empty and its close button does
        // nothing.
        content = arguments?.getSerializable("content") as? ConvPage ?: return
        // This is a Boolean? because the arguments may be null; the later check against true
        // treats null as false.
        val hasVoice = arguments?.getBoolean("has_voice")

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // flow:
        lifecycleScope.launch {
            viewModel.configFlow.collect {
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> hintLayout.showLoading()
                    // FAILED is handled the same way as SUCCESS, so any data a failed result still
                    // carries is shown. Only when the data is null does the dialog toast and
                    // dismiss.
                    Resource.ResourceStatus.SUCCESS,
                    Resource.ResourceStatus.FAILED -> {
                        hintLayout.hideLoading()
                        val data = it.data
                        if (data != null) {
                            binding.grpContent.visibility = View.VISIBLE
                            lifecycleScope.launchWhenCreated {
                                showResource(data)
                                if (hasVoice == true && data.voiceEnabled) {
                                    playVoice(data.voiceText)
                                }
                            }
                        } else {
                            ToastUtil.show(requireContext(), R.string.ord_buying_load_failed)
                            dismiss()
                        }
                    }
                    else -> {}
                }
            }
        }
        // load:
        viewModel.loadBuyConfig(content)
    }

    fun showResource(config: BuyConfig?) {
        // The title replaces the layout's default message only when it is present and non-empty.
        if (config == null) return
        config.title?.let {
            if (it.isNotEmpty()) {
                binding.dlgMsg.text = it
            }
        }
        val button = config.button
        // The button needs both a text and a route; if either is missing or empty, it is hidden
        // with GONE instead.
        if (button != null && button.text.isNotEmpty() && button.route.isNotEmpty()) {
            binding.btnGreat.text = button.text
            BuyButtonHelper.setup(binding.btnGreat)
            // Dismissing after navigation also stops any voice through onDismiss.
            binding.btnGreat.setOnClickListener {
                RouterHelper.open(it.context, button.route)
                dismiss()
            }
            binding.btnGreat.visibility = View.VISIBLE
        } else {
            binding.btnGreat.visibility = View.GONE
        }
    }

    fun playVoice(text: String?) {
        // Playback is stopped before the null check, so a null text still silences earlier sound.
        SoundPlayer.stop()
        text ?: return
        SoundPlayer.play(text, streamType = AudioManager.STREAM_MUSIC)
    }

    fun showIn(activity: FragmentActivity) {
        show(activity.supportFragmentManager, "order_buying_great_dialog")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stopping here keeps the voice from playing on after the dialog closes by any path: the
        // close button, the route button or the load-failure branch.
        SoundPlayer.stop()
        super.onDismiss(dialog)
    }

    companion object {

        /**
         * The keys "content" and "has_voice" must match the ones read in onViewCreated.
         */
        fun newInstance(content: ConvPage, hasVoice: Boolean): BuyingGreatDialog {
            val args = Bundle()
            args.putSerializable("content", content)
            args.putBoolean("has_voice", hasVoice)
            val fragment = BuyingGreatDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
