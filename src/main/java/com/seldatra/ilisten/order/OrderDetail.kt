package com.seldatra.ilisten.order

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.seldatra.android.AppState
import common.ConvPage

/**
 * The order service's detail of a content: the great-value buying dialog of [content], shown on
 * [context] or, without an activity there, on the top activity.
 */
class OrderDetail(private val context: Context?, private val content: ConvPage) {
    fun show() {
        val activity = (context as? FragmentActivity) ?: (AppState.topActivity() as? FragmentActivity) ?: return
        BuyingGreatDialog.newInstance(content, false).showIn(activity)
    }
}
