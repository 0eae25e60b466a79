/*
 * Builds the knowledge panel in the same shape as the other panels. It differs in its position
 * key, its theme and the ad content placed in the tab placeholder: a right banner plus the search
 * image, with no left banner and no embedded fragment.
 */
package com.seldatra.ilisten.hd.ui

import android.os.Bundle

import androidx.fragment.app.FragmentContainerView

import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.ilisten.panel.ui.PanelPagerFragment

class KnowledgePanelFragment : PanelPagerFragment() {
    override fun onTabPlaceHolderReady(container: FragmentContainerView) {
        // The ad fragment is swapped in with commitNow, so it is already in place when this hook
        // returns.
        childFragmentManager.beginTransaction()
            .replace(
                container.id,
                PanelADFragment.create(
                    adRight = "hd_homeknowledgetop4",
                    adSearch = 2131231253
                ),
                "KnowledgePanelADFragment"
            ).commitNow()
    }

    companion object Factory {
        fun create(
            tabSelected: String? = null,
            reserved: String? = null
        ): KnowledgePanelFragment {
            val fragment = KnowledgePanelFragment()
            fragment.arguments = Bundle().apply {
                putString("panel_pos", "knowledge")
                putInt("theme", 2132082726)
                putInt("top_padding", ViewUtils.getStatusBarHeight())
                // A null tabSelected leaves the key out of the bundle instead of storing null.
                if (tabSelected != null) {
                    putString("tab_selected", tabSelected)
                }
            }
            return fragment
        }
    }
}
