/*
 * Opens the single-goods pay screen through its route with goods g1 and content type V, then
 * checks how it reacts to pay events on the EventBus. An unpaid PayEvent posted from outside must
 * not finish it. The close button posts its own event with code -1 and the content type as source.
 * The observer collects events only while registered and is removed in finally so later tests get
 * none of them.
 */
package com.seldatra.ilisten.order

import androidx.lifecycle.Observer
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import event.EventBus
import pay.PayEvent

/**
 * Paying one goods in the app (/order/single/pay/app), opened by its route with the goods id:
 * a payment answered unpaid leaves the screen open; closing it reports -1 (not paid) with the
 * content type.
 */
@RunWith(RobolectricTestRunner::class)
class SinglePayTest : OrderTestHost() {

    /**
     * JUnit makes one test instance per test, so each test starts with an empty list.
     */
    private val events = ArrayList<PayEvent>()
    private val observer = Observer<PayEvent> { events.add(it) }

    private fun open(): SinglePayActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/order/single/pay/app")
            .withString("goods_id", "g1").withString("content_type", "V").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        // Stops after start, enough for the views and the goods id read from the Intent.
        return Robolectric.buildActivity(SinglePayActivity::class.java, intent).create().start().get()
    }

    @Test
    fun routeOpensTheGoodsAndAnUnpaidAnswerKeepsItOpen() {
        val activity = open()
        assertEquals("g1", activity.goodsId)
        // Code -1 is the unpaid answer the screen should ignore.
        EventBus.events().post(PayEvent().apply { code = -1 })
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun closingReportsNotPaidWithTheContentType() {
        val activity = open()
        // Registered only after the screen is open, so only the event from the close tap is
        // recorded.
        EventBus.events().observeForever(observer)
        try {
            activity.findViewById<View>(R.id.btnClose).performClick()
            ShadowLooper.idleMainLooper()
            // Exactly one event, code -1 with source "V" taken from the route's content_type.
            assertEquals(listOf(-1 to "V"), events.map { it.code to it.source })
            assertTrue(activity.isFinishing)
        } finally {
            EventBus.events().removeObserver(observer)
        }
    }
}
