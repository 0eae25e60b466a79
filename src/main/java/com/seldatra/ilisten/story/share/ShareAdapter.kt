/*
 * Fills a RecyclerView with share choices from a nullable list, showing each item's icon and
 * title. Tapping a row passes its shareType to that item's listener, then dismisses the dialog
 * given to the adapter, if any.
 */
package com.seldatra.ilisten.story.share

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import common.android.base.app.share.ShareItem
import com.seldatra.ilisten.story.R

class ShareAdapter(
    val items: List<ShareItem>?,
    val dialog: AlertDialog?
) : RecyclerView.Adapter<ShareAdapter.ItemViewHolder>() {

    fun createItemViewHolder(parent: ViewGroup): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.story_dialog_story_detail_item, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are shown.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return createItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (!(items.isNullOrEmpty())) {
            val item = items[position]
            holder.imageView.setImageResource(item.iconRes)
            // An empty or null title leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(item.title))
                holder.textView.text = item.title
            //点击
            holder.itemView.setOnClickListener { v: View ->
                item.listener?.onSelected(item.shareType)
                // The listener runs before the dismiss; a null dialog is skipped.
                dialog?.dismiss()
            }
        }
    }

    class ItemViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        /**
         * Both views are found once per holder, by the ids iv and tv in the row layout.
         */
        var imageView: ImageView = parentView.findViewById(R.id.iv)
        var textView: TextView = parentView.findViewById(R.id.tv)
    }
}
