/*
 * Shows a story's detail info panel. Once the view exists, it collects the activity-scoped
 * StoryDetailVM flow while resumed and sends the first non-null data either to an embedded
 * WebViewFragment page or to a text intro inflated from a ViewStub. stubView and h5Loaded make
 * that choice happen once per view, and onCreateView resets them. An EventBus channel toggles a
 * distraction mask over the panel.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import event.EventBus
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StyDetailFragmentInfoLayoutBinding
import com.seldatra.ilisten.story.databinding.StyIncludeDetailBeanBinding
import com.seldatra.ilisten.story.viewmodel.StoryDetailVM
import app.repository.Resource
import kotlinx.coroutines.flow.FlowCollector
import model.ContentInfo as ContentInfoVO
import model.StoryDetailInfo as StoryInfoVO
import web.WebProgressListener

class DetailInfoFragment : ContentBaseFragment() {
    companion object {

        // 内容的类型
        fun newInstance(ckp: String?): DetailInfoFragment {
            val fragment = DetailInfoFragment()
            val args = Bundle()
            if (ckp != null) {
                args.putString("content_kind", ckp)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: StyDetailFragmentInfoLayoutBinding
    /**
     * Null until an info view is chosen. Once it is set, handleInfo ignores later emissions, so
     * the panel never switches between H5 and text for one view.
     */
    private var stubView: View? = null
    private var h5Loaded = false

    private val storyViewModel by activityViewModels<StoryDetailVM>()

    private val showH5InfoLazy = lazy { resources.getBoolean(R.bool.sty_detail_right_show_h5_info) }
    private val isH5InfoEnabled: Boolean
        get() = showH5InfoLazy.value

    private fun initViewModel() {
        lifecycleScope.launchWhenResumed {
            storyViewModel.detailStateFlow.collect(DetailInfoCollector(this@DetailInfoFragment))
        }

        observeDistraction()
    }

    private class DetailInfoCollector(
        private val fragment: DetailInfoFragment,
    ) : FlowCollector<Resource<StoryInfoVO>> {
        override suspend fun emit(value: Resource<StoryInfoVO>) {
            // Emissions whose data is null are dropped, so only a resource carrying info reaches
            // handleInfo.
            value.data?.run {
                fragment.handleInfo(this)
            }
        }
    }

    private fun onDistractionChanged(distractionOn: Boolean) {
        setPlaceholderVisible(distractionOn)
    }

    // Shows the H5 page when enabled and a URL is present, otherwise the plain text intro
    private fun handleInfo(info: ContentInfoVO) {
        if (stubView != null) return
        if (!isH5InfoEnabled || info.infoUrl.isNullOrEmpty()) {
            showTextInfo(info)
        } else {
            showH5Info(info)
        }
    }

    fun observeDistraction() {
        val channel = EventBus.get<Boolean>("EB_DISTRACTION")
        // The observer is tied to the view's lifecycle. Without a FragmentActivity context,
        // nothing is registered and the mask never toggles.
        if (context !is FragmentActivity) return
        // Bound to viewLifecycleOwner, so this must run after onCreateView and stops when the view
        // is destroyed.
        channel.observe(viewLifecycleOwner, Observer<Boolean> {
            onDistractionChanged(it)
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showH5Info(info: ContentInfoVO) {
        if (h5Loaded) return
        if (stubView == null) {
            // Setting stubView before loading makes later handleInfo calls return early, so the
            // text stub is never inflated alongside the page.
            stubView = binding.infoH5Container
        }
        loadH5Page(info.infoUrl ?: "file:///android_asset/seldatra/blank.html")
        h5Loaded = true
    }

    fun showTextInfo(info: ContentInfoVO) {
        if (stubView == null) {
            // The listener must be set before inflate() so the intro is filled as the stub's
            // layout is created.
            binding.infoBeanStub.setOnInflateListener { stub: ViewStub?, view: View ->
                fillInflatedInfo(info, stub, view)
            }
            // A ViewStub leaves its parent once inflated, so this check blocks a second inflate.
            // With no parent, stubView stays null.
            if (binding.infoBeanStub.parent != null) {
                stubView = binding.infoBeanStub.inflate()
            }
        }
    }

    private fun fillInflatedInfo(info: ContentInfoVO, stub: ViewStub?, view: View) {
        val stubBinding = StyIncludeDetailBeanBinding.bind(view)
        // Falls back to summary when introduction is null or empty, for example introduction ""
        // with summary "A tale" shows "A tale".
        stubBinding.introText.text = if (info.introduction.isNullOrEmpty()) info.summary else info.introduction
    }

    fun setPlaceholderVisible(visible: Boolean) {
        binding.distractionMask.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun loadH5Page(url: String?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.stub_info_h5, WebViewFragment.newInstance(
                url ?: ""
            ).apply {
                setProgressListener(object : WebProgressListener() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        binding.progressBar.progress = newProgress
                        // Only exactly 100 hides the bar. For example, 40 sets progress to 40 and
                        // keeps it visible.
                        if (newProgress == 100) {
                            binding.progressBar.visibility = View.GONE
                        } else {
                            binding.progressBar.visibility = View.VISIBLE
                        }
                    }
                })
            }, "detail_info_web")
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StyDetailFragmentInfoLayoutBinding.inflate(inflater.wrapTheme(container))
        // A fragment instance can outlive its view, so both flags are reset for the new binding.
        // Otherwise handleInfo would skip the freshly inflated layout.
        stubView = null
        h5Loaded = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here so that binding and viewLifecycleOwner exist before the collector and observer
        // use them.
        initViewModel()
    }
}
