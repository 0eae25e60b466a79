/*
 * Exercises the slip DAO and RemindRepo against a fresh in-memory SlipDB that is built before each
 * test and closed after it. The tests cover finding the latest slip of a conversation and deleting
 * by user, paging conversations newest first for one user along with the remind text of ConvItem,
 * and the stored remind count going from 0 to a value and back to 0.
 */
package com.seldatra.slip

import androidx.paging.PagingSource
import androidx.room.Room
import com.seldatra.slip.model.ConvItem
import com.seldatra.slip.repo.RemindRepo
import com.seldatra.slip.repo.local.ConvEntity
import com.seldatra.slip.repo.local.SlipDB
import com.seldatra.slip.repo.local.SlipEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The slip database (the pre-generated SlipDB_Impl with its DAO) on the app's own Application.
 */
@RunWith(RobolectricTestRunner::class)
class SlipDaoTest {
    private lateinit var db: SlipDB

    @Before
    fun setUp() {
        // The database lives only in memory, so each test starts empty, and allowMainThreadQueries
        // lets DAO calls run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SlipDB::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * Builds a slip for user u1 in conversation c1 by default. The last argument, at, is the time
     * the tests use to order slips.
     */
    private fun slip(id: String, at: Long, user: String = "u1", conv: String = "c1") =
        SlipEntity(user, conv, id, "u2", "Bob", null, null, "hi $id", "text", at)

    @Test
    fun latestSlipIsTheNewestOfItsConversationAndDeleteIsPerUser() = runBlocking {
        val dao = db.slipDao
        // Conversation c1 holds a at 10, b at 30 and c at 20. Slip x at 99 belongs to c2.
        dao.insertSlips(listOf(slip("a", 10), slip("b", 30), slip("c", 20), slip("x", 99, conv = "c2")))
        // b, at 30, is the newest slip in c1. x does not count even though its time of 99 is the
        // highest overall.
        assertEquals("b", dao.findLatest("u1", "c1")?.slipId)
        // Deleting by user removes every slip of u1.
        dao.deleteSlips("u1")
        assertNull(dao.findLatest("u1", "c1"))
    }

    @Test
    fun conversationsPageNewestFirst() = runBlocking {
        val dao = db.slipDao
        // Two conversations for u1 with last values 100 and 200, plus one for u9 that must stay
        // out of u1's pages. The seventh values, 0 and 120, feed the remind checks below.
        dao.insertConvs(listOf(
            ConvEntity("u1", "c1", "t1", "Ann", null, null, 0, "old", 100),
            ConvEntity("u1", "c2", "t2", "Bob", null, null, 120, "new", 200),
            ConvEntity("u9", "c3", "t3", "Cid", null, null, 0, "other", 300),
        ))
        // A refresh load with no key and a load size of 10 is enough to return all of u1's
        // conversations in one page.
        val page = dao.pagingConvs("u1").load(PagingSource.LoadParams.Refresh(null, 10, false))
            as PagingSource.LoadResult.Page
        // c2, with 200, comes before c1, with 100, and u9's c3 is left out.
        assertEquals(listOf("c2", "c1"), page.data.map { it.convId })
        // A count of 120 is shown as "99+", while a count of 0 gives no remind text.
        assertEquals("99+", ConvItem.fromEntity(page.data[0]).remind)
        assertNull(ConvItem.fromEntity(page.data[1]).remind)
    }

    @Test
    fun remindIsZeroUntilStoredAndClearedToZero() = runBlocking {
        val repo = RemindRepo(db)
        // With no remind row stored yet, the flow starts at 0.
        assertEquals(0, repo.remindOnFlow("u1").first())
        db.slipDao.insertRemind(com.seldatra.slip.repo.local.SlipRemindEntity("u1", 5))
        assertEquals(5, repo.remindOnFlow("u1").first())
        // After clearRemind the stored count reads 0 again.
        repo.clearRemind("u1")
        assertEquals(0, repo.remindOnFlow("u1").first())
    }
}
