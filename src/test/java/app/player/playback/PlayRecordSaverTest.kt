/*
 * Saves a play record for the current play-list item through PlayerManager's save handler, then
 * reads it back from the play-record service that ARouter finds. The save can land after
 * saveRecord returns, so the test polls the service before it checks the stored chapter and the
 * position kept for the media.
 */
package app.player.playback

import app.AppInfo
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.story.play.StoryMedia
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Play records: the player's record saver stores the story and chapter playing through the play-record provider
 * (/mine/playRecord), where the story's next start finds its place.
 */
@RunWith(RobolectricTestRunner::class)
class PlayRecordSaverTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        // Binds to the media browser action are refused, so PlayerManager's connection attempt
        // finds no service in this host.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun theSaverKeepsTheChapterPlayingForTheStory() {
        PlayerManager.playList.setItems(listOf("913101", "913102").map { c ->
            StoryMedia().apply { mediaId = "9131_$c"; storyId = "9131"; chapterId = c }
        })
        // The second chapter is current, so a record of 913102 rather than 913101 shows the saver
        // used the current item.
        PlayerManager.playList.setCurrent("9131_913102")

        PlayerManager.saveHandler!!.saveRecord(false)

        val records = ARouter.getInstance().navigation(IPlayRecordService::class.java)
        assertNotNull("no provider of IPlayRecordService (/mine/playRecord) in the route tables", records)
        // Falls back to user 0 when no settings provider is set.
        val user = SettingsAccessor.provider?.userId ?: "0"
        var record = runBlocking { records.getRecord(user, "9131") }
        // Up to 50 retries 20 ms apart give the record about one second to appear.
        for (i in 0 until 50) {
            if (record != null) break
            Thread.sleep(20)
            record = runBlocking { records.getRecord(user, "9131") }
        }
        assertEquals("913102", record?.extra)
        assertEquals(0L, PlayerManager.lastPositions["9131_913102"])
    }
}
