/*
 * Lists the DLNA devices held by DeviceManager, showing each device's friendly name. A tap on a
 * row is reported to listener with the row position and the device item.
 */
package com.seldatra.android.course.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.dlna.callback.DeviceSelectCallback
import app.shared.core.dlna.manager.DeviceManager
import app.shared.core.dlna.model.DeviceItem
import com.seldatra.android.course.R

class DlnaDeviceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list reference is taken once, when the adapter is constructed. After that, the item
     * count and the rows reflect whatever this list holds when RecyclerView asks for them.
     */
    private val devices: List<DeviceItem> = DeviceManager.getInstance().clingDeviceList
    var listener: DeviceSelectCallback? = null
    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = devices[position]
        val clingHolder = holder as ClingHolder
        // The safe calls leave the text null when the device or its details are missing.
        clingHolder.deviceName.text = item.device?.details?.friendlyName
        // The position is captured at bind time. listener is read only when the row is clicked, so
        // it can be set after the rows are bound.
        clingHolder.itemView.setOnClickListener { listener?.onDeviceSelected(position, item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cos_device_item_layout, parent, false)
        return ClingHolder(view)
    }

    class ClingHolder(view: View) : RecyclerView.ViewHolder(view) {
        var deviceName: TextView = view.findViewById(R.id.device_name)
    }
}
