/*
 * A RecyclerView adapter that offers six fixed playback speeds from 0.5X to 2.0X and reports taps
 * to an OnSpeedSelectedListener. selectedIndex picks the highlighted row and starts at the 1.0X
 * entry. A tap moves it without rebinding the rows, while setSpeed moves it to a given speed and
 * redraws every row. Rows reuse the quality item layout.
 */
package com.seldatra.android.vplayer.exo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.vplayer.exo.R
import java.util.concurrent.CopyOnWriteArrayList

class SwitchSpeedAdapter : RecyclerView.Adapter<SwitchSpeedAdapter.VM>() {
    private val speeds = CopyOnWriteArrayList<Pair<Float, String>>()
    /**
     * Index 2 is the 1f entry in the list built below.
     */
    private var selectedIndex = 2
    var listener: OnSpeedSelectedListener? = null

    init {
        speeds.add(Pair(0.5f, "0.5X"))
        speeds.add(Pair(0.75f, "0.75X"))
        speeds.add(Pair(1f, "1.0X"))
        speeds.add(Pair(1.25f, "1.25X"))
        speeds.add(Pair(1.5f, "1.5X"))
        speeds.add(Pair(2f, "2.0X"))
    }

    override fun onBindViewHolder(holder: VM, position: Int) {
        val speed = this.speeds.getOrNull(position)
        // A missing entry binds an empty title instead of failing.
        holder.bindTitle(speed?.second ?: "", this.selectedIndex == position)
        holder.itemView.setOnClickListener {
            onItemClick(position)
        }
    }

    private fun onItemClick(index: Int) {
        val speed = this.speeds.getOrNull(index)
        if (speed != null) {
            selectedIndex = index
            // Passes the label and the rate, e.g. "1.5X" and 1.5f for row 4.
            this.listener?.onSpeedSelected(speed.second, speed.first)
        }
    }

    override fun getItemCount(): Int {
        return speeds.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VM {
        return VM(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.idd_vply_item_switch_quality, parent, false)
        )
    }

    class VM(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView? = itemView.findViewById(R.id.tvName)

        fun bindTitle(title: String, active: Boolean) {
            titleView?.text = title
            titleView?.isSelected = active
        }
    }

    interface OnSpeedSelectedListener {
        fun onSpeedSelected(name: String, speed: Float)
    }

    /**
     * Floats are compared exactly, so only listed values match: 1.25f gives 3, 1.3f gives -1.
     */
    fun indexOfSpeed(speed: Float): Int {
        return speeds.indexOfFirst {
            it.first == speed
        }
    }

    /**
     * An unlisted speed stores -1 and leaves no row highlighted; notifyDataSetChanged rebinds
     * every row so the highlight moves at once.
     */
    fun setSpeed(speed: Float) {
        val index = indexOfSpeed(speed)
        this.selectedIndex = index
        this.notifyDataSetChanged()
    }
}
