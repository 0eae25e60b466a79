/*
 * Shows one panel's list of content modules in a RecyclerView and reports item clicks and the
 * on-screen exposure of items inside each module. initData reads panel_id, and each network-state
 * emission posts that id to the view model's panelQuery; the view model's panelList result goes to
 * showModules, which fills the module adapter. showModules uses the lateinit adapter, so initView
 * must have run before the first panelList result arrives. While the outer list scrolls, image
 * loading is paused. The exposure tracker's callback walks the visible modules and sends one
 * homepage_show event per fully visible inner item.
 */
package com.seldatra.ilisten.story.ui

import android.os.Build
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.livedata.NetWorkState
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.adapter.ModuleItemRecycleAdapter
import com.seldatra.ilisten.story.ui.adapter.ModuleRecycleAdapter
import com.seldatra.ilisten.story.utils.ExposureTracker
import com.seldatra.ilisten.story.viewmodel.PanelContentVM
import app.analytics.Analytics
import app.image.loader.ImageLoaderHolder
import app.story.model.CategoryNode
import app.story.model.ChapterPage
import app.story.model.StoryDetail
import app.story.route.model.TextHolder
import app.stat.event.EventBuilder

class PanelContentFragment : BaseFragment(R.layout.sty_fragment_panel_layout) {
    /**
     * Assigned in initData just after the network observer is registered; loadRecommend
     * dereferences it, so no network callback may run before that assignment.
     */
    lateinit var panelContentVM: PanelContentVM
    /**
     * Created in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mModuleRecycleAdapter: ModuleRecycleAdapter

    /**
     * Filled during construction by ARouter's inject through the Autowired class; every use goes
     * through ?., so if the lookup yields null, clicks do nothing.
     */
    @Autowired
    @JvmField
    var appService: IAppService? = null
    /**
     * Null is sent as an empty TextHolder by loadRecommend.
     */
    private var panelId: String? = null
    //是否正在滑动
    private var scrolling = false
    /**
     * Kept so onDestroyView can detach the tracker's listener and callback.
     */
    private var exposureTracker: ExposureTracker? = null

    init {
        // Runs at construction, before arguments or views exist, so only the service field can be
        // filled here.
        ARouter.getInstance().inject(this)
    }

    /**
     * Lazy because requireContext throws until the fragment is attached; first touched in
     * initData.
     */
    private val netWorkState: NetWorkState by lazy {
        NetWorkState(requireContext())
    }

    companion object {
        const val defaultIndex = 0

        fun loadRecommend(panelContentFragment: PanelContentFragment) {
            Log.d("xxxxx", "loadRecommend")
            // postValue lets this be called off the main thread; the view model's panelQuery
            // carries the panel id.
            panelContentFragment.panelContentVM.panelQuery.postValue(TextHolder(panelContentFragment.panelId ?: ""))
        }
    }

    override fun initData() {
        panelId = arguments?.getString("panel_id")

        //观察网络，如果断网/链接
        netWorkState.observe(viewLifecycleOwner, Observer { loadRecommend(this) })

        panelContentVM = ViewModelProvider(this).get(PanelContentVM::class.java)
        panelContentVM.panelList.observe(viewLifecycleOwner, Observer { showModules(it.data) })
    }

    // Only non-empty module lists replace the adapter's content
    fun showModules(chapterPage: ChapterPage?) {
        chapterPage?.items?.takeIf { it.isNotEmpty() }?.let {
            mModuleRecycleAdapter.updateItems(it)
            // Redraws every row, since the adapter content is replaced as a whole.
            mModuleRecycleAdapter.notifyDataSetChanged()
        }
    }

