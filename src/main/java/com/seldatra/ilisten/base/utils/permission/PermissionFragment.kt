/*
 * Tracks pending permission requests as two parallel lists, where requestedPermissions[i] belongs
 * to resultCallbacks[i], so callers must append to both together. When the system returns a
 * result, it is forwarded to the first matching callback, and that pair is removed. retainInstance
 * keeps both lists across configuration changes.
 */
package com.seldatra.ilisten.base.utils.permission

import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

class PermissionFragment : Fragment() {
    val requestedPermissions = mutableListOf<Array<String>>()
    val resultCallbacks = mutableListOf<ActivityCompat.OnRequestPermissionsResultCallback>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    //Android原生权限回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An entry matches when its array has the same length as the returned permissions and
        // shares at least one name with them, so [A, B] matches a result for [B, C].
        val index = requestedPermissions.indexOfFirst {
            var contained = false
            if (it.size == permissions.size) {
                for (i in it.indices) {
                    if (permissions.contains(it[i])) {
                        contained = true
                        break
                    }
                }
            }
            contained
        }
        if (index >= 0) {
            resultCallbacks[index].onRequestPermissionsResult(requestCode, permissions, grantResults)
            requestedPermissions.removeAt(index)
            resultCallbacks.removeAt(index)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
