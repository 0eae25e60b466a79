/*
 * Holds shared handler instances: plain subclasses of the user, pay and player handlers, a page
 * handler that relaunches the app on back, and an inline bridge handler named "auth". The auth
 * handler parses its JSON argument string and, for the "chapter" module, compares the requested
 * storyId with the play service's progress, posting an auth-changed event on a match before
 * replying. A null or unknown module gets an error reply. The page handler reads the activity
 * reference and flag that AppLifecycleCallbacks keeps in MainLifecycle.
 */
package app.hd.startup

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.seldatra.android.browser.handler.ResData
import com.seldatra.ilisten.hd.MainLifecycle
import com.seldatra.ilisten.hd.repo.MainRepo
import app.AppInfo
import app.web.handler.PageHandler
import app.web.handler.PayHandler
import app.web.handler.PlayerHandler
import app.web.handler.UserHandler
import app.core.web.bridge.ActivityHost
import app.core.web.bridge.BridgeCallback
import app.core.web.bridge.BridgeHandler
import event.EventBus
import org.json.JSONObject

object AppCallbacks {
    /**
     * Each of these fields holds one instance, created when AppCallbacks is first accessed.
     */
    val noopCallback = DefaultUserHandler()
    val relaunchOnResume = RelaunchOnResumeHandler()
    val defaultHelper = PayHandler()
    val noopHelper = NoopHelper()

    val authHandler = object : BridgeHandler() {
        override fun name(): String {
            return "auth"
        }

        override fun release() {

        }

        override fun handle(host: ActivityHost?, module: String?, args: String?, callback: BridgeCallback) {
            if (module == null) {
                callback.reply(ResData.error("auth.null").toString())
                return
            }
            // A null args string parses as an empty object; getString then requires both keys in
            // the chapter branch and throws JSONException if one is missing, before any reply is
            // sent.
            val params = JSONObject(args ?: "{}")
            val res = when (module) {
                "chapter" -> {
                    val storyId = params.getString("storyId")
                    val chapterId = params.getString("chapterId")
                    // The comparison is string to string: progress is converted with toString, and
                    // a null play service yields null, which never equals storyId. For example,
                    // storyId "42" matches only when progress prints as "42".
                    if (storyId == MainRepo.playService?.let { it.progress.toString() }) {
                        // The payload pairs false with storyId and chapterId joined by an
                        // underscore, so story 42 and chapter 7 give (false, "42_7").
                        EventBus.get("dd_auth_changed").post(Pair(false, storyId + "_" + chapterId))
                    }
                    // An empty ResData is the reply whether or not the event was posted.
                    ResData()
                }
                else -> ResData.error("auth")
            }
            callback.reply(res.toString())
        }
    }

    class DefaultUserHandler : UserHandler()
    class RelaunchOnResumeHandler : PageHandler() {
        override fun interceptBack(activity: Activity) {
            // 没有当前 Activity 且 MainActivity 未被销毁时重新拉起应用
            if (MainLifecycle.currentActivity?.get() == null && !MainLifecycle.sdkInitialized) {
                // getLaunchIntentForPackage can return null, and then nothing is started.
                AppInfo.application.packageManager.getLaunchIntentForPackage(AppInfo.application.packageName)?.let {
                    // Assigning flags replaces any flags the launch intent already carried,
                    // leaving only NEW_TASK.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(activity, it, null)
                }
            }
        }
    }
    class NoopHelper : PlayerHandler()
}
