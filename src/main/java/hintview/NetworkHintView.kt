package hintview

import com.seldatra.android.widget.hintlayout.HintLayout

/**
 * The hint of the network style: a failure shows the network error icon and text.
 */
class NetworkHintView(hintLayout: HintLayout, vo: HintLayout.BuildVO) : DefaultHintView(hintLayout, vo) {
    override fun showFailed() = showNetwork()

    override fun showError() = showNetwork()
}
