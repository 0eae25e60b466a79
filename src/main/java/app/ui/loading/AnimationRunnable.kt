/*
 * Sets up the loading view: when animation is on it loads and plays the named Lottie asset, and
 * otherwise it shows a static progress drawable.
 */
package app.ui.loading

import com.airbnb.lottie.LottieAnimationView
import com.seldatra.ilisten.base.R

class AnimationRunnable(private val animationView: LottieAnimationView, private val showAnimation: Boolean
                        , private val animationAsset: String) : Runnable {

    override fun run() {
        if(showAnimation){
            animationView.setAnimation(animationAsset)
            animationView.playAnimation()
        }else{
            animationView.setImageResource(R.drawable.cmm_anim_progress_bar_circle)
        }
    }
}
