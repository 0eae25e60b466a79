/*
 * Opens the same audio list route as AudioListDispatch, but requires an id parameter instead of
 * type.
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
 * 跳转到分类下的音频列表
 */
class CategoryDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        val id = scheme.getParam("id")
        // Without an id it toasts and stops; otherwise the full url goes along as schemeUri.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }
        ARouter.getInstance().build("/story/audio/list").withString("schemeUri", scheme.url).navigation(context)
    }
}
