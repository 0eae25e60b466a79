/*
 * Delivers a pay outcome to the web callback that PayHandler.pendingCallbacks holds under
 * requestId, then removes that entry and sets the host activity's result.
 */
package app.web.handler

import android.app.Activity
import app.ResultListener
import app.web.bridge.ActivityHost
import com.seldatra.android.browser.handler.ResData

internal class PayResultCallback(
    val owner: PayHandler,
    val requestId: String,
    val router: ActivityHost
) : ResultListener<Any> {

    override fun onResult(code: Int, msg: Any?) {
        val msg = msg as String?

        owner.pendingCallbacks[requestId]?.let { callback ->
            val resData = ResData()
            // Only codes -2 through 1 are copied; any other code leaves the code the new ResData
            // was created with.
            when (code) {
                -2 -> {
                    resData.code = -2
                }
                -1 -> {
                    resData.code = -1
                }
                0 -> {
                    resData.code = 0
                }
                1 -> {
                    resData.code = 1
                }
            }
            resData.msg = msg

            callback.respond(resData.toString())
        }
        owner.pendingCallbacks.remove(requestId)
        // 1 maps to RESULT_OK and 0 to RESULT_CANCELED. Every other code maps to
        // RESULT_CANCELED-100, which is -100 because RESULT_CANCELED is 0.
        router.setResult(when(code) {
            1 -> Activity.RESULT_OK
            0 -> Activity.RESULT_CANCELED
            else -> Activity.RESULT_CANCELED-100
        }, null)
    }
}
