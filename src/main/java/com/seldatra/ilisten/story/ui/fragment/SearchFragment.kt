/*
 * Runs a search screen. It shows hot-search bubbles, history tags, a ranking ViewPager with tabs
 * and an ad slot, and hosts a child result fragment once a keyword is committed. Every search path
 * ends in searchKeyword, whether typed, spoken, from history, from a hot item or from the keyword
 * argument. searchKeyword picks a tab in the activity-scoped SearchTabVM, notifies both search
 * view models and swaps in the result fragment. View-model flows drive the hint, history and
 * bubble views, and status-bar height callbacks place the guideline, margins and paddings used for
 * layout.
 */
package com.seldatra.ilisten.story.ui.fragment

import app.account.AccountManager
import ad.AdBuilder
import adlistener.AdListener
import adparams.AdOptions
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.common.util.permission.PermissionHelper
import com.seldatra.android.common.util.permission.PermissionRequest
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.widget.flowlayout.TagFlowLayout
import com.seldatra.ilisten.base.utils.SoftInputHelper
import com.seldatra.ilisten.base.utils.SoftInputUtils
import com.seldatra.ilisten.service.ISpeechService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StyFragmentSearchBinding
import com.seldatra.ilisten.story.ui.SpeechActivity
import com.seldatra.ilisten.story.ui.adapter.TagAdapter
import com.seldatra.ilisten.story.ui.view.HotSearchItem
import com.seldatra.ilisten.story.ui.view.SearchView
import com.seldatra.ilisten.story.viewmodel.SearchKeyVM
import com.seldatra.ilisten.story.viewmodel.SearchTabVM
import com.seldatra.ilisten.story.viewmodel.SearchVM
import com.seldatra.ilisten.story.viewmodel.SearchVM.SearchState
import config.FeatureFlags
import kotlinx.coroutines.launch
import router.RouterHelper
import tracker.EventTracker
import vo.HotTag
import kotlin.math.roundToInt

/**
 * 搜索界面
 */
class SearchFragment : Fragment(), SoftInputHelper.SoftInputListener {

