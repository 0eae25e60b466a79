/*
 * Click listener that finishes the given VideoActivity when the view is tapped.
 */
package video.ui.listener

import android.view.View
import com.seldatra.android.vplayer.exo.ui.VideoActivity

class BackButtonListener(val activity: VideoActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
