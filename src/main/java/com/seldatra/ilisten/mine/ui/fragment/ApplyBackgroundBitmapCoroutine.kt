/*
 * Shows a profile background bitmap and tints the page from its palette. Without a bitmap it uses
 * a fixed default tint and hides the mask.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

private fun ProfileFragment.applyBackgroundBitmap(bitmap: Bitmap?) {
    if (bitmap != null) {
        binding.maskGroup.visibility = View.VISIBLE
        binding.userBgImage.setImageBitmap(bitmap)
        // Tint prefers the vibrant swatch, then dark vibrant, then muted, then the same default
        // colour used below; a null palette leaves the tint unchanged.
        bitmap.generatePalette { it ->
            it?.let {
                setBackgroundTint(
                    it.getVibrantColor(
                        it.getDarkVibrantColor(
                            it.getMutedColor(
                                Color.parseColor(
                                    "#515250"
                                )
                            )
                        )
                    )
                )
            }
        }
    } else {
        // Without a bitmap the mask is hidden so only the default tint shows.
        setBackgroundTint(Color.parseColor("#515250"))
        binding.maskGroup.visibility = View.GONE

    }
}
