/*
 * ListAdapter base for ContentVO rows. It diffs on diffId and diffContent, gets each row's view
 * type from the item, and binds by calling the holder's bindItem.
 */
package com.seldatra.android.ilisten.panel.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import model.ContentVO

abstract class BaseListAdapter2<T : ContentVO> :
    ListAdapter<T, BaseVH<T>>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem.diffId == newItem.diffId
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem.diffContent == newItem.diffContent
        }
    }) {
    override fun onBindViewHolder(holder: BaseVH<T>, position: Int) {
        val item = getItem(position)
        holder.bindItem(item)
    }

    fun bindItem(item: T) {

    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The item's getViewType() value is the viewType that onCreateViewHolder receives, so
        // subclasses can pick a layout per type in getLayoutRes.
        return item.getViewType()
    }
}
