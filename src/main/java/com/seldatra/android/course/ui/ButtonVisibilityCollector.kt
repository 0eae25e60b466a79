/*
 * Turns each Resource result for the AI entry URL into the visibility and click action of the
 * activity's aiEntry view. A null value or a loading status leaves the view as it is.
 */
package com.seldatra.android.course.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource
import app.repository.Resource.ResourceStatus

/**
 * 处理按钮显示逻辑
 */
class ButtonVisibilityCollector(
    private val activity: VideoDetailActivity,
    private val scope: CoroutineScope
) : FlowCollector<Resource<String>?> {

    override suspend fun emit(value: Resource<String>?) {
        if (value == null) return
        when (value.status) {
            ResourceStatus.LOADING -> {}
            ResourceStatus.SUCCESS -> {
                val aiUrl = value.data
                activity.binding.aiEntry.apply {
                    // A null or empty URL hides the entry, and no click listener is attached for
                    // it.
                    if (aiUrl.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        setOnClickListener { activity.onStoryAiRequested(activity, aiUrl) }
                        visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                // Every status other than loading and success hides the entry.
                activity.binding.aiEntry.visibility = View.GONE
            }
        }
    }
}
