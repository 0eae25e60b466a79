/*
 * Holds paging arguments for the favorite-audio list and, when invoked, passes them to
 * CommonApi.favoriteAudioList and returns its response.
 */
package app.mine.repo

import g.a.b.d.i.mine.api.CommonApi
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteAudioListResult

//收藏的音频
class FavoriteAudioListFetcher(
    private val limit: Int, private val pageToken: String?, private val showDmk: Boolean
) {
    suspend operator fun invoke(): ResponseResult<FavoriteAudioListResult.DataBean> =
        CommonApi.favoriteAudioList(limit, pageToken, showDmk)
}
