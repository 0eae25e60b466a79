package com.seldatra.ilisten.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * A radio button used as a tab or choice box: checking it through a click, [setChecked] or
 * [performClick] notifies the listener set with [setOnCheckedChangeListener].
 */
open class CustomRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr)
