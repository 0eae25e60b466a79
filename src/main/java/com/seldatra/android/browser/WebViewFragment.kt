/*
 * Hosts a BridgeWebView inside a fragment and relays page-facing events to the page's JavaScript
 * through the bridge. Listeners, interceptors and JavaScript interfaces given before the view
 * exists are held in fields and handed to the web view when onCreateView first builds it; ones
 * given later go straight to the view. onStart loads the url kept in the fragment arguments once.
 * Pause, resume, stop, destroy and scroll changes are sent to the page as "page" messages. Load
 * failures reported by the client show a retry overlay, which page starts and successful loads
 * hide again.
 */
package com.seldatra.android.browser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.android.browser.handler.ResData
import com.seldatra.android.browser.view.LoadTipsView
import app.browser.RetryClickListener
import app.browser.log.BrowserLog
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.browser.bridge.BridgeMessage
import app.browser.bridge.BridgeWebViewClient
import app.browser.bridge.ControlState
import app.browser.bridge.Interceptor
import app.browser.bridge.PageLoadListener
import app.browser.bridge.ScrollListener
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import web.WebProgressListener
import web.WebTouchListener
import web.WebViewClientListener

open class WebViewFragment : Fragment(), ActivityHost, ScrollListener {
    companion object {
        val DEFAULT_CODE = 0

        @JvmStatic
        fun newInstance(url: String): WebViewFragment = WebViewFragment().apply { setUrl(url) }
    }

    /**
     * Kept as a field so a client set before onCreateView is applied to the web view when it is
     * created.
     */
    var chromeClient: WebChromeClient? = null
    private var pendingInterceptor: Interceptor? = null
    /**
     * Holds interceptors added through addWebViewClientListener while webView is null.
     * onCreateView moves them into webView.interceptors and then clears this list, so none is
     * added twice.
     */
    private val pendingClientInterceptors: MutableList<Interceptor> = mutableListOf()
    private var pendingResponseInterceptor: Interceptor? = null
    private var touchListener: WebTouchListener? = null
    var scrollListener: ScrollListener? = null

    /**
     * Each name-to-object entry is added to the web view in onCreateView, and the map is then
     * emptied.
     */
    private var javascriptInterfaces: MutableMap<String, Any> = mutableMapOf()

    /**
     * Inflated once. A later onCreateView on the same instance returns this same view and skips
     * the whole setup block.
     */
    private var rootView: View? = null
    var webView: BridgeWebView? = null
    private var loadTipsView: View? = null

    override val hostActivity: Activity
        get() = requireActivity()

    /**
     * Guards onStart so the initial url loads only on the first start, not on every return to the
     * foreground.
     */
    private var started = false
    /**
     * Its flags are written by the page through updateControlState. A listenScroll of 1 turns on
     * scroll events to the page.
     */
    var controlState = ControlState()

    override fun close() {
        activity?.finish()
    }

    override fun updateControlState(state: JSONObject) {
        // optInt maps a missing field to -1, and negative values are dropped, so the page can
        // change one flag without resetting the other. For example, {"listenScroll":1} leaves
        // controlBack untouched.
        state.optInt("controlBack", -1).takeIf { it >= 0 }?.let {
            controlState.controlBack = it
        }
        state.optInt("listenScroll", -1).takeIf { it >= 0 }?.let {
            controlState.listenScroll = it
        }
    }

