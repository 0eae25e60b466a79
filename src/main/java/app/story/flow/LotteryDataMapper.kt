/*
 * Maps lottery draw data to a PageRange, or to null when there is no data; the companion instance
 * lets it be passed as a function.
 */
package app.story.flow

import com.seldatra.ilisten.story.repo.api.result.LotteryResult
import app.story.model.PageRange

class LotteryDataMapper : (LotteryResult.Data?) -> PageRange? {

    override fun invoke(data: LotteryResult.Data?): PageRange? {
        return if (data != null) {
            val pageRange = PageRange()
            pageRange.end = data.current
            pageRange.start = data.limit
            pageRange
        } else {
            null
        }
    }

    companion object {
        val instance = LotteryDataMapper()
    }
}
