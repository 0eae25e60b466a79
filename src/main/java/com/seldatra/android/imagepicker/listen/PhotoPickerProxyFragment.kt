/*
 * A fragment with no UI that runs one media pick for the request stored under its id in
 * PickerRequests. It reports the outcome to that request's callbacks and then removes itself.
 * onStart launches the system photo picker once and falls back to PickerLauncher when no activity
 * can handle it. deliverResults either hands the picked uris straight back or copies the first one
 * into the cache and passes it to ImageCropper, and PickerResultCallback then finishes that flow.
 * Outcomes end in removeSelf, which is guarded so the removal is committed at most once.
 */
package com.seldatra.android.imagepicker.listen

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import imagecrop.ImageCropper
import pickererror.PickerError
import java.io.File
import java.io.FileOutputStream

class PhotoPickerProxyFragment : Fragment() {
    companion object {
        /**
         * The id travels in the arguments bundle, which the platform restores when the fragment is
         * recreated, and onCreate reads it back from there.
         */
        fun newInstance(requestId: String): PhotoPickerProxyFragment {
            return PhotoPickerProxyFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_request_id", requestId)
                }
            }
        }
    }

    /**
     * Both launchers are registered as property initializers, so registration happens at
     * construction, before the fragment starts, which registerForActivityResult requires.
     */
    private val singleLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            deliverSingleResult(uri)
        }

    private val multiLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            deliverMultiResult(uris)
        }

    private var requestId: String? = null
    /**
     * onStart runs again when the picker activity returns, and this flag stops a second launch.
     */
    private var started = false
    private var finishing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestId = requireArguments().getString("arg_request_id")
    }

    override fun onStart() {
        super.onStart()
        if (started) return
        started = true

        // With no id or no start request there is nothing to pick, so the fragment only removes
        // itself.
        val mapper = getStartRequest() ?: return removeSelf()
        val request = PickVisualMediaRequest.Builder()
            .setMediaType(mapper.mediaType().toVisualMediaType())
            .build()
        try {
            // A maxCount of 1 or less, including 0, uses the single-item picker.
            if (mapper.maxCount() <= 1) {
                singleLauncher.launch(request)
            } else {
                multiLauncher.launch(request)
            }
        } catch (e: ActivityNotFoundException) {
            // The fallback removes this fragment and hands the request to PickerLauncher.
            launchFallbackPicker()
        }
    }

    private fun deliverSingleResult(uri: Uri?) {
        // A cancelled single pick arrives as null and becomes an empty list, so cancel is handled
        // like an empty selection.
        deliverResults(if (uri == null) emptyList() else listOf(uri))
    }

    private fun deliverMultiResult(uris: List<Uri>) {
        deliverResults(uris)
    }

    private fun deliverResults(uris: List<Uri>) {
        val mapper = getRequest() ?: return removeSelf()
        // An empty selection reports an empty list and no error.
        if (uris.isEmpty()) {
            mapper.resultCallback().invoke(emptyList())
            removeSelf()
            return
        }

        if (!mapper.needCrop()) {
            mapper.resultCallback().invoke(uris)
            removeSelf()
            return
        }

        // Cropping needs the activity for its cache dir, its content resolver and the crop screen.
        val host = activity
        if (host == null) {
            mapper.resultCallback().invoke(emptyList())
            removeSelf()
            return
        }

        // Only the first uri is cropped, even when several were picked.
        val cropPath = copyUriToCache(host, uris.first(), mapper.mediaType())
        if (cropPath.isNullOrEmpty()) {
            mapper.errorCallback().invoke(PickerError.CROP_URL_NOT_FOUND)
            mapper.resultCallback().invoke(emptyList())
            removeSelf()
            return
        }

        val cropConfig = mapper.cropConfig()
        if (cropConfig == null) {
            mapper.errorCallback().invoke(PickerError.SELECT_CONFIG_NOT_FOUND)
            mapper.resultCallback().invoke(emptyList())
            removeSelf()
            return
        }

        val options = mapper.cropOptions()
        // Unlike the two checks above, missing crop options report only an empty result, with no
        // error callback.
        if (options == null) {
            mapper.resultCallback().invoke(emptyList())
            removeSelf()
            return
        }

        // This branch does not call removeSelf; the fragment stays until PickerResultCallback
        // reports and removes it.
        ImageCropper.crop(
            host,
            options,
            cropConfig,
            cropPath,
            PickerResultCallback(mapper, this)
        )
    }

    /**
     * File uris return their path directly. Other uris are copied into a temp file under
     * cacheDir/picker_bridge, with .mp4 for VIDEO and .jpg otherwise, so MIXED gets .jpg. The
     * result is null when the stream can't be opened or any step throws.
     */
    private fun copyUriToCache(host: android.app.Activity, uri: Uri, page: SlipPage): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        return runCatching {
            val ext = when (page) {
                SlipPage.VIDEO -> ".mp4"
                else -> ".jpg"
            }
            val targetDir = File(host.cacheDir, "picker_bridge").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            val targetFile = File.createTempFile("picker_", ext, targetDir)
            host.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            targetFile.absolutePath
        }.getOrNull()
    }

    private fun launchFallbackPicker() {
        val mapper = getRequest() ?: return removeSelf()
        val host = activity ?: run {
            mapper.resultCallback().invoke(emptyList())
            removeSelf()
            return
        }
        // The fragment is removed before handing over, so only PickerLauncher goes on serving the
        // request.
        removeSelf()
        PickerLauncher.launch(host, mapper)
    }

    internal fun removeSelf() {
        if (finishing) return
        // finishing is set before the isAdded check, so later calls return early even if the first
        // call found the fragment detached.
        finishing = true
        if (!isAdded) return
        // commitAllowingStateLoss lets the removal go through even when results arrive after the
        // activity has saved its state.
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }

    private fun getRequest() =
        requestId?.let { PickerRequests.request(it) }

    private fun getStartRequest() =
        requestId?.let { PickerRequests.startRequest(it) }

    private fun SlipPage.toVisualMediaType(): ActivityResultContracts.PickVisualMedia.VisualMediaType {
        return when (this) {
            SlipPage.IMAGE -> ActivityResultContracts.PickVisualMedia.ImageOnly
            SlipPage.VIDEO -> ActivityResultContracts.PickVisualMedia.VideoOnly
            SlipPage.MIXED -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
    }
}
