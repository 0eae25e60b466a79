/*
 * Registers with PermissionHelper, at startup, each runtime permission the app may request,
 * pairing it with a rationale string and a denied string. All of the work is in init, and onInit
 * is empty. Permissions that exist only on newer Android releases sit behind SDK_INT checks. On an
 * API 30 device, five are registered: phone state, Bluetooth, camera, storage read and audio
 * recording.
 */
package com.seldatra.ilisten.hd.initializer

import android.Manifest
import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.permission.PermissionHelper
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.hd.R

/**
 * 权限初始化
 */
@Route(path = "/appInit/perm", group = "__MODULE__app", priority = 11)
class PermissionInitializer : ILifecycle {
    override fun onInit(ctx: Context) {

    }

    override fun init(ctx: Context) {
        // Each call pairs a permission with two string resources, in this order: the rationale
        // text first, then the denied text.
        PermissionHelper.register(
            Manifest.permission.READ_PHONE_STATE,
            R.string.permission_phone_rationale,
            R.string.permission_phone_denied
        )

        PermissionHelper.register(
            Manifest.permission.BLUETOOTH,
            R.string.permission_bluetooth_rationale,
            R.string.permission_blue_tooth_denied
        )
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN were added in Android 12 (API 31, S), so they are
        // registered only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionHelper.register(
                Manifest.permission.BLUETOOTH_CONNECT,
                R.string.permission_bluetooth_connect_rationale,
                R.string.permission_blue_tooth_connect_denied
            )
            PermissionHelper.register(
                Manifest.permission.BLUETOOTH_CONNECT,
                R.string.permission_bluetooth_connect_rationale,
                R.string.permission_blue_tooth_connect_denied
            )
            PermissionHelper.register(
                Manifest.permission.BLUETOOTH_SCAN,
                R.string.permission_bluetooth_scan_rationale,
                R.string.permission_blue_tooth_scan_denied
            )
        }

        PermissionHelper.register(
            Manifest.permission.CAMERA,
            R.string.permission_camera_rationale,
            R.string.permission_camera_denied
        )
        // READ_MEDIA_IMAGES exists from Android 13 (API 33, TIRAMISU). READ_EXTERNAL_STORAGE below
        // is still registered on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.register(
                Manifest.permission.READ_MEDIA_IMAGES,
                R.string.permission_read_media_images_rationale,
                R.string.permission_read_media_images_denied
            )
        }
        PermissionHelper.register(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            R.string.permission_read_storage_rationale,
            R.string.permission_read_storage_denied
        )
        // POST_NOTIFICATIONS became a runtime permission in Android 13, hence the same TIRAMISU
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.register(
                Manifest.permission.POST_NOTIFICATIONS,
                R.string.permission_post_notifications_rationale,
                R.string.permission_post_notifications_denied
            )
        }
        PermissionHelper.register(
            Manifest.permission.RECORD_AUDIO,
            R.string.permission_record_audio_rationale,
            R.string.permission_record_audio_denied
        )
    }
}
