/*
 * Derives a scrim color from the cover bitmap's palette once the fragment is resumed; a null
 * bitmap or a failed load leaves the scrim unchanged.
 */
package com.seldatra.ilisten.story.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.imageloader.RequestCallback

internal class CoverThemeCallback(
    private val fragment: StoryDetailFragment,
    context: Context
) : RequestCallback<Bitmap>(context) {
    override fun onReady(bitmap: Bitmap?) {
        fragment.lifecycleScope.launchWhenResumed {
            if (bitmap != null) {
                // The derived color goes to applyScrimColor with true, where the background
                // callback passes false.
                fragment.applyPaletteScrim(bitmap) {
                    fragment.applyScrimColor(context, it, true)
                }
            }
        }
    }

    override fun onFailed(e: Throwable?, drawable: Drawable?) {}
}
