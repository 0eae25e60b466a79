package com.seldatra.ilisten.time.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.seldatra.ilisten.time.databinding.TimDetailDialogGameTipsBinding

/**
 * What the signature badge of a detail means (tim_detail_dialog_game_tips); the close button shuts it.
 */
class SignDialog(context: Context) : Dialog(context) {
    private val binding = TimDetailDialogGameTipsBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
