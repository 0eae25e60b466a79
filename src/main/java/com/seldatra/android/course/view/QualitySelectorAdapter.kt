/*
 * Shows integer quality values as rows with a text label, and marks the row whose value equals
 * selectedQuality as selected. A tap passes that row's value to the QualityFilter. Only when the
 * filter returns true does the value become selectedQuality and every row rebind.
 */
package com.seldatra.android.course.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.course.R

/**
 * 画质选择 Adapter
 */
class QualitySelectorAdapter(
    private val qualities: List<Int>,
    var selectedQuality: Int,
    private val listener: QualityFilter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun interface QualityFilter {
        fun accept(quality: Int): Boolean
    }

    override fun getItemCount(): Int = qualities.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.cos_quality_item,
            parent,
            false
        )
        return QualityVH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as QualityVH
        val quality = qualities[position]
        val selected = selectedQuality

        vh.rootView.setOnClickListener {
            if (listener.accept(quality)) {
                selectedQuality = quality
                // Rebinds all rows so the row that was selected before loses its highlight.
                notifyDataSetChanged()
            }
        }

        // Any value other than 480 or 720, for example 1080, falls to the last label.
        vh.qualityText.text = when (quality) {
            480 -> "标清"
            720 -> "高清"
            else -> "超清"
        }
        vh.qualityText.isSelected = (quality == selected)
    }

    inner class QualityVH(val rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        var qualityText: TextView = rootView.findViewById(R.id.qualityDes)
    }
}
