/*
 * Click handler that routes to the time object page, sending the detail's object id with a fixed
 * object type of 1; detail must be non-null at click time.
 */
package com.seldatra.android.course.ui

import android.view.View
import com.seldatra.android.course.viewmodel.VideoDetailVM
import router.RouterHelper

internal class ShowTimeObjectClick(
    private val data: VideoDetailVM.DetailState,
    private val activity: VideoDetailActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        RouterHelper.build("/time/object")
            .withString("obj_id", data.detail!!.objectId())
            .withInt("obj_type", 1)
            .navigation(activity)
    }
}
