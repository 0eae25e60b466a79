/*
 * Shows a web page in a child WebViewFragment, wrapped in a pull-to-refresh layout with a progress
 * bar. Once the view exists, it reuses or adds the child fragment, ties its progress, navigation
 * and touch callbacks to the layout, runs the onInitData hook, then loads the address from getUrl.
 * Reaching full progress or a new navigation ends the refresh spinner. Touch presses go to a host
 * context that implements TouchListener, which is held only between onAttach and onDetach.
 */
package com.seldatra.ilisten.time.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.ilisten.time.databinding.TimFragmentH5Binding
import web.WebViewClientListener
import web.WebProgressListener
import web.WebTouchListener

open class H5Fragment : Fragment() {
    var touchListener: TouchListener? = null
    var webViewFragment: WebViewFragment? = null
    lateinit var binding: TimFragmentH5Binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Touch events are forwarded only when the host implements TouchListener; otherwise they
        // are dropped.
        if (context is TouchListener) {
            touchListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so reading it before this point throws.
        binding = TimFragmentH5Binding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        touchListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置webview
        setupWebView()
        // setupWebView has to run first because loadUrl does nothing while webViewFragment is
        // null; onInitData runs between them so subclasses can prepare whatever getUrl reads.
        onInitData()
        loadUrl()
    }

    // Hook for subclasses, called after the web view is set up
    open fun onInitData() {

    }

    /**
     * Pull-to-refresh also calls this; it does nothing if there is no child fragment yet or if
     * getUrl returns null.
     */
    fun loadUrl() {
        webViewFragment?.let { wvf ->
            getUrl()?.let {
                wvf.loadUrl(it)
            }
        }
    }

    private fun setupWebView() {
        // 设置webview
        if (arguments?.getBoolean("__disable_pull") == true) {
            binding.srl.setEnableRefresh(false)
        } else {
            binding.srl.setEnableRefresh(true)
            binding.srl.setOnRefreshListener {
                loadUrl()
            }
        }
        val wvf = obtainWebViewFragment()
        wvf.setProgressListener(object : WebProgressListener() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                binding.progressBar.progress = newProgress
                // At 100 the bar hides and the spinner stops; any lower value shows the bar again.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                    binding.srl.finishRefresh()
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        })
        wvf.addWebViewClientListener(object : WebViewClientListener {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                binding.srl.finishRefresh()
                // Returning false lets the WebView load the link itself.
                return false
            }
        })
        wvf.setWebTouchListener(object : WebTouchListener {
            override fun onTouch(v: WebView, event: MotionEvent): Boolean? {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> touchListener?.onPress()

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchListener?.onRelease()
                }
                return null
            }
        })
        webViewFragment = wvf
        onBindingReady(binding)
    }

    // Hook for subclasses to customize the inflated layout
    open fun onBindingReady(binding: TimFragmentH5Binding) {

    }

    fun obtainWebViewFragment(): WebViewFragment {
        // A fixed tag lets a recreated fragment find the child that childFragmentManager restored,
        // instead of adding a second one.
        val tag = "discovery_h5"
        childFragmentManager
            .findFragmentByTag(tag)
            ?.let { f ->
                if (f is WebViewFragment) {
                    return f
                }
            }

        val fragment = WebViewFragment()
        // Copies this fragment's arguments, such as the pull flag, into the child.
        val args = Bundle(arguments ?: Bundle())
        args.putString("url", fragment.arguments?.getString("url") ?: "file:///android_asset/seldatra/blank.html")
        fragment.arguments = args

        val ft = childFragmentManager
            .beginTransaction()
            .replace(binding.frgH5.id, fragment, tag)
        // A synchronous commit attaches the child before it is returned, and it still runs after
        // state has been saved.
        ft.commitNowAllowingStateLoss()

        return fragment
    }

    open fun getUrl(): String? {
        return arguments?.getString("url")
    }

    companion object {
        /**
         * A null or false disablePull leaves the flag out, which means refresh stays enabled.
         */
        fun newInstance(url: String, disablePull: Boolean?): H5Fragment {
            val args = Bundle()
            args.putString("url", url)
            args.putBoolean("has_actionbar", true)
            if (disablePull == true) {
                args.putBoolean("__disable_pull", disablePull)
            }
            val fragment = H5Fragment()
            fragment.arguments = args
            return fragment
        }
    }
}
