/*
 * Builds the story panel, whose factory accepts a panel position so the same class can serve other
 * positions. The hook fills the tab placeholder with a right banner, the search image and the
 * remind fragment, and adds a left banner depending on panel_pos.
 */
package com.seldatra.ilisten.hd.ui

import android.os.Bundle

import androidx.fragment.app.FragmentContainerView

import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.ilisten.panel.ui.PanelPagerFragment

class StoryPanelFragment : PanelPagerFragment() {
    override fun onTabPlaceHolderReady(container: FragmentContainerView) {
        // takeIf returns the value itself, so a missing key also gives null, and panelPos is
        // non-null only for "story". For example, create("audio") stores "audio", panelPos becomes
        // null, and adLeft is dropped.
        val panelPos = arguments?.getString("panel_pos").takeIf {
            it == null || it == "story"
        }
        childFragmentManager.beginTransaction()
            .replace(
                container.id,
                PanelADFragment.create(
                    // the left banner is only shown on the "story" panel
                    adLeft = "hd_homepagetop1".takeIf { panelPos != null },
                    adRight = "hd_homestorytop3",
                    adSearch = 2131231254,
                    fragmentPath = "/mine/frg/remind"
                ),
                "StoryPanelADFragment"
            ).commitNow()
    }

    companion object Factory {
        fun create(
            panelPosition: String = "story",
            tabSelected: String? = null,
            reserved: String? = null
        ): StoryPanelFragment {
            val fragment = StoryPanelFragment()
            fragment.arguments = Bundle().apply {
                putString("panel_pos", panelPosition)
                putInt("top_padding", ViewUtils.getStatusBarHeight())
                if (tabSelected != null) {
                    putString("tab_selected", tabSelected)
                }
            }
            return fragment
        }
    }
}
