/*
 * Asks the playback manager to check its state with the fragment's context, passing a
 * PlayModeListener that may then start playback.
 */
package com.seldatra.ilisten.story.ui.fragment

import app.player.playback.PlayerManager as PlaybackManager

internal class PlayModeOpener(
    private val fragment: StoryDetailFragment
) : () -> Unit {
    override fun invoke() {
        PlaybackManager.checkState(
            fragment.requireContext(),
            PlayModeListener(fragment)
        )
    }
}
