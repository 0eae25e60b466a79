/*
 * Turns a one-shot share event into the share dialog. A story with a web link becomes a ShareInfo,
 * with missing fields replaced by empty strings, and the dialog opens for the player's current
 * story and chapter; otherwise an error toast is shown.
 */
package app.story.callback

import android.widget.Toast
import androidx.lifecycle.Observer
import app.ui.toast.ToastUtils
import app.viewmodel.transform.SingleEvent
import com.seldatra.ilisten.story.R
import app.story.model.StoryMeta
import com.seldatra.ilisten.story.ui.PlayingActivity
import app.player.playback.PlayerManager
import app.share.dialog.ShareDialog
import app.share.dialog.ShareInfo

class PlayingShareObserver(private val activity: PlayingActivity) : Observer<SingleEvent<StoryMeta?>?> {

    override fun onChanged(it: SingleEvent<StoryMeta?>?) {
        // If consume returns null the block is skipped, so neither the dialog nor the toast
        // appears.
        it?.consume()?.also { meta: StoryMeta? ->
            if (meta != null && meta.webLink.isNullOrEmpty().not()) {
                val shareInfo = ShareInfo(meta.id ?: "",
                    meta.name ?: "",
                    meta.cover ?: "",
                    meta.webLink ?: "",
                    meta.description ?: "",
                    "PlayControlActivity")
                // Both ids are null when the player has no current media.
                val storyId = PlayerManager.currentMedia?.storyId
                val chapterId = PlayerManager.currentMedia?.chapterId
                ShareDialog.shareInfo = shareInfo
                ShareDialog.shareType = 2
                ShareDialog.showShareDialog(activity, storyId, null, chapterId, null)
            } else {
                ToastUtils.show(R.string.share_err_link_null, Toast.LENGTH_SHORT)
            }
        }
    }
}
