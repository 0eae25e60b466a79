/*
 * Reports item exposure for a RecyclerView. On each scroll event it works out the range of visible
 * adapter positions from the layout manager. For every attached view in that range, it tells the
 * ExposeCallback whether the view counts as exposed. Grid, linear and staggered managers supply
 * the range, and any other manager falls back to position 0. The visibility rule depends on the
 * optional condition set through setConditions, and otherwise on the item's size and the list's
 * orientation.
 */
package com.seldatra.android.ilisten.panel.trace

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.ilisten.panel.R
import logger.ExposeLogger

/**
 * 描述 recyclerview曝光工具
 */
class RecyclerViewExposeUtil {

    companion object {
        /**
         * Two view-tag ids, each exposed under several aliases so callers can store exposure data
         * on views without key clashes.
         */
        val exposeTag1 = R.id.panel_expose_tag_1
        val exposeTag2 = R.id.panel_expose_tag_2
        val expose_callback_tag = exposeTag1
        val expose_util_tag = exposeTag2
        fun groupExposeTag() = exposeTag1
        fun moduleExposeKey() = exposeTag1
        fun itemExposeTag() = exposeTag2
        fun itemExposeKey() = exposeTag2
    }

    private val recyclerView: RecyclerView?
    private val listener: ExposeCallback?
    private var conditions: String? = null

    constructor(recyclerView: RecyclerView?, listener: ExposeCallback?) {
        this.recyclerView = recyclerView
        this.listener = listener
        // The scroll listener is registered only if the list exists and is visible at
        // construction, so a list that becomes visible later gets no automatic reports.
        if (this.recyclerView == null || this.recyclerView.visibility != View.VISIBLE) return

        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                reportVisibleItems()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }

    /**
     * Takes the smallest first position and the largest last position across spans. For example,
     * starts [3,1] and ends [6,8] give [1,8].
     */
    private fun mergeRange(startArray: IntArray, endArray: IntArray): IntArray {
        var start = startArray[0]
        var end = endArray[0]
        for (i in 1 until startArray.size) {
            if (start > startArray[i]) {
                start = startArray[i]
            }
        }
        for (i in 1 until endArray.size) {
            if (end < endArray[i]) {
                end = endArray[i]
            }
        }
        return intArrayOf(start, end)
    }

    private fun gridRange(gridLayoutManager: GridLayoutManager): IntArray {
        return intArrayOf(
            gridLayoutManager.findFirstVisibleItemPosition(),
            gridLayoutManager.findLastVisibleItemPosition()
        )
    }

    private fun linearRange(linearLayoutManager: LinearLayoutManager): IntArray {
        return intArrayOf(
            linearLayoutManager.findFirstVisibleItemPosition(),
            linearLayoutManager.findLastVisibleItemPosition()
        )
    }

    private fun staggeredRange(staggeredLayoutManager: StaggeredGridLayoutManager): IntArray {
        val startArray = IntArray(staggeredLayoutManager.spanCount)
        val endArray = IntArray(staggeredLayoutManager.spanCount)
        staggeredLayoutManager.findFirstVisibleItemPositions(startArray)
        staggeredLayoutManager.findLastVisibleItemPositions(endArray)
        return mergeRange(startArray, endArray)
    }

    fun reportVisibleItems() {
        if (recyclerView == null || recyclerView.visibility != View.VISIBLE
            || recyclerView.isShown.not() || !recyclerView.getGlobalVisibleRect(Rect())
        ) return
        var rangeInt: IntArray = IntArray(2)
        val layoutManager = recyclerView.layoutManager
        // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass,
        // although both branches produce the same result.
        val orientation = if (layoutManager is GridLayoutManager) {
            rangeInt = gridRange(layoutManager)
            layoutManager.orientation
        } else if (layoutManager is LinearLayoutManager) {
            rangeInt = linearRange(layoutManager)
            layoutManager.orientation
        } else if (layoutManager is StaggeredGridLayoutManager) {
            rangeInt = staggeredRange(layoutManager)
            layoutManager.orientation
        } else {
            -1
        }
        if (rangeInt.size < 2) return


        ExposeLogger.d { "屏幕内可见条目的起始位置：${rangeInt[0]}---${rangeInt[1]}" }
        // 根据起始位置决定哪些item会不会打点
        for (i in rangeInt[0]..rangeInt[1]) {
            val view = layoutManager?.findViewByPosition(i)
            checkItemExposure(view, i, orientation)
        }

    }


    private fun checkItemExposure(view: View?, position: Int, orientation: Int) {
        if (view == null || view.visibility != View.VISIBLE || !view.isShown) return
        val rect = Rect()
        // If getGlobalVisibleRect throws, no callback is sent. If it returns false, the callback
        // still fires, with the exposed flag set to false.
        val getGlobalVisibleRect = runCatching { view.getGlobalVisibleRect(rect) }.getOrNull() ?: return

        // 打点规则
        var trackRule = false
        if (conditions != null && conditions == "conditions_is_half") {
            // 自定义曝光条件，Item 可见范围超过Item宽高二分之一才打点
            trackRule = rect.width() >= view.measuredWidth / 2
                    && rect.height() >= view.measuredHeight / 2
        } else {
            // This rule is for items at least as tall as the screen: a 2400px item needs 1600px
            // visible.
            if (view.measuredHeight >= DensityUtils.getScreenSize(view.context).y) {
                //  Item 可见范围高超过Item高的三分之二才打点
                trackRule = rect.height() >= view.measuredHeight * 2 / 3
            } else {
                // 单个Item 高超过 Item的高，或者 宽超过 Item的宽才打点，为防止界面只展示半个Item的高宽也算是曝光
                val heightTrackRule = orientation == LinearLayout.VERTICAL && rect.height() >= view.measuredHeight
                // This rule needs the whole item visible along the scroll axis. An orientation of
                // -1, from an unsupported manager, fails both checks.
                val widthTrackRule = orientation == LinearLayout.HORIZONTAL && rect.width() >= view.measuredWidth
                trackRule = heightTrackRule || widthTrackRule
            }
        }

        listener?.onExpose(view, getGlobalVisibleRect && trackRule, position)
    }

    /**
     * 设置曝光记录条件
     */
    fun setConditions(conditionId: String): RecyclerViewExposeUtil {
        // Returns this so the call can be chained onto the constructor.
        conditions = conditionId
        return this
    }
}
