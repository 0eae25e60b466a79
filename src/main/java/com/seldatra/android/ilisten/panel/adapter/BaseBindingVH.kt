/*
 * Uses the binding's root as the item view but does not keep the binding. Subclasses implement
 * bind and may override the empty recycle hook.
 */
package com.seldatra.android.ilisten.panel.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingVH<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: T)
    open fun recycle() {
        // RecyclerView 回收时调用
    }
}
