/*
 * True when the device runs API level 21 (Lollipop) or lower.
 */
package com.seldatra.android.course.ui

import android.os.Build

internal object LegacyApiCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP
    }
}
