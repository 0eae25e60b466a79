package com.seldatra.ilisten.hd.basic

import android.content.Intent
import android.os.SystemClock
import android.widget.Button
import android.widget.TextView
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import com.seldatra.ilisten.hd.R
import com.seldatra.ilisten.hd.SplashActivity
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
 * The basic mode screen (declared in the manifest, opened by intent): it loads the works list,
 * shows the failure hint when no server answers, and its "full version" button asks for consent,
 * stores it and restarts at the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
class BasicModeActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // the host has no binder for the player manager's media browser: its bind is refused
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
    }

    @Test
    fun failedListShowsTheHintAndConsentRestartsAtTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            BasicModeActivity::class.java, Intent(app, BasicModeActivity::class.java)
        ).setup().get()
        val end = SystemClock.uptimeMillis() + 10_000
        while (activity.viewModel.uiState.value.state != LoadState.FAILED && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(LoadState.FAILED, activity.viewModel.uiState.value.state)

        activity.binding.textView.performClick()
        val dialog = activity.dialog!!.dialog
        assertEquals(
            app.getString(R.string.basic_mode_privacy_dialog_title),
            dialog.findViewById<TextView>(R.id.privacy_title).text.toString()
        )
        dialog.findViewById<Button>(R.id.privacy_confirm_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(PreferenceStore.getInstance().getBoolean("accetp_privacy", false))
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
