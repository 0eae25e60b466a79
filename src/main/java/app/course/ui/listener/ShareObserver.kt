/*
 * Opens the share dialog when a SingleEvent of CourseInfo arrives. If consume() returns null,
 * nothing happens. A course without videoPlayUrlHtml gets an error toast instead. Otherwise the
 * course's share info and share type are set on ShareDialog, and the dialog is shown with the
 * player manager's current media ID and URL.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import app.ui.toast.ToastUtils
import app.course.play.VideoPlayerManager
import app.player.config.CourseInfo
import app.share.dialog.ShareDialog
import app.share.dialog.ShareInfo
import app.viewmodel.transform.SingleEvent
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.VideoCourseDetailActivity

internal class ShareObserver<T>(private val activity: VideoCourseDetailActivity) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        (t as SingleEvent<CourseInfo>)?.consume()?.also {
            if (it.videoPlayUrlHtml.isNullOrEmpty()) {
                ToastUtils.show(R.string.share_err_link_null, 0)
            } else {
                VideoPlayerManager.instance.let { pm ->
                    ShareDialog.apply {
                        // Null name, cover, URL and intro become empty strings. The last argument
                        // is the fixed string VideoCourseDetailActivity.
                        shareInfo = ShareInfo(
                            it.name ?: "",
                            it.cover ?: "",
                            it.videoPlayUrlHtml ?: "",
                            it.intro ?: "",
                            "VideoCourseDetailActivity")
                        // shareInfo and shareType are set on the ShareDialog object rather than
                        // passed to showShareDialog, so they are assigned before that call.
                        shareType = 1
                        showShareDialog(activity, null, pm.getCurrentMediaId(), pm.getCurrentUrl(), null)
                    }
                }
            }
        }
    }
}
