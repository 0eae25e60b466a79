/*
 * Whether the preceding step succeeds or fails, asks MineRepo for play history at the same
 * position, with a PlayHistoryApiCallback that routes the reply back to the view model.
 */
package app.mine.login

import app.BaseResultListener
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.viewmodel.PlayHistoryVM

class PlayHistoryCallback(val viewModel: PlayHistoryVM, val position: Int) : BaseResultListener<Boolean>() {
    /**
     * The boolean result is ignored in both branches.
     */
    override fun onFailure(result: Boolean) {
        MineRepo.requestPlayHistory(
            position,
            callback = PlayHistoryApiCallback(viewModel, position)
        )
    }

    override fun onSuccess(result: Boolean) {
        MineRepo.requestPlayHistory(
            position,
            callback = PlayHistoryApiCallback(viewModel, position)
        )
    }
}
