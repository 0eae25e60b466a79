/*
 * Drives AudioPlayer2's shared queue and cache with DownloadTask objects aimed at the reserved
 * .invalid host. Each clip's callback adds completion, failure and the code it receives through
 * onProgress to one event list, so order across clips can be checked. The second test runs
 * DownloadCallback.onSuccess with a file one byte over the cache's maxSize on a daemon thread. It
 * then checks that the cache records the file.
 */
package app.player

import android.os.Looper
import com.seldatra.android.network.ResponseResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile

/** The clip player's queue: a clip that can't be loaded is reported and the next one goes on. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayer2Test {
    /**
     * Collects the events of every clip in order. It is empty at the start of each test because
     * JUnit creates a new instance per test.
     */
    private val events = mutableListOf<String>()

    /**
     * The task has no local file. The clip's name tags every event it adds.
     */
    private fun clip(name: String) = DownloadTask("https://clip.invalid/$name", null).also {
        it.callback = object : AudioPlayer2.PlaybackCallback {
            override fun onComplete(url: String) { events.add("$name:complete") }
            override fun onFocusChange(focusedVal: Boolean) {}
            override fun onPause(url: String) {}
            // The code passed to onProgress is recorded as an error event.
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
        // Both clips are queued before the main looper runs, so idling plays the queue through.
        shadowOf(Looper.getMainLooper()).idle()
        // Clip a must fail and report -402 before clip b starts and does the same.
        assertEquals(listOf("a:fail", "a:error -402", "b:fail", "b:error -402"), events)
        // The queue must be empty once both clips have failed.
        assertTrue(AudioPlayer2.playQueue.queue.isEmpty())
    }

    @Test
    fun aDownloadLargerThanTheEmptyCacheIsStillTaken() {
        // nothing cached yet, and the new clip alone is over the cache's size
        val file = File(RuntimeEnvironment.getApplication().filesDir, "big.mp3")
        // setLength gives the file a size of maxSize + 1 bytes without writing data.
        RandomAccessFile(file, "rw").use { it.setLength(AudioPlayer2.cache.maxSize + 1) }
        try {
            val callback = DownloadCallback(DownloadTask("https://clip.invalid/big", file), file.path)
            // onSuccess runs on its own daemon thread, so a call that never returns cannot hang
            // the test or keep the JVM alive.
            val download = Thread { callback.onSuccess(ResponseResult<File>().apply { data = file }) }
            download.isDaemon = true
            download.start()
            download.join(10_000)
            // If onSuccess were still running after ten seconds, the thread would be alive and the
            // test would fail.
            assertFalse(download.isAlive)
            assertTrue(AudioPlayer2.cache.lastUsageDates.containsKey(file))
        } finally {
            // The entry and the file are removed, so the cache shared by other tests does not keep
            // them.
            AudioPlayer2.cache.lastUsageDates.remove(file)
            file.delete()
        }
    }
}
