/*
 * Declares app-wide actions for other modules to call through an ARouter provider: logging out,
 * checking for updates, showing a toast on an Activity, and opening confirm or choice dialogs with
 * optional callbacks.
 */
package com.seldatra.ilisten.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * App 接口
 */
interface IAppService : IProvider {

    /**
     * 退出登录
     */
    fun logout()

    /**
     * 更新检测
     */
    fun checkUpdate()

    /**
     * 显示提示信息
     */
    fun showToast(context: Activity, msg: String, lifecycle: String?)

    /**
     * 弹确认框
     */
    fun showConfirmDialog(title: String?, content: String?, okText: String?, okRunnable: Runnable?,
        noText: String?, noRunnable: Runnable?)

    fun showChoiceDialog(title: String, content: String, cancelable: Boolean, oneText: Runnable?, otherText: Runnable?,
        withLoginText: Runnable?)
}
