/*
 * Keeps a single-choice list of ReadingStage rows and tracks the chosen stage by id. A tap goes
 * from the holder's onClick lambda to selectItem. There the optional validator may veto the
 * change, the new stage is stored, only the affected rows are refreshed and selectionCallback
 * reports the result. setSelectedItem and submitListAndSelect change the selection from outside
 * and call neither function. bind2 highlights a row by comparing its id with selectedItem, so
 * every change has to be followed by notifyItemsChanged.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.mine.databinding.MineReadingStageSetItemBinding
import model.ReadingStage

class ReadingStageSetAdapter(
    private val selectionValidator: ((old: ReadingStage?, new: ReadingStage?) -> Boolean)?,
    private val selectionCallback: (isChanged: Boolean, old: ReadingStage?, new: ReadingStage?) -> Unit
) : BaseListAdapter<ReadingStage>() {
    /**
     * Only its id is compared, so it does not have to be the same instance as an entry in
     * currentList.
     */
    private var selectedItem: ReadingStage? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<ReadingStage> {
        val binding = MineReadingStageSetItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReadingStageSetVH(binding) { selectItem(it) }
    }

    private fun selectItem(item: ReadingStage) {
        // Tapping the stage that is already selected skips the validator and reports isChanged
        // false, with that stage as both old and new.
        if (item.id == selectedItem?.id) {
            selectionCallback.invoke(false, selectedItem, selectedItem)
            return
        }

        // Only an explicit false blocks the change; a null validator or a true result lets it
        // through.
        if (selectionValidator?.invoke(selectedItem, item) == false) return

        // The old id is read before the field is overwritten, so the previously selected row can
        // also be redrawn.
        val oldId = selectedItem?.id
        val old = selectedItem
        selectedItem = item
        notifyItemsChanged(oldId, item.id)
        selectionCallback.invoke(true, old, selectedItem)
    }

    fun setSelectedItem(item: ReadingStage?) {
        // A null argument leaves the selection as it is; only submitListAndSelect can clear it.
        item ?: return
        val oldId = selectedItem?.id
        selectedItem = item
        notifyItemsChanged(oldId, item.id)
    }

    fun submitListAndSelect(list: List<ReadingStage>, item: ReadingStage?) {
        val oldId = selectedItem?.id
        selectedItem = item
        // list.toList() gives submitList its own list instance. The row refresh is passed as
        // submitList's callback, so its id lookups run against the currentList present when that
        // callback runs.
        submitList(list.toList()) {
            notifyItemsChanged(oldId, selectedItem?.id)
        }
    }

    /**
     * Equal ids refresh one row. Otherwise each id that is non-empty and found in the list
     * refreshes its own row; moving from "2" to "5" redraws two rows, and ids not in the list are
     * skipped.
     */
    private fun notifyItemsChanged(oldId: String?, newId: String?) {
        if (oldId == newId) {
            currentList.indexOfFirst { it.id == oldId }.takeIf { it != -1 }?.let { notifyItemChanged(it) }
            return
        }

        if (!oldId.isNullOrEmpty()) {
            currentList.indexOfFirst { it.id == oldId }.takeIf { it != -1 }?.let { notifyItemChanged(it) }
        }
        if (!newId.isNullOrEmpty()) {
            currentList.indexOfFirst { it.id == newId }.takeIf { it != -1 }?.let { notifyItemChanged(it) }
        }
    }

    inner class ReadingStageSetVH(
        val binding: MineReadingStageSetItemBinding,
        val onClick: (ReadingStage) -> Unit
    ) : BaseBindingVH<ReadingStage>(binding) {
        override fun bind2(item: ReadingStage) {
            // An empty title falls back to the stage's name.
            binding.ageText.text = item.title.run {
                if (isEmpty()) {
                    item.name
                } else {
                    this
                }
            }

            binding.ageText.isSelected = item.id == selectedItem?.id
            // The click hands over the item bound at this bind, not a looked-up position.
            binding.ageText.setOnClickListener { onClick.invoke(item) }
        }
    }
}
