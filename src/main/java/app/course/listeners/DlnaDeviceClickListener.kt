/*
 * Turns a click on a device row into a selection callback on the adapter's listener, with the
 * captured position and device.
 */
package app.course.listeners

import android.view.View
import app.dlna.model.DeviceItem
import com.seldatra.android.course.adapter.DlnaDeviceListAdapter

/**
 * Dlna Device 点击监听器
 */
class DlnaDeviceClickListener(
    val adapter: DlnaDeviceListAdapter,
    val position: Int,
    val callback: DeviceItem
): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onDeviceSelected(position, callback)
    }
}
