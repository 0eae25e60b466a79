package com.seldatra.android.common.util.permission

import android.content.pm.PackageManager

/**
 * One permission to ask for, with the explanation registered for it (PermissionHelper.register)
 * and, once asked, the system's answer.
 */
class PermissionRequest(val permission: String) {

    /** The system's answer: PackageManager.PERMISSION_GRANTED or _DENIED; -11 denied for good. */
    var result: Int = PackageManager.PERMISSION_DENIED

    /** Why the app asks (shown while the system asks). */
    var title: String = ""

    /** What the user loses without it (shown when it was denied for good). */
    var desc: String = ""

    /** 1 when an explanation is registered for the permission, else 0 (nothing to show). */
    var type: Int = 0

    /** Whether a denial is followed by a check for "don't ask again". */
    var rationaleNeeded: Boolean = false

    /** Gets whether the user went to grant it from the denied-for-good dialog. */
    var callback: ((Boolean) -> Unit)? = null

    init {
        PermissionHelper.describe(this)
    }

    fun isGranted(): Boolean = result == PackageManager.PERMISSION_GRANTED
}
