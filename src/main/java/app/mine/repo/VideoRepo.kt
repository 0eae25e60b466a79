/*
 * Keeps video play history in step between the local database and the server. It fetches records
 * changed since a given time, uploads local records, and reads and inserts local records, trimming
 * them to 50 per user after each insert. It also turns local records into PocketDetail items using
 * video details from a lazily looked-up video service. Network calls use HttpClient2 with the
 * default policy and report through callbacks, while database calls suspend. The history fetch
 * reports through VideoHistoryCallback, which switches to the main thread before notifying its
 * listener.
 */
package app.mine.repo

import androidx.collection.ArrayMap
import app.BaseResultListener
import app.common.PolicyHolder
import app.misc.Placeholder
import app.mine.bean.PocketDetail
import app.mine.db.entity.VideoPlayRecordEntity
import g.a.b.d.i.mine.api.callback.ResultCallback
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.ui.toast.ToastUtils
import app.network.request2.VideoHistoryCallback as ResultCallbackAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.repo.api.result.VideoHistoryListResult
import com.seldatra.ilisten.mine.repo.api.result.VideoRecordBean
import com.seldatra.ilisten.mine.repo.api.result.VideoRecordListResult
import app.network.request2.VideoRecordCallback
import g.a.b.d.i.mine.api.StringCallback
import app.common.util.JsonUtils
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IVideoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object VideoRepo : Placeholder() {

    /**
     * Looked up through ARouter on first access and kept after that; it can be null, in which case
     * getVideoPlayRecords returns null.
     */
    val videoService: Lazy<IVideoService?> = lazy {
        ARouter.getInstance().navigation(IVideoService::class.java)
    }

    /**
     * Gives Java callers a static getter that returns this same object.
     */
    @JvmStatic
    val instance: VideoRepo
        get() = this

    /** Video play records changed on the server since lastTime (seconds). */
    fun startGetVideoRecordList(lastTime: Long, callback: ResultCallback<VideoRecordListResult>) {
        val request = HttpRequest("https://api.service.example", "inner4/ilisten/history/video")
        request.addParam("start_last_update_time", lastTime.toString())
        request.policy = PolicyHolder.defaultPolicy
        HttpClient2.get(request, VideoRecordCallback(callback))
    }

    /** Sends local video play records to the server. */
    fun uploadVideoRecord(records: List<VideoRecordBean>, callback: ResultCallback<String>) {
        // Same path as startGetVideoRecordList but sent as a POST, with the records wrapped in a
        // JSON object under video_play_history_list.
        val request = HttpRequest("https://api.service.example", "inner4/ilisten/history/video")
        request.body = JsonUtils.toJson(mapOf("video_play_history_list" to records))
        request.policy = PolicyHolder.defaultPolicy
        HttpClient2.post(request, StringCallback(callback))
    }

    /** All local video play records of the user, newest first. */
    suspend fun getVideoRecord(userId: String?): List<VideoPlayRecordEntity> {
        return MineDBHelper.videoRecordDao.getRecentPlayRecords(userId)
    }

    /**
     * 获取用户的播放历史
     */
    fun fetchPlayHistory(limit: Int, listener: BaseResultListener<Boolean>) {
        val request = HttpRequest("https://api.service.example", "inner4/ilisten/video:byHistory")
        request.addParam("page_token", null)
        request.addParam("limit", limit.toString())
        request.policy = PolicyHolder.defaultPolicy
        HttpClient2.request(request, ResultCallbackAdapter(VideoHistoryCallback(listener)))
    }

    class VideoHistoryCallback(val listener: BaseResultListener<Boolean>) :
        ResultCallback<Any?> {
        /**
         * On failure the message is shown as a toast and the listener receives false, both on the
         * main thread.
         */
        override fun onError(code: Int, message: String?) {
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtils.show(message)
                listener.onSuccess(false)
            }
        }

        override fun onSuccess(data: Any?) {
            // Null data stays null through this cast and is handed on to PlayHistoryFetcher.
            val it = data as VideoHistoryListResult?
            CoroutineScope(Dispatchers.Main).launch {
                PlayHistoryFetcher(listener, it).fetch()
            }
        }
    }

    /**
     * 获取视频播放记录
     * @param userId 用户ID
     * @param limit 限制数量
     */
    suspend fun getVideoPlayRecords(userId: String, limit: Int): List<PocketDetail>? {
        // 从本地数据库获取视频播放记录
        val videoDao = MineDBHelper.videoRecordDao
        val playRecords = videoDao.getRecentPlayRecords(userId, limit)
        // Maps each videoId to its updatedAt so each fetched video can get its play time; if a
        // videoId repeats, the later record's time wins.
        val recordMap = ArrayMap<String, Long>()

        playRecords.forEach { record ->
            recordMap[record.videoId] = record.updatedAt
        }

        // 获取视频详情
        val videos = videoService.value?.getVideosByIds(playRecords.map { it.videoId })

        // Null when the service or its lookup gives null; otherwise there is one PocketDetail for
        // each returned video, in the order the service returns them.
        return videos?.map {
            PocketDetail().apply {
                name = it.key
                cover = it.title
                author = it.storyId

                count = 2
                // 服务端状态 1/2/3 对应 0/1/2，其余为 0
                pageCount = when (it.status) {
                    1 -> 0
                    2 -> 1
                    3 -> 2
                    else -> 0
                }

                // A video with no matching local record gets timestamp 0.
                timestamp = recordMap[it.key] ?: 0L
            }
        }
    }

    /**
     * 添加视频播放记录
     * @param videoPlayRecord 视频播放记录
     */
    suspend fun insertVideoPlayRecord(videoPlayRecord: VideoPlayRecordEntity) {
        // 插入视频播放记录到本地数据库
        val videoDao = MineDBHelper.videoRecordDao
        // The insert comes first so the trim below counts the new record among those it keeps.
        videoDao.insertPlayRecord(videoPlayRecord)
        // 清理旧的播放记录，只保留最新的50条
        MineDBHelper.videoRecordDao.trimPlayRecords(videoPlayRecord.userId, 50)
    }

    /**
     * 批量插入视频播放记录
     * @param videoPlayRecords 视频播放记录列表
     */
    suspend fun insertVideoPlayRecords(videoPlayRecords: List<VideoPlayRecordEntity>?) {
        val videoDao = MineDBHelper.videoRecordDao
        videoDao.insertPlayRecords(videoPlayRecords)

        // 批量插入后也清理旧数据
        if (!videoPlayRecords.isNullOrEmpty()) {
            // The trim uses only the first record's userId, so other users' records in the same
            // batch are not trimmed here.
            MineDBHelper.videoRecordDao.trimPlayRecords(videoPlayRecords[0].userId, 50)
        }
    }
}
