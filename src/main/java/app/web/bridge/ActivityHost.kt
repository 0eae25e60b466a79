package app.web.bridge

import android.app.Activity
import android.os.Bundle
import org.json.JSONObject

/**
 * The screen that hosts a bridged web page, as the bridge handlers see it.
 */
interface ActivityHost {
    val hostActivity: Activity

    fun close()

    /** Applies the page's control flags, e.g. {"controlBack":1,"listenScroll":1}. */
    fun updateControlState(state: JSONObject)

    fun setResult(code: Int, data: Bundle?)
}
