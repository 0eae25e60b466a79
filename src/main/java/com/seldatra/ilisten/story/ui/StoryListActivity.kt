/*
 * Lists story audio items in a grid that can carry a full-width ad header, and opens the prepare
 * route when an item is tapped. ARouter injects schemeUri, which StoryRoute wraps to supply the
 * title, the topic-page check and the query handed to StoryListViewModel. The loading manager,
 * adapters, paging listener and banner ad are all wired up before the route goes to the view
 * model. Its queryResult is observed by a StoryListStateObserver that is given this activity.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.request.AdRequest
import app.loading.LoadingHelper as LoadingManager
import app.settings.SettingsAccessor
import app.story.callback.StoryAdCallback
import app.story.callback.StoryListCloseListener
import app.story.callback.StoryListRefreshListener
import app.story.callback.StoryListRetryListener
import app.story.callback.StoryListStateObserver
import app.story.route.model.StoryRoute
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.AdHeadAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.ui.adapter.StoryListAdapter
import com.seldatra.ilisten.story.viewmodel.StoryListViewModel
import app.story.model.ChapterItem as AudioVO
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = "/story/audio/list")
class StoryListActivity : BaseActivity(R.layout.story_activity_story_list_layout) {
    /**
     * Set by ARouter.inject in onCreate, so it must be read only after that call.
     */
    @Autowired
    @JvmField
    var schemeUri: String? = null

    lateinit var mStoryListAdapter: StoryListAdapter
    lateinit var mAdHeadAdapter: AdHeadAdapter

    lateinit var mStoryListViewModel: StoryListViewModel

    lateinit var mCustomLoadManager: LoadingManager

    lateinit var mListParm: StoryRoute

    /**
     * Lazy, so resources are read on first use during onCreate rather than at construction.
     */
    private val horizontalSpace: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_audio_list_card_l_r_space)
    }

    private val verticalSpace: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_audio_list_card_t_b_space)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // A null schemeUri becomes an empty string before parsing.
        mListParm = StoryRoute(schemeUri ?: "")
        val title: TextView = findViewById(R.id.mTitle)
        // A null or empty title parameter both give an empty title.
        title.text = mListParm.getQueryParam("title").let {
            if (TextUtils.isEmpty(it)) {
                ""
            } else {
                it
            }
        }

        val refreshLayout: SmartRefreshLayout = findViewById(R.id.mSmartRefresh)
        val builder = LoadingManager.Builder(refreshLayout)
        // The retry action is set before build() so the built manager carries it.
        builder.retryAction = StoryListRetryListener(this)
        mCustomLoadManager = builder.build()
        mStoryListAdapter =
            StoryListAdapter(this, object : OnRecyclerViewItemClickListener() {
                override fun onItemClick(item: View, position: Int) {
                    // Depends on the adapter storing each ChapterItem in its item view's tag; any
                    // other tag makes this cast throw.
                    val audio = item.tag as AudioVO
                    ARouter.getInstance().build("/story/prepare")
                        .withString("storyId", audio.id)
                        .withString("from", "audiolist")
                        .navigation(this@StoryListActivity)
                }
            })
        mAdHeadAdapter = AdHeadAdapter(this)

        // ConcatAdapter places the header adapter's positions before the story positions.
        val adapter = ConcatAdapter(mAdHeadAdapter, mStoryListAdapter)
        val mRecyclerView: RecyclerView = findViewById(R.id.mAudioListRv)
        mRecyclerView.adapter = adapter
        mRecyclerView.addItemDecoration(SpaceItemDecoration(horizontalSpace, verticalSpace))
        (mRecyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // With one header item, position 0 gets 2 spans and the rest get 1; with an empty
                // header, position 0 is the first story and gets 1.
                override fun getSpanSize(position: Int): Int =
                    if (position == 0 && mAdHeadAdapter.itemCount > 0) 2 else 1
            }

        // Load-more paging is handled by StoryListRefreshListener.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh).setOnLoadMoreListener(StoryListRefreshListener(this))

        findViewById<AppCompatImageView>(R.id.btn_back)
            .setOnClickListener(StoryListCloseListener(this))

        // Topic pages never request the header ad.
        if (!mListParm.isTopicPage()) {
            // Inflated with a null parent and not added to any layout here; the banner is passed
            // to StoryAdCallback along with this activity.
            val headAdContainer: ADBannerView = LayoutInflater.from(this)
                .inflate(R.layout.item_topic_list_ad_layout, null) as ADBannerView
            val adConfig = AdRequest.Builder().run {
                // Falls back to 8 when the provider or its mode is null.
                age = SettingsAccessor.provider?.mode ?: 8
                position = "hd_tabulation"
                create()
            }
            // The lifecycle is bound before onLoadAd starts the request.
            headAdContainer.bindLifecycle(this)
            headAdContainer.attachListener(StoryAdCallback(this, headAdContainer))
            headAdContainer.onLoadAd(adConfig)
        }

        mStoryListViewModel = ViewModelProvider(this)[StoryListViewModel::class.java]
        mStoryListViewModel.queryResult.observe(this, StoryListStateObserver(this))
        // The route is handed over last, after everything the observer might use has been built.
        mStoryListViewModel.setQueryParam(mListParm)
    }
}
