package com.seldatra.ilisten.story.ui

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.repository.Resource
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.fragment.NewestListFragment
import com.seldatra.ilisten.story.viewmodel.NewestListVM
import host.idleUntil
import host.serve
import app.AppInfo
import com.seldatra.android.router.RouterModules
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files

/**
 * The newest-content page: one column per content kind, each shown once its module has routed its screen.
 */
@RunWith(RobolectricTestRunner::class)
class NewestActivityTest {

    @Before
    fun setUp() {
        // The app's start fills AppInfo before any screen opens; these tests run on a plain Application.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // After ARouter.init the app's start (MainLifecycle) starts the modules: the comic module registers its links then.
        RouterModules.init(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun columnsShowTheirOwnKind() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewestActivity::class.java)
        val activity = Robolectric.buildActivity(NewestActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fm = activity.supportFragmentManager
        assertEquals("S", (fm.findFragmentById(R.id.frgStory) as NewestListFragment).contentKind)
        assertEquals("K", (fm.findFragmentById(R.id.frgKnowledge) as NewestListFragment).contentKind)
        // The comic and e-book modules route their screens at start, so their columns hold their lists.
        assertEquals("C", (fm.findFragmentById(R.id.frgComic) as NewestListFragment).contentKind)
        assertEquals("B", (fm.findFragmentById(R.id.frgEBook) as NewestListFragment).contentKind)
    }

    @Test
    fun aListArrivingWhileTheColumnIsDetachedDoesNotCrash() {
        val dir = Files.createTempDirectory("newest").toFile()
        val server = serve(dir)
        // A coroutine's crash goes to the thread's handler, which on a device ends the app.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), NewestActivity::class.java)
            val fm = Robolectric.buildActivity(NewestActivity::class.java, intent).setup().get().supportFragmentManager
            val fragment = fm.findFragmentById(R.id.frgStory) as NewestListFragment
            val vm = ViewModelProvider(fragment)[NewestListVM::class.java]
            idleUntil { vm.state.value.status == Resource.ResourceStatus.FAILED }
            fm.beginTransaction().detach(fragment).commitNow()

            File(dir, "inside/api/v1/inner/content/newest.json").apply { parentFile.mkdirs() }.writeText(
                """{"code":0,"data":{"list":[{"sale_time_info":{"year":"2024","week_label":"Week 12"},"info":{"id":"101","name":"Moon Rabbit Tales","type":"A"}}]}}"""
            )
            vm.loadNewestList(true)
            idleUntil { vm.state.value.status == Resource.ResourceStatus.SUCCESS }
            ShadowLooper.idleMainLooper()
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            thread.uncaughtExceptionHandler = handler
            server.stop()
        }
    }
}
