/*
 * ListAdapter base that leaves holder creation to subclasses. It binds each item by passing it to
 * the holder's bind2 and lets holders clean up through onRecycled once RecyclerView recycles them.
 */
package com.seldatra.ilisten.base.vo

import diff.DiffItem

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.seldatra.ilisten.base.adapter.BaseBindingVH

/**
 * ListAdapter 基类，按 diffId / diffContent 比较条目
 */
abstract class BaseListAdapter<T : DiffItem>
    : ListAdapter<T, BaseBindingVH<out T>>(object : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.diffContent == newItem.diffContent
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.diffId == newItem.diffId
    }

}) {

    override fun onBindViewHolder(holder: BaseBindingVH<out T>, position: Int) {
        val data = getItem(position)
        // The holder type uses an out projection, so it must be cast before a T can be passed to
        // bind2. The cast holds only if the holder created for this position accepts this item's
        // type.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseBindingVH<T>).bind2(data)
    }

    override fun onViewRecycled(holder: BaseBindingVH<out T>) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }
}
