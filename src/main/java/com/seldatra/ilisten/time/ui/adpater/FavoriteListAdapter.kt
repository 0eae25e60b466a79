/*
 * Lists favorite media items with a single holder type that shows a cover, a title and a subtitle.
 * onBindViewHolder binds the item at the given position directly. removeById submits a shortened
 * copy of the current list to drop one entry. A tap passes the item's link to the onItemClick
 * callback, and items with no link ignore taps.
 */
package com.seldatra.ilisten.time.ui.adpater

import media.MediaItem as FavoriteItem
import model.ResourceTypes
import bindable.BindableItem

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.time.databinding.TimFavItemBinding

open class FavoriteListAdapter(
    val onItemClick: (contentId: String) -> Unit) : BaseListAdapter<FavoriteItem>() {

    private val itemViewType: Int = 1

    /**
     * Payloads are ignored, so every bind, including a partial update, rebinds the whole item.
     */
    override fun onBindViewHolder(
        holder: BaseBindingVH<out FavoriteItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vo = getItem(position)
        // The unchecked cast lets bind2 receive the item through the holder's out-projected type.
        @Suppress("UNCHECKED_CAST") val vh = holder as BaseBindingVH<BindableItem>
        vh.bind2(vo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<FavoriteItem> {
        val binding: TimFavItemBinding = TimFavItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemVH(binding, onItemClick)
    }

    override fun getItemViewType(position: Int): Int {
        return itemViewType
    }

    fun removeById(contentId: String) {
        // Only the first item with a matching id is removed. If no item matches, the list is left
        // unchanged.
        val pos = currentList.indexOfFirst { it.id == contentId }
        if (pos >= 0) {
            // currentList cannot be changed in place: the list without the item is submitted.
            submitList(currentList.toMutableList().apply { removeAt(pos) })
        }
    }

    inner class ItemVH(
        val binding: TimFavItemBinding,
        private val onItemClick: (contentId: String) -> Unit
    ) : BaseBindingVH<FavoriteItem>(binding) {

        override fun bind2(vo: FavoriteItem) {
            (binding.cover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                ResourceTypes.ratio(vo.type())
            ImageLoader.load(binding.cover, vo.cover())
            binding.title.text = vo.title
            binding.subtitle.text = vo.subtitle()
            binding.root.setOnClickListener {
                // The value passed to the callback is link(), not id. When link() is null, the tap
                // does nothing.
                val contentId = vo.link()
                if (contentId != null) {
                    onItemClick(contentId)
                }
            }
        }
    }
}
