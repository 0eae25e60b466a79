/*
 * On success, asks the view model to update the status for its pocket id; failure falls through to
 * the base listener.
 */
package app.mine.login

import app.BaseResultListener
import com.seldatra.ilisten.mine.viewmodel.PocketViewModel

/**
 * 结果回调
 */
class PocketRemoveCallback(
    private val viewModel: PocketViewModel,
    private val pocketId: Int
) :
    BaseResultListener<Boolean>() {
    override fun onSuccess(status: Boolean) {
        viewModel.selectStatus(pocketId)
    }

}
