package app.story.model

import app.player.playback.StoryBundle

/**
 * A play list ready to start: the bundles, the index of the first media across them and the
 * position to start it at.
 */
class PreparedPlayList(
    val playList: List<StoryBundle>,
    val startIndex: Int,
    val startProgress: Long
)
