/*
 * Shows one supplied ad view as a header row in a RecyclerView. setAdView replaces the stored list
 * with that single view and clearAdViews empties it, and each calls notifyDataSetChanged, so the
 * item count is always zero or one. When a row is bound, the view holder moves the stored view
 * into its FrameLayout container, sized to fill it.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.mine.R

class AdHeadAdapter : RecyclerView.Adapter<AdHeadAdapter.ADViewHolder>() {

    private val adViews = ArrayList<View>()

    inner class ADViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val adContainer: FrameLayout = itemView.findViewById(R.id.ad_container)
        fun bind(position: Int) {
            val adView = adViews[position]
            // Emptying the container first keeps a recycled holder from showing an earlier ad next
            // to the new one.
            if (adContainer.childCount > 0){
                adContainer.removeAllViews()
            }
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun getItemCount(): Int {
        return adViews.size
    }

    private fun createViewHolder(parent: ViewGroup): ADViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ad_head_container_layout, parent, false)
        return ADViewHolder(v)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ADViewHolder {
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ADViewHolder, position: Int) {
        holder.bind(position)
    }

    fun setAdView(adView : View){
        adViews.clear()
        adViews.add(adView)
        notifyDataSetChanged()
    }

    fun clearAdViews(){
        adViews.clear()
        notifyDataSetChanged()
    }
}
