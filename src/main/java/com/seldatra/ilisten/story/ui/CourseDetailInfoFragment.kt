/*
 * Shows a course's introduction either as plain text in an inflated text stub or as a web page in
 * a BridgeWebView from a second stub, chosen by whether the observed AudioInfo has an introUrl.
 * Data arrives from the activity-scoped CourseInfoVM through InfoObserver, which feeds showInfo.
 * The single webView field holds whichever stub was inflated first, and showIntroText and
 * showWebInfo each hand off to the other when that view does not suit. A LoadingManager over
 * mContainer covers the page while it loads, and a load error reveals a lazily added LoadTipsView
 * with a retry click. onDestroyView tears down the web view and clears both view references.
 */
package com.seldatra.ilisten.story.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.seldatra.android.AppContext
import com.seldatra.android.browser.client.BridgeWebViewClient
import com.seldatra.android.browser.client.WebEventListener
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.android.browser.view.LoadTipsView
import com.seldatra.android.common.log.Logger
import com.seldatra.android.widget.loading.LoadingManager
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.callback.InfoObserver
import com.seldatra.ilisten.story.callback.RetryClickListener
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM
import com.seldatra.ilisten.story.vo.AudioInfo

class CourseDetailInfoFragment : BaseFragment(R.layout.cos_fragment_detail_info_layout) {
    private lateinit var mCourseInfoVM: CourseInfoVM
    private lateinit var customLoadingManager: LoadingManager
    /**
     * Despite the name, holds the root of whichever ViewStub was inflated first, text or web; a
     * stub inflates only once, so later updates reuse this view.
     */
    private var webView: View? = null
    private var tipsView: View? = null

    override fun initData() {
    }

    override fun initView(rootView: View) {
        customLoadingManager = LoadingManager.Builder(requireView().findViewById(R.id.mContainer)).build()

        mCourseInfoVM = ViewModelProvider(requireActivity()).get(CourseInfoVM::class.java)
        mCourseInfoVM.courseInfoLiveData().observe(viewLifecycleOwner, InfoObserver(this))
    }

    private fun showIntroText(info: AudioInfo) {
        // Takes the web path only when webView is a FragmentContainerView and introUrl is
        // non-empty; for a null introUrl, ?. yields null, null != false is true, the negated part
        // is false, and the text is shown.
        if (!(webView is FragmentContainerView && !(info.introUrl?.isNullOrEmpty() != false))) {
            webView = when (webView) {
                null -> requireView().findViewById<ViewStub>(R.id.stub_info_bean).inflate()
                else -> webView
            }
            webView?.apply {
                findViewById<TextView>(R.id.sty_detail_intro)?.apply {
                    text = info.intro
                }
            }
        } else {
            showWebInfo(info)
        }
    }

    private fun showWebInfo(info: AudioInfo) {
        // Once the text layout has been inflated, the web stub is never used and the text path
        // runs instead.
        if (webView is ConstraintLayout) {
            return showIntroText(info)
        }

        webView = webView ?: requireView().findViewById<ViewStub>(R.id.stub_info_h5).inflate()

        customLoadingManager.showLoading()

        (webView as BridgeWebView).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    AppContext.getContext(),
                    android.R.color.transparent
                )
            )
            setBackgroundResource(android.R.color.transparent)

            loadUrl(info.introUrl)
            settings.apply {
                javaScriptEnabled = false
            }
            // Hidden until progress reaches 100; the page then appears after a 1000 ms delay, when
            // the loading overlay also hides.
            visibility = View.GONE
            webViewClient = BridgeWebViewClient(this, object : WebEventListener {
                override fun onLoadStart(url: String) {
                    onWebLoadState(url, 0)
                }

                override fun onLoadError(url: String, errorCode: Int, description: String?) {
                    onWebLoadState(url, errorCode, description)
                }
            })

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Logger.debug("onProgressChanged", "progress = $newProgress")
                    if (newProgress == 10) {
                        customLoadingManager.showLoading()
                    }
                    if (newProgress == 100) {
                        webView?.postDelayed({
                            webView?.visibility = View.VISIBLE
                            customLoadingManager.hideLoading()
                        }, 1000)
                    }
                }
            }
        }
    }

    // state 0 means the page loaded; any other value is an error code
    private fun onWebLoadState(
        url: String,
        state: Int,
        errorMessage: String? = null
    ) {
        // onLoadStart reports 0, so each new load hides earlier tips; a nonzero error code shows
        // the page, hides the loading overlay and puts the tips view on top.
        if (0 != state) {
            webView?.visibility = View.VISIBLE
            customLoadingManager.hideLoading()

            showLoadTips()
        } else {
            tipsView?.visibility = View.GONE
        }
    }

    private fun showLoadTips() {
        // Built once, added full size to mContainer and afterwards only made visible again; the
        // context check skips creation while detached.
        if (tipsView == null && context != null) {
            tipsView = LoadTipsView(requireContext()).apply {
                setClick(RetryClickListener(this@CourseDetailInfoFragment))
            }
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            requireView().findViewById<ConstraintLayout>(R.id.mContainer)
                .addView(tipsView, layoutParams)
        }
        tipsView?.visibility = View.VISIBLE
    }

    fun showInfo(info: AudioInfo) {
        // Both a null and an empty introUrl select the text view.
        if (info.introUrl.isNullOrEmpty()) {
            showIntroText(info)
        } else {
            showWebInfo(info)
        }
    }

    /**
     * Clears history, detaches and destroys the web view before the hierarchy goes, then drops
     * both references so a new view inflates fresh stubs.
     */
    override fun onDestroyView() {
        (webView as? BridgeWebView)?.let {
            it.clearHistory()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        tipsView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        (webView)?.let {
            if (it is BridgeWebView) {
                it.clearHistory()
                (it.parent as ViewGroup).removeView(it)
                it.destroy()
                webView = null
            }
        }
        super.onDestroy()
    }
}
