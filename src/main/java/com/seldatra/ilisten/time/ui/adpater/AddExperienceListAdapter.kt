package com.seldatra.ilisten.time.ui.adpater

import L5.ConvPage

import android.view.LayoutInflater
import android.view.ViewGroup

import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.time.databinding.TimDialogItemAddExperiBinding
import com.seldatra.ilisten.time.databinding.TimDialogItemAddExperiTipsBinding

/**
 * Grid adapter for ConvPage rows. Tips stretch across all spanCount columns and each experience
 * fills one cell.
 */
class AddExperienceListAdapter(
    val spanCount: Int,
    val onItemClick: (type: Int) -> Unit
) :
    BaseListAdapter<ConvPage>() {

    // Number of grid columns an item spans: tips take the whole row
    fun spanSize(position: Int): Int {
        val vo = getItem(position)
        return when (vo) {
            is ConvPage.Tips -> spanCount
            is ConvPage.Experience -> 1
        }
    }

    /**
     * The codes here must match getItemViewType: 0 builds a tips holder and any other code builds
     * an experience holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<out ConvPage> {
        return when (viewType) {
            0 -> TipsVH(parent)
            else -> ExperienceVH(parent, onItemClick)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val vo = getItem(position)
        return when (vo) {
            is ConvPage.Tips -> 0
            is ConvPage.Experience -> 1
        }
    }

    class TipsVH(parent: ViewGroup, ) :
        BaseBindingVH2<ConvPage.Tips, TimDialogItemAddExperiTipsBinding>(
            TimDialogItemAddExperiTipsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
        override fun bind2(vo: ConvPage.Tips) {
            binding2.content.text = vo.text()
        }
    }

    class ExperienceVH(parent: ViewGroup, private val onItemClick: (type: Int) -> Unit) :
        BaseBindingVH2<ConvPage.Experience, TimDialogItemAddExperiBinding>(
            TimDialogItemAddExperiBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
        override fun bind2(vo: ConvPage.Experience) {
            binding2.image.setImageResource(vo.imageRes())
            binding2.text.text = vo.title
            // The listener is replaced on every bind, so a recycled holder reports the type of the
            // item it now shows.
            binding2.root.setOnClickListener {
                onItemClick(vo.type())
            }
        }
    }
}
