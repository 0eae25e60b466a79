/*
 * Configures the embedded web container that hosts H5 pages at app startup and connects its
 * JavaScript bridge calls to app services. When the app state is ready, onInit builds the browser
 * with handlers for payment, launch, navigation, audio, the "auth" namespace, common calls and
 * notifications, adds an optional share handler, and registers the webopen page request. Every
 * handler lives in a property created with this initializer, so the pay handler starts observing
 * pay results as soon as the instance exists, even if the browser is never built. Pay results come
 * back through the event bus into a weakly held callback saved by openPay. Navigation turns
 * app-scheme URLs into Dispatcher routes and launches them over the current activity.
 */
package com.seldatra.ilisten.hd.initializer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.AppContext
import com.seldatra.android.AppState
import com.seldatra.android.ResultCallback
import com.seldatra.android.browser.handler.ActionHandler
import com.seldatra.android.browser.handler.AudioHandler
import com.seldatra.android.browser.handler.ResData as BridgeResult
import com.seldatra.android.browser.handler.CommonHandler
import com.seldatra.android.browser.handler.ImagePickProvider
import com.seldatra.android.browser.handler.JsonBridgeHandler
import com.seldatra.ilisten.hd.initializer.LaunchHandler
import com.seldatra.android.browser.handler.MediaPickHandler
import com.seldatra.ilisten.hd.initializer.PayHandler
import com.seldatra.android.browser.handler.PhotoPickAction
import com.seldatra.android.browser.handler.PhotoPickChooser
import com.seldatra.android.browser.handler.PhotoPickRequest
import app.common.util.HashUtils
import com.seldatra.android.facade.dispatch.Dispatcher
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.AppConfig
import com.seldatra.ilisten.base.router.DispatchWithCallback
import com.seldatra.ilisten.base.router.RouteLauncher
import com.seldatra.ilisten.base.utils.DialogUtils
import com.seldatra.ilisten.mine.databinding.MineUserEditBgSelectorItemsBinding
import com.seldatra.ilisten.service.IMemberService
import com.seldatra.ilisten.service.IParentalControlService
import com.seldatra.ilisten.service.IPlayService
import com.seldatra.ilisten.service.IShareService
import com.seldatra.ilisten.service.IStartUpToneService
import com.seldatra.ilisten.service.ITimeRefreshService
import app.account.AccountManager
import config.FeatureFlags
import event.EventBus
import app.web.bridge.BridgeCallback
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeHandler as IBridgeHandler
import com.seldatra.android.browser.Browser
import app.AppInfo
import com.seldatra.android.CodeResultCallback
import request.PageRequest
import router.RouterHelper
import event.ActionResult
import event.ChapterEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference

@Route(path = "/appInit/browser", group = "__MODULE__app", priority = 22)
class BrowserInitializer : ILifecycle {

    private val scheme: String = "ilisten"
    private val legacyScheme: String = "pilisten"

    /**
     * The browser is set up only when AppState reports ready; otherwise this call configures
     * nothing. The handler properties used by setupBrowser are already built here, because
     * property initializers run in the constructor.
     */
    override fun onInit(context: Context) {
        if (AppState.isReady()) {
            setupBrowser()
        }
    }

    /**
     * 判断 URL 是否属于本应用的 scheme（包含兼容 scheme）
     */
    private fun shouldHandleUrl(url: String): Boolean {
        return url.startsWith(scheme) || url.startsWith(legacyScheme)
    }

    /**
     * 配置 WebView 容器 H5 jsApi/jsHandler 回调函数响应
     */
    private fun setupBrowser() {
        // WebView Builder
        val builder = Browser.init(OpenUrlAction).browser()
            .showTitleBar(false)
            .showProgress(false)
            .enableCache(true)
            .setMediaHandler(DefaultHandlerSet())
            // 充值相关
            .addHandler(payHandler)
            // app 启动相关
            .addHandler(launchHandler)
            // 跳转到其它页面（支持统一路由）
            .addHandler(actionHandler)
            // 音频
            .addHandler(audioHandler)
            // 认证
            .addHandler(authHandler)
            .addHandler(CommonHandler())
            // 系统通知
            .addHandler(NotificationHandler())

        // 分享相关
        RouterHelper.findService(IShareService::class.java)?.createInitTask()?.let {
            // The share service is optional. If it is not registered or createInitTask returns
            // null, no share handler is added. Otherwise the task is cast to the bridge handler
            // type before it is added.
            builder.addHandler(it as IBridgeHandler)
        }

        builder.addRequest(WebOpenRequest("$scheme:///webopen"))
    }

