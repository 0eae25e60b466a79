package com.seldatra.ilisten.time

import R4.CommentDataSource
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.ICommentService
import com.seldatra.ilisten.time.service.TimeCommentServiceImpl
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.CommentParams

/**
 * The comments of a time record: the comment pages ask for "/<module>/comment/service" of their params' module,
 * and for "time" they get the time module's comment service (/time/comment/service) as their data source.
 */
@RunWith(RobolectricTestRunner::class)
class TimeCommentServiceTest {

    @Before
    fun setUp() {
    }

    @Test
    fun timeCommentsComeFromTheTimeCommentService() {
        val params = CommentParams("time", "r1", "exp")
        val service = ARouter.getInstance().build("/${params.module}/comment/service").navigation() as? ICommentService
        assertTrue(service is TimeCommentServiceImpl)
        assertTrue(service!!.getCommentCount() is CommentDataSource)
    }
}
