/*
 * Runs MineRepo, VideoRepo and the two record-sync managers on the program's own mine database
 * (MineDBHelper), which is emptied before each test. The upload tests give HttpClient2 an
 * OkHttpRequestImpl delegate whose post first writes newer progress and then answers with a result
 * of code 0. This lets them check that a write made while the upload is out survives. The finally
 * blocks put a plain OkHttpRequestImpl back. The last test hands VideoDownloadCallback an older
 * server record directly, then waits on a preference before reading the local row.
 */
package app.mine.repo

import app.AppInfo
import app.mine.db.entity.PlayRecordEntity
import app.mine.db.entity.VideoPlayRecordEntity
import app.network.RequestClient
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.BaseResultCallback
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import app.settings.SettingsAccessor
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.record.SyncVideoRecordManager
import com.seldatra.ilisten.mine.record.SyncRecordManager
import com.seldatra.ilisten.mine.record.VideoDownloadCallback
import com.seldatra.ilisten.mine.repo.api.result.VideoRecordListResult
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.common.util.PreferenceStore

/**
 * MineRepo on the mine database the program opens (MineDBHelper), and the play-record sync it starts.
 */
@RunWith(RobolectricTestRunner::class)
class MineRepoTest {

    @Before
    fun setUp() = runBlocking {
        // AppInfo is initialised before MineDBHelper.db is used.
        AppInfo.init(RuntimeEnvironment.getApplication(), "test", "test", "test")
        // Every test starts from empty tables. Clearing runs on Dispatchers.IO, off the main
        // thread.
        withContext(Dispatchers.IO) { MineDBHelper.db.clearAllTables() }
    }

    /**
     * chapterId is derived from the story ("c-a"), so the returned row can be identified.
     */
    private fun record(user: String, story: String, updated: Long) = PlayRecordEntity().apply {
        userId = user
        storyId = story
        chapterId = "c-$story"
        updatedAt = updated
    }

    /** Logging in takes over the guest's records that are newer than the user's own. */
    @Test
    fun loginTakesOverNewerGuestRecords() = runBlocking(Dispatchers.IO) {
        // The guest ("0") has a at 200 and b at 100, against u1's 150 for both.
        MineRepo.insertPlayRecords(listOf(record("0", "a", 200), record("0", "b", 100)))
        MineRepo.insertPlayRecords(listOf(record("u1", "a", 150), record("u1", "b", 150)))

        // Example: guest a at 200 is newer than u1's 150, so it is taken over. Guest b at 100 is
        // older, so u1 keeps its own 150.
        MineRepo.syncLocalData("u1")

        assertEquals(200L, MineRepo.getPlayRecord("u1", "a")?.updatedAt)
        assertEquals(150L, MineRepo.getPlayRecord("u1", "b")?.updatedAt)
        // After the takeover, u1's newest record is a at 200, so its chapter "c-a" is expected.
        assertEquals("c-a", MineRepo.findPlayRecord("u1")?.chapterId)
    }

    /** An upload with nothing to send ends the sync at once. */
    @Test
    fun uploadWithNoChangedRecordsEndsTheSync() = runBlocking(Dispatchers.IO) {
        // syncAt equals updatedAt, so the record has not changed since its last sync and nothing
        // is left to upload.
        val synced = record("0", "a", 100).apply { syncAt = 100 }
        MineRepo.insertPlayRecord(synced)
        // The flag is raised first, so the test can see uploadRecords lower it when there is
        // nothing to send.
        SyncRecordManager.isSyncing = true

        SyncRecordManager.uploadRecords()

        assertFalse(SyncRecordManager.isSyncing)
    }

