package app.base.lib.browser

import androidx.core.graphics.ColorUtils
import app.browser.bridge.ScrollListener
import com.seldatra.android.browser.WebViewActivity

/**
 * For a page under a transparent toolbar (fullscreen 4): the toolbar fades in as the page scrolls
 * up by the toolbar's height, and then takes the "on" text colour and back icon.
 */
class WebViewScrollListener(private val activity: WebViewActivity) : ScrollListener {
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (activity.fullscreen != 4 || activity.toolbarHeight <= 0) return
        val fraction = (t.toFloat() / activity.toolbarHeight).coerceIn(0f, 1f)
        activity.setToolbarColor(ColorUtils.setAlphaComponent(activity.toolbarColor, (fraction * 255).toInt()))
        val on = fraction >= 1f
        if (on != activity.flag) {
            activity.flag = on
            val color = if (on) activity.textColorOn else activity.textColor
            activity.setTitleColor(color)
            activity.setMenuTextColor(color)
            activity.setBackIcon(if (on) activity.backIconOn else activity.backIcon)
        }
    }
}
