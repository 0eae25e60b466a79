/*
 * Turns pay events into ResultListener calls: -1 for error, 0 for cancel and 1 for success. After
 * its first outcome it removes itself from PayManager's listeners.
 */
package app.web.handler

import app.ResultListener
import app.pay.PayManager
import app.pay.event.PayEventListener
import app.pay.event.PayEvents

internal class PayListener(val callback: ResultListener<Any>) : PayEventListener {

    override fun register() {
        PayEvents.register(this)
    }

    override fun onError(total: String, msg: String) {
        // The total is appended in brackets, so msg "fail" with total "9.9" becomes "fail[9.9]".
        callback.onResult(-1, "$msg[$total]")
        PayManager.instance().listeners.remove(this)
    }

    override fun onCancel() {
        callback.onResult(0, "CANCELED")
        PayManager.instance().listeners.remove(this)
    }

    override fun onSuccess(order: String) {
        callback.onResult(1, "OK")
        PayManager.instance().listeners.remove(this)
    }
}
