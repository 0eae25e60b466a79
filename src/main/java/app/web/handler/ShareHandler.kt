/*
 * Serves the "share" bridge plugin. A "launch" action reads platform names, a share type and
 * content from the bridge JSON, maps the names to ShareHelper platform ids and starts the matching
 * share. Each share gets a ShareCallback, which reports start, success, error and cancel back to
 * the bridge as ResData JSON and then to the optional outer ShareListener. An activityStack of
 * activity hash codes is filled on launch and drained by activity results and destruction, and
 * isTopActivity reads it.
 */
package app.web.handler

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.seldatra.android.browser.handler.ResData
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import app.share.ui.ShareHelper
import app.share.ui.ShareListener
import app.web.bridge.ActivityHost
import app.web.bridge.ActivityPlugin
import app.web.bridge.BridgeCallback
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedList

class ShareHandler(private val listener: ShareListener? = null): ActivityPlugin {
    /**
     * Holds activity hashCode keys. Peek and poll work on the head, which is the oldest entry,
     * while add appends at the tail, so checks compare against the first key queued.
     */
    private val activityStack: LinkedList<Int> = LinkedList()

    override fun name() = "share"

    override fun handle(
        host: ActivityHost,
        action: String?,
        bridgeData: String?,
        callback: BridgeCallback
    ) {

        when (action) {
            "launch" -> {
                // A null bridgeData is read as an empty object, which then fails the platforms
                // check with code -2. Malformed JSON throws JSONException here.
                val bridgeObj = JSONObject(bridgeData ?: "{}")

                // platforms
                val platForms = bridgeObj.optJSONArray("platforms")
                if (platForms == null || platForms.length() == 0) {
                    callback.onCallBack(ResData(-2, "platforms length==0").toString())
                    return
                }
                val umPlatForms: MutableList<Int> = ArrayList<Int>()
                // Unknown names map to -1 and are dropped, so ["QQ", "FOO", "WEIXIN"] becomes [1,
                // 4]. These are the same ids that ShareCallback.buildResultJson turns back into
                // names.
                for (i in 0..platForms.length()-1) {
                    // platform ids as used by ShareHelper
                    val v = when (platForms.optString(i)) {
                        "QQ" -> 1
                        "QZONE" -> 2
                        "SINA_WEIBO" -> 3
                        "WEIXIN" -> 4
                        "WEIXIN_CIRCLE" -> 5
                        else -> -1
                    }
                    if (v >= 0) {
                        umPlatForms.add(v)
                    }
                }

                // type & content
                val type = bridgeObj.optString("type")
                val content = bridgeObj.optJSONObject("content")
                // This can be empty even after the non-empty check above, when every name was
                // unknown; IMAGE and TEXT report that as "no platform".
                val platformCodes = umPlatForms.toIntArray()

                when (type) {
                    "IMAGE" -> {
                        val helper = ShareHelper.getInstance()
                        val act = host.activity()
                        val imgUrl = content?.optString("url") ?: ""
                        val imgThumb = content?.optString("thumb")
                        val imgText = content?.optString("desc")
                        val from = content?.optString("from")

                        // Errors found here go through the same ShareCallback with platform -1,
                        // which is reported as "UNKNOWN" and also forwarded to the outer listener.
                        val listener = ShareCallback(type, this.listener, callback)
                        if (imgUrl.isNullOrEmpty()) {
                            listener.onError(-1, -3, "imgUrl isNullOrEmpty")
                        } else if (platformCodes.isEmpty()) {
                            listener.onError(-1, -3, "no platform")
                        } else {
                            val shareImage = helper.toImage(act, imgUrl)
                            // An empty thumb falls back to the full image URL.
                            shareImage.thumb = helper.toImage(act, if (!imgThumb.isNullOrEmpty()) imgThumb else imgUrl)
                            val shareAction = ShareAction(act).withText(imgText).withMedia(shareImage)
                            helper.shareWithCallback(act, shareAction, platformCodes, listener)
                        }
                    }
                    "TEXT" -> {
                        val helper = ShareHelper.getInstance()
                        val act = host.activity()
                        val text = content?.optString("desc") ?: ""
                        val from = content?.optString("from")

                        val listener = ShareCallback(type, this.listener, callback)
                        if (TextUtils.isEmpty(text)) {
                            listener.onError(-1, -3, "text isNullOrEmpty")
                        } else if (platformCodes.isEmpty()) {
                            listener.onError(-1, -3, "no platform")
                        } else {
                            val shareAction = ShareAction(act).withText(text)
                            helper.shareWithCallback(act, shareAction, platformCodes, listener)
                        }
                    }
                    "WEB" -> {
                        val helper = ShareHelper.getInstance()
                        val act = host.activity()
                        val pageUrl = content?.optString("url") ?: ""
                        val pageThumb = content?.optString("thumb")
                        val pageTitle = content?.optString("title")
                        val pageDesc = content?.optString("desc")
                        val from = content?.optString("from")

                        val listener = ShareCallback(type, this.listener, callback)
                        // WEB passes the fields straight to ShareHelper with no emptiness checks
                        // in this method; pageUrl is "" when content is absent.
                        helper.shareWebPage(act, pageUrl , pageThumb, pageTitle, pageDesc, from, listener, *platformCodes)
                    }
                    "WXMP" -> {
                        val helper = ShareHelper.getInstance()
                        val act = host.activity()
                        val pageUrl = content?.optString("url")
                        val pageThumb = content?.optString("thumb")
                        val pageTitle = content?.optString("title")
                        val pageDesc = content?.optString("desc")
                        val pageMpPath = content?.optString("mp_path") ?: ""
                        val pageMpUsername = content?.optString("mp_username") ?: ""
                        val from = content?.optString("from")

                        val listener = ShareCallback(type, this.listener, callback)
                        // Unlike WEB, pageUrl here stays null when content is absent, while the
                        // mini program path and username default to "".
                        helper.shareMiniProgram(act, pageUrl, pageThumb, pageTitle, pageDesc, pageMpPath, pageMpUsername, from, listener, *platformCodes)
                    }
                    else -> {
                        // Unsupported types answer -9 and echo the requested type, which is ""
                        // when the key is missing.
                        val res = ResData(-9, "type not support")
                        val json = JSONObject()
                        json.put("type", type)
                        res.data = json
                        callback.onCallBack(res.toString())
                    }
                }

                // stack
                val aKey = host.activity().hashCode()
                val lastTop = activityStack.peek()
                if (lastTop == null || lastTop != aKey) {
                    activityStack.add(aKey)
                }

            }
            else -> {
                // The message is "share.null" for a null action, otherwise "share" joined to the
                // action with no separator; for example, "close" gives "shareclose".
                callback.onCallBack(ResData.notSupported(if (action == null) "share.null" else "share$action").toString())
            }
        }
    }

