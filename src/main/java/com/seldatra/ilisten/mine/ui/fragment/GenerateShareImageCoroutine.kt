/*
 * Renders a share image on the caller's dispatcher and delivers the resulting file to a callback
 * on the main thread.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.graphics.Bitmap
import com.seldatra.ilisten.mine.uc.ShareImageRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun ShareImageRenderer.generateShareImage(
    bitmap: Bitmap,
    shareUrl: String,
    callback: (File?) -> Unit
) {
    val shareImage = renderToFile(bitmap, shareUrl)
    // Switched to Main so the callback may update views; the rendering above runs on IO when
    // started from ShareBitmapCallback.
    withContext(Dispatchers.Main) {
        callback.invokeFileCallback(shareImage)
    }
}
