package com.seldatra.ilisten.story.service

import android.os.Looper
import app.player.playback.PlayerManager
import app.story.service.PlayStateObserver
import com.seldatra.android.player.service.AbsAudioPlayerService
import com.seldatra.ilisten.story.play.StoryMedia
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The story player service the player manager binds: it starts on the app, follows sign-in changes and plays a
 * chapter from its play address.
 */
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

    @Test
    fun aDestroyedServiceNoLongerFollowsSignInChanges() {
        val controller = Robolectric.buildService(PlayerService::class.java).create()
        service = controller.get()
        controller.destroy()

        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").post(true to "grant")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, service.inputLiveData.value)
    }

    @Test
    fun aChapterIsPlayedFromItsPlayAddressNotItsCover() {
        val asked = LinkedBlockingQueue<String>()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            asked.add(exchange.requestURI.path)
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        http.start()
        try {
            val base = "http://127.0.0.1:${http.address.port}"
            service = Robolectric.buildService(PlayerService::class.java).create().get()
            // the chapter as the story's play list holds it: its cover as uri, its play address as extra
            PlayerManager.playList.setItems(listOf(StoryMedia().apply {
                mediaId = "5_51"; storyId = "5"; chapterId = "51"; uri = "$base/cover.png"; extra = "$base/ch51.mp3"
            }))
            AbsAudioPlayerService.playList = PlayerManager.playList
            service.playMedia("5_51", 0L)
            var path: String? = null
            for (i in 0 until 100) {
                path = asked.poll(30, TimeUnit.MILLISECONDS)
                if (path != null) break
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("/ch51.mp3", path)
        } finally {
            http.stop(0)
            // the player manager outlives the test: later tests start with nothing to play
            PlayerManager.playList.setItems(emptyList())
        }
    }
}
