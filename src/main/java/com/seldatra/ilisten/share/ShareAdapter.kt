/*
 * Shows ShareItem entries as RecyclerView rows inside an AlertDialog. Each row shows the item's
 * icon and title. Tapping a row passes the item's platform to its click listener and then
 * dismisses the dialog. A null item list gives zero rows.
 */
package com.seldatra.ilisten.share

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

class ShareAdapter(
    private val items: List<ShareItem>?,
    private val dialog: AlertDialog?
) : RecyclerView.Adapter<ShareAdapter.ItemViewHolder>() {

    class ItemViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        internal val icon: ImageView = parentView.findViewById(R.id.iv)
        internal val title: TextView = parentView.findViewById(R.id.tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.share_dialog_detail_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (this.items != null && this.items.isNotEmpty()) {
            val item = this.items[position]
            holder.icon.setImageResource(item.icon)
            // An empty title leaves the TextView's current text unchanged.
            if (!TextUtils.isEmpty(item.title)) {
                holder.title.text = item.title
            }
            holder.itemView.setOnClickListener { v -> onItemClick(item, this, v) }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The listener runs before the dialog is dismissed; a null listener or a null dialog is
     * skipped without error.
     */
    protected fun onItemClick(it: ShareItem, adapter: ShareAdapter, v: View) {
        it.onClickListener?.onClick(it.platform)
        dialog?.dismiss()
    }
}