    override fun onActivityResult2(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach UMShareAPI through ShareHelper's context, not the passed activity.
        // Afterwards the head key is removed whatever the activity or request code, and poll on an
        // empty list does nothing.
        UMShareAPI.get(ShareHelper.getInstance().context).onActivityResult(requestCode, resultCode, data)
        // stack
        activityStack.poll()
    }
    override fun onActivityDestroy(activity: Activity) {
        UMShareAPI.get(activity).release()

        // Only the head key is removed, and only if it belongs to this activity; keys further back
        // stay queued.
        val lastTop = activityStack.peek()
        val thisKey = activity.hashCode()
        if (lastTop != null && lastTop == thisKey) {
            activityStack.poll()
        }
    }
    override fun isTopActivity(activity: Activity): Boolean {
        val aKey = activity.hashCode()
        val lastTop = activityStack.peek()
        // True only when the queue is non-empty and its head is this activity's hash code.
        return !(lastTop == null || lastTop != aKey)
    }
    override fun release() {
    }

    /**
     * Adapts ShareHelper events to the bridge. Each event first sends one JSON result to the
     * bridge callback, then passes the same event to next if present. Codes are 0 for start, 1 for
     * success, -1 for cancel and -9 for error.
     */
    private class ShareCallback(
        private val type: String,
        private val next: ShareListener?,
        private val callback: BridgeCallback?): ShareListener() {

        /**
         * For example, platform 4 with code 1 on an IMAGE share gives data
         * {"platform":"WEIXIN","type":"IMAGE"}; ids outside 1..5, such as -1, give "UNKNOWN".
         */
        fun buildResultJson(platform: Int, code: Int, msg: String?) : String {
            val data = ResData(code, msg)
            val json = JSONObject()
            var platName = "UNKNOWN"
            when (platform) {
                1 -> platName = "QQ"
                2 -> platName = "QZONE"
                3 -> platName = "SINA_WEIBO"
                4 -> platName = "WEIXIN"
                5 -> platName = "WEIXIN_CIRCLE"
            }
            json.put("platform", platName)
            json.put("type", this@ShareCallback.type)
            data.data = json
            return data.toString()
        }

        override fun onStart(platform: Int) {
            this.callback?.onCallBack(buildResultJson(platform, 0, "start"))
            this.next?.onStart(platform)
        }

        override fun onResult(platform: Int) {
            this.callback?.onCallBack(buildResultJson(platform, 1, "success"))
            this.next?.onResult(platform)
        }

        override fun onError(platform: Int, errCode: Int, message: String?) {
            // The SDK errCode is only passed on to next; the bridge always sees code -9 with the
            // message.
            this.callback?.onCallBack(buildResultJson(platform, -9, message))
            this.next?.onError(platform, errCode, message)
        }

        override fun onCancel(platform: Int) {
            this.callback?.onCallBack(buildResultJson(platform, -1, "share canceled"))
            this.next?.onCancel(platform)
        }
    }
}
