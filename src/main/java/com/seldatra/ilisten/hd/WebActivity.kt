/*
 * WebViewActivity subclass that fills in its own launch extras and adapts window handling to the
 * dynamic-island feature flag. start builds the intent. It always sets url and fullscreen and adds
 * title and status_bar_color only when they are non-null. onPreCreate adds a white background
 * colour and IME inset adjustment to the intent it received.
 */
package com.seldatra.ilisten.hd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.android.common.utils.ViewUtils
import config.FeatureFlags

class WebActivity : WebViewActivity() {

    override fun onPreCreate() {
        intent.putExtra("bg_color", ContextCompat.getColor(this, R.color.white))
        intent.putExtra("adjust_ime_insets", true)
    }

    override fun onResume() {
        super.onResume()
        if (FeatureFlags.isDynamicIslandEnabled) {
            ViewUtils.applyWindowStyle(this)
        }
    }

    companion object {
        // Remaps the requested fullscreen mode depending on the feature flag
        fun getFullscreenMode(url: String?, fullscreen: Int): Int {
            // With the flag on, mode 0 becomes 3. With it off, mode 1 becomes 2. Every other value
            // passes through, e.g. 2 stays 2 either way.
            return if (FeatureFlags.isDynamicIslandEnabled) {
                if (fullscreen == 0) {
                    3
                } else {
                    fullscreen
                }
            } else {
                if (fullscreen == 1) {
                    2
                } else {
                    fullscreen
                }
            }
        }

        fun resolveStatusBarColor(specifiedColor: Int?): Int? {
            // With the flag on this returns null, so start leaves out status_bar_color. Otherwise
            // a null request falls back to white.
            if (FeatureFlags.isDynamicIslandEnabled) {
                return null
            }
            return specifiedColor ?: Color.WHITE
        }

        fun start(
            context: Context,
            url: String,
            title: String?,
            fullscreen: Int,
            statusBarColor: Int?
        ): Unit = with(Intent(context, WebActivity::class.java)) {
            putExtra("url", url)
            title?.let {
                putExtra("title", it)
            }
            putExtra(
                "fullscreen",
                getFullscreenMode(url, fullscreen)
            )
            resolveStatusBarColor(statusBarColor)?.let {
                putExtra("status_bar_color", it)
            }
            // A non-Activity context has no task to start into, so Android requires NEW_TASK here.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(this)
        }
    }
}
