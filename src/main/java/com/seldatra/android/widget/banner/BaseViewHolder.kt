package com.seldatra.android.widget.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds one banner page; [find] looks up a view of the page by id. */
class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <V : View> find(id: Int): V = itemView.findViewById(id)
}
