package com.seldatra.ilisten.story.repo

import android.os.Build
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import app.AppExecutors
import com.seldatra.android.app
import com.seldatra.android.common.util.JSONUtils
import com.seldatra.android.network.ApiRequest
import com.seldatra.android.network.RequestSender
import app.repository.Resource
import com.seldatra.android.repository.resource.ResourceResult
import com.seldatra.android.repository.resource.networkResource
import com.seldatra.ilisten.base.ApiEnv
import com.seldatra.ilisten.base.repo.BaseRepo
import com.seldatra.ilisten.base.user.UserHolder
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.service.ICacheService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.data.api.ApiCallback
import com.seldatra.ilisten.story.data.db.dao.ChapterDao
import com.seldatra.ilisten.story.data.db.dao.StoryDao
import com.seldatra.ilisten.story.data.db.entity.NaviColumnEntity
import com.seldatra.ilisten.story.data.db.entity.Story
import com.seldatra.ilisten.story.data.db.entity.StoryWithChapters
import com.seldatra.ilisten.story.data.param.AudioListParam
import com.seldatra.ilisten.story.data.param.AuthParam
import com.seldatra.ilisten.story.data.param.PanelParam
import com.seldatra.ilisten.story.player.StoryPlayer
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import com.seldatra.ilisten.story.repo.local.StoryDBHelper
import com.seldatra.ilisten.story.vo.AudioListHolder
import com.seldatra.ilisten.story.vo.ContentNaviVO
import com.seldatra.ilisten.story.vo.HotKeyListHolder
import com.seldatra.ilisten.story.vo.LotteryTimes
import com.seldatra.ilisten.story.vo.NaviColumnVO
import com.seldatra.ilisten.story.vo.PanelList
import com.seldatra.ilisten.story.vo.StoryInfo
import com.seldatra.ilisten.story.vo.TopicInfoVO
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.HashMap

object StoryRepo : BaseRepo() {

    /**
     * Held only in memory on this singleton; it resets when the process restarts.
     */
    private var config: PanelList? = null
    fun getConfig(): PanelList? {
        return config
    }
    fun setConfig(config: PanelList?) {
        this.config = config
    }

    val storyDao: StoryDao = StoryDBHelper.getStoryDao()
    val chapterDao: ChapterDao = StoryDBHelper.getChapterDao()

    ///////////////////////////////////////////////
    //基础方法
    fun isPlayable(leStory: StoryWithChapters): Boolean {
        // Elvis binds tighter than "<=", so a missing story or chapter count counts as 1 and
        // passes; only an explicit count of zero or less rejects.
        if (leStory.story?.chapterCount ?: 1 <= 0) return false
        //VIP可播放
        if (UserHolder.user?.isVipUser == true) {
            // For VIP users this returns true only when at least one chapter has a null or empty
            // playUrl; null chapters fall through to false.
            val chapter =
                leStory.chapters?.lastOrNull { it.playUrl.isNullOrEmpty() }
            if (chapter != null) return true
        }
        //非VIP可播放
        if (UserHolder.user?.isVipUser != true) {
            // For everyone else this returns true only when no chapter lacks a playUrl, which
            // includes a null chapter list.
            val chapter =
                leStory.chapters?.lastOrNull { it.playUrl.isNullOrEmpty() }
            if (chapter == null) return true
        }
        // Reached only by a VIP user whose chapters all carry a play URL, or have none.
        return false
    }

    fun isPaid(leStory: StoryWithChapters): Boolean {
        // A missing story is treated as not paid.
        return leStory.story?.isPaid() == true
    }

    fun isInvalid(leStory: StoryWithChapters): Boolean {
        // A status of -1 marks the story invalid; a missing story is not counted as invalid.
        return leStory.story?.status == -1
    }

    suspend fun getStoryById(id: String?): Story? {
        return StoryDBHelper.getStoryDaoSuspend().getStoryById(id)
    }

    suspend fun getStoriesByIds(ids: List<String>?): MutableList<StoryWithChapters> {
        return StoryDBHelper.getStoryDaoSuspend().getStories(ids)
    }

