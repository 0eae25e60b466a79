/*
 * StoryRepo is a singleton repository for story data. It has synchronous playability and status
 * checks on a StoryWithChapters, and builds LiveData pipelines through networkResource that
 * combine a network fetcher, local loading, refresh filtering and saving. Cache clearing and task
 * deletion run on the shared IO executor, so these calls return before the work is done.
 */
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

    ///////////////////////////////////////////////
    //基础方法
    fun isPlayable(leStory: StoryWithChapters): Boolean {
        // Elvis binds tighter than the comparison, so this reads (chapterCount ?: 1) <= 0. A
        // missing story or count becomes 1 and passes, while a count of 0 or below is never
        // playable.
        if (leStory.story?.chapterCount ?: 1 <= 0) return false
        //VIP可播放
        if (UserHolder.user?.isVipUser == true) {
            // For a VIP user, the story is playable only if at least one chapter has a null or
            // empty playUrl. A null chapter list gives null here and falls through to false,
            // because the non-VIP branch is skipped.
            val chapter =
                leStory.chapters?.lastOrNull { it.playUrl.isNullOrEmpty() }
            if (chapter != null) return true
        }
        //非VIP可播放
        if (UserHolder.user?.isVipUser != true) {
            // For a non-VIP user, the story is playable only if no chapter has a null or empty
            // playUrl. This includes a null chapter list, which makes chapter null and returns
            // true.
            val chapter =
                leStory.chapters?.lastOrNull { it.playUrl.isNullOrEmpty() }
            if (chapter == null) return true
        }
        // This is reached only when the branch matching the user's VIP state did not return.
        return false
    }

    fun isPaid(leStory: StoryWithChapters): Boolean {
        return leStory.story?.isPaid() == true
    }

    fun isInvalid(leStory: StoryWithChapters): Boolean {
        // Only an exact status of -1 counts, and a missing story is never invalid.
        return leStory.story?.status == -1
    }

    ///////////////////////////////////////////////
    //导航相关数据
    ///////////////////////////////////////////////
    //播放记录

    ///////////////////////////////////////////////
    //专区

    ///////////////////////////////////////////////
    //搜索页

    ///////////////////////////////////////////////

    fun loadStoryWithLiveLocal(storyId: String, stateless: Boolean): LiveData<ResourceResult<StoryWithChapters>> {
        // The same storyId and stateless pair reaches the fetcher, the live local loader and the
        // refresh filter, so all three describe the same record. Fetched results are passed to
        // StoryLocalSaver.
        return networkResource {
            api { StoryFetcher(storyId, stateless) }
            liveLocal(StoryLiveDataLoader(storyId, stateless))
            shouldFetch(StoryRefreshFilter(storyId, stateless))
            save { StoryLocalSaver(it) }
        }
    }

    fun loadCourse(storyId: String): LiveData<ResourceResult<StoryInfo>> {
        // The fetched course passes through CourseMapper to become a StoryInfo and is stored by a
        // new CourseSaver.
        return networkResource {
            api(CourseFetcher(storyId))
            mapping(CourseMapper)
            save(CourseSaver())
        }
    }

    ///////////////////////////////////////////////
    //其他

    fun clearCache() {
        // Each call queues one runnable on the IO executor and does not wait for it.
        AppExecutors.io.execute(ClearCacheRunnable)
    }

    fun clearStoryCache(id: String?) {
        AppExecutors.io.execute(ClearStoryCacheRunnable(id))
    }

    fun submitTask(task: String?) {
        // A null or empty task returns before anything is queued.
        if (task.isNullOrEmpty()) return
        AppExecutors.io.execute(DeleteCacheRunnable(task))
    }

    ///////////////////////////////////////////////
    fun createDataSource(): Resource<List<NaviColumnEntity>, List<NaviColumnVO>> {
        // A new ListMapper is returned on each call, so callers never share one instance.
        return ListMapper()
    }

}
