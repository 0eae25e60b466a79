/*
 * Turns the resource emitted by DBookDetailVM into one final step on the detail activity:
 * navigation to the resolved object on success, or a toast. After either, the activity finishes.
 */
package com.seldatra.dbook

import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.R
import kotlinx.coroutines.flow.FlowCollector
import app.repository.Resource
import router.RouterHelper

/**
 * Opens the experience object a DBook resolves to, then closes the activity.
 */
class ResourceCollector(private val activity: DBookDetailActivity) :
    FlowCollector<Resource<Pair<String, String>>> {
    override suspend fun emit(value: Resource<Pair<String, String>>) {
        // Statuses other than SUCCESS and FAILED fall to the empty branch, which leaves the
        // activity open.
        when (value.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // A successful response without an experience object reaches here as null data.
                if (value.data == null) {
                    ToastUtil.show(activity, R.string.cmm_load_empty)
                    activity.finish()
                } else {
                    RouterHelper
                        .build("/time/object")
                        .withString("obj_id", value.data?.first)
                        .withString("obj_type_str", value.data?.second)
                        .navigation(activity)
                    activity.finish()
                }
            }
            Resource.ResourceStatus.FAILED -> {
                ToastUtil.show(activity, R.string.cmm_network_failed)
                activity.finish()
            }
            else -> {}
        }
    }
}
