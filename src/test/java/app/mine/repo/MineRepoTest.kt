package app.mine.repo

import app.AppInfo
import app.mine.db.entity.PlayRecordEntity
import com.seldatra.ilisten.mine.record.SyncRecordManager
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * MineRepo on the mine database the program opens (MineDBHelper), and the play-record sync it starts.
 */
@RunWith(RobolectricTestRunner::class)
class MineRepoTest {

    @Before
    fun setUp() = runBlocking {
        AppInfo.init(RuntimeEnvironment.getApplication(), "test", "test", "test")
        withContext(Dispatchers.IO) { MineDBHelper.db.clearAllTables() }
    }

    private fun record(user: String, story: String, updated: Long) = PlayRecordEntity().apply {
        userId = user
        storyId = story
        chapterId = "c-$story"
        updatedAt = updated
    }

    /** Logging in takes over the guest's records that are newer than the user's own. */
    @Test
    fun loginTakesOverNewerGuestRecords() = runBlocking(Dispatchers.IO) {
        MineRepo.insertPlayRecords(listOf(record("0", "a", 200), record("0", "b", 100)))
        MineRepo.insertPlayRecords(listOf(record("u1", "a", 150), record("u1", "b", 150)))

        MineRepo.syncLocalData("u1")

        assertEquals(200L, MineRepo.getPlayRecord("u1", "a")?.updatedAt)
        assertEquals(150L, MineRepo.getPlayRecord("u1", "b")?.updatedAt)
        assertEquals("c-a", MineRepo.findPlayRecord("u1")?.chapterId)
    }

    /** An upload with nothing to send ends the sync at once. */
    @Test
    fun uploadWithNoChangedRecordsEndsTheSync() = runBlocking(Dispatchers.IO) {
        val synced = record("0", "a", 100).apply { syncAt = 100 }
        MineRepo.insertPlayRecord(synced)
        SyncRecordManager.isSyncing = true

        SyncRecordManager.uploadRecords()

        assertFalse(SyncRecordManager.isSyncing)
    }
}
