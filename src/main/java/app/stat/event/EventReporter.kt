/*
 * Collects parameters for one analytics event, always starting with the app version under ver,
 * then logs and sends them.
 */
package app.stat.event

import android.content.Context
import android.util.Log
import com.umeng.analytics.MobclickAgent

class EventReporter(
    private val context: Context,
    private val eventId: String
) {
    private val params: MutableMap<String, Any> = linkedMapOf()

    init {
        //ver
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        params["ver"] = version
    }

    fun putInt(key: String, v: Int): EventReporter {
        // Empty keys are skipped; repeated keys overwrite the earlier value.
        if (key.isNotEmpty()) {
            this.params[key] = v
        }
        return this
    }

    fun send() {
        Log.d("UMDot-Log", "eventId:$eventId ,map: $params")
        MobclickAgent.onEventObject(context, eventId, params)
    }
}
