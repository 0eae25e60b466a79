/*
 * Binds one service tile: its name, its icon, and a click that opens the service's link through
 * the router. The item is also kept in itemView.tag.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.View
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.base.utils.SingleClickListener
import com.seldatra.ilisten.mine.databinding.MineItemModuleServiceBinding
import model.ServiceVo
import router.RouterHelper

class ModuleItemServiceVH(
    private val binding: MineItemModuleServiceBinding,
    private var listener: OnItemClickListener?
) : BaseBindingVH<ServiceVo>(binding) {

    override fun bind2(vo: ServiceVo) {
        itemView.tag = vo
        // A null name falls back to a fixed label.
        binding.serviceName.text = vo.name ?: "我的"
        // A positive iconRes is used as a drawable resource. A null or non-positive value makes
        // run load the icon from iconUrl instead.
        vo.iconRes?.takeIf { it.toInt() > 0 }?.let {
            binding.ivMineService.setImageResource(it.toInt())
        } ?: run {
            ImageLoader.show(ImageLoader.build(binding.ivMineService, vo.iconUrl))
        }

        // A null or empty link makes the click do nothing. Otherwise the router gets a callback
        // that passes the row view and its layout position to the listener.
        itemView.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                vo.link?.takeIf { it.isNotEmpty() }?.apply {
                    RouterHelper.open(view.context, this) {
                        listener?.onItemClick(itemView, layoutPosition)
                    }
                }
            }
        })
    }
}
