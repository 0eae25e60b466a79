/*
 * Implements the "page" bridge namespace. "native" hands a URL to a dispatcher along with a
 * callback that answers later, "open" dispatches a URL into the current activity and answers at
 * once, and "close" and "result" pass params back as the host activity's result. Pending "native"
 * callbacks wait in the callbacks map, keyed by a timestamp string, until PageCallback answers and
 * removes them. They are held weakly, so a web callback that has been discarded is skipped rather
 * than answered.
 */
package app.web.handler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import app.ResultListener
import app.web.bridge.ActivityHost
import app.web.bridge.ActivityPlugin
import app.web.bridge.BridgeCallback
import com.seldatra.android.browser.handler.ResData
import com.seldatra.ilisten.hd.MainLifecycle
import com.seldatra.ilisten.hd.dispatch.DispatchFactory
import com.seldatra.ilisten.hd.dispatch.impl.WxEntrustDispatch
import org.json.JSONObject
import java.lang.ref.WeakReference

abstract class PageHandler: ActivityPlugin {
    final override fun name(): String {
        return "page"
    }

    /**
     * Keys are "ck_" plus the elapsed-realtime milliseconds when the request arrived. Two requests
     * in the same millisecond share a key, and the later one overwrites the earlier.
     */
    val callbacks = HashMap<String, WeakReference<BridgeCallback>>()

    final override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        if (action == null) {
            callback.respond(ResData.unsupported("page.null").toString())
            return
        }

        // Null params are treated as an empty object; a string that is not valid JSON makes the
        // JSONObject constructor throw.
        val data = JSONObject(params ?: "{}")
        when (action) {
            "native" -> {
                // has() is checked first because getString throws when the key is missing.
                val url = if (data.has("url")) data.getString("url") else null
                if (url == null) {
                    callback.respond(ResData.failed("url not be null").toString())
                    return
                }

                // save callback
                val key = "ck_${SystemClock.elapsedRealtime()}"
                callbacks[key] = WeakReference(callback)

                // get url params
                var qs = try {
                    // A missing "params" value, or one that is not an object, becomes null and is
                    // passed on to the dispatcher as null.
                    data.getJSONObject("params")
                } catch (ex: Exception) {
                    null
                }

                // dispatch page
                val pageCallback = PageCallback(this, key, key)
                var dispatched = false
                // Only URLs containing either substring are looked up. Only a WxEntrustDispatch
                // with a live current activity counts as dispatched, so a URL containing "ilisten"
                // that maps to any other dispatch type ends in failure.
                if (url.contains("ilisten") || url.contains("pilisten")) {
                    val dp = DispatchFactory.create(url)
                    when (dp) {
                        is WxEntrustDispatch -> {
                            MainLifecycle.currentActivity?.get()?.let {
                                dp.handleWithCallback(it, qs, pageCallback)
                                dispatched = true
                            }
                        }

                        else -> {}
                    }
                }
                // On failure the stored callback is removed, so no entry is left that no result
                // would ever clear.
                if (!dispatched) {
                    callbacks.remove(key)
                    callback.respond(ResData.failed("native failed").toString())
                }
            }

            "close" -> dispatchResult(router, Activity.RESULT_OK, params, true)
            "result" -> dispatchResult(router, Activity.RESULT_OK, params, false)

            "open" -> {
                val pageUrl = if (data.has("url")) data.getString("url") else null
                if (pageUrl == null) {
                    callback.respond(ResData.failed("url not be null").toString())
                    return
                }
                val title = data.optString("title")
                val fullScreen = data.optInt("fullscreen")
                // code stays -1 unless a dispatcher was created and a current activity existed, so
                // a null from DispatchFactory and a missing activity both end as "open failed".
                var code = -1

                // dispatch page
                DispatchFactory.create(pageUrl)?.run {
                    MainLifecycle.currentActivity?.get()?.let {
                        handle(it)
                        code = 0
                    }
                }

                if (code >= 0) {
                    callback.respond(ResData(code).toString())
                } else {
                    callback.respond(ResData.failed("open failed").toString())
                }
                return
            }

            else -> callback.respond(ResData.unsupported("page").toString())
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // ignore
    }

    override fun interceptBack(activity: Activity): Boolean {
        return false
    }

    override fun release() {
    }

    /**
     * Params are passed through unparsed as the "data" string extra, and null params produce a
     * result with no Bundle. When close is true, the host is closed only after its result has been
     * set.
     */
    fun dispatchResult(router: ActivityHost, code: Int, params: String?, close: Boolean) {
        var data: Bundle? = null
        if (params != null) {
            data = Bundle()
            data.putString("data", params)
        }
        router.setResult(code, data)
        if (close) {
            router.close()
        }
    }

    /**
     * Base for listeners that find their entry in callbacks through key.
     */
    abstract class KeyedCallback(val key: String): ResultListener<JSONObject>
}
