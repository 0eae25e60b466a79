/*
 * Exercises the play entry activity, which reads a story id and a chapter id from its extras. The
 * first test stores a story with two chapters, opens the entry for the second chapter and polls
 * until the activity finishes. It then checks through the player manager that this chapter is
 * current. The second test gives no extras and checks that the page is already finishing when
 * setup returns, with no polling.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import app.AppInfo
import app.player.playback.PlayerManager
import app.story.cache.entity.ChapterEntity
import app.story.cache.entity.StoryEntity
import com.seldatra.ilisten.story.repo.local.StoryDBHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The play entry (/story/prepare): a story known to the store is put on the play list at the asked chapter and the
 * page closes; without a story id it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class PreparePlayActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun aStoredStoryIsQueuedAtTheAskedChapterAndThePageCloses() {
        runBlocking {
            StoryDBHelper.getDao().insertStory(StoryEntity().apply {
                id = "77"; name = "Moon"; updatedAt = SystemClock.elapsedRealtime()
            })
            StoryDBHelper.getDao().insertChapters(listOf("c1", "c2").mapIndexed { i, c ->
                ChapterEntity().apply { id = c; storyId = "77"; index = i; name = "ch$c" }
            })
        }
        // Both ids match the rows written above; c2 is the second chapter, so the check below
        // shows the entry starts at the asked chapter rather than at the first.
        val intent = Intent(RuntimeEnvironment.getApplication(), PreparePlayActivity::class.java)
            .putExtra("storyId", "77").putExtra("chapterId", "c2")
        val activity = Robolectric.buildActivity(PreparePlayActivity::class.java, intent).setup().get()
        // Waits up to 50 rounds, each with 20 ms of real sleep and 100 ms of main-looper time: the
        // sleep gives work on other threads time, and idleFor runs what that work posts back to
        // the main thread.
        for (i in 0 until 50) {
            if (activity.isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        // The player manager is one shared object, so this reads the play list the activity
        // filled.
        assertTrue(PlayerManager.isCurrentChapter("77", "c2"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAStoryIdThePageCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreparePlayActivity::class.java)
        val activity = Robolectric.buildActivity(PreparePlayActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
