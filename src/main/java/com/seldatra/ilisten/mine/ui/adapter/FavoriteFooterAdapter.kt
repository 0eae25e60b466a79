/*
 * An adapter that always shows exactly one footer row. setData stores a PocketItem and an empty
 * flag, then rebinds the row. Binding puts the item on the row's tag, shows or hides the
 * empty-state image according to the flag, and loads the add and empty drawables. The add button's
 * click goes to a HistoryHolderClickListener built from the holder, and the holder exposes this
 * adapter through its adapter property.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R

import app.image.loader.ImageRequest
import app.mine.bean.PocketItem
import mine.listeners.holder.HistoryHolderClickListener

class FavoriteFooterAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: OnRecyclerViewItemClickListener? = null
    private var data: PocketItem? = null
    private var showEmpty: Boolean = false

    constructor(listener: OnRecyclerViewItemClickListener?) : this() {
        this.itemClickListener = listener
    }

    /**
     * Each call rebinds the whole footer through notifyDataSetChanged. data may be null, in which
     * case the row's tag becomes null.
     */
    fun setData(data: PocketItem?, isEmpty: Boolean) {
        this.showEmpty = isEmpty
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count is fixed at one, so position is always 0 and setData never changes the row
        // count.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates HistoryItemViewHolder.
        val viewHolder = holder as HistoryItemViewHolder
        viewHolder.itemView.tag = data
        if (showEmpty) {
            viewHolder.emptyView.visibility = View.VISIBLE
        } else {
            viewHolder.emptyView.visibility = View.GONE
        }
        ImageRequest.Builder(R.drawable.ic_empty_add).into(viewHolder.addButton)
        ImageRequest.Builder(R.drawable.ic_favorite_empty).into(viewHolder.emptyView)

        // A new listener is set on every bind, replacing any listener left on a recycled holder.
        viewHolder.addButton.setOnClickListener(HistoryHolderClickListener(viewHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_footer_layout, parent, false)
        return HistoryItemViewHolder(view!!)
    }

    inner class HistoryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@FavoriteFooterAdapter
        val addButton: ImageView = itemView.findViewById<ImageView>(R.id.add_btn)
        val emptyView: ImageView = itemView.findViewById<ImageView>(R.id.empty_iv)
    }
}
