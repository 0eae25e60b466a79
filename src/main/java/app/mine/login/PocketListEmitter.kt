/*
 * Fetches play records for the pair's string and int, and emits them, or emits an empty list when
 * the repository returns null.
 */
package app.mine.login

import androidx.lifecycle.LiveDataScope
import app.mine.bean.PocketDetail
import app.mine.repo.VideoRepo

/**
 * 请求列表数据并发送
 */
suspend fun LiveDataScope<List<PocketDetail>>.emitPocketList(pair: Pair<String, Int>) {
    emit(
        VideoRepo.instance.getVideoPlayRecords(
            pair.first,
            pair.second
        ) ?: emptyList()
    )
}
