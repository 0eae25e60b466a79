/*
 * Gathers the story module's data access in one singleton: each get method builds a LiveData of
 * Resource through the networkResource builder. It hands that builder an api call and, for some
 * lists, a local loader, a refresh condition, a save step and a mapper from reply bean to display
 * model. Audio lists share one JSON cache in cacheService, keyed by listParam.cacheKey() and read
 * only while isExpired(cacheTime) is false. Search history, favorites and hot keys go through DAOs
 * from StoryDBHelper, and search history writes run on AppExecutors.io. toPlayPageData reshapes a
 * course reply into play-page rows, and two raw resources supply bundled navigation and
 * recommendation JSON.
 */
package com.seldatra.ilisten.story.repo

import android.os.Build
import androidx.lifecycle.LiveData
import app.AppInfo
import app.AppExecutors
import app.cache.model.TimedCacheEntry
import app.common.PolicyHolder
import app.common.util.JsonUtils as JSONUtils
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.network.request2.CourseInfoTypeToken
import app.network.request2.StoryAudioApi
import app.player.playback.PlayerManager
import app.repository.Resource
import app.repository.api
import app.repository.condition
import app.repository.liveApi
import app.repository.local
import app.repository.mapping
import app.repository.networkResource
import app.repository.save
import app.repository.shouldFetch
import app.settings.SettingsAccessor
import app.story.cache.entity.SearchHistoryEntity as StoryRecord
import app.story.cache.entity.StoryDetail
import app.story.cache.entity.StoryEntity as Story
import app.story.dao.SearchHistoryDao
import app.story.dao.FavoriteDao
import app.story.dao.HotKeyDao
import app.story.flow.AudioListFetcher
import app.story.flow.BuyConfigMapper
import app.story.flow.requestBuyConfig
import app.story.model.PlayerButtons
import com.seldatra.ilisten.story.repo.api.result.BuyConfigResult
import app.story.flow.PanelMapper
import app.story.flow.PanelStateCheck
import app.story.flow.loadPanelLocal
import app.story.flow.savePanelCache
import app.story.flow.AuthAudioListMapper
import app.story.flow.AuthAudioListRequest as AuthRequest
import app.story.flow.AudioListFetcher2
import app.story.flow.EmptyResultPredicate
import app.story.flow.SearchAudioRequest
import app.story.flow.SearchResultMapper
import app.story.flow.TopicInfoMapper
import app.story.flow.TopicInfoSupplier
import app.story.flow.fetchAudioList
import app.story.model.ShareInfo
import app.story.flow.AudioListMapper as DataMapper
import app.story.flow.ContentNaviCacheLoader
import app.story.flow.ContentNaviCacheSaver
import app.story.flow.LotteryDataMapper
import app.story.flow.LotteryDrawFetch
import app.story.flow.ShouldRefreshPredicate
import app.story.model.ChapterGroup as AudioListHolder
import app.story.model.ChapterIndex
import app.story.model.ChapterPage
import app.story.model.NavSection
import app.story.model.PageRange
import app.story.model.PlayItem
import app.story.model.PlayPageData
import app.story.model.PlayQueue
import app.story.model.StoryDetail as PlayStoryInfo
import app.story.route.model.PageState as AuthParam
import app.story.route.model.StoryRoute as AudioListParam
import app.story.route.model.TextHolder as LayoutParam
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.service.ICacheService
import com.seldatra.ilisten.service.ISyncPlayRecordService
import com.seldatra.ilisten.story.repo.api.result.AuthAudioListResult
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult
import com.seldatra.ilisten.story.repo.api.result.CourseInfoResult
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import com.seldatra.ilisten.story.repo.api.result.HotKeyListResult
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult as LayoutContentResult
import com.seldatra.ilisten.story.repo.api.result.LotteryResult
import com.seldatra.ilisten.story.repo.api.result.SearchAudioListResult
import com.seldatra.ilisten.story.repo.api.result.StoryResult
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult
import com.seldatra.ilisten.story.repo.local.StoryDBHelper
import com.seldatra.ilisten.story.R
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.HashMap

