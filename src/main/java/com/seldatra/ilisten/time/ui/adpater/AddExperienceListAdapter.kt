/*
 * Shows AddExperienceItem rows in a grid, where a tip spans the full row and each experience fills
 * one cell. getItemViewType picks a holder kind from the item's subclass, and onCreateViewHolder
 * builds the matching holder. Each holder's bind2 fills its own binding. Tapping an experience
 * passes its type to the onItemClick callback given to the constructor.
 */
package com.seldatra.ilisten.time.ui.adpater

import L5.AddExperienceItem

import android.view.LayoutInflater
import android.view.ViewGroup

import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.time.databinding.TimDialogItemAddExperiBinding
import com.seldatra.ilisten.time.databinding.TimDialogItemAddExperiTipsBinding

/**
 * Grid adapter for AddExperienceItem rows. Tips stretch across all spanCount columns and each experience
 * fills one cell.
 */
class AddExperienceListAdapter(
    val spanCount: Int,
    val onItemClick: (type: Int) -> Unit
) :
    BaseListAdapter<AddExperienceItem>() {

    // Number of grid columns an item spans: tips take the whole row
    fun spanSize(position: Int): Int {
        val vo = getItem(position)
        // The when over both subclasses returns spanCount or 1 for every item. With spanCount 4, a
        // Tips row fills 4 columns and each Experience takes 1.
        return when (vo) {
            is AddExperienceItem.Tips -> spanCount
            is AddExperienceItem.Experience -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<out AddExperienceItem> {
        return when (viewType) {
            // View type 0 must stay paired with Tips in getItemViewType. Any other value builds an
            // ExperienceVH.
            0 -> TipsVH(parent)
            else -> ExperienceVH(parent, onItemClick)
        }
    }

    /**
     * The numbers returned here are the only keys onCreateViewHolder reads.
     */
    override fun getItemViewType(position: Int): Int {
        val vo = getItem(position)
        return when (vo) {
            is AddExperienceItem.Tips -> 0
            is AddExperienceItem.Experience -> 1
        }
    }

    class TipsVH(parent: ViewGroup, ) :
        BaseBindingVH2<AddExperienceItem.Tips, TimDialogItemAddExperiTipsBinding>(
            TimDialogItemAddExperiTipsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
        override fun bind2(vo: AddExperienceItem.Tips) {
            binding2.content.text = vo.text()
        }
    }

    class ExperienceVH(parent: ViewGroup, private val onItemClick: (type: Int) -> Unit) :
        BaseBindingVH2<AddExperienceItem.Experience, TimDialogItemAddExperiBinding>(
            TimDialogItemAddExperiBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
        override fun bind2(vo: AddExperienceItem.Experience) {
            binding2.image.setImageResource(vo.imageRes())
            binding2.text.text = vo.title
            // The listener is set again on every bind, so a recycled holder reports the type of
            // the item it now shows.
            binding2.root.setOnClickListener {
                onItemClick(vo.type())
            }
        }
    }
}
