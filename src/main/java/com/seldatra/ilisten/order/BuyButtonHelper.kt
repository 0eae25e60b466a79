package com.seldatra.ilisten.order

import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Gives a buy button of the order dialogs its look: the buy background and the text colour on it.
 */
object BuyButtonHelper {
    fun setup(view: TextView) {
        view.setBackgroundResource(R.drawable.ord_bg_buy_button)
        view.setTextColor(ContextCompat.getColor(view.context, android.R.color.white))
    }
}
