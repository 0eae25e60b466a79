package com.seldatra.ilisten.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig

open class BaseActivity @JvmOverloads constructor(@LayoutRes id: Int = 0) : AppCompatActivity(id) {
    /** Whether the screen can be swiped away; screens that can say so. */
    open fun isSlideable(): Boolean? = false

    /** Whether the back key closes the screen; screens that handle back themselves say no. */
    open fun isBackEnabled(): Boolean = true

    /** Whether the window shows the screen below it (a translucent theme); such screens clear its background. */
    open fun isTranslucentTheme(): Boolean = false

    /** Styles the status bar once the screen is created; screens with their own style do it here. */
    open fun setupStatusBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTranslucentTheme()) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        setupStatusBar()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isBackEnabled()) {
            super.onBackPressed()
        }
    }

    override fun getResources(): Resources {
        // Only the main thread converts density, because the conversion changes the shared display
        // metrics.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            // The design size is 640 dp. It is based on width when the screen is wider than tall,
            // otherwise on height.
            AutoSizeCompat.autoConvertDensity(super.getResources(), 640f, AutoSizeConfig.getInstance().screenWidth > AutoSizeConfig.getInstance().screenHeight)
        }
        return super.getResources()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait gets no conversion here and relies on the next getResources call.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensity(this, 640f, true)
        }
    }

}
