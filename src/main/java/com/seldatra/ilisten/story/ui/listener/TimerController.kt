/*
 * Reacts to the player's timer by asking, in an alert, whether to keep listening. showTimerDialog
 * replaces any open prompt and shows a TimerDialog on the current activity, or a toast when none
 * is usable. It then listens to the player until that alert is dismissed. Continue cancels the
 * timer, then resumes or plays next; cancel only cancels the timer; a playback state of 3 closes
 * the prompt and cancels the timer. TimerDialog closes itself when its FragmentActivity is
 * destroyed.
 */
package com.seldatra.ilisten.story.ui.listener

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.seldatra.android.AppState
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.android.player.PlayerListener
import com.seldatra.android.player.TimerListener
import com.seldatra.ilisten.base.utils.ActivityUtils
import com.seldatra.ilisten.story.R
import app.player.playback.PlayerManager as PlaybackManager
import config.FeatureFlags

class TimerController : TimerListener, PlayerListener {
    /**
     * The prompt currently open; null when none is shown or after the timer was cancelled.
     */
    var dialog: TimerDialog? = null

    /**
     * Cancels the playback timer and forgets the current dialog.
     */
    private fun cancelTimer() {
        PlaybackManager.cancelTimer()
        dialog = null
    }

    override fun showTimerDialog(mode: Int) {
        dialog?.dismiss()
        dialog = null

        // With no valid activity the toast stands in for the alert, and no player listener is
        // added.
        val activity = AppState.currentActivity()
        if (activity == null || !ActivityUtils.isValid(activity)) {
            ToastUtil.show(AppState.appContext(), R.string.str_play_clock_alarm)
            return
        }

        dialog = TimerDialog(activity).show({
            cancelTimer()
            // Mode 2 moves on to the next item; any other mode resumes the current one.
            if (mode == 2) {
                PlaybackManager.playNext()
            } else {
                PlaybackManager.resume()
            }
        }, {
            cancelTimer()
        }, {
            // Runs on every dismissal, including after either button, so the listener added below
            // is removed once per prompt.
            PlaybackManager.removePlayerListener(this)
        })

        PlaybackManager.addPlayerListener(this)
    }

    override fun onProgressChanged(position: Int, duration: Int) {
        // ignore
    }

    override fun onPlayStateChanged(mediaId: String, state: Int, position: Long, extra: Int) {
        if (state == 3) {
            // dismiss returns Unit, so apply runs whenever a dialog exists and the timer is
            // cancelled after closing it.
            dialog?.dismiss()?.apply {
                cancelTimer()
            }
        }
    }

    override fun onCancel() {
        // ignore
    }

    /*********************
     * Inner Class
     */

    class TimerDialog(val context: Activity) : LifecycleEventObserver {
        var dialog: Dialog? = null
            private set
        var fragmentActivity: FragmentActivity? = null
            private set

        /**
         * Only a FragmentActivity offers the lifecycle used for auto-dismissal; with a plain
         * Activity the alert is not closed on destroy.
         */
        init {
            if (context is FragmentActivity) {
                fragmentActivity = context
            }
        }

        fun dismiss() {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            // Dropping the observer here stops a closed dialog from still being tracked by the
            // activity lifecycle.
            fragmentActivity?.lifecycle?.removeObserver(this)
            dialog = null
        }

        fun show(onConfirm: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit): TimerDialog {
            dialog = AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(R.string.str_play_clock_alarm)
                .setOnDismissListener {
                    // Clears this wrapper's state before the caller's callback; with the reference
                    // nulled, a repeated dismiss does nothing.
                    dismiss()
                    onDismiss.invoke()
                }
                .setPositiveButton(R.string.str_play_clock_continue) { _, _ ->
                    onConfirm.invoke()
                }
                .setNegativeButton(com.seldatra.android.story.biz.R.string.cmm_cancel) { _, _ ->
                    onCancel.invoke()
                }
                .setCancelable(false)
                .create()

            // The observer is registered in the same callback that shows the alert, so both happen
            // together or not at all.
            if (dialog != null) {
                ViewUtils.showDialog(dialog!!, FeatureFlags.dialogStyle(), {
                    fragmentActivity?.lifecycle?.addObserver(this)
                    dialog?.show()
                })
            }
            return this
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Closing on ON_DESTROY keeps the alert from outliving its activity.
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        }
    }
}
