/*
 * Reports the result of a stop request. isConnected is posted true on both outcomes; only success
 * sets the shared cast state to stopped, and failure also posts the error text.
 */
package app.course.projection

import app.cast.api.CastControlCallback
import app.cast.control.ControlManager
import com.seldatra.android.course.viewmodel.VideoProjectionVM

class StopCastCallback(private val viewModel: VideoProjectionVM) : CastControlCallback {
    override fun onSuccess() {
        ControlManager.getInstance().castState = ControlManager.CastState.STOPED
        viewModel.isConnected.postValue(true)
    }

    override fun onFailure(code: Int, error: String?) {
        viewModel.castError.postValue(
            Pair(
                false,
                String.format("Stop cast failed %s", error)
            )
        )
        viewModel.isConnected.postValue(true)
    }
}
