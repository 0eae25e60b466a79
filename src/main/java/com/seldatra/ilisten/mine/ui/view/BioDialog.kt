/*
 * Shows a dialog for editing the user's introduction with a live character count, and hands the
 * trimmed text to the caller on confirm.
 */
package com.seldatra.ilisten.mine.ui.view

import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.doAfterTextChanged
import com.seldatra.ilisten.mine.databinding.MineUserEditBioInputBinding

/** Edits the user's introduction (at most [MAX_LENGTH] characters); [onConfirm] gets the text. */
class BioDialog(
    context: Context,
    private val onConfirm: (DialogInterface, String) -> Unit
) : AppCompatDialog(context) {

    private val binding = MineUserEditBioInputBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // The length filter also applies to setText, so an existing bio longer than 60 characters
        // is cut to 60 when show loads it.
        binding.mIntroduceEd.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        // Recounts after every edit, including typing, pasting and the setText done in show.
        binding.mIntroduceEd.doAfterTextChanged { showCount() }
        binding.btnConfirm.setOnClickListener {
            // The text is trimmed and may be empty; the dialog stays open, so the callback gets
            // the DialogInterface to close it.
            onConfirm(this, binding.mIntroduceEd.text?.toString()?.trim().orEmpty())
        }
    }

    fun show(bio: String?) {
        binding.mIntroduceEd.setText(bio)
        showCount()
        show()
    }

    private fun showCount() {
        // Counts the untrimmed text, so "hi " reads "3/60" although confirm sends "hi".
        binding.mIntroduceCount.text = "${binding.mIntroduceEd.length()}/$MAX_LENGTH"
    }

    companion object {
        const val MAX_LENGTH = 60
    }
}
