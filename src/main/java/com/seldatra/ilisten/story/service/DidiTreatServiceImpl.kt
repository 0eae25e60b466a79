/*
 * Shows a treat dialog over the current foreground activity and plays a sound that depends on
 * isGoLogin. startTreat first stops playback, then acts only when the current activity is a
 * FragmentActivity that is at least STARTED. It builds the dialog once and keeps it in
 * alertDialog, then shows it from the activity's lifecycle scope. TreatAlertListener clears
 * alertDialog after any button press or dismiss, so the next call builds a fresh dialog.
 */
package com.seldatra.ilisten.story.service

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.AppState
import app.player.AudioPlayer2 as AudioPlayer
import com.seldatra.ilisten.service.IDidiTreatService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.view.TreatAlertDialog

import logging.Logger

/**
 * Didi 溺宠弹窗服务
 */
@Route(path = "/story/didiTreat", group = "__MODULE__story", priority = 10)
class DidiTreatServiceImpl : IDidiTreatService {

    override fun init(context: Context?) {
    }

    /**
     * Internal so that TreatAlertListener can reset it to null.
     */
    internal var alertDialog: TreatAlertDialog? = null

    override fun startTreat(
        title: String,
        msg: String,
        isGoLogin: Boolean,
        onPrimary: Runnable?,
        onNeutral: Runnable?,
        onSecondary: Runnable?
    ) {
        AudioPlayer.stop()
        val activity = AppState.currentActivity() as? FragmentActivity
        activity?.let {
            // An activity that is below STARTED gets no dialog and no sound, and the call returns
            // silently.
            if (!it.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
            // While an earlier dialog is still held, it is reused as is, and the new title,
            // message and callbacks are ignored.
            if (alertDialog == null) {
                alertDialog = TreatAlertDialog(it, isGoLogin).setTitle(title).setMessage(msg)
                    .setListener(TreatAlertListener(onPrimary, this, onNeutral, onSecondary))
            }
            // launchWhenStarted suspends the block whenever the activity drops below STARTED.
            it.lifecycleScope.launchWhenStarted {
                try {
                    alertDialog?.show()
                    if (isGoLogin) {
                        AudioPlayer.playRaw(R.raw.daddy_treat_unlogin, 1, false, null)
                    } else {
                        AudioPlayer.playRaw(R.raw.daddy_treat_login, 1, false, null)
                    }
                } catch (t: Throwable) {
                    // Dropping the dialog after a failure makes the next startTreat build a new
                    // one.
                    alertDialog = null
                    Logger.error(t)
                }
            }
        }
    }
}
