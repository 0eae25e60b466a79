package com.seldatra.android.common.util.permission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.AppInfo
import app.util.CommonUtils

/**
 * Asks for permissions with the explanations the app registered for them: while the system asks,
 * why the app needs it; after a denial for good, what is lost, with a way to the app's settings.
 */
object PermissionHelper {

    private class Texts(@StringRes val rationale: Int, @StringRes val denied: Int)

    private val texts = HashMap<String, Texts>()

    /** Registers the explanation ([rationale]) and the denied text ([denied]) of [permission]. */
    @JvmStatic
    fun register(permission: String, @StringRes rationale: Int, @StringRes denied: Int) {
        texts[permission] = Texts(rationale, denied)
    }

    /** Fills the registered texts into [request]. */
    internal fun describe(request: PermissionRequest) {
        val t = texts[request.permission] ?: return
        val context = AppInfo.application
        request.title = context.getString(t.rationale)
        request.desc = context.getString(t.denied)
        request.type = 1
        request.rationaleNeeded = true
    }

    /** Whether the explanations are shown while the system asks. */
    @JvmStatic
    fun isEnabled(): Boolean = true

    /** The activity of [context] when it is still alive, else null. */
    @JvmStatic
    fun toActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val activity = c as? Activity ?: return null
        return if (activity.isFinishing || activity.isDestroyed) null else activity
    }

    /**
     * Asks for [request] in [activity]; [callback] gets it with the answer. A permission already
     * granted is answered at once.
     */
    @JvmStatic
    fun requestPermission(activity: Activity, request: PermissionRequest, requestCode: Int, callback: (PermissionRequest) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, request.permission) == PackageManager.PERMISSION_GRANTED) {
            request.result = PackageManager.PERMISSION_GRANTED
            callback(request)
            return
        }
        val fragmentActivity = activity as? FragmentActivity ?: return
        val fragment = PermissionFragment()
        fragmentActivity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitAllowingStateLoss()
        request.callback = { allow -> if (!allow) callback(request) }
        fragment.requestPermission(listOf(request), requestCode) { list -> callback(list.firstOrNull() ?: request) }
    }

    /**
     * Tells that [permission] was denied for good: [desc] under [title], with a way to the app's
     * settings; [callback] gets whether the user went there.
     */
    @JvmStatic
    fun showDialog(context: Context, permission: String, title: String, desc: String, callback: (Boolean) -> Unit) {
        val activity = toActivity(context) ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(desc)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                CommonUtils.openAppSettings(activity)
                callback(true)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }
            .show()
    }
}
