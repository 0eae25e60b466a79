/*
 * A RecyclerView adapter that lists video quality options as pairs of a number and a label and
 * reports taps to an OnQualitySelectedListener. It starts with 480, 720 and 1080 entries labelled
 * by QualityLabels, and setQualities can replace them. selectedIndex decides which row is drawn
 * selected; a tap or setSelectedIndex changes it. indexOfQuality maps a number back to its row
 * index.
 */
package com.seldatra.android.vplayer.exo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.vplayer.exo.R
import t4.QualityLabels
import java.util.concurrent.CopyOnWriteArrayList

class SwitchQualityAdapter : RecyclerView.Adapter<SwitchQualityAdapter.VM>() {
    private val qualities = CopyOnWriteArrayList<Pair<Int, String>>()
    /**
     * Index 0 highlights the 480 entry by default; values are not bounds-checked, so an
     * out-of-range index highlights no row.
     */
    private var selectedIndex = 0
    var listener: OnQualitySelectedListener? = null

    init {
        qualities.add(Pair(480, QualityLabels.label(480)))
        qualities.add(Pair(720, QualityLabels.label(720)))
        qualities.add(Pair(1080, QualityLabels.label(1080)))
    }

    override fun onBindViewHolder(holder: VM, position: Int) {
        val quality = this.qualities.getOrNull(position)
        // A missing entry binds an empty title instead of failing.
        holder.bindTitle(quality?.second ?: "", this.selectedIndex == position)
        holder.itemView.setOnClickListener {
            onItemClick(position)
        }
    }

    private fun onItemClick(index: Int) {
        val quality = this.qualities.getOrNull(index)
        if (quality != null) {
            // Only the stored index changes here; rows show the new highlight once they are bound
            // again.
            selectedIndex = index
            // Passes the label first and the number second, e.g. the 720 label and 720 for row 1
            // of the default list.
            this.listener?.onQualitySelected(quality.second, quality.first)
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * selectedIndex is kept, so after the swap it points at whatever entry sits at that position
     * in the new list.
     */
    fun setQualities(list: List<Pair<Int, String>>) {
        this.qualities.clear()
        this.qualities.addAll(list)
    }

    override fun getItemCount(): Int {
        return qualities.size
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

    interface OnQualitySelectedListener {
        fun onQualitySelected(name: String, quality: Int)
    }

    /**
     * Returns -1 when no entry has that number, e.g. 360 with the default list.
     */
    fun indexOfQuality(quality: Int): Int {
        return qualities.indexOfFirst {
            it.first == quality
        }
    }

}
