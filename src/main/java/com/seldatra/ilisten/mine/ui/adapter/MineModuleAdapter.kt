/*
 * Lists the modules of the "mine" page, with rows supplied through BaseListAdapter. Items whose
 * type is "ad" get the ad holder, and every other item gets the module grid holder.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.mine.databinding.MineItemAdBinding
import com.seldatra.ilisten.mine.databinding.MineItemModuleBinding
import model.ModuleVo

class MineModuleAdapter(
    val lifecycleOwner: LifecycleOwner,
    var listener: OnItemClickListener?
) : BaseListAdapter<ModuleVo>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<ModuleVo> {
        return if (viewType == 1) {
            val binding = MineItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MineAdVH(binding, lifecycleOwner)
        } else {
            val binding = MineItemModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MineModuleVH(binding, listener)
        }
    }

    /**
     * View type 1 means an ad. Any other type, including a null item, gives 0 and so gets a module
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item?.type == "ad") {
            1
        } else {
            0
        }
    }

    companion object {
    }
}
