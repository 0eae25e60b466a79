/*
 * Registers the app's handlers with the browser library at application start-up. init turns off
 * browser logging, then installs a user-info provider, a player control handler, a default H5
 * handler, a scheme handler and a JS dialog listener. User-info queries are answered from
 * AppSettings prefs and AppConfig. A login request while signed out opens the QR code screen.
 * Scheme URLs go through Router, and JS alert and confirm calls are shown as native
 * AlertDialogBuilder dialogs whose buttons settle the JsResult.
 */
package com.evmeria.android.ilisten.tv.browser

import android.app.Activity
import android.app.Application
import android.webkit.JsResult
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.AppSettings
import com.evmeria.android.ilisten.tv.base.ApplicationLifecycle
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.ui.QRCodeActivity
import com.evmeria.android.ilisten.tv.utils.router.Router
import com.evmeria.android.ilisten.tv.utils.view.dialog.AlertDialogBuilder
import com.seldatra.android.Analytics
import com.seldatra.android.Callback
import com.seldatra.android.browser.core.JsDialogListener
import com.seldatra.android.browser.log.BrowserLogger
import org.json.JSONObject

class BrowserLifecycle: ApplicationLifecycle {
    /**
     * Only registers handlers; the application instance itself is not used.
     */
    override fun init(application: Application) {
        registerHandlers()
    }

    private fun registerHandlers() {
        // 关闭调试
        BrowserLogger.setDebug(false)

        // 用户信息服务
        com.seldatra.android.browser.BrowserManager.addHandler(UserInfoProvider())

        // 播放控制服务
        com.seldatra.android.browser.BrowserManager.addHandler(PlayerControlHandler())

        // 增加更多H5协议处理
        com.seldatra.android.browser.BrowserManager.addHandler(CommonHandler())

        // 外部scheme协议
        com.seldatra.android.browser.BrowserManager.setSchemeHandler(SchemeHandler())

        // js dialog
        com.seldatra.android.browser.BrowserManager.setJsDialogListener(JsDialogHandler());
    }

    class UserInfoProvider: com.seldatra.android.browser.ilisten.handler.UserInfoHandler(){
        /**
         * Returns 2 for vip, 1 for logged in, and 0 otherwise. The vip check runs first, so a vip
         * user who is also logged in gets 2, not 1.
         */
        override fun getLoginStatus(): Int {
            return when{
                AppSettings.PrefsHelper.isVip() -> 2
                AppSettings.PrefsHelper.isLogin() -> 1
                else -> 0
            }
        }

        override fun getAvatar(): String? {
            return AppSettings.PrefsHelper.getMemberInfo().data?.avatar
        }

        override fun getNickname(): String? {
            return AppSettings.PrefsHelper.getMemberInfo().data?.nickname
        }

        override fun getVipValidDate(): String? {
            return AppSettings.PrefsHelper.getVipInfo()?.vip_valid_date
        }

        override fun getMemberId(): String? {
            // Null when member info has no data; otherwise member_id is turned into its string
            // form.
            return AppSettings.PrefsHelper.getMemberInfo().data?.let { it.member_id.toString() }
        }

        override fun getAppId(): String {
            return AppConfig.APP_ID.toString()
        }

        override fun getExtra(): String? {
            return null
        }

        override fun getClientType(): String {
            return AppConfig.CLIENT_TYPE
        }

        /**
         * When already logged in, shows a toast and dispatches 1 to the callback if one is given.
         * Otherwise it opens QRCodeActivity, passing on the page config and the callback.
         */
        override fun login(config: JSONObject, callback: Callback<Any>?) {
            if (AppSettings.PrefsHelper.isLogin()) {
                com.seldatra.android.common.util.ToastUtils.show("您已登录")
                if (callback != null) {
                    Callback.Dispatcher.dispatch(callback, 1)
                }
            } else {
                QRCodeActivity.launcher.launch(Analytics.instance.context, config, callback)
            }
        }
    }

    class PlayerControlHandler : com.seldatra.android.browser.ilisten.handler.PlayerHandler() {

        /**
         * Both play and pause ignore params, return null and delegate to the shared AudioPlayer2
         * instance with the Analytics context.
         */
        override fun play(params: org.json.JSONObject): JSONObject? {
            AudioPlayer2.instance.play(Analytics.instance.context)
            return null
        }

        override fun pause(params: org.json.JSONObject): JSONObject? {
            AudioPlayer2.instance.pause(Analytics.instance.context)
            return null
        }

    }

    /**
     * Adds no behaviour of its own; registering it installs the protocols of the library's
     * DefaultHandler.
     */
    class CommonHandler : com.seldatra.android.browser.handler.DefaultHandler()

    class SchemeHandler : com.seldatra.android.browser.ilisten.scheme.BaseSchemeHandler(){
        /**
         * Logs the URL, then lets Router pick a handler; a URL with no matching route is silently
         * ignored.
         */
        override fun onScheme(url: String) {
            com.seldatra.android.browser.log.BrowserLogger.log("scheme:$url")
            val handler = Router.find(url);
            handler?.handle(Analytics.instance.context);
        }
    }

    class JsDialogHandler : JsDialogListener{

        /**
         * 默认只有一个按钮“确定”的对话框
         */
        override fun onJsAlert(
            activity: Activity,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Returning true reports the alert as handled here. ConfirmDialogListener then
            // confirms the JsResult whichever way the dialog closes.
            AlertDialogBuilder(activity)
                .builder()
                .setMessage(message)
                .setNegativeButton("确定")
                .show(ConfirmDialogListener(result))
            return true;
        }

        /**
         * 有两个按钮“取消”、“确定”的对话框
         */
        override fun onJsConfirm(
            activity: Activity,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // The cancel button maps to result.cancel and the confirm button to result.confirm, so
            // the page's confirm() call sees false or true.
            AlertDialogBuilder(activity)
                .builder()
                .setMessage(message)
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .show(ConfirmCancelDialogListener(result))
            return true;
        }

        /**
         *只包含‘确定’按钮的监听器
         */
        class ConfirmDialogListener(private val result: JsResult) : AlertDialogBuilder.OnDialogButtonListener {
            /**
             * An alert has no cancel meaning, so dismissing it still confirms the result and lets
             * the page continue.
             */
            override fun onCancel() {
                result.confirm();
            }

            override fun onConfirm() {
                result.confirm();
            }
        }

        /**
         * 包含‘取消’‘确定’按钮的监听器
         */
        class ConfirmCancelDialogListener(private val result: JsResult) : AlertDialogBuilder.OnDialogButtonListener {
            override fun onCancel() {
                result.cancel();
            }

            override fun onConfirm() {
                result.confirm();
            }
        }
    }
}
