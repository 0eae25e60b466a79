/*
 * Reports login state to the host: 1 for a LOGIN event, and -1 for any other action or a null
 * value.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import app.ResultListener
import app.event.UserChangeEvent
import app.account.model.AccountEvent

class LoginStateObserver(val host: ResultListener<Any?>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val userEvent = value as UserChangeEvent?
        if (userEvent?.action == AccountEvent.LOGIN) {
            host.onResult(1, null)
        } else {
            host.onResult(-1, null)
        }
    }

}
