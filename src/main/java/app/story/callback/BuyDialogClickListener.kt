/*
 * On click, closes the subscribe prompt dialog and, while an activity is available, passes the VIP
 * purchase URI to appService.showToast and sends a click event.
 */
package app.story.callback

import android.view.View
import app.stat.event.EventReporter
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.BuyDialogFragment

/**
 * 提示订阅点击监听
 */
class BuyDialogClickListener(private val fragment: BuyDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
        // Without an activity, neither the route nor the event is sent.
        fragment.activity?.let {
            StoryRepo.appService?.showToast(
                it,
                "ilisten:///user/vip/pur",
                null
            )
            EventReporter(
                it,
                "apg_viptjpopupvip"
            ).send()
        }
    }
}
