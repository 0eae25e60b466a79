/*
 * Opens the block list drawer through its route under Robolectric with a logged-in user, and
 * checks both its fragment and the result that closes it. setUp installs the app info and the HTTP
 * client with 2 s timeouts, aims the base URL at an unanswered port and logs in user 1. tearDown
 * logs the user out. The test posts RESULT_CANCELED and then RESULT_OK on ResultBus, and checks
 * after each post, with the main looper idled, whether the activity is finishing.
 */
package com.seldatra.slip

import android.app.Activity
import app.AppInfo
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import bus.ResultBus
import com.alibaba.android.arouter.launcher.ARouter
import event.ResultEvent
import org.junit.After
import org.junit.Assert.assertFalse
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
 * The block list drawer (/slip/conv/black, login only), opened by its route on the app's Application: it
 * shows the list fragment and closes only on RESULT_OK from the result bus.
 */
@RunWith(RobolectricTestRunner::class)
class UserBlackListTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // The app's start installs the HTTP client the same way.
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        // A logged-in user lets the login-only route through.
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        // Resets the account so that user 1 does not leak into other tests.
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun showsTheListAndClosesOnResultOk() {
        val app = RuntimeEnvironment.getApplication()
        // Navigating with the Application records the start on its shadow, where the next line
        // picks it up.
        ARouter.getInstance().build("/slip/conv/black").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(UserBlackListActivity::class.java, intent).setup().get()
        // Idling runs posted work so that the list fragment is attached before the check.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is UserBlackListFragment })

        // A cancelled result must leave the drawer open.
        ResultBus.get().post(ResultEvent(Activity.RESULT_CANCELED))
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        // Only RESULT_OK makes the drawer finish.
        ResultBus.get().post(ResultEvent(Activity.RESULT_OK))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
