/*
 * Builds a dialog with a close button, an optional speed row, an optional share-platform list and
 * a list of action items. fillDialog wires each part in turn. Any choice is reported through
 * ActionListener and then the dialog is dismissed, which in turn fires onDismissed. Action codes
 * map to the two built-in items or are handed to the listener to create, and codes that yield
 * nothing are dropped.
 */
package com.seldatra.ilisten.content.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.seldatra.ilisten.base.adapter.ItemAdapter
import com.seldatra.ilisten.base.utils.InflaterUtils
import com.seldatra.ilisten.content.R
import com.seldatra.ilisten.content.databinding.CttDialogMoreActionBinding
import com.seldatra.ilisten.service.IShareService
import diff.DiffItemBase
import router.RouterHelper

class MoreActionDialog(
    private val activity: Activity,
    private val shareInfo: IShareService.ShareBody? = null,
    private val actionItems: IntArray,
    private val from: String,
    private var listener: ActionListener? = null,
    private var speed: Float? = null
) : BaseBindingDialog<CttDialogMoreActionBinding>(
    activity,
    CttDialogMoreActionBinding.inflate(InflaterUtils.withTheme(LayoutInflater.from(activity), R.style.AppTheme))
) {
    /**
     * The safe call makes this do nothing when dialog is null.
     */
    override fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun fillDialog(
        dialog: AlertDialog,
        binding: CttDialogMoreActionBinding
    ) {
        binding.btnTipsClose.setOnClickListener {
            dismissDialog()
        }
        setupExtras(binding)

        setupSpeed(binding, speed)

        // share platform:
        if (shareInfo != null) {
            // When no share service is available, the share list and the divider are both hidden,
            // as when shareInfo is null.
            val service = RouterHelper.getService(IShareService::class.java)
            if (service != null) {
                service.showPlatformList(
                    binding.recyclerShare,
                    listOf(5, 4, 1),
                    shareInfo
                ) { platform ->
                    listener?.onShareSelected(platform)
                    // This dismissal also triggers the onDismissed callback set below, so the
                    // listener gets onShareSelected first and then onDismissed.
                    dialog.dismiss()
                }
                // The divider can still be hidden again below if there are no action items.
                binding.dlgLine.visibility = View.VISIBLE
            } else {
                binding.recyclerShare.visibility = View.GONE
                binding.dlgLine.visibility = View.GONE
            }
        } else {
            binding.recyclerShare.visibility = View.GONE
            binding.dlgLine.visibility = View.GONE
        }
        // This runs on every kind of dismissal: the close button, share, speed or action
        // selection.
        dialog.setOnDismissListener {
            listener?.onDismissed()
        }
        // action items:
        val items = buildActions(actionItems)
        // With no items, both the action list and the divider are hidden, leaving only the share
        // list and the speed row, if shown.
        if (items.isEmpty()) {
            binding.recyclerAction.visibility = View.GONE
            binding.dlgLine.visibility = View.GONE
        } else {
            binding.recyclerAction.adapter = OperationAdapter()
            (binding.recyclerAction.adapter as OperationAdapter).submitList(items)
            dialog.setContentView(binding.root)
            binding.recyclerAction.visibility = View.VISIBLE
        }
    }

    private fun setupExtras(binding: CttDialogMoreActionBinding) {
    }

    private fun setupSpeed(binding: CttDialogMoreActionBinding, speed: Float?) {
        // Only when from equals "vidDetail"; a null speed shows as "1.0X" and 1.5f shows as
        // "1.5X".
        if (from == "vidDetail") {
            binding.clSpeed.visibility = View.VISIBLE
            binding.tvSpeedNum.text = "${speed ?: 1f}X"
            binding.clSpeed.setOnClickListener {
                // It passes back the speed that is shown, with 1f used when speed is null.
                listener?.onSpeedSelected(speed ?: 1f)
                dismissDialog()
            }
        } else {
            binding.clSpeed.visibility = View.GONE
        }
    }

    /**
     * Every method has a default body, so implementers override only what they need; with the
     * default createActionItem, unknown codes produce no item.
     */
    interface ActionListener {
        fun onShareSelected(platform: Int) {}
        fun onActionSelected(type: Int) {}
        fun onDismissed() {}
        fun createActionItem(type: Int): ActionItem? = null
        fun onSpeedSelected(speed: Float) {}
    }

    // 构建action
    private fun buildActions(types: IntArray): List<ActionItem> {
        val actions = ArrayList<ActionItem>()
        // build actions:
        for (type in types) {
            // For example, types [6, 9] with a listener that returns null for 9 produce one item,
            // the report action.
            val item = when (type) {
                ACTION_REPORT_ITEM -> {
                    ActionItem(activity.getString(R.string.ctt_action_report), R.drawable.ctt_ic_report, type)
                }
                ACTION_BLOCK_COMPANY -> {
                    ActionItem(activity.getString(R.string.ctt_action_block), R.drawable.ctt_ic_block, type)
                }
                else -> listener?.createActionItem(type)
            }
            // Null results are skipped; the input order is kept, and repeated codes give repeated
            // items.
            item?.let { actions.add(item) }
        }

        return actions
    }

    // 操作项
    inner class OperationAdapter : ItemAdapter<ActionItem>(object : ItemAdapter.OnItemClickListener<ActionItem> {
        /**
         * Every action click is reported and then closes the dialog.
         */
        override fun onItemClick(type: ActionItem) {
            listener?.onActionSelected(type.type)
            dialog?.dismiss()
        }
    })

    /**
     * These are the only codes built here; any other code goes to listener.createActionItem.
     */
    companion object {
        const val ACTION_REPORT_ITEM: Int = 0X06
        const val ACTION_BLOCK_COMPANY: Int = 0X07
    }

    class ActionItem(title: String, @DrawableRes icon: Int, val type: Int) : DiffItemBase() {
        init {
            this.title = title
            this.icon = icon
        }

        /**
         * The diff id is the type alone, so two items with the same type share an id; the content
         * combines title and icon, so a change to either counts as a content change.
         */
        override fun getDiffId(): String {
            return "$type"
        }

        override fun getDiffContent(): String {
            return "${title},${icon}"
        }
    }
}
