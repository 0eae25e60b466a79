package app.story.service

import app.player.playback.PlayerManager
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IPlayService
import com.seldatra.ilisten.story.play.StoryMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The play service other screens ask for the story and chapter now in the player. */
@RunWith(RobolectricTestRunner::class)
class PlayServiceTest {

    @Before
    fun routes() {
        val app = RuntimeEnvironment.getApplication()
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @After
    fun emptyPlayList() {
        PlayerManager.playList.setItems(emptyList())
    }

    @Test
    fun itTellsTheStoryAndChapterOfTheCurrentMedia() {
        val service = ARouter.getInstance().navigation(IPlayService::class.java)
        assertEquals(0, service.getProgress())

        val media = StoryMedia().apply {
            mediaId = "12_34"
            storyId = "12"
            chapterId = "34"
        }
        PlayerManager.playList.setItems(listOf(media))
        PlayerManager.playList.setCurrent("12_34")

        assertEquals(12, service.getProgress())
        assertEquals(34, service.getDuration())
    }
}
