package com.seldatra.android.course.service

import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IWorkAiDescService
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The AI usage notes service, reached the way the detail screens reach it: by its path, and by its type. */
@RunWith(RobolectricTestRunner::class)
class WorkAiDescServiceRouteTest {

    @Before
    fun setUp() {
    }

    @Test
    fun pathAndTypeGiveTheSameProvider() {
        val byPath = ARouter.getInstance().build("/work/ai/impl").navigation() as? IWorkAiDescService
        assertTrue(byPath is WorkAiDescServiceImpl)
        assertSame(byPath, ARouter.getInstance().navigation(IWorkAiDescService::class.java))
    }
}
