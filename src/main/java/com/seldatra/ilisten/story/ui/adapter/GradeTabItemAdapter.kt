/*
 * Shows grade tab keys as rows with a name, a selected state and a check mark, each taken from the
 * key's selected flag. Binding a selected row records its position. Each row gets a
 * GradeTabClickListener built from the holder, the position and the key. getSelectedItem resolves
 * the current selection from the recorded position and the flags.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R
import app.story.model.CategoryNode
import app.story.ui.listener.GradeSelectListener
import app.story.ui.listener.GradeTabClickListener

/**
 * Grade tab list. Selection comes from each key's selected flag.
 */
class GradeTabItemAdapter(
    val listener: GradeSelectListener
) : BaseDiffAdapter<CategoryNode.CategoryKey>() {

    /**
     * -1 means no position has been recorded. The value is only written while binding a selected
     * row and is never reset, so it can point at a key that is no longer flagged.
     */
    var selectedPosition: Int = -1

    /**
     * Prefers the recorded position when it is inside data and still flagged. Otherwise returns the last flagged
     * key, or null if none is flagged.
     */
    fun getSelectedItem(): CategoryNode.CategoryKey? {
        // For example, if selectedPosition is 2 but the list has shrunk to 2 items, the bounds
        // check fails and the lastOrNull fallback decides.
        if (selectedPosition != -1 && selectedPosition >= 0 && selectedPosition < items.size && items[selectedPosition].selected) {
            return items[this.selectedPosition]
        }

        return items.lastOrNull { it.selected }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.sty_recm_module_grade_tab_item_layout,
            parent,
            false
        )
        return TabItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val m = holder as TabItemViewHolder
        val data = items[position]
        m.tabNameTv.text = data.name
        m.itemView.isSelected = data.selected

        if (data.selected) {
            m.checkIv.visibility = View.VISIBLE
            // With several flagged keys, this holds whichever selected row was bound most
            // recently, not the lowest position.
            selectedPosition = position
        } else {
            m.checkIv.visibility = View.GONE
        }

        // The position is captured at bind time, so the listener sees the index from the last bind
        // of this row.
        m.itemView.setOnClickListener(GradeTabClickListener(m, position, data))
    }

    inner class TabItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Lets code holding only the view holder reach its adapter, which is why the holder is an
         * inner class.
         */
        val adapter: GradeTabItemAdapter get() = this@GradeTabItemAdapter
        val tabNameTv: TextView = view.findViewById(R.id.name_tv)
        val checkIv: ImageView = view.findViewById(R.id.check_state_iv)
    }
}
