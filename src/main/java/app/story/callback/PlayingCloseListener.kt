/*
 * Implements TreatDialogViews.CloseListener so that closing clears the playing activity's overlay
 * through PlayingActivity.clearOverlay.
 */
package app.story.callback

import app.story.model.StoryMeta
import app.story.ui.panel.TreatDialogViews
import com.seldatra.ilisten.story.ui.PlayingActivity

class PlayingCloseListener(
    story: StoryMeta?,
    val activity: PlayingActivity
) : TreatDialogViews.CloseListener {
    override fun close() {
        PlayingActivity.clearOverlay(activity)
    }

}
