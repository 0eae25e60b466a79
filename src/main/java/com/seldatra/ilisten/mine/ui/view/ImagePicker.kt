/*
 * Lets the user choose an image from content or take a camera preview, writes it to a JPEG in the
 * app cache, and passes the file path on. Each call registers a one-shot result launcher under a
 * fresh key, launches it, and unregisters it in the result callback before handling the image.
 */
package com.seldatra.ilisten.mine.ui.view

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

/**
 * Gets one image for the user's avatar or background, from the album or the camera, and hands the
 * local file it was copied to to [onPicked]. Nothing is reported when the user cancels.
 */
internal class ImagePicker(
    private val activity: ComponentActivity,
    private val name: String,
    private val onPicked: (String) -> Unit
) {
    fun pickFromAlbum() {
        // nanoTime makes each key unique, so repeated picks never reuse a registration.
        val key = "$name-album-${System.nanoTime()}"
        // lateinit lets the result callback refer to its own launcher so it can unregister it.
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.GetContent()) { uri: Uri? ->
            launcher.unregister()
            // A null uri, or a copy that fails, means onPicked is never called.
            uri?.let { copy(it) }?.let(onPicked)
        }
        // The MIME filter limits the chooser to images.
        launcher.launch("image/*")
    }

    fun takePhoto() {
        val key = "$name-camera-${System.nanoTime()}"
        lateinit var launcher: ActivityResultLauncher<Void?>
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
            launcher.unregister()
            // Saves the preview bitmap; a null bitmap or a failed save reports nothing.
            bitmap?.let { save(it) }?.let(onPicked)
        }
        launcher.launch(null)
    }

    /**
     * Names files after name plus current millis, for example "background-1700000000000.jpg", in
     * the cache directory.
     */
    private fun target(): File = File(activity.cacheDir, "$name-${System.currentTimeMillis()}.jpg")

    /**
     * Any exception while copying becomes null.
     */
    private fun copy(uri: Uri): String? = runCatching {
        val file = target()
        // If the resolver gives no stream, copy returns null before it returns a path.
        activity.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return null
        file.absolutePath
    }.getOrNull()

    private fun save(bitmap: Bitmap): String? = runCatching {
        val file = target()
        // Writes the bitmap as JPEG at quality 90.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file.absolutePath
    }.getOrNull()
}
