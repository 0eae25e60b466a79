/*
 * Saves one CacheSnapshot through a PlayRecordServiceImpl constructed directly, on a cleared mine
 * database, and reads it back in three ways. key carries the user, value the story and extra the
 * chapter. The test checks the record looked up by user and story, the record found by user alone,
 * and a null result for an empty story id.
 */
package app.mine.service

import app.AppInfo
import app.cache.model.CacheSnapshot
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The play-record provider (/mine/playRecord) the player keeps its place with.
 */
@RunWith(RobolectricTestRunner::class)
class PlayRecordServiceTest {

    @Before
    fun setUp() = runBlocking {
        // AppInfo is initialised before MineDBHelper.db is used.
        AppInfo.init(RuntimeEnvironment.getApplication(), "test", "test", "test")
        // Tables are cleared on Dispatchers.IO, so no earlier record can be found.
        withContext(Dispatchers.IO) { MineDBHelper.db.clearAllTables() }
    }

    @Test
    fun savedPlaceComesBackForTheUserAndStory() = runBlocking(Dispatchers.IO) {
        // Built with its constructor rather than looked up through ARouter.
        val service = PlayRecordServiceImpl()
        service.saveRecord(CacheSnapshot().apply {
            key = "u1"
            value = "s1"
            extra = "c3"
            // createdAt 42_000 must come back unchanged from getRecord.
            createdAt = 42_000
            updatedAt = 7
        })

        val back = service.getRecord("u1", "s1")
        assertEquals("c3", back?.extra)
        assertEquals(42_000L, back?.createdAt)
        // With only the user given, the single saved record's story "s1" is expected.
        assertEquals("s1", service.findRecord("u1")?.value)
        // An empty story id is expected to find nothing.
        assertNull(service.getRecord("u1", ""))
    }
}
