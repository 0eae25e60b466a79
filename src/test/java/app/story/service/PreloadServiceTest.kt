/*
 * Gets the preload service by its route and checks what it reports from StoryRepo's config. It
 * reports nothing before a config exists, then the config's total and page.
 */
package app.story.service

import app.story.model.ChapterPage
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IHomePageService
import com.seldatra.ilisten.story.repo.StoryRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The preload service (/service/preload) tells the home page config that the story panel loaded. */
@RunWith(RobolectricTestRunner::class)
class PreloadServiceTest {

    @Before
    fun routes() {
    }

    @After
    fun clearConfig() {
        // Clears the shared config so later tests start without one.
        StoryRepo.setConfig(null)
    }

    @Test
    fun itTellsThePageAndTotalOfTheLoadedPanel() {
        val service = ARouter.getInstance().build("/service/preload").navigation() as IHomePageService
        assertNull(service.getSelectedTab())

        StoryRepo.setConfig(ChapterPage().apply {
            page = 2
            total = 7
        })

        // The panel has page 2 and total 7. getSelectedTab reports the total, 7, and
        // getUnreadCount reports the page, 2.
        assertEquals(7, service.getSelectedTab())
        assertEquals(2, service.getUnreadCount())
    }
}