    /**
     * 支付能力相关实现接口
     */
    private val payHandler = object : PayHandler() {
        // Holds the callback of the latest openPay call. A later openPay replaces it, and the weak
        // reference lets the callback be collected, in which case a pay result is dropped.
        private var pendingCallback: WeakReference<ResultCallback<JSONObject>>? = null

        init {
            // Registered when this initializer is constructed and never removed, so every
            // ActionResult reaches onPayResult.
            EventBus.actionResult().observeForever { onPayResult(it) }
        }

        private fun onPayResult(n: ActionResult) {
            // Result 1 reports 1 to the pending callback and result -2 reports -1. Both then clear
            // the callback so it fires at most once. Any other value is ignored.
            when (n.value()) {
                1 -> {
                    pendingCallback?.get()?.onResult(1, null)
                    pendingCallback = null
                }
                -1 -> {
                    // This branch reloads the browser and leaves pendingCallback in place.
                    com.seldatra.android.browser.Browser.prepare(AppContext.get())
                    com.seldatra.android.browser.Browser.reload()
                }
                -2 -> {
                    pendingCallback?.get()?.onResult(-1, null)
                    pendingCallback = null
                }
                else -> {}
            }
        }

        // Returns null when no one is logged in. Otherwise it returns two products, "story" and
        // "knowledge", and only the story entry's flag can be 1, when AccountManager.isStoryNew is
        // true.
        override fun products(): List<PayHandler.Product>? {
            return if (AccountManager.isLoggedIn()) {
                val products = arrayListOf<PayHandler.Product>()
                products.add(PayHandler.Product("story", AccountManager.storyName, if (AccountManager.isStoryNew) 1 else 0))
                products.add(PayHandler.Product("knowledge", AccountManager.knowledgeName, 0))
                products
            } else {
                null
            }
        }

        override fun clientInfo(): String {
            return AppInfo.userAgent
        }

        override fun platform(): Int {
            return 3
        }

        override fun token(): String {
            return AccountManager.authToken()
        }

        override fun deviceToken(): String {
            return AccountManager.deviceToken()
        }

        override fun vipState(): Int {
            // The checks run in order, and the first match wins. Logged out gives 0, VIP or trial
            // gives 3, a story or knowledge right gives 2, and any other logged-in user gives 1.
            // For example, a trial user who also holds a story right gets 3.
            return if (!AccountManager.isLoggedIn()) {
                0
            } else if (AccountManager.isVip || AccountManager.isTrial) {
                3
            } else if (AccountManager.hasStoryRight() || AccountManager.hasKnowledgeRight()) {
                2
            } else {
                1
            }
        }

        override fun userId(): String {
            return AccountManager.userId.toString()
        }

        override fun channel(): String {
            return AccountManager.channel()
        }

        override fun extraParams(): MutableMap<String, Any> {
            // Adds to the base map and never removes from it. With readStageId 5 and ages (3, 6),
            // it adds readStage {"rsId":5,"ageFrom":"3","ageTo":"6"}. The age keys are left out
            // when readStageAge is null.
            return super.extraParams().apply {
                val rsId = AccountManager.readStageId()
                if (rsId != null) {
                    val obj = JSONObject().apply {
                        put("rsId", rsId)
                        val ages = AccountManager.readStageAge()
                        if (ages != null) {
                            put("ageFrom", ages.first.toString())
                            put("ageTo", ages.second.toString())
                        }
                    }
                    put("readStage", obj)
                }

                // Blank values count as absent, so pay_partner_params is added only when at least
                // one partner value has text, and it holds only the keys that do.
                val p1 = AppConfig.partnerDevice()?.takeIf { it.isNotBlank() }
                val p2 = AppConfig.partnerUid()?.takeIf { it.isNotBlank() }
                if (p1 != null || p2 != null) {
                    val obj = JSONObject().apply {
                        if (p1 != null) {
                            put("partner_device", p1)
                        }
                        if (p2 != null) {
                            put("partner_uid", p2)
                        }
                    }
                    put("pay_partner_params", obj)
                }
            }
        }

        override fun memberLevel(): String {
            return AccountManager.memberLevel().toString()
        }

        override fun memberId(): String {
            // Falls back to "0" when the member service reports no member id.
            return RouterHelper.getService(IMemberService::class.java).getMemberId() ?: "0"
        }

        // Does not read dataJson. It saves the callback for onPayResult and opens the native pay
        // page, so the H5 side receives its result only after an ActionResult arrives.
        override fun openPay(
            context: Context,
            dataJson: JSONObject,
            callback: ResultCallback<JSONObject>
        ) {
            // 打开支付页:
            pendingCallback = WeakReference(callback)
            RouterHelper.openPayPage(context)
        }
    }

