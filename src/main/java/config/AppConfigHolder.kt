package config

import android.view.View
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ContentVO
import model.ModuleVO
import router.RouterHelper

/**
 * Settings the home panels share: the click handling, the list cache size, the page style and
 * orientation, and the panel options ([config]).
 */
object AppConfigHolder {

    /** Opens a card's link, a module's "more" link, or a bare link. */
    var clickListener: ClickListener = object : ClickListener {
        override fun onClick(view: View, item: ContentVO) {
            val link = if (item is ModuleVO && item.moreLink.isNotEmpty()) item.moreLink else item.link
            onLinkClick(view, link)
        }

        override fun onItemClick(view: View, item: ContentVO) = onClick(view, item)

        override fun onLinkClick(view: View, link: String) {
            if (link.isNotEmpty()) {
                RouterHelper.navigate(view.context, link)
            }
        }
    }

    /** The item view cache of the panel lists, in tenths of the default size (10 views). */
    var cacheRatio: Int = 10

    private var newStyle = true
    private var landscape = false

    val config = PanelConfig()

    fun isNewStyle(): Boolean = newStyle

    fun setLandscape(landscape: Boolean) {
        this.landscape = landscape
    }

    /**
     * [appId] is the app id the ad requests carry; [pageRange] the first page and the page size
     * of the tab list (none: the server's).
     */
    class PanelConfig {
        var appId: String = ""
        var pageRange: Pair<Int, Int>? = null
    }
}
