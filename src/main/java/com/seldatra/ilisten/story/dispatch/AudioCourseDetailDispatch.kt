/*
 * Handles a course-detail route by reading the "id" scheme parameter and opening
 * "/story/course/info" with it as courseId.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.ToastUtils
import com.seldatra.ilisten.base.router.BaseDispatch
import com.seldatra.ilisten.base.router.RouterScheme
import com.seldatra.ilisten.story.R

class AudioCourseDetailDispatch(scheme: RouterScheme) : BaseDispatch(scheme) {
    override fun handle(activity: Context, data: Bundle?, extras: Bundle?) {
        val cid = scheme.params["id"]
        // TextUtils.isEmpty is true for both a missing and an empty id. Either case shows a
        // parameter-error toast and navigates nowhere.
        if (TextUtils.isEmpty(cid)) {
            ToastUtils.show(activity, R.string.cmm_prams_error)
            return
        }

        ARouter.getInstance().build("/story/course/info")
            .withString("courseId", cid)
            .navigation(activity)
    }
}