/**
 * As a Kotlin object, its properties are initialised in declaration order on first access, so the
 * DAOs and the ARouter service lookups run then, not at app start.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
object StoryRepo {

    // 缓存时间
    private const val cacheTime: Long = 30 * 10000

    // 接口默认地址，设置中的服务地址优先（见 HttpRequest.baseUrl）
    private const val HOST = "https://open.example"

    /**
     * Search-history DAO; the record, deleteRecord and clearAll methods only touch it from the io
     * executor, never from the caller's thread.
     */
    val historyDao: SearchHistoryDao = StoryDBHelper.getSearchHistoryDao()

    // 获取布局中指定ID 的内容
    suspend fun fetchLayoutContent(param: LayoutParam): ResponseResult<LayoutContentResult.DataBean> {
        // 请求参数：
        val reqParam = HttpRequest(HOST, "inner4/ilisten/homepage/layout/content").apply {
            // The layout id comes from the text field of the TextHolder passed in.
            addParam("layout_id", param.text)
            policy = PolicyHolder.defaultPolicy
        }
        // 请求数据
        val reqType = object : TypeToken<ResponseResult<LayoutContentResult.DataBean>>() {}.type
        // The TypeToken keeps the full generic type at runtime, so the reply's data field is
        // parsed as DataBean and not as a plain map.
        return SuspendRequester.get(reqParam, reqType)
    }

    /**
     * Network only: no local loader or save step is set, so nothing from this call is cached here.
     */
    fun getLayoutContent(param: LayoutParam): LiveData<Resource<LayoutContentResult.DataBean>> {
        return networkResource<LayoutContentResult.DataBean, LayoutContentResult.DataBean> {
            api {
                fetchLayoutContent(param)
            }
        }
    }

    // 获取故事列表
    suspend fun fetchStoryList(listParam: AudioListParam, showDmk: Boolean): ResponseResult<GetAudioListResult.DataBean> {
        // 请求数据
        return AudioListFetcher(listParam, showDmk).invoke()
    }

    // 加载缓存
    private suspend fun loadCachedAudioList(listParam: AudioListParam, showDmk: Boolean): AudioListHolder? {
        // A null cacheService makes this null, so the method then returns null and the caller gets
        // no cached list.
        val cache = cacheService?.loadCache(listParam.cacheKey())
        // cacheTime is 30 * 10000 = 300000; an entry for which isExpired(300000) is true is
        // ignored, as if absent.
        val bean = if (cache != null && !cache.isExpired(cacheTime)) {
            JSONUtils.fromJson(cache.value, GetAudioListResult.DataBean::class.java)
        } else {
            null
        }
        // Parsing that yields null also gives a null holder; otherwise the bean goes through the
        // same DataMapper the network path uses.
        return bean?.let { DataMapper.map(it) }
    }

    // 保存缓存
    private suspend fun saveCachedAudioList(listParam: AudioListParam, showDmk: Boolean, bean: GetAudioListResult.DataBean?) {
        // A null bean or a null or empty list is never written, so an empty reply leaves any
        // earlier cached list in place.
        if (bean == null) return
        if (bean.list.isNullOrEmpty()) return
        // Saved under listParam.cacheKey(), the same key the load reads, so the two must stay in
        // step.
        val newCache = TimedCacheEntry(listParam.cacheKey(), JSONUtils.toJson(bean))
        cacheService?.saveCache(newCache)
    }

    // 获取故事列表
    fun getStoryList(listParam: AudioListParam, showDmk: Boolean): LiveData<Resource<AudioListHolder>> {
        // Treats a missing holder or one with no chapters as empty; for example, a holder whose
        // chapters is an empty list counts as empty.
        val isEmpty = { holder: AudioListHolder? ->
            holder == null || holder.chapters.isNullOrEmpty()
        }
        // The first type parameter is the reply bean the api, save and mapping steps see; the
        // second is the holder the LiveData emits.
        return networkResource<GetAudioListResult.DataBean, AudioListHolder> {
            condition(isEmpty)
            local {
                loadCachedAudioList(listParam, showDmk)
            }
            api {
                fetchStoryList(listParam, showDmk)
            }
            save {
                saveCachedAudioList(listParam, showDmk, it)
            }
            // The api reply is mapped through the same DataMapper as the cached one.
            mapping { DataMapper.map(it) }
        }
    }

    // 获取抽奖信息
    suspend fun fetchLottery(lotteryId: Int): ResponseResult<LotteryResult.Data> {
        // A null from the fetch becomes a result with code -1 and no data, so the builder always
        // receives a non-null ResponseResult.
        return LotteryDrawFetch(lotteryId).invoke() ?: ResponseResult(-1, null)
    }

    fun getLottery(lotteryId: Int): LiveData<Resource<PageRange>> {
        // Null data maps to a null range, and only current and limit are copied over.
        return networkResource<LotteryResult.Data, PageRange> {
            // Configured exactly as getLotteryTimes below: same fetch, same mapper, no cache.
            mapping(LotteryDataMapper.instance)
            api {
                fetchLottery(lotteryId)
            }
        }
    }

    // 付费配置（播放页按钮）
    fun getBuyConfig(objId: Int, resType: String): LiveData<Resource<PlayerButtons>> {
        return networkResource<BuyConfigResult, PlayerButtons> {
            // requestBuyConfig takes the resource type first and the object id second, the reverse
            // of this method's parameter order.
            api { requestBuyConfig(resType, objId) }
            mapping(BuyConfigMapper)
        }
    }

    // 清空播放记录
    fun clearAll() {
        // Deletes every search-history row asynchronously; the method returns before the delete
        // runs.
        AppExecutors.io.execute {
            historyDao.deleteAll()
        }
    }

    // 保存记录，已存在时更新时间
    fun record(key: String) {
        // Runs on the io executor, so a caller that reads history right after this may not see the
        // new keyword yet.
        AppExecutors.io.execute {
            // A new record carries the current time, and insert replaces one of the same key.
            val record = StoryRecord()
            record.keyword = key
            historyDao.insert(record)
        }
    }

    fun deleteRecord(key: String) {
        // Removes only rows whose keyword equals key.
        AppExecutors.io.execute {
            historyDao.deleteByKeyword(key)
        }
    }

    /**
     * Shared mutable state on the singleton: the public var, getConfig and setConfig all read and
     * write this one field, with no synchronisation.
     */
    var chapterPage: ChapterPage? = null
    fun getConfig(): ChapterPage? {
        return chapterPage
    }
    fun setConfig(config: ChapterPage?) {
        this.chapterPage = config
    }

    /**
     * Favorites DAO, also the local source of story details for getStoryDetail.
     */
    val storyDao: FavoriteDao = StoryDBHelper.getDao()
    val hotKeyDao: HotKeyDao = StoryDBHelper.getHotKeyDao()

    /**
     * Suspends on the DAO; gives null when no story has that id.
     */
    suspend fun getStoryById(id: String): Story? {
        return storyDao.getStory(id)
    }

    suspend fun getStoriesByIds(ids: List<String>): List<StoryDetail> {
        return storyDao.getStoriesByIds(ids)
    }

    ///////////////////////////////////////////////
    //外部服务
    @JvmField
    var cacheService: ICacheService? = ARouter.getInstance().navigation(ICacheService::class.java)
    fun getCacheService(): ICacheService? {
        return cacheService
    }

    /**
     * Looked up once when the object initialises; it stays null if ARouter finds no
     * implementation, unless a caller assigns it later.
     */
    @JvmField
    var syncPlayRecordService: ISyncPlayRecordService? = ARouter.getInstance().navigation(ISyncPlayRecordService::class.java)

    @JvmField
    var appService: IAppService? = ARouter.getInstance().navigation(IAppService::class.java)
    fun getAppService(): IAppService? {
        return appService
    }

    ///////////////////////////////////////////////
    //导航相关数据
    fun getContentNaviList(position: String): LiveData<Resource<NavSection>> {
        // Cache reads and writes are tied to position, so each navigation position keeps its own
        // cached section.
        return networkResource<ContentNaviResult.DataBean, NavSection> {
            api { ContentNaviFetcher(position) }
            local(ContentNaviCacheLoader(position))
            condition(ShouldRefreshPredicate)
            save(ContentNaviCacheSaver(position))
        }
    }

    ///////////////////////////////////////////////
    //播放记录

    fun uploadUserAction(actionType: Int) {
        // Logged-out users send nothing.
        if (!SettingsAccessor.isLoggedIn()) {
            return
        }
        //播放信息
        val time = PlayerManager.position / 1000L
        val media = PlayerManager.currentMedia
        val audioId: String = media?.storyId ?: ""
        val chapterId: String = media?.chapterId ?: ""
        // Missing media gives empty ids and a chapter time of 0; a duration of 125000 gives 125.
        val chapterTime: Int = ((media?.duration ?: 0L) / 1000L).toInt()

        val request =
            HttpRequest(HOST, "inner4/ilisten/class:useraction")
        // The JSON body has exactly four keys: audio_id, chapter_id, action_type and chapter_time.
        val data: MutableMap<String, Any> = HashMap()
        data["audio_id"] = audioId
        data["chapter_id"] = chapterId
        data["action_type"] = actionType
        data["chapter_time"] = chapterTime
        request.setBody(JSONUtils.toJson(data))
        request.policy = PolicyHolder.defaultPolicy
        // Fire-and-forget POST: the result goes to UserActionCallback and nothing is returned to
        // the caller.
        HttpClient2.post(request, UserActionCallback())
    }

    fun getLotteryTimes(lotteryId: Int): LiveData<Resource<PageRange>> {
        return networkResource<LotteryResult.Data, PageRange> {
            api { fetchLottery(lotteryId) }
            mapping(LotteryDataMapper.instance)
        }
    }

    ///////////////////////////////////////////////
    //专区

    fun getTopicAudioList(listParam: AudioListParam, stateless: Boolean = false): LiveData<Resource<AudioListHolder>> {
        return networkResource<GetAudioListResult.DataBean, AudioListHolder> {
            // Uses AudioListFetcher2 where getAudioList uses AudioListFetcher, but shares the same
            // cache key, load, save and mapper.
            api { AudioListFetcher2(listParam, stateless)() }
            local { loadCachedAudioList(listParam, stateless) }
            condition(EmptyResultPredicate)
            save { saveCachedAudioList(listParam, stateless, it) }
            mapping { DataMapper.map(it) }
        }
    }

    /**
     * liveApi takes the TopicInfoSupplier in place of a suspend api block.
     */
    fun getTopicInfo(topic: String): LiveData<Resource<ShareInfo>> {
        return networkResource<TopicInfoResult, ShareInfo> {
            liveApi(TopicInfoSupplier(topic))
            mapping(TopicInfoMapper)
        }
    }

    fun getCategoryList(
        listParam: AudioListParam,
        stateless: Boolean = false
    ): LiveData<Resource<AudioListHolder>> {
        return networkResource<GetAudioListResult.DataBean, AudioListHolder> {
            api { fetchAudioList(listParam, stateless) }
            local { loadCachedAudioList(listParam, stateless) }
            condition(EmptyResultPredicate)
            save { saveCachedAudioList(listParam, stateless, it) }
            mapping { DataMapper.map(it) }
        }
    }

    fun getSearchAudioList(
        keyword: String,
        channel: String?,
        stateless: Boolean = false
    ): LiveData<Resource<AudioListHolder>> {
        return networkResource<SearchAudioListResult.DataBean, AudioListHolder> {
            // A null channel is sent as an empty string; results are mapped only, never cached.
            api { SearchAudioRequest(keyword, channel ?: "", stateless).load() }
            mapping(SearchResultMapper)
        }
    }

    ///////////////////////////////////////////////

    fun getAudioList(listParam: AudioListParam, stateless: Boolean = false): LiveData<Resource<AudioListHolder>> {
        return networkResource<GetAudioListResult.DataBean, AudioListHolder> {
            api { fetchStoryList(listParam, stateless) }
            local { loadCachedAudioList(listParam, stateless) }
            condition(EmptyResultPredicate)
            save { saveCachedAudioList(listParam, stateless, it) }
            mapping { DataMapper.map(it) }
        }
    }

    fun getAuthAudioList(
        authParam: AuthParam,
        stateless: Boolean = false
    ): LiveData<Resource<AudioListHolder>> {
        return networkResource<AuthAudioListResult.DataBean, AudioListHolder> {
            // A null request result becomes code -1 with no data, as in fetchLottery; a new mapper
            // is created on each call.
            api { AuthRequest(authParam, stateless)() ?: ResponseResult(-1, null) }
            mapping(AuthAudioListMapper())
        }
    }

    /**
     * Uses the same layout request as getLayoutContent, but adds a panel cache keyed by param and
     * a PanelStateCheck condition.
     */
    fun getPanelList(param: LayoutParam): LiveData<Resource<ChapterPage>> {
        return networkResource<LayoutContentResult.DataBean, ChapterPage> {
            api { fetchLayoutContent(param) }
            local { loadPanelLocal(param) }
            condition(PanelStateCheck)
            save { savePanelCache(it, param) }
            mapping { PanelMapper.map(it) }
        }
    }

    ///////////////////////////////////////////////
    //导航相关数据
    fun loadNavCache(): ContentNaviResult.DataBean? {
        // Any exception while opening, reading or parsing the bundled file is printed and turns
        // into a null return.
        try {
            val `is` =
                AppInfo.application.resources.openRawResource(R.raw.nav_cache)
            val isr =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    InputStreamReader(`is`, StandardCharsets.UTF_8)
                } else {
                    InputStreamReader(`is`)
                }
            val reader = BufferedReader(isr)
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
                sb.append("\n")
            }
            // The streams are closed only once the whole file has been read; each line was stored
            // followed by "\n".
            reader.close()
            `is`.close()
            isr.close()

            val jsonStr = sb.toString()
            // A parse that yields null falls through to the final null return, as does a failure.
            val result = JSONUtils.fromJson(jsonStr, ContentNaviResult::class.java)
            result?.let {
                return it.data
            }
        } catch (e: Exception) {
            // Errors are only logged; callers must handle null.
            e.printStackTrace()
        }
        return null
    }

    ///////////////////////////////////////////////
    //推荐数据
    fun loadRecommendCache(): PanelContentResult.DataBean? {
        // Same read-and-parse steps as loadNavCache, but for the bundled recommendation file,
        // parsed as PanelContentResult.
        try {
            val `is` =
                AppInfo.application.resources.openRawResource(R.raw.recommend_cache)
            val isr =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    InputStreamReader(`is`, StandardCharsets.UTF_8)
                } else {
                    InputStreamReader(`is`)
                }
            val reader = BufferedReader(isr)
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
                sb.append("\n")
            }
            reader.close()
            `is`.close()
            isr.close()

            val jsonStr = sb.toString()
            // Only the data field of the parsed wrapper is returned.
            val result = JSONUtils.fromJson(jsonStr, PanelContentResult::class.java)
            result?.let {
                return it.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getStoryDetail(storyId: String, stateless: Boolean): LiveData<Resource<StoryDetail>> {
        return networkResource<StoryResult, StoryDetail> {
            // Detail rows come from storyDao and are written back through StoryLocalSaver with the
            // api reply.
            api { StoryAudioApi.fetchStoryAudio(storyId, 0, "", stateless) }
            local { storyDao.getStoryDetail(storyId) }
            // Unlike the list loaders, refreshing is decided per story: when forced, or when the
            // stored story is missing or stale.
            shouldFetch { stateless || it.story?.isStale() != false }
            save { StoryLocalSaver(it) }
        }
    }

    // 课程详情（播放页）
    suspend fun fetchCourseInfo(storyId: String): ResponseResult<CourseInfoResult.DataBean> {
        // GET request carrying only audio_id, on the same host and default policy as the layout
        // request.
        val reqParam = HttpRequest(HOST, "inside/api/v1/inner/course/info").apply {
            addParam("audio_id", storyId)
            policy = PolicyHolder.defaultPolicy
        }
        return SuspendRequester.get(reqParam, CourseInfoTypeToken().type)
    }

    fun getCourseInfo(storyId: String): LiveData<Resource<PlayPageData>> {
        return networkResource<CourseInfoResult.DataBean, PlayPageData> {
            api { fetchCourseInfo(storyId) }
            // No local cache: each observer sees a fresh reply reshaped by toPlayPageData.
            mapping { toPlayPageData(it) }
        }
    }

    // Each group gives a title row (position 0, its name in storyId) and its chapters (position 1):
    // storyName carries the chapter id, chapterId the course id, author the chapter name, cover the
    // play address (authorized or free chapters only), tagIds minutes and seconds, progress the
    // row's place in its group, as CourseChapterAdapter and CourseInfoVM read them. count is the
    // course's buy type (0 free, 1 free for VIP members, 2 paid), chapter holds the prices,
    // coverUrl the last played chapter and title the buying instructions, as
    // CourseDetailObserver reads them.
    private fun toPlayPageData(bean: CourseInfoResult.DataBean): PlayPageData {
        // toStory supplies the name, cover and author; toGoods supplies the prices and goods id.
        val story = bean.toStory()
        val chapters = bean.toChapterList()
        val goods = bean.toGoods()
        val course = bean.class_
        // toStory() leaves the lateinit id unset when the reply has no audio_id.
        val id = bean.class_?.audio_id
        val data = PlayPageData()
        data.story = PlayStoryInfo().apply {
            // A non-numeric or missing audio_id gives 0; for example "123" gives 123 and "abc"
            // gives 0.
            storyId = id?.toIntOrNull() ?: 0
            title = story.name
            cover = story.cover
            author = story.author
            chapterCount = chapters.size
            description = bean.class_?.audio_description
            intro = bean.class_?.audio_intro
            briefIntro = bean.class_?.audio_description
            htmlIntroUrl = bean.class_?.html_intro_url
        }
        // A course with no content or details adds no rows, so items stays empty.
        course?.content?.details?.forEach { detail ->
            data.items.add(PlayItem().apply { storyId = detail.category_name })
            val list = detail.chapters ?: emptyList()
            list.forEachIndexed { index, c ->
                data.items.add(PlayItem().apply {
                    position = 1
                    this.storyId = id
                    storyName = c.chapter_id
                    chapterId = id
                    author = c.chapter_name
                    // For a paid chapter the user is not authorised for, cover keeps its default
                    // and no play address is exposed.
                    if (course.is_auth == true || c.is_free == true) {
                        cover = c.audio_play_url
                    }
                    // A missing total time counts as 0 seconds; for example 125 gives a duration
                    // of 125000 and tagIds [2, 5].
                    val seconds = c.totaltime ?: 0
                    duration = 1000 * seconds
                    tagIds = listOf(seconds / 60, seconds % 60)
                    // A missing or non-numeric click count becomes 0.
                    status = c.statis?.click_count?.toIntOrNull() ?: 0
                    paid = c.state?.is_playend == true
                    // The null-safe String equals is used, so this is also true when both ids are
                    // null.
                    finished = course.state?.last_chapter_id.equals(c.chapter_id)
                    // Three chapters give 0, 1, 2; a group with a single chapter gives -1, and a
                    // group with none adds only its title row.
                    progress = when {
                        list.size == 1 -> -1
                        index == 0 -> 0
                        index == list.size - 1 -> 2
                        else -> 1
                    }
                })
            }
        }
        // Price fields are spread over PlayQueue fields: chapterCount holds the non-VIP discount
        // price, storyType the price, and status the VIP discount price.
        data.chapter = PlayQueue().apply {
            this.storyId = id
            chapterCount = goods.notVipDiscountPrice
            storyType = goods.price
            status = goods.vipDiscountPrice
            goodsId = goods.id
        }
        // The course counts as paid when the user is authorised or the price is 0.
        data.isPaid = bean.class_?.is_auth == true || goods.price == 0
        data.coverUrl = course?.state?.last_chapter_id
        data.title = course?.goods?.instructions
        data.count = bean.type
        return data
    }

    ///////////////////////////////////////////////
    //搜索页

    fun getHotKeys(age: Int, limit: Int?): LiveData<Resource<ChapterIndex>> {
        // The limit may be null and is passed on unchanged to the supplier.
        return networkResource<HotKeyListResult, ChapterIndex> {
            liveApi { HotKeyListSupplier(age, limit) }
            local { SearchHotkeyLoader() }
            condition(EmptyHotKeyPredicate::isEmpty)
            save { HotKeySaveCoroutine(it) }
            // One entry per keyword, kept in reply order; a null data list gives an empty index.
            mapping { r -> ChapterIndex().apply { r.data?.forEach { entries.add(ChapterIndex.ChapterIndexEntry(it.keyword)) } } }
        }
    }
}
