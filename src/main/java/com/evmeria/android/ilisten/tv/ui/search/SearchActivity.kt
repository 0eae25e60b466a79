/*
 * Lets the user start a search by typing, by picking a hot word, or by picking a past search, and
 * hands the keyword to SearchResultActivity. Every entry point goes through saveAndSearch, which
 * stores a history record, opens the results screen and logs an analytics event. Hot words come
 * from the server until one fetch returns a non-empty list. That list is cached through
 * SearchDbHelper and read from there on later visits, and also whenever the server fails or
 * returns nothing. History is re-read in onResume, so a search made here is listed when the user
 * comes back.
 */
package com.evmeria.android.ilisten.tv.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle

import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.AppSettings
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.analytics.Analytics
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.network.SearchApi
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.bean.HotKeyWordBean
import com.evmeria.android.ilisten.tv.bean.HotKeyWordListBean
import com.evmeria.android.ilisten.tv.bean.SearchHistoryBean
import com.evmeria.android.ilisten.tv.db.search.SearchDbHelper
import com.evmeria.android.ilisten.tv.db.search.SearchHistoryEntity
import com.evmeria.android.ilisten.tv.db.search.SearchKeywordEntity
import com.evmeria.android.ilisten.tv.utils.EditTextWatcher
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.view.MyFlowLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

