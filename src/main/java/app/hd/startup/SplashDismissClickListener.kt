/*
 * Dismisses the dialog and finishes the splash activity without starting anything else.
 */
package app.hd.startup

import android.content.DialogInterface
import com.seldatra.ilisten.hd.SplashActivity

class SplashDismissClickListener(val activity: SplashActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        activity.finish()
    }
}
