/*
 * Shows each item as an image and title row and reports a tap on a row as that row's item. The
 * view holder stores the item in its view tag while binding, and its click handler reads it back
 * from there.
 */
package com.seldatra.ilisten.base.adapter

import android.view.View
import android.view.ViewGroup
import diff.DiffItemBase
import com.seldatra.ilisten.base.databinding.CmmItemItemBinding
import com.seldatra.ilisten.base.vo.BaseListAdapter

open class ItemAdapter<T: DiffItemBase>(private val callback: OnItemClickListener<T>) : BaseListAdapter<T>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<T> {
        // viewType is ignored, so every row uses the same holder.
        return ItemViewHolder(parent, callback)
    }

    internal class ItemViewHolder<T: DiffItemBase>(
        parent: ViewGroup,
        private val callback: OnItemClickListener<T>
    ) : BaseBindingVH3<T, CmmItemItemBinding>(parent, CmmItemItemBinding::inflate) {

        init {
            itemView.setOnClickListener {
                onItemViewClick(this@ItemViewHolder, it)
            }
        }

        private fun onItemViewClick(vh: ItemViewHolder<T>, view: View) {
            // Before the first bind2 the tag is null, so a tap does nothing.
            val item = vh.itemView.tag as? T ?: return
            callback.onItemClick(item)
        }

        /**
         * Overriding bind2 directly means bindItem and bind are not reached for this holder.
         */
        override fun bind2(item: T) {
            getBinding2().image.setImageResource(item.imageRes)
            getBinding2().text.text = item.title
            itemView.tag = item
        }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }
}
