/*
 * Shows the same topic story list as TopicListActivity, but inside a fragment with a four-column
 * grid and inline callbacks. initView builds the route from the arguments, using either a ready
 * "topic_scheme" or one assembled from "topic_id" and "topic_title". It then wires loading, the
 * adapter and load-more. initData creates the view model, observes topicResult and passes it the
 * route. Because initData reads topicParm, which only initView assigns, initView must run first or
 * the lateinit access throws.
 */
package com.seldatra.ilisten.story.ui

import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import app.loading.LoadingHelper as LoadingManager
import app.loading.LoadingTask as ReloadAction
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.story.R
import app.story.callback.TopicListObserver
import app.story.route.model.StoryRoute
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.ui.adapter.StoryListAdapter
import com.seldatra.ilisten.story.viewmodel.TopicListViewModel
import app.story.model.ChapterItem as AudioVO
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class TopicListFragment: BaseFragment(R.layout.story_fragment_topic_list_layout) {

    lateinit var loadManager: LoadingManager
    lateinit var storyListAdapter: StoryListAdapter
    private lateinit var topicListViewModel: TopicListViewModel
    lateinit var topicParm: StoryRoute

    private var topicScheme: String? = null

    private val cardLrSpace by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_card_l_r_space)
    }
    private val topicCardLrSpace by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_topic_list_card_l_r_space)
    }

    override fun initData() {
        this.topicListViewModel =  ViewModelProvider(this).get(TopicListViewModel::class.java)
        // Observing with viewLifecycleOwner ties the observer to the fragment's view, not the
        // fragment, so it is removed when the view is destroyed.
        this.topicListViewModel.topicResult.observe(viewLifecycleOwner, TopicListObserver(this))
        this.topicListViewModel.setTopicParam(topicParm)
    }

    override fun initView(rootView: View) {
        // Without arguments topicScheme stays null and the route is built from an empty string.
        arguments?.let {
            topicScheme = it.getString("topic_scheme")
            if (topicScheme.isNullOrEmpty()) {
                val type = it.getString("topic_id")
                val title = it.getString("topic_title")
                topicScheme = "ilisten:///topic/info?id=${Uri.encode(type)}&title=${Uri.encode(title)}"
            }
        }
        this.topicParm = StoryRoute(topicScheme?:"")

        val mSmartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)

        //loading管理 ***********
        this.loadManager = LoadingManager.Builder(mSmartRefresh).apply {
            retryAction = object : ReloadAction() {
                override fun execute() {
                    // Retry calls reset() on the route before sending it again, whereas load-more
                    // resends the same route object unchanged.
                    topicParm.reset()
                    topicListViewModel.setTopicParam(topicParm)
                }
            }
        }.build()

        //adapter 点击对象 //recyclerview
        val onRecyclerViewItemClickListener = object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, i: Int) {
                val storyInfo = item.tag as AudioVO

                ARouter.getInstance().build("/story/prepare")
                    .withString("storyId", storyInfo.id)
                    .withString("from", "special")
                    .navigation(requireActivity())
            }
        }
        this.storyListAdapter = StoryListAdapter(requireActivity(), onRecyclerViewItemClickListener)

        requireView().findViewById<RecyclerView>(R.id.mAudioListRv).apply {
            adapter = storyListAdapter
            addItemDecoration(SpaceItemDecoration(cardLrSpace, cardLrSpace, 0, topicCardLrSpace))
            // Four columns here, against two in the activity.
            layoutManager = GridLayoutManager(requireActivity(), 4)
        }

        mSmartRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Passes the same route object again. Moving to the next page is left to
                // StoryRoute and the view model.
                topicListViewModel.setTopicParam(topicParm)
            }
        })
    }
}
