/*
 * Tests VideoPlayerManager by setting its shared playList and items directly before each check.
 * Media ids take the form video_chapter. findPlayingItem is expected to match a ChapterInfo by the
 * part before the underscore, and getCurrentUrl to give the part after it.
 */
package app.course.play

import app.AppInfo
import app.video.media.VideoMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The course player finds the playing chapter from the current media id ("video_chapter"). */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerManagerTest {

    @Before
    fun start() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun playingChapterIsTheOneNamedByTheVideoPartOfTheCurrentId() {
        VideoPlayerManager.playList.setItems(listOf(VideoMedia("v1_c1", url = "u1"), VideoMedia("v2_c2", url = "u2")))
        // The ChapterInfo ids v1 and v2 equal the video parts of the two media ids.
        VideoPlayerManager.items = mutableListOf(ChapterInfo("v1", "one", null, 1), ChapterInfo("v2", "two", null, 1))

        // For "v2_c2", the video part v2 selects the ChapterInfo titled "two", and getCurrentUrl
        // gives "c2".
        VideoPlayerManager.playList.setCurrentById("v2_c2")

        assertEquals("two", VideoPlayerManager.findPlayingItem()?.subtitle)
        assertEquals("c2", VideoPlayerManager.getCurrentUrl())
    }

    @Test
    fun anItemWithoutUrlIsNotReadyToPlay() {
        VideoPlayerManager.playList.setItems(listOf(VideoMedia("v1_c1")))
        // With no chapter infos at all, nothing can match, so findPlayingItem gives null.
        VideoPlayerManager.items = mutableListOf()

        assertNull(VideoPlayerManager.findPlayingItem())
        // The media has no url, so awaitReady is expected to complete with false. runBlocking is
        // needed because awaitReady suspends.
        assertEquals(false, kotlinx.coroutines.runBlocking { VideoPlayerManager.playList.awaitReady("v1_c1") })
    }
}
