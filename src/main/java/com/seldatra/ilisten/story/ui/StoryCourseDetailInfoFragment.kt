/*
 * Shows a course introduction either as plain text or as an HTML page in a bridge web view, each
 * inflated from its own ViewStub on first use. CourseInfoVM is scoped to the activity, and its
 * courseResult is observed through a CourseInfoObserver built with this fragment. After
 * showDetailInfo has inflated the text layout, showH5Info hands every later call back to it, so
 * the first view chosen stays for that view's lifetime. Page-load results from the web view go to
 * updateLoadState, which adds a reload tips view to mContainer on failure. onDestroyView destroys
 * the web view and resets infoView, tipsView and h5Loaded, so a recreated view starts again from
 * the stubs.
 */
package com.seldatra.ilisten.story.ui

import android.annotation.SuppressLint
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
import app.AppInfo
import app.browser.bridge.BridgeWebViewClient
import app.browser.bridge.PageLoadListener
import app.common.log.AppLog
import app.loading.LoadingHelper as LoadingManager
import app.story.callback.CourseDetailReloadListener
import app.story.callback.CourseInfoObserver
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.android.browser.view.LoadTipsView
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.viewmodel.CourseInfoVM
import app.story.model.StoryDetail as CourseInfo

/**
 * 专辑详情简介
 */
class StoryCourseDetailInfoFragment :
    BaseFragment(R.layout.sty_fragment_detail_info_layout) {
    /**
     * Built over mContainer in initView; the web view's progress callback and updateLoadState
     * switch it between loading and no-network states.
     */
    private lateinit var customLoadingManager: LoadingManager
    private lateinit var courseInfoVM: CourseInfoVM
    /**
     * Created on the first failed load, then reused and only toggled in visibility.
     */
    private var tipsView: View? = null

    /**
     * Null until the first show call, then holds whichever stub was inflated; its type decides
     * which branch later calls take.
     */
    var infoView: View? = null
    /**
     * Ensures the URL is loaded and the clients are installed once per view.
     */
    private var h5Loaded: Boolean = false

    override fun initView(rootView: View) {
        val container = requireView().findViewById<ConstraintLayout>(R.id.mContainer)
        customLoadingManager = LoadingManager.Builder(container).build()
        // Using the activity as owner gives this fragment the same CourseInfoVM instance as the
        // host activity.
        courseInfoVM = ViewModelProvider(requireActivity())[CourseInfoVM::class.java]
        // viewLifecycleOwner stops delivery at onDestroyView, which is where infoView is cleared.
        courseInfoVM.courseResult.observe(viewLifecycleOwner, CourseInfoObserver(this))
    }

    override fun onDestroy() {
        (infoView as? BridgeWebView)?.run {
            clearHistory()
            (parent as ViewGroup).removeView(this)
            destroy()
            infoView = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        (infoView as? BridgeWebView)?.run {
            clearHistory()
            (parent as ViewGroup).removeView(this)
            destroy()
        }
        infoView = null
        tipsView = null
        // Without this reset, a recreated view would return early in showH5Info and load nothing.
        h5Loaded = false
        super.onDestroyView()
    }

    override fun initData() {

    }

    fun showDetailInfo(courseInfo: CourseInfo) {
        // An empty or null htmlIntroUrl always ends in the text layout.
        if (infoView is FragmentContainerView && !courseInfo.htmlIntroUrl.isNullOrEmpty()) {
            showH5Info(courseInfo)
            return
        }

        // A ViewStub can be inflated only once, so the held view is reused afterwards.
        if (infoView == null) {
            infoView = requireView().findViewById<ViewStub>(R.id.stub_info_bean).inflate()
        }
        infoView?.run {
            this.findViewById<TextView>(R.id.sty_detail_intro)?.run {
                // Falls back to briefIntro when intro is null or empty; for example, intro "" with
                // briefIntro "Short" shows "Short".
                text = if (courseInfo.intro.isNullOrEmpty()) courseInfo.briefIntro else courseInfo.intro
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showH5Info(courseInfo: CourseInfo) {
        // The text layout already replaced its stub, so the H5 stub is not inflated beside it.
        if (infoView is ConstraintLayout) {
            showDetailInfo(courseInfo = courseInfo)
            return
        }

        if (infoView == null) {
            infoView = requireView().findViewById<ViewStub>(R.id.stub_info_h5).inflate()
        }

        if (h5Loaded) {
            return
        }
        customLoadingManager.showLoading()
        infoView.run {
            val bridgeWebView = this as BridgeWebView
            bridgeWebView.setBackgroundColor(
                ContextCompat.getColor(
                    AppInfo.application,
                    android.R.color.transparent
                )
            )
            bridgeWebView.setBackgroundResource(android.R.color.transparent)
            bridgeWebView.loadUrl(courseInfo.htmlIntroUrl)
            bridgeWebView.settings.javaScriptEnabled = true
            // Kept hidden until progress reaches 100, then shown after a 1000 ms delay.
            bridgeWebView.visibility = View.GONE

            // Every load result goes through updateLoadState, where errorCode 0 counts as success.
            bridgeWebView.webViewClient = BridgeWebViewClient(bridgeWebView, object : PageLoadListener {
                override fun onLoadStateChanged(url: String, errorCode: Int, description: String?) {
                    updateLoadState(url, errorCode, description)
                }

                override fun onPageStarted(url: String?) {
                }
            })

            bridgeWebView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    AppLog.warn("onProgressChanged", "progress = $newProgress")
                    // This is an equality test, so it runs only when the reported progress is
                    // exactly 10.
                    if (newProgress == 10) {
                        customLoadingManager.showLoading()
                    }
                    if (newProgress == 100) {
                        // infoView is read again inside the delayed action because onDestroyView
                        // may have cleared it within the delay.
                        infoView?.postDelayed({
                            infoView?.visibility = View.VISIBLE
                            customLoadingManager.showNoNetwork()
                        }, 1000)
                    }
                }
            }

        }
        h5Loaded = true
    }

    private fun updateLoadState(url: String?, errorCode: Int, message: String?) {
        // On success, only the tips view is hidden; the web view's visibility is left to the
        // progress callback.
        if (errorCode == 0) {
            tipsView?.visibility = View.GONE
            return
        }

        if (infoView?.visibility != View.VISIBLE) {
            infoView?.visibility = View.VISIBLE
        }

        customLoadingManager.showNoNetwork()

        // The context check skips creation when a callback arrives after the fragment has
        // detached, where requireContext would throw.
        if (tipsView == null && context != null) {
            tipsView = LoadTipsView(requireContext()).run {
                this.setClick(CourseDetailReloadListener(this@StoryCourseDetailInfoFragment))

                // MATCH_PARENT in both directions makes the tips view cover the whole container.
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                requireView().findViewById<ConstraintLayout>(R.id.mContainer).addView(this, params)
                this
            }
        }
        tipsView?.visibility = View.VISIBLE
    }

}
