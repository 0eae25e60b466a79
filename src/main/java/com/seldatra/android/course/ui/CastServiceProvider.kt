/*
 * Looks up the cast service through the router on every call and returns it, or null when the
 * lookup finds none.
 */
package com.seldatra.android.course.ui

import com.seldatra.ilisten.service.ICastService
import router.RouterHelper

internal object CastServiceProvider : () -> ICastService? {
    override fun invoke(): ICastService? {
        return RouterHelper.getService(ICastService::class.java)
    }
}
