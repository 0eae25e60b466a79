/*
 * Shows the given text in a dialog built from the supplied binding. fillDialog fills the text,
 * makes the close button dismiss the dialog, and installs the binding's root as the dialog
 * content.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.seldatra.ilisten.content.databinding.StoryAiDialogBinding
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog

class AiDialog(context: Context, val content: String, binding: StoryAiDialogBinding) : BaseBindingDialog<StoryAiDialogBinding>(context, binding) {
    private fun onViewClick(dialog: AiDialog, view: View) {
        dialog.dismiss()
    }

    override fun fillDialog(dialog: AlertDialog, binding: StoryAiDialogBinding) {
        binding.run {
            // These views are nullable in the binding; a missing view is skipped instead of
            // failing.
            txtContent?.text = content
            btnTipsClose?.setOnClickListener { v -> onViewClick(this@AiDialog,v) }
            dialog.setContentView(root)
        }
    }

}
