/*
 * After a removal attempt, whether it succeeds or fails, fetches play history from VideoRepo for
 * the same position and chains a PlayHistoryRefreshCallback, which updates progress only when that
 * fetch succeeds.
 */
package app.mine.login

import app.BaseResultListener
import app.mine.repo.VideoRepo
import com.seldatra.ilisten.mine.viewmodel.PlayHistoryVM

class PlayHistoryRemoveCallback(val viewModel: PlayHistoryVM, val position: Int) :
    BaseResultListener<Boolean>() {
    override fun onFailure(result: Boolean) {
        VideoRepo.fetchPlayHistory(position, PlayHistoryRefreshCallback(viewModel, position))
    }

    override fun onSuccess(result: Boolean) {
        VideoRepo.fetchPlayHistory(position, PlayHistoryRefreshCallback(viewModel, position))
    }
}
