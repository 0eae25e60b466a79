/*
 * Passes each received integer to the activity as the changed comment count.
 */
package com.seldatra.android.course.ui

/**
 * 处理收到的 Int 值
 */
class IndexUpdateCollector(private val activity: VideoDetailActivity) {

    fun runWithValue(value: Int) {
        activity.onCommentCountChanged(value)
    }
}
