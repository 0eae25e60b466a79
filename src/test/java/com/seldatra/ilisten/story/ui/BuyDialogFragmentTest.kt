package com.seldatra.ilisten.story.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.AppInfo
import app.common.AppConstants
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.story.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.net.ServerSocket

/** The story buy dialog, shown the way the app service shows it: with nothing playing it offers the member buy. */
@RunWith(RobolectricTestRunner::class)
class BuyDialogFragmentTest {
    // a server that never answers: the goods request stays pending while the dialog is looked at
    private val silent = ServerSocket(0)

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppConstants.vipBuyTitle = "开通会员畅听"
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:${silent.localPort}/")
    }

    @After
    fun tearDown() {
        AppConstants.vipBuyTitle = ""
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        silent.close()
    }

    @Test
    fun theMemberOfferIsShownAndTheCloseButtonDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = BuyDialogFragment()
        dialog.show(activity.supportFragmentManager, "BuyDialogFragment")
        ShadowLooper.idleMainLooper()

        val view = dialog.requireView()
        assertFalse(dialog.isVip)
        assertEquals("开通会员畅听", view.findViewById<TextView>(R.id.mTitleTv).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mBuyTipsTv).visibility)

        view.findViewById<View>(R.id.mAdCloseImg).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BuyDialogFragment") == null)
    }
}
