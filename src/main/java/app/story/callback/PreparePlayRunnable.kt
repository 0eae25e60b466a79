/*
 * Records the activity's from value as PlaybackStats.userId (empty when null). It then starts the
 * fetched chapter at its saved position and posts true to loadingFlag.
 */
package app.story.callback

import app.player.playback.PlaybackStats
import app.player.playback.PlayerManager
import app.story.model.PlayProgress

class PreparePlayRunnable(
    private val result: PlayProgress,
    private val parent: PreparePlayResultObserver
) : Runnable {

    override fun run() {
        PlaybackStats.userId = parent.activity.from ?: ""

        PlayerManager.playChapter(
            result.storyId,
            result.chapterId,
            result.position,
            false
        )
        parent.activity.viewModel.loadingFlag.postValue(true)
    }
}
