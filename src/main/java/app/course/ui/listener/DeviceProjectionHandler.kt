package app.course.ui.listener

import app.course.play.VideoPlayerManager
import app.dlna.callback.DeviceSelectCallback
import app.dlna.device.DeviceItem
import app.dlna.manager.CastControlManager
import app.dlna.manager.DeviceManager
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 处理设备投屏
 *
 */
class DeviceProjectionHandler : DeviceSelectCallback(){

    /**
     * Selections whose source is not a DeviceItem are ignored.
     */
    override fun onItemSelected(action: Int, source: Any?) {
        (source as? DeviceItem)?.let {
            DeviceManager.getInstance().currentDevice = it
            // Stops the earlier cast and clears all its callbacks before the new device is used,
            // so none of them stays attached once the projection screen opens.
            CastControlManager.getInstance().apply {
                stop()
                CastControlManager.stateListener = null
                controlCallback = null
                refreshCallback = null
            }
            ToastUtils.show("投屏到设备 ${it.device.details.friendlyName}")
            //停止当前播放
            VideoPlayerManager.instance.pausePlayback()
            ARouter.getInstance().build("/course/video/projection").navigation()
        }
    }
}
