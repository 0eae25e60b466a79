package com.seldatra.ilisten.mine.uc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/**
 * The share image of a profile: a picture of the profile header (below the toolbar), saved as a
 * file named after the share address.
 */
class ShareImageRenderer {
    private var dir: File? = null

    /** Draws [view] without its top [toolbarHeight] pixels; [callback] gets null when the view has no size yet. */
    fun render(activity: Activity, view: View, toolbarHeight: Int, callback: (Bitmap?) -> Unit) {
        dir = activity.cacheDir
        val width = view.width
        val height = view.height - toolbarHeight
        if (width <= 0 || height <= 0) {
            callback(null)
            return
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(0f, -toolbarHeight.toFloat())
        view.draw(canvas)
        callback(bitmap)
    }

    /** Saves [bitmap] as a PNG for [url]; null when there is nothing to save or writing fails. */
    fun saveToFile(bitmap: Bitmap?, url: String): File? {
        val target = dir ?: return null
        bitmap ?: return null
        return runCatching {
            val file = File(target, "profile_share_${url.hashCode().toUInt()}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        }.getOrNull()
    }
}
