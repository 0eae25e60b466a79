/*
 * Shows normal Toasty toasts with the application context, where resource overloads resolve their
 * text first.
 */
package app.ui.toast

import app.AppInfo
import app.library.common.widget.toast.Toasty
import unnamed.DefaultToaster

object ToastUtils {
    @JvmField
    var defaultToaster: Toaster = DefaultToaster()

    @JvmStatic
    fun show(text: CharSequence?) {
        if(text != null) {
            // Null text shows nothing, and duration 0 matches Android's Toast.LENGTH_SHORT value.
            Toasty.normal(AppInfo.application, text, 0).toast.show()
        }
    }

    @JvmStatic
    fun show(resId: Int) {
        show(AppInfo.application.getText(resId))
    }

    @JvmStatic
    fun show(resId: Int, duration: Int) {
        // This overload passes the caller's duration straight through.
        Toasty.normal(AppInfo.application, AppInfo.application.getText(resId), duration).toast.show()
    }
}
