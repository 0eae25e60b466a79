/*
 * Runs app startup as a chain: privacy consent, a one-time permission request, a free-space check,
 * then either a splash ad or direct navigation. onCreate starts it, requestPermissions leads to
 * goNext, and goNext reaches navigateToMain directly, through the ad view's SplashNavCallback, or
 * through the delayed SplashStarter. The delayHandler field is shared with the companion so
 * onDestroy can cancel a pending start.
 */
package com.seldatra.ilisten.hd

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.evmeria.android.ilisten.hd.R
import com.seldatra.ilisten.hd.dispatch.DispatchFactory
import ad.request.AdRequest
import app.common.log.AppLog
import app.common.util.PreferenceStore
import app.hd.startup.SplashDialogListener
import app.hd.startup.SplashDismissClickListener
import app.hd.startup.SplashNavCallback
import app.hd.startup.SplashPrivacyCallback
import app.hd.startup.SplashStartClickListener
import app.hd.startup.SplashStarter
import app.mine.account.PrivacyDialog
import app.settings.SettingsAccessor
import app.widget.dialog.ConfirmDialogBuilder
import app.util.CommonUtils
import kotlinx.android.synthetic.main.activity_splash_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt
import android.os.Environment
import android.os.StatFs

@Route(path = "/app/splash")
class SplashActivity : AppCompatActivity(R.layout.activity_splash_layout), CancelAdapt {

    var pendingFlag = false

    var delayHandler: Handler? = null

    /**
     * Link forwarded from SchemeActivity while privacy was not yet accepted; null when the extra
     * is absent.
     */
    private var schemeUri: String? = null

    fun goNext(delay: Boolean) {

        // Stores a fixed version code on every pass, before the storage check.
        PreferenceStore.instance.setInt("app_ver_code", 228)

        CoroutineScope(Dispatchers.Main).launch {

            //判断sdcard是否有空间
            val noMoreFreeSpace = withContext(Dispatchers.IO) {
                // Free space in bytes is available blocks times block size; 2,000 blocks of 4,096
                // bytes give 8,192,000.
                val fileSize = try {
                    val build = StatFs(Environment.getExternalStorageDirectory().toString())
                    build.availableBlocks.toLong() * build.blockSize.toLong()
                } catch (e: RuntimeException) {
                    // A failed StatFs reading counts as zero bytes, so it is treated as low space
                    // and shows the warning.
                    0L
                }
                // The limit is 10 MiB, 10,485,760 bytes, so the 8,192,000 example above counts as
                // low.
                fileSize < 10 * 1024 * 1024
            }
            if (noMoreFreeSpace) {
                var hashActivity = false
                val intent = Intent("android.settings.INTERNAL_STORAGE_SETTINGS")
                // The shortcut to storage settings is offered only when some activity can handle
                // that intent.
                if (intent.resolveActivity(packageManager) != null) {
                    hashActivity = true
                }
                val builder = AlertDialog.Builder(this@SplashActivity).setCancelable(false)
                    .setTitle(this@SplashActivity.getString(R.string.alarm_title))
                    .setMessage(this@SplashActivity.getString(R.string.no_more_free_space_tips))
                if (hashActivity) {
                    builder.setPositiveButton(
                        this@SplashActivity.getString(R.string.go_storage_setting),
                        SplashStartClickListener(this@SplashActivity, hashActivity, intent)
                    )
                }
                // Without the settings shortcut this is the only button, so its label switches
                // from cancel to confirm.
                builder.setNegativeButton(
                    if (hashActivity) R.string.cmm_cancel else R.string.cmm_confirm,
                    SplashDismissClickListener(this@SplashActivity)
                ).show()
            } else {
                // Only the delayed start from onCreate shows an ad; navigation then continues
                // through the SplashNavCallback attached to the ad view.
                if (delay) {
                    mWelcomeAdView.run {
                        val req = AdRequest.Builder()
                        val settingsProvider = SettingsAccessor.provider
                        req.setAge(settingsProvider?.mode ?: 8)
                        req.position = "hd_preload"
                        val adRequest = req.build()

                        // Lifecycle and callback are attached before the load starts, so a result
                        // from onLoadAd reaches SplashNavCallback.
                        bindLifecycle(this@SplashActivity)
                        adCallback = SplashNavCallback(this@SplashActivity)
                        onLoadAd(adRequest)
                    }
                } else {
                    delayOrNavigate(this@SplashActivity, false)
                }
            }
        }
    }

