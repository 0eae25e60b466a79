/*
 * Fills the topic header of TopicListActivity from a ShareInfo. The cover is loaded from url, the
 * description comes from icon, and name replaces the title only when it is non-empty. The status
 * is never checked, so any Resource whose data is a ShareInfo is rendered, and a null Resource or
 * null data does nothing.
 */
package app.story.callback

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.common.util.DensityUtil
import app.image.loader.ImageRequest
import app.repository.Resource
import app.story.model.ShareInfo
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.TopicListActivity

class TopicHeaderObserver(private val activity: TopicListActivity) : Observer<Resource<*>> {
    override fun onChanged(mResponse: Resource<*>?) {
        val mShareInfo = mResponse?.data as ShareInfo?
        if (mShareInfo != null) {
            // A null url is passed as an empty string, and the placeholder drawable shows until
            // loading finishes.
            val request = ImageRequest.Builder(mShareInfo.url ?: "")
            request.placeholderId = R.drawable.sty_bg_cover_def
            // Two corners get a 10 dp radius and the other two get 0.
            request.radii(DensityUtil.dp(10f), DensityUtil.dp(10f), 0, 0)
            request.into(activity.findViewById<AppCompatImageView>(R.id.mTopicCover))
            activity.findViewById<TextView>(R.id.mTopicDes).text = mShareInfo.icon
            mShareInfo.name?.let {
                // A null or empty name leaves the title as it was.
                if (it.isNotEmpty()) {
                    activity.findViewById<TextView>(R.id.mTitle).text = mShareInfo.name
                }
            }
        }
    }
}
