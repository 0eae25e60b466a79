/*
 * Chains a second step: on either outcome it fetches play history for the pocket id and passes the
 * result to a PocketRemoveCallback, which updates status in the view model.
 */
package app.mine.login

import app.BaseResultListener
import app.mine.repo.VideoRepo
import com.seldatra.ilisten.mine.viewmodel.PocketViewModel

/**
 * 结果回调
 */
class PocketSubscribeCallback(
    private val viewModel: PocketViewModel,
    private val pocketId: Int
) :
    BaseResultListener<Boolean>() {
    override fun onSuccess(status: Boolean) {
        VideoRepo.instance.fetchPlayHistory(pocketId, PocketRemoveCallback(viewModel, pocketId))
    }

    override fun onFailure(status: Boolean) {
        VideoRepo.instance.fetchPlayHistory(pocketId, PocketRemoveCallback(viewModel, pocketId))
    }
}
