/*
 * Turns the navigation-section resource into tabs. The resource status drives the loading manager,
 * and a non-empty success rebuilds naviItems, binds them to the ViewPager2 and links the TabLayout
 * through a new TabLayoutMediator with NaviTabConfigurer. AppConstants.homeNavTarget picks the
 * first page shown and is cleared once it is matched.
 */
package app.story.callback

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.AppConstants
import app.repository.Resource
import app.story.model.NavSection
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.ListenBookFragment

/**
 * 目录数据监听
 */
class ListenBookDataObserver(val fragment: ListenBookFragment) : Observer<Any> {
    /**
     * Kept between results so that the next success can detach the old mediator.
     */
    private var mediator: TabLayoutMediator? = null
    override fun onChanged(t: Any) {
        val res = t as Resource<*>
        when (res.status) {
            Resource.ResourceStatus.LOADING -> {
                fragment.customLoadingManager.showLoading()
            }
            Resource.ResourceStatus.SUCCESS -> {
                fragment.customLoadingManager.showContent()
                val navSection = res.data as NavSection?
                if (navSection != null) {
                    val items = navSection.items
                    // Null data, or a section whose items are null or empty, falls through to the
                    // empty state.
                    if (!items.isNullOrEmpty()) {  // 展示列表
                        showNaviList(res.data as NavSection)
                        return
                    }
                }
                fragment.customLoadingManager.showEmpty()
            }
            Resource.ResourceStatus.ERROR, Resource.ResourceStatus.FAILED -> {
                fragment.customLoadingManager.showError()
            }
        }
    }

    private fun showNaviList(navSection: NavSection) {
        val items = navSection.items!!
        // Cleared first so that a repeated success does not add duplicate tabs.
        fragment.naviItems.clear()
        var position = -1
        for (item in items) {
            if (!item.navValue.isNullOrEmpty()) {
                when (item.navType) {
                    // Only types 2, 3 and 5 become tabs; other items are skipped.
                    2, 3, 5 -> fragment.naviItems.add(item)
                }
                // 定位到上个页面传入的关键字对应的 tab
                if (position == -1 && item.navValue == AppConstants.homeNavTarget &&
                    (item.navType == 2 || item.navType == 3 || item.navType == 5)
                ) {
                    // Index of the item just added: if the third kept item matches, position is 2.
                    // Only the first match counts, and the target is consumed.
                    position = fragment.naviItems.size - 1
                    AppConstants.homeNavTarget = null
                }
            }
        }
        // One tab hides the strip; none or several show it.
        if (fragment.naviItems.size == 1) {
            fragment.requireView().findViewById<TabLayout>(R.id.mNaviLayout).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<TabLayout>(R.id.mNaviLayout).visibility = View.VISIBLE
        }
        fragment.naviAdapter?.datas = fragment.naviItems
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.mViewPage2)
        pager.offscreenPageLimit = 1
        pager.adapter = fragment.naviAdapter
        // The old mediator is detached before the new one attaches, so only one mediator links the
        // tabs and the pager.
        mediator?.detach()
        mediator = TabLayoutMediator(
            fragment.requireView().findViewById<TabLayout>(R.id.mNaviLayout),
            fragment.requireView().findViewById<ViewPager2>(R.id.mViewPage2),
            NaviTabConfigurer(fragment)
        )
        mediator?.attach()
        // Page 0 is used when nothing matched homeNavTarget.
        fragment.requireView().findViewById<ViewPager2>(R.id.mViewPage2).currentItem =
            if (position != -1) position else 0
        // 通过反射放大 ViewPager2 内部 RecyclerView 的 touchSlop，降低横向滑动灵敏度
        val viewPager = fragment.requireView().findViewById<ViewPager2>(R.id.mViewPage2)
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager)
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            // A slop of 8 becomes 32, so a longer drag is needed before the pager moves; any
            // reflection failure is caught and the default slop stays.
            touchSlopField.set(recyclerView, touchSlop * 4)
        } catch (e: Exception) {
        }
    }

}
