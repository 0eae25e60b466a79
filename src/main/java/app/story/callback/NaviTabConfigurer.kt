/*
 * Labels each tab with the title of the naviItems entry at the same position, or with an empty
 * label when that title is null.
 */
package app.story.callback

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.story.ui.ListenBookFragment

class NaviTabConfigurer(val fragment: ListenBookFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.naviItems[position].title ?: ""
    }

}
