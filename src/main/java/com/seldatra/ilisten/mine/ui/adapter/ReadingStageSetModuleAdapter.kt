/*
 * Lists reading-stage modules, each row a UserAgeSelModuleVH that builds its own nested grid of
 * tags. The listener is handed to each holder when it is created, so a listener set later reaches
 * only holders created after that.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.mine.databinding.MineReadingStageItemModuleBinding
import model.ReadingStageModule

class ReadingStageSetModuleAdapter(
    var listener: ModuleActionListener? = null
) : RecyclerView.Adapter<BaseBindingVH<ReadingStageModule>>() {
    val items = mutableListOf<ReadingStageModule>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<ReadingStageModule> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MineReadingStageItemModuleBinding.inflate(inflater, parent, false)
        // Every row uses this one holder type, whatever viewType is.
        return UserAgeSelModuleVH(binding, listener = listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseBindingVH<ReadingStageModule>, position: Int) {
        val t = items[position]
        holder.bind(t)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ReadingStageModule>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
