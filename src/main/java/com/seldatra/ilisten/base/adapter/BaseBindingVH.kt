package com.seldatra.ilisten.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindable.BindableItem

abstract class BaseBindingVH<T: BindableItem>(binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {
    /**
     * Hook with no default behaviour, for holders that release resources.
     */
    open fun onRecycled() {

    }

    /**
     * Binds [item]; subclasses override one of bind2, bindItem or bind. A call to bind2 reaches
     * bindItem, and bindItem reaches bind.
     */
    open fun bind2(item: T) = bindItem(item)

    open fun bindItem(item: T) = bind(item)

    open fun bind(item: T) {
    }
}
