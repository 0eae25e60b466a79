package com.seldatra.ilisten.story.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the range of visible rows of a list each time its scrolling comes to rest.
 */
class ExposureTracker(val recyclerView: RecyclerView) {

    interface Callback {
        fun onExposed(firstPosition: Int, lastPosition: Int)
    }

    var callback: Callback? = null

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                callback?.onExposed(lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition())
            }
        }
    }
}
