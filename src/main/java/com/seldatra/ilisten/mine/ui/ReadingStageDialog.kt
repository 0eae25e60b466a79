/*
 * Shows a dialog grid where the user picks a reading stage. The view model loads stage items into
 * a six-column list, and tapping an enabled tag passes its stage id to selectStage. The selection
 * flow then reports a "select" event and dismisses the dialog. The close icon instead asks the
 * view model for the current stage, dismisses, and reports a "cancel" event from that stage.
 */
package com.seldatra.ilisten.mine.ui

import agegroup.AgeGroup
import analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ItemTouchGestureListener
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MineItemReadingStageTitleBinding
import com.seldatra.ilisten.mine.databinding.MineLayoutReadingStageBinding
import com.seldatra.ilisten.mine.databinding.MineReadingStageItemModuleTagBinding
import com.seldatra.ilisten.mine.viewmodel.ReadingStageVM
import kotlinx.coroutines.flow.collectLatest
import bindable.BindableItem
import readingstage.ReadingStageItem

class ReadingStageDialog : BaseDialogFragment() {
    val sourcePage: String? = null
    val referPage: String? = null

    private val binding by lazy { MineLayoutReadingStageBinding.inflate(layoutInflater) }
    private val spacing by lazy { resources.getDimensionPixelSize(R.dimen.app_list_offset_s) }

    private val viewModel: ReadingStageVM by viewModels()

    private val adapter by lazy { ListAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View) {
        binding.iconView.setOnClickListener {
            // The stage arrives through a callback, so dismissal is scheduled on lifecycleScope.
            // The cancel event carries that stage's id as from-group, or no from-group when the
            // stage is null.
            viewModel.getCurrentStage { stage: AgeGroup? ->
                lifecycleScope.launchWhenCreated {
                    dismiss()
                }
                reportEvent("cancel", stage?.id(), null)
            }
        }
        binding.list.apply {
            // With six columns, titles (view type 0) take all 6 spans and each tag takes 1. For
            // example, a title followed by eight tags gives one full row of six tags and a second
            // row of two.
            layoutManager = GridLayoutManager(requireContext(), 6, GridLayoutManager.VERTICAL, false).also { layoutManager ->
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // title rows span the whole grid
                        return if (this@ReadingStageDialog.adapter.items[position].viewType() == 0) 6 else 1
                    }
                }
            }
            addItemDecoration(SpaceItemDecoration(spacing, spacing, spacing, spacing))

            adapter = this@ReadingStageDialog.adapter
            val listener = object : OnRecyclerViewItemClickListener() {
                override fun onItemClick(position: Int, item: View) {
                    // Tags for the current stage are bound disabled, so tapping them does nothing.
                    // Views without a String tag, such as titles, are also ignored.
                    if (item.isEnabled) {
                        val ageGroup = item.tag as? String
                        if (ageGroup != null) {
                            viewModel.selectStage(ageGroup)
                        }
                    }
                }
            }
            removeOnItemTouchListener(listener)
            // The detector is built from the RecyclerView's context, wrapping this list and
            // listener. If that context is null, no detector is set.
            if (listener.gestureDetector == null) {
                this.context?.let { context ->
                    listener.gestureDetector = GestureDetectorCompat(context, ItemTouchGestureListener(this, listener))
                }
            }
            addOnItemTouchListener(listener)
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest acts only on the newest stage list. Null emissions are skipped, so the
            // adapter keeps its previous data.
            viewModel.stages.collectLatest {
                if (it != null) {
                    adapter.setData(it)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // A non-null selection reports the chosen stage id as to-group and closes the dialog.
            // Null emissions leave the dialog open.
            viewModel.selection.collectLatest {
                if (it != null) {
                    reportEvent("select", null, it.id())
                    dismiss()
                }
            }
        }

        // Loading is requested after both collectors are launched above.
        viewModel.loadStages(sourcePage)
    }

    /**
     * Serves two row types from items: view type 0 gets a title holder and any other type gets a
     * tag holder, matching the span lookup.
     */
    private inner class ListAdapter : BaseDiffAdapter<ReadingStageItem>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].viewType()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val itemBinding = MineItemReadingStageTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TitleVH(itemBinding)
                }
                else -> {
                    val itemBinding = MineReadingStageItemModuleTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TagVH(itemBinding)
                }
            }
        }

        /**
         * Both holders created above extend BaseBindingVH, so every row is bound with the item at
         * its position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? BaseBindingVH)?.bind(getItem(position))
        }

    }

    private inner class TagVH(
        val binding: MineReadingStageItemModuleTagBinding
    ) : BaseBindingVH(binding) {
        override fun bind(item: BindableItem) {
            val item = item as ReadingStageItem
            binding.label.text = item.title()
            // Disabling the root is what marks the current stage, and it is this disabled state
            // that the click listener checks.
            binding.label.setEnabled(!item.isCurrent())
            binding.root.setEnabled(!item.isCurrent())
            // The stage id stored here is what onItemClick reads back and passes to selectStage.
            binding.root.tag = item.stageId()
        }
    }

    private inner class TitleVH(
        val binding: MineItemReadingStageTitleBinding
    ) : BaseBindingVH(binding) {
        override fun bind(item: BindableItem) {
            val item = item as ReadingStageItem
            binding.root.text = item.title()
        }
    }

    /**
     * Builds one "homepage_age" analytics event with the given event_type. From-group and to-group
     * are added only when non-null, refer is always put, and the event is sent with false.
     */
    private fun reportEvent(
        eventType: String,
        fromAgeGroup: String?,
        toAgeGroup: String?
    ) {
        Analytics.event(
            null,
            "homepage_age",
            "1",
            "event_type",
            eventType
        ).apply {
            if (fromAgeGroup != null) {
                put("from_age_group", fromAgeGroup)
            }
            if (toAgeGroup != null) {
                put("to_age_group", toAgeGroup)
            }
            put("refer", referPage)
        }.send(false)
    }
}
