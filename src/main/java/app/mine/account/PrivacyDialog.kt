/*
 * Builds a full-screen privacy dialog and shows it as soon as the object is constructed. Taps
 * outside the dialog and the back key cannot close it, so only its two buttons react. Those
 * buttons go to DialogDismissListener with codes 0 for confirm and 1 for cancel, each also given
 * this dialog. The agreement and privacy phrases in the content are made clickable and blue
 * through HighlightBuilder.
 */
package app.mine.account

import android.app.Activity
import android.app.AlertDialog
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.base.utils.HighlightBuilder
import com.seldatra.ilisten.mine.R
import unnamed.DialogDismissListener

class PrivacyDialog(val activity: Activity) {
    @JvmField val dialog: AlertDialog =
        AlertDialog.Builder(activity, R.style.FullScreenDialog).create()

    /**
     * Dialog construction already creates the window, so it can be fetched here before the dialog
     * is shown.
     */
    private val window: Window = dialog.window!!

    private val confirmButton: Button

    private val cancelButton: TextView

    @JvmField var listener: PrivacyDialogListener? = null

    init {
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false) //设置是否可以用back键取消
        // show() must come before setContentView, because showing an AlertDialog installs its own
        // layout in the window and would replace content set earlier.
        dialog.show()

        // MATCH_PARENT in both directions, together with the FullScreenDialog style, makes the
        // dialog fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER)

        window.setContentView(R.layout.dialog_privacy_layout) //自定义的布局
        confirmButton = window.findViewById(R.id.privacy_confirm_btn)!!
        confirmButton.setOnClickListener(DialogDismissListener(0, this))
        cancelButton = window.findViewById(R.id.privacy_cancel_btn)!!
        cancelButton.setOnClickListener(DialogDismissListener(1, this))
        val privacyContent = window.findViewById<TextView>(R.id.privacy_content)!!
        val contentTips = activity.getString(R.string.mine_alert_privacy_tips)
        val builder = HighlightBuilder(contentTips)
        builder.setClickable(activity.getString(R.string.mine_seldatra_user_agremment),
            PrivacyLinkListener(this), false)
        // setColor gets the same phrase string as setClickable, so the blue color lands on the
        // same text in contentTips that was made clickable.
        builder.setColor(activity,activity.getString(R.string.mine_seldatra_user_agremment),R.color.mine_color_blue)

        builder.setClickable(activity.getString(R.string.mine_user_privacy),
            PrivacyLinkOpener(this), false)
        builder.setColor(activity,activity.getString(R.string.mine_user_privacy),R.color.mine_color_blue)
        // 初始化TextView
        privacyContent.text = builder.builder
        // Without LinkMovementMethod the clickable spans in the TextView would not receive taps.
        privacyContent.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * Returns this for chaining. It replaces any listener set before, including the one installed
     * by show with a callback.
     */
    fun setListener(listener: PrivacyDialogListener?): PrivacyDialog {
        this.listener = listener
        return this
    }

    /**
     * The dialog was already shown once in init; this shows it again.
     */
    fun show() {
        dialog.show()
    }

    /**
     * Shows [title], [content] and the two button texts in place of the privacy texts; [callback]
     * gets true on confirm and false on cancel.
     */
    fun show(title: String, content: CharSequence, confirm: String, cancel: String, callback: (Boolean) -> Unit): PrivacyDialog {
        // Views are looked up with safe calls, so a missing title or content view is simply
        // skipped.
        window.findViewById<TextView>(R.id.privacy_title)?.text = title
        window.findViewById<TextView>(R.id.privacy_content)?.text = content
        confirmButton.text = confirm
        cancelButton.text = cancel
        // This wrapper overwrites any listener from setListener, so only callback hears confirm
        // (true) and cancel (false) from then on.
        listener = object : PrivacyDialogListener {
            override fun onConfirm() = callback(true)
            override fun onCancel() = callback(false)
        }
        dialog.show()
        return this
    }

    fun dismiss() = dialog.dismiss()

    interface PrivacyDialogListener{
        fun onConfirm()
        fun onCancel()
    }

}
