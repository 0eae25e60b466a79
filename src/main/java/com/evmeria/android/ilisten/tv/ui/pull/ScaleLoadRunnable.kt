/*
 * Runs after layout on the pull image. It sets the view's width as a share of the screen width so
 * the measured height keeps the original aspect ratio, then loads the image stretched to fill that
 * box.
 */
package com.evmeria.android.ilisten.tv.ui.pull

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evmeria.android.ilisten.tv.utils.GlideApp
import com.evmeria.android.ilisten.tv.utils.ScreenUtils

/**
 * PullDialog显示弹窗时，
 * 设置ImageView显示宽度比例
 */

internal class ScaleLoadRunnable(
    private val imageView: ImageView,
    private val originalWidth: Int,
    private val originalHeight: Int,
    private val rootView: View,
    private val imageUrl: String,
) : Runnable {
    override fun run() {

        val params: ConstraintLayout.LayoutParams =
            imageView.layoutParams as ConstraintLayout.LayoutParams
        // The division is done on integers. For example, a height of 700 with a 1200x800 original
        // gives 1050, and on a 1920-wide screen the width percent becomes 0.546875.
        val width = (imageView.measuredHeight * originalWidth / originalHeight).toFloat()
        params.matchConstraintPercentWidth = width / (ScreenUtils.getScreenSize().width)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        GlideApp.with(rootView).load(imageUrl).into(imageView)
    }

}
