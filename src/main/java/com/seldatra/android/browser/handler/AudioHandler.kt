package com.seldatra.android.browser.handler

import android.media.MediaPlayer
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import org.json.JSONObject

/**
 * Sound calls of a page ("audio"): "play" {"uri"} plays a sound once, "updateChapter"
 * {"storyId", "chapterId"} tells the app which chapter the page shows. The answer carries what the
 * call returns as its data. The sound stops when the page goes.
 */
open class AudioHandler : BridgeHandler {
    private var player: MediaPlayer? = null

    override fun name(): String = "audio"

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        val data = JSONObject(params ?: "{}")
        val result = when (action) {
            "play" -> playAudio(data)
            "updateChapter" -> updateChapter(data)
            else -> {
                callback.reply(ResData.notSupported("${name()}.$action").toString())
                return
            }
        }
        callback.reply(ResData().setData(result).toString())
    }

    /** Plays the sound at "uri" from its start, in place of one still playing; answers {"uri"}, or null without a uri or when it can't be read. */
    open fun playAudio(dataJson: JSONObject): JSONObject? {
        val uri = dataJson.optString("uri").takeIf { it.isNotEmpty() } ?: return null
        release()
        return try {
            player = MediaPlayer().apply {
                setDataSource(uri)
                setOnPreparedListener { it.start() }
                setOnCompletionListener { release() }
                prepareAsync()
            }
            JSONObject().put("uri", uri)
        } catch (e: Exception) {
            release()
            null
        }
    }

    open fun updateChapter(dataJson: JSONObject): JSONObject? = null

    override fun release() {
        player?.release()
        player = null
    }
}
