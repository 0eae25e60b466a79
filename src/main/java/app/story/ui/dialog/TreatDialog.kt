/*
 * Wraps a full-screen AlertDialog that is shown as soon as this object is built, ignores back and
 * outside taps, and reports close taps and dismissals to an optional callback. The init block
 * shows the dialog, then sizes its window, sets the layout and wires the close button. It also
 * registers application-wide lifecycle callbacks so the dialog is dismissed when its activity is
 * destroyed.
 */
package app.story.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.seldatra.ilisten.story.R

class TreatDialog(
    val activity: Activity,
    val fullScreen: Boolean,
) {
    var dialog: AlertDialog? = null
    var window: Window? = null
    private var closeView: ImageView? = null

    /**
     * This is read when each event fires, so it can be set after construction. While it is null,
     * events are dropped.
     */
    var callback: TreatDialogCallback? = null

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // Unregistered on the destroy callback of this activity only, where the dismiss below
            // also runs.
            if (this@TreatDialog.activity != activity) return
            // Removing the callbacks here stops the application from holding this object after its
            // activity is gone.
            this@TreatDialog.activity.application?.unregisterActivityLifecycleCallbacks(this)
            if (this@TreatDialog.activity == activity && this@TreatDialog.dialog != null && this@TreatDialog.dialog!!.isShowing) {
                // This dismisses the dialog directly, bypassing the finishing and destroyed checks
                // in dismiss().
                this@TreatDialog.dialog!!.dismiss()
            }
        }
    }

    init {
        val builder = AlertDialog.Builder(activity, R.style.FullScreenDialog)
        dialog = builder.create().apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnDismissListener {
                callback?.onDismiss()
            }
            // The dialog is shown before its window is set up. AlertDialog installs its own
            // content on first show, so setContentView has to come afterwards to replace it.
            show()

            this@TreatDialog.window = getWindow().apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setGravity(Gravity.CENTER)
                setContentView(R.layout.dialog_daddy_treat_layout)
                //点击事件处理
                closeView = findViewById(R.id.mCloseBtn)
                // This throws if the layout has no mCloseBtn.
                closeView!!.setOnClickListener(CloseButtonClickListener(this@TreatDialog))
            }
        }
        activity.application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * onClose comes from the close button and is followed by onDismiss once the dialog closes.
     * ActionClickListener chooses primary or secondary based on fullScreen.
     */
    interface TreatDialogCallback {
        fun onClose()
        fun onSecondaryAction()
        fun onPrimaryAction()
        fun onDismiss()
    }

    fun dismiss() {
        //封装一下判断
        if (dialog != null && dialog!!.isShowing) {
            // A finishing activity's dialog is left alone here; the destroy callback dismisses it
            // instead.
            if (!activity.isFinishing) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    //17-api
                    if (!activity.isDestroyed) {
                        dialog!!.dismiss()
                    }
                } else {
                    dialog!!.dismiss()
                }
            }
        }
    }
}
