/*
 * Requests runtime permissions for a request code and hands the updated requests to a stored
 * callback. requestPermission saves the list and callback by code, waits on a background coroutine
 * for the fragment to attach, then posts to a main-thread handler. That handler queues a 500 ms
 * message and starts the system request. If the result is still pending when the message fires, a
 * list of titles and descriptions is shown. onRequestPermissionsResult writes each result into the
 * shared PermissionRequest objects, invokes the callback, drops both map entries and removes the
 * fragment.
 */
package com.seldatra.android.common.util.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SimpleAdapter
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.seldatra.android.common.R
import com.seldatra.android.common.databinding.CmmLayoutRequestPermissionBinding
import com.seldatra.android.common.util.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PermissionFragment : Fragment() {

    lateinit var binding: CmmLayoutRequestPermissionBinding
    /**
     * Tags this fragment's delayed messages so PermissionHandler ignores any other message.
     */
    val messageWhat = this.hashCode()
    /**
     * Entries are removed once that code's result arrives, and the map is cleared on detach.
     */
    val permissionsByCode = HashMap<Int, List<PermissionRequest>>()
    val callbacksByCode = HashMap<Int, (List<PermissionRequest>) -> Unit>()

    /**
     * Created on first use and bound to the main looper, so message handling touches views on the
     * UI thread.
     */
    private val handlerLazy = lazy { PermissionHandler(this, Looper.getMainLooper()) }
    val handler: PermissionHandler
        get() = handlerLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CmmLayoutRequestPermissionBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        permissionsByCode.clear()
        callbacksByCode.clear()
        super.onDetach()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        for ((index, result) in grantResults.withIndex()) {
            // 更新权限的结果
            val pName = permissions.getOrNull(index)
            // Results for a code with no stored list are skipped.
            val permissionSet = permissionsByCode[requestCode] ?: continue
            val pItem = permissionSet.firstOrNull { it.permission == pName } ?: continue
            // Mutates the same object the callback later receives, so callers read results from
            // their own requests.
            pItem.result = result

            // 再请求之后, 检查权限是否被拒绝禁用
            if (result == PackageManager.PERMISSION_DENIED && pItem.rationaleNeeded) {
                val activity = PermissionHelper.toActivity(this.activity) ?: return
                // After a denial, false here means the system will not prompt again, so a dialog
                // explains the permission instead.
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    pItem.permission
                )
                if (!showRationale) {
                    // denied permanently ("don't ask again")
                    pItem.result = -11
                    hideProgress()
                    showRationaleDialog(requireContext(), pItem)
                    dismiss()
                    // Processing stops here, so later results in this batch are not examined.
                    return
                }
            }
        }

        // An empty list is passed if no list is stored for this code.
        callbacksByCode[requestCode]?.invoke(permissionsByCode[requestCode] ?: emptyList())
        permissionsByCode.remove(requestCode)
        callbacksByCode.remove(requestCode)
        dismiss()
    }

    private fun dismiss() {
        // parentFragmentManager throws when the fragment is not attached.
        if (!isAdded) return
        // Allowing state loss lets removal succeed even after the host has saved its state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    fun requestPermission(
        permissions: List<PermissionRequest>,
        requestCode: Int,
        callback: (List<PermissionRequest>) -> Unit
    ) {
        permissionsByCode[requestCode] = permissions
        callbacksByCode[requestCode] = callback

        // Polling runs off the main thread; the request itself is posted back to the main looper.
        CoroutineScope(Dispatchers.IO).launch {
            waitFragmentReady()
            if (isAdded) {
                handler.post {
                    postRequestPermissions(requestCode, permissions)
                }
            }
        }
    }

    private fun postRequestPermissions(
        requestCode: Int,
        permissions: List<PermissionRequest>
    ) {
        // Queued before the request. By the time it fires, a finished request has already removed
        // its list, so showPermissionList receives null and does nothing.
        sendDelayedMessage(requestCode)
        val permArray = permissions.map { it.permission }.toTypedArray()
        if (isAdded) {
            requestPermissions(permArray, requestCode)
        }
    }

    fun sendDelayedMessage(requestCode: Int) {
        // When disabled, no explanation list is ever scheduled.
        if (!PermissionHelper.isEnabled()) {
            return
        }
        handler.apply {
            val msg = obtainMessage()
            msg.what = messageWhat
            msg.arg1 = requestCode
            sendMessageDelayed(msg, 500)
        }
    }

    private fun hideProgress() {
        // A null token clears every pending message, including the delayed list.
        handler.removeCallbacksAndMessages(null)
        binding.listPermission.visibility = View.GONE
    }

    fun showRationaleDialog(context: Context, permission: PermissionRequest) {
        PermissionHelper.showDialog(
            context,
            permission.permission,
            permission.title,
            permission.desc,
            PermissionResultCallback(permission)::onResult
        )
    }

    fun showPermissionList(list: List<PermissionRequest>?) {
        if (list == null) return
        binding.listPermission.visibility = View.VISIBLE

        val adapter = SimpleAdapter(
            requireContext(),
            list.mapNotNull { p ->
                if (p.type == 0) {
                    null
                } else if (p.title.isEmpty() && p.desc.isEmpty()) {
                    null
                } else {
                    hashMapOf(
                        "title" to p.title,
                        "desc" to p.desc
                    )
                }
            },
            R.layout.cmm_item_request_permission,
            arrayOf("title", "desc"),
            intArrayOf(R.id.txtTitle, R.id.txtDesc)
        )
        binding.listPermission.adapter = adapter

        // Posted so layout has run before the root's position is read.
        binding.listPermission.post {
            applyStatusBarPadding()
        }
    }

    fun applyStatusBarPadding() {
        val activity = PermissionHelper.toActivity(this.activity) ?: return
        val flag = activity.window.attributes.flags
        // has flag FLAG_FULLSCREEN
        if (flag and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) {
            return
        }

        // Pads only when the root sits at the very top of the window.
        if (binding.root.y == 0f) {
            binding.root.setPadding(
                0,
                StatusBarUtils.getStatusBarHeight(context),
                0,
                0
            )
        }
    }

    /**
     * Checks every 50 ms while duration is 0 through 2000, so it gives up after 41 delays, about
     * 2.05 s. The caller ignores the result and checks isAdded again.
     */
    suspend fun waitFragmentReady(): Boolean {
        var duration = 0
        while (!isAdded && duration <= 2000) {
            delay(50)
            duration += 50
        }
        return isAdded
    }
}
