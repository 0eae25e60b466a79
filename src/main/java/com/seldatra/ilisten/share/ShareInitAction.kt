/*
 * Initializes ShareLauncher with the app context; used as a lazy initializer.
 */
package com.seldatra.ilisten.share

import com.seldatra.android.AppContext

object ShareInitAction : () -> Unit {
    override fun invoke() {
        ShareLauncher().init(AppContext.getContext())
    }

}
