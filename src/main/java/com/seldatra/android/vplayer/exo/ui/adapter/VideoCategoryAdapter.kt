/*
 * A RecyclerView adapter that lists VideoMedia items by title and reports a tap on any item other
 * than the current selection. The categories list is filled from outside. selectedCategory is set
 * by the owner or by a tap, and it decides both which row is drawn selected and whether a tap is
 * reported.
 */
package com.seldatra.android.vplayer.exo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.vplayer.exo.R
import app.video.media.VideoMedia

/**
 * 视频选择列表
 */
class VideoCategoryAdapter : RecyclerView.Adapter<VideoCategoryAdapter.VM>() {
    /**
     * Created empty on first access; only items added to this list get rows.
     */
    val categories by lazy {
        mutableListOf<VideoMedia>()
    }

    var listener: OnCategorySelectedListener? = null

    var selectedCategory: VideoMedia? = null

    override fun onBindViewHolder(holder: VM, position: Int) {
        val category = this.categories.getOrNull(position)
        // The selection is matched with ==, so every item equal to selectedCategory is
        // highlighted.
        holder.bindTitle(category, this.selectedCategory == category)
        holder.itemView.setOnClickListener {
            onItemClick(category)
        }
    }

    override fun getItemCount(): Int {
        return this.categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VM {
        return VM(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.idd_vply_item_switch_category, parent, false)
        )
    }

    private fun onItemClick(category: VideoMedia?) {
        // A null item, from a position outside the list, is ignored.
        category ?: return
        // A tap on the selected item is ignored, so the listener is not called again for the
        // current video.
        if (this.selectedCategory == category) {
            return
        }
        // Stored before the listener runs, so the listener already sees the new selection; rows
        // update on their next bind.
        this.selectedCategory = category
        this.listener?.onCategorySelected(category)
    }

    class VM(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView? = itemView.findViewById(R.id.tvName)

        fun bindTitle(category: VideoMedia?, selected: Boolean) {
            // A null category clears the title.
            titleView?.text = category?.title
            titleView?.isSelected = selected
        }
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(video: VideoMedia)
    }
}
