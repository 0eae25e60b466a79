/*
 * Image-load callback for the story's background: a loaded bitmap is shown in ivBg and tints the
 * scrim, while a null bitmap or a failed load falls back to the cover, if there is one.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.imageloader.RequestCallback

internal class BgImageCallback(
    private val fragment: StoryDetailFragment,
    private val cover: String?,
    context: Context
) : RequestCallback<Bitmap>(context) {
    override fun onReady(bitmap: Bitmap?) {
        // Work waits until the fragment is resumed, so the views are touched only while it is on
        // screen.
        fragment.lifecycleScope.launchWhenResumed {
            if (bitmap != null) {
                fragment.binding.ivBg.setImageBitmap(bitmap)
                fragment.binding.ivBg.visibility = View.VISIBLE
                // These are the last valid indices, so for a 100x80 bitmap the sampled pixel is
                // (99, 79).
                val maxX = bitmap.width - 1
                val maxY = bitmap.height - 1
                val bottomRightPixel = bitmap.getPixel(maxX, maxY)
                fragment.applyScrimColor(context, bottomRightPixel, false)
            } else {
                fragment.loadCoverBackground(cover ?: return@launchWhenResumed)
            }
        }
    }

    override fun onFailed(e: Throwable?, drawable: Drawable?) {
        fragment.lifecycleScope.launchWhenResumed {
            fragment.loadCoverBackground(cover ?: return@launchWhenResumed)
        }
    }
}
