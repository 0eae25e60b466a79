/*
 * Shows a single nickname field, filled with the current value, and reports non-blank input on
 * confirm.
 */
package com.seldatra.ilisten.mine.ui.view

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.seldatra.ilisten.mine.databinding.MineUserEditNickInputBinding

/** Asks for a new nickname; [onConfirm] gets the dialog and the trimmed, non-empty text. */
class NicknameInputDialog(
    context: Context,
    private val onConfirm: (DialogInterface, String) -> Unit
) : AppCompatDialog(context) {

    private val binding = MineUserEditNickInputBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.btnConfirm.setOnClickListener {
            val text = binding.txtNick.text?.toString()?.trim().orEmpty()
            // Blank input does nothing, so the dialog stays open; a valid entry leaves closing to
            // the callback.
            if (text.isNotEmpty()) onConfirm(this, text)
        }
    }

    fun show(nickname: String?) {
        // Pre-fills the current nickname; null shows an empty field.
        binding.txtNick.setText(nickname)
        show()
    }
}