    /** Progress saved while the video upload is out is kept; only what was sent is marked synced. */
    @Test
    fun videoProgressSavedDuringTheUploadIsKept() = runBlocking(Dispatchers.IO) {
        // Falls back to "0" when no user id is set.
        val user = SettingsAccessor.getUserId() ?: "0"
        fun video(id: String, updated: Long) = VideoPlayRecordEntity().apply { userId = user; videoId = id; updatedAt = updated }
        VideoRepo.insertVideoPlayRecords(listOf(video("a", 100), video("b", 100)))
        // Delegation keeps every other request method real. Only post is replaced.
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder()), object : RequestClient by OkHttpRequestImpl() {
            override fun <T> post(httpRequest: HttpRequest, callback: BaseResultCallback<T>) {
                // The user watches on while the upload is out.
                runBlocking { VideoRepo.insertVideoPlayRecords(listOf(video("a", 200))) }
                // The callback is answered with code 0 inside post, synchronously, after the newer
                // write.
                callback.onResult(ResponseResult(0, ""))
            }
        })
        try {
            SyncVideoRecordManager.uploadRecords()
            // Waits up to five seconds until b's syncAt is non-zero, meaning the sent rows have
            // been marked. a's updatedAt must still be 200 from the write made during the upload,
            // not the 100 that was sent.
            withTimeout(5000) { while (VideoRepo.getVideoRecord(user).first { it.videoId == "b" }.syncAt == 0L) delay(10) }
            assertEquals(200L, VideoRepo.getVideoRecord(user).first { it.videoId == "a" }.updatedAt)
        } finally {
            // Restores a plain client, so later tests do not use this stub.
            HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder()), OkHttpRequestImpl())
        }
    }

    /** Play progress saved while the upload is out is kept; only what was sent is marked synced. */
    @Test
    fun audioProgressSavedDuringTheUploadIsKept() = runBlocking(Dispatchers.IO) {
        // Falls back to "0" when no provider or user id is set.
        val user = SettingsAccessor.provider?.getUserId() ?: "0"
        MineRepo.insertPlayRecords(listOf(record(user, "a", 100), record(user, "b", 100)))
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder()), object : RequestClient by OkHttpRequestImpl() {
            override fun <T> post(httpRequest: HttpRequest, callback: BaseResultCallback<T>) {
                runBlocking { MineRepo.insertPlayRecord(record(user, "a", 200)) }
                callback.onResult(ResponseResult(0, ""))
            }
        })
        try {
            // The flag is raised as the sync would have it on entry.
            SyncRecordManager.isSyncing = true
            SyncRecordManager.uploadRecords()
            // Polls until b has been marked synced, then checks that a still has the 200 written
            // during the upload.
            withTimeout(5000) { while (MineRepo.getPlayRecord(user, "b")?.syncAt == 0L) delay(10) }
            assertEquals(200L, MineRepo.getPlayRecord(user, "a")?.updatedAt)
        } finally {
            // Restores a plain client, so later tests do not use this stub.
            HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder()), OkHttpRequestImpl())
        }
    }

    /** A downloaded video record older than the local one leaves the local one as it is. */
    @Test
    fun olderDownloadedVideoRecordKeepsTheLocalOne() {
        val user = SettingsAccessor.getUserId() ?: "0"
        // Resets the stored sync time to 0, so the wait below can tell when the callback has
        // stored a new one.
        val prefs = PreferenceStore.get("app_setting").apply { putLong("key_video_record_sync", 0) }
        // The local record has updatedAt 300_000.
        runBlocking(Dispatchers.IO) { VideoRepo.insertVideoPlayRecord(VideoPlayRecordEntity().apply { userId = user; videoId = "v"; updatedAt = 300_000 }) }
        // The server record's last_update_time of 100 is older than the local record.
        VideoDownloadCallback(null).onSuccess(VideoRecordListResult().apply {
            video_play_history_list = mutableListOf(VideoRecordListResult.VideoPlayHistoryListBean().apply { video_id = "v"; last_update_time = 100 })
        })
        // Idles the main looper for up to about 500 rounds of 10 ms, until the sync preference is
        // no longer 0, which marks the callback's work as finished.
        for (i in 0..500) if (prefs.getLong("key_video_record_sync", 0) == 0L) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The local updatedAt of 300_000 must be unchanged.
        assertEquals(300_000L, runBlocking(Dispatchers.IO) { VideoRepo.getVideoRecord(user).first().updatedAt })
    }
}
