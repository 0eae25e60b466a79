/*
 * Shows one reading-stage module: its title, an enabled indicator and, when enabled, a
 * three-column grid of its tags, while disabled modules hide the grid and grey the title. Each
 * bind makes a fresh tag adapter and layout manager, so a recycled holder never shows an earlier
 * module's tags. Title clicks go to onModuleClick with the current position.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.mine.databinding.MineReadingStageItemModuleBinding
import model.ReadingStageModule

class UserAgeSelModuleVH(
    val binding: MineReadingStageItemModuleBinding,
    private var listener: ModuleActionListener?
) : BaseBindingVH<ReadingStageModule>(binding) {

    /**
     * 6dp in pixels, worked out once per holder on its first bind.
     */
    private val spacing by lazy {
        DensityUtils.dp2px(6f)
    }

    override fun bind(vo: ReadingStageModule) {
        binding.moduleName.text = vo.title
        binding.moduleIndicator.isEnabled = vo.isEnabled
        
        if (vo.isEnabled) {
            binding.contentRecycler.visibility = View.VISIBLE
            binding.moduleName.setTextColor(Color.parseColor("#303030"))
        } else {
            binding.contentRecycler.visibility = View.GONE
            binding.moduleName.setTextColor(Color.parseColor("#909099"))
        }
        val moduleAdapter = ReadingStageSetModuleItemAdapter(listener)
        // Stops the inner grid from scrolling by itself inside the outer list.
        binding.contentRecycler.isNestedScrollingEnabled = false
        binding.contentRecycler.layoutManager =
            GridLayoutManager(binding.contentRecycler.context, 3)
        binding.contentRecycler.adapter = moduleAdapter
        // Holders are recycled, so without this check each bind would stack another spacing
        // decoration.
        if (binding.contentRecycler.itemDecorationCount == 0) {
            binding.contentRecycler.addItemDecoration(
                SpaceItemDecoration(spacing, spacing, spacing, 0)
            )
        }

        // Null or empty items skip setModule, leaving the grid empty and its module unset.
        if (!vo.items.isNullOrEmpty()) {
            moduleAdapter.setModule(vo)
        }
        binding.moduleName.setOnClickListener {
            listener?.onModuleClick(layoutPosition, vo)
        }
    }
}