    /**
     * App 启动相关实现
     */
    private val launchHandler = object : LaunchHandler() {
        override fun onLaunch(context: Context, dataJson: JSONObject) {
            // 不做处理
        }

        // Only the "launch" action with non-null params is rewritten. For example, {"id":1}
        // becomes {"id":1,"isFullScreen":<flag>,"notToast":false}. Every other action, and null
        // params, passes through unchanged to the base handler.
        override fun handle(webView: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
            var newParams: String?
            if (params == null) {
                newParams = null
            } else {
                if (action == "launch") {
                    newParams = try {
                        val dataJson = JSONObject(params)
                        dataJson.put("isFullScreen", FeatureFlags.fullScreen())
                        dataJson.put("notToast", false)
                        dataJson.toString()
                    } catch (e: Throwable) {
                        // If the params are not valid JSON, the original text is forwarded
                        // unchanged rather than failing the call.
                        params
                    }
                } else {
                    newParams = params
                }
            }
            super.handle(webView, action, newParams, callback)
        }
    }

    private val actionHandler = object : ActionHandler() {
        override fun onClose(activity: Activity) {
            super.onClose(activity)
            // When closing the web page leaves no current activity, the app's launcher intent is
            // started in a new task, so the user returns to the app instead of an empty task.
            // Nothing happens if the package has no launcher intent.
            if (AppState.currentActivity() == null) {
                AppContext.get().packageManager
                    .getLaunchIntentForPackage(AppContext.get().packageName)
                    ?.apply {
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }?.let {
                        ContextCompat.startActivity(activity, it, null)
                    }
            }
        }

        override fun onAction(url: String, data: JSONObject?, callback: ResultCallback<JSONObject>) {
            // URLs outside the two app schemes are ignored here, and no callback is invoked for
            // them. The same happens when Dispatcher.create returns null.
            if (shouldHandleUrl(url)) {
                Dispatcher.create(url)?.apply {
                    // Only routes of type DispatchWithCallback can report back. Their result codes
                    // are forwarded to the H5 callback through CodeResultCallback.
                    if (this is DispatchWithCallback) {
                        this.callback = CodeResultCallback(callback::onResult)
                    }
                    // Without a current activity, the route is dropped and nothing is launched.
                    val activity = AppState.currentActivity() ?: return
                    // 调起新页面
                    RouteLauncher.launch(this, activity, Bundle().apply {
                        // The H5 payload reaches the new page as a string extra under "data".
                        putString("data", data.toString())
                    })
                }
            }
        }

        // Unlike onAction, this accepts any URL that Dispatcher can resolve. It returns 0 after
        // launching, and -1 when the URL cannot be resolved or there is no current activity.
        override fun openLink(url: String, title: String?, code: Int, data: JSONObject?): Int {
            Dispatcher.create(url)?.let {
                val activity = AppState.currentActivity() ?: return -1
                // 调起新页面
                RouteLauncher.launch(it, activity)
                return 0
            }
            return -1
        }
    }

    private val audioHandler = object : AudioHandler() {
        override fun playAudio(dataJson: JSONObject): JSONObject? {
            // A non-empty "uri" starts a background download into the "audio" cache directory. The
            // file is named from the URI's hash plus ".audio", so the same URI always maps to the
            // same file. Playback itself is left to the base handler.
            dataJson.optString("uri").takeIf { it.isNotEmpty() }?.let {
                // 发现有下载音频地址，就自动下载
                com.seldatra.android.player.AudioDownloader.download(
                    it,
                    File(
                        AppContext.dirs().cacheDir("audio"),
                        HashUtils.hash(it) + ".audio"
                    ),
                    listener = null
                )
            }
            return super.playAudio(dataJson)
        }

        override fun updateChapter(dataJson: JSONObject): JSONObject? {
            // getString throws JSONException when storyId or chapterId is missing, before any
            // event is posted.
            val storyId = dataJson.getString("storyId")
            val chapterId = dataJson.getString("chapterId")
            // The chapter event is posted only when the story id equals the play service's
            // progress value in string form. Other stories fall straight through to the base
            // handler.
            if (storyId == RouterHelper.getService(IPlayService::class.java).getProgress().toString()) {
                val chapterEvent = ChapterEvent()
                chapterEvent.storyId = storyId
                chapterEvent.chapterId = chapterId
                EventBus.chapterChannel().post(chapterEvent)
            }
            return super.updateChapter(dataJson)
        }
    }

