package app.course.service

import app.AppInfo
import app.cache.model.ProgressRecord
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IVideoService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The course video provider (/course/video/service, found by its type as the video records find it) keeps videos in the course database and gives them back in the order asked. */
@RunWith(RobolectricTestRunner::class)
class CourseVideoServiceImplTest {

    @Before
    fun start() {
        // what the application does at start: the course database opens on it
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    private fun record(id: String, title: String) = ProgressRecord().apply {
        note = id
        position = 2
        this.title = title
        subtitle = "https://img.invalid/$id.png"
        cover = "about $title"
    }

    @Test
    fun savedVideosComeBackInTheAskedOrderAndUnknownIdsAreLeftOut() = runBlocking {
        val service = ARouter.getInstance().navigation(IVideoService::class.java) as CourseVideoServiceImpl
        service.saveVideos(listOf(record("v1", "first"), record("v2", "second")))

        val records = service.getVideosByIds(listOf("v2", "missing", "v1"))

        assertEquals(listOf("v2", "v1"), records.map { it.key })
        assertEquals("second", records[0].storyId)
        assertEquals("https://img.invalid/v2.png", records[0].title)
        assertEquals("about second", records[0].icon)
        assertEquals(2, records[0].status)
    }
}