    /**
     * Argument keys written by newInstance and read back in initViews and loadData.
     */
    companion object {
        private const val KEYWORD_ARG = "keyword"
        private const val TITLE_TEXT_SIZE_ARG = "titleTextSize"

        /**
         * Always attaches a Bundle, even an empty one, so arguments is non-null for instances
         * built here. A missing title size then reads as 0 in initViews and selects the
         * single-page layout.
         */
        fun newInstance(keyword: String? = null, titleTextSize: Int? = null): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            if (keyword != null) {
                bundle.putString(KEYWORD_ARG, keyword)
            }
            if (titleTextSize != null) {
                bundle.putInt(TITLE_TEXT_SIZE_ARG, titleTextSize)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView. Each later view access assumes onCreateView has already run.
     */
    private lateinit var binding: StyFragmentSearchBinding
    /**
     * Registered in initViews. The Activity Result API requires registration before the fragment
     * reaches STARTED, so it must stay on the onViewCreated path.
     */
    private lateinit var voiceLauncher: ActivityResultLauncher<String>
    /**
     * Scoped to this fragment, while the two view models below are activity-scoped and so shared
     * with other fragments of the same activity.
     */
    private val searchViewModel by viewModels<SearchVM>()
    private val searchKeyViewModel: SearchKeyVM by activityViewModels()
    private val searchTabViewModel: SearchTabVM by activityViewModels()
    private var searchResultFragment: SearchResultByTypeFragment? = null
    private val resultFragmentTag = "SearchResultFragment"

    /**
     * Resolved from a bool resource on first access and then cached; first access needs an
     * attached context. This flag gates the hot-search area, its refresh and the resultFlow
     * collection.
     */
    private val circlePackingVisible: Boolean by lazy {
        return@lazy if (requireContext().resources.getBoolean(R.bool.sty_cfg_search_circle_packing_visible)) {
            true
        } else {
            false
        }
    }

    /**
     * Cached resource flag, passed to every TagAdapter to decide whether history tags show a
     * delete control.
     */
    private val historyDeleteVisible: Boolean by lazy {
        return@lazy if (requireContext().resources.getBoolean(R.bool.sty_cfg_search_history_tag_delete_visible)) {
            true
        } else {
            false
        }
    }

    /**
     * Cached resource flag. It hides the title and changes how the search-bar margin and guideline
     * offsets are computed.
     */
    private val topTitleVisible: Boolean by lazy {
        return@lazy if (requireContext().resources.getBoolean(R.bool.sty_cfg_search_top_title_visible)) {
            true
        } else {
            false
        }
    }

    private val rightInStatusBar: Boolean by lazy {
        return@lazy if (requireContext().resources.getBoolean(R.bool.sty_cfg_search_fragment_right_be_in_status_bar)) {
            true
        } else {
            false
        }
    }

    /**
     * True only when the feature flag is on and the router returns an ISpeechService. It is
     * computed once, so later changes to either are not seen.
     */
    private val speechAvailable: Boolean by lazy {
        return@lazy FeatureFlags.isSpeechEnabled() && RouterHelper.getService(ISpeechService::class.java) != null
    }

    /**
     * Wraps binding.root, so first access must come after onCreateView. onDetach removes the
     * listener this fragment adds in initViews.
     */
    private val statusBarHelper: SoftInputHelper by lazy {
        SoftInputHelper(binding.root)
    }

    /**
     * 语音转换结果合约
     */
    class MyActivityResultContract : ActivityResultContract<String, String>() {

        /**
         * 输入类型String 跳转页面
         */
        override fun createIntent(context: Context, input: String): Intent {
            // The input string is ignored; every launch opens SpeechActivity.
            return Intent(context, SpeechActivity::class.java)
        }

        /**
         * 解析结果
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String {
            // Returns an empty string on cancel, on a missing intent or on a missing
            // "voice_key_word" extra. The launcher callback treats empty as no result.
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.getStringExtra("voice_key_word") ?: ""
            } else {
                ""
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = StyFragmentSearchBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Views and listeners are set up before the flows are collected, so the first emissions find
     * bound views. Initial data loads only on a fresh start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModel()
        // 非重建，加载下数据
        if (savedInstanceState == null) {
            loadData()
        } else if (findResultFragment() != null) {
            // On recreation the FragmentManager restores the tagged result fragment but not the
            // container visibility, so the container is shown again here.
            binding.searchResultContainer.visibility = View.VISIBLE
        }
        initTabs()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
        // Hides the soft keyboard whenever the fragment pauses, then requests a garbage
        // collection.
        System.gc()
    }

    override fun onDetach() {
        statusBarHelper.removeListener()
        super.onDetach()
    }

    override fun onStatusBarHeightChanged(statusBarHeight: Int) {
        // Forwards the height reported by SoftInputHelper to SoftInputUtils, together with this
        // fragment.
        SoftInputUtils.notifyStatusBarHeight(this, statusBarHeight)
    }

    override fun onWindowFocus() {
        // Relays a focus notification from SoftInputHelper to the host activity as a gain of
        // window focus.
        requireActivity().onWindowFocusChanged(true)
    }

    private fun initViews() {
        // Int? is null only when arguments is null. With a bundle from newInstance and no size
        // set, getInt gives 0, so isSingle becomes true. For example, 48 gives multi-page and a
        // 48px title.
        val titleTextSize = arguments?.getInt(TITLE_TEXT_SIZE_ARG)
        val isSingle = titleTextSize == null || titleTextSize <= 0

        // 搜索栏布局，要根据单页面、多页面展示做不同处理
        updateSearchViewMargins(isSingle)
        // Passes the immersive feature flag as the rightInStatusBar parameter. It is not the
        // resource flag of the same name.
        setupStatusBarPadding(FeatureFlags.isStatusBarImmersive(), isSingle)

        if (titleTextSize != null && titleTextSize > 0) {
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        }

        // Voice results run a search tagged "voice"; empty results from parseResult are dropped.
        voiceLauncher = registerForActivityResult(MyActivityResultContract()) { value ->
            if (!value.isNullOrEmpty()) {
                binding.searchView.search(value, "voice")
            }
        }
        binding.btnHistoryClear.setOnClickListener {
            searchViewModel.clearSearchHistory()
        }

        if (circlePackingVisible) {
            binding.grpAreaHotSearch.visibility = View.VISIBLE

            // Bubble taps go to handleSearchAction, which may route directly instead of searching.
            binding.circlePacking.setClickListener {
                handleSearchAction(it)
            }
            binding.btnHotSearchRefresh.setOnClickListener {
                searchViewModel.refreshHotSearch()
            }
        } else {
            binding.grpAreaHotSearch.visibility = View.GONE
        }

        binding.searchView.setup(requireActivity(), object : SearchView.Callback {
            override fun isSpeechAvailable(): Boolean {
                return speechAvailable
            }

            override fun isSearchVisible(): Boolean {
                return FeatureFlags.isSearchVisible()
            }

            override fun onSearchBoxClear() {
                // Clearing the box drops the result fragment and resets the shared keyword so
                // other observers see the cleared state.
                removeSearchResultFragment()
                searchKeyViewModel.clearSearch()
            }

            override fun onStartSpeech() {
                // Opens the speech screen with slide animations only when RECORD_AUDIO is granted.
                requestRecordPermission { result ->
                    if (result) {
                        // 语音转换
                        voiceLauncher.launch(
                            "", ActivityOptionsCompat.makeCustomAnimation(
                                requireActivity(),
                                R.anim.slide_in_up,
                                R.anim.slide_out_down
                            )
                        )
                    }
                }
            }

            // The search runs inside the fragment's lifecycleScope once the lifecycle is at least
            // CREATED. The type string becomes the flag that searchKeyword maps to a tab.
            override fun onCommitKeyWord(keyWord: String, type: String) {
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        searchKeyword(keyWord, type)
                    }
                }
            }
        })

        // Registers this fragment for status-bar height and focus callbacks; onDetach removes it.
        statusBarHelper.addListener(this)
    }

    private fun requestRecordPermission(result: (Boolean) -> Unit) {
        // Passes request code 1111 and hands the callback only the granted or denied result.
        PermissionHelper.requestPermission(
            requireActivity(),
            PermissionRequest(android.Manifest.permission.RECORD_AUDIO),
            1111
        ) {
            result(it.isGranted())
        }
    }

    /**
     * A non-empty data() string is opened as a route. Otherwise the item's default key is searched
     * with the "hotKey" tag. A null item or a null default key does nothing.
     */
    private fun handleSearchAction(searchItem: HotSearchItem?) {
        val keyword = searchItem?.data()?.takeIf { it.isNotEmpty() }

        if (keyword != null) {
            RouterHelper.open(requireContext(), keyword)
        } else {
            searchItem?.defaultSearchKey()?.also {
                binding.searchView.search(it, "hotKey")
            }
        }
    }

    /**
     * Loads the "hd_search_activity" ad slot for the current account, tied to this fragment's
     * lifecycle.
     */
    private fun initAd() {
        AdBuilder()
            .setAdView(binding.mSearchAD)
            .setOptions(
                AdOptions.Builder()
                    .setAccountId(AccountManager.getAccountId())
                    .setPositionId("hd_search_activity")
                    .build()
            )
            .setLifecycleOwner(this)
            .setListener(object : AdListener {
                override fun onAdShow() {
                    binding.grpAdSearch.visibility = View.VISIBLE
                    // Showing or hiding the ad resizes adSpace in dp. At density 2.75, 8 gives
                    // 22px and 18 gives 49.5, which rounds to 50px.
                    updateGuidelinesFor(8)
                }

                override fun onAdClick(uri: String) {
                    // Logs the click event before routing to the ad's uri.
                    EventTracker.Builder(requireContext())
                        .setEventName("search_pg_ad")
                        .build()
                        .send()
                    RouterHelper.open(requireContext(), uri)
                }

                override fun onAdHide() {
                    binding.grpAdSearch.visibility = View.GONE
                    updateGuidelinesFor(18)
                }
            })
            .load()
    }

    /**
     * Called only on a fresh creation, so a restored fragment does not refetch hot search, repeat
     * the keyword search or reload the ad.
     */
    private fun loadData() {
        if (circlePackingVisible) {
            searchViewModel.refreshHotSearch()
        }
        // Waits until STARTED so the keyword search's launchWhenResumed transaction can follow.
        lifecycleScope.launchWhenStarted {
            //跳转到当前页面，自动填充输入框的关键词并搜索
            arguments?.getString(KEYWORD_ARG)?.let {
                if (it.isNotEmpty()) {
                    searchKeyword(it)
                }
            }
        }
        //加载广告
        initAd()
    }

    private fun initViewModel() {
        // Each collector is bound to the view lifecycle, so it stops with the view and restarts
        // with a new one. Every emission updates both the hint and the history tags.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            searchViewModel.keysStateFlow.collect {
                applyHintText(it.defaultSearchKey)

                applyHotTags(it.historyList)
            }
        }
        if (circlePackingVisible) {
            // Bubble states are collected only when the hot-search area exists, matching the guard
            // in loadData.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                searchViewModel.resultFlow.collect {
                    dispatchUiState(it)
                }
            }
        }

