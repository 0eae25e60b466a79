/*
 * Search screen for audio stories, opened through the "/story/search" route with an optional
 * keyword. onCreate wires the hot-key list, the history controls and the result list, then
 * registers observer objects on SearchAudioVM's LiveData. Those observers and the click and
 * refresh listeners all take this activity as an argument. Order matters in onCreate: ARouter
 * fills keyWord before the search view reads it, and the observers are registered before
 * parameters are posted, history is loaded or a search starts. Voice search runs in a separate
 * screen, whose text comes back through onActivityResult.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.adapter.HotKeyRecycleAdapter
import com.seldatra.ilisten.story.ui.adapter.SearchResultAdapter
import com.seldatra.ilisten.story.viewmodel.SearchAudioVM
import app.common.AppConstants
import app.core.lib.ui.loading.LoadingManager
import app.settings.SettingsAccessor
import app.story.callback.SearchAudioHotKeysObserver
import app.story.callback.SearchAudioRefreshListener
import app.story.callback.SearchHistoryObserver
import app.story.callback.SearchQueryListener
import app.story.callback.SearchRefreshListener
import app.story.callback.SearchResultClickListener
import app.story.callback.SearchResultObserver
import app.story.callback.StoryPrefetchClickListener
import app.story.model.ChapterIndex
import app.story.route.model.SearchKeyword
import app.story.ui.listener.SearchHistoryAdapter
import app.util.CommonUtils
import kotlinx.android.synthetic.main.activity_search_audio_layout.*
import unnamed.SearchClickListener

@Route(path = "/story/search")
class SearchAudioActivity : BaseActivity(R.layout.activity_search_audio_layout) {

    private val defaultPageSize = 7
    private val hotKeys: MutableList<ChapterIndex.ChapterIndexEntry> = mutableListOf()
    lateinit var mSearchHotKeyRecycleAdapter: HotKeyRecycleAdapter
    lateinit var mCustomLoadManager: LoadingManager
    private var searchHelper: SearchHistoryAdapter? = null
    lateinit var mSearchResultAdapter: SearchResultAdapter
    lateinit var mSearchAudioViewModel: SearchAudioVM
    lateinit var mSearchParm: SearchKeyword

    @Autowired(name = "key")
    @JvmField
    var keyWord: String = ""

    /**
     * Shows or hides the history title, delete button and tag layout together. GONE is used so the
     * hidden views give up their layout space.
     */
    fun setSearchHistoryVisible(visible: Boolean) {
        if (visible) {
            this.mSearchHistoryTitle.visibility = View.VISIBLE
            this.mSearchHistoryDeleteBtn.visibility = View.VISIBLE
            this.mTagFlowLayout.visibility = View.VISIBLE
        } else {
            this.mSearchHistoryTitle.visibility = View.GONE
            this.mSearchHistoryDeleteBtn.visibility = View.GONE
            this.mTagFlowLayout.visibility = View.GONE
        }
    }

    /**
     * Hot-key counterpart of setSearchHistoryVisible, switching the title, refresh button and list
     * together.
     */
    fun setHotKeyVisible(visible: Boolean) {
        if (visible) {
            this.mHotKeyTitle.visibility = View.VISIBLE
            this.mHotkeyRefreshBtn.visibility = View.VISIBLE
            this.mHotKeyRecycleView.visibility = View.VISIBLE
        } else {
            this.mHotKeyTitle.visibility = View.GONE
            this.mHotkeyRefreshBtn.visibility = View.GONE
            this.mHotKeyRecycleView.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result from any launched screen is ignored.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // result of the voice input page
            101 -> {
                // A missing or empty keyword returns early, so no blank search is started.
                val keyword = data?.getStringExtra("voice_key_word")
                if (keyword.isNullOrEmpty())
                    return
                // The recognized text goes through the search view, just as a typed query would,
                // with "voice" as the second argument.
                mSearchView.performSearch(keyword, "voice")
                return
            }
            else -> {
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before setKeyWord below, or the search view would get the empty
        // default.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // 加载转轮
        mCustomLoadManager = LoadingManager.LoadingManagerBuilder(mContainer).apply {
            setRetryAction(SearchAudioRefreshListener(this@SearchAudioActivity))
        }.build()

        this.mSearchHotKeyRecycleAdapter = HotKeyRecycleAdapter()
        mHotKeyRecycleView.adapter = this.mSearchHotKeyRecycleAdapter
        // Nested scrolling is off, so this list scrolls with its parent rather than on its own.
        mHotKeyRecycleView.isNestedScrollingEnabled = false
        mHotKeyRecycleView.layoutManager = LinearLayoutManager(this)
        CommonUtils.bindLongClickListener(mHotKeyRecycleView, object :
            OnRecyclerViewItemClickListener() {
            override fun onItemClick(item: View, position: Int) {
                // The clicked position indexes the adapter's current items, and that entry's name
                // is searched with "hotKey" as the second argument.
                mSearchView.performSearch(this@SearchAudioActivity.mSearchHotKeyRecycleAdapter.items[position].name!!, "hotKey")
            }
        })
        mHotkeyRefreshBtn.setOnClickListener(SearchClickListener(0 , this))
        mSearchHistoryDeleteBtn.setOnClickListener(StoryPrefetchClickListener)
        mBackBtn.setOnClickListener(SearchClickListener(1 , this))
        val callback = SearchResultClickListener(this)
        mSearchResultAdapter = SearchResultAdapter(callback)
        mSearchResultRv.adapter = mSearchResultAdapter
        mSmartRefresh.s(SearchRefreshListener(this))

        mSearchView.listener = SearchQueryListener(this)
        mSearchView.setKeyWord(keyWord)
        mSearchView.setHint(AppConstants.searchPlaceholder)
        // Built from what the search view holds after setKeyWord, so it carries the injected
        // keyword.
        mSearchParm = SearchKeyword(mSearchView.getSearchKeyWord())
        mSearchAudioViewModel = ViewModelProvider(this).get(SearchAudioVM::class.java)
        // The view model's searchResult LiveData is delivered to SearchAudioHotKeysObserver.
        mSearchAudioViewModel.searchResult.observe(this, SearchAudioHotKeysObserver(this))

        // 搜索历史
        mSearchAudioViewModel.searchSource.historyList.observe(this, SearchHistoryObserver(this))

        // 下侧展示列表的搜索结果
        mSearchAudioViewModel.keywordResult.observe(this, SearchResultObserver(this))

        // The mode comes from the settings provider and falls back to 8 when no provider is set.
        val mode = SettingsAccessor.provider?.getMode() ?: 8
        // postValue hands the mode and a null second slot to the view model asynchronously, on the
        // main thread.
        mSearchAudioViewModel.searchParams.postValue(arrayOf(mode, null))
        mSearchAudioViewModel.searchSource.loadHistory()
        // A search starts on open only when a keyword was passed in. An empty one leaves just
        // history and hot keys showing.
        if (mSearchParm.keyword.isNotEmpty()) {
            mSmartRefresh.q(true)
            mSearchAudioViewModel.search(mSearchParm)
        }
    }
}
