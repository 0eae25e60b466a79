/*
 * Relays a page-dispatch result to the web callback that PageHandler.callbacks holds under this
 * key, wrapping the code and JSON data in a ResData.
 */
package app.web.handler

import com.seldatra.android.browser.handler.ResData
import org.json.JSONObject

class PageCallback(val page: PageHandler, id: String, key: String) : PageHandler.KeyedCallback(key) {
    override fun onResult(code: Int, data: JSONObject) {
        page.callbacks[key]?.get()?.let { callback ->
            val resData = when (code) {
                1 -> ResData()
                -1 -> ResData(-1, "ERR")
                else -> ResData(code, "")
            }
            resData.setData(data)
            callback.respond(resData.toString())
        }

        // Codes 1 and -1 end the exchange and remove the entry. Any other code keeps it, so later
        // results can still reach the page.
        if (code == 1 || code == -1) {
            page.callbacks.remove(key)
        }
    }

}
