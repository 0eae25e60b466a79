/*
 * Converts a nullable buy-config result into a PlayerButtons holder by copying the text and route
 * of each of its four button entries into a ButtonInfo's text and action.
 */
package app.story.flow

import app.story.model.ButtonInfo
import app.story.model.PlayerButtons
import com.seldatra.ilisten.story.repo.api.result.BuyConfigResult

/**
 * A null result maps to null, while a missing button entry still yields a ButtonInfo whose text
 * and action are both null.
 */
val BuyConfigMapper = { it: BuyConfigResult? ->
    it?.run {
        PlayerButtons().apply {
            audioIconBottom = ButtonInfo().apply {
                text = it.audio_icon_bottom?.text
                action = it.audio_icon_bottom?.route
            }
            vipBuyBtn = ButtonInfo().apply {
                text = it.vip_buy_btn?.text
                action = it.vip_buy_btn?.route
            }
            objBuyBtn = ButtonInfo().apply {
                text = it.obj_buy_btn?.text
                action = it.obj_buy_btn?.route
            }
            pauseWindowBtn = ButtonInfo().apply {
                text = it.pause_window_btn?.text
                action = it.pause_window_btn?.route
            }
        }
    }
}
