/*
 * Each tap sends an event report. Then, through StoryRepo's app service if present, it checks for
 * updates when the button has no action, or shows the action text otherwise.
 */
package app.story.ui.panel

import android.app.Activity
import android.content.Context
import android.view.View
import app.stat.event.EventReporter
import app.story.model.ButtonInfo
import com.seldatra.ilisten.story.repo.StoryRepo

class TreatButtonClickListener(
    treatViews: TreatDialogViews,
    private val item: ButtonInfo,
    private val context: Context,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventReporter(
            context,
            "apg_ff3"
        ).send()

        if (item.action.isNullOrEmpty()) {
            StoryRepo.appService?.checkUpdate()
        } else {
            // The context must be an Activity, or this cast throws.
            StoryRepo.appService?.showToast(context as Activity, item.action ?: "", null)
        }
    }

}
