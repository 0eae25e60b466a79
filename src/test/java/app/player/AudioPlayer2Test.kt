package app.player

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The clip player's queue: a clip that can't be loaded is reported and the next one goes on. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayer2Test {
    private val events = mutableListOf<String>()

    private fun clip(name: String) = DownloadTask("https://clip.invalid/$name", null).also {
        it.callback = object : AudioPlayer2.PlaybackCallback {
            override fun onComplete(url: String) { events.add("$name:complete") }
            override fun onFocusChange(focusedVal: Boolean) {}
            override fun onPause(url: String) {}
            override fun onProgress(url: String, v: Int) { events.add("$name:error $v") }
            override fun onCacheComplete(url: String, updated: Int, cacheFile: File?) {}
            override fun onStart(url: String) {}
            override fun onStop(url: String) {}
            override fun onFail(url: String) { events.add("$name:fail") }
            override fun onPrepared(url: String) {}
            override fun shouldCache(): Boolean = false
        }
    }

    @Test
    fun aClipWithoutFileFailsAndTheNextOneStarts() {
        AudioPlayer2.enqueueTask(clip("a"))
        AudioPlayer2.enqueueTask(clip("b"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a:fail", "a:error -402", "b:fail", "b:error -402"), events)
        assertTrue(AudioPlayer2.playQueue.queue.isEmpty())
    }
}
