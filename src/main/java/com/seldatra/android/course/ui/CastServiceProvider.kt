package com.seldatra.android.course.ui

import com.seldatra.ilisten.service.ICastService
import x5.RouterHelper

internal object CastServiceProvider : () -> ICastService? {
    /**
     * Null when no cast service is available, so callers must check.
     */
    override fun invoke(): ICastService? {
        return RouterHelper.getService(ICastService::class.java)
    }
}
