/*
 * Shows a playback-speed picker dialog with a fixed list of six speeds, bound to a RecyclerView
 * through SpeedAdapter, and preselects the option equal to the current speed. Tapping a row marks
 * that option selected, resubmits the list, dismisses the dialog and then reports the chosen
 * option to the caller. The dialog reuses the timer dialog layout and swaps in a speed title.
 */
package com.seldatra.ilisten.content.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.content.databinding.StyItemTimerSelectorBinding
import com.seldatra.ilisten.content.databinding.StyPlayTimerDialogBinding

import config.FeatureFlags
import diff.DiffItem

class SpeedActionDialog(
    val context: Context,
    val speed: Float,
    private val onSelectListener: (vo: SpeedOption) -> Unit
) {
    /**
     * Holds the last dialog built by buildDialog, and is null until then.
     */
    var dialog: AppCompatDialog? = null

    private val speeds = arrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    private val speedItems by lazy {
        speeds.map {
            // The label comes from Float.toString, so 1.0f becomes "1.0x". Only an exact float
            // match with the current speed is preselected, so a speed of 1.1f selects nothing.
            SpeedOption("${it}x", it, it == speed)
        }
    }

    /**
     * Each call builds and shows a new dialog.
     */
    fun show() {
        buildDialog()
    }

    fun buildDialog() {
        val timerDialog = AppCompatDialog(context, R.style.wgt_dialog_common)
        val binding = StyPlayTimerDialogBinding.inflate(LayoutInflater.from(timerDialog.context))

        binding.timerTitle.text = timerDialog.context.getString(R.string.str_play_speed)

        // 列表
        binding.timerList.apply {
            addItemDecoration(DividerItemDecoration(timerDialog.context, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(timerDialog.context, R.drawable.speed_item_driver)?.let {
                    setDrawable(it)
                }
            })

            // Selection is exclusive: the option whose value equals the tapped one is marked and
            // all others are cleared. The list is then resubmitted to the RecyclerView's current
            // adapter before dismissing, so the listener runs after the dialog closes.
            val speedAdapter = SpeedAdapter {
                it.isSelected = true
                for (option in speedItems) {
                    option.isSelected = option.value == it.value
                }
                (adapter as? SpeedAdapter)?.submitList(speedItems)
                timerDialog.dismiss()
                onSelectListener(it)
            }
            speedAdapter.submitList(speedItems)
            adapter = speedAdapter
        }

        // 关闭按钮
        binding.timerClose.setOnClickListener {
            timerDialog.dismiss()
        }

        timerDialog.setContentView(binding.root)
        timerDialog.setCancelable(true)
        timerDialog.setCanceledOnTouchOutside(true)

        this.dialog = timerDialog
        // The dialog is stored before it is shown, so callers can reach it through the dialog
        // property.
        ViewUtils.showDialog(timerDialog, FeatureFlags.dialogFlag())
    }

    data class SpeedOption(
        val text: String,
        val value: Float,
        var isSelected: Boolean,
    ) : DiffItem() {
        /**
         * Rows are identified by their label, while the content string includes the selection
         * flag, so a selection change makes the list rebind that row.
         */
        override fun getDiffId(): String = text
        override fun getDiffContent(): String = "$text,$isSelected"
        override fun toString(): String = "SpeedVO(text=$text, value=$value, isSelected=$isSelected)"
    }

    class SpeedAdapter(val clickListener: (vo: SpeedOption) -> Unit) :
        BaseListAdapter<SpeedOption>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<SpeedOption> {
            return SpeedVH(parent)
        }

        inner class SpeedVH(parent: ViewGroup) : BaseBindingVH2<SpeedOption, StyItemTimerSelectorBinding>(
            StyItemTimerSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            /**
             * The click listener is reattached on every bind, so it always captures the item this
             * holder currently shows.
             */
            override fun bind2(item: SpeedOption) {
                binding2.textView.text = item.text
                binding2.textView.isSelected = item.isSelected
                binding2.root.setOnClickListener {
                    clickListener.invoke(item)
                }
            }
        }
    }
}
