/*
 * Sets a custom view for each tab of the detail pager, both built by
 * VideoCourseDetailActivity.createTabView. Position 0 gets the feature tab and position 1 the
 * catalog tab. Any other position is left unchanged.
 */
package app.course.ui.listener

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.stat.event.EventReporter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.VideoCourseDetailActivity

/**
 * TabLayoutMediator的Tab配置
 */
class TabConfigurator(private val activity: VideoCourseDetailActivity) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.customView = VideoCourseDetailActivity.createTabView(activity, activity.getString(R.string.cos_unique_feature))
                // Only the first tab gets a click handler, set on the parent of its custom view.
                // It smoothly scrolls mDetailPage2 to page 0 and sends the vpg_jj event. If the
                // view has no parent yet, no handler is set.
                if (tab.customView != null) {
                    (tab.customView!!.parent as View?)?.setOnClickListener {
                        activity.findViewById<ViewPager2>(
                            R.id.mDetailPage2
                        ).setCurrentItem(0, true)
                        EventReporter(activity, "vpg_jj").send()
                    }
                }
            }
            1 -> {
                tab.customView = VideoCourseDetailActivity.createTabView(activity, activity.getString(R.string.cos_catalog))
            }
            else -> {}
        }
    }

}
