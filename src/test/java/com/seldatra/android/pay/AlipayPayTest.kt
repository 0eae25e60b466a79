/*
 * Runs AlipayProcessor payments in a set-up FragmentActivity and records each listener callback as
 * a string in outcomes, so a test compares the full sequence of results. JUnit creates a fresh
 * test instance for each test, so outcomes starts empty each time.
 */
package com.seldatra.android.pay

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.seldatra.android.pay.biz.processor.BaseProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Alipay step of a payment: the SDK is a stand-in that never pays, so every payment ends as failed.
 */
@RunWith(RobolectricTestRunner::class)
class AlipayPayTest {

    private val outcomes = mutableListOf<String>()

    private fun processor(): AlipayProcessor {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return AlipayProcessor(activity, false).apply {
            listener = object : BaseProcessor.PayListener {
                override fun onPaySuccess(method: String, payResult: String?) {
                    outcomes.add("success")
                }

                override fun onPayFailed(method: String, errCode: String?, errMsg: String?) {
                    outcomes.add("$method failed $errCode")
                }

                override fun onPayCanceled(method: String) {
                    outcomes.add("canceled")
                }
            }
        }
    }

    @Test
    fun emptyParamsFailAtOnce() {
        // Empty params fail synchronously with code 2101, with no looper work needed.
        processor().invoke("")
        assertEquals(listOf("alipay failed 2101"), outcomes)
    }

    @Test
    fun aPaymentIsNeverReportedAsPaid() {
        processor().invoke("app_id=1&biz_content=order")
        // Polls the main looper for up to five seconds until a result arrives; the expected result
        // is a single failure with code 2110_4000.
        val end = System.currentTimeMillis() + 5000
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("alipay failed 2110_4000"), outcomes)
    }
}
