/*
 * Shows one tag inside a module's grid, with its label and enabled state, and reports clicks to
 * the listener with the tag, its parent module and its position. Only the two-argument bind does
 * work, so callers must use it rather than the inherited one.
 */
package com.seldatra.ilisten.mine.ui.adapter

import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.mine.databinding.MineReadingStageItemModuleTagBinding
import model.ReadingStageModule
import model.ReadingStageModuleItem

class ModuleItemVH(
    val binding: MineReadingStageItemModuleTagBinding,
    private var listener: ModuleActionListener?
) : BaseBindingVH<ReadingStageModuleItem>(binding) {
    fun bind(vo: ReadingStageModuleItem, module: ReadingStageModule) {
        binding.tagText.text = vo.label
        binding.tagText.isEnabled = vo.isEnabled

        binding.root.tag = vo.id
        itemView.setOnClickListener {
            // layoutPosition is read at click time, so it reflects the row's current place.
            listener?.onItemClick(layoutPosition, vo, module)
        }
    }

    override fun bind(vo: ReadingStageModuleItem) {
        // ignore
    }
}
