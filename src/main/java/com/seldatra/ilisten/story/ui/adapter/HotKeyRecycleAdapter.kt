/*
 * Shows a ranked list of chapter index entries as hot keys, with a 1-based rank number beside each
 * name. setItems replaces the whole list and redraws it. Binding styles each row by its position:
 * the first three rows get white rank text on their own rank background and a yellow name, and
 * later rows get brown text with no background.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.story.model.ChapterIndex
import com.seldatra.ilisten.story.R

class HotKeyRecycleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Writing to this list directly does not notify the adapter; setItems is the path that
     * redraws.
     */
    internal var items: MutableList<ChapterIndex.ChapterIndexEntry> = mutableListOf()

    fun setItems(list: MutableList<ChapterIndex.ChapterIndexEntry>?) {
        // A null or empty list returns early, so the current entries stay on screen and can never
        // be cleared this way.
        if (list.isNullOrEmpty()) return

        // The contents are copied into items, so later changes to the caller's list do not affect
        // what is shown until setItems is called again.
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.addAll(list)
        // Rebinds every row, which also reapplies the rank styling to each position.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_hotkey_layout, parent, false)
        return HotKeyViewModel(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val m = holder as HotKeyViewModel
        val data = items[position]

        // Styling follows the position, not the entry. Each branch sets all three properties so a
        // recycled holder drops the style of its previous row; for example, position 5 takes the
        // else branch.
        when(position) {
            0 -> {
                m.rankTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.main_color_white))
                m.rankTv.background =
                    ContextCompat.getDrawable(m.itemView.context, R.drawable.bg_hotkey_rank_1)
                m.hotKeyNameTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.main_text_color_yellow_8))
            }
            1 -> {
                m.rankTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.main_color_white))
                m.rankTv.background =
                    ContextCompat.getDrawable(m.itemView.context, R.drawable.bg_hotkey_rank_2)
                m.hotKeyNameTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.main_text_color_yellow_8))
            }
            2 -> {
                m.rankTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.main_color_white))
                m.rankTv.background =
                    ContextCompat.getDrawable(m.itemView.context, R.drawable.bg_hotkey_rank_3)
                m.hotKeyNameTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.main_text_color_yellow_8))
            }
            else -> {
                m.rankTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.dd_brown))
                // Clearing the background matters because a recycled holder may still carry a
                // top-three rank drawable.
                m.rankTv.background = null
                m.hotKeyNameTv.setTextColor(ContextCompat.getColor(m.itemView.context, R.color.dd_brown))
            }
        }

        // The shown rank is position plus one, so position 0 shows 1.
        m.rankTv.text = "${position + 1}"
        m.hotKeyNameTv.text = data.name
    }

    inner class HotKeyViewModel(view: View) : RecyclerView.ViewHolder(view) {
        val rankTv = view.findViewById<TextView>(R.id.search_hotkey_rank_tv)
        val hotKeyNameTv = view.findViewById<TextView>(R.id.search_hotkey_content_tv)
    }
}
