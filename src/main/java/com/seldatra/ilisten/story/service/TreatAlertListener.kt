/*
 * Passes the treat dialog's button and dismiss events to the caller's optional runnables, then
 * clears the service's alertDialog so that a later startTreat builds a new dialog.
 */
package com.seldatra.ilisten.story.service

import app.player.AudioPlayer2 as AudioPlayer
import com.seldatra.ilisten.story.ui.view.TreatAlertDialog

class TreatAlertListener(
    private val onPrimary: Runnable?,
    private val impl: DidiTreatServiceImpl,
    private val onNeutral: Runnable?,
    private val onSecondary: Runnable?
) : TreatAlertDialog.Listener {
    override fun onPrimaryAction() {
        onPrimary?.run()
        impl.alertDialog = null
    }

    override fun onSecondaryAction() {
        onSecondary?.run()
        impl.alertDialog = null
    }

    override fun onNeutralAction() {
        onNeutral?.run()
        impl.alertDialog = null
    }

    /**
     * Dismiss runs no caller runnable and only stops AudioPlayer playback.
     */
    override fun onDismiss() {
        AudioPlayer.stop()
        impl.alertDialog = null
    }
}
