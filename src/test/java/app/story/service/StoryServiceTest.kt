/*
 * Saves two AudioItems through the story service that ARouter finds, then reads them back one at a
 * time and by a list of ids.
 */
package app.story.service

import app.AppInfo
import app.cache.model.AudioItem
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IStoryService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The story service keeps the stories other screens hand it, in the story database. */
@RunWith(RobolectricTestRunner::class)
class StoryServiceTest {

    private fun audio(id: String, name: String) = AudioItem().also {
        it.id = id
        it.name = name
    }

    @Test
    fun savedStoriesComeBackInTheAskedOrder() = runBlocking {
        AppInfo.init(RuntimeEnvironment.getApplication(), "test", "test", "test")
        val service = ARouter.getInstance().navigation(IStoryService::class.java)
        service.saveStories(listOf(audio("s1", "one"), audio("s2", "two")))
        // getStory returns an entry whose value is the story's name. An unknown id gives null.
        assertEquals("two", service.getStory("s2")?.value)
        assertNull(service.getStory("s9"))
        val items = service.getStoriesByIds(listOf("s2", "s9", "s1"))
        // Asked for s2, s9 and s1, the service returns s2 then s1. It keeps the asked order and
        // leaves out the unknown s9.
        assertEquals(listOf("s2", "s1"), items.map { it?.key })
    }
}
