/*
 * Turns hardware media-button broadcasts into previous and next track commands. Each press arrives
 * as a KeyEvent extra, and only key releases are handled. A skip goes to AudioPlayer2 only while
 * the shared AudioPlayerService controller reports PLAY or LOADING, so the buttons do nothing when
 * playback is paused or stopped.
 */
package com.evmeria.android.ilisten.tv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import com.evmeria.android.ilisten.tv.player.AudioPlayer2
import com.evmeria.android.ilisten.tv.player.AudioPlayerService

class KeyWatcherReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
            val keyEvent = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
            Log.e("KeyWatcherReceiver", "keyStatus:" + keyEvent.action+"keyCode: "+keyEvent.keyCode)
            // KeyEvent.ACTION_UP is 1, so the key-down event of each press is ignored and one
            // press gives one skip.
            if (keyEvent.action != 1) {
                return
            }
            // Key codes other than previous and next fall through with no action.
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                    val isPlaying =
                        AudioPlayerService.controller.getPlayState()== AudioPlayerService.PlayState.PLAY || AudioPlayerService.controller.getPlayState()== AudioPlayerService.PlayState.LOADING
                    if (isPlaying) {
                        AudioPlayer2.playPrevious(context)
                    }
                }
                KeyEvent.KEYCODE_MEDIA_NEXT -> {
                    val isPlaying =
                        AudioPlayerService.controller.getPlayState()== AudioPlayerService.PlayState.PLAY || AudioPlayerService.controller.getPlayState()== AudioPlayerService.PlayState.LOADING
                    if (isPlaying) {
                        AudioPlayer2.playNext(context,false,false)
                    }
                }
            }
        }
    }
}
