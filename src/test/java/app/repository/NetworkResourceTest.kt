/*
 * Drives networkResource with an in-memory store. local reads stored, condition sends only values
 * starting with old to the api, api counts its calls and returns the given reply, and save writes
 * stored. load collects every emitted Resource and idles the main looper, so emissions posted
 * there arrive before the checks.
 */
package app.repository

import android.os.Looper
import com.seldatra.android.network.ResponseResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repositories' load: local data first, the server only when the local data asks for it. */
@RunWith(RobolectricTestRunner::class)
class NetworkResourceTest {
    private var stored: String? = null
    private var fetches = 0

    private fun load(reply: ResponseResult<String>): List<Resource<String>> {
        val seen = mutableListOf<Resource<String>>()
        networkResource<String, String> {
            local { stored }
            condition { it.startsWith("old") }
            api { fetches++; reply }
            save { stored = it }
        }.observeForever { seen.add(it) }
        // Without this idle, emissions posted to the main looper would not reach seen.
        shadowOf(Looper.getMainLooper()).idle()
        return seen
    }

    /**
     * The message is m plus the code, for example m500 for a failed reply that carries no data.
     */
    private fun reply(code: Int, data: String?) = ResponseResult<String>(code, "m$code").also { it.data = data }

    @Test
    fun freshLocalDataIsServedWithoutAsking() {
        stored = "kept"
        val seen = load(reply(0, "new"))
        assertEquals(0, fetches)
        assertEquals("kept", seen.last().data)
        assertEquals(Resource.ResourceStatus.SUCCESS, seen.last().status)
    }

    @Test
    fun oldLocalDataIsReplacedBySavedReply() {
        stored = "old"
        val seen = load(reply(0, "new"))
        assertEquals(1, fetches)
        assertEquals("new", stored)
        assertEquals("new", seen.last().data)
        assertEquals(Resource.ResourceStatus.SUCCESS, seen.last().status)
    }

    @Test
    fun failedReplyKeepsLocalData() {
        stored = "old"
        // After a 500 reply save is not run. The last resource carries the local value old, the
        // status ERROR and the reply's code.
        val seen = load(reply(500, null))
        assertEquals("old", stored)
        assertEquals("old", seen.last().data)
        assertEquals(Resource.ResourceStatus.ERROR, seen.last().status)
        assertEquals(500, seen.last().code)
    }
}
