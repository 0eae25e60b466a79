package com.seldatra.ilisten.time.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.seldatra.ilisten.time.databinding.TimDetailDialogBookTipsBinding

/**
 * The tips of a series on the detail page (tim_detail_dialog_book_tips); the close button shuts it.
 */
class TipsDialog(context: Context) : Dialog(context) {
    private val binding = TimDetailDialogBookTipsBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