    override fun initView(rootView: View) {
        //初始化布局
        val onItemClickListener = object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // Rows carry their bound model in the view tag; only StoryDetail and CategoryNode
                // tags are handled, others are ignored.
                val itemTag = item.tag
                if (itemTag != null) {
                    if (itemTag is StoryDetail) {
                        // Page and total come from the shared StoryRepo.chapterPage, not from this
                        // panel's page, and are null when it is unset.
                        Analytics.trackHomepageEvent(
                            requireActivity(),
                            "item",
                            StoryRepo.chapterPage?.page,
                            StoryRepo.chapterPage?.total,
                            itemTag.id,//module_id
                            itemTag.version,//item_type
                            itemTag.chapterCount,
                            itemTag.storyId
                        )
                        // Adds from=homepage as a query parameter: "a?b" becomes
                        // "a?b&from=homepage", "a" becomes "a?from=homepage", and a null category
                        // gives "?from=homepage".
                        appService?.showToast(
                            requireActivity(),
                            if (itemTag.category != null && itemTag.category!!.indexOf('?') >= 0)
                                "${itemTag.category}&from=homepage"
                            else
                                "${itemTag.category ?: ""}?from=homepage",
                            itemTag.title
                        )
                    } else if (itemTag is CategoryNode) {
                        // A null url is passed as "" in the second argument and as null in the
                        // third.
                        appService?.showToast(
                            requireActivity(),
                            itemTag.url ?: "",
                            itemTag.url
                        )
                    }
                }
            }
        }
        mModuleRecycleAdapter = ModuleRecycleAdapter(
            requireActivity(),
            this, onItemClickListener
        )
        val mContentRv: RecyclerView = rootView.findViewById(R.id.mContentRv)
        mContentRv.adapter = mModuleRecycleAdapter
        mContentRv.isNestedScrollingEnabled = false
        // Keeps 5 off-screen rows cached below API 24, 10 otherwise.
        mContentRv.setItemViewCacheSize(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) 5 else 10)
        mContentRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //fragment是否还存在
                if (activity != null) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                            scrolling = true
                            // Image requests stay paused while the list is dragged or flinging.
                            ImageLoaderHolder.instance.loader.pause(requireActivity())
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Resume only follows a pause; an IDLE event without earlier movement
                            // skips it.
                            if (scrolling) {
                                ImageLoaderHolder.instance.loader.resume(requireActivity())
                            }
                            scrolling = false
                        }
                    }
                }
            }
        })
        exposureTracker = ExposureTracker(mContentRv).apply {
            // Throws during initView when the list has no LinearLayoutManager or subclass.
            if (mContentRv.layoutManager !is LinearLayoutManager) {
                throw IllegalArgumentException("ExposureTracker only support LinearLayoutManager or subclass")
            }
            ExposureTracker(recyclerView)
            // This listener drives the callback and is removed again in onDestroyView.
            recyclerView.addOnScrollListener(scrollListener)
            callback = object : ExposureTracker.Callback {
                override fun onExposed(firstPosition: Int, lastPosition: Int) {
                    // A -1 at either end or a reversed range reports nothing.
                    if (firstPosition == -1 || lastPosition == -1
                        || lastPosition - firstPosition < 0
                        || firstPosition > lastPosition
                    ) {
                        return
                    }
                    for (i in firstPosition..lastPosition) {
                        // Each outer row is looked up from the layout manager; rows that are not
                        // laid out or that lack a module_recyclerview are skipped.
                        val moduleRecyclerview = requireView().findViewById<RecyclerView>(R.id.mContentRv)
                            .layoutManager?.findViewByPosition(i)
                            ?.findViewById<RecyclerView>(R.id.module_recyclerview) ?: continue

                        val lm = moduleRecyclerview.layoutManager as? LinearLayoutManager ?: continue
                        // Only completely visible inner items count: with items 2 to 4 fully shown
                        // and item 5 half shown, items 2, 3 and 4 are reported.
                        val moduleFirstPosition = lm.findFirstCompletelyVisibleItemPosition()
                        val moduleLastPosition = lm.findLastCompletelyVisibleItemPosition()
                        if (moduleFirstPosition == -1 || moduleLastPosition == -1
                            || moduleLastPosition - moduleFirstPosition < 0
                        ) {
                            continue
                        }
                        // 说明 RecyclerView 本身的 position 空白区域无数据
                        if (moduleFirstPosition > moduleLastPosition) {
                            continue
                        }
                        val mAdapter =
                            moduleRecyclerview.adapter as? ModuleItemRecycleAdapter ?: continue
                        for (j in moduleFirstPosition..moduleLastPosition) {
                            if (j >= mAdapter.items.size) {
                                return
                            }
                            val curRecord = mAdapter.items[j]
                            // Each event maps item fields by position: version to item_type,
                            // chapterCount to item_style, id to module_id, storyId to id.
                            val event = EventBuilder(requireActivity(), "homepage_show", "1", null)
                            event.put("event_type", "item")
                            event.putInt("homepage_id", StoryRepo.chapterPage?.page)
                            event.putInt("homepage_version", StoryRepo.chapterPage?.total)
                            event.putInt("item_type", curRecord.version)
                            event.putInt("item_style", curRecord.chapterCount)
                            event.putInt("module_id", curRecord.id)
                            event.putInt("id", curRecord.storyId)
                            event.send()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the listener detached and the callback cleared, later scrolls cannot reach the
        // callback after the view is gone, where requireView would throw.
        exposureTracker?.apply {
            recyclerView.removeOnScrollListener(scrollListener)
            callback = null
        }
    }

}
