/*
 * Builds rows for a quality list. onCreateViewHolder inflates exo_quality_item without attaching
 * it to the parent and wraps it in a QualityVH. That holder keeps the row's qualityDes text view
 * and puts a click listener on the whole row.
 */
package com.seldatra.android.vplayer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldatra.android.vplayer.exo.R

class QualitySelectorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.exo_quality_item, parent, false)
        return QualityVH(view)
    }

    inner class QualityVH(val rootView: View): RecyclerView.ViewHolder(rootView) {
        var qualityText: TextView = rootView.findViewById(R.id.qualityDes)

        init {
            rootView.setOnClickListener {
                // The clicked row's tag must already hold an Int quality value; a missing or
                // non-Int tag fails this cast.
                val quality = it.tag as Int
                throw NullPointerException()
            }
        }
    }
}
