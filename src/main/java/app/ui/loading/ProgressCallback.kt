/*
 * Turns a show-animation flag and an asset name into an AnimationRunnable posted to the dialog's
 * loading view, doing nothing when that view is null.
 */
package app.ui.loading

import com.seldatra.ilisten.base.widget.LoadingDialog

class ProgressCallback(private val loadingDialog: LoadingDialog) : Function2<Boolean, String, Unit> {
    override fun invoke(isShowAnimation: Boolean, animationAsset: String) {
        val animationView = loadingDialog.loadingView
        animationView?.post(AnimationRunnable(animationView, isShowAnimation, animationAsset))
    }
}
