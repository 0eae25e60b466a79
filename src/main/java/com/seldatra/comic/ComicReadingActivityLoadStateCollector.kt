/*
 * Handles chapter-detail load results collected from a flow. A SUCCESS resource passes its data to
 * the activity. A FAILED resource shows a network-failure toast and closes the activity. Any other
 * status is ignored, so the screen waits for a later emission.
 */
package com.seldatra.comic

import app.repository.Resource
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.comic.vo.ChapterDetail
import com.seldatra.ilisten.base.R
import kotlinx.coroutines.flow.FlowCollector

class ComicReadingActivityLoadStateCollector(
    private val activity: ComicReadingActivity
) : FlowCollector<Resource<ChapterDetail>> {
    override suspend fun emit(value: Resource<ChapterDetail>) {
        handleLoadState(value)
    }

    private fun handleLoadState(resource: Resource<ChapterDetail>) {
        when (resource.status) {
            Resource.ResourceStatus.SUCCESS -> activity.forwardChapterDetail(resource.data)
            Resource.ResourceStatus.FAILED -> {
                // The toast uses the activity as its context before finish is called.
                ToastUtil.show(activity, R.string.cmm_network_failed)
                activity.finish()
            }

            else -> {}
        }
    }
}