    override fun setResult(code: Int, data: Bundle?) {
        // A null bundle sets the result code with no data Intent.
        activity?.setResult(code, data?.let {
            Intent().apply { putExtras(it) }
        })
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Scroll events reach the page only while listenScroll is 1. The external scrollListener
        // is notified either way.
        if (controlState.listenScroll == 1) {
            sendPageEvent("scroll", JSONObject().apply {
                put("left", l)
                put("top", t)
                put("oldLeft", oldl)
                put("oldTop", oldt)
            })
        }
        scrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Wraps data as a bridge response JSON whose responseId comes from elapsedRealtime. It
     * registers callBack under a fresh APP_CB_ id, then queues or dispatches the message. Nothing
     * happens while webView is null.
     */
    fun sendMessage(handlerName: String?, data: ResData, callBack: BridgeCallback) {
        webView?.apply bridge@{
            val respId = SystemClock.elapsedRealtime().toString()

            var jsonStr: String? = null
            data.toString().let { dataStr ->
                try {
                    jsonStr = JSONObject().let {
                        it.put("callbackId", null)
                        it.put("data", null)
                        it.put("handlerName", null)
                        // An empty string is stored as is. Otherwise the text is parsed, so JSON
                        // objects, arrays or numbers nest as values instead of quoted strings. A
                        // parse error leaves jsonStr null, and the message then goes out without
                        // responseData.
                        if (TextUtils.isEmpty(dataStr))
                            it.put("responseData", dataStr)
                        else
                            it.put("responseData", JSONTokener(dataStr).nextValue())

                        it.put("responseId", respId)
                        it.toString()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            BridgeMessage().apply {
                if (!TextUtils.isEmpty(handlerName))
                    this.handlerName = handlerName
                if (!TextUtils.isEmpty(jsonStr))
                    this.responseData = jsonStr
                // The counter increments before the id is formatted, so the first id is APP_CB_1_
                // followed by the thread's CPU time in ms. The counter keeps ids distinct within
                // this view's callbacks map.
                this@bridge.callbackCounter++
                String.format(
                    "APP_CB_%s",
                    "${this@bridge.callbackCounter}_${SystemClock.currentThreadTimeMillis()}"
                ).let {
                    this@bridge.callbacks[it] = callBack
                    this@apply.callbackId = it
                }
                (this@bridge.startupMessages)?.add(this@apply) ?: run {
                    this@bridge.dispatchMessage(this@apply)
                }
            }
        }
    }

    /**
     * Callback for page events that only logs the page's reply, and only when logging is on.
     */
    private class JsCallbackLogger(val eventName: String) : BridgeCallback {
        override fun onResult(result: String) {
            if (BrowserLog.enabled) BrowserLog.log("send $eventName ->JS received->I Known, $result")
        }
    }

    /**
     * Sends {eventName: eventData} to the page's "page" handler. For example, ("pageStatus",
     * "pause") carries {"pageStatus":"pause"}.
     */
    fun sendPageEvent(eventName: String, eventData: Any?) {
        val resData = ResData()
        resData.setData(JSONObject().apply { put(eventName, eventData) })
        sendMessage("page", resData, JsCallbackLogger(eventName))
    }

    /** The page's progress and title go to [listener], the web view's chrome client. */
    fun setProgressListener(listener: WebProgressListener) {
        // Also kept in chromeClient, so a listener set before the view exists is applied in
        // onCreateView.
        chromeClient = listener
        webView?.webChromeClient = listener
    }

    /** [listener] sees each url the page loads before the bridge does. */
    fun addWebViewClientListener(listener: WebViewClientListener) {
        // Adapts the listener to Interceptor. The boolean the listener returns is the
        // interceptor's result.
        val interceptor = object : Interceptor {
            override fun intercept(view: WebView, url: String): Boolean = listener.shouldOverrideUrlLoading(view, url)
        }
        // If there is no view yet, the interceptor waits in pendingClientInterceptors.
        webView?.interceptors?.add(interceptor) ?: run { pendingClientInterceptors.add(interceptor) }
    }

    fun setWebTouchListener(listener: WebTouchListener) {
        touchListener = listener
        webView?.let { applyTouchListener(it) }
    }

    private fun applyTouchListener(view: BridgeWebView) {
        // Sets the view's touch listener only when one was given. A null result from onTouch is
        // treated as not handled.
        touchListener?.let { listener ->
            view.setOnTouchListener { v, event -> listener.onTouch(v as WebView, event) ?: false }
        }
    }

    /** Steps back in the page history; false when there is none. */
    fun goBack(): Boolean {
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    fun loadUrl(url: String) {
        // Without a view, the url is stored in the arguments for onStart to load.
        webView?.loadUrl(url) ?: setUrl(url)
    }

    fun setUrl(url: String) {
        val data = Bundle()
        data.putString("url", url)
        // Replaces the whole arguments bundle rather than adding to it.
        this.arguments = data
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.idd_browser_webview_fragment, container, false)
            webView = BridgeWebView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // A page start, or a load state of 0, hides the tips overlay. Any other state
                // shows it.
                setBridgeWebViewClient(BridgeWebViewClient(this, object : PageLoadListener {
                    override fun onPageStarted(url: String?) {
                        loadTipsView?.visibility = View.GONE
                    }

                    override fun onLoadStateChanged(url: String, state: Int, errorDesc: String?) {
                        if (state == 0)
                            loadTipsView?.visibility = View.GONE
                        else
                            showLoadTips()
                    }
                }))
                // The fragment becomes the view's host for close, setResult and
                // updateControlState, and it also receives the view's scroll changes.
                this.host = this@WebViewFragment
                this.scrollListener = this@WebViewFragment
            }
            // The view is placed in the layout's webview_wb_wrap frame. onDestroy later removes it
            // from that parent.
            rootView?.findViewById<FrameLayout>(R.id.webview_wb_wrap)?.addView(webView)

            // Everything configured before the view existed is applied now, and each pending
            // holder is emptied afterwards.
            chromeClient?.also { client ->
                webView?.webChromeClient = client
            }
            pendingInterceptor?.also { interceptor ->
                webView?.interceptors?.add(interceptor)
                pendingInterceptor = null
            }
            pendingClientInterceptors.forEach { interceptor ->
                webView?.interceptors?.add(interceptor)
            }
            pendingClientInterceptors.clear()
            pendingResponseInterceptor?.also { interceptor ->
                webView?.requestInterceptors?.add(interceptor)
                pendingResponseInterceptor = null
            }

            webView?.let { applyTouchListener(it) }

            for ((k, o) in javascriptInterfaces) {
                webView?.addJavascriptInterface(o, k)
            }
            javascriptInterfaces.clear()
        }

        return rootView
    }


    override fun onDestroy() {
        // Sent before the teardown below, because sendMessage does nothing once webView is null.
        sendPageEvent("pageStatus", "destroy")
        webView?.apply {
            // Blanks the page and its history, detaches the view from its wrapper, then destroys
            // it. The cast requires the view to still have a parent.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()

            (parent as ViewGroup).removeView(this)

            destroy()
        }
        // With webView null, later sendMessage, goBack and loadUrl calls take their no-view paths.
        webView = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        sendPageEvent("pageStatus", "pause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        sendPageEvent("pageStatus", "resume")
    }

    override fun onStart() {
        super.onStart()
        if (!started) {
            arguments?.also { data ->
                val url = data.getString("url", "file:///android_asset/seldatra/blank.html")

                webView?.loadUrl(url) ?: run {
                    setUrl(url)
                }
            }
            started = true
        }
    }

    override fun onStop() {
        sendPageEvent("pageStatus", "stop")
        super.onStop()
    }

    private fun showLoadTips() {
        // The overlay is built once, with a retry handler bound to this fragment, and added over
        // the whole root view. Later calls only make it visible again. Without a context nothing
        // is built, and the final line has no effect.
        if (loadTipsView == null) {
            context?.apply {
                loadTipsView = LoadTipsView(this).apply {
                    setClick(RetryClickListener(this@WebViewFragment))
                }

                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                (rootView as ViewGroup).addView(loadTipsView, params)
            }
        }
        loadTipsView?.visibility = View.VISIBLE
    }
}
