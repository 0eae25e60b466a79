/*
 * Supplies the parental control service by looking it up through RouterHelper again on every
 * invoke, without keeping it.
 */
package com.seldatra.android.course.ui

import com.seldatra.ilisten.service.IParentalControlService
import router.RouterHelper

/**
 * 负责提供家长控制服务实例
 */
object ParentalServiceProvider : Function0<IParentalControlService> {
    override fun invoke(): IParentalControlService {
        return RouterHelper.getService(IParentalControlService::class.java)
    }
}
