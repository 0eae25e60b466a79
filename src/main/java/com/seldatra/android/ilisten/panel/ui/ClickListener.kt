package com.seldatra.android.ilisten.panel.ui

import android.view.View
import model.ContentVO

/**
 * Clicks on a panel: on a module or card ([onClick], [onItemClick]) and on a bare link.
 */
interface ClickListener {
    fun onClick(view: View, item: ContentVO)

    fun onItemClick(view: View, item: ContentVO)

    fun onLinkClick(view: View, link: String)
}
