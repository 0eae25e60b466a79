/*
 * Main-thread handler that shows the permission explanation list for the request code carried in
 * arg1. It reacts only to messages tagged with its fragment's messageWhat.
 */
package com.seldatra.android.common.util.permission

import android.os.Handler
import android.os.Looper
import android.os.Message

class PermissionHandler(
    private val fragment: PermissionFragment,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == fragment.messageWhat) {
            val code = msg.arg1
            val permissions = fragment.permissionsByCode[code]
            fragment.showPermissionList(permissions)
        }
    }
}
