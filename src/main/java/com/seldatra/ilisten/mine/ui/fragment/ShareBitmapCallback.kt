/*
 * Takes a bitmap and turns it into a share image file for the given URL, reporting null straight
 * away when there is no bitmap.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.graphics.Bitmap
import com.seldatra.ilisten.mine.uc.ShareImageRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ShareBitmapCallback(
    private val callback: (File?) -> Unit,
    private val shareImageRenderer: ShareImageRenderer,
    private val shareUrl: String
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap reports null synchronously on the calling thread and skips rendering.
        if (bitmap == null) {
            callback(null)
            return
        }
        // This scope is tied to no lifecycle, so nothing cancels the rendering if the screen goes
        // away; the file comes back on Main.
        CoroutineScope(Dispatchers.IO).launch {
            shareImageRenderer.generateShareImage(bitmap, shareUrl, callback)
        }

    }
}
