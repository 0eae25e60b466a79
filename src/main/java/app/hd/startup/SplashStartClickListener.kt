/*
 * Starts the given intent, then dismisses the dialog and finishes the splash activity, whichever
 * button was pressed.
 */
package app.hd.startup

import android.content.DialogInterface
import android.content.Intent
import com.seldatra.ilisten.hd.SplashActivity

class SplashStartClickListener(
    val activity: SplashActivity,
    confirmed: Boolean,
    val intent: Intent
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.startActivity(intent)
        dialog?.dismiss()
        activity.finish()
    }
}
