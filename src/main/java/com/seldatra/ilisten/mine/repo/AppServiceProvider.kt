/*
 * The object keeps no instance of its own, so each invocation asks ARouter's navigation for the
 * IAppService implementation.
 */
package com.seldatra.ilisten.mine.repo

import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IAppService

/**
 * App 服务提供者
 */
object AppServiceProvider : () -> IAppService {
    override fun invoke(): IAppService {
        return ARouter.getInstance().navigation(IAppService::class.java)
    }
}
