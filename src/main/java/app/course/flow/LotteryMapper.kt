/*
 * Maps a nullable lottery result onto a Dimension that holds two counts, with the current draw
 * count as height and the maximum draw count as width; null stays null.
 */
package app.course.flow

import app.player.config.Dimension
import com.seldatra.android.course.repo.api.result.LotteryResult

object LotteryMapper : (LotteryResult?) -> Dimension? {
    override fun invoke(input: LotteryResult?): Dimension? {
        if (input != null) {
            return Dimension().also {
                it.height = input.current_draw_num
                it.width = input.max_draw_num
            }
        }

        return null
    }
}
