/*
 * Checks, under Robolectric, that the fragment the /time/favorite route builds for type 1 lists
 * the rows of a stored favourites answer. The test writes the answer JSON into a temporary folder,
 * starts a ContentServer on that folder and stores its base URL. It then adds the fragment to a
 * bare FragmentActivity and pumps the main looper until the RecyclerView shows two children. The
 * base URL has to be stored before the fragment is built, and the server is stopped whichever way
 * the test ends.
 */
package com.seldatra.ilisten.time

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.RouterHelper
import server.ContentServer
import java.time.Duration

/**
 * A time tab of the favourites screen: the route /time/favorite with the tab's type, as the favourites
 * screen builds it, lists the favourites the server sends.
 */
@RunWith(RobolectricTestRunner::class)
class TimeFavoriteListTest {

    @get:Rule
    val data = TemporaryFolder()

    @Test
    fun theTabListsTheFavouritesOfItsType() {
        // The answer file sits under the folder root at the path of the favourites list request,
        // and parent folders are created first so that writeText does not fail.
        java.io.File(data.root, "inside/api/v1/inner/experience/favorite/list.json").apply { parentFile.mkdirs() }
            .writeText("{\"code\":0,\"data\":{\"page_token\":\"\",\"list\":[" +
                "{\"id\":\"f1\",\"type\":1,\"title\":\"Film A\",\"link\":\"ilisten:///experience/resource/info?id=m1&type=1\"}," +
                "{\"id\":\"f2\",\"type\":1,\"title\":\"Film B\",\"link\":\"ilisten:///experience/resource/info?id=m2&type=1\"}]}}")
        val server = ContentServer(data.root)
        // commit() writes the setting at once, so the fragment built on the next line already
        // sends its request to the local server.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl()).commit()
        try {
            val fragment = RouterHelper.build("/time/favorite").withInt("type", 1).navigation() as Fragment
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to 10 s. Each round sleeps 50 ms of real time so the network thread can
            // answer, then advances the paused main looper by 50 ms so any result posted there
            // gets delivered.
            while (list.childCount < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            assertEquals(2, list.childCount)
            // The second child must be the second entry of the answer, so the rows keep the
            // server's order.
            assertEquals("Film B", list.getChildAt(1).findViewById<TextView>(R.id.txtTitle).text.toString())
        } finally {
            // Stopping in finally frees the server even when an assertion above has failed.
            server.stop()
        }
    }
}
