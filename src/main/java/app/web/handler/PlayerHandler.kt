/*
 * Implements the "player" bridge namespace. "play" queues a non-looping AudioPlayer2 task whose
 * cache file is named by hashing the URL, and "playChapter" posts an auth-changed event when the
 * story matches the current play progress. Each call stores the router and responds exactly once
 * at the end. Unknown actions replace the shared resData with an unsupported response.
 */
package app.web.handler

import app.AppInfo
import app.common.util.HashUtils
import event.EventBus
import app.player.AudioPlayer2
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.handler.ResData
import com.seldatra.ilisten.hd.repo.MainRepo
import org.json.JSONObject
import java.io.File

open class PlayerHandler: BridgeHandler {

    override fun name(): String {
        return "player"
    }

    /**
     * Holds the router from the most recent handle call and stays null until the first call.
     */
    var router: ActivityHost? = null

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        if (action == null) {
            callback.respond(ResData.unsupported("player.null").toString())
            return
        }

        // router
        this.router = router

        // output data
        var resData = ResData()
        val data = JSONObject(params ?: "{}")
        when (action) {
            "play" -> {
                val url = data.optString("uri")
                // optString returns "" for a missing "uri", so an absent uri queues nothing but
                // still gets a response.
                if (url != null && url.isNotEmpty()) {
                    // The same URL always hashes to the same file name under the "audio"
                    // directory, so repeated plays of one URL use one path.
                    val f = File(AppInfo.config.resolveFile("audio"), HashUtils.hash(url) + ".audio")
                    // Locking on AudioPlayer2 makes building and enqueueing the task one step
                    // relative to other code that locks on the same object.
                    synchronized(AudioPlayer2){
                        val t = AudioPlayer2.AudioTask(url, f, true)
                        t.looping = false
                        AudioPlayer2.enqueueTask(t)
                    }
                }
                resData.setData(null)
            }
            "stop" -> {
                resData.setData(null)
            }
            "pause" -> {
                resData.setData(null)
            }
            "playChapter" -> {
                // getString throws if either id is missing.
                val storyId = data.getString("storyId")
                val chapterId = data.getString("chapterId")
                // 是否匹配当前播放的
                val invoke = MainRepo.playService?.getProgress()?.toString() == storyId
                if (invoke) {
                    val ch = EventBus.channel<Pair<Boolean, String>>("dd_auth_changed")
                    // The payload is true plus "storyId_chapterId"; for example, storyId "12" and
                    // chapterId "3" give "12_3".
                    ch.post(Pair(true, "${storyId}_$chapterId"))
                }
                resData.setData(null)
            }
            "previous" -> {}
            "next" -> {}
            else -> {
                resData = ResData.unsupported("player")
            }
        }
        callback.respond(resData.toString())
    }

    override fun release() {
        JSONObject("{}")
    }
}
