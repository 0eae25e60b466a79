/*
 * Builds the common request parameter map. The base fields are filled once, while the map is
 * empty, and the user, device and timestamp fields are rewritten on every call.
 */
package app.hd.startup

import android.os.Build
import java.util.Calendar
import app.AppInfo
import app.core.request.params.BaseParams
import app.core.util.device.DeviceUtils
import app.settings.SettingsAccessor

class CommonParams : BaseParams() {
    override fun build(): MutableMap<String, String> {
        //基础部分
        if(params.isEmpty()){
            // An exception from any base lookup is ignored, which keeps the fields set so far; the
            // same keys except channel are written again below.
            try {
                params["caller"] = AppInfo.getCaller()
                params["app_id"] = AppInfo.getHirer()
                params["prd_ver"] = AppInfo.getVerName()
                params["device_id"] = AppInfo.getDeviceId()
                params["channel"] = AppInfo.channel
                params["model"] = DeviceUtils.getModel()
            } catch (ignore: Exception) {
            }
        }
        //创建时间
        val now: Calendar = Calendar.getInstance()
        // These writes run on each build, so a changed user or age shows up in the next request
        // without clearing the map.
        params["app_id"] = AppInfo.getHirer()
        // With no settings provider, user_id is "0" and user_age is "8".
        params["user_id"] = SettingsAccessor.provider?.userId ?: "0"
        params["user_age"] = (SettingsAccessor.provider?.getMode() ?: 8).toString()
        params["caller"] = AppInfo.getCaller()
        params["prd_ver"] = AppInfo.getVerName()
        params["device_id"] = AppInfo.getDeviceId()
        // This replaces the DeviceUtils model written on the first build.
        params["model"] = Build.MODEL
        // Epoch milliseconds, taken again on each build.
        params["create_ts"] = now.timeInMillis.toString()
        return params
    }
}
