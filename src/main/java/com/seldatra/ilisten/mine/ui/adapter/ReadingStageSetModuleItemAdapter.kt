/*
 * Fills one module's grid of tags. setModule stores the module and copies its items, and each
 * bound ModuleItemVH receives both so a tag click can name its parent module.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.mine.databinding.MineReadingStageItemModuleTagBinding
import model.ReadingStageModule
import model.ReadingStageModuleItem

class ReadingStageSetModuleItemAdapter(
    var listener: ModuleActionListener? = null
) : RecyclerView.Adapter<BaseBindingVH<ReadingStageModuleItem>>() {
    val items = mutableListOf<ReadingStageModuleItem>()
    /**
     * Stays null until setModule runs.
     */
    private var module: ReadingStageModule? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<ReadingStageModuleItem> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MineReadingStageItemModuleTagBinding.inflate(inflater, parent, false)
        return ModuleItemVH(binding, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseBindingVH<ReadingStageModuleItem>, position: Int) {
        // The cast holds because onCreateViewHolder creates only ModuleItemVH; setModule fills
        // items and module together, so module is set once its rows are bound.
        val t = items[position]
        (holder as ModuleItemVH).bind(t, module!!)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setModule(vo: ReadingStageModule) {
        module = vo
        items.clear()
        items.addAll(vo.items)
        notifyDataSetChanged()
    }
}
