/*
 * Shows a right-side casting panel that lists discovered DLNA devices, with a refresh control and
 * an embedded web help page. Opening the dialog stops any device search already running, and the
 * refresh icon then toggles searching through the shared DlnaManager. A device-event LiveData,
 * observed for the dialog's lifecycle, redraws the device list on each event. Choosing a device
 * forwards its position and the device to the constructor callback, then dismisses the panel if it
 * is still showing.
 */
package com.seldatra.android.course.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import event.EventBus
import castlistener.DeviceSelectCallback
import dlna.DlnaManager as CastExecutors
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.course.R
import com.seldatra.android.cast.video.DlnaDeviceListAdapter
import com.seldatra.android.course.ui.dialog.base.BaseRightDialog
import java.util.Locale

class VideoProjectionDialog(private val deviceSelectListener: DeviceSelectCallback?) : BaseRightDialog() {

    /**
     * The no-argument constructor lets the framework recreate the fragment. A recreated instance
     * has no device callback, so a selection only dismisses the panel.
     */
    constructor() : this(null)

    override fun getWidthRatio(): Float {
        return 0.39f
    }

    override fun getLayoutId(): Int {
        return R.layout.cos_pop_projection_layout
    }

    override fun initView(view: View) {
        val deviceListRv = view.findViewById<RecyclerView>(R.id.device_list)
        val adapter = DlnaDeviceListAdapter()
        deviceListRv.adapter = adapter
        adapter.listener = (object : DeviceSelectCallback {
            override fun onSelected(position: Int, device: Any?) {
                deviceSelectListener?.onSelected(position,device)
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                }
                }
        })
        val ivRefresh: View = view.findViewById(R.id.iv_refresh)
        ivRefresh.setOnClickListener(RefreshClickListener.instance)
        //加载webview
        val fragment = childFragmentManager.findFragmentByTag("frg_webview_projection") as WebViewFragment
        val pages = arrayOf("combine/helper/projection")
        // Each non-empty page is prefixed with a slash, so the single entry becomes
        // "/combine/helper/projection" after the base address. Locale.US keeps the formatting
        // independent of the device locale.
        val path = StringBuilder()
        for (page in pages) {
            if (!TextUtils.isEmpty(page)) {
                path.append("/")
                path.append(page)
            }
        }
        val url = String.format(
                Locale.US, "%s%s",
                "https://h5.example",
                path.toString()
            )
        fragment.setUrl(url)
        // Tied to the dialog's lifecycle, so the observer is removed when the dialog is destroyed.
        EventBus.getLiveData<Any?>("DeviceEvent").observe(this, DeviceChangeObserver<Any>(adapter))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val executors = CastExecutors.getInstance()
        // Stopping any running search here means the panel opens idle, so the first refresh tap
        // begins a new search.
        if(executors.isSearching()) {
            CastExecutors.getInstance().stopSearch()
        }
    }

    override fun onViewDestroyed() {

    }


    internal class DeviceChangeObserver<T>(private val adapter: DlnaDeviceListAdapter) :
        Observer<Any?> {
        override fun onChanged(event: Any?) {
            // The event value is ignored, and every event redraws the whole device list.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * One shared instance serves every dialog, since it reads the search state from DlnaManager at
     * click time and holds no state of its own.
     */
    private class RefreshClickListener private constructor() : View.OnClickListener {
        /**
         * Stops a running search; a tap while idle starts one.
         */
        override fun onClick(view: View?) {
            val executors = CastExecutors.getInstance()
            if (executors.isSearching()) {
                CastExecutors.getInstance().stopSearch()
            } else {
                CastExecutors.getInstance().startSearch(15004)
            }
        }

        companion object {
            val instance = RefreshClickListener()
        }
    }
}
