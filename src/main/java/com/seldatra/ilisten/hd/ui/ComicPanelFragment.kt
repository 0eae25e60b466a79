/*
 * Builds the comic panel. The factory packs the panel position, theme and status-bar padding into
 * the arguments. The overridden hook then fills the tab placeholder with a PanelADFragment that
 * has only a search image, with no banners and no embedded fragment.
 */
package com.seldatra.ilisten.hd.ui

import android.os.Bundle

import androidx.fragment.app.FragmentContainerView

import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.ilisten.panel.ui.PanelPagerFragment

class ComicPanelFragment : PanelPagerFragment() {
    override fun onTabPlaceHolderReady(container: FragmentContainerView) {
        // commitNow attaches the ad fragment synchronously, and replace keeps at most one fragment
        // in the placeholder container.
        childFragmentManager.beginTransaction()
            .replace(
                container.id,
                PanelADFragment.create(
                    adSearch = 2131231252
                ),
                "ComicPanelADFragment"
            ).commitNow()
    }

    companion object Factory {
        fun create(
            tabSelected: String? = null,
            reserved: String? = null
        ): ComicPanelFragment {
            val fragment = ComicPanelFragment()
            fragment.arguments = Bundle().apply {
                putString("panel_pos", "comic")
                putInt("theme", 2132082712)
                putInt("top_padding", ViewUtils.getStatusBarHeight())
                if (tabSelected != null) {
                    putString("tab_selected", tabSelected)
                }
            }
            return fragment
        }
    }
}
