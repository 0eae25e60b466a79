/*
 * Reports whether the router returns a share service implementation, that is, whether the lookup
 * is non-null.
 */
package com.seldatra.ilisten.story.ui.fragment

import com.seldatra.ilisten.service.IShareService
import router.RouterHelper

internal object ShareServiceCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return RouterHelper.getService(IShareService::class.java) != null
    }
}
