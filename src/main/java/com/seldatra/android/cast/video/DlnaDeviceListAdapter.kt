/*
 * Lists ClingManager's devices in a RecyclerView, one row per device showing its name; tapping a
 * row passes that row's position and device to the optional listener.
 */
package com.seldatra.android.cast.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import castlistener.DeviceSelectCallback
import com.seldatra.android.cast.R
import manager.ClingManager
import model.ClingDevice

class DlnaDeviceListAdapter : RecyclerView.Adapter<DlnaDeviceListAdapter.ClingHolder>() {

    /**
     * Captured once when the adapter is built; getItemCount and onBindViewHolder both index this
     * same list.
     */
    private val devices: List<ClingDevice> = ClingManager.getInstance().clingDeviceList

    var listener: DeviceSelectCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClingHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.cos_device_item_layout, parent, false)
        return ClingHolder(v)
    }

    override fun onBindViewHolder(holder: ClingHolder, pos: Int) {
        val device = devices[pos]
        holder.getNameView().text = device.deviceName
        // The listener is read at click time, so one assigned after binding still gets taps; the
        // position passed is the one from bind time.
        holder.itemView.setOnClickListener {
            listener?.onSelected(pos, device)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    class ClingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on every rebind.
         */
        private val nameView: TextView = itemView.findViewById(R.id.device_name)

        fun getNameView(): TextView {
            return this.nameView
        }
    }
}
