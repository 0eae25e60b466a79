/*
 * Drives the prepare-play activity's loading view: true plays the named Lottie animation from its
 * first frame, and false swaps in a static progress drawable.
 */
package app.story.callback

import com.airbnb.lottie.LottieAnimationView
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PreparePlayActivity

class PrepareAnimationFunction(val activity: PreparePlayActivity) : (Boolean, String) -> Unit {
    override fun invoke(starFlag: Boolean, assets: String) {
        // Does nothing before the loading view exists.
        val view: LottieAnimationView = activity.loadingView ?: return
        if (starFlag) {
            view.setAnimation(assets)
            view.frame = 0
            view.playAnimation()
        } else {
            view.setImageResource(R.drawable.cmm_anim_progress_bar_circle)
        }
    }
}
