package app.browser.log

import app.common.log.AppLog

/**
 * Browser and bridge logging, off unless enabled.
 */
object BrowserLog {
    @JvmField
    var enabled = false

    @JvmStatic
    fun log(message: String) {
        if (enabled) AppLog.debug("BrowserLog", message)
    }
}