    private val authHandler = (object : IBridgeHandler {
        override fun handle(
            webView: ActivityHost,
            action: String?,
            params: String?,
            callback: BridgeCallback
        ) {
            // A null action is answered with the failure code "auth.null" and goes no further.
            if (action == null) {
                callback?.reply(BridgeResult.failure("${name()}.null").toString())
                return
            }

            // 相关处理函数
            var r: BridgeResult = BridgeResult()
            // Null params are treated as an empty object, so "chapter" then fails in getString,
            // while any other action still gets its failure reply.
            val data = JSONObject(params ?: "{}")
            when (action) {
                "chapter" -> {
                    val storyId = data.getString("storyId")
                    val chapterId = data.getString("chapterId")
                    // Same matching rule as AudioHandler.updateChapter. A mismatched story still
                    // gets a default success reply below.
                    if (storyId == RouterHelper.getService(IPlayService::class.java).getProgress().toString()) {
                        ChapterEvent().apply {
                            this.storyId = storyId
                            this.chapterId = chapterId
                        }.let {
                            EventBus.chapterChannel().post(it)
                        }
                    }
                }
                else -> {
                    // 不支持的 action
                    r = BridgeResult.failure(name())
                }
            }

            // for 给 H5 返回结果
            callback?.reply(r.toString())
        }

        override fun name(): String {
            return "auth"
        }
    })

    /**
     * Page request type used only for the webopen URL registered in setupBrowser.
     */
    class WebOpenRequest(url: String) : PageRequest(url)

    object OpenUrlAction : (Context, String) -> Boolean {
        override fun invoke(context: Context, url: String): Boolean {
            // Every URL opened by the browser is passed to the router, and true is always
            // returned.
            RouterHelper.openUrl(context, url)
            return true
        }
    }

    /**
     * With the camera action on, which is the default, AvatarPickerDialog lets the user choose
     * between camera and album. With it off, no chooser is passed.
     */
    class DefaultHandlerSet(
        withCameraAction: Boolean = true
    ) : MediaPickHandler(
        ImagePickerHandler(),
        withCameraAction = withCameraAction,
        chooser = if (withCameraAction) AvatarPickerDialog() else null
    )

    /**
     * Each pick request is forwarded to ImagePicker, and its result is passed back unchanged.
     */
    class ImagePickerHandler : ImagePickProvider {
        override fun pickImages(activity: Activity, limit: Int, callback: (List<Uri>) -> Unit) {
            com.seldatra.android.imagepicker.listen.ImagePicker.selectImages(activity, limit, null, null) { callback.invoke(it) }
        }

        override fun pickImage(activity: Activity, callback: (Uri) -> Unit) {
            com.seldatra.android.imagepicker.listen.ImagePicker.selectImage(activity) { callback.invoke(it) }
        }

        /**
         * The album variants make the same calls as pickImages and pickImage.
         */
        override fun pickAlbumImages(activity: Activity, limit: Int, callback: (List<Uri>) -> Unit) {
            com.seldatra.android.imagepicker.listen.ImagePicker.selectImages(activity, limit, null, null) { callback.invoke(it) }
        }

        override fun pickAlbumImage(activity: Activity, callback: (Uri) -> Unit) {
            com.seldatra.android.imagepicker.listen.ImagePicker.selectImage(activity) { callback.invoke(it) }
        }

        override fun pickMedia(activity: Activity, limit: Int, callback: (List<Uri>) -> Unit) {
            com.seldatra.android.imagepicker.listen.ImagePicker.selectMedia(activity, limit) { callback.invoke(it) }
        }

        /**
         * Single media selection uses selectImage, while multiple selection uses selectMedia.
         */
        override fun pickSingleMedia(activity: Activity, callback: (Uri) -> Unit) {
            com.seldatra.android.imagepicker.listen.ImagePicker.selectImage(activity) { callback.invoke(it) }
        }

        override fun takePhoto(activity: Activity, callback: (Uri) -> Unit) {
            com.seldatra.android.imagepicker.listen.ImagePicker.takePhoto(activity) { callback.invoke(it) }
        }
    }

