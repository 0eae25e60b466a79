/*
 * A tip panel that inflates the browser failure layout into itself, so callers can set its title,
 * subtitle and a click handler that covers the whole panel.
 */
package com.seldatra.android.browser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.android.browser.R

class LoadTipsView(context: Context) : ConstraintLayout(context) {
    var root: View =
        LayoutInflater.from(context).inflate(R.layout.idd_browser_webview_failed, this)

    fun setClick(callback: OnClickListener?) {
        this.setOnClickListener(callback)
    }

    fun setSubTitle(subTitle: String) {
        // The view is looked up on every call, and the !! throws if the inflated layout has no
        // view with this id.
        val tipTxt = this.findViewById<AppCompatTextView>(R.id.idd_bro_fail_txt_subtitle)!!
        tipTxt.text = subTitle
    }

    fun setTitle(title: String) {
        val tipTxt = this.findViewById<AppCompatTextView>(R.id.idd_bro_fail_txt_title)!!
        tipTxt.text = title
    }
}