class SearchActivity : BaseActivity() {
    /**
     * Set from the intent in initData; when true, the prefilled keyword is searched at once with
     * language 2.
     */
    private var autoSearch = false
    private var keyword: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_search_audios_layout
    }

    override fun initViews() {
        // The back button is shown and wired to onBackPressed only when AppConfig.showBackButton
        // is true; otherwise it is removed from the layout with GONE.
        if (AppConfig.showBackButton)
        {findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener { onBackPressed() }
        }
        else{findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.GONE}


        // The search icon and the search button below do the same thing: trim the field and run a
        // "custom" search with language 1. A blank field trims to empty and is rejected by
        // saveAndSearch.
        findViewById<ImageView>(R.id.search_iv).setOnClickListener {
            val searchTxt = findViewById<AppCompatEditText>(R.id.search_edit).text?.toString()?.trim()
            saveAndSearch(searchTxt, 1, "custom")
        }

        findViewById<TextView>(R.id.search_Btn).setOnClickListener {
            val searchTxt = findViewById<AppCompatEditText>(R.id.search_edit).text?.toString()?.trim()
            saveAndSearch(searchTxt, 1, "custom")
        }

        // The watcher is given this activity, the same edit field and the value 8.
        findViewById<AppCompatEditText>(R.id.search_edit).addTextChangedListener(EditTextWatcher(this,findViewById(R.id.search_edit),8))

        // Only IME_ACTION_SEARCH is consumed. Returning false for any other action leaves it to
        // the editor's default handling.
        findViewById<AppCompatEditText>(R.id.search_edit).setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val searchTxt = findViewById<AppCompatEditText>(R.id.search_edit).text.toString().trim()
                    saveAndSearch(searchTxt, 1, "custom")
                    return@setOnEditorActionListener true
                }
            }
            false

        }

        loadHotWords()

        // Items are the HotKeyWordBean objects given to setHotWordsItems in showHotWords, which is
        // why the cast holds. Hot-word searches use language 0, and the keyword is not trimmed.
        findViewById<MyFlowLayout>(R.id.hotSearch_gv).setOnItemClickListener{
            pos ,target ->
            if (target != null) {
                val bean = target as HotKeyWordBean
                saveAndSearch(bean.keyword, 0, "hot")
            }
        }

        // A history item is searched again with the language stored with it, so repeating a search
        // keeps its original language value.
        findViewById<MyFlowLayout>(R.id.searchview_history_gv).setOnItemClickListener {
            pos,target->
            if (target != null) {
                val bean = target as SearchHistoryBean

                saveAndSearch(bean.content, bean.language, "history")
            }
        }

    }


    /**
     * Once hotWordsLoaded is true, the server is skipped. Results are observed on the main thread,
     * and AutoDispose cuts the subscription at ON_DESTROY so callbacks never touch a destroyed
     * activity.
     */
    private fun loadHotWords() {
        if (!hotWordsLoaded) {
            RetrofitClient.getInstance().create(SearchApi::class.java)
                    .getHotWords(10,AppConfig.userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(HotWordsMapper)
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ hotwords->
                        if(hotwords.isEmpty()){

                            // An empty server list falls back to the database and leaves
                            // hotWordsLoaded false, so the next visit asks the server again. The
                            // error callback below falls back the same way.
                            loadHotWordsFromDb()
                        }
                        else {
                            // This is the only place the flag becomes true, and only after a
                            // non-empty list was received.
                            hotWordsLoaded = true
                            showHotWords(hotwords)
                            // Each hot word is copied into a SearchKeywordEntity under the current
                            // user id. That is the same id loadHotWordsFromDb reads with, so the
                            // cached words can be shown later.
                            val kwlist = ArrayList<SearchKeywordEntity>()
                            for (hot in hotwords) {
                                val key = SearchKeywordEntity()
                                key.setUserId(AppConfig.userId.toString())
                                key.setHighlight(hot.is_highlight)
                                key.setKeyword(hot.keyword)
                                kwlist.add(key)
                            }
                            SearchDbHelper.saveKeywords(kwlist, null)
                        }
                    },{
                        //本地
                        loadHotWordsFromDb()
                    })
        } else {
            loadHotWordsFromDb()
        }
    }

    /**
     * Wraps the response's data in one ArrayList, which is emitted as a single item. Null data
     * becomes an empty list, which sends loadHotWords to the database fallback. It runs after
     * observeOn, so it executes on the main thread.
     */
    private object HotWordsMapper : Function<HotKeyWordListBean, ObservableSource<ArrayList<HotKeyWordBean>>> {

        @Throws(Exception::class)
        override fun apply(hotKeyWordListBean: HotKeyWordListBean): ObservableSource<ArrayList<HotKeyWordBean>> {
            val list = ArrayList<HotKeyWordBean>()
            val data = hotKeyWordListBean.data
            if (data != null) {
                for (bean in data) {
                    list.add(bean)
                }
            }
            return Observable.fromArray(list)
        }
    }

    private fun loadHotWordsFromDb() {
        showHotWords(SearchDbHelper.getHotWords(AppConfig.userId.toString()))

    }

    /**
     * The title and the flow layout are hidden or shown together, so a header is never left above
     * an empty list.
     */
    private fun showHotWords(hotwords: List<HotKeyWordBean>?) {
        if (hotwords == null || hotwords.isEmpty()) {
            findViewById<TextView>(R.id.hotSearch_title).visibility = View.GONE
            findViewById<MyFlowLayout>(R.id.hotSearch_gv).visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.hotSearch_title).visibility = View.VISIBLE
        findViewById<MyFlowLayout>(R.id.hotSearch_gv).visibility = View.VISIBLE
        findViewById<MyFlowLayout>(R.id.hotSearch_gv).setStyle(AppConfig.flowStyle).setHotWordsItems(hotwords)
    }

    /**
     * Called from onResume. Reloads up to the history passed to getHistory with null and 8, and
     * hides the section when nothing comes back.
     */
    private fun showSearchHistory() {
        val history = SearchDbHelper.getHistory(null, 8)
        if (history == null || history.isEmpty()) {
            findViewById<MyFlowLayout>(R.id.searchview_history_gv).visibility = View.GONE
            findViewById<TextView>(R.id.search_history_title).visibility = View.GONE
            return
        }

        findViewById<TextView>(R.id.search_history_title).visibility = View.VISIBLE
        findViewById<MyFlowLayout>(R.id.searchview_history_gv).visibility = View.VISIBLE
        findViewById<MyFlowLayout>(R.id.searchview_history_gv).setStyle(AppConfig.flowStyle).setHistoryItems(history)
    }

    /**
     * Rejects null or empty text with a toast before anything is stored. For example, "  jazz "
     * from the field arrives here as "jazz". The history is saved before the results screen opens,
     * so showSearchHistory in onResume lists it on return.
     */
    private fun saveAndSearch(txt: String?, language: Int, reason: String) {
        if (txt == null || txt.isEmpty()) {
            ToastUtils.show(this, "关键词不能为空")
            return
        }
        val history = SearchHistoryEntity()
        history.content = txt
        history.language = language
        history.timestamp = System.currentTimeMillis()
        // type and status are always written as 0 and 1 from this screen.
        history.type = 0
        history.status = 1
        SearchDbHelper.saveHistory(history, null)
        openResults(txt, language)
        // reason is "custom", "hot" or "history", depending on the entry point that called.
        Analytics.logSearch("works", txt, reason)
    }

    private fun openResults(txt: String?, language: Int) {
        SearchResultActivity.startSearchResult(this@SearchActivity, txt, language)
    }


    /**
     * Reads the extras written by launch, so the key names here must match those used there.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val intent = intent
        keyword = intent.getStringExtra("key")
        autoSearch = intent.getBooleanExtra("parm_auto_search", false)
        // A null keyword leaves the field empty.
        findViewById<AppCompatEditText>(R.id.search_edit).setText(keyword)
        // The stored hint is used unless it is null or empty; otherwise a built-in default text is
        // shown.
        val searchHint = AppSettings.PrefsHelper.getSearchHint()
        findViewById<AppCompatEditText>(R.id.search_edit).hint =
                if (searchHint.isNullOrEmpty()) "今天想听什么" else AppSettings.PrefsHelper.getSearchHint()
        if (autoSearch) {
            val searchTxt = findViewById<AppCompatEditText>(R.id.search_edit).text?.toString()?.trim()
            // If the launch asked for auto-search but the key was empty, saveAndSearch only shows
            // its toast, and no results screen opens.
            saveAndSearch(searchTxt, 2, "custom")
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here instead of in initViews picks up searches saved while the results screen
        // was on top.
        showSearchHistory()
    }


    companion object SearchLauncher {

        // Once hot words have been fetched from the server, later visits read them from the local database
        private var hotWordsLoaded = false

        /**
         * Lets other code clear the cache flag, so the next loadHotWords fetches from the server
         * again.
         */
        fun setHotWordsLoaded(hotWordsLoaded:Boolean){
            SearchActivity.hotWordsLoaded = hotWordsLoaded
        }

        /**
         * Starts this screen with an optional prefilled keyword; when auto is true, initData
         * searches that keyword immediately.
         */
        fun launch(context: Context, key: String?, auto: Boolean) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("key", key)
            intent.putExtra("parm_auto_search", auto)
            context.startActivity(intent)
        }

    }

}