    ///////////////////////////////////////////////
    //外部服务
    private var cacheService: ICacheService = ARouter.getInstance().navigation(ICacheService::class.java)
    /**
     * Both services are looked up through ARouter once, when this object is first initialised, and
     * reused afterwards.
     */
    fun getCacheService(): ICacheService {
        return cacheService
    }

    private var appService: IAppService = ARouter.getInstance().navigation(IAppService::class.java)
    fun getAppService(): IAppService {
        return appService
    }

    ///////////////////////////////////////////////
    //导航相关数据
    fun getContentNaviList(): LiveData<ResourceResult<ContentNaviVO>> {
        return networkResource {
            api(ContentNaviFetcher())
            local(ContentNaviCacheReader())
            condition(ContentPresenceFilter)
            save(SaveContentNaviCoroutine())
        }
    }

    fun loadNavCache(): ContentNaviResult.DataBean? {
        try {
            // Falls back to JSON bundled with the app; any read or parse exception is printed and
            // yields null.
            val `is` =
                app().resources.openRawResource(R.raw.nav_cache)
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
            // Closing the reader also closes isr and `is`, so the two closes after it act on
            // streams that are already closed.
            reader.close()
            `is`.close()
            isr.close()

            val jsonStr = sb.toString()
            val result = JSONUtils.fromJson(jsonStr, ContentNaviResult::class.java)
            // A null parse result, or a result with no data, both return null.
            result?.let {
                return it.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    ///////////////////////////////////////////////
    //推荐数据
    fun loadRecommendCache(): PanelContentResult.DataBean? {
        try {
            // Same read-and-parse steps as loadNavCache, for the recommend panel resource.
            val `is` =
                app().resources.openRawResource(R.raw.recommend_cache)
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
            val result = JSONUtils.fromJson(jsonStr, PanelContentResult::class.java)
            result?.let {
                return it.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getPanelList(param: PanelParam): LiveData<ResourceResult<PanelList>> {
        return networkResource {
            api(PanelListFetcher(param))
            local(PanelListCacheLoader(param))
            condition(PanelListCondition)
            save(PanelListSaver(param))
        }
    }

    ///////////////////////////////////////////////
    //播放记录

    fun uploadUserAction(actionType: Int) {
        // Logged-out users send nothing, and no request is built.
        if (UserHolder.user?.isLogined != true) {
            return
        }
        //播放信息
        val time = StoryPlayer.currentPosition() / 1000L
        // With no current media the ids go out as empty strings and chapter_time as 0.
        val media = StoryPlayer.currentMedia()
        val audioId: String = media?.audioId() ?: ""
        val chapterId: String = media?.chapterId() ?: ""
        // Duration is in milliseconds and is truncated to whole seconds, e.g. 95,800 ms becomes
        // 95.
        val chapterTime: Int = ((media?.duration() ?: 0L) / 1000L).toInt()

        val network = ApiEnv.server().host()
        val request =
            ApiRequest(network, "inner4/ilisten/class:useraction")
        val data: MutableMap<String, Any> = HashMap()
        data["audio_id"] = audioId
        data["chapter_id"] = chapterId
        data["action_type"] = actionType
        data["chapter_time"] = chapterTime
        request.setBody(JSONUtils.toJson(data))
        request.auth = ApiEnv.auth()
        RequestSender.send(request, ApiCallback(UserActionCallback()))
    }

    ///////////////////////////////////////////////
    //专区

    fun getTopicList(listParam: AudioListParam, stateless: Boolean): LiveData<ResourceResult<AudioListHolder>> {
        return networkResource {
            api(FetchStoryListCoroutine(listParam, stateless))
            local(LoadAudioListCache(listParam, stateless))
            condition(ActionResultEmitter)
            save(SaveAudioListCache(listParam, stateless))
        }
    }

    fun getTopicInfo(topic: String?): LiveData<ResourceResult<TopicInfoVO>> {
        // No local or save step, so the topic info is fetched on every call and is not cached
        // here.
        return networkResource {
            liveApi(TopicInfoLiveLoader(topic))
            mapping(TopicInfoMapper)
        }
    }

    fun getLotteryTimes(ts: Int): LiveData<ResourceResult<LotteryTimes>> {
        // Network only, mapped straight to LotteryTimes with no cache.
        return networkResource {
            api(FetchLotteryCoroutine(ts))
            mapping(LotteryDataMapper)
        }
    }

    ///////////////////////////////////////////////
    //搜索页

    fun getSearchHotkey(type: Int, category: Int?): LiveData<ResourceResult<HotKeyListHolder>> {
        return networkResource {
            liveApi(HotKeySupplier(type, category))
            local(SearchHotkeyLoader())
            condition(NonEmptyHotKeyPredicate)
            save(HotKeySaveCoroutine())
        }
    }

    fun getCategoryList(
        listParam: AudioListParam,
        stateless: Boolean
    ): LiveData<ResourceResult<AudioListHolder>> {
        return networkResource {
            api(CachedAudioListLoader(listParam, stateless))
            local(AudioListCacheWriter(listParam, stateless))
            condition(NonEmptyAudioListPredicate)
            save(CategoryListSaver(listParam, stateless))
        }
    }

    fun getSearchAudioList(
        keyword: String,
        channel: String?,
        stateless: Boolean
    ): LiveData<ResourceResult<AudioListHolder>> {
        return networkResource {
            // Search results are never read from or written to the local cache.
            api(SearchAudioPageRequest(keyword, channel, stateless))
            mapping(SearchAudioListMapper)
        }
    }

    ///////////////////////////////////////////////

    fun getAudioList(listParam: AudioListParam, stateless: Boolean): LiveData<ResourceResult<AudioListHolder>> {
        return networkResource {
            api(AudioListRequest(listParam, stateless))
            local(AudioListLocalLoader(listParam, stateless))
            condition(AudioListCondition)
            save(StoryDetailRequest(listParam, stateless))
        }
    }

    fun getAuthAudioList(
        authParm: AuthParam,
        stateless: Boolean
    ): LiveData<ResourceResult<AudioListHolder>> {
        return networkResource {
            api(AuthRequest(authParm, stateless))
            mapping(AuthAudioListMapper)
        }
    }

    fun loadStory(storyId: String, stateless: Boolean): LiveData<ResourceResult<StoryWithChapters>> {
        return networkResource {
            api(StoryDetailRequestCoroutine(storyId, stateless))
            local(LocalStoryLoader(storyId, stateless))
            // Unlike the list loaders, refreshing is decided per story by the shouldFetch
            // predicate rather than a condition object.
            shouldFetch(ForceRefreshPredicate(storyId, stateless))
            save(StorySaver())
        }
    }

    fun loadStoryWithLiveLocal(storyId: String, stateless: Boolean): LiveData<ResourceResult<StoryWithChapters>> {
        return networkResource {
            api(StoryFetcher(storyId, stateless))
            // The local side is observed as live data, so later database writes reach the caller
            // without a new call.
            liveLocal(StoryLiveDataLoader(storyId, stateless))
            shouldFetch(StoryRefreshFilter(storyId, stateless))
            save(StoryLocalSaver())
        }
    }

    fun loadCourse(storyId: String): LiveData<ResourceResult<StoryInfo>> {
        return networkResource {
            api(CourseFetcher(storyId))
            mapping(CourseMapper)
            save(CourseSaver())
        }
    }

    ///////////////////////////////////////////////
    //其他

    fun clearCache() {
        // Runs on the IO executor and returns before the cache is cleared.
        AppExecutors.io.execute(ClearCacheRunnable)
    }

    fun clearStoryCache(id: String?) {
        AppExecutors.io.execute(ClearStoryCacheRunnable(id))
    }

    fun submitTask(task: String?) {
        // A null or empty task is ignored, and nothing is queued.
        if (task.isNullOrEmpty()) return
        AppExecutors.io.execute(DeleteCacheRunnable(task))
    }

    ///////////////////////////////////////////////
    fun createDataSource(): Resource<List<NaviColumnEntity>, List<NaviColumnVO>> {
        // A new mapper instance is returned on each call.
        return ListMapper()
    }

}
