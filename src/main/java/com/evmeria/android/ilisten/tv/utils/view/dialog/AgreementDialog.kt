/*
 * Builds the dialog in code: a title, the scrolling terms text filling the remaining height, and a
 * row of buttons. Read only, it has a single close button and the back key can close it. Otherwise
 * each of its two buttons dismisses the dialog and then calls the listener, and back can't close
 * it, so the user must choose.
 */
package com.evmeria.android.ilisten.tv.utils.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.evmeria.android.ilisten.tv.R

/**
 * The user agreement and privacy terms. Read only ([readOnly]) it has a close button; on first
 * start the user agrees or leaves the app ([OnAgreementListener]).
 */
class AgreementDialog(context: Context, private val readOnly: Boolean) : Dialog(context) {
    interface OnAgreementListener {
        fun onExit()
        fun onAgree()
    }

    private var listener: OnAgreementListener? = null

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val title = TextView(context)
        title.setText(R.string.tv_agreement_title)
        title.gravity = Gravity.CENTER
        root.addView(title)
        val scroll = ScrollView(context)
        val content = TextView(context)
        content.setText(R.string.tv_agreement_text)
        scroll.addView(content)
        // Height 0 with weight 1 gives the scroll view whatever height the title and buttons leave
        // free. Long text then scrolls and the buttons stay in view.
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.CENTER
        if (readOnly) {
            buttons.addView(Button(context).apply {
                text = "关闭"
                setOnClickListener { dismiss() }
            })
        } else {
            buttons.addView(Button(context).apply {
                text = "不同意并退出"
                setOnClickListener {
                    dismiss()
                    // With no listener set, the button only closes the dialog, so setListener must
                    // come before the user can click.
                    listener?.onExit()
                }
            })
            buttons.addView(Button(context).apply {
                text = "同意"
                setOnClickListener {
                    dismiss()
                    listener?.onAgree()
                }
                // Asks focus for the agree button, so a remote starts there.
                requestFocus()
            })
        }
        root.addView(buttons)
        setContentView(root)
        // Only the read-only dialog may be closed by back or an outside touch.
        setCancelable(readOnly)
    }

    fun setListener(listener: OnAgreementListener): AgreementDialog {
        this.listener = listener
        return this
    }

    fun showDialog() {
        show()
    }
}
