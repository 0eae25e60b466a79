package com.seldatra.android.imagepicker.listen

import android.app.Activity
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Picks images and media, or takes a photo, for an activity of the app (a ComponentActivity): each
 * call registers a one-time launcher on the activity's result registry and hands what the user
 * picked to the callback. A multiple pick answers an empty list when nothing was picked; a single
 * pick or a photo calls back only when there is one.
 */
object ImagePicker {
    private val requests = AtomicInteger()

    private fun <I, O> launch(activity: Activity, contract: ActivityResultContract<I, O>, input: I, onResult: (O) -> Unit) {
        val registry = (activity as ComponentActivity).activityResultRegistry
        var launcher: ActivityResultLauncher<I>? = null
        launcher = registry.register("image_picker_${requests.incrementAndGet()}", contract) { result ->
            launcher?.unregister()
            onResult(result)
        }
        launcher.launch(input)
    }

    /** Up to [limit] images of [mimeType] (any image when null), counting the [selected] ones first. */
    fun selectImages(activity: Activity, limit: Int, mimeType: String?, selected: List<Uri>?, callback: (List<Uri>) -> Unit) {
        launch(activity, ActivityResultContracts.GetMultipleContents(), mimeType ?: "image/*") { uris ->
            callback((selected.orEmpty() + uris).take(limit))
        }
    }

    fun selectImage(activity: Activity, callback: (Uri) -> Unit) {
        launch(activity, ActivityResultContracts.GetContent(), "image/*") { uri ->
            uri?.let(callback)
        }
    }

    /** Up to [limit] images and videos. */
    fun selectMedia(activity: Activity, limit: Int, callback: (List<Uri>) -> Unit) {
        launch(activity, ActivityResultContracts.OpenMultipleDocuments(), arrayOf("image/*", "video/*")) { uris ->
            callback(uris.take(limit))
        }
    }

    /** A photo from the camera, written to the app's cache (cache/photo) and shared through its file provider. */
    fun takePhoto(activity: Activity, callback: (Uri) -> Unit) {
        val dir = File(activity.cacheDir, "photo").apply { mkdirs() }
        val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".upgrade.fileprovider", file)
        launch(activity, ActivityResultContracts.TakePicture(), uri) { taken ->
            if (taken == true) {
                callback(uri)
            }
        }
    }
}
