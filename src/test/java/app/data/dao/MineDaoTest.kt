package app.data.dao

import androidx.room.Room
import app.mine.db.entity.AccountEntity
import app.mine.db.entity.FavoriteEntity
import app.mine.db.entity.PlayRecordEntity
import com.seldatra.ilisten.mine.repo.local.MineDB
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mine database (the pre-generated MineDB_Impl and its DAOs) on the app's own Application.
 */
@RunWith(RobolectricTestRunner::class)
class MineDaoTest {

    private lateinit var db: MineDB

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MineDB::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    private fun record(user: String, story: String, updated: Long, synced: Long = 0) = PlayRecordEntity().apply {
        userId = user
        storyId = story
        chapterId = "c-$story"
        lastPos = 1000
        updatedAt = updated
        syncAt = synced
    }

    @Test
    fun playRecordsComeNewestFirstAndOldOnesAreTrimmed() = runBlocking {
        val dao = db.playRecordDao()
        dao.insertPlayRecords(listOf(record("u1", "a", 30), record("u1", "b", 20), record("u1", "c", 10)))
        assertEquals(listOf("a", "b", "c"), dao.getRecentPlayRecords("u1").map { it.storyId })

        dao.deleteOldRecordsByUser("u1", 2)
        assertEquals(listOf("a", "b"), dao.getRecentPlayRecords("u1", 50).map { it.storyId })
        assertNull(dao.getPlayRecord("u1", "c"))
        assertEquals("c-a", dao.getPlayRecord("u1", "a")?.chapterId)
    }

    @Test
    fun onlyRecordsChangedSinceTheLastSyncAreUploaded() = runBlocking {
        val dao = db.playRecordDao()
        dao.insertPlayRecord(record("u1", "a", 30, synced = 30))
        dao.insertPlayRecord(record("u1", "b", 20, synced = 5))
        assertEquals(listOf("b"), dao.listNeedUpload("u1", 50).map { it.storyId })
    }

    @Test
    fun favoriteIsDeletedByStoryThenUser() = runBlocking {
        val dao = db.favoriteDao()
        dao.insertFavorite(FavoriteEntity().apply { userId = "u1"; storyId = "s1"; updatedAt = 1 })
        dao.insertFavorite(FavoriteEntity().apply { userId = "u2"; storyId = "s1"; updatedAt = 1 })
        dao.deleteFavorite("s1", "u1")
        assertNull(dao.findFavorite("u1", "s1"))
        assertNotNull(dao.findFavorite("u2", "s1"))
    }

    @Test
    fun accountIsStoredAndLoadedByUserId() = runBlocking {
        val dao = db.accountDao()
        dao.insert(AccountEntity().apply { userId = 42; userNick = "nick"; isSubscribeVip = true })
        val loaded = dao.loadUser("42")
        assertEquals("nick", loaded?.userNick)
        assertEquals(true, loaded?.isSubscribeVip)
        dao.delete("42")
        assertNull(dao.loadUser("42"))
    }
}
