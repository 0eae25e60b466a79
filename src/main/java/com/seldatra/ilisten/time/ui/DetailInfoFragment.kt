/*
 * Shows the content tab of a detail screen from the activity-shared DetailVM: while the fragment
 * is resumed, each non-null detail from detailEvents is bound, loading a web page in a child
 * fragment when h5Url is set and otherwise inflating HTML text, and then a chapter-group entry is
 * bound. The fields infoView and webLoaded make sure the web page is loaded only once and that
 * later details stay on the web path once it was chosen. Tapping the chapter-group text collects
 * chapter names from the view model and opens them in a ListPopupWindow over a dimming mask.
 */
package com.seldatra.ilisten.time.ui

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.browser.WebViewFragment
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentDetailInfoBinding
import com.seldatra.ilisten.time.databinding.TimIncludeChpGroupBinding
import com.seldatra.ilisten.time.databinding.TimIncludeDetailBeanBinding
import com.seldatra.ilisten.time.vm.DetailVM
import kotlinx.coroutines.flow.collectLatest
import model.TimeDetail
import web.WebProgressListener

/*  日程详情页，内容tab */
class DetailInfoFragment : Fragment() {
    /**
     * Stays null until the first bind, then holds either the inflated text view or the web
     * container; bindDetailStub checks its type to see which path ran.
     */
    private var infoView: View? = null
    /**
     * Inflated from its stub on the first non-empty chapter list and reused by later binds.
     */
    private var chapterGroupView: View? = null

    private lateinit var binding: TimFragmentDetailInfoBinding

    private val viewModel: DetailVM by activityViewModels()

    /**
     * Set after the first web load so that later detail events do not replace the child fragment
     * again.
     */
    private var webLoaded = false

    private fun loadInfoWebPage(url: String){
        // H5 方式
        val webFragment = childFragmentManager.beginTransaction()
        webFragment.replace(
            R.id.stubInfoH5,
            WebViewFragment.newInstance(url).apply {
                // Mirrors page progress into the progress bar, hiding it at 100 and showing it for
                // any other value.
                this.setProgressListener(object : WebProgressListener() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        binding.progressbar.progress = newProgress
                        if (newProgress == 100) {
                            binding.progressbar.visibility = View.GONE
                        } else {
                            binding.progressbar.visibility = View.VISIBLE
                        }
                    }
                })
            },
            "detail_info_web"
        )
        webFragment.commit()
    }

    private fun initViewModel() {
        // Collection pauses whenever the fragment is not resumed, and collectLatest cancels an
        // unfinished bind when a newer detail arrives.
        lifecycleScope.launchWhenResumed {
            // 更新详情视图
            viewModel.detailEvents.collectLatest {
                if (it != null) {
                    bindDetail(it)
                }
            }
        }
    }

    private fun bindDetail(data: TimeDetail) {
        // A null or empty h5Url takes the text path; the chapter group is bound in both cases.
        if (!data.h5Url.isNullOrEmpty()) {
            loadDetailWeb(data)
        } else {
            bindDetailStub(data)
        }
        bindChapterGroup(data)
    }

    fun bindDetailStub(data: TimeDetail) {
        // Once the web container is in use, a detail without h5Url goes to the web path too,
        // instead of inflating the text stub beside it.
        if (infoView is FragmentContainerView) {
            loadDetailWeb(data)
            return
        }
        // The listener is set before inflate so the text is filled in as soon as the stub
        // inflates; a null detailHtml shows empty text.
        binding.stubInfoBean.setOnInflateListener { _, inflated ->
            val stubBinding = TimIncludeDetailBeanBinding.bind(inflated)
            stubBinding.detailView.text = Html.fromHtml(data.detailHtml ?: "")
        }
        // 这个 inflate 只能调一次
        if (binding.stubInfoBean.parent != null) {
            infoView = binding.stubInfoBean.inflate()
        }
    }

    fun loadDetailWeb(data: TimeDetail) {
        if (webLoaded) {
            return
        }
        if (infoView == null) {
            infoView = binding.stubInfoH5
        }
        // When reached from bindDetailStub with a null h5Url, a bundled blank page is loaded.
        loadInfoWebPage(data.h5Url ?: "file:///android_asset/seldatra/blank.html")
        webLoaded = true
    }

    /**
     * More than 7 items gives 7.6 rows of 28dp, truncated to pixels and capped at maxHeight; 7 or
     * fewer items gives WRAP_CONTENT.
     */
    fun calcPopupHeight(count: Int, maxHeight: Int) : Int {
        return if (count > 7) {
            // about 7.6 rows of 28dp, limited to the available height
            val d = DensityUtils.dpToPx(requireContext(), 28f)
            (d * 7.6).toInt().coerceAtMost(maxHeight)
        } else ListPopupWindow.WRAP_CONTENT
    }

    fun bindChapterGroup(data: TimeDetail) {
        val groups = data.chapters
        // A group view that was never inflated stays absent, because of the safe call.
        if (groups.isNullOrEmpty()) {
            chapterGroupView?.visibility = View.GONE
            return
        }

        if (chapterGroupView == null) {
            chapterGroupView = binding.stubChapGroup.inflate()
        }
        chapterGroupView?.visibility = View.VISIBLE

        val groupView = chapterGroupView ?: return
        val v = TimIncludeChpGroupBinding.bind(groupView)
        // The label shows the number of chapter groups in this detail.
        v.txtChapterGroup.text = getString(R.string.tim_detail_chapter_group, data.chapters?.size ?: 0)
        v.txtChapterGroup.setOnClickListener { showGroupSelector(it) }
    }

    fun  showGroupSelector(clickView: View) {
        // Every list emitted by toShowChapters marks the tag view selected and opens a popup.
        lifecycleScope.launchWhenResumed {
            viewModel.toShowChapters().collectLatest {
                clickView.isSelected = true
                showChapterGroupPopup(binding.chapGroup, clickView, it)
            }
        }
    }

    fun showChapterGroupPopup(anchor: View, tagView: View, datas: List<String>) {
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.tim_detail_chapters_group_pop_item, R.id.txtGroupTitle, datas)

        val popup = ListPopupWindow(requireContext(), null, 0, R.style.TimDetailGroupPopStyle)
        // Height 0 between the bottom of chapGroup and the parent bottom makes the mask cover the
        // area below the group bar; translationZ lifts it above its siblings.
        val maskView = View(requireContext()).apply {
            val pl = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
            pl.topToBottom = binding.chapGroup.id
            pl.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams = pl
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setTranslationZ(5f)
            }
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.half_transparent))
        }

        binding.root.addView(maskView)

        val popupAnchor = anchor
        // Blocks repeated taps while the popup is open; re-enabled 200 ms after dismissal.
        tagView.isEnabled = false

        popup.setAnchorView(popupAnchor)
        popup.isModal = false
        // Limits the popup to the root height minus the group bar height.
        popup.height = calcPopupHeight(datas.size, binding.root.height - binding.chapGroup.height)
        popup.setAdapter(adapter)

        popup.setOnDismissListener {
            binding.contentRoot.removeView(maskView)
            tagView.isSelected = false
            tagView.postDelayed({
                tagView.isEnabled = true
            }, 200)
        }

        popup.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // binding is lateinit, so every other method must run after this.
        binding = TimFragmentDetailInfoBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts only here because bindDetail needs the binding.
        initViewModel()
    }

}
