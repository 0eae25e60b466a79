/*
 * Shows a topic's stories in a two-column grid, driven by a route URI that ARouter injects into
 * schemeUri. onCreate parses that URI into a StoryRoute, titles the screen from its "title" query
 * parameter, and sets up the loading helper, the adapter, item clicks and load-more. It then hands
 * the route to TopicListViewModel, whose topicResult and topicDetail LiveData are observed by
 * callback objects that receive the activity itself. Every public lateinit field is assigned
 * before those observers are registered. A banner ad for the same topic id is requested last.
 */
package com.seldatra.ilisten.story.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import ad.request.AdRequest
import com.seldatra.android.ad.view.ADBannerView
import app.loading.LoadingHelper as LoadingManager
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import app.settings.SettingsAccessor
import com.seldatra.ilisten.story.R
import app.story.callback.TopicHeaderObserver
import app.story.callback.TopicListCloseListener
import app.story.callback.TopicListDataObserver
import app.story.callback.TopicListNavigator
import app.story.callback.TopicListRefreshListener
import app.story.callback.TopicListReloadAction
import app.story.route.model.StoryRoute
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.story.ui.adapter.StoryListAdapter
import com.seldatra.ilisten.story.viewmodel.TopicListViewModel
import app.story.model.ChapterItem as AudioVO
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = "/story/topic/list")
class TopicListActivity: BaseActivity(R.layout.story_activity_topic_list_layout) {
    /**
     * ARouter's inject writes this field directly, so it must be a plain JVM field rather than a
     * Kotlin property.
     */
    @JvmField
    @Autowired(name = "schemeUri")
    var schemeUri: String? = null

    lateinit var topicParm: StoryRoute
    lateinit var topicListViewModel: TopicListViewModel
    lateinit var loadManager: LoadingManager
    lateinit var storyListAdapter: StoryListAdapter

    private val cardLrSpace by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_topic_list_card_l_r_space)
    }
    private val cardTbSpace by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_topic_list_card_t_b_space)
    }
    private val audioCardTbSpace by lazy {
        resources.getDimensionPixelOffset(R.dimen.sty_audio_list_card_t_b_space)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        val scheme = schemeUri
        // A missing URI becomes an empty string, so topicParm is always initialized even when the
        // screen is opened without a scheme.
        this.topicParm = StoryRoute(scheme?:"")
        //标题
        val mTitle = findViewById<TextView>(R.id.mTitle)
        // A null or empty title is shown as empty text rather than the string "null".
        mTitle.text = this.topicParm.getQueryParam("title").takeIf {
            !TextUtils.isEmpty(it)
        }?:""

        findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener(TopicListCloseListener(this))
        val mSmartRefresh = findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)

        //loading管理 ***********
        this.loadManager = LoadingManager.Builder(mSmartRefresh).apply {
            // Retrying is delegated to a separate action object that is given this activity.
            retryAction = TopicListReloadAction(this@TopicListActivity)
        }.build()

        //adapter 点击对象 //recyclerview
        val onRecyclerViewItemClickListener = object : OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, i: Int) {
                // The cast throws if the clicked view's tag is not a ChapterItem.
                val storyInfo = item.tag as AudioVO

                // Opens the prepare screen for the tapped story and marks it as coming from
                // "special", the same way the fragment does.
                ARouter.getInstance().build("/story/prepare")
                    .withString("storyId", storyInfo.id)
                    .withString("from", "special")
                    .navigation(this@TopicListActivity)
            }
        }
        this.storyListAdapter = StoryListAdapter(this, onRecyclerViewItemClickListener)

        findViewById<RecyclerView>(R.id.mAudioListRv).apply {
            adapter = this@TopicListActivity.storyListAdapter
            addItemDecoration(SpaceItemDecoration(cardLrSpace, cardLrSpace, 0, cardTbSpace))
            // Two columns here, against four in TopicListFragment.
            layoutManager = GridLayoutManager(this@TopicListActivity, 2)
        }

        mSmartRefresh.setOnLoadMoreListener(TopicListRefreshListener(this))

        this.topicListViewModel =  ViewModelProvider(this).get(TopicListViewModel::class.java)
        this.topicListViewModel.topicResult.observe(this, TopicListDataObserver(this))
        this.topicListViewModel.topicDetail.observe(this, TopicHeaderObserver(this))
        // The route goes to the view model before the topic id is posted. postValue delivers on
        // the main thread after onCreate returns, so topicId observers see the id only afterwards.
        this.topicListViewModel.setTopicParam(topicParm)
        this.topicListViewModel.topicId.postValue(this.topicParm.storyId)

        val adBannerView = findViewById<ADBannerView>(R.id.mTopicAD)
        val builder = AdRequest.Builder().apply {
            // Falls back to 8 when there is no settings provider or its mode is null.
            setAge(SettingsAccessor.provider?.mode ?: 8)
            position = "hd_special"
            topicId = this@TopicListActivity.topicParm.storyId
        }
        // The banner is bound to this activity's lifecycle and given its listener before the
        // request is built and loaded.
        builder.let {
            adBannerView.bindLifecycle(this)
            adBannerView.attachListener(TopicListNavigator(this))
            adBannerView.onLoadAd(it.create())
        }
    }
}
