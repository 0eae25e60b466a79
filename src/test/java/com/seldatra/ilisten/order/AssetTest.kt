package com.seldatra.ilisten.order

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppInfo
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import host.RouteTables
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The user's assets (/user/assets, login only), opened by its route: with no server answering, the
 * balance stays hidden and the failed hint with retry shows.
 */
@RunWith(RobolectricTestRunner::class)
class AssetTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        RouteTables.load(app)
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit()
            .putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = AccountEntity()
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.visibility == View.VISIBLE) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test
    fun routeOpensAndShowsTheFailedHintWithoutAnAccount() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/user/assets").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AssetActivity::class.java, intent).setup().get()
        val failed = activity.getString(com.seldatra.android.common.R.string.wgt_hint_error_failed)
        var shown = false
        val end = SystemClock.uptimeMillis() + 10_000
        while (!shown && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            shown = failed in texts(activity.window.decorView)
            if (!shown) Thread.sleep(50)
        }
        assertTrue(shown)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.balanceContainer).visibility)
    }
}
