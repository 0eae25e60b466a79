/*
 * Handles taps on the welcome ad. When the view has adInfo with non-empty content, that content
 * goes to adCallback.onMessage and a click event with index 1 is sent using the view's ad
 * parameters.
 */
package app.ad.ui

import android.view.View
import app.ad.stat.AdEventTracker
import com.seldatra.android.ad.view.ADWelcomeView

class AdWelcomeClickListener(private var welcomeView:ADWelcomeView):
    View.OnClickListener {
    override fun onClick(v: View) {
        welcomeView.adInfo?.let {
            // A null or empty content makes the tap a no-op, with no callback and no click event.
            if (it.content.isNullOrEmpty()) return

            welcomeView.adCallback?.onMessage(welcomeView.adInfo?.content!!)

            var context = welcomeView.context
            ADWelcomeView.getAdParams(welcomeView).let { adParams ->
                AdEventTracker.trackClick(
                    context = context,
                    position = adParams.position,
                    index = 1,
                    adId = welcomeView.adInfo?.ruleId,
                    ruleId = welcomeView.adInfo?.audioId,
                    adAudioId = adParams.audioId,
                    playPkgId = adParams.packageId,
                    playTopicId = adParams.topicId,
                    playCatId = adParams.categoryId,
                    playGoodId = adParams.goodsId,
                )
            }
        }
    }
}
