/*
 * Checks FavoriteServiceImpl against the mine database. setUp initialises AppInfo, points the HTTP
 * base at port 1 of the local machine and empties every table, so each test starts with no rows
 * and server calls get no answer. Rows are written through StatusRepo's DAOs for user "0". The
 * service is then asked with a kind code, where "A" reads story rows and "V" reads video rows.
 */
package com.seldatra.ilisten.mine

import app.AppInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.FavoriteEntity
import app.mine.db.entity.VideoFavoriteEntity
import app.network.request.HttpRequest
import com.seldatra.ilisten.mine.repo.StatusRepo
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.mine.service.FavoriteServiceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The favorite provider (/minebiz/service/favorite) that the story and video screens ask, on the mine database.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteServiceTest {

    @Before
    fun setUp() = runBlocking {
        AppInfo.init(RuntimeEnvironment.getApplication(), "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        // Room refuses clearAllTables on the main thread, so the wipe runs on the IO dispatcher.
        withContext(Dispatchers.IO) { MineDBHelper.db.clearAllTables() }
    }

    @After
    fun tearDown() {
        // The preference store outlives the test, so the base URL is removed to keep it from later
        // tests.
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
    }

    /** A story or video is kept when the guest's local favorite row stands. */
    @Test
    fun isFavoriteReadsTheLocalRowOfItsKind() = runBlocking(Dispatchers.IO) {
        StatusRepo.favoriteDao.insertFavorite(FavoriteEntity().apply { userId = "0"; storyId = "s1" })
        StatusRepo.favoriteVideoDao.insertVideoFavorite(VideoFavoriteEntity().apply { userId = "0"; videoId = "v1" })
        val service = FavoriteServiceImpl()

        assertTrue(service.isFavorite("s1", "A"))
        assertFalse(service.isFavorite("s2", "A"))
        assertTrue(service.isFavorite("v1", "V"))
        // The kind picks the table: "s1" exists only as a story, so asked as a video it is not a
        // favorite.
        assertFalse(service.isFavorite("s1", "V"))
    }

    /** A removal the server does not confirm fails and leaves the row: the state stays kept. */
    @Test
    fun failedRemovalKeepsTheFavorite() = runBlocking(Dispatchers.IO) {
        StatusRepo.favoriteDao.insertFavorite(FavoriteEntity().apply { userId = "0"; storyId = "s1" })

        // With no server at the base URL, the removal cannot be confirmed.
        val result = FavoriteServiceImpl().removeFavorite("s1", "A")

        assertFalse(result.isSuccess)
        // data carries the favorite state after the call, so true with isSuccess false means the
        // story is still kept.
        assertEquals(true, result.data)
        assertTrue(FavoriteServiceImpl().isFavorite("s1", "A"))
    }
}
