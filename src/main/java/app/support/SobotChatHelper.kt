/*
 * Opens the customer-service chat for the current user. It builds the SDK's Information with the
 * user's identity, queue priority and custom device and account parameters. It then installs a
 * link listener that routes URLs to the in-app WebViewActivity and opens the chat window.
 */
package app.support

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.collection.ArrayMap
import app.AppInfo
import app.account.AccountInfo
import app.common.util.EmptyChecker
import app.settings.SettingsAccessor
import com.seldatra.android.browser.WebViewActivity
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.model.Information
import com.sobot.chat.listener.NewHyperlinkListener

/**
 * 智齿客服助手：开启客服聊天
 */
fun openSupportChat(context: Context?) {
    //必须的Info信息
    val info = Information()
    // 必填参数-智齿申请的客服KEY
    info.setApp_key("YOUR_SOBOT_APP_KEY")
    //可以设置客户参数，传递进来，这个参数必传
    val userId = SettingsAccessor.provider?.userId ?: "0"
    // Users without a stored id are all sent as partner "0".
    info.setPartnerid(userId)
    //反馈客户的信息
    info.setUser_name(SettingsAccessor.provider?.sessionId)
    info.setFace(SettingsAccessor.provider?.token)
    //会员优先排队
    if (SettingsAccessor.provider?.isSubscribed == true) {
        info.setIs_Queue_First(true)
    }

    val mParams = ArrayMap<String, String>()
    //自定义sdk参数内容
    mParams["app_version"] = AppInfo.verName
    mParams["app_channel"] = AppInfo.channel
    mParams["device_os"] = "Android - " + Build.VERSION.SDK_INT
    mParams["device_id"] = AppInfo.deviceId
    // Subscription state is sent as the Chinese yes/no strings 是 and 否; a missing provider counts
    // as not subscribed.
    mParams["is_vip"] =
        if (SettingsAccessor.provider?.isSubscribed ?: false) "是" else "否"
    mParams["vip_expire_date"] = AccountInfo.userInfo.vipValidDate ?: ""
    mParams["network"] = EmptyChecker.networkType().toString()
    info.setParams(mParams)

    //拦截链接点击，网址在内置浏览器中打开
    ZCSobotApi.setNewHyperlinkListener(
        object : NewHyperlinkListener {
            override fun onPhoneClick(phone: String): Boolean {
                return false
            }

            override fun onEmailClick(email: String): Boolean {
                return false
            }

            override fun onUrlClick(url: String): Boolean {
                val fullscreen = "1" == Uri.parse(url).getQueryParameter("fullscreen")
                var realUrl = url
                if (!realUrl.contains(":")) {
                    realUrl = "http://$realUrl"
                }
                WebViewActivity.open(AppInfo.application, realUrl, null, fullscreen)
                return true
            }
        }
    )

    //聊天窗口
    ZCSobotApi.openZCChat(context, info)
}
