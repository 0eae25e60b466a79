package com.seldatra.ilisten.base.utils

import android.content.Context
import com.seldatra.ilisten.mine.verify.VerifyManager

/**
 * Whether the app may be used now under the parent's control: not during a rest time the parent set.
 */
object UsageLimitUtils {
    @JvmStatic
    fun isAllowed(context: Context): Boolean = !VerifyManager.isSleeping()
}
