/*
 * Inflates an item layout into a holder and caches each child looked up by id in a SparseArray, so
 * repeated binds skip findViewById.
 */
package com.evmeria.android.ilisten.tv.utils

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView holder that finds the views of its item layout once and keeps them. */
class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }

    companion object {
        @JvmStatic
        fun create(context: Context?, parent: ViewGroup, layoutId: Int): CommonViewHolder =
            CommonViewHolder(LayoutInflater.from(context ?: parent.context).inflate(layoutId, parent, false))
    }
}
