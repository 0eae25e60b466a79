package app.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tencent.bugly.crashreport.CrashReport
import okhttp3.Request

/**
 * Helpers used across the app.
 */
object CommonUtils {

    /**
     * Starts the SDKs that may only run after the user accepted the privacy policy: the crash
     * reporter (its app id comes from the manifest meta-data BUGLY_APPID).
     */
    @JvmStatic
    fun initSdks(application: Application) {
        CrashReport.initCrashReport(application)
    }

    /**
     * Asks for the permissions not granted yet and hands the results to callback; when all are
     * granted already, callback gets them at once.
     */
    @JvmStatic
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int,
        callback: ActivityCompat.OnRequestPermissionsResultCallback
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty() || activity !is FragmentActivity) {
            val results = IntArray(permissions.size) {
                ContextCompat.checkSelfPermission(activity, permissions[it])
            }
            callback.onRequestPermissionsResult(requestCode, permissions, results)
            return
        }
        val fragment = PermissionFragment()
        fragment.arguments = Bundle().apply {
            putStringArray("permissions", permissions)
            putInt("requestCode", requestCode)
        }
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, "permission_request_$requestCode")
            .commitNowAllowingStateLoss()
    }

    /** Opens the system settings page of this app. */
    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    @JvmStatic
    fun addHeaders(builder: Request.Builder, headers: Map<String, String>?): Request.Builder {
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return builder
    }

    /** Appends params to the query of url, each value as name=value, url-encoded. */
    @JvmStatic
    fun appendParams(url: String, params: Map<String, List<String>>?): String {
        if (params.isNullOrEmpty()) return url
        val builder = Uri.parse(url).buildUpon()
        val existing = Uri.parse(url).queryParameterNames
        params.forEach { (name, values) ->
            if (name !in existing) {
                values.forEach { builder.appendQueryParameter(name, it) }
            }
        }
        return builder.build().toString()
    }

    /** Asks for permissions on behalf of an activity and passes the results on. */
    class PermissionFragment : Fragment() {
        var callback: ActivityCompat.OnRequestPermissionsResultCallback? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val args = requireArguments()
            @Suppress("DEPRECATION")
            requestPermissions(args.getStringArray("permissions")!!, args.getInt("requestCode"))
        }

        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            callback?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
