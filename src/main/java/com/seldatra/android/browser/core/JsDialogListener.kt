package com.seldatra.android.browser.core

import android.app.Activity
import android.webkit.JsPromptResult
import android.webkit.JsResult

/**
 * Shows the page's alert, confirm and prompt dialogs; true when it showed one. alert, confirm and
 * prompt are the same calls.
 */
interface JsDialogListener {
    fun onJsAlert(activity: Activity, url: String, message: String, result: JsResult): Boolean

    fun onJsConfirm(activity: Activity, url: String, message: String, result: JsResult): Boolean

    fun onJsPrompt(
        activity: Activity, url: String, message: String, defaultValue: String, result: JsPromptResult
    ): Boolean = false

    fun alert(activity: Activity, url: String, message: String, result: JsResult): Boolean =
        onJsAlert(activity, url, message, result)

    fun confirm(activity: Activity, url: String, message: String, result: JsResult): Boolean =
        onJsConfirm(activity, url, message, result)

    fun prompt(
        activity: Activity, url: String, message: String, defaultValue: String, result: JsPromptResult
    ): Boolean = onJsPrompt(activity, url, message, defaultValue, result)
}
