package app.course.ui.listener

import app.course.play.VideoPlayerManager
import castlistener.DeviceSelectCallback
import model.ClingDevice as DeviceItem
import manager.ProjectionController as CastControlManager
import manager.ClingManager as DeviceManager
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 处理设备投屏
 *
 */
class DeviceProjectionHandler : DeviceSelectCallback {

    /**
     * Selections whose source is not a DeviceItem are ignored.
     */
    override fun onSelected(action: Int, source: Any?) {
        (source as? DeviceItem)?.let {
            DeviceManager.getInstance().setSelectedDevice(it)
            // Stops the earlier cast before the new device is used, so the projection screen opens
            // on a fresh state.
            CastControlManager.getInstance().apply {
                reset()
            }
            ToastUtils.show("投屏到设备 ${it.deviceName}")
            //停止当前播放
            VideoPlayerManager.instance.pausePlayback()
            ARouter.getInstance().build("/cast/devices").navigation()
        }
    }
}
