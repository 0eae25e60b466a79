/*
 * Binds StoryDetail items into two-column navigation cells with a cover, a title and a
 * description, filled the same way as the grade course cells but without corner tags. Each item's
 * version is returned as its view type. onCreateViewHolder ignores the view type and inflates one
 * layout, so the type only splits the holders into separate recycling pools.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.loader.ImageRequest
import app.story.model.StoryDetail
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R

class HeaderTwoNavigationAdapter : BaseDiffAdapter<StoryDetail>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.sty_recm_header_item_two_column_navi_layout,
            parent,
            false
        )
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Items with different version values never share a recycled holder, even though every
        // holder has the same layout.
        return data[position].version
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val m = holder as ItemViewHolder
        val data = data[position]

        // Stored on every bind so the row's tag always holds the item currently shown.
        m.itemView.tag = data

        // A null author makes no image request, so the view shows the default cover instead.
        if (data.author == null) m.coverIv.setImageResource(R.drawable.sty_bg_cover_def)
        data.author?.let {
            ImageRequest.Builder(it).apply {
                placeholderId = R.drawable.sty_bg_cover_def
            }.into(m.coverIv)
        }
        m.titleTv?.text = data.title
        m.descTv?.text = data.cover
    }

    /**
     * coverIv has a non-null declared type, so a missing sty_cover view fails when the holder is
     * built. The title and description views are nullable and are written through safe calls.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverIv: AppCompatImageView = view.findViewById(R.id.sty_cover)
        var titleTv = view.findViewById<TextView>(R.id.sty_title)
        var descTv = view.findViewById<TextView>(R.id.sty_desc)
    }
}
