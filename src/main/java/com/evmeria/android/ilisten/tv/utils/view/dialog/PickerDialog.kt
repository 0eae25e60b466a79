package com.evmeria.android.ilisten.tv.utils.view.dialog

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/**
 * A dialog with one wheel of whole numbers (ages) and a confirm button. Call [builder] after
 * [setStyle], then set the title, label and items, and [show] it.
 */
class PickerDialog(private val context: Context) {
    private var style: Int = 0
    private var cancelable: Boolean = true
    private var dialog: Dialog? = null
    private var titleView: TextView? = null
    private var picker: NumberPicker? = null
    private var prefix: String? = null
    private var suffix: String? = null
    private var items: List<Int> = emptyList()

    /** The dialog's theme resource (0: the default dialog theme). */
    fun setStyle(style: Int): PickerDialog {
        this.style = style
        return this
    }

    fun setCancelable(cancelable: Boolean): PickerDialog {
        this.cancelable = cancelable
        return this
    }

    fun builder(): PickerDialog {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        root.addView(title)
        val wheel = NumberPicker(context)
        wheel.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        root.addView(wheel)
        val ok = Button(context)
        ok.text = context.getString(android.R.string.ok)
        root.addView(ok)
        val d = if (style != 0) Dialog(context, style) else Dialog(context)
        d.setContentView(root)
        d.setCancelable(cancelable)
        titleView = title
        picker = wheel
        dialog = d
        ok.setOnClickListener { confirm() }
        return this
    }

    fun setTitleText(title: String?): PickerDialog {
        titleView?.text = title
        return this
    }

    /** Text written before and after each value ("5岁"). */
    fun setLabel(prefix: String?, suffix: String?): PickerDialog {
        this.prefix = prefix
        this.suffix = suffix
        return this
    }

    fun setItems(items: List<Int>): PickerDialog {
        this.items = items
        return this
    }

    private var listener: PickerListener? = null

    /**
     * Shows the wheel [visibleRows] rows high on [selected], or on [fallback] when [selected] is not
     * among the items; confirming reports the chosen value to [listener] and closes the dialog.
     */
    fun show(fallback: Int, visibleRows: Float, selected: Int, listener: PickerListener?) {
        val wheel = picker ?: return
        this.listener = listener
        if (items.isEmpty()) return
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = items.size - 1
        wheel.displayedValues = items.map { (prefix ?: "") + it + (suffix ?: "") }.toTypedArray()
        var index = items.indexOf(selected)
        if (index < 0 && defaultValue != null) index = items.indexOf(defaultValue!!)
        if (index < 0) index = Math.max(0, items.indexOf(fallback))
        wheel.value = index
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.resources.displayMetrics)
        wheel.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (rowHeight * visibleRows).toInt())
        dialog?.show()
    }

    private fun confirm() {
        val wheel = picker ?: return
        if (items.isNotEmpty()) {
            listener?.onAgeSelected(items[wheel.value])
        }
        dialog?.dismiss()
    }

    private var defaultValue: Int? = null

    // The forms the home and mine screens build the dialog with.
    fun build(): PickerDialog = builder()

    fun setWheel(): PickerDialog = builder()

    /** The value the wheel starts on when the selected one is not among the items. */
    fun setWheelViewNumber(value: Int): PickerDialog {
        defaultValue = value
        return this
    }

    fun setTitle(title: String?): PickerDialog = setTitleText(title)

    fun setUnit(prefix: String?, suffix: String?): PickerDialog = setLabel(prefix, suffix)

    fun setFormat(prefix: String?, suffix: String?): PickerDialog = setLabel(prefix, suffix)

    fun setData(items: List<Int>): PickerDialog = setItems(items)

    fun setLinkageData(items: List<Int>): PickerDialog = setItems(items)

    fun setPicker(fallback: Int, visibleRows: Float, selected: Int, listener: PickerListener?) =
        show(fallback, visibleRows, selected, listener)
}
