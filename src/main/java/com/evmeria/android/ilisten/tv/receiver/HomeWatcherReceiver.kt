/*
 * Pauses playback when the system says dialogs are closing because the Home key was pressed.
 * onReceive reads the close reason from the broadcast and checks the shared AudioPlayerService
 * controller. It asks AudioPlayer2 to pause only when audio is playing or still loading.
 */
package com.evmeria.android.ilisten.tv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.player.AudioPlayerService

class HomeWatcherReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val intentAction = intent.action;
        Log.i("HomeWatcherReceiver", "intentAction =${intentAction!!}")
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intentAction) {
            val reason = intent.getStringExtra(reasonKey)
            Log.i("HomeWatcherReceiver", "reason =$reason")
            // Loading counts as playing, so a track that is still buffering is stopped too.
            val isPlaying = AudioPlayerService.controller.getPlayState()== AudioPlayerService.PlayState.PLAY || AudioPlayerService.controller.getPlayState()== AudioPlayerService.PlayState.LOADING;
            // Home key pressed while playing
            if (homeKeyValue == reason && isPlaying) {
                AudioPlayer2.pause(context)
            }
        }
    }

    companion object {
        /**
         * The broadcast extra key that holds the close reason; homeKeyValue is the reason value
         * this receiver matches.
         */
        private var reasonKey = "reason"
        private var homeKeyValue = "homekey"
    }

}
