/*
 * Drives the play screen under Robolectric against shared state. setUp writes one story with two
 * chapters to the story database and fills the player manager's play list with the same two
 * chapters, making the second one current. Each test opens the screen through open(), which keeps
 * advancing the main looper until the screen shows the stored story and both chapters. The test
 * then reads views, the play view model or the control fragment. Any play list change a test
 * needs, such as chapter lengths, must happen before open() so the screen sees it when it starts.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.AppInfo
import app.player.playback.PlayerManager
import app.story.cache.entity.ChapterEntity
import app.story.cache.entity.StoryEntity
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.play.StoryMedia
import com.seldatra.ilisten.story.repo.local.StoryDBHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The play screen (/story/player): it shows the story and chapter that the player holds and the story's chapters as
 * its play list, with the playing chapter's length on the seek bar; the sleep timer chosen there is the one the
 * player runs.
 */
@RunWith(RobolectricTestRunner::class)
class PlayingActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        runBlocking {
            StoryDBHelper.getDao().insertStory(StoryEntity().apply {
                id = "88"; name = "Sun"; updatedAt = SystemClock.elapsedRealtime()
            })
            StoryDBHelper.getDao().insertChapters(listOf("d1", "d2").mapIndexed { i, c ->
                ChapterEntity().apply { id = c; storyId = "88"; index = i; name = "ch$c" }
            })
        }
        // Media ids join story and chapter as storyId_chapterId, so 88_d1 and 88_d2 match the
        // chapter rows written above, and setCurrent below takes one of these ids.
        PlayerManager.playList.setItems(listOf("d1", "d2").map { c ->
            StoryMedia().apply { mediaId = "88_$c"; storyId = "88"; chapterId = c }
        })
        // Making d2 current is what the title, chapter list and seek bar assertions below check
        // against.
        PlayerManager.playList.setCurrent("88_d2")
    }

    private fun open(): PlayingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayingActivity::class.java)
        val activity = Robolectric.buildActivity(PlayingActivity::class.java, intent).setup().get()
        // Polls at most 50 rounds, each sleeping 20 ms of real time for work on other threads and
        // then running 100 ms of main-looper tasks; if neither condition holds by then, the
        // activity is returned anyway and the assertions fail.
        for (i in 0 until 50) {
            if (activity.findViewById<TextView>(R.id.sty_album).text == "Sun" && chapters(activity).size == 2) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        return activity
    }

    private fun chapters(activity: PlayingActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.sty_list) as DetailChaptersFragment).chapterAdapter.chapters

    @Test
    fun theStoryAndChapterOfThePlayerShowWithTheChapterList() {
        val activity = open()
        assertEquals("Sun", activity.findViewById<TextView>(R.id.sty_album).text.toString())
        // The title is the current chapter's stored name, ch plus its id, so the current 88_d2
        // gives chd2.
        assertEquals("chd2", activity.findViewById<TextView>(R.id.sty_title).text.toString())
        // the drawer's play list holds the story's chapters in order
        assertEquals(listOf("chd1", "chd2"), chapters(activity).map { it.url })
    }

    @Test
    fun theChosenSleepTimerIsThePlayersTimer() {
        val vm = open().getPlayViewModel()
        // Each chosen pair is read back from sleepTimerMode after the clock action; the second
        // choice checks that the mode follows a later choice as well.
        vm.timing(1, 600000)
        vm.handleAction("clock", null)
        assertEquals(Pair(1, 600000), vm.sleepTimerMode.value)
        vm.timing(0, -1)
        vm.handleAction("clock", null)
        assertEquals(Pair(0, -1), vm.sleepTimerMode.value)
    }

    @Test
    fun theControlPanelsModeButtonGoesOnToTheNextPlayMode() {
        val activity = open()
        // Before any click the mode is 12.
        assertEquals(12, activity.getPlayViewModel().playModeState.value?.first)
        activity.findViewById<View>(R.id.sty_ctr_play_mode).performClick()
        // repeat-all (12) is followed by single (11)
        assertEquals(11, activity.getPlayViewModel().playModeState.value?.first)
    }

    @Test
    fun theSeekBarTakesTheLengthOfTheChapterPlaying() {
        // Lengths are set before open(): chapter i gets 61 000 ms times (i + 1), so d1 gets 61 000
        // and the current d2 gets 122 000.
        PlayerManager.playList.items.forEachIndexed { i, media -> media.duration = 61_000L * (i + 1) }
        // single() fails if the activity holds no PlayControlFragment or more than one.
        val control = open().supportFragmentManager.fragments.filterIsInstance<PlayControlFragment>().single()
        // the player holds the second chapter
        assertEquals(122_000L, control.duration)
    }
}
