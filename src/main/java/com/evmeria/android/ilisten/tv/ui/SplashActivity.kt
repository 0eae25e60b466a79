/*
 * Decides at launch whether the app may go on to the home screen. A low-memory check comes first,
 * then a one-time agreement, then a storage-permission check; only after these does it open
 * NewHomeActivity and finish itself. Both the agreement's accept path and the normal path lead
 * into routeAfterStorageCheck, which either subscribes to permission results or calls goToHome
 * directly. The subscription is kept in permissionDisposable so onDestroy can dispose of it, and
 * permissionHandled stops goToHome from running twice. Every dialog button and the error path
 * finish the activity.
 */
package com.evmeria.android.ilisten.tv.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.permission.PermissionHelper
import com.evmeria.android.ilisten.tv.ui.pull.PullAudioManager
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.VersionUtils
import com.evmeria.android.ilisten.tv.utils.view.dialog.AgreementDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import me.jessyan.autosize.internal.CancelAdapt

class SplashActivity : BaseActivity(), CancelAdapt {
    /**
     * Assigned only in requestStoragePermission, so onDestroy must check isInitialized before
     * touching it.
     */
    private lateinit var permissionDisposable: Disposable
    /**
     * Set after the first granted result starts goToHome, so later granted emissions from the same
     * subscription do not launch the home screen again.
     */
    private var permissionHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 内存不足
        if (VersionUtils.getAvailableMemory() < AppConfig.MIN_AVAILABLE_MEMORY) {
            showLowMemoryDialog()
        } else if (!PreferenceUtils.getBoolean(PreferenceUtils.KEY_AGREEMENT_ACCEPTED, false)) {
            showAgreementDialog()
        } else {
            routeAfterStorageCheck()
        }
    }

    /**
     * The agreement path passes false, so home opens without the 1200 ms wait. onCreate keeps the
     * default true. When a permission request is needed, the flag is not carried along: the
     * granted branch calls goToHome with its default.
     */
    private fun routeAfterStorageCheck(showSplashDelay: Boolean = true) {
        val needPermission = PermissionHelper.needRequestPermission()
        if (needPermission) {
            requestStoragePermission()
        } else {
            goToHome(showSplashDelay)
        }
    }

    override fun onDestroy() {
        // Disposing ends the subscription so its callbacks cannot run against a destroyed
        // activity.
        if (::permissionDisposable.isInitialized && !permissionDisposable.isDisposed) {
            permissionDisposable.dispose()
        }
        super.onDestroy()
    }

    private fun requestStoragePermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        // Each emitted item goes to one of three branches: granted, rationale allowed, or
        // otherwise. An error in the stream shows a toast and finishes instead.
        permissionDisposable = rxPermissions
                .b(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe({ permission ->
                    if (permission.granted) {
                        // `permission.name` is granted !
                        if (!isTaskRoot()) {
                            finish()
                            return@subscribe
                        }
                        if (!permissionHandled) {
                            // 权限已经被授予
                            goToHome()
                            permissionHandled = true
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        finish()
                    } else {
                        // `permission.name` is denied.
                        showStoragePermissionDialog()
                    }
                }) { throwable ->
                    ToastUtils.show(this@SplashActivity, "申请存储权限失败")
                    finish()
                }
    }

    private fun goToHome(showSplashDelay: Boolean = true) {
        // PullAudioManager is initialised with the application before home is started, whether or
        // not the delay is used.
        val pullAudioManager = PullAudioManager.getInstance()
        pullAudioManager.init(application)
        if (showSplashDelay) {
            // Handler() uses the current thread's looper, here the main thread. After 1200 ms it
            // starts home and finishes the splash.
            Handler().postDelayed({
                startActivity(Intent(this@SplashActivity, NewHomeActivity::class.java))
                finish()
            }, 1200)
        } else {
            startActivity(Intent(this@SplashActivity, NewHomeActivity::class.java))
            finish()
        }
    }


    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {

    }

    override fun useEventBus(): Boolean {
        return false
    }


    /**
     * 内存不足提示框
     */
    private fun showLowMemoryDialog() {
        // The dialog cannot be cancelled, so the user must pick a button, and both buttons end the
        // activity. The positive button first opens the internal storage settings screen.
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("提醒")
        builder.setMessage("系统可用内存不足，应用无法正常使用")
        builder.setPositiveButton("前往清理内存"
        ) { dialog, which ->
            val intent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
            startActivity(intent)
            dialog?.dismiss()
            this@SplashActivity.finish()
        }
        builder.setNegativeButton("取消"
        ) { dialog, which ->
            dialog?.dismiss()
            this@SplashActivity.finish()
        }
        builder.show()
    }

    /**
     * 申请写入存储卡权限
     */
    private fun showStoragePermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("权限申请")
        builder.setMessage("在“设置-应用-口袋故事-权限”中开启存储空间权限" + ",以便正常使用口袋故事功能")
        builder.setPositiveButton("前往设置"
        ) { dialog, which ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package: URI holding this app's package name points the settings screen at this
            // app's own details page.
            intent.data = Uri.fromParts("package", applicationContext.packageName, null)
            startActivity(intent)
            dialog?.dismiss()
            this@SplashActivity.finish()
        }
        builder.setNegativeButton("取消"
        ) { dialog, which ->
            dialog?.dismiss()
            this@SplashActivity.finish()
        }
        builder.show()
    }

    /**
     * 获取使用协议
     */
    private fun showAgreementDialog() {
        // onAgree saves KEY_AGREEMENT_ACCEPTED so onCreate skips this dialog on later launches,
        // then routes without the splash delay. onExit just finishes.
        AgreementDialog(this, false)
                .setListener(object: AgreementDialog.OnAgreementListener {
                    override fun onExit() {
                        this@SplashActivity.finish()
                    }

                    override fun onAgree() {
                        PreferenceUtils.putBoolean(PreferenceUtils.KEY_AGREEMENT_ACCEPTED, true)
                        routeAfterStorageCheck(false)
                    }
                }).showDialog()
    }

}
