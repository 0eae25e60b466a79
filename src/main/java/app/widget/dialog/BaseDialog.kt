/*
 * Builds and shows an AlertDialog filled from the ConfirmDialogBuilder fields: a centered title
 * and message, then up to two buttons that report their click and dismiss the dialog. Each show
 * call makes a new dialog and new views, so the fields can be changed between calls. The window is
 * sized last, after the dialog is already showing.
 */
package app.widget.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.common.util.DensityUtil
import com.seldatra.android.widget.dialog.R

/**
 * 弹窗基类
 */
abstract class BaseDialog(protected val context: Context) {
    var canceledOnTouchOutside = true
    var cancelable = true

    fun show() {
        val dialog: AlertDialog = AlertDialog.Builder(context, R.style.wgt_dialog_common).create()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.setCancelable(cancelable)
        dialog.show()
        // The content view is set after show(), so it replaces the layout the AlertDialog installs
        // when it is first shown.
        val contentView = LayoutInflater.from(context).inflate(R.layout.wgt_layout_dialog_alert, null)
        dialog.setContentView(contentView)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)

        // show works only on a ConfirmDialogBuilder; any other subclass fails this cast with
        // ClassCastException.
        val builder = this as ConfirmDialogBuilder

        // A contentStyle of 0 or below means unset, so the message style follows whether a
        // non-empty title exists. The choice is written back to the builder, so later shows keep
        // it even if the title changes.
        if (builder.contentStyle <= 0) {
            builder.contentStyle = if (builder.titleText == null || TextUtils.isEmpty(builder.titleText!!.toString())) {
                R.style.wgt_dialog_content
            } else {
                R.style.wgt_dialog_content_with_title
            }
        }

        val contentContainer = contentView.findViewById<LinearLayout>(R.id.linear_content)!!
        val buttonContainer = contentView.findViewById<LinearLayout>(R.id.linear_buttons)!!
        //create title message
        run {
            // A null or empty title or message adds no view, so the container holds only the texts
            // that were given.
            if (builder.titleText != null && !TextUtils.isEmpty(builder.titleText!!.toString())) {
                val tvTitle = TextView(builder.context)
                TextViewCompat.setTextAppearance(tvTitle, builder.titleStyle)
                tvTitle.text = builder.titleText
                tvTitle.layoutParams = builder.createButtonLayoutParams
                tvTitle.gravity = Gravity.CENTER
                contentContainer.addView(tvTitle)
            }
            if (builder.messageText != null && !TextUtils.isEmpty(builder.messageText!!
                    .toString())
            ) {
                val tvMessage = TextView(builder.context)
                tvMessage.layoutParams = builder.createButtonLayoutParams
                TextViewCompat.setTextAppearance(tvMessage, builder.contentStyle)
                tvMessage.gravity = Gravity.CENTER
                tvMessage.text = builder.messageText
                contentContainer.addView(tvMessage)
            }
        }
        //create button
        run {
            // The negative button is added before the positive one; each calls clickListener, if
            // set, with its BUTTON_ constant and then dismisses the dialog.
            if (!TextUtils.isEmpty(builder.negativeText)) {
                val button = builder.createButton(DialogInterface.BUTTON_NEGATIVE)
                button.text = builder.negativeText
                button.setOnClickListener {
                    builder.clickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    dialog.dismiss()
                }
                buttonContainer.addView(button)
            }
            if (!TextUtils.isEmpty(builder.positiveText)) {
                val button = builder.createButton(DialogInterface.BUTTON_POSITIVE)
                button.text = builder.positiveText
                button.setOnClickListener {
                    builder.clickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    dialog.dismiss()
                }
                buttonContainer.addView(button)
            }
        }
        dialog.window?.setWindowAnimations(R.style.wgt_alphaAnimation)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // The width is 80% of the screen width, so 1080 px gives 864, and the height wraps the
        // content.
        val width = DensityUtil.getScreenSize()!!.x
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout((width * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
