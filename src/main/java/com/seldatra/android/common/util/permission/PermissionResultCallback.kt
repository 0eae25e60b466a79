/*
 * Forwards a dialog's allow or deny answer to the request's callback.
 */
package com.seldatra.android.common.util.permission

class PermissionResultCallback(
    val permission: PermissionRequest
) {
    fun onResult(allow: Boolean) {
        permission.callback?.invoke(allow)
    }
}
