/*
 * Shows a dialog whose text view displays the given content and whose close button dismisses it;
 * fillDialog wires both onto the binding, and the safe calls skip any view the binding leaves
 * null.
 */
package com.seldatra.android.course.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.seldatra.ilisten.content.databinding.StoryAiDialogBinding
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog

internal class AiDialogConfirm(
    context: Context,
    private val content: String,
    storyAiDialogBinding: StoryAiDialogBinding
) :
    BaseBindingDialog<StoryAiDialogBinding>(context, storyAiDialogBinding) {

    override fun fillDialog(dialog: AlertDialog, binding: StoryAiDialogBinding) {
        binding.txtContent?.text = content
        binding.btnTipsClose?.setOnClickListener {
            this@AiDialogConfirm.dismiss()
        }
    }

}
