/*
 * Binds one module row: its title plus a four-column grid of its services, shown through a nested
 * MineModuleServiceAdapter.
 */
package com.seldatra.ilisten.mine.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.mine.databinding.MineItemModuleBinding
import model.ModuleVo

class MineModuleVH(
    private val binding: MineItemModuleBinding,
    var listener: OnItemClickListener?
) : BaseBindingVH<ModuleVo>(binding) {

    override fun bind2(vo: ModuleVo) {
        // A null title falls back to a fixed label.
        binding.moduleName.text = vo.title ?: "我的相关"
        // Each bind builds a new adapter and layout manager, so a recycled row never keeps the
        // previous module's grid.
        val adapter = MineModuleServiceAdapter(listener)
        binding.contentList.apply {
            // Stops the inner grid from scrolling on its own inside the outer list.
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 4)
        }
        binding.contentList.adapter = adapter
        // Null services give an empty grid.
        adapter.submitList(vo.services ?: listOf())
    }
}
