package app.web.bridge

import android.app.Activity
import android.content.Intent

/**
 * A bridge handler that also follows the hosting activity: its results, back key and end.
 */
interface ActivityPlugin : BridgeHandler {
    /** Whether results of this activity go to this plugin. */
    fun isHandling(activity: Activity): Boolean = isTopActivity(activity)

    fun isTopActivity(activity: Activity): Boolean = true

    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(activity, requestCode, resultCode, data)

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult2(activity, requestCode, resultCode, data)

    fun onActivityResult2(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    fun detach(activity: Activity) = onActivityDestroy(activity)

    fun onActivityDestroy(activity: Activity) {}

    /** True when the plugin handled the back key itself. */
    fun interceptBack(activity: Activity): Boolean = false
}
