/*
 * Shows a course introduction either as native text or as an HTML page, filling whichever of two
 * view stubs is inflated first. initView builds a loading helper over mContainer and observes the
 * activity-scoped VideoCourseInfoVM course resource through CourseInfoObserver. showNativeInfo and
 * showH5Info each hand off to the other when contentView already holds the other kind of view, so
 * neither stub is inflated again while contentView is set. The web path reports page finish and
 * load errors to updateLoadState, which toggles a lazily created error overlay that has a reload
 * listener. onDestroyView tears down the web view and resets contentView, loadTipsView and
 * h5Loaded so that a new view starts fresh.
 */
package com.seldatra.android.course.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import app.AppInfo
import app.common.log.AppLog
import app.course.ui.listener.CourseInfoObserver
import app.course.ui.listener.ReloadClickListener
import app.player.config.CourseInfo
import app.loading.LoadingHelper
import app.core.android.web.client.LoadStateListener
import app.core.android.web.client.LoadStateWebViewClient
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.android.browser.view.LoadTipsView
import com.seldatra.android.course.R
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM
import com.seldatra.ilisten.base.BaseFragment
import kotlinx.android.synthetic.main.cos_fragment_video_detail_info_layout.*

class VideoCourseDetailInfoFragment : BaseFragment(R.layout.cos_fragment_video_detail_info_layout) {

    // Holds the view inflated from either stub; it is null until the first show call and again
    // after onDestroyView, and its runtime type decides which show method does the work.
    var contentView: View? = null
    // Error overlay created on the first failed load and reused after that.
    var loadTipsView: View? = null
    // Set once a URL has been handed to the web view, so repeated course emissions do not reload
    // the page.
    var h5Loaded: Boolean = false
    // Built in initView, so both show methods must run only after initView.
    lateinit var customLoadingManager: LoadingHelper

    lateinit var infoViewModel: VideoCourseInfoVM

    override fun initData() {

    }

    override fun initView(rootView: View) {
        customLoadingManager = LoadingHelper.Builder(mContainer).build()

        // Scoped to the activity, so the fragment shares the same instance and course data with
        // its host activity.
        infoViewModel = ViewModelProvider(this.requireActivity()).get(VideoCourseInfoVM::class.java)
        infoViewModel.courseResource.observe(viewLifecycleOwner, CourseInfoObserver(this))
    }

    // Cleans up only if contentView still holds a BridgeWebView, which is not the case once
    // onDestroyView has cleared it.
    override fun onDestroy() {
        if (contentView is BridgeWebView) {
            val web = contentView as BridgeWebView
            web.clearHistory()

            (web.parent as ViewGroup).removeView(web)
            web.destroy()

            contentView = null
        }

        super.onDestroy()
    }

    // The web view is removed from its parent before it is destroyed, and then all view-bound
    // state is cleared; without the reset, a recreated view would keep a destroyed view in
    // contentView and skip loading because h5Loaded would stay true.
    override fun onDestroyView() {
        if (contentView is BridgeWebView) {
            val web = contentView as BridgeWebView
            web.clearHistory()
            (web.parent as ViewGroup).removeView(web)
            web.destroy()
        }
        contentView = null
        loadTipsView = null
        h5Loaded = false
        super.onDestroyView()
    }

    fun showNativeInfo(info: CourseInfo) {
        // An HTML URL takes over only when contentView is already a FragmentContainerView; when
        // contentView is null, the native stub is inflated instead.
        if (contentView is FragmentContainerView && !info.htmlIntroUrl.isNullOrEmpty()) {
            showH5Info(info)
            return
        }
        if (contentView == null) {
            contentView = stub_info_bean.inflate()
        }
        contentView?.let {
            val introView = it.findViewById<TextView>(R.id.sty_detail_intro)
            if (introView != null) {
                // 简介为空时显示描述
                val intro = info.intro
                // Both null and an empty string count as empty here; a non-empty intro is shown
                // even when desc is also set.
                if (intro.isNullOrEmpty()) {
                    introView.text = info.desc
                } else {
                    introView.text = intro
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showH5Info(info: CourseInfo) {
        // A ConstraintLayout in contentView means the native stub was inflated, so the native path
        // is reused instead of inflating the web stub.
        if (contentView != null && contentView is ConstraintLayout) {
            showNativeInfo(info)
            return
        }
        if (contentView == null) {
            contentView = stub_info_h5.inflate()
        }
        if (h5Loaded) {
            return
        }
        customLoadingManager.showLoading()
        // The cast relies on stub_info_h5 inflating a BridgeWebView.
        val web = contentView as BridgeWebView
        web.setBackgroundColor(
            ContextCompat.getColor(
                AppInfo.getApplication(),
                android.R.color.transparent
            )
        )
        web.setBackgroundResource(android.R.color.transparent)
        // A null URL is replaced with an empty string before loading.
        web.loadUrl(info.htmlIntroUrl ?: "")
        web.settings.javaScriptEnabled = true
        // The web view stays hidden while loading; it becomes visible on an error in
        // updateLoadState, or one second after progress reaches 100.
        web.visibility = View.GONE
        web.webViewClient = LoadStateWebViewClient(
            web,
            object : LoadStateListener {
                override fun onReceivedError(url: String, state: Int, detail: String?) {
                    updateLoadState(url, state, detail)
                }

                override fun onPageFinished(url: String?) {
                    updateLoadState(url, 0, null)
                }

            }
        )
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                AppLog.warn("onProgressChanged", "progress = $newProgress")
                // Only the exact values 10 and 100 trigger an action; all other progress values
                // are only logged.
                if (newProgress == 10) {
                    customLoadingManager.showLoading()
                }
                if (newProgress == 100) {
                    // 加载完成后延迟一秒再显示网页
                    contentView?.postDelayed({
                        contentView?.let {
                            it.visibility = View.VISIBLE
                        }
                        customLoadingManager.showNoNetwork()
                    }, 1000)
                }
            }
        }
        h5Loaded = true
    }

    // State 0 means success: onPageFinished always passes 0, while onReceivedError passes the
    // state code from the client.
    private fun updateLoadState(url: String?, state: Int, detail: String?) {
        if (state == 0) {
            loadTipsView?.visibility = View.GONE
        } else {
            // On error the web view is made visible, so the overlay sits over it rather than over
            // an empty area.
            if (contentView?.visibility != View.VISIBLE) {
                contentView?.visibility = View.VISIBLE
            }
            customLoadingManager.showNoNetwork()
            // The context check skips creating the overlay when the fragment is detached, because
            // requireContext would throw in that case.
            if (loadTipsView == null && context != null) {
                val context = requireContext()
                val loadTipsView = LoadTipsView(context)
                loadTipsView.setClick(ReloadClickListener(this))
                this.loadTipsView = loadTipsView

                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                val parent = mContainer
                parent.addView(this.loadTipsView, lp)
            }
            loadTipsView?.visibility = View.VISIBLE
        }
    }
}
