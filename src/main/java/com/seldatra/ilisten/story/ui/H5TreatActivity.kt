/*
 * Opens a parameterised H5 page in WebViewActivity through the ARouter path /story/treat. ARouter
 * injection fills the four fields from intent extras. onPreCreate then builds a default url from
 * those fields and the current media's position2, unless a url extra is already present, and
 * always sets fullscreen to 1.
 */
package com.seldatra.ilisten.story.ui

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewActivity
import app.player.playback.PlayerManager
import java.util.Locale

@Route(path = "/story/treat")
class H5TreatActivity : WebViewActivity() {
    /**
     * These fields are filled by ARouter inject in onPreCreate, which runs before they are read
     * into the URL.
     */
    @Autowired(name = "audioIds")
    @JvmField
    var audioIds: String? = null

    @Autowired(name = "goodsId")
    @JvmField
    var goodsId: String? = null

    @Autowired(name = "remainingTimes")
    @JvmField
    var remainingTimes: Int? = 0

    @Autowired(name = "lotteryId")
    @JvmField
    var lotteryId: Int? = 0

    override fun onPreCreate() {
        ARouter.getInstance().inject(this)
        val intent = intent
        if (intent.getStringExtra("url") == null) {

            // The fields are interpolated as they are, so a null value appears as the text "null".
            // For example, audioIds "a" with goodsId unset gives "audio_ids=a&goodID=null&".
            // vipIsFree is also "null" when there is no current media.
            val paths = arrayOf(
                "h5/hd/fingerguess?&" +
                        "audio_ids=$audioIds&" +
                        "goodID=$goodsId&" +
                        "remainingTimes=$remainingTimes&" +
                        "lotteryId=$lotteryId&" +
                        "vipIsFree=" + PlayerManager.getCurrentMedia()?.position2
            )
            val pathBuilder = StringBuilder("")
            paths.forEach {
                if (!TextUtils.isEmpty(it)) {
                    pathBuilder.append("/")
                    pathBuilder.append(it)
                }
            }
            val url = String.format(
                Locale.US,
                "%s%s",
                "https://h5.example",
                pathBuilder
            )

            intent.putExtra("url", url)
        }
        // Set unconditionally, even when the caller supplied its own url.
        intent.putExtra("fullscreen", 1)
    }
}
