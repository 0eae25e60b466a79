/*
 * Shows a dialog anchored to the screen's trailing edge that searches for DLNA cast devices, lists
 * them, and passes the chosen one to a callback supplied by the caller. When the view is created,
 * it registers with DlnaManager as a DeviceListListener, starts or stops a search, and loads a
 * help page into a child WebViewFragment. As results arrive, onDevicesUpdated refreshes the list
 * adapter. Each search toggle spins the refresh icon and keeps it disabled for ten seconds.
 * onDestroyView unregisters the listener and drops the callback.
 */
package com.seldatra.android.cast.video

import castlistener.DeviceSelectCallback
import castlistener.DeviceListListener
import config.FeatureFlags
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.cast.databinding.CosPopProjectionLayoutBinding
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.network.ApiHostConfig
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.R
import dlna.DlnaManager
import kotlinx.coroutines.delay

/**
 * A windowAnimations value of 0 keeps the window's default animation; showFullscreen is passed
 * straight to BaseDialogFragment.
 */
class VideoProjectionDialog(
    private val windowAnimations: Int = 0,
    showFullscreen: Boolean = FeatureFlags.isFullscreenDialogEnabled(),
    var callback: DeviceSelectCallback? = null
) : BaseDialogFragment(showFullscreen), DeviceListListener {

    private lateinit var binding: CosPopProjectionLayoutBinding

    //设备列表
    private var adapter: DlnaDeviceListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = CosPopProjectionLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View) {
        // Registering before toggleProjection lets devices found by that search reach
        // onDevicesUpdated; onDestroyView undoes this.
        DlnaManager.getInstance().addListener(activity, this)

        toggleProjection()

        binding.root.setOnClickListener { dismissOnClick() }

        adapter = DlnaDeviceListAdapter().also {
            binding.deviceList.adapter = it
            // The adapter reports a picked row as (index, obj); onDeviceSelected forwards it and
            // then closes the dialog.
            it.listener = DeviceSelectCallback(::onDeviceSelected)
        }
        binding.ivRefresh.setOnClickListener { toggleProjection() }

        childFragmentManager.beginTransaction().apply {
            // EnvHostConfig, below, supplies the host for each environment, used to build this
            // page address.
            replace(binding.mContainer.id, WebViewFragment.newInstance(EnvHostConfig.api("combine/helper/projection")))
        }.commit()
    }

    private fun stopLoading() {
        handler.removeCallbacksAndMessages(null)
        binding.ivRefresh.clearAnimation()
    }

    private fun animLoading() {
        val circleAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.cmm_anim_loading)
        binding.ivRefresh.startAnimation(circleAnimation)
        binding.ivRefresh.isEnabled = false
        // re-enable the refresh button after 10 seconds
        lifecycleScope.launchWhenStarted {
            delay(10000)
            stopLoading()
            binding.ivRefresh.isEnabled = true
        }
    }

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private fun dismissOnClick() {
        dismiss()
    }

    private fun onDeviceSelected(index: Int, obj: Any?) {
        callback?.onSelected(index, obj)
        // Only a dialog that exists and is still showing is dismissed, because a selection can
        // arrive after it is gone.
        if (dialog != null && dialog?.isShowing == true){
            dialog?.dismiss()
        }
    }

    private fun toggleProjection() {
        // Both branches spin the icon, so a tap during a search stops it rather than restarting
        // it. Any Throwable from DlnaManager is taken to mean the device lacks cast support and is
        // shown as a toast.
        try {
            //开启或关闭
            if (DlnaManager.getInstance().isSearching()) {
                animLoading()
                // 停止搜索设备
                DlnaManager.getInstance().stopSearch()
            } else {
                animLoading()
                // 开始搜索设备，可通过回调设置的listener得到设备列表
                DlnaManager.getInstance().startSearch(15004)
            }
        } catch (e: Throwable) {
            ToastUtil.showText(activity, "设备不支持投屏功能")
        }
    }

    override fun onCloseRequested() {
        dismiss()
    }

    override fun onDevicesUpdated() {
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        d.window?.apply {
            // END gravity anchors the dialog to the trailing edge of the screen.
            setGravity(Gravity.END)
            // set window animations
            if (windowAnimations != 0) {
                setWindowAnimations(windowAnimations)
            }
        }
        return d
    }

    /**
     * Unregistering and clearing callback before super removes the manager's and the caller's
     * paths back into this fragment once its view is gone.
     */
    override fun onDestroyView() {
        DlnaManager.getInstance().removeListener(this)

        stopLoading()
        callback = null

        super.onDestroyView()
    }

    /**
     * Clears pending handler messages and the spin whenever the dialog is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        stopLoading()
        super.onDismiss(dialog)
    }

    override fun onCastPrepared() {}

    object EnvHostConfig : ApiHostConfig() {
        override val devHost: String
            get() = "https://dev.api.example"

        override val wt1Host: String
            get() = "https://wt1.api.example"

        override val wt2Host: String
            get() = "https://wt2.api.example"

        override val prodHost: String
            get() = "https://api.example"
    }

}
