/*
 * Labels the first two tabs of a TabLayoutMediator: position 0 gets the unique-feature string and
 * position 1 the catalog string.
 */
package app.story.callback

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.story.R

/**
 *  TAB TITLE CONFIG
 */
object TabTitleStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Any other position gets no text from this strategy.
        when (position) {
            0 -> tab.setText(R.string.sty_cos_unique_feature)
            1 -> tab.setText(R.string.sty_cos_catalog)
        }
    }
}
