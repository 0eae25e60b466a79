/*
 * Looks up the share service through the router on every call; the result may be null.
 */
package com.seldatra.android.course.ui

import com.seldatra.ilisten.service.IShareService
import router.RouterHelper

internal object ShareServiceProvider : () -> IShareService? {
    override fun invoke(): IShareService? {
        return RouterHelper.getService(IShareService::class.java)
    }
}
