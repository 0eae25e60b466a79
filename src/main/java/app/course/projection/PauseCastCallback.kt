/*
 * Reports the result of a pause request. Success marks the shared cast state paused and posts
 * (true, false) to castError; failure leaves the state as it is and posts false with the message.
 */
package app.course.projection

import app.cast.api.CastControlCallback
import app.cast.control.ControlManager
import com.seldatra.android.course.viewmodel.VideoProjectionVM

class PauseCastCallback(private val viewModel: VideoProjectionVM) : CastControlCallback {
    override fun onSuccess() {
        ControlManager.getInstance().castState = ControlManager.CastState.PAUSED
        viewModel.castError.postValue(Pair(true, false))
    }

    override fun onFailure(code: Int, error: String?) {
        viewModel.castError.postValue(
            Pair(
                false,
                String.format("Pause cast failed %s", error)
            )
        )
    }
}
