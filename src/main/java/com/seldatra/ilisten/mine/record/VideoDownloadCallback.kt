/*
 * Handles the server's video play history reply, merges it into the local store and then starts an
 * upload of all local records. On error it clears isUploading and reports failure to the optional
 * listener. On success it works in order: on IO it converts the server beans, keeps only those
 * newer than the local copy, writes them and stores the sync time. Back on Main it reports
 * success, sets isUploading and launches another coroutine. That coroutine builds and sends the
 * upload list and, after a successful upload, stamps syncAt on the records still unchanged since
 * they were sent.
 */
package com.seldatra.ilisten.mine.record

import app.BaseResultListener
import app.common.log.AppLog
import app.common.util.PreferenceStore
import g.a.b.d.i.mine.api.callback.ResultCallback
import app.mine.db.entity.VideoPlayRecordEntity
import app.mine.repo.VideoRepo
import app.settings.SettingsAccessor
import com.seldatra.ilisten.mine.record.SyncVideoRecordManager.isUploading
import com.seldatra.ilisten.mine.repo.api.result.VideoRecordBean
import com.seldatra.ilisten.mine.repo.api.result.VideoRecordListResult
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The listener may be null; each notification is a safe call.
 */
class VideoDownloadCallback(private val callback: BaseResultListener<Boolean>?) : ResultCallback<VideoRecordListResult> {

    override fun onError(code: Int, msg: String?) {
        AppLog.debug("SyncVideoRecordManager", "download onFailure code:$code msg:$msg")
        isUploading = false
        callback?.onFailure(false)
    }

    override fun onSuccess(result: VideoRecordListResult) {
        AppLog.debug("SyncVideoRecordManager", "download onSuccess")
        CoroutineScope(Main).launch {
            withContext(IO) {
                // A null or empty history list skips the merge and the sync timestamp, but the
                // listener still gets success and the upload still runs.
                val recordBeans = result.video_play_history_list ?: return@withContext
                if (recordBeans.isEmpty()) {
                    return@withContext
                }
                val recordList = mutableListOf<VideoPlayRecordEntity>()
                // Null items are dropped. A missing video_id becomes an empty string and missing
                // times become 0. Server seconds become milliseconds, e.g. at_time 90 gives
                // lastPos 90000.
                recordBeans.mapNotNull { item: VideoRecordListResult.VideoPlayHistoryListBean? ->
                    item?.let { record ->
                        val videoPlayRecordEntity = VideoPlayRecordEntity().apply {
                            videoId = record.video_id ?: ""
                            chapterId = record.chapter_id.toString()
                            lastPos = (record.at_time ?: 0L) * 1000
                            updatedAt = (record.last_update_time ?: 0L) * 1000
                            userId = SettingsAccessor.getUserId() ?: "0"
                        }
                        videoPlayRecordEntity
                    }
                }.let { recordList.addAll(it) }
                val playRecordList = mutableListOf<VideoPlayRecordEntity>()
                recordList.forEach { item ->
                    val video = item.videoId
                    // The lookup uses only user and video id, so the chapter plays no part in
                    // deciding whether the local copy is older.
                    val playRecord = MineDBHelper.videoRecordDao.queryPlayRecord(SettingsAccessor.getUserId() ?: "0", video)
                    // On equal timestamps the local record wins, e.g. local 5000 and remote 5000
                    // are not rewritten.
                    if (playRecord == null || playRecord.updatedAt < item.updatedAt) {
                        // 本地没记录 或者本地记录较旧
                        playRecordList.add(item)
                    }
                }
                VideoRepo.instance.insertVideoPlayRecords(playRecordList)
                // The sync time is saved in seconds by truncation, e.g. 12345 ms is stored as 12.
                PreferenceStore.get("app_setting").putLong(
                    "key_video_record_sync",
                    Calendar.getInstance().timeInMillis / 1000
                )
            }
            // This runs on Main only after the IO block has finished, so the listener sees the
            // merged data.
            callback?.onSuccess(true)
            isUploading = false
            if (!isUploading) {
                isUploading = true
                AppLog.debug("SyncVideoRecordManager", "upload")
                CoroutineScope(Main).launch {
                    // Kept outside withContext so the upload's success callback filters the same
                    // entities that were sent.
                    var recordEntitys: List<VideoPlayRecordEntity>? = null
                    val uploadData = withContext(IO) {
                        recordEntitys = VideoRepo.instance.getVideoRecord(SettingsAccessor.getUserId() ?: "0")
                        val recordBeans = mutableListOf<VideoRecordBean>()
                        // Null entities are skipped and times are converted from milliseconds to
                        // seconds.
                        recordEntitys?.mapNotNull { item ->
                            item?.let {
                                VideoRecordBean().apply {
                                    video_id = it.videoId
                                    chapter_id = it.chapterId
                                    at_time = it.lastPos / 1000
                                    last_update_time = it.updatedAt / 1000
                                }
                            }
                        }?.let { recordBeans.addAll(it) }
                        recordBeans
                    }
                    if (uploadData.isEmpty()) {
                        // 空数据不上传
                        AppLog.debug("SyncVideoRecordManager", "upload stop reason no data")
                        isUploading = false
                    } else {
                        AppLog.debug("SyncVideoRecordManager", "upload data : $uploadData")
                        // Both outcomes clear isUploading, so a later download can start a new
                        // upload.
                        VideoRepo.instance.uploadVideoRecord(uploadData, object : ResultCallback<String> {

                            override fun onError(code: Int, msg: String?) {
                                AppLog.debug("SyncVideoRecordManager", "upload onFailure code:$code msg:$msg")
                                isUploading = false
                            }

                            override fun onSuccess(data: String) {
                                isUploading = false
                                AppLog.debug("SyncVideoRecordManager", "upload onSuccess")
                                CoroutineScope(IO).launch {
                                    // Setting syncAt to updatedAt marks each uploaded record as
                                    // synced before it is stored again. Records saved again while
                                    // the upload was out keep their newer values.
                                    val unchanged = recordEntitys.orEmpty().filter {
                                        // A record missing locally gives null, which never equals
                                        // its updatedAt, so it is left out.
                                        MineDBHelper.videoRecordDao.queryPlayRecord(it.userId, it.videoId)?.updatedAt == it.updatedAt
                                    }
                                    unchanged.forEach { item ->
                                        item.syncAt = item.updatedAt
                                    }
                                    // An empty filtered list is still passed to the insert.
                                    VideoRepo.instance.insertVideoPlayRecords(unchanged)
                                }
                            }
                        })
                    }
                }
            }
        }
    }
}
