/*
 * Gson type token for ResponseResult<LotteryResult.Data>, which lotteryDrawNumber in StoryAudioApi
 * parses.
 */
package app.network.request2

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.LotteryResult

class LotteryTypeToken :
    TypeToken<ResponseResult<LotteryResult.Data>>() {

}