        //观察搜索词变化，更新搜索栏
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Every emitted keyword, including those produced by searchKeyword or clearSearch, is
            // written back into the search box.
            searchKeyViewModel.searchKeyFlow.collect {
                binding.searchView.setKeyWord(it)
            }
        }
    }

    /**
     * LoadingState disables refresh and spins its icon. SuccessState sets bubbles and re-enables
     * after a delay. ErrorState re-enables at once.
     */
    private fun dispatchUiState(state: SearchState) {
        when (state) {
            is SearchState.LoadingState -> {
                binding.btnHotSearchRefresh.isEnabled = false
                val loadingAnim =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.cmm_anim_loading)
                binding.icoHotSearchRefresh.startAnimation(loadingAnim)
            }
            is SearchState.SuccessState -> {
                // Posted so setItems runs after the current layout pass. An empty list keeps the
                // bubbles already shown.
                binding.circlePacking.post {
                    if (state.data.isNotEmpty()) {
                        binding.circlePacking.setItems(state.data)
                    }
                }
                // The spin keeps running for 200ms after success before refresh is enabled again.
                binding.icoHotSearchRefresh.postDelayed({
                    binding.icoHotSearchRefresh.clearAnimation()
                    binding.btnHotSearchRefresh.isEnabled = true
                }, 200L)
            }
            is SearchState.ErrorState -> {
                binding.btnHotSearchRefresh.isEnabled = true
                binding.icoHotSearchRefresh.clearAnimation()
            }
        }
    }

    private fun applyHintText(hotKey: String?) {
        binding.searchView.setHint(hotKey)
    }

    private var tagAdapter: TagAdapter? = null

    /**
     * Builds a new adapter on each history emission, replacing the previous one. Deleting with a
     * null key is ignored.
     */
    private fun applyHotTags(list: List<HotTag>) {
        tagAdapter = TagAdapter(list, isHistoryTagDeleteVisible(), object : TagAdapter.OnDelClickListener {
            override fun onDelClick(key: String?) {
                searchViewModel.removeSearchHistory(key ?: return)
            }
        })
        binding.historyFlowLayout.let {
            it.setAdapter(tagAdapter)
            it.setOnTagClickListener(TagFlowLayout.OnTagClickListener { _, position, _ ->

                tagAdapter?.getItem(position)?.keyword()?.takeIf { item -> item.isNotEmpty() }?.let { key ->
                    binding.searchView.search(key, "histroy")
                    return@OnTagClickListener true
                }

                false
            })

            // The empty-history hint tracks the list passed in, not the adapter's count.
            if (list.isEmpty()) {
                binding.hintHistoryEmpty.visibility = View.VISIBLE
            } else {
                binding.hintHistoryEmpty.visibility = View.GONE
            }
        }
    }

    private fun isHistoryTagDeleteVisible(): Boolean {
        return historyDeleteVisible
    }

    /**
     * Finds the result fragment by the tag used in showSearchResultFragment, including one
     * restored after recreation.
     */
    private fun findResultFragment(): Fragment? {
        return this.childFragmentManager.fragments.find {
            it.tag == resultFragmentTag
        }
    }

    private fun initTabs() {
        // The page count follows SearchTabVM.defaultTabs, and each page is a rank list built from
        // its position.
        binding.topViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return searchTabViewModel.defaultTabs.size
            }

            override fun createFragment(position: Int): Fragment {
                return SearchRankListFragment.newInstance(position)
            }
        }

        // Child 0 of a ViewPager2 is its internal RecyclerView, so this turns off its overscroll
        // glow.
        binding.topViewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        // Only positions 0 and 1 get titles; any further tab is left without text.
        TabLayoutMediator(binding.topTabLayout, binding.topViewPager) { tab, position ->
            if (position == 0) {
                tab.setText(R.string.sty_rank_by_hot_audio)
            } else if (position == 1) {
                tab.setText(R.string.sty_rank_by_hot_video)
            }
            // 消费掉 tab 的长按事件
            tab.view.setOnLongClickListener {
                return@setOnLongClickListener true
            }

        }.attach()

        binding.topTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    /**
     * 调整标题导航布局
     */
    private fun updateSearchViewMargins(isSingle: Boolean) {
        // The title's visibility follows the resource flag in both layouts; margins change only in
        // single-page mode.
        binding.txtTitle.visibility = if (topTitleVisible) View.VISIBLE else View.GONE
        if (isSingle) {
            binding.searchView.let {
                val layoutParams = binding.searchView.layoutParams as ConstraintLayout.LayoutParams
                // With the title hidden, the status-bar height replaces the left margin. Top,
                // right and bottom margins are kept.
                val leftMargin =
                    if (topTitleVisible) layoutParams.leftMargin else ViewUtils.statusBarHeight(
                        requireActivity()
                    )
                layoutParams.setMargins(
                    leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * 按 dp 值设置 adSpace 的高度
     */
    private fun updateGuidelinesFor(topMargin: Int) {
        val layoutParams = binding.adSpace.layoutParams
        // Converts dp to pixels with the screen density and rounds to the nearest pixel.
        layoutParams.height = (topMargin * resources.displayMetrics.density).roundToInt()
        binding.adSpace.layoutParams = layoutParams
    }

    /**
     * 计算并更新 tabGuideline 的位置
     */
    private fun updateGuidelines(adVisible: Boolean, isSingle: Boolean, offsetTop: Int) {
        // With adVisible, single-page mode offsets by the full status-bar height when the title
        // shows. Otherwise it centres the search bar in the status-bar height. Multi-page mode
        // centres it in the title-area height.
        val tabTopOffset = if (adVisible) {
            if (isSingle) {
                val adTitleTopOffset =
                    if (topTitleVisible) ViewUtils.statusBarHeight(requireActivity()) else {
                        ((ViewUtils.statusBarHeight(requireActivity()) - binding.searchView.layoutParams.height) / 2f).roundToInt()
                    }
                offsetTop + adTitleTopOffset
            } else {
                val offset =
                    requireContext().resources.getDimensionPixelSize(R.dimen.sty_search_title_area_height)
                offsetTop + ((offset - binding.searchView.layoutParams.height) / 2f).roundToInt()
            }
        } else {
            // Without an ad the offset comes from calculateGuidelineOffset, which may also move
            // the title.
            calculateGuidelineOffset(isSingle, offsetTop)
        }
        // 更新 tabGuideline 的位置
        binding.vTb.setGuidelineBegin(tabTopOffset)
    }

    /**
     * 处理状态栏
     */
    private fun setupStatusBarPadding(
        rightInStatusBar: Boolean, isSingle: Boolean,
    ) {
        // The immersive path only places the guideline, with no offset. Margins, padding and the
        // buffer view are set only in the height callback below.
        if (rightInStatusBar) {
            // 状态栏
            updateGuidelines(true, isSingle, 0)
        } else {
            // The callback receives the status-bar height, and every layout change below depends
            // on it.
            ViewUtils.onStatusBarHeight(requireContext()) { height ->
                updateGuidelines(false, isSingle, height)

                // 设置热门搜索区域的上边距
                val topSearchLayoutParams =
                    binding.areaHotSearch.layoutParams as ConstraintLayout.LayoutParams
                topSearchLayoutParams.setMargins(
                    topSearchLayoutParams.leftMargin,
                    height,
                    topSearchLayoutParams.rightMargin,
                    topSearchLayoutParams.bottomMargin
                )
                binding.areaHotSearch.layoutParams = topSearchLayoutParams

                if (!isSingle) {
                    // Uses the resource flag, not the parameter. It centres clRight's content in
                    // the title area and skips the buffer view.
                    if (this@SearchFragment.rightInStatusBar) {
                        val offset =
                            requireContext().resources.getDimensionPixelSize(R.dimen.sty_search_title_area_height)
                        // 调整 clRight 的顶部内边距
                        val titlePadding =
                            ((offset - binding.searchView.layoutParams.height) / 2f).roundToInt()
                        binding.clRight.setPadding(
                            binding.clRight.paddingLeft,
                            binding.clRight.paddingTop + titlePadding,
                            binding.clRight.paddingRight,
                            binding.clRight.paddingBottom
                        )
                        return@onStatusBarHeight
                    }
                    // Adds a white view of status-bar height that is constrained horizontally to
                    // scrollView, then pads clRight by the same height.
                    binding.root.addView(View(requireContext()).apply {
                        // 动态给scrollView 上方添加状态栏buffer背景
                        setBackgroundColor(Color.WHITE)
                        layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                            height
                        ).apply {
                            leftToLeft = binding.scrollView.id
                            rightToRight = binding.scrollView.id
                        }
                    })
                    // 调整 clRight 的顶部内边距
                    binding.clRight.setPadding(
                        binding.clRight.paddingLeft,
                        binding.clRight.paddingTop + height,
                        binding.clRight.paddingRight,
                        binding.clRight.paddingBottom
                    )
                }
            }
        }
    }

    /**
     * 根据条件计算 tabTopOffset 的值
     */
    private fun calculateGuidelineOffset(isSingle: Boolean, offsetTop: Int): Int {
        // Single-page mode returns a value from the status-bar height only. For example, 72px with
        // a 40px bar and the title hidden gives (72-40)/2 = 16.
        return if (isSingle) {
            if (topTitleVisible) {
                ViewUtils.statusBarHeight(requireActivity())
            } else {
                val titleTopOffset = ViewUtils.statusBarHeight(requireActivity())
                ((titleTopOffset - binding.searchView.layoutParams.height) / 2f).roundToInt()
            }
        } else if (topTitleVisible) {
            // Multi-page mode with a title moves the title down by offsetTop and returns 0 for the
            // guideline.
            binding.txtTitle.let {
                val layoutParams = binding.txtTitle.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    offsetTop,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                binding.txtTitle.layoutParams = layoutParams
            }
            0
        } else {
            val titleTopOffset = offsetTop.toFloat()
            val offset =
                requireContext().resources.getDimensionPixelSize(R.dimen.sty_search_title_area_height)
            // Example: offsetTop 63, title area 140, search bar 100 gives 63 + 20 = 83.
            return (titleTopOffset + (offset - binding.searchView.layoutParams.height) / 2f).roundToInt()
        }
    }

    /**
     * 搜索结果展示
     */
    private fun searchKeyword(keyWord: String, flag: String? = null) {
        // Maps the flag to a tab key. Null and any unlisted value, such as "voice", "hotKey" or
        // "histroy", select "tab_recommend".
        searchTabViewModel.selectTab(
            when (flag) {
                "audio" -> "tab_audio"
                "comic" -> "tab_comic"
                "ebook" -> "tab_ebook"
                "topic" -> "tab_topic"
                "video" -> "tab_video"
                "article" -> "tab_article"
                else -> "tab_recommend"
            }
        )
        // Updates this fragment's view model first, then the shared keyword that other observers
        // read.
        searchViewModel.search(keyWord)
        // 通知结果页刷新选中数据
        searchKeyViewModel.search(keyWord)

        // 打开或切换到结果列表
        showSearchResultFragment()
    }

    private fun showSearchResultFragment() {
        // The transaction waits until RESUMED. commitNow applies it at once, so the container is
        // shown only after the fragment is in place.
        lifecycleScope.launchWhenResumed {
            // Each call replaces any previous result fragment with a new one under the same tag.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.searchResultContainer,
                    SearchResultByTypeFragment().also { searchResultFragment = it },
                    resultFragmentTag
                )
                .commitNow()
            binding.searchResultContainer.visibility = View.VISIBLE
        }
    }

    private fun removeSearchResultFragment() {
        findResultFragment()?.let {
            // commit is asynchronous, but the container is hidden at once either way. If no result
            // fragment exists, only the container is hidden.
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        binding.searchResultContainer.visibility = View.GONE
    }

    private fun hideKeyboard() {
        // Does nothing when detached. It hides the keyboard for the fragment view's window and
        // clears that view's focus.
        activity?.let {
            val inputManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
            view?.clearFocus()
        }
    }
}
