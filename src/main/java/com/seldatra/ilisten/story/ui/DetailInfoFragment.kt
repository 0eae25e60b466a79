/*
 * Shows a story's introduction either as plain text or as an H5 page, each inflated from its own
 * ViewStub into contentView. The activity-scoped PlayingVM's storyData is observed through
 * DetailInfoObserver. A LoadingHelper over mContainer shows loading states while the web page
 * loads. updateLoadState hides or shows a lazily created tips view with a reload listener,
 * depending on whether the page finished or failed. When the view goes away, the WebView's history
 * is cleared, it is detached and destroyed, and both view references are dropped.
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
import com.seldatra.android.browser.core.BridgeWebView
import com.seldatra.android.browser.view.LoadTipsView
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.viewmodel.PlayingVM
import app.AppInfo
import app.core.base.browser.client.BridgeWebViewClient
import app.core.base.browser.client.WebPageListener
import app.common.log.AppLog
import app.loading.LoadingHelper
import app.story.callback.DetailInfoObserver
import app.story.callback.ReloadClickListener
import app.story.model.StoryMeta

class DetailInfoFragment : BaseFragment(R.layout.story_fragment_detail_info) {
    private var playingVM: PlayingVM? = null
    private var contentView: View? = null
    /**
     * Built over mContainer in initView. showH5 and updateLoadState use it, so initView must run
     * before them.
     */
    private lateinit var customLoadingManager: LoadingHelper
    /**
     * Created on the first load error, added to mContainer and reused for later errors.
     */
    private var tipsView: View? = null

    override fun initData() {

    }

    override fun initView(view: View) {
        val container: ConstraintLayout = requireView().findViewById(R.id.mContainer)
        customLoadingManager = LoadingHelper.Builder(container).build()

        val viewModel = ViewModelProvider(requireActivity()).get(PlayingVM::class.java)
        playingVM = viewModel
        viewModel.storyData.observe(viewLifecycleOwner, DetailInfoObserver(this))
    }

    override fun onDestroy() {
        contentView?.let {
            if (it is BridgeWebView) {
                it.clearHistory()
                (it.parent as ViewGroup).removeView(it)
                it.destroy()
                contentView = null
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The `as?` cast lets a WebView that has no parent skip the detach step and still be
        // destroyed.
        contentView?.let {
            if (it is BridgeWebView) {
                it.clearHistory()
                (it.parent as? ViewGroup)?.removeView(it)
                it.destroy()
            }
        }
        // Cleared so a recreated view inflates a fresh stub instead of touching a view that no
        // longer exists.
        contentView = null
        tipsView = null
        super.onDestroyView()
    }

    fun showIntro(t: StoryMeta) {
        //如果是h5则直接显示h5
        if (contentView != null && contentView is FragmentContainerView && !t.htmlIntroUrl.isNullOrEmpty()) {
            showH5(t)
            return
        }

        // A ViewStub can be inflated only once. The first call inflates the text layout, and later
        // calls reuse contentView.
        if (contentView == null) {
            val stubInfoBean = requireView().findViewById<ViewStub>(R.id.stub_info_bean)
            contentView = stubInfoBean.inflate()
        }
        contentView?.also { cv ->
            val textView = cv.findViewById<TextView>(R.id.sty_detail_intro)
            textView?.also {
                it.text = t.description
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showH5(t: StoryMeta) {
        //h5->bean,直接使用bean,进行切换
        if (contentView != null && contentView is ConstraintLayout) {
            showIntro(t)
            return
        }

        if (contentView == null) {
            val stubInfoH5 = requireView().findViewById<ViewStub>(R.id.stub_info_h5)
            contentView = stubInfoH5.inflate()
        }

        //未加载成，将显示加载动画
        customLoadingManager.showLoading()
        // 初始化 webView
        (contentView as BridgeWebView).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    AppInfo.getApplication(),
                    android.R.color.transparent
                )
            )
            // 强制透明背景
            setBackgroundResource(android.R.color.transparent)

            loadUrl(t.htmlIntroUrl)
            settings.javaScriptEnabled = true
            // Kept hidden until progress reaches 100 and the delayed task in onProgressChanged
            // makes it visible.
            visibility = View.GONE
            // A finished page reports error code 0, which hides the tips view. An error passes its
            // code on, which shows the tips view.
            webViewClient = BridgeWebViewClient(this, object : WebPageListener {
                override fun onFinished(url: String?) {
                    updateLoadState(this@DetailInfoFragment, url, 0, null)
                }

                override fun onError(url: String, code: Int, message: String?) {
                    updateLoadState(this@DetailInfoFragment, url, code, message)
                }
            })
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    AppLog.warn("onProgressChanged", "progress = $newProgress")
                    // Only a progress value of exactly 10 re-shows loading. A sequence that skips
                    // 10 does not trigger it.
                    if (newProgress == 10) {
                        customLoadingManager.showLoading()
                    }
                    if (newProgress == 100) {
                        // After 1000 ms, contentView is read again. If it is still set it becomes
                        // visible, and the helper switches to showNoNetwork either way.
                        contentView?.postDelayed(
                            {
                                contentView?.visibility = View.VISIBLE
                                customLoadingManager.showNoNetwork()
                            },
                            1000
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Takes the fragment explicitly so the anonymous listener objects can call it. An
         * errorcode of 0 means success, and any other value takes the error branch.
         */
        private fun updateLoadState(
            fragment: DetailInfoFragment,
            url: String?,
            errorcode: Int,
            description: String?
        ) {
            if (errorcode == 0) {
                //显示真实页面
                fragment.tipsView?.visibility = View.GONE
            } else {
                // Forces the content visible on error. If contentView is null, the safe call does
                // nothing.
                if (fragment.contentView == null || fragment.contentView!!.visibility != View.VISIBLE) {
                    fragment.contentView?.visibility = View.VISIBLE
                }

                //显示异常页面
                fragment.customLoadingManager.showNoNetwork()

                // The tips view is built only once, and only while the fragment has a context. It
                // is added to mContainer with MATCH_PARENT on both sides.
                if (fragment.tipsView == null && fragment.context != null) {
                    fragment.run {
                        val client = LoadTipsView(requireContext())
                        client.setClick(ReloadClickListener(fragment))
                        tipsView = client

                        val params = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                        requireView().findViewById<ConstraintLayout>(R.id.mContainer)
                            .addView(client, params)
                    }
                }
                // Re-shown on every error, including when the tips view already existed.
                fragment.tipsView?.visibility = View.VISIBLE
            }
        }
    }
}
