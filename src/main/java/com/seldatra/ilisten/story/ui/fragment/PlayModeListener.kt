/*
 * Starts playback through the view model only when the reported state is 0 or 2.
 */
package com.seldatra.ilisten.story.ui.fragment

internal class PlayModeListener(
    private val fragment: StoryDetailFragment
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        when (state) {
            0, 2 -> fragment.viewModel.play()
        }
    }
}
