/*
 * Serves the "mine" section's data by combining local play, video and account tables from
 * MineDBHelper, the PlayRecordAPI and UserAPI network calls, and services found through ARouter.
 * Audio history is read from the local table, then joined with story details from the story
 * service by story id. Each write to play records is followed by deleteByUser with a limit of 50
 * for the same user. At login, transferAnonymousData merges rows stored under user "0" into the
 * signed-in user's rows and then starts both sync uploads.
 */
package com.seldatra.ilisten.mine.repo

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.Resource
import app.core.android.data.resource.networkResource
import app.core.module.base.repo.BaseRepo
import app.core.module.mine.UserManager
import app.core.module.mine.repo.api.PlayRecordAPI
import app.core.module.mine.repo.api.UserAPI
import app.core.module.mine.repo.api.callback.ResponseCallback
import app.core.module.mine.repo.local.table.Account
import app.core.module.mine.repo.local.table.AccountItem
import app.core.module.mine.repo.local.table.PlayRecord
import app.core.module.mine.repo.local.table.VideoRecord
import app.core.module.mine.sync.SyncRecordManager
import app.core.module.mine.sync.SyncVideoRecordManager
import app.core.module.mine.vo.ControlInfoVO
import app.core.module.mine.vo.PlayRecordVO
import app.core.module.mine.vo.TokenVO
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.repo.api.result.ControlInfoResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import com.seldatra.ilisten.mine.repo.api.result.PlayHistoryResult
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.service.IStoryService

object MineRepo : BaseRepo() {

    /**
     * Both DAOs are fetched once, when the object is first initialised, and shared by every call
     * after that.
     */
    private var accountDao = MineDBHelper.accountDao()
    private var accountItemDao = MineDBHelper.accountItemDao()

    /**
     * The ARouter lookup runs on the first read of value and is then cached; the result can be
     * null, which getAudioPlayRecordList checks.
     */
    private val storyServiceLazy = lazy {
        ARouter.getInstance().navigation(IStoryService::class.java)
    }

    private val appServiceLazy = lazy {
        ARouter.getInstance().navigation(IAppService::class.java)
    }

    private val videoServiceLazy = lazy {
        PlayServiceProvider
    }

    /**
     * Passed as includeFields, so the history request asks only for these comma-separated fields.
     */
    private const val recordFields =
        "id,audio_id,audio_name,audio_intro," +
                "dmk_count,goods,audio_icon,audio_icon_original," +
                "in_status,statis,vip_is_free,play_history_info,can_follow"

    /**
     * A non-success resource is posted at once. On success it is posted only inside the
     * UserManager.login callback, so observers see it after login has run; a null data or token
     * gives login an empty string.
     */
    private fun handleResource(resource: Resource<TokenVO>): LiveData<Resource<TokenVO>> {
        val liveData = MutableLiveData<Resource<TokenVO>>()
        if (resource.status != Resource.ResourceStatus.SUCCESS) {
            liveData.value = resource
        } else {
            UserManager.login(resource.data?.token ?: "") {
                liveData.value = resource
            }
        }
        return liveData
    }

    /**
     * Always asks for the first page, since pageToken is null, and passes both outcomes straight
     * to the caller's callback.
     */
    fun getAudioPlayHistory(
        limit: Int = 50,
        showDmk: Boolean = false,
        callback: ResponseCallback<PlayHistoryResult>
    ) {
        PlayRecordAPI.getPlayHistory(
            pageToken = null,
            limit = limit,
            includeFields = recordFields,
            excludeFields = null,
            showDmk = showDmk,
            callback = object : ResponseCallback<PlayHistoryResult> {
                override fun onSuccess(data: PlayHistoryResult?) {
                    callback.onSuccess(data)
                }

                override fun onFailure(code: Int, message: String?) {
                    callback.onFailure(code, message)
                }
            }
        )
    }

    fun deletePlayRecords(userId: String?) {
        MineDBHelper.playRecordDao().deleteByUser(userId, 50)
    }

    /**
     * The result follows the order of the stories the service returns, not the order of the
     * records. Stories the service leaves out are dropped. For example, records (s1, 100) and (s2,
     * 200) with only s2 returned give one item with updatedAt 200. If the story service or its
     * list is null, the result is null.
     */
    suspend fun getAudioPlayRecordList(userId: String, limit: Int): List<PlayRecordVO>? {
        val records = MineDBHelper.playRecordDao().listByUser(userId, limit)
        // 播放时间, 按故事 id 索引
        val timeMap = ArrayMap<String, Long>()
        // If a story id appears twice, the later record's time overwrites the earlier one in the
        // map.
        for (record in records) {
            timeMap[record.storyId] = record.updatedAt
        }
        val ids = records.map { it.storyId }
        val storyService = storyServiceLazy.value ?: return null
        val stories = storyService.getStoryList(ids) ?: return null
        val list = ArrayList<PlayRecordVO>()
        for (story in stories) {
            val vo = PlayRecordVO()
            vo.id = story.id
            vo.icon = story.icon
            vo.name = story.name
            vo.type = 1
            vo.intro = story.intro
            vo.updatedAt = timeMap[story.id] ?: 0L
            list.add(vo)
        }
        return list
    }

