package com.seldatra.android.browser.handler

import android.app.Activity
import android.net.Uri
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * Picks images and media for pages ("media"). "image" {"count", "source"} picks up to count images
 * (one when count < 2): from the camera or the album when source says so, else through the chooser
 * when there is one, else from the provider's picker. "media" {"count"} picks images and videos.
 * The answer's data is {"uris": [...]}; a cancelled choice answers code -1 "cancel".
 */
open class MediaPickHandler(
    private val provider: ImagePickProvider,
    private val withCameraAction: Boolean = true,
    private val chooser: PhotoPickChooser? = null
) : BridgeHandler {

    override fun name(): String = "media"

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        val data = JSONObject(params ?: "{}")
        val count = data.optInt("count", 1)
        val activity = router.hostActivity
        val reply: (List<Uri>) -> Unit = { uris ->
            val list = JSONArray()
            uris.forEach { list.put(it.toString()) }
            callback.reply(ResData().setData(JSONObject().put("uris", list)).toString())
        }
        when (action) {
            "image" -> when (data.optString("source")) {
                "camera" -> if (withCameraAction) {
                    provider.takePhoto(activity) { reply(listOf(it)) }
                } else {
                    callback.reply(ResData.notSupported("${name()}.camera").toString())
                }
                "album" -> pickAlbum(activity, count, reply)
                else -> if (withCameraAction && chooser != null) {
                    chooser.show(activity, PhotoPickRequest(count)) { choice ->
                        when (choice) {
                            PhotoPickAction.TAKE_PHOTO -> provider.takePhoto(activity) { reply(listOf(it)) }
                            PhotoPickAction.PICK_ALBUM -> pickAlbum(activity, count, reply)
                            PhotoPickAction.CANCEL -> callback.reply(ResData.error("cancel").toString())
                        }
                    }
                } else if (count > 1) {
                    provider.pickImages(activity, count, reply)
                } else {
                    provider.pickImage(activity) { reply(listOf(it)) }
                }
            }
            "media" -> if (count > 1) {
                provider.pickMedia(activity, count, reply)
            } else {
                provider.pickSingleMedia(activity) { reply(listOf(it)) }
            }
            else -> callback.reply(ResData.notSupported("${name()}.$action").toString())
        }
    }

    private fun pickAlbum(activity: Activity, count: Int, reply: (List<Uri>) -> Unit) {
        if (count > 1) {
            provider.pickAlbumImages(activity, count, reply)
        } else {
            provider.pickAlbumImage(activity) { reply(listOf(it)) }
        }
    }
}