    fun navigateToMain() {
        ARouter.init(application)
        ARouter.getInstance()
            .build("/app/main")
            .navigation(this, object : NavigationCallback {
                override fun onArrival(postcard: Postcard?) {
                    // The splash closes only on arrival; if the route is lost or interrupted it
                    // stays open.
                    this@SplashActivity.finish()
                }

                override fun onFound(postcard: Postcard?) {
                }

                override fun onLost(postcard: Postcard?) {
                }

                override fun onInterrupt(postcard: Postcard?) {
                }
            })
        //内容跳转
        schemeUri?.let {
            val dispatch = DispatchFactory.create(it)
            if (dispatch != null) {
                dispatch.handle(this@SplashActivity)
            }
        }
    }

    fun requestPermissions(delay: Boolean) {
        val permission = PreferenceStore.instance
        // The flag is written before the system prompt appears, so the request is made at most
        // once; later launches go straight to goNext even after a denial.
        if (permission.getBoolean("accetp_permission", false)) {
            goNext(delay)
        } else {
            //隐私政策已同意
            permission.setBoolean("accetp_permission", true)
            CommonUtils.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
                ),
                10001,
                object : ActivityCompat.OnRequestPermissionsResultCallback {
                    override fun onRequestPermissionsResult(
                        requestCode: Int,
                        permissions: Array<out String>,
                        grantResults: IntArray
                    ) {
                        // Only the third result is checked, which matches READ_PHONE_STATE in the
                        // requested order; the storage results do not decide the outcome.
                        if (grantResults.isNotEmpty() && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            goNext(delay)
                        } else {
                            // On refusal a dialog that cannot be dismissed offers the permission
                            // settings, with clicks handled by SplashDialogListener.
                            ConfirmDialogBuilder(this@SplashActivity)
                                .setTitleText(getString(R.string.request_permission))
                                .setMessage(getString(R.string.request_permission_tips))
                                .setNegativeText(R.string.cmm_cancel)
                                .setPositiveText(R.string.go_permission_setting)
                                .setClickListener(SplashDialogListener(this@SplashActivity))
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .show()
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.SplashTheme)
        super.onCreate(savedInstanceState)
        this.schemeUri = intent.getStringExtra("schemeUri")
        // A launcher start in a task that already has other activities brings an existing session
        // forward, so this extra splash closes at once.
        if (!isTaskRoot && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
            AppLog.debug("xxxxx", "already running")
            finish()
            return
        }

        //是否同意隐私政策
        if (!PreferenceStore.instance.getBoolean("accetp_privacy", false)) {
            // Consent handling continues in SplashPrivacyCallback; the permission step is not
            // started here.
            PrivacyDialog(this)
                .listener = SplashPrivacyCallback(this@SplashActivity)
        } else {
            requestPermissions(true)
        }
    }

    override fun onDestroy() {
        // Cancels a pending SplashStarter so it cannot run against a destroyed activity.
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null

        // Clears the entries of the static TextLine cache array
        if (Build.VERSION.SDK_INT <= 21) {
            try {
                val clazz = Class.forName("android.text.TextLine")
                val sCached = clazz.getDeclaredField("sCached")
                if (sCached != null) {
                    sCached.isAccessible = true
                    val obj: Any = sCached.get(null)
                    // Every slot of the cache array is set to null; any reflection failure is only
                    // printed.
                    for (i in 0 until java.lang.reflect.Array.getLength(obj)) {
                        java.lang.reflect.Array.set(obj, i, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun delayOrNavigate(activity: SplashActivity, delay: Boolean) {
            if (delay) {
                val handler = Handler()
                // After 1500 ms SplashStarter runs on the calling thread's looper; the handler is
                // stored on the activity so onDestroy can remove it.
                handler.postDelayed(SplashStarter(activity), 1500)
                activity.delayHandler = handler
            } else {
                activity.navigateToMain()
            }
        }
    }

}
