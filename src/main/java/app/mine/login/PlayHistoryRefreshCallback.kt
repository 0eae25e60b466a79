/*
 * On success updates the view model's progress for the stored position; failure handling is not
 * overridden here.
 */
package app.mine.login

import app.BaseResultListener
import com.seldatra.ilisten.mine.viewmodel.PlayHistoryVM

class PlayHistoryRefreshCallback(val viewModel: PlayHistoryVM, val position: Int) :
    BaseResultListener<Boolean>() {
    override fun onSuccess(result: Boolean) {
        viewModel.updateProgress(position)
    }
}
