/*
 * Tests the WeChat pay glue with no WeChat installed. The first test checks that the manifest
 * resolves the SDK's "<package>.wxapi.WXEntryActivity" to the app's WXEntryActivity and that the
 * screen finishes right after setup. It then checks that of two responses only the one with
 * business type 12 reaches the callback on WxPayHelper. The second test gives WeixinProcessor pay
 * parameters and records the error codes its listener gets.
 */
package com.seldatra.ilisten.order

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.seldatra.android.pay.WeixinProcessor
import com.seldatra.android.pay.biz.processor.BaseProcessor
import com.seldatra.ilisten.hd.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * WeChat pay: WeChat's callback screen hands the entrust result to the waiting processor, and a
 * payment without WeChat installed fails (nothing is paid).
 */
@RunWith(RobolectricTestRunner::class)
class WeixinPayTest {

    /**
     * Keeps the method of the last success and the error code of the last failure; cancels are
     * ignored.
     */
    private class Outcome : BaseProcessor.PayListener {
        var failed: String? = null
        var success: String? = null
        override fun onPaySuccess(method: String, payResult: String?) { success = method }
        override fun onPayFailed(method: String, errCode: String?, errMsg: String?) { failed = errCode }
        override fun onPayCanceled(method: String) {}
    }

    @Test
    fun callbackScreenPassesTheEntrustResultOnAndCloses() {
        val got = ArrayList<BaseResp?>()
        // sharedInstance is one object for the whole process, so the callback set here is cleared
        // at the end.
        WeixinProcessor.WxPayHelper.sharedInstance.setCallback { _, resp -> got.add(resp) }
        // WeChat starts "<package>.wxapi.WXEntryActivity", the manifest's alias of the callback screen.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, app.packageName + ".wxapi.WXEntryActivity")
        // For an alias, resolveActivity returns the alias's info, whose targetActivity names the
        // real class.
        assertEquals(WXEntryActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.targetActivity)
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        // The screen finishes during setup, yet onResp can still be called on it directly.
        assertTrue(activity.isFinishing)
        // A response of business type 3 is not forwarded; only the type 12 one ends up in got.
        activity.onResp(WXOpenBusinessWebview.Resp().apply { businessType = 3 })
        val entrust = WXOpenBusinessWebview.Resp().apply { businessType = 12 }
        activity.onResp(entrust)
        assertEquals(listOf<BaseResp?>(entrust), got)
        WeixinProcessor.WxPayHelper.sharedInstance.clearCallback()
    }

    @Test
    fun payWithoutWeChatFailsUnpaid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val outcome = Outcome()
        val processor = WeixinProcessor(activity, false).apply { listener = outcome }
        // The parameters parse, but without WeChat installed the run ends with error code 1202 and
        // no success.
        processor.invoke("{\"appid\":\"wx1\",\"prepayid\":\"p1\"}")
        assertEquals("1202", outcome.failed)
        assertNull(outcome.success)
        // An empty object ends with a different code, 1201, which overwrites the earlier one in
        // outcome.
        processor.invoke("{}")
        assertEquals("1201", outcome.failed)
    }
}
