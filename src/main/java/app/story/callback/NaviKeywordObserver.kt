/*
 * Moves the ListenBookFragment pager to the tab that matches AppConstants.homeNavTarget. It finds
 * the item's title in naviItems, then finds a TabLayout tab with the same text. The target is
 * cleared only when such a tab is found, so an unmatched keyword stays set for the next list build
 * to use.
 */
package app.story.callback

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.common.AppConstants
import com.google.android.material.tabs.TabLayout
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.ListenBookFragment

/**
 * The emitted value is ignored. The keyword always comes from AppConstants.homeNavTarget.
 */
class NaviKeywordObserver(val fragment: ListenBookFragment) : Observer<String> {
    override fun onChanged(t: String) {
        //有上个页面进入传入的关键字值，过滤出对应的tab 然后定位该Tab
        val homeNavTarget = AppConstants.homeNavTarget
        if (!homeNavTarget.isNullOrEmpty()) {
            var title : String? = null
            for (item in fragment.naviItems) {
                if (homeNavTarget == item.navValue) {
                    title = item.title
                    break
                }
            }
            // If no item has that nav value, or its title is null or empty, the target is left
            // untouched.
            if (title.isNullOrEmpty()) {
                return
            }

            var index = -1
            for (i in 0 until fragment.requireView().findViewById<TabLayout>(R.id.mNaviLayout).tabCount) {
                val tab = fragment.requireView().findViewById<TabLayout>(R.id.mNaviLayout).getTabAt(i)
                // Because tabs are matched by text, two tabs with the same title resolve to the
                // first one.
                if(tab?.text == title) {
                    index = i
                    break
                }
            }
            if (index != -1) {
                fragment.requireView().findViewById<ViewPager2>(R.id.mViewPage2).currentItem = index
                AppConstants.homeNavTarget = null
            }
        }
    }

}
