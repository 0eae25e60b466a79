package app.player;

import android.media.AudioManager;

/**
 * Events of one clip that AudioPlayer2 plays: its end, its error, and the audio focus changes
 * while it plays. getKey names the clip in the log.
 */
public interface PlayerEventListener extends AudioManager.OnAudioFocusChangeListener {
    void onComplete();

    void onError(int what, int extra);

    String getKey();
}
