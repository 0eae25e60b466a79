package click

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.seldatra.ilisten.base.utils.ClickDebouncer

/**
 * A click listener that drops repeated clicks (see [ClickDebouncer]).
 */
fun View.bindClick(block: (View) -> Unit) = ClickDebouncer.click(this, block)

/**
 * A click listener that drops repeated clicks and shrinks the view briefly when clicked.
 */
fun View.clickWithScale(block: (View) -> Unit) = ClickDebouncer.click(this) { view ->
    AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.95f, 1f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.95f, 1f)
        )
        duration = 150
        start()
    }
    block(view)
}
