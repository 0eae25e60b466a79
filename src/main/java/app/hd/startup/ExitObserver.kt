/*
 * Finishes the main activity when true arrives while the debug flag is set, then clears the flag,
 * so later true values do nothing.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import app.util.flags.DebugFlags
import com.seldatra.ilisten.hd.MainActivity

class ExitObserver(val activity: MainActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (value as Boolean?)?.let {
            if (DebugFlags.enabled && it) {
                activity.finish()
                DebugFlags.enabled = false
            }
        }
    }
}
