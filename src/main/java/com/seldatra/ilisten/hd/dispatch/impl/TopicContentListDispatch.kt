/*
 * Opens the /course/topic/content route with the scheme's id sent as topicId, plus the optional
 * title. A missing or empty id shows the parameter-error toast and opens nothing.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.evmeria.android.ilisten.hd.R
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import app.ui.toast.ToastUtils

/**
 * 专题详情页
 * id/[title]
 */
class TopicContentListDispatch(scheme: Scheme) : Dispatch(scheme) {

    override fun handle(activity: Context) {
        val id = scheme.getParam("id")
        val title = scheme.getParam("title")
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }
        // Unlike the other dispatchers, this calls navigation without a context, so the activity
        // argument is never used.
        ARouter.getInstance().build("/course/topic/content")
            .withString("topicId", id)
            .withString("title", title)
            .navigation()
    }
}
