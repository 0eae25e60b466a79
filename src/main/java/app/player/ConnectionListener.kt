package app.player

internal interface ConnectionListener {
    /**
     * Internal, so it can be implemented and called only within this module.
     */
    fun onConnected()
    fun onDisconnected()
    fun onConnectFailed()
}
