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

    abstract fun bind2(item: T)
}
