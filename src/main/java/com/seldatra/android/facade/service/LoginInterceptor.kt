/*
 * Interrupts ARouter navigation to pages marked login-only while no account is logged in. It then
 * opens the login page built from the original request.
 */
package com.seldatra.android.facade.service

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import app.account.AccountManager
import router.LoginGuard
import router.RouterHelper

/**
 * 处理"需要登陆才能使用"的页面拦截
 */
@Interceptor(name = "登录拦截器", priority = 1)
class LoginInterceptor : IInterceptor {
    override fun init(context: Context) {
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // Bit 0 of extra marks a login-only page. For example, extra 5 (binary 101) gives 1 and is
        // checked, while extra 4 gives 0 and continues.
        if (postcard == null || (postcard.extra and 0x1) != 1 || AccountManager.isLoggedIn()) {
            callback?.onContinue(postcard)
            return
        }

        val errInfo = RuntimeException("NO LOGIN")
        callback?.onInterrupt(errInfo)

        // Without a context, navigation stays interrupted but no login page opens.
        val c = postcard.context ?: return
        // 保存原请求, 跳转登录页
        val loginGuard = LoginGuard.buildLoginUri(postcard)
        RouterHelper.open(c, loginGuard.toString())
    }
}