    /**
     * 拍照/相册选择弹窗
     */
    class AvatarPickerDialog : PhotoPickChooser {

        override fun show(activity: Activity, options: PhotoPickRequest, callback: (PhotoPickAction) -> Unit) {
            // A finishing or destroyed activity cannot show a dialog, so the request is cancelled
            // at once.
            if (activity.isFinishing || activity.isDestroyed) {
                callback.invoke(PhotoPickAction.CANCEL)
                return
            }
            val binding = MineUserEditBgSelectorItemsBinding.inflate(LayoutInflater.from(activity))
            binding.tipsGroup.visibility = View.GONE
            binding.txtTipsVip.visibility = View.GONE
            // Shared by both buttons and the cancel listener, so the callback runs once, for
            // whichever happens first.
            var isClicked = false
            val builder = AlertDialog.Builder(activity).setView(binding.root)
            // The styled dialog is sized with 370f, then shown before the listeners are attached.
            val dialog = DialogUtils.sized(DialogUtils.styled(builder), 370f)
            dialog.show()

            binding.txtPhotos.setOnClickListener {
                if (isClicked) return@setOnClickListener
                isClicked = true
                // The dialog is dismissed before the callback runs. Dismissing does not fire the
                // cancel listener, and the flag blocks it in any case.
                dialog.dismiss()
                callback.invoke(PhotoPickAction.TAKE_PHOTO)
            }
            binding.txtAlbum.setOnClickListener {
                if (isClicked) return@setOnClickListener
                isClicked = true
                dialog.dismiss()
                callback.invoke(PhotoPickAction.PICK_ALBUM)
            }
            // Runs when the user cancels the dialog without tapping an option, and reports CANCEL.
            dialog.setOnCancelListener {
                if (isClicked) return@setOnCancelListener
                isClicked = true
                callback.invoke(PhotoPickAction.CANCEL)
            }
        }

    }

    /**
     * Receives app-wide events sent from H5 under the "sendEvent" action.
     */
    class NotificationHandler : JsonBridgeHandler() {

        override fun handleJson(
            webView: ActivityHost,
            action: String?,
            dataJson: JSONObject,
            callback: BridgeCallback?
        ) {
            // "sendEvent" returns without replying, so its callback is never invoked.
            if (action == "sendEvent") {
                onNotification(dataJson)
                return
            }
            // Any other action gets a failure reply carrying the action name, or "null".
            callback?.reply(BridgeResult.failure(action ?: "null").toString())
        }

        private fun onNotification(data: JSONObject) {
            // Dispatches on the event's "name". Unknown or missing names are ignored.
            when (data.optString("name")) {
                "ParentControlUpdated" -> onParentControlUpdated()
                "UserLaunchAudioUpdated" -> data.optJSONObject("data")?.let {
                    // Requires a nested "data" object, and the event is skipped when it is absent.
                    onLaunchAudioUpdated(it)
                }
                // 刷新时间
                "UserHealthRecordUpdated",
                "UserAimUpdated",
                "UserTruthRecordUpdated",
                "UserNoteTimelineUpdated",
                "UserFinishedDictation",
                "UserTopRecordUpdated" -> notifyTimeRefresh()
            }
        }

        private fun onParentControlUpdated() {
            // Starts a new IO coroutine and gives its continuation to verifyPassword with the tag
            // "notification", so the service decides when the coroutine resumes.
            CoroutineScope(Dispatchers.IO).launch {
                suspendCoroutineUninterceptedOrReturn<Unit> {
                    RouterHelper.getService(IParentalControlService::class.java)
                        .verifyPassword("notification", it)
                }
            }
        }

        /**
         * Only an "open" value of exactly 1 enables the tone. Missing fields give false and empty
         * strings.
         */
        private fun onLaunchAudioUpdated(data: JSONObject) {
            RouterHelper.getService(IStartUpToneService::class.java).setStartUpTone(
                data.optInt("open") == 1,
                data.optString("playUrl"),
                data.optString("id")
            )
            // Updating the launch tone also triggers the same time refresh as the record events.
            notifyTimeRefresh()
        }

        private fun notifyTimeRefresh() {
            RouterHelper.getService(ITimeRefreshService::class.java).refreshTime()
        }
    }

    /**
     * Turns off the browser's compatibility mode. This does not depend on AppState.isReady(),
     * unlike onInit.
     */
    override fun init(context: Context) {
        com.seldatra.android.browser.Browser.setCompatMode(false)
    }
}
