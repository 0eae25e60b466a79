/*
 * Callbacks for a connection that succeeds, drops or fails to open.
 */
package app.player

interface ConnectionListener {
    fun onConnected()
    fun onDisconnected()
    fun onConnectFailed()
}
