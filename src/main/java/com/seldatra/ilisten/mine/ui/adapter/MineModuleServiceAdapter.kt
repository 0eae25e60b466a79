/*
 * Shows one module's service entries, creating a ModuleItemServiceVH with the same layout for
 * every row.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.mine.databinding.MineItemModuleServiceBinding
import model.ServiceVo

class MineModuleServiceAdapter(
    var listener: OnItemClickListener? = null
) : BaseListAdapter<ServiceVo>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<ServiceVo> {
        val binding = MineItemModuleServiceBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        return ModuleItemServiceVH(binding, listener)
    }
}
