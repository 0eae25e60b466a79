package com.seldatra.ilisten.story.service

import android.os.Looper
import app.story.service.PlayStateObserver
import event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The story player service the player manager binds: it starts on the app and follows sign-in changes. */
@RunWith(RobolectricTestRunner::class)
class PlayerServiceTest {

    @Before
    fun routes() {
        val app = RuntimeEnvironment.getApplication()
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    private lateinit var service: PlayerService

    @After
    fun stopFollowing() {
        // the bus outlives the test: later posts must not reach this service's state
        service.playLiveData.removeObserver(PlayStateObserver)
    }

    @Test
    fun aSignInChangeWithNothingPlayingIsPassedOnWithoutLoading() {
        service = Robolectric.buildService(PlayerService::class.java).create().get()

        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").post(true to "grant")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true to "grant", service.playLiveData.value?.data)
    }
}
