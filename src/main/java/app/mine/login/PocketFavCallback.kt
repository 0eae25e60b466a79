/*
 * On either result, success or failure, it sends the same play-history request for the pocket id
 * with false, and a PocketActionListener handles the reply by selecting the pocket.
 */
package app.mine.login

import app.BaseResultListener
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.viewmodel.PocketViewModel

/**
 * 结果回调
 */
class PocketFavCallback(
    private val viewModel: PocketViewModel,
    private val pocketId: Int
) :
    BaseResultListener<Boolean>() {
    override fun onSuccess(status: Boolean) {
        MineRepo.requestPlayHistory(pocketId, false, PocketActionListener(viewModel, pocketId))
    }

    override fun onFailure(status: Boolean) {
        MineRepo.requestPlayHistory(pocketId, false, PocketActionListener(viewModel, pocketId))
    }
}
