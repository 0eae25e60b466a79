/*
 * Opens web pages in a drawer for the navigate and select actions of the more-terminal dialog;
 * dismissal does nothing.
 */
package com.seldatra.ilisten.story.ui.fragment

import com.seldatra.ilisten.content.ui.DrawerWebActivity
import com.seldatra.ilisten.story.ui.dialog.MoreTerminalDialog
import router.RouterHelper
import java.net.URLDecoder

internal class TerminalActionHandler(
    private val fragment: StoryDetailFragment
) : MoreTerminalDialog.TerminalActionListener {
    override fun onNavigate(url: String) {
        RouterHelper.openWeb(fragment.requireContext(), url = url, inApp = true, openMode = "drawlayout|right|0.5")
    }

    override fun onSelect(opt: Int, url: String) {
        val context = fragment.requireContext()
        // Unlike onNavigate, which hands its URL to the router unchanged, this URL is decoded as
        // UTF-8 first, and a malformed percent escape makes decode throw IllegalArgumentException.
        val decodedUrl = URLDecoder.decode(url, "UTF-8")
        DrawerWebActivity.start(context, decodedUrl, "right", 0.5f)
    }

    override fun onDismiss() {
    }
}
