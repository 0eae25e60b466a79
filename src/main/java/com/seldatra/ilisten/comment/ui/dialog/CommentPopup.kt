package com.seldatra.ilisten.comment.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.seldatra.ilisten.comment.R
import com.seldatra.ilisten.comment.databinding.StyPopCommentTipsBinding

/**
 * The tips about comments, shown next to the comment area's title; a tap on it or outside closes it.
 */
class CommentPopup private constructor(context: Context) : PopupWindow(context) {

    private val binding = StyPopCommentTipsBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tipsTitleText.setText(R.string.cmt_tips_title)
        binding.tipsText.setText(R.string.cmt_tips_content)
        binding.root.setOnClickListener { dismiss() }
    }

    /** Shows the tips below [anchor], moved by [x] and [y], aligned by [gravity]. */
    fun showAt(anchor: View, x: Int, y: Int, gravity: Int) {
        showAsDropDown(anchor, x, y, gravity)
    }

    class Factory {
        fun create(context: Context): CommentPopup = CommentPopup(context)
    }

    companion object {
        val factory = Factory()
    }
}
