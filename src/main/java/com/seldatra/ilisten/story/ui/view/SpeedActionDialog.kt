/*
 * Shows a cancelable dialog that lists a fixed set of playback speeds and marks the one equal to
 * the player's current speed. Each show() call builds a new dialog around the same lazily created
 * items. Tapping a row moves the selection flag in those shared items, closes the dialog and hands
 * the chosen SpeedVO to the caller's listener. The close button, back press and outside touches
 * dismiss the dialog without a selection.
 */
package com.seldatra.ilisten.story.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.DividerItemDecoration
import com.seldatra.android.AppState
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.content.databinding.StyItemTimerSelectorBinding
import com.seldatra.ilisten.content.databinding.StyPlayTimerDialogBinding
import com.seldatra.ilisten.story.play.PlayController
import vo.DiffVO

class SpeedActionDialog(
    private val context: Context,
    private val onSelectListener: (SpeedVO) -> Unit
) {

    /**
     * Offered speeds in display order; each becomes one row labelled with the value plus "x", e.g.
     * 1.25f gives "1.25x".
     */
    private val speeds = arrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

    /**
     * Built once on first access, so the selection reflects PlayController's speed at that moment.
     * Later shows of this instance reuse these objects with their updated flags. Exact float
     * equality means a current speed outside the array leaves no row selected.
     */
    private val items by lazy {
        speeds.map { SpeedVO("${it}x", it, it == PlayController.currentSpeed()) }
    }

    fun show() {
        buildDialog()
    }

    /**
     * Last dialog built, replaced on every show().
     */
    private var speedDialog: AppCompatDialog? = null

    private fun buildDialog() {
        val dialog = AppCompatDialog(context, R.style.wgt_dialog_common)
        val binding = StyPlayTimerDialogBinding.inflate(LayoutInflater.from(dialog.context))
        binding.tvTitle.text = dialog.context.getString(R.string.str_play_speed)
        binding.rvList.addItemDecoration(DividerItemDecoration(dialog.context, DividerItemDecoration.VERTICAL))

        // Flags only the row whose value matches the tapped one, resubmits the list so rows can
        // rebind, then dismisses before notifying the listener.
        val adapter = SpeedAdapter { item ->
            item.isSelected = true
            items.forEach {
                it.isSelected = it.value == item.value
            }
            binding.rvList.adapter?.let {
                if (it is SpeedAdapter) {
                    it.submitList(items)
                }
            }
            dialog.dismiss()
            onSelectListener.invoke(item)
        }
        adapter.submitList(items)
        binding.rvList.adapter = adapter

        binding.btnClose.setOnClickListener {
            dismissDialog(dialog, it)
        }

        dialog.setContentView(binding.root)

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        speedDialog = dialog
        DialogUtils.show(dialog, AppState.current())
    }

    private fun dismissDialog(dialog: AppCompatDialog?, view: View?) {
        dialog?.dismiss()
    }

    /**
     * 可选项目
     */
    data class SpeedVO(val text: String, val value: Float, var isSelected: Boolean) : DiffVO() {
        /**
         * Identity is the label, so each speed stays the same item across submissions.
         */
        override fun getDiffId(): String {
            return text
        }

        /**
         * Content includes isSelected, so a selection change makes a row count as changed while
         * its identity stays the same.
         */
        override fun getDiffContent(): String {
            return "$text,$isSelected"
        }
    }

    class SpeedAdapter(val clickListener: (item: SpeedVO) -> Unit) :
        BaseListAdapter<SpeedVO>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<SpeedVO> {
            return SpeedVH(parent)
        }

        inner class SpeedVH(parent: ViewGroup) : BaseBindingVH2<SpeedVO, StyItemTimerSelectorBinding>(
            StyItemTimerSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            /**
             * The click listener is set on every bind so that it always refers to the item
             * currently shown in this holder.
             */
            override fun bindItem(item: SpeedVO) {
                vb.tvText.text = item.text
                vb.tvText.isSelected = item.isSelected
                vb.root.setOnClickListener { onItemClick(item, it) }
            }

            private fun onItemClick(item: SpeedVO, view: View) {
                clickListener.invoke(item)
            }
        }
    }

}
