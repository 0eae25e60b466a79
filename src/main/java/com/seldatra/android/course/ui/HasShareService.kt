/*
 * Reports whether the router's lookup for a share service returns a non-null service.
 */
package com.seldatra.android.course.ui

import com.seldatra.ilisten.service.IShareService
import router.RouterHelper

internal object HasShareService : () -> Boolean {
    override fun invoke(): Boolean {
        return RouterHelper.getService(IShareService::class.java) != null
    }
}
