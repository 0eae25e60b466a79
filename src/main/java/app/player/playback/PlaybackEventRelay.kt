/*
 * Passes only the player connection's disconnect event on to every listener in
 * PlayerManager.playerListeners, and ignores connect and connect failure.
 */
package app.player.playback

import app.player.ConnectionListener

class PlaybackEventRelay : ConnectionListener {

    override fun onConnected() {}

    override fun onConnectFailed() {}

    override fun onDisconnected() {
        for (listener in PlayerManager.playerListeners) {
            listener.onDisconnected()
        }
    }
}
