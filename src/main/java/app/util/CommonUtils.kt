package app.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.content.Context
import android.os.Build
import androidx.core.content.FileProvider
import app.common.log.AppLog
import app.common.util.PreferenceStore
import app.upgrade.UpdateInfo
import com.seldatra.ilisten.mine.repo.api.result.UpdateInfoResult
import java.io.File
import android.graphics.Typeface
import android.widget.CompoundButton
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemLongClickListener
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.repository.ResourceRequest
import app.repository.localSource
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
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

    /**
     * The local data source of a request: its live local source, else its local fetch run once,
     * else an AbsentLiveData (no local data).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <DATA> toLiveSource(request: ResourceRequest<DATA, *>): LiveData<DATA> {
        request.localLiveSource?.let { return it() as LiveData<DATA> }
        if (request.localFetch != null) {
            return liveData<DATA?> { localSource(request) } as LiveData<DATA>
        }
        return AbsentLiveData.create()
    }

    /** The data of a remote result, mapped by the request's mapper. */
    @JvmStatic
    fun <DATA, RESULT> transformResult(request: ResourceRequest<DATA, RESULT>, result: ResponseResult<RESULT>): DATA {
        return request.mapper(result.data)
    }

    /** A checked tab shows its text bold, an unchecked one plain. */
    @JvmStatic
    fun updateCheckedStyle(button: CompoundButton, checked: Boolean) {
        button.typeface = if (checked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Reports taps and long presses on a list's rows to listener, with the row's adapter position.
     * Listeners compare equal, so binding again replaces the one bound before.
     */
    @JvmStatic
    fun bindLongClickListener(recyclerView: RecyclerView, listener: OnRecyclerViewItemLongClickListener) {
        listener.gestureDetector = GestureDetectorCompat(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                listener.onItemClick(child, recyclerView.getChildAdapterPosition(child))
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
                listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child))
            }
        })
        recyclerView.removeOnItemTouchListener(listener)
        recyclerView.addOnItemTouchListener(listener)
    }

    /** Logs one step of the upgrade check or download. */
    @JvmStatic
    fun logUpgrade(msg: String) {
        AppLog.debug("Upgrade", msg)
    }

    /** The version info the server sends, as the upgrade module's UpdateInfo. */
    @JvmStatic
    fun toUpgradeInfo(bean: UpdateInfoResult.VersionInfoBean): UpdateInfo {
        return UpdateInfo().apply {
            versionName = bean.version ?: ""
            url = bean.download_url ?: ""
            content = bean.new_feature ?: ""
            apkSize = bean.size ?: "0M"
            // Only an upgrade_status of 2 makes the update forced.
            forceUpdate = bean.upgrade_status == 2
        }
    }

    /**
     * Fills in how often this version was shown already, from the record "idd_upgrade_times"
     * ("version,alert key,yyyyMMdd,times") written when it was last shown.
     */
    @JvmStatic
    fun restoreUpgradeAlert(info: UpdateInfo?) {
        if (info == null) return
        val parts = PreferenceStore.getInstance().getString("idd_upgrade_times", "").split(",")
        if (parts.size == 4 && parts[0] == info.versionText) {
            info.alertBy = parts[1]
            info.alertAt = parts[2]
            info.alertTimes = parts[3].toIntOrNull() ?: 0
        }
    }

    /** Opens the system installer for a downloaded apk. */
    @JvmStatic
    fun installApk(context: Context, file: File) {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".upgrade.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    /** A stored audio play record as the play-record service hands it out (the reverse of its saveRecord). */
    fun convertDownloadInfo(record: app.mine.db.entity.PlayRecordEntity): app.cache.model.CacheSnapshot {
        return app.cache.model.CacheSnapshot().apply {
            key = record.userId
            value = record.storyId
            extra = record.chapterId
            createdAt = record.lastPos
            updatedAt = record.updatedAt
        }
    }

    /** A login token result as the login screens hold it: label is the token, order its code. */
    fun toTokenInfo(result: com.seldatra.ilisten.mine.repo.api.result.UserTokenResult): app.mine.bean.PocketTag {
        return app.mine.bean.PocketTag().apply {
            label = result.token
            order = result.code
        }
    }

    /** A stored video play record as the video play-record service hands it out. */
    fun convertPlayInfo(record: app.mine.db.entity.VideoPlayRecordEntity): app.cache.CacheRecord {
        return app.cache.CacheRecord().apply {
            key = record.userId
            value = record.videoId
            extra = record.chapterId
            createdAt = record.lastPos
            updatedAt = record.updatedAt
        }
    }

    /** A price in fen as the buy dialogs show it (see formatStoryPrice): 990 gives "9.9". */
    fun formatPrice(price: Int): String = com.lib.core.common.util.formatStoryPrice(price)

    /** A course video media id: video id and chapter id joined with "_" (app.util.MediaUtils.splitMediaId splits it again). */
    fun joinKey(videoId: String?, chapterId: String?): String = "${videoId.orEmpty()}_${chapterId.orEmpty()}"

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
