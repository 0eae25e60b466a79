/*
 * Shows a nullable list of ShareItem as RecyclerView rows inflated from share_dialog_detail_item,
 * and a null list counts as zero rows. Each bound row gets its icon, its name when present, and a
 * ShareItemClickListener built from this adapter and the item. The adapter also exposes the dialog
 * as a property.
 */
package com.seldatra.ilisten.base.utils.share

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.R
import app.share.dialog.ShareItem
import app.share.dialog.ShareItemClickListener

class ShareAdapter(
    val shareItems: List<ShareItem>?,
    val dialog: AlertDialog
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return shareItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder being the only source of holders for this adapter.
        val vh = holder as ItemViewHolder
        shareItems?.let {
            if (it.size > 0) {
                val data = it[position]
                vh.icon.setImageResource(data.itemIcon)
                // An empty name leaves the TextView with whatever text it already had.
                if (!TextUtils.isEmpty(data.itemName)) {
                    vh.title.text = data.itemName
                }
                vh.itemView.setOnClickListener(
                    ShareItemClickListener(
                        this,
                        data
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.share_dialog_detail_item, parent, false)
        return ItemViewHolder(itemView)
    }


    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var icon: ImageView = view.findViewById(R.id.iv)
        var title: TextView = view.findViewById(R.id.tv)
    }
}
