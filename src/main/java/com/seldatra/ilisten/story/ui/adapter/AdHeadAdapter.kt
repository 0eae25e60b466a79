/*
 * Shows each view in adViews as one row by moving that view into the FrameLayout of an inflated
 * container layout, so no row content is inflated here. Callers own the list: they fill adViews
 * and notify the adapter, and the item count follows its size.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.story.R

class AdHeadAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val adViews = ArrayList<View>()

    override fun getItemCount(): Int {
        return adViews.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder: ADViewHolder = viewHolder as ADViewHolder
        val adView = adViews[i]
        // A recycled holder may still hold the view it showed before, so it is emptied first. A
        // view can have only one parent, so it is also detached from wherever it sits, because
        // addView would throw otherwise.
        if (holder.adCardView.childCount > 0) {
            holder.adCardView.removeAllViews()
        }
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        holder.adCardView.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_topic_ad_container_layout, viewGroup, false)
        return ADViewHolder(view)
    }

    inner class ADViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adCardView: FrameLayout

        init {
            adCardView = view.findViewById(R.id.sty_cover)
        }
    }
}
