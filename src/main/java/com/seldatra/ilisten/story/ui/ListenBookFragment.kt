/*
 * Hosts the home listening tab as a ViewPager2 of navigation pages. initData reads the position
 * argument, creates a fragment-scoped ListenBookVM and registers three observers that receive this
 * fragment: the VM's naviList, the EventBus "home_navi_target" channel and network state. initView
 * wraps the pager in a LoadingHelper whose retry re-posts the position to the VM's bookId, creates
 * the NaviFragmentAdapter and reports each page selection to analytics. postPosition is the shared
 * path that pushes the saved position into the VM.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.livedata.NetWorkState
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.adapter.NaviFragmentAdapter
import com.seldatra.ilisten.story.viewmodel.ListenBookVM
import app.AppInfo
import app.analytics.Analytics
import event.EventBus
import app.loading.LoadingHelper
import app.loading.LoadingTask
import app.story.callback.ListenBookDataObserver
import app.story.callback.ListenBookShowObserver
import app.story.callback.NaviKeywordObserver
import app.story.model.NavItem

class ListenBookFragment : BaseFragment(R.layout.story_fragment_listen_book_layout) {
    private var position: String? = null
    /**
     * Read by the page-change callback to find the item behind the selected page.
     */
    val naviItems: MutableList<NavItem> = ArrayList()
    var naviAdapter: NaviFragmentAdapter? = null
    var listenBookVM: ListenBookVM? = null

    lateinit var customLoadingManager: LoadingHelper
    /**
     * Lazy, so requireContext is not called until initData first uses it.
     */
    private val netWorkState: NetWorkState by lazy { NetWorkState(requireContext()) }

    override fun initData() {
        position = arguments?.getString(POSITION)

        // Scoped to this fragment, unlike the activity-scoped ViewModels in the detail screens.
        listenBookVM = ViewModelProvider(this).get(ListenBookVM::class.java).also {
            it.naviList.observe(viewLifecycleOwner, ListenBookDataObserver(this))
        }

        EventBus.with<String>("home_navi_target")
            .observe(viewLifecycleOwner, NaviKeywordObserver(this))

        netWorkState.observe(viewLifecycleOwner, ListenBookShowObserver(this))
    }

    override fun initView(view: View) {
        val pageView: ViewPager2 = requireView().findViewById(R.id.mViewPage2)

        val builder = LoadingHelper.Builder(pageView)
        // A retry re-posts the saved position argument to the VM's bookId.
        builder.retryAction = object : LoadingTask() {
            override fun execute() {
                postPosition(this@ListenBookFragment)
            }
        }

        customLoadingManager = builder.build()
        naviAdapter = NaviFragmentAdapter(this)

        pageView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Skips pages that have no matching item. For example, with 3 items, page 4 sends
                // no event.
                if (position in 0 until naviItems.size) {
                    val item = naviItems[position]
                    // The page and total from chapterPage are passed as null when chapterPage is
                    // null.
                    Analytics.trackHomepageEvent(
                        AppInfo.getApplication(),
                        "navigation",
                        StoryRepo.chapterPage?.page,
                        StoryRepo.chapterPage?.total,
                        navId = item.id,
                        navType = item.navType,
                        navValue = item.navValue
                    )
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val POSITION = "position"
        private const val DEFAULT_POSITION = 0

        /**
         * Stores the position in the arguments Bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(position: String?): ListenBookFragment {
            val fragment = ListenBookFragment()
            val bundle = Bundle().apply {
                putString(POSITION, position)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * postValue can be called from any thread. Nothing is posted while listenBookVM is still
         * null, that is, before initData has run.
         */
        fun postPosition(fragment: ListenBookFragment) {
            fragment.listenBookVM?.bookId?.postValue(fragment.position)
        }
    }
}
