/*
 * Base ListAdapter for DiffItem rows. DiffUtil treats rows as the same when their getDiffId()
 * values are equal, and as unchanged when their getDiffContent() values are equal.
 */
package com.seldatra.android.ilisten.panel.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import diff.DiffItem

abstract class BaseListAdapter<T : DiffItem> :
    ListAdapter<T, BaseBindingVH<out T>>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem.getDiffId() == newItem.getDiffId()
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem.getDiffContent() == newItem.getDiffContent()
        }
    }) {
    override fun onBindViewHolder(holder: BaseBindingVH<out T>, position: Int) {
        val item = getItem(position)

        // Holders are typed with out T, which cannot accept a T, so this cast is needed to call
        // bind.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseBindingVH<T>).bind(item)
    }

    override fun onViewRecycled(holder: BaseBindingVH<out T>) {
        super.onViewRecycled(holder)
        holder?.recycle()
    }
}
