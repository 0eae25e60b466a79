/*
 * Implements the cast service registered at "/cast/impl". showCastDialog builds a
 * VideoProjectionDialog; picking a ClingDevice stores it in ClingManager, resets
 * ProjectionController, opens the "/cast/devices" screen and reports the device name to the
 * caller's listener. dismissCast disconnects through DlnaController and then releases
 * ClingManager.
 */
package com.seldatra.android.cast

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.cast.video.VideoProjectionDialog
import com.seldatra.ilisten.service.ICastService
import manager.ClingManager
import manager.DlnaController
import manager.ProjectionController
import model.ClingDevice
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/cast/impl")
class CastServiceImpl : ICastService {
    override fun init(context: Context) {

    }

    override fun showCastDialog(
        context: Context,
        content_type: Int,
        showBackView: Boolean,
        listener: ICastService.CastCallback
    ): DialogFragment {
        val dialog = VideoProjectionDialog(content_type, showBackView) { position, device ->
            if (device is ClingDevice) {
                ClingManager.getInstance().setSelectedDevice(device)
                // The reset comes before navigation, so the screen opened next starts with a
                // cleared ProjectionController.
                ProjectionController.getInstance().reset()
                // 开始推送到设备
                ARouter.getInstance().build("/cast/devices").navigation(context)
                listener.onCastResult(device.deviceName)
            }
        }
        // onDismiss fires on every dismissal, including after a device was chosen.
        dialog.setOnDismissListener {
            listener.onDismiss()
        }
        return dialog
    }

    override fun dismissCast() {
        // 断开连接
        DlnaController.getInstance().disconnect()
        ClingManager.getInstance().release()
    }
}
