/*
 * Shows a single web page inside a status wrapper that switches between loading, error and content
 * views. loadIcpPage clears errorCode, shows the loading view and loads the page. A main-frame
 * error, any error before M, or a page title containing "error" sets errorCode. onPageFinished
 * then shows the error view and hides the WebView when errorCode is set, or shows the content
 * otherwise. The error view's retry calls loadIcpPage again, and onDestroy blanks, detaches and
 * destroys the WebView.
 */
package com.seldatra.ilisten.mine.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.widget.StatusViewBuilder
import com.seldatra.ilisten.base.widget.StatusViews
import com.seldatra.ilisten.mine.databinding.MineActivityWebviewWithTitleBinding
import status.StatusHolder
import web.WebProgressListener

@Route(path = "/setting/icpRecCode")
class ICPWebViewActivity : BaseActivity() {
    /**
     * Null means the current load has not failed; loadIcpPage resets it on each attempt.
     */
    private var errorCode: Int? = null
    lateinit var binding: MineActivityWebviewWithTitleBinding
    /**
     * Lazy because wrap needs binding.container, which exists only after onCreate assigns binding;
     * the first use is in loadIcpPage.
     */
    private val stateHolder: StatusHolder by lazy {
        StatusViews.withRetry(
            StatusViewBuilder().wrap(binding.container)
        ) {
            loadIcpPage()
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MineActivityWebviewWithTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
        setupPage()
    }

    override fun onDestroy() {
        // The WebView is blanked and its history cleared, then it is removed from its parent
        // before destroy() is called. The parent is cast to ViewGroup.
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        binding.webView.clearHistory()

        (binding.webView.parent as ViewGroup).removeView(binding.webView)
        binding.webView.destroy()

        super.onDestroy()
    }

    private fun setupPage() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.toolbar.setOnClickListener {
            finish()
        }
        binding.webView.settings.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            domStorageEnabled = true
        }
        // Consuming long clicks keeps the WebView's default long-press handling from running.
        binding.webView.setOnLongClickListener {
            true
        }

        // mixedContentMode exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        binding.webView.settings.defaultTextEncodingName = "UTF-8"
        // ua
        binding.webView.settings.userAgentString =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3"

        binding.webView.webViewClient = object : WebViewClient() {
            // onPageFinished also fires after failed loads, so the final view is chosen here from
            // errorCode.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (errorCode != null) {
                    stateHolder.showError()
                    binding.webView.visibility = View.GONE
                } else {
                    stateHolder.showContent()
                    binding.webView.visibility = View.VISIBLE
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // On M and above, a main-frame error records its own code and subresource errors
                // are ignored. Below M every error records -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request?.isForMainFrame == true) {
                        error?.let {
                            errorCode = it.errorCode
                        }
                    }
                } else {
                    errorCode = -1
                }
            }
        }

        binding.webView.webChromeClient = object : WebProgressListener() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The check ignores case, so a title such as "Network Error" marks the load failed
                // even without an onReceivedError call.
                if (title?.lowercase()?.contains("error") == true) {
                    errorCode = -1
                }
            }
        }

        // The first load starts only after both clients are attached, so its events are seen.
        loadIcpPage()
    }

    private fun loadIcpPage() {
        // Reset before each load so an earlier failure doesn't carry into a retry.
        errorCode = null
        stateHolder.showLoading()
        binding.webView.loadUrl("https://beian.miit.gov.cn")
    }
}
