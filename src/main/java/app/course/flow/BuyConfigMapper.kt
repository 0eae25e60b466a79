/*
 * Builds a PlayerButtons object from a nullable buy-config network result by copying the text and
 * route of four button entries into the matching button's text and action; a null result gives
 * null.
 */
package app.course.flow

import app.player.config.PlayerButtons
import com.seldatra.android.course.repo.api.result.BuyConfigResult

object BuyConfigMapper : (BuyConfigResult?) -> PlayerButtons? {
    override fun invoke(input: BuyConfigResult?): PlayerButtons? {
        if (input == null) {
            return null
        }
        val config = PlayerButtons()
        // When an entry is absent from the result, both its text and action stay null on the new
        // object.
        config.videoTop.text = input.video_top?.text
        config.videoTop.action = input.video_top?.route
        config.vipBuyBtn.text = input.vip_buy_btn?.text
        config.vipBuyBtn.action = input.vip_buy_btn?.route
        config.objBuyBtn.text = input.obj_buy_btn?.text
        config.objBuyBtn.action = input.obj_buy_btn?.route
        config.pauseWindowBtn.text = input.pause_window_btn?.text
        config.pauseWindowBtn.action = input.pause_window_btn?.route
        return config
    }
}
