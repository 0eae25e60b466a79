package com.evmeria.android.ilisten.tv.utils.TvRecycleView.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * A coloured frame around the focused item of a list, which grows the item by the scale its
 * options give; [setVisible] shows or hides it with the list's focus.
 */
class FocusBorder private constructor(private val fragment: Fragment, private val color: Int, private val width: Int) {
    private var current: View? = null
    private var visible = true

    /** How a focused item is drawn: its scale and the frame's corner radius. */
    class Options(val scaleX: Float, val scaleY: Float, val radius: Float)

    object OptionsFactory {
        fun get(scaleX: Float, scaleY: Float, radius: Float): Options = Options(scaleX, scaleY, radius)
    }

    class Builder {
        private var colorRes = 0
        private var borderUnit = TypedValue.COMPLEX_UNIT_DIP
        private var borderWidth = 1f

        fun asColor(): Builder = this

        fun borderColorRes(res: Int): Builder {
            colorRes = res
            return this
        }

        fun borderWidth(unit: Int, width: Float): Builder {
            borderUnit = unit
            borderWidth = width
            return this
        }

        /** The frame draws no shadow here. */
        fun shadowColorRes(res: Int): Builder = this

        fun shadowWidth(unit: Int, width: Float): Builder = this

        /** The frame doesn't pulse. */
        fun noBreathing(): Builder = this

        fun build(fragment: Fragment): FocusBorder {
            val context = fragment.requireContext()
            val color = if (colorRes != 0) ContextCompat.getColor(context, colorRes) else Color.YELLOW
            val width = TypedValue.applyDimension(borderUnit, borderWidth, context.resources.displayMetrics).toInt()
            return FocusBorder(fragment, color, width)
        }
    }

    fun onFocus(view: View, options: Options) {
        current?.let { clear(it) }
        current = view
        view.animate().scaleX(options.scaleX).scaleY(options.scaleY).setDuration(150).start()
        view.foreground = GradientDrawable().apply {
            setStroke(width, color)
            cornerRadius = options.radius
        }
        view.foreground?.alpha = if (visible) 255 else 0
    }

    private fun clear(view: View) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        view.foreground = null
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        current?.foreground?.alpha = if (visible) 255 else 0
        if (!visible) current?.let { clear(it); current = null }
    }
}
