package com.seldatra.slip

import android.os.SystemClock
import app.common.util.PreferenceStore
import app.AppInfo
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The conversations drawer (/slip/conv), opened by its route: it asks the server whether notes are
 * switched on, and closes with the network message when it gets no answer.
 */
@RunWith(RobolectricTestRunner::class)
class SlipMainTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit()
            .putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        // The drawer's route needs a logged-in user (login interceptor).
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun routeOpensAndClosesWhenTheSwitchCannotBeRead() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/slip/conv").withString("conv_uid", "u1").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SlipMainActivity::class.java, intent).setup().get()
        assertEquals("u1", activity.convUid)
        val end = SystemClock.uptimeMillis() + 10_000
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.cmm_network_failed), ShadowToast.getTextOfLatestToast())
    }
}
