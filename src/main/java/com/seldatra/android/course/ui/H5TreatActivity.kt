/*
 * Web activity reached by a route that builds the finger-guess H5 address from routed extras when
 * no "url" extra was given. It also forces fullscreen and posts a finish event when it closes.
 */
package com.seldatra.android.course.ui

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewActivity
import event.EventBus
import app.course.play.VideoPlayerManager
import java.util.Locale

/**
 * h5玩法页面
 */
@Route(path = "/course/treat")
class H5TreatActivity: WebViewActivity() {

    // 专辑ids
    @Autowired(name = "videoIds")
    @JvmField
    var videoIds: String? = null

    // 专辑
    @Autowired(name = "goodsId")
    @JvmField
    var goodsId: String? = null

    // 剩余次数
    @Autowired(name = "remainingTimes")
    @JvmField
    var remainingTimes: Int? = 0

    // 玩法id
    @Autowired(name = "lotteryId")
    @JvmField
    var lotteryId: Int? = 0

    /**
     * Fields must be injected before the query string is built from them.
     */
    override fun onPreCreate() {
        ARouter.getInstance().inject(this)
        val intent = intent
        if (intent.getStringExtra("url") == null) {
            // With videoIds "1,2", goodsId "7", remainingTimes 3, lotteryId 4 and a playing item
            // count of 2, the result is
            // h5/hd/fingerguess?&video_ids=1,2&goodID=7&remainingTimes=3&lotteryId=4&vipIsFree=1.
            // Null values appear as the text "null".
            val stringBuild = StringBuilder("h5/hd/fingerguess?&")
            stringBuild.append("video_ids=$videoIds&") //带专辑id
            stringBuild.append("goodID=".plus(goodsId).plus("&")) //带专辑id
            stringBuild.append("remainingTimes=".plus(remainingTimes).plus("&")) // 剩余抽奖次数
            stringBuild.append("lotteryId=".plus(lotteryId).plus("&")) // 玩法id
            // Is "null" when nothing is playing or the count is null.
            stringBuild.append("vipIsFree=".plus(VideoPlayerManager.findPlayingItem()?.count?.minus(1)))
            // 拼接 h5 完整地址
            val path = StringBuilder()
            // The loop has a single segment, so the result is that segment with a leading slash.
            for (segment in arrayOf(stringBuild.toString())) {
                if (!TextUtils.isEmpty(segment)) {
                    path.append("/")
                    path.append(segment)
                }
            }
            intent.putExtra("url", String.format(Locale.US, "%s%s", "https://open.example", path.toString()))
        }
        intent.putExtra("fullscreen", 1)

    }

    override fun finish() {
        // Posted before super.finish() so listeners hear of the close even though the activity is
        // ending.
        EventBus.get<Any?>("video_treat_finish").post("")

        super.finish()
    }

}
