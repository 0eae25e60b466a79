/*
 * Reports the result of a play request. Success marks the shared cast state playing and posts
 * (true, true); failure leaves the state unchanged and posts false with the formatted error.
 */
package app.course.projection

import app.cast.api.CastControlCallback
import app.cast.control.ControlManager
import com.seldatra.android.course.viewmodel.VideoProjectionVM

class PlayCastCallback(private val viewModel: VideoProjectionVM) : CastControlCallback {
    override fun onSuccess() {
        ControlManager.getInstance().castState = ControlManager.CastState.PLAYING
        viewModel.castError.postValue(Pair(true, true))
    }

    override fun onFailure(code: Int, error: String?) {
        viewModel.castError.postValue(
            Pair(
                false,
                String.format("Play cast failed %s", error)
            )
        )
    }
}
