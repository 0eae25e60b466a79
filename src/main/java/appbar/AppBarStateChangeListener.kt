package appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns an AppBarLayout's offsets into states and reports each change once: EXPANDED at offset 0,
 * COLLAPSED when fully scrolled, SCRIM_SHOWN when less than the scrim threshold (px) of scroll
 * is left, IDLE in between.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED, COLLAPSED, SCRIM_SHOWN, IDLE
    }

    private var scrimThreshold = 0
    private var currentState: State? = null

    fun setScrimThreshold(threshold: Int) {
        scrimThreshold = threshold
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offset = abs(verticalOffset)
        val range = appBarLayout.totalScrollRange
        val state = when {
            offset == 0 -> State.EXPANDED
            offset >= range -> State.COLLAPSED
            range - offset < scrimThreshold -> State.SCRIM_SHOWN
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }
}