    /**
     * The api lambda supplies the request, and convert wraps each ControlInfoResult in a
     * ControlInfoVO.
     */
    fun getControlInfo(): LiveData<Resource<ControlInfoVO>> {
        return networkResource<ControlInfoResult, ControlInfoVO> {
            api = { UserAPI.getControlInfo() }
            convert { ControlInfoVO(it) }
        }
    }

    /**
     * The account row is inserted before its items, and each item is inserted with its own call.
     */
    suspend fun insertAccount(account: Account, items: List<AccountItem>) {
        accountDao.insert(account)
        for (item in items) {
            accountItemDao.insert(item)
        }
    }

    suspend fun getPlayRecord(userId: String?, storyId: String?): PlayRecord? {
        return MineDBHelper.playRecordDao().findByUserAndStory(userId, storyId)
    }

    /**
     * When no user is logged in, neither callback is ever called, so the caller gets no reply.
     */
    fun getMemberInfo(callback: ResponseCallback<MemberInfoResult>) {
        if (UserManager.isLogin()) {
            UserAPI.getMemberInfo(object : ResponseCallback<MemberInfoResult> {
                override fun onSuccess(data: MemberInfoResult?) {
                    callback.onSuccess(data)
                }

                override fun onFailure(code: Int, message: String?) {
                    callback.onFailure(code, message)
                }
            })
        }
    }

    /**
     * Sends the request but ignores both success and failure.
     */
    fun refreshMemberInfo() {
        if (UserManager.isLogin()) {
            UserAPI.getMemberInfo(object : ResponseCallback<MemberInfoResult> {
                override fun onSuccess(data: MemberInfoResult?) {
                }

                override fun onFailure(code: Int, message: String?) {
                }
            })
        }
    }

    /**
     * The cleanup call for the record's user runs only after the new row has been inserted.
     */
    suspend fun insertPlayRecord(item: PlayRecord) {
        MineDBHelper.playRecordDao().insert(item)
        deletePlayRecords(item.userId)
    }

    /**
     * insertAll runs even for an empty list. The cleanup uses only the first item's userId.
     */
    suspend fun insertPlayRecords(items: List<PlayRecord>) {
        MineDBHelper.playRecordDao().insertAll(items)
        if (!items.isNullOrEmpty()) {
            deletePlayRecords(items[0].userId)
        }
    }

    /**
     * Audio is merged before video, and both uploads run afterwards. Each merge catches its own
     * exceptions, so the uploads still run if a merge fails.
     */
    suspend fun transferAnonymousData(userId: String) {
        // 音频
        transAudioAnoymousData(userId)
        // 视频
        transVideoAnoymousData(userId)

        SyncRecordManager.upload()

        SyncVideoRecordManager.upload()
    }

    /**
     * Reads up to 50 anonymous rows and all of the user's rows. An anonymous row is kept when the
     * user has no row for that story, or has an older one. For example, anonymous s1 at 300
     * against user s1 at 200 is reassigned to the user, while user s1 at 400 keeps the user's row.
     */
    suspend fun transAudioAnoymousData(userId: String) {
        try {
            // 游客数据:
            val anonymousData = MineDBHelper.playRecordDao().listByUser("0", 50)
            // 用户数据:
            val userData = MineDBHelper.playRecordDao().listByUserOrdered(userId)

            // 替换数据
            val deleteData = mutableListOf<PlayRecord>()
            for (item in anonymousData) {
                val userItem = userData.firstOrNull {
                    it.storyId == item.storyId
                }
                // The comparison is strict, so when both times are equal the user's existing row
                // wins.
                if (null == userItem || item.updatedAt > userItem.updatedAt) {
                    item.userId = userId
                    deleteData.add(item)
                }
            }
            if (deleteData.isNotEmpty()) {
                MineDBHelper.playRecordDao().insertAll(deleteData)
                deletePlayRecords(userId)
            }
        } catch (e: Exception) {
            // Errors are only printed, so the caller cannot tell whether the merge happened.
            e.printStackTrace()
        }
    }

    /**
     * Does the same merge for video rows, matched by videoId, and calls the video DAO's
     * deleteByUser with 50 directly.
     */
    suspend fun transVideoAnoymousData(userId: String) {
        try {
            // 游客数据:
            val anonymousData = MineDBHelper.videoDao().listByUser("0", 50)
            // 用户数据:
            val userData = MineDBHelper.videoDao().listByUserOrdered(userId)

            // 替换数据
            val deleteData = mutableListOf<VideoRecord>()
            for (item in anonymousData) {
                val userItem = userData.firstOrNull {
                    it.videoId == item.videoId
                }
                if (null == userItem || item.updatedAt > userItem.updatedAt) {
                    item.userId = userId
                    deleteData.add(item)
                }
            }
            if (deleteData.isNotEmpty()) {
                MineDBHelper.videoDao().insertAll(deleteData)
                MineDBHelper.videoDao().deleteByUser(userId, 50)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The lazy holder returns the HomePageServiceProvider object when it is first read.
     */
    private val accountServiceLazy = lazy {
        HomePageServiceProvider
    }

    /**
     * The first call triggers the ARouter lookup; the result may be null when no IAppService is
     * found.
     */
    fun getAppService(): IAppService? {
        return appServiceLazy.value
    }

}
