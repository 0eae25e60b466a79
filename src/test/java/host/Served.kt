package host

import android.os.Looper
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.io.File

/**
 * The content server's stand-in answering each path with its JSON from [dir], set as the app's base URL;
 * the caller stops it (and removes the setting) when done.
 */
fun serve(dir: File, vararg answers: Pair<String, String>): ContentServer {
    answers.forEach { (path, json) -> File(dir, "$path.json").apply { parentFile.mkdirs() }.writeText(json) }
    return ContentServer(dir).also { PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, it.baseUrl()) }
}

/** Runs the main looper until [done] holds or ten seconds are up. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
