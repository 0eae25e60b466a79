/*
 * Collects the texts, styles and click listener for a two-button confirm dialog through chainable
 * setters, and supplies the button and text layout pieces that BaseDialog.show puts together.
 * Setters that take resource ids resolve the string at once through context.
 */
package app.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.seldatra.android.widget.dialog.R

/**
 * 提示弹窗（两上按钮）
 */
open class ConfirmDialogBuilder(context: Context) : BaseDialog(context) {
    /**
     * Stored as SpannableString; show treats null or empty text as absent.
     */
    var titleText: SpannableString? = null
    var messageText: SpannableString? = null

    var positiveText: String? = null
    var negativeText: String? = null

    @StyleRes
    var titleStyle = R.style.wgt_dialog_title

    /**
     * -1 leaves the message style to BaseDialog.show, which picks it according to whether a title
     * is present.
     */
    @StyleRes
    var contentStyle = -1

    var clickListener: DialogInterface.OnClickListener? = null

    /**
     * Width 0 with weight 1 makes the buttons share the row equally. The positive button uses
     * wgt_color_main_red in bold, any other uses wgt_color_main_black_2, and the text size is
     * applied in pixels from the dimension resource.
     */
    open fun createButton(which: Int): TextView {
        val view = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1f
        view.layoutParams = layoutParams
        if (which == DialogInterface.BUTTON_POSITIVE) {
            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.wgt_color_main_red
                )
            )
            view.paint.isFakeBoldText = true
        } else {
            view.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.wgt_color_main_black_2
                )
            )
        }
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.wgt_dialog_btn_text_size)
        )
        view.gravity = Gravity.CENTER
        return view
    }

    /**
     * Builds a new LayoutParams on each read, so the title and message views never share one
     * instance.
     */
    val createButtonLayoutParams: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

    fun setMessage(message: String?): ConfirmDialogBuilder {
        this.messageText = SpannableString(message)
        return this
    }

    fun setPositiveText(@StringRes resId: Int): ConfirmDialogBuilder {
        this.positiveText = context.getString(resId)
        return this
    }

    fun setTitleText(title: String): ConfirmDialogBuilder {
        this.titleText = SpannableString(title)
        return this
    }

    fun setNegativeText(@StringRes resId: Int): ConfirmDialogBuilder {
        this.negativeText = context.getString(resId)
        return this
    }

    /**
     * Annotated so Java callers see these setters as clickListener, cancelable and
     * canceledOnTouchOutside.
     */
    @JvmName("clickListener")
    fun setClickListener(listener: DialogInterface.OnClickListener?): ConfirmDialogBuilder {
        this.clickListener = listener
        return this
    }

    /**
     * Writes the flag inherited from BaseDialog, which is read on the next show.
     */
    @JvmName("cancelable")
    fun setCancelable(cancelable: Boolean): ConfirmDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    @JvmName("canceledOnTouchOutside")
    fun setCanceledOnTouchOutside(canceled: Boolean): ConfirmDialogBuilder {
        this.canceledOnTouchOutside = canceled
        return this
    }
}
