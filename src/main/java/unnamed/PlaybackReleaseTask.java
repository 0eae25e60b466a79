/*
 * A Runnable with two shared instances, each releasing the player behind PlayerManager's control.
 * RELEASE_AND_RESET then calls resumeLastPlayed after the release, while RELEASE_ONLY stops there.
 */
package unnamed;

import app.player.playback.PlayerManager;

public final class PlaybackReleaseTask implements Runnable {
    public static final PlaybackReleaseTask RELEASE_AND_RESET = new PlaybackReleaseTask(0);

    public static final PlaybackReleaseTask RELEASE_ONLY = new PlaybackReleaseTask(1);

    public final int mode;

    @Override
    public final void run() {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                PlayerManager.INSTANCE.getPlayerControl().release();
                return;
            }
            // Any other mode throws a NullPointerException.
            throw null;
        }
        PlayerManager playerManager = PlayerManager.INSTANCE;
        playerManager.getPlayerControl().release();
        playerManager.resumeLastPlayed();
    }

    public PlaybackReleaseTask(int mode) {
        this.mode = mode;
    }
}
