/*
 * Refreshes the main activity's user avatar on each emission, whatever the value is.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import com.seldatra.ilisten.hd.MainActivity

class MainActivityRefreshObserver(val activity: MainActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        activity.refreshUserAvatar()
    }
}
