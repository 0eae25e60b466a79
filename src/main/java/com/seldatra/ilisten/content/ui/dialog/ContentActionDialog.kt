package com.seldatra.ilisten.content.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.seldatra.ilisten.content.R

/**
 * Asks whether a content ([action] names what it is) should no longer be recommended to the user.
 * Confirming reports the content as not selected (blocked) through the listener's callbacks; the
 * screens implement the ones they need.
 */
class ContentActionDialog(
    private val activity: Activity,
    private val contentId: String,
    contentType: Any?,
    private val action: String,
    private val listener: Listener?
) {
    private val type: String = contentType?.toString() ?: ""

    interface Listener {
        fun onContentSelected(contentId: String, contentType: String, selected: Boolean) {}
        fun onSelected(contentId: String, contentType: String, selected: Boolean) {}
        fun onBlocked(contentId: String, contentType: String, isBlocked: Boolean) {}
        fun onConfirm() {}
        fun onNeedRefresh() {}
        fun onCancel() {}
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.ctt_content_action_block_tips, action))
            .setPositiveButton(R.string.ctt_content_action_block) { _, _ ->
                listener?.onContentSelected(contentId, type, false)
                listener?.onSelected(contentId, type, false)
                listener?.onBlocked(contentId, type, true)
                listener?.onConfirm()
                listener?.onNeedRefresh()
            }
            .setNegativeButton(R.string.ctt_content_action_cancel) { _, _ -> listener?.onCancel() }
            .setOnCancelListener { listener?.onCancel() }
            .show()
    }
}
