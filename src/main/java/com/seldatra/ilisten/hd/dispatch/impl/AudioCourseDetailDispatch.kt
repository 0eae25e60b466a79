/*
 * Opens the course detail screen for the link's id, passing it as courseId.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import android.text.TextUtils
import com.evmeria.android.ilisten.hd.R
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

/**
 * 跳转到大课详情
 */
class AudioCourseDetailDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        val id = scheme.getParam("id")
        // A null or empty id shows the parameter-error toast and nothing is opened.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }
        ARouter.getInstance().build("/story/course/info").withString("courseId", id).navigation(context)
    }
}
